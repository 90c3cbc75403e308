/*
 * This fragment is the member home screen. It shows the member's avatar, alias, credit points and
 * sign-in state, and sends taps on to account, points, web-page and settings screens. The member
 * object cached in SpUtils under "user_info" drives the display through showUserInfo. getInfo runs
 * on every resume, on pull-to-refresh and on a true "get_user_info" bus event; when a member is
 * cached, it fetches the fresh profile and the deal amount. getUserInfo writes the server profile
 * back to the same cache key and then redraws, so the cache is both the source and the sink for
 * the UI. sign() posts a score request and then refreshes the profile so the sign icon updates,
 * and the share dialog sends a fixed image card to one of four social platforms.
 */
package com.briravio.qingyang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.LoginActivity;
import com.briravio.qingyang.activity.MyWalletActivity;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.activity.PointsDetailActivity;
import com.briravio.qingyang.activity.QRScanActivity;
import com.briravio.qingyang.activity.SettingActivity;
import com.briravio.qingyang.activity.UpdatePwdActivity;
import com.briravio.qingyang.activity.UserInfoActivity;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;
import com.briravio.qingyang.util.PopupWindowUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * VIP首页
 */
public class VIPFragment extends LazyLoadFragment {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;

    @BindView(R.id.tv_user_name)
    TextView mTvUserName;

    @BindView(R.id.iv_to_sign)
    ImageView ivToSign;

