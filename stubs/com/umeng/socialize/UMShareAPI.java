// Stand-in for UMeng U-Share's UMShareAPI: sign-in answers with the account named by the Java system property "umeng.account" = "openid,name,iconurl[,gender]"; unset: onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /** Reports the signed-in account's profile (keys openid, name, iconurl, gender) on the main thread. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final String account = System.getProperty("umeng.account");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null || account.trim().isEmpty()) {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no " + platform + " account signed in"));
                    return;
                }
                String[] f = account.split(",", -1);
                Map<String, String> map = new HashMap<>();
                map.put("openid", f[0].trim());
                map.put("name", f.length > 1 ? f[1].trim() : "");
                map.put("iconurl", f.length > 2 ? f[2].trim() : "");
                map.put("gender", f.length > 3 ? f[3].trim() : "");
                listener.onComplete(platform, ACTION_GET_PROFILE, map);
            }
        });
    }

    // answers come straight from the setting: no other app's result is waited for
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
