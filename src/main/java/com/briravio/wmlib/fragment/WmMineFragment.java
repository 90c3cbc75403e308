/*
 * Drives the volunteer profile screen: the header switches between a logged-in view (avatar,
 * nickname, sign-in button) and a login prompt, and each menu tap opens its screen or, for most
 * entries, the login screen when no member is logged in. On every resume showUser redraws from the
 * member stored in PartyUserUtil, and if someone is logged in getUserinfo then fetches fresh data.
 * Pull-to-refresh and a successful sign-in take the same getUserinfo path. That path merges the
 * server's member data with the stored session tokens, saves the result and redraws.
 */
package com.briravio.wmlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.activity.WmLoginActivity;
import com.briravio.wmlib.activity.WmMineZSActivity;
import com.briravio.wmlib.activity.WmNewsWebDetailActivity;
import com.briravio.wmlib.activity.WmPointsDetailActivity;
import com.briravio.wmlib.activity.WmRegisterActivity;
import com.briravio.wmlib.activity.WmServiceTimeDetailActivity;
import com.briravio.wmlib.activity.WmUpdatePwdActivity;
import com.briravio.wmlib.activity.WmUserInfoActivity;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.util.GlideUtil;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.UrlConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Every view field below is filled by the matching _ViewBinding class, and the click and network
 * callbacks read these fields directly.
 */
