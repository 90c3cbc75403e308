/*
 * Web fragment that loads the page named in its arguments and adapts its header and script bridge
 * to a tag. getUrl reads title, URL and tag from the arguments, and initView relies on it having
 * run first, since title and fragmentTag are set only there. initView registers a
 * WmAndroidInterface as javaInterface and, by tag, keeps the top bar or swaps in a custom header.
 * Login and logout push the member's id and tokens into the page through logInOrOut, and becoming
 * hidden calls the page's stopPlay.
 */
package com.briravio.wmlib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseWebX5Fragment;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.activity.WmLoginActivity;
import com.briravio.wmlib.activity.WmNewsWebDetailActivity;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.WmAndroidInterface;

/**
 * 文明base
 */
public class WmWebBaseFragment extends BaseWebX5Fragment {
    private WmAndroidInterface androidInterface;
    private String title;
    private String loadUrl;
    /**
     * An empty or unrecognised tag matches no case in initView, so the top bar stays as configured
     * there.
     */
    private String fragmentTag = "";
    private boolean isFirst = true;

    /**
     * The bundle must carry param1 as title, param2 as URL and optionally param3 as tag, all read
     * in getUrl.
     */
    public static WmWebBaseFragment getInstance(Bundle bundle) {
        WmWebBaseFragment webBaseFragment = new WmWebBaseFragment();
        webBaseFragment.setArguments(bundle);
        return webBaseFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        androidInterface = new WmAndroidInterface(mAgentWebX5, getActivity());
        topBar.setLeftVisibility(View.INVISIBLE).setBgDrawable(R.drawable.wm_bg_title).setTitleTxtColor(R.color.black).setTitle(title);
        mAgentWebX5.getJsInterfaceHolder().addJavaObject("javaInterface", androidInterface);
        switch (fragmentTag) {
            case "wm_home_fragment":
                topBar.setVisibility(View.GONE);
                addHead();
                break;
            case "wm_punch_fragment":
                topBar.setVisibility(View.VISIBLE);
                // Only the punch tab observes REFRESH_PUNCH, bound to this fragment's lifecycle,
                // so other tabs never reload on that signal.
                LiveDataBus.get().with(Config.REFRESH_PUNCH, Boolean.class).observe(this, toRefreshPunch);
                break;
            case "wm_order_fragment":
                topBar.setVisibility(View.GONE);
                addOrderHead();
                break;
            case "wm_hd_fragment":
                topBar.setVisibility(View.GONE);
                break;
        }
    }

    private void addHead() {
        // Inflated with a null parent, so layout attributes on the header's root are ignored until
        // it is added to llTitle.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.wm_home_head_layout, null);
        ImageView ivToSign = headView.findViewById(R.id.iv_to_sign);
        TextView tvBack = headView.findViewById(R.id.tv_back);
        LinearLayout llSearch = headView.findViewById(R.id.ll_search);
        ivToSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signing requires a logged-in member, because toSign reads the member id.
                // Otherwise the login screen opens.
                if (PartyUserUtil.isMemberLogin()) {
                    toSign();
                } else {
                    ActivityUtils.startActivity(mContext, WmLoginActivity.class);
                }
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search page opens in a detail activity that takes its settings as a JSON
                // string of url, title and isHideTitle.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://h5.portal.example/#/searchPage");
                jsonObject.put("title", "");
                jsonObject.put("isHideTitle", true);
                WmNewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });
        llTitle.setVisibility(View.VISIBLE);
        llTitle.addView(headView);
    }

    private void addOrderHead() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.wm_order_head_layout, null);
        llTitle.setVisibility(View.VISIBLE);
        llTitle.addView(headView);
    }

    /**
     * Posts score code 1 with the current member id. The loading dialog is dismissed on both
     * outcomes, and only success toasts the server's message.
     */
    private void toSign() {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", 1);
        jsonObject.put("memberId", PartyUserUtil.getMember().getId());
        NetQuestUtil.questPost("https://gateway.portal.example/v2/api/app/ad_user/score/add/score", true, null, jsonObject, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject response) {
                dismissLoadingDialog();
                ToastUtils.showToast(response.getString("message"));
            }

            @Override
            public void responseFail(String errorMsg) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the web holder exists, and this guard skips the
        // script call then.
        if (mAgentWebX5 == null)
            return;
        if (!isVisibleToUser) {
            mAgentWebX5.getJsEntraceAccess().quickCallJs("stopPlay");
        }
    }

    @Override
    public String getUrl() {
        // Besides returning the URL, this stores title and tag for initView, so it must run before
        // initView.
        title = getArguments().getString("param1");
        loadUrl = getArguments().getString("param2");
        // The empty default keeps fragmentTag non-null, which the string switch in initView needs.
        fragmentTag = getArguments().getString("param3", "");
        return loadUrl;
    }

    /**
     * The login and logout hooks both send the same payload, since toH5MemberId checks the current
     * login state itself.
     */
    @Override
    protected void wmLoginSuccess() {
        super.wmLoginSuccess();
        toH5MemberId();
    }

    @Override
    protected void wmLogout() {
        super.wmLogout();
        toH5MemberId();
    }

    /**
     * When logged out, the page still gets all four keys: id, token and refreshToken as empty
     * strings and expireTime as 0.
     */
    private void toH5MemberId() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getId() : "");
        jsonObject.put("token", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getToken() : "");
        jsonObject.put("refreshToken", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getRefreshToken() : "");
        jsonObject.put("expireTime", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getExpireTime() : 0);
        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut", jsonObject.toJSONString());
    }

    /**
     * 收到刷新通知时重新加载页面
     */
    protected Observer<Boolean> toRefreshPunch = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isRefresh) {
            if (isRefresh) {
                mAgentWebX5.getLoader().reload();
            }
        }
    };
    /**
     * 登录登出
     */
    protected Observer<Boolean> isLoginOrLogout = new Observer<Boolean>() {
        // Ignores the delivered value and re-sends whatever login state PartyUserUtil holds now.
        @Override
        public void onChanged(@Nullable Boolean isLogin) {
            toH5MemberId();
        }
    };
}
