/*
 * Shows a points balance passed in as a double extra over a header image sized from the screen
 * width. It also places a WebBaseFragment in the R.id.ll container and opens a rules web page when
 * the rules image is tapped. Both image heights follow fixed aspect ratios, so they scale with the
 * device width.
 */
package com.briravio.qingyang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.PointRecordAdapter;
import com.briravio.qingyang.bean.PointsRecordBean;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.fragment.WebBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DZDetailActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_all_dz)
    TextView tvAllDz;
    @BindView(R.id.iv_dz_gz)
    ImageView ivDzGz;
    private VIPInfo mUser;
    private PointRecordAdapter mAdapter;
    private int currentPage = 1;
    private int totalPage = 0;
    private boolean isRefresh = true;
    private List<PointsRecordBean> dataList = new ArrayList<>();
    private double dz;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dz_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Defaults to 0 when the extra is absent.
        dz = getIntent().getDoubleExtra("PARAM1", 0);
        mUser = SpUtils.getBean("user_info", VIPInfo.class);
        int width = DensityUtil.screenWidth(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, width * 470 / 750);
        ivBg.setLayoutParams(lp);
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (width - DensityUtil.dip2px(mContext, 20)) * 184 / 684);
        ivDzGz.setLayoutParams(ivLp);
        topBar.setTitle("我的芦实豆").hideSpace().setBgDrawable(R.drawable.bg_trans_title);
        // Concatenating with an empty string turns the double into text, so 12 shows as "12.0".
        tvAllDz.setText(dz + "");
        wrap(R.id.ll);
        initWeb();

    }

    private WebBaseFragment detailWebFragment;

    /**
     * Adds the web fragment to R.id.ll, the same container passed to wrap, with its three settings
     * passed as "PARAM1" to "PARAM3" in a Bundle.
     */
    private void initWeb() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM1", "");
        bundle.putString("PARAM2", "http://wm.portal.example/#/Buyer");
        bundle.putString("PARAM3", "rm_fragment");
        detailWebFragment = WebBaseFragment.getInstance(bundle);
        transaction.add(R.id.ll, detailWebFragment);
        transaction.commit();
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivDzGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url and title are packed into a JSON object and passed on as a string, which
                // NewsWebDetailActivity receives through actionStart.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://portal.example//apk/douzi.html");
                jsonObject.put("title", "芦实豆规则");
                NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });
    }
}