public class WmMineFragment extends LazyLoadFragment {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R2.id.iv_head)
    RCImageView ivHead;
    @BindView(R2.id.tv_user_name)
    TextView tvName;
    /**
     * Bound to the tv_leave_points view, but showUser only ever writes the profile hint or the
     * login prompt into it.
     */
    @BindView(R2.id.tv_leave_points)
    TextView tvDescribe;
    @BindView(R2.id.iv_star_num)
    ImageView ivStarNum;
    @BindView(R2.id.iv_to_register)
    ImageView ivToRegister;
    @BindView(R2.id.rl_to_view)
    RelativeLayout rlToViewPoints;
    @BindView(R2.id.rl_to_time)
    RelativeLayout rlToTime;
    @BindView(R2.id.iv_to_sign)
    ImageView ivToSign;//签到
    @BindView(R2.id.iv_mine_join)
    ImageView ivMineJoin;//我的团队
    @BindView(R2.id.iv_mine_manager)
    ImageView ivMineManager;//活动联络官
    @BindView(R2.id.rl_update_pwd)
    RelativeLayout rlUpdatePwd;//修改密码
    @BindView(R2.id.rv_ysxy)
    RelativeLayout rlYSXY;//隐私协议
    @BindView(R2.id.rl_mine_zs)
    RelativeLayout rlMineZS;//志愿者证
    @Override
    protected int setContentView() {
        return R.layout.wm_fragment_mine;
    }

    @Override
    protected void initView(View rootView) {
        // Two tiles share the screen width less 40dp, each half wide with a 172:338 height ratio;
        // e.g. a 1080px screen with 40dp = 120px gives width 960, so each tile is 480 wide and
        // 480*172/338 = 244 high under integer division.
        int width = DensityUtil.screenWidth(mContext) - DensityUtil.dip2px(mContext, 40);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(width / 2, width / 2 * 172 / 338);
        ivMineJoin.setLayoutParams(llp1);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(width / 2, width / 2 * 172 / 338);
        // Only the second tile gets a 10dp left margin, which puts a gap between the two tiles.
        llp2.leftMargin = DensityUtil.dip2px(mContext, 10);
        ivMineManager.setLayoutParams(llp2);
    }

    /**
     * The header is drawn from the stored member at once, then getUserinfo redraws it again if the
     * server call succeeds.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUser();
        if (PartyUserUtil.isMemberLogin()) {
            getUserinfo();
        }
    }

    /**
     * Reads login state and member data from PartyUserUtil each time, not from fields, so the
     * result follows whatever was last saved there.
     */
    private void showUser() {
        if (PartyUserUtil.isMemberLogin()) {
            MemberInfo userInfo = PartyUserUtil.getMember();
            GlideUtil.load(mContext, R.mipmap.wm_icon_default_head, userInfo.getAvatar(), ivHead);
            tvName.setText(userInfo.getNickname());
            tvDescribe.setText("点击查看资料");
            ivToRegister.setVisibility(View.GONE);
            ivToSign.setVisibility(View.VISIBLE);
            tvDescribe.setVisibility(View.VISIBLE);
            ivStarNum.setVisibility(View.GONE);
            int starNum = userInfo.getStarNum();//0和1显示1星，2~5对应星级
            // A star count outside 0–5 matches no case, so the badge keeps whichever image it held
            // before.
            switch (starNum) {
                case 0:
                case 1:
                    ivStarNum.setImageResource(R.mipmap.wm_icon_star1);
                    break;
                case 2:
                    ivStarNum.setImageResource(R.mipmap.wm_icon_star2);
                    break;
                case 3:
                    ivStarNum.setImageResource(R.mipmap.wm_icon_star3);
                    break;
                case 4:
                    ivStarNum.setImageResource(R.mipmap.wm_icon_star4);
                    break;
                case 5:
                    ivStarNum.setImageResource(R.mipmap.wm_icon_star5);
                    break;
            }
        } else {
            // This branch resets every view the logged-in branch changes, so after a logout a
            // resume leaves no stale avatar, name or sign-in button.
            ivHead.setImageResource(R.mipmap.wm_icon_default_head);
            tvName.setText("登录");
            tvDescribe.setText("登录后您可享受更多特权");
            ivToRegister.setVisibility(View.VISIBLE);
            ivToSign.setVisibility(View.GONE);
            tvDescribe.setVisibility(View.VISIBLE);
            ivStarNum.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty; all loading happens in onResume.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no member there is no request to finish the refresh, so it is ended here;
                // otherwise both callbacks of getUserinfo end it.
                if (!PartyUserUtil.isMemberLogin()) {
                    refreshLayout.finishRefresh();
                    return;
                }
                getUserinfo();
            }
        });
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, PartyUserUtil.isMemberLogin()
                        ? WmUserInfoActivity.class
                        : WmLoginActivity.class);
            }
        });
        // This button is visible only while logged out (see showUser), so it needs no login check.
        ivToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, WmRegisterActivity.class);
            }
        });
        // The sign-in button is shown only while logged in, and toSign depends on that to read the
        // member id.
        ivToSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSign();
            }
        });
        rlToViewPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, PartyUserUtil.isMemberLogin()
                        ? WmPointsDetailActivity.class
                        : WmLoginActivity.class);
            }
        });
        rlToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, PartyUserUtil.isMemberLogin() ? WmServiceTimeDetailActivity.class : WmLoginActivity.class);
            }
        });
        rlUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, PartyUserUtil.isMemberLogin() ? WmUpdatePwdActivity.class : WmLoginActivity.class);
            }
        });
        // Opens a web page by passing a JSON string with url, title and a label for the title
        // bar's right-hand text.
        ivMineJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PartyUserUtil.isMemberLogin()) {
                    JSONObject json = new JSONObject();
                    json.put("url", "http://wm-h5.example/#/myteam");
                    json.put("title", "我的团队");
                    json.put("titleRightTxt", "申请团队");
                    WmNewsWebDetailActivity.actionStart(mContext, json.toJSONString());
                } else {
                    ActivityUtils.startActivity(mContext, WmLoginActivity.class);
                }
            }
        });
        ivMineManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PartyUserUtil.isMemberLogin()) {
                    JSONObject json = new JSONObject();
                    json.put("url", "http://wm-h5.example/#/myactivity");
                    json.put("title", "我负责的活动");
                    WmNewsWebDetailActivity.actionStart(mContext, json.toJSONString());
                } else {
                    ActivityUtils.startActivity(mContext, WmLoginActivity.class);
                }
            }
        });
        // The privacy agreement is the one web page here that opens without a login check.
        rlYSXY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject json = new JSONObject();
                json.put("url", "http://203.0.113.10:10000/jixiwm/yinsi.html");
                json.put("title", "隐私协议");
                WmNewsWebDetailActivity.actionStart(mContext, json.toJSONString());
            }
        });
        rlMineZS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, PartyUserUtil.isMemberLogin() ? WmMineZSActivity.class : WmLoginActivity.class);
            }
        });
    }

    /**
     * Sends regionId and id as empty strings. finishRefresh runs on success and on failure, so a
     * pull-to-refresh never stays spinning.
     */
    private void getUserinfo() {
        Map<String, Object> param = new HashMap<>();
        param.put("regionId", "");
        param.put("id", "");
        NetQuestUtil.questGet(UrlConfig.WM_GET_USERINFO_URL, true, param, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject data) {
                refreshLayout.finishRefresh();
                // The stored member is read first so its session tokens can be moved onto the
                // parsed response.
                MemberInfo member = PartyUserUtil.getMember();
                // The member object sits under the "data" key of the response and is parsed from
                // that string.
                MemberInfo response = JSON.parseObject(data.getString("data"), MemberInfo.class);
                // keep the current session tokens on the refreshed member info
                response.setToken(member.getToken());
                response.setRefreshToken(member.getRefreshToken());
                response.setExpireTime(member.getExpireTime());
                // The member must be saved before showUser runs, since showUser reads it back from
                // PartyUserUtil rather than from this response.
                PartyUserUtil.saveMember(response);
                showUser();
            }

            @Override
            public void responseFail(String msg) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Posts a JSON body with code 1 and the member id, passing null where getUserinfo passes its
     * parameter map. On success it shows the server's "message" text and reloads user info so the
     * header redraws from fresh data. On failure it only closes the loading dialog.
     */
    private void toSign() {
        showLoadingDialog();
        JSONObject json = new JSONObject();
        json.put("code", 1);
        json.put("memberId", PartyUserUtil.getMember().getId());
        NetQuestUtil.questPost(UrlConfig.WM_SIGN, true, null, json, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject data) {
                dismissLoadingDialog();
                ToastUtils.showToast(data.getString("message"));
                getUserinfo();
            }

            @Override
            public void responseFail(String msg) {
                dismissLoadingDialog();
            }
        });
    }
}
