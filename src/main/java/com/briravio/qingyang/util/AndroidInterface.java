/*
 * Bridge object called by page scripts; it overrides WmAndroidInterface's handlers to open this
 * app's detail, login, image viewer and upload screens and to read or clear the stored user.
 * Script calls do not arrive on the main thread, so each handler that starts an activity or
 * touches UI posts its work to deliver; getUserInfo alone answers directly.
 */
package com.briravio.qingyang.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentwebX5.AgentWebX5;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.SpUtils;
import com.briravio.qingyang.activity.LoginActivity;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.activity.ShowBigImgActivity;
import com.briravio.qingyang.activity.UploadPaiKeActivity;
import com.briravio.qingyang.activity.UploadVideoActivity;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.wmlib.util.WmAndroidInterface;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 桥：与 WmAndroidInterface 相同，详情页、登录、用户信息、退出、大图和发布走青阳的界面与会话
 */
public class AndroidInterface extends WmAndroidInterface {
    private Context context;
    /**
     * Bound to the main looper so posted work runs on the UI thread, whatever thread the script
     * call came in on.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    public AndroidInterface(AgentWebX5 agent, Context context) {
        super(agent, context);
        this.context = context;
    }

    @JavascriptInterface
    @Override
    public void detailContent(final String msg) {
        deliver.post(() -> NewsWebDetailActivity.actionStart(context, msg));
    }

    @JavascriptInterface
    @Override
    public void toLogin() {
        deliver.post(() -> ActivityUtils.startActivity(context, LoginActivity.class));
    }

    @JavascriptInterface
    @Override
    public String getUserInfo() {
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        // Answers synchronously because the script needs the return value; an empty string means
        // no user is stored.
        return vipInfo == null ? "" : vipInfo.getMemberId();
    }

    @JavascriptInterface
    @Override
    public void toLogout() {
        deliver.post(() -> {
            SpUtils.remove("user_info");
            // Run inside the post because LiveData.setValue must be called on the main thread.
            LiveDataBus.get().with("show_user_info").setValue(true);
            // The stored user is removed before both notifications, so receivers that read
            // "user_info" again find no user.
            EventBus.getDefault().post(new LoginMsgEvent(-1, LoginMsgEvent.RM_WAY));
        });
    }

    @JavascriptInterface
    @Override
    public void toShowBigImg(final String msg) {
        deliver.post(() -> {
            JSONObject jsonObject = JSON.parseObject(msg);
            // msg must be a JSON object with an imgList array and an optional position, which
            // getIntValue reads as 0 when absent; with no images nothing opens.
            List<String> imgList = JSON.parseArray(jsonObject.getString("imgList"), String.class);
            if (imgList != null && !imgList.isEmpty()) {
                ShowBigImgActivity.actionStar(context, new ArrayList<>(imgList), jsonObject.getIntValue("position"), false);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void toRelease() {
        deliver.post(() -> {
            if (SpUtils.getBean("user_info", VIPInfo.class) == null) {
                ActivityUtils.startActivity(context, LoginActivity.class);
                return;
            }
            // context must be a FragmentActivity or this cast throws ClassCastException.
            PopupWindowUtil.showSelectedPop((FragmentActivity) context, "文字", "图文", "视频", position -> {
                // Position 3 opens video upload; any other position opens UploadPaiKeActivity,
                // passing true only for position 2.
                if (position == 3) {
                    UploadVideoActivity.actionStar(context);
                } else {
                    UploadPaiKeActivity.actionStar(context, position == 2);
                }
            });
        });
    }
}
