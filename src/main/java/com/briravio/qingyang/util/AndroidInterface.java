package com.briravio.qingyang.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.agentwebX5.AgentWebX5;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.qingyang.activity.LoginActivity;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.wmlib.util.WmAndroidInterface;

/**
 * H5 桥：与 WmAndroidInterface 相同，详情页、登录和用户信息走青阳的界面与会话
 */
public class AndroidInterface extends WmAndroidInterface {
    private Context context;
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
        return vipInfo == null ? "" : vipInfo.getMemberId();
    }
}
