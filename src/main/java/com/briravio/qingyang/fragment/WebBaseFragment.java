/*
 * Hosts a web page whose title, address and tag come from the arguments bundle, and exposes
 * AndroidInterface to the page's scripts as "javaInterface". It passes the current member id to
 * the page's logInOrOut function when the view is set up and again after each login or logout, so
 * the page follows the app's session.
 */
package com.briravio.qingyang.fragment;

import android.os.Bundle;
import android.view.View;

import com.briravio.common.base.BaseWebX5Fragment;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.AndroidInterface;

/**
 * 网页 fragment：PARAM1 标题，PARAM2 地址，PARAM3 标记
 */
public class WebBaseFragment extends BaseWebX5Fragment {
    private String title;
    private String fragmentTag;

    public static WebBaseFragment getInstance(Bundle bundle) {
        WebBaseFragment webBaseFragment = new WebBaseFragment();
        webBaseFragment.setArguments(bundle);
        return webBaseFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        topBar.setLeftVisibility(View.INVISIBLE).setTitle(title);
        // 带标记的页面自带标题栏
        if (!StringUtils.isEmpty(fragmentTag)) {
            topBar.setVisibility(View.GONE);
        }
        mAgentWebX5.getJsInterfaceHolder().addJavaObject("javaInterface", new AndroidInterface(mAgentWebX5, getActivity()));
        toH5MemberId();
    }

    @Override
    public String getUrl() {
        // title and fragmentTag are filled only here, so initView can use them only after the base
        // class has asked for the URL.
        title = getArguments().getString("PARAM1");
        fragmentTag = getArguments().getString("PARAM3");
        return getArguments().getString("PARAM2");
    }

    @Override
    protected void rmLoginSuccess() {
        super.rmLoginSuccess();
        toH5MemberId();
    }

    @Override
    protected void rmLogout() {
        super.rmLogout();
        toH5MemberId();
    }

    private void toH5MemberId() {
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        // An empty string is passed when no user is stored.
        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut", vipInfo == null ? "" : vipInfo.getMemberId());
    }
}