    @BindView(R.id.tv_honor)
    TextView mTvHonor;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.ll_my_store)
    LinearLayout llMyStore;   //我的收藏

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_zan)
    LinearLayout llMyComment;//我的点赞

    @BindView(R.id.ll_my_release)
    LinearLayout llMyRelase;//我的发布

    @BindView(R.id.iv_edit)
    ImageView ivEdit;

    /**
     * The current member, or null when logged out. showUserInfo and getInfo reassign it from the
     * cache, and getUserInfo reassigns it from the server. Click handlers and the refresh listener
     * treat its nullness as the login test.
     */
    private VIPInfo mUser;

    //交易金额
    private double dzValue = 0;
    /**
     * Whether today's sign-in is already done, taken from the profile response's "signIn" flag. It
     * starts false, so a cached member drawn before the first response shows the unsigned icon
     * with the button enabled.
     */
    private boolean isSign = false;

    /**
     * Layout resource that LazyLoadFragment inflates; the views bound above must exist in it.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_vip;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the top bar with an empty title, no left button and extra height for the status bar.
     * It then adds a right-hand QR icon whose tap opens the share dialog.
     */
    @Override
    protected void initView(View view) {
        mTopBar.setTitle("")
                .setBgIvVisible(false)
                .setLeftVisibility(View.GONE)
                .addStatusBarHeight()
                .hideSpace().setVisibility(View.VISIBLE);
        mTopBar.addRightImage(R.mipmap.icon_small_qrcode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        // Makes the status bar translucent with alpha 0. The top bar already added the status bar
        // height, so its content is not covered.
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);

        //读取缓存的基本信息
        showUserInfo();
        // Both observers are tied to this fragment's lifecycle. A true value on "get_user_info"
        // triggers network requests through getInfo, while a true value on "show_user_info" only
        // redraws from the cache.
        LiveDataBus.get().with("get_user_info", Boolean.class).observe(this,getUserInfoObserver);
        LiveDataBus.get().with("show_user_info", Boolean.class).observe(this,showUserInfoObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getInfo();
    }

    //展示用户基本信息
    private void showUserInfo() {
        // Re-reads the cache and overwrites mUser, so the last member saved under "user_info" wins
        // over any in-memory copy.
        mUser = SpUtils.getBean("user_info", VIPInfo.class);
        if (mUser != null) {
            imageLoader.displayImage(mUser.getAvatar(), getResources().getDrawable(R.mipmap.cm_icon_default_head), mCivAvatar);
            // A signed-in day shows the signed icon and disables the button, so the sign request
            // cannot be sent twice from this view.
            ivToSign.setImageResource(isSign?R.mipmap.icon_signed:R.mipmap.icon_to_sign);
            ivToSign.setEnabled(!isSign);
        } else {
            // When logged out the sign button stays enabled; tapping it reaches the login popup in
            // onClick instead of a request.
            mCivAvatar.setImageResource(R.mipmap.cm_icon_default_head);
            ivToSign.setImageResource(R.mipmap.icon_to_sign);
            ivToSign.setEnabled(true);
        }
        ivEdit.setVisibility(mUser != null ? View.VISIBLE : View.GONE);
        // Example: when logged out, the labels read "登录", "登录后查看更多" and "**". A member with credit
        // 120 shows the alias, "点击查看资料" and "120" through string concatenation.
        mTvUserName.setText(mUser != null ? mUser.getAlias() : "登录");
        mTvHonor.setText(mUser != null ? "点击查看资料" : "登录后查看更多");
        tvPoints.setText(mUser != null ? "" + mUser.getCredit() : "**");
    }

    /**
     * 显示分享列表
     */

    private void showShareDialog() {
        // Each platform icon dismisses the dialog before sharing. The index mapping is QQ 0, Qzone
        // 1, WeChat 2 and moments 3, and it must match the switch in shareTo. The dialog is shown
        // with the child fragment manager, so it belongs to this fragment.
        NiceDialog.init()
                .setLayoutId(R.layout.share_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
                        ImageView ivQQ = viewHolder.getView(R.id.iv_qq);
                        ImageView ivQzone = viewHolder.getView(R.id.iv_qzone);
                        ImageView ivFriends = viewHolder.getView(R.id.iv_friends);
                        ImageView ivWechat = viewHolder.getView(R.id.iv_wechat);
                        ImageView icClose = viewHolder.getView(R.id.iv_close);

                        ivQQ.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                                shareTo(0);
                            }
                        });
                        ivQzone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                                shareTo(1);

                            }
                        });
                        ivFriends.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                                shareTo(3);
                            }
                        });
                        ivWechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                                shareTo(2);
                            }
                        });
                        icClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                baseNiceDialog.dismiss();
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getChildFragmentManager());
    }

    /**
     * Builds one image card from a bundled drawable with a fixed title and description, and uses
     * the card as its own thumbnail. It shares that card plus a short text to the platform picked
     * by index. Any index outside 0 to 3 matches no case and shares nothing. Results come back
     * through shareListener.
     */
    private void shareTo(int index) {
        UMImage umImage = new UMImage(mContext, R.mipmap.cm_img_share_icon);
        umImage.setTitle("看青阳APP");
        umImage.setThumb(umImage);
        umImage.setDescription("关注看青阳APP,了解最美的青阳!");

        switch (index) {
            case 0:
                //QQ
                new ShareAction(getActivity()).withText("看青阳").withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                break;
            case 1:
                //QQ空间
                new ShareAction(getActivity()).withText("看青阳").withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                break;

            case 2:
                //微信
                new ShareAction(getActivity()).withText("看青阳").withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();

                break;
            case 3:
                //朋友圈
                new ShareAction(getActivity()).withText("看青阳").withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                break;

        }
    }

    /**
     * ButterKnife binds this method to the numeric view ids in the annotation, while the switch
     * compares against R.id constants. A view acts only if its id is both bound here and matched
     * by a case. vipInfo is read fresh from the cache on each tap, while some branches test mUser
     * instead; both come from the same cache key.
     */
    @OnClick({2131296389, 2131297133, 2131297150, 2131297152, 2131297151, 2131296681, 2131296714, 2131296682,
            2131296708, 2131296592, 2131297106, 2131297064, 2131297145, 2131296660, 2131296691, 2131297093, 2131297144,
            2131297092, 2131296680, 2131296706, 2131296617, 2131296697, 2131296679})
    public void onClick(View view) {
        VIPInfo vipInfo= SpUtils.getBean("user_info",VIPInfo.class);
        switch (view.getId()) {
            case R.id.iv_qrcode://二维码
                showShareDialog();
                break;
            case R.id.civ_avatar: //用户
            case R.id.tv_user_name: //用户
            case R.id.ll_view_more://查看资料
                // The avatar, name and "view more" entries all open the profile screen for a
                // member; a logged-out user gets the third-party login popup.
                if (mUser != null) {
                    ActivityUtils.startActivity(mContext, UserInfoActivity.class);
                } else {
                    PopupWindowUtil.showThirdLoiginDialog(getActivity());
                }
                break;
            case R.id.iv_to_sign://签到
                // Signing needs the cached member id. Without it, the tap opens the login popup
                // even though the enabled button looks active.
                if(vipInfo!=null){
                    sign(vipInfo.getMemberId());

                }else {
                    PopupWindowUtil.showThirdLoiginDialog(getActivity());
                }
                break;
            case R.id.ll_code:
            case R.id.tv_mine_invitationcode://我的邀请码
                // The invitation page URL carries the member's invitation code as a query value.
                // Logged-out users go straight to LoginActivity here rather than to the popup.
                if(vipInfo!=null){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", "http://wm.site.example/#/shareFriend?code="+vipInfo.getInvitation_code());
                    jsonObject.put("title", "我的邀请码");
                    jsonObject.put("from", "invite");
                    NewsWebDetailActivity.actionStart(getActivity(), jsonObject.toJSONString());
                }else{
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                }
                break;
            // Both password entries share one branch and require a member.
            case R.id.tvd_reset_password:
            case R.id.tv_pwd: //修改密码
                if (mUser != null) {
                    ActivityUtils.startActivity(mContext, UpdatePwdActivity.class);
                } else {
                    PopupWindowUtil.showThirdLoiginDialog(getActivity());
                }
                break;

            case R.id.tv_qb: //我的钱包
                if (mUser != null) {
                    ActivityUtils.startActivity(mContext, MyWalletActivity.class);
                } else {
                    PopupWindowUtil.showThirdLoiginDialog(getActivity());
                }
                break;

            case R.id.ll_to_detail://积分详情
                // The credit value from the cache is passed as the "PARAM1" extra, so the points
                // screen starts with the figure last saved here.
                if (vipInfo != null) {
                    Intent pointIntent = new Intent(mContext, PointsDetailActivity.class);
                    pointIntent.putExtra("PARAM1", vipInfo.getCredit());
                    ActivityUtils.startActivity(mContext, pointIntent);
                } else {
                    PopupWindowUtil.showThirdLoiginDialog(getActivity());
                }
                break;

            case R.id.tv_store: //我的收藏
                // The collection page opens in the in-app web detail screen, with its URL and
                // title packed into a JSON string.
                if(vipInfo!=null){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", "http://wm.site.example/#/collection");
                    jsonObject.put("title", "我的收藏");
                    NewsWebDetailActivity.actionStart(getActivity(), jsonObject.toJSONString());
                }else{
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.ll_my_order: //我的订单
                if(vipInfo!=null){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", "http://wm.site.example/#/collection");
                    jsonObject.put("title", "我的收藏");
                    NewsWebDetailActivity.actionStart(getActivity(), jsonObject.toJSONString());
                }else{
                    ActivityUtils.startActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.tvd_about_us://关于我们
                // The about page goes through WebviewActivity with plain intent extras for title,
                // URL, note and share type, not through the JSON string that NewsWebDetailActivity
                // takes. It needs no login.
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "http://site.example/apk/wm.html");
                intent.putExtra("note", "看青阳APP下载页面");
                intent.putExtra("shareType", 0);
                ActivityUtils.startActivity(mContext, intent);
                break;

            case R.id.tvd_common_set://通用设置
                // Settings, privacy terms, user terms, the points shop and scanning open without
                // any login check.
                ActivityUtils.startActivity(mContext, SettingActivity.class);
                break;
            case R.id.tv_ysxy://隐私协议
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://site.example//xieyi.html");
                jsonObject.put("title", "隐私协议");
                NewsWebDetailActivity.actionStart(getActivity(), jsonObject.toJSONString());
                break;
            case R.id.tv_yhxy://用户协议
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("url", "http://site.example//yonghu.html");
                jsonObject1.put("title", "用户协议");
                NewsWebDetailActivity.actionStart(getActivity(), jsonObject1.toJSONString());
                break;
            case R.id.ll_shop:
                JSONObject json = new JSONObject();
                // The shop page also passes isHideTitle true, which the other web pages here do
                // not set.
                json.put("url", "http://wm.site.example/#/shoppingMall/commodity");
                json.put("title", "积分商城");
                json.put("isHideTitle",true);
                NewsWebDetailActivity.actionStart(getActivity(), json.toJSONString());
                break;
            case R.id.ll_scan://扫一扫
                ActivityUtils.startActivity(mContext,QRScanActivity.class);
                break;
        }
    }

    private void sign(String memberId) {
        // Shows the loading dialog, then posts the member id with type "11" to the score endpoint.
        // Both callbacks dismiss the dialog. On success it toasts and calls getUserInfo, whose
        // fresh signIn and credit values switch the button to the signed state. On failure the
        // base callback gets the error message first.
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("memberId", memberId);
        jsonObject.put("type", "11");
        retrofit2.Call<JSONObject> quest = RetrofitApi.getService(NewMediaApi.class).sign("http://203.0.113.10:10010/api/usercenter/member/app/add/score", jsonObject);
        quest.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                ToastUtils.showToast("签到成功");
                getUserInfo();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 刷新用户信息
     */

    protected void getUserInfo() {
        // The parameter map stays empty because the member id goes into the URL path. mUser must
        // therefore be set before this call.
        Map<String, Object> paramMap = new HashMap<>();
        retrofit2.Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/info/" + mUser.getMemberId(), paramMap);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // getInfo starts this request alongside getDZInfo, and each callback finishes the
                // refresh, so the spinner stops when the first response arrives.
                refreshLayout.finishRefresh();
                JSONObject dataObject = object.getJSONObject("data");
                // Credit is read from the top-level data, not from the member object, and copied
                // onto the member before caching. Example: data {credit: 50, signIn: true, member:
                // "{...}"} gives an mUser with credit 50 and sets isSign to true.
                int credit = dataObject.getIntValue("credit");
                isSign = dataObject.getBooleanValue("signIn");
                mUser = JSON.parseObject(dataObject.getString("member"), VIPInfo.class);
                mUser.setCredit(credit);
                // Saving also sets "is_login" to true. showUserInfo then re-reads this
                // just-written cache entry and redraws with the new sign state.
                SpUtils.put("user_info", mUser);
                SpUtils.put("is_login", true);
                showUserInfo();

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // On failure the cached member and isSign are left as they were; only the spinner
                // is stopped.
                refreshLayout.finishRefresh();
            }
        });
    }



    private void getInfo() {
        // With no cached member it stops the spinner, resets the sign button to its enabled,
        // unsigned look and skips the network entirely. Otherwise it starts the profile and
        // deal-amount requests without waiting for either.
        mUser = SpUtils.getBean("user_info", VIPInfo.class);
        if (mUser == null) {
            refreshLayout.finishRefresh();
            ivToSign.setImageResource(R.mipmap.icon_to_sign);
            ivToSign.setEnabled(true);
            return;
        }
        getUserInfo();
        getDZInfo();
    }

    /**
     * 获取交易金额
     */
    protected void getDZInfo() {

        // The member id is sent as the "id" parameter, so a null mUser skips the request without
        // any response or spinner stop.
        if (mUser != null) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("id", mUser.getMemberId());
            retrofit2.Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/supermarket/phoneOrCode", paramMap);
            call.enqueue(new RmBaseCallBack<JSONObject>() {
                @Override
                public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                    refreshLayout.finishRefresh();
                    JSONObject dataObject = object.getJSONObject("data");
                    // The deal amount is kept in dzValue; showUserInfo does not draw it.
                    dzValue = dataObject.getDoubleValue("dealMoney");
                }

                @Override
                protected void onFail(String errorMsg) {
                    super.onFail(errorMsg);
                    refreshLayout.finishRefresh();
                }
            });
        }
    }

    /**
     * Reports share results by toast. onStart does nothing, and errors add the throwable's message
     * to the text.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast("分享失败:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast("取消了");
        }
    };

    /**
     * Pull-to-refresh calls getInfo only for a logged-in member; otherwise it finishes immediately
     * so the spinner does not stay open with no request to end it.
     */
    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mUser != null) {
                    getInfo();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Left empty because loading happens in initView, from the cache, and in onResume, from the
     * network.
     */
    @Override
    public void lazyLoad() {

    }
    /**
     * Only a true value triggers the full refresh; false is ignored.
     */
    protected Observer<Boolean> getUserInfoObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isShow) {
            if (isShow) {
                getInfo();
            }
        }
    };
    /**
     * Only a true value redraws from the cache; no request is made.
     */
    protected Observer<Boolean> showUserInfoObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isShow) {
            if (isShow) {
                showUserInfo();
            }
        }
    };
    /**
     * Releases the share API instance obtained for this context once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(mContext).release();
    }
}
