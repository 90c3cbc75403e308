/*
 * Shows a member's total points, passed in through the Intent, above a paged list of points
 * records fetched for the stored user. Refresh, retry and load-more all go through getPointRecord.
 * The isRefresh flag tells the shared callback whether to replace or append the list and which
 * pull indicator to stop. currentPage is advanced before a load-more and rolled back if it fails,
 * and the loading view moves between loading, content, empty and error depending on whether any
 * records are shown.
 */
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.PointRecordAdapter;
import com.briravio.qingyang.bean.PointsRecordBean;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 描述：积分详情
 */
public class PointsDetailActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_all_points)
    TextView tvAllPoints;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView rvData;
    @BindView(R.id.iv_point_gz)
    ImageView ivPointGz;
    /**
     * Stored user whose member id is appended to the records URL; it is read once in initView.
     */
    private VIPInfo mUser;
    /**
     * points is the header total; currentPage is the page the next request asks for.
     */
    private int points, currentPage = 1, totalPage = 0;
    /**
     * True for the first load, retry and pull-to-refresh, false for load-more; the callbacks and
     * finishLoadRefresh read it.
     */
    private boolean isRefresh = true;
    private List<PointsRecordBean> dataList = new ArrayList<>();
    private PointRecordAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_points_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // The total comes from the caller under PARAM1 and defaults to 0.
        points = getIntent().getIntExtra("PARAM1", 0);
        mUser = SpUtils.getBean("user_info", VIPInfo.class);
        int width = DensityUtil.screenWidth(mContext);
        // The background keeps a 750:470 ratio to the screen width; a 1080 px width gives
        // 1080*470/750 = 676 px with integer division.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width * 470 / 750);
        ivBg.setLayoutParams(lp);
        // The rules banner spans the width minus 20dp and keeps a 684:184 ratio; if 20dp is 60 px
        // on a 1080 px screen, its height is 1020*184/684 = 274 px.
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (width - DensityUtil.dip2px(mContext, 20.0F)) * 184 / 684);
        ivPointGz.setLayoutParams(ivLp);
        topBar.setTitle("积分详情").hideSpace().setBgDrawable(R.drawable.bg_trans_title);
        tvAllPoints.setText(points + "");
        wrap(R.id.ll);
        // The loading state is shown before the first request, and the request callbacks replace
        // it.
        mLoading.showLoading();
        mAdapter = new PointRecordAdapter(mContext, dataList);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.setAdapter(mAdapter);
        getPointRecord();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts over from page 1 in refresh mode, so a success replaces the list.
                currentPage = 1;
                isRefresh = true;
                mLoading.showLoading();
                getPointRecord();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // From page 2 this asks for page 3; a failure sets it back to 2.
                currentPage = currentPage + 1;
                isRefresh = false;
                getPointRecord();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                isRefresh = true;
                getPointRecord();
            }
        });
        ivPointGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                // Opens the points rules page in the web detail Activity, passing the URL and
                // title as one JSON string.
                jsonObject.put("url","http://points-info.example//apk/jifen.html");
                jsonObject.put("title","积分规则");
                NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });
    }

    /**
     * 查询积分信息
     */
    protected void getPointRecord() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", currentPage);
        paramMap.put("rows", 10);

        // The member id goes in the path; page and rows go in the parameter map.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/member/app/query/score/info/" + mUser.getMemberId(), paramMap);

        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                finishLoadRefresh();
                mLoading.showContent();
                // A refresh replaces the list; a load-more appends to it.
                if (isRefresh) {
                    dataList.clear();
                }
                JSONObject dataJson = object.getJSONObject("data");
                List<PointsRecordBean> list = JSON.parseArray(dataJson.getString("items"), PointsRecordBean.class);
                totalPage = dataJson.getInteger("totalPage");
                if (null != list && !list.isEmpty())
                    dataList.addAll(list);
                // The empty view replaces the content just shown when no records remain after
                // merging.
                if (dataList.isEmpty())
                    mLoading.showEmpty();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                finishLoadRefresh();
                // Only load-more advanced the page, so only load-more rolls it back.
                if (!isRefresh)
                    currentPage = currentPage - 1;
                // The error view appears only when nothing is listed; records already shown stay
                // visible.
                if (dataList.isEmpty())
                    mLoading.showError();
            }
        });

    }

    /**
     * Stops whichever indicator started the request, chosen by isRefresh.
     */
    private void finishLoadRefresh() {
        if (isRefresh)
            refreshLayout.finishRefresh();
        else
            refreshLayout.finishLoadMore();
    }
}
