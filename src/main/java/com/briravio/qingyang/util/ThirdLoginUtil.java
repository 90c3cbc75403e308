/*
 * Runs third-party login through Umeng. toThirdTypeAuth stores the caller's callback and requests
 * platform user info. The listener's onComplete saves openid, name, gender and avatar, then calls
 * toLoginThirdType, which posts the openId and login type to the open-login endpoint while a
 * loading dialog is shown. If the response has a data object, the account is bound: the user info
 * is saved to SpUtils and login is announced through LiveDataBus and EventBus. Otherwise
 * RegisterActivity is opened with the third-party profile.
 */
package com.briravio.qingyang.util;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.widget.dialog.LoadingDialog;
import com.briravio.qingyang.activity.RegisterActivity;
import com.briravio.qingyang.bean.VIPInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ThirdLoginUtil {

    private FragmentActivity mContext;

    private UMAuthListener umAuthListener;
    private LoadingDialog loadingDialog;
    /**
     * These four fields are written by each successful authorization and read later, in the login
     * response handler, to fill RegisterActivity's extras.
     */
    private String openId;
    private String thirdTypeName;
    private String thirdTypeGener;
    private String thirdTypeHead;
    /**
     * Replaced on every toThirdTypeAuth call, so only the most recent caller is notified.
     */
    private LoginCallback callback;

    public ThirdLoginUtil(FragmentActivity context) {
        // One listener per instance serves both platforms; the platform is told apart from the
        // share_media argument.
        umAuthListener = new UMAuthListener() {
            /**
             * @描述 授权开始的回调
             */
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.i("ThirdTypeLogin", "三方登录平台》》" + share_media);
            }

            /**
             * @描述 授权成功的回调
             */
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.i("ThirdTypeLogin", "三方登录平台》》成功");
                // A null map ends the flow here: no request is sent and the caller's callback is
                // never called.
                if (map != null) {
                    openId = map.get("openid");
                    thirdTypeName = map.get("name");
                    thirdTypeGener = map.get("gender");
                    thirdTypeHead = map.get("iconurl");
                    // Any platform other than WEIXIN is sent as "QQ"; for example,
                    // SHARE_MEDIA.WEIXIN becomes "WECHAT".
                    toLoginThirdType(openId, share_media.toString().equals("WEIXIN") ? "WECHAT" : "QQ");
                }
            }


            /**
             * @描述 授权失败的回调
             */
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Failure and cancel are only logged; the callback is not called, so a dialog
                // waiting on it stays open.
                Log.i("ThirdTypeLogin", "三方登录平台》》失败");
            }

            /**
             * @描述 授权取消的回调
             */
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.i("ThirdTypeLogin", "三方登录平台》》取消");
            }
        };
        loadingDialog = new LoadingDialog(context);
        mContext = context;
    }

    public void toThirdTypeAuth(SHARE_MEDIA platform, LoginCallback callback) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI mShareAPI = UMShareAPI.get(mContext);
        mShareAPI.setShareConfig(config);
        // Stored before the request because the listener fires asynchronously and toLoginThirdType
        // reads the field later.
        this.callback = callback;
        mShareAPI.getPlatformInfo(mContext, platform, umAuthListener);
    }

    private void toLoginThirdType(String openId, String loginType) {
        loadingDialog.show();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("status", "0");
        paramMap.put("openId", openId);
        paramMap.put("loginType", loginType);
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).baseQuestPost("http://203.0.113.10:10010/api/usercenter/memberLogin/openLogin", paramMap);
        login.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                loadingDialog.dismiss();
                JSONObject dataJson = object.getJSONObject("data");
                // The callback fires before the branch, so the caller is told in both the bound
                // and the unbound case.
                if (callback != null) {
                    callback.loginCallback();
                }
                if (dataJson != null) {
                    // The "data" string is parsed a second time into VIPInfo, which is stored
                    // under "user_info" together with the is_login flag.
                    VIPInfo memberInfo = JSON.parseObject(object.getString("data"), VIPInfo.class);
                    SpUtils.put("user_info", memberInfo);
                    SpUtils.put("is_login", true);
                    LiveDataBus.get().with("user_logined").postValue(true);
                    LiveDataBus.get().with("show_user_info").postValue(true);
                    EventBus.getDefault().post(new LoginMsgEvent(0, LoginMsgEvent.RM_WAY));
                } else {
                    // 未绑定账号，跳转注册页
                    Intent intent = new Intent(mContext, RegisterActivity.class);
                    // Extras for RegisterActivity: PARAM1 true, then openId, nickname, avatar URL
                    // and login type; gender is not passed.
                    intent.putExtra("PARAM1", true);
                    intent.putExtra("PARAM2", openId);
                    intent.putExtra("PARAM3", thirdTypeName);
                    intent.putExtra("PARAM4", thirdTypeHead);
                    intent.putExtra("PARAM5", loginType);
                    ActivityUtils.startActivity(mContext, intent);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                // The loading dialog is closed on failure too; the caller's callback is not
                // called.
                loadingDialog.dismiss();
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * Package-private; called only after a successful open-login response.
     */
    interface LoginCallback {
        void loginCallback();
    }
}
