/*
 * Shows the signed-in member's points and bean balance on a pull-to-refresh screen, and links to
 * their detail, payment code and rule pages. initView sizes the two rule banners, reads the stored
 * user and calls getDataInfo, which fires two independent async requests. Each response writes its
 * number into a field and a TextView, and the click handlers pass those fields on to the next
 * screens. Pull-to-refresh reruns the same two requests, and whichever callback returns first ends
 * the refresh animation.
 */
package com.briravio.qingyang.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * @desc : 我的钱包
 */
public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.iv_point_gz)
    ImageView ivPointGZ;
    @BindView(R.id.iv_dz_gz)
    ImageView ivDzGZ;
    @BindView(R.id.tv_my_points)
    TextView tvMyPoints;
    @BindView(R.id.tv_my_dz)
    TextView tvMyDz;

    /**
     * Loaded from preferences in initView and used for the member id in both requests, so it must
     * be set before getDataInfo runs.
     */
    private VIPInfo mUser;
    /**
     * Last values received from the server; until a response arrives they stay 0, and the detail
     * screens are opened with 0.
     */
    private int points = 0;
    private double dzValue = 0;
    /**
     * Shared by getDZInfo across refreshes; it is cleared before each use so only the current id
     * is sent.
     */
    private Map<String, Object> paramMap = new HashMap<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("支付").hideSpace().setBgDrawable(R.drawable.bg_trans_title);
        // Banner height keeps a 750:224 ratio over the screen width minus 20dp. With a 1080px
        // screen and 20dp equal to 20px, the width is 1060 and the height is 1060*224/750 = 316
        // after integer division.
        int width = DensityUtil.screenWidth(mContext) - DensityUtil.dip2px(mContext, 20);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 224 /750);
        ivPointGZ.setLayoutParams(lp);
        // Copies the first banner's params into a new object so adding the top margin does not
        // also shift ivPointGZ.
        lp = new LinearLayout.LayoutParams(lp);
        lp.topMargin = DensityUtil.dip2px(mContext, 10);
        ivDzGZ.setLayoutParams(lp);
        mUser = SpUtils.getBean("user_info", VIPInfo.class);
        getDataInfo();
    }

    @Override
    protected void initClick() {
        super.initClick();
        llPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { //积分详情
                Intent intent = new Intent(mContext,PointsDetailActivity.class);
                // The receiving screen must read PARAM1 as an int here, while the wallet click
                // below puts a double under the same key.
                intent.putExtra("PARAM1", points);
                ActivityUtils.startActivity(mContext, intent);
            }
        });
        llWallet.setOnClickListener(new View.OnClickListener() {//支付二维码
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,QRcodeActivity.class);
                intent.putExtra("PARAM1", dzValue);
                ActivityUtils.startActivity(mContext, intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDataInfo();
            }
        });
        ivPointGZ.setOnClickListener(new View.OnClickListener() { //积分规则
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://news-portal.example//apk/jifen.html");
                jsonObject.put("title", "积分规则");
                NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });
        ivDzGZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //豆子规则
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://news-portal.example//apk/douzi.html");
                jsonObject.put("title", "芡实豆规则");
                NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });
    }

    /**
     * 获取数据
     */
    private void getDataInfo() {
        getPointInfo();
        getDZInfo();
    }
    /**
     * 获取积分信息
     */
    protected void getPointInfo() {
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/info/" + mUser.getMemberId(),new HashMap());
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                refreshLayout.finishRefresh();
                JSONObject dataObject = object.getJSONObject("data");
                // getIntValue yields 0 when credit is absent, so a missing field shows 0 rather
                // than failing.
                points = dataObject.getIntValue("credit");
                // Concatenating with an empty string passes a CharSequence; setText with a bare
                // int would be taken as a string resource id.
                tvMyPoints.setText(points + "");
            }

            @Override
            protected void onFail(String errorMsg) {
                // The refresh is ended on failure too, so the spinner does not keep running when a
                // request errors.
                super.onFail(errorMsg);
                refreshLayout.finishRefresh();
            }
        });
    }
    /**
     * 获取荻子
     */
    protected void getDZInfo() {
        paramMap.clear();
        paramMap.put("id",mUser.getMemberId());
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.10:10010/api/usercenter/supermarket/phoneOrCode" ,paramMap);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                refreshLayout.finishRefresh();
                JSONObject dataObject = object.getJSONObject("data");
                dzValue = dataObject.getDoubleValue("dealMoney");
                // Shown through Double's string form, so a balance of 12 appears as 12.0.
                tvMyDz.setText(dzValue + "");
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                refreshLayout.finishRefresh();
            }
        });
    }
}
