/*
 * Shows the current user's certificates in a two-column grid under a header image. getData posts
 * the app name to the certificate endpoint and refills the shared dataList that the adapter
 * displays. It runs on first open, on pull-to-refresh, on the error view's retry, and whenever any
 * value is posted on the Config.REFRESH_ZS channel. Tapping a card opens its detail page, and the
 * add button opens the add screen.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.adapter.WmCertificateListAdapter;
import com.briravio.wmlib.bean.CertificateListBean;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.UrlConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的证书列表
 */
public class WmMineZSActivity extends BaseActivity {
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.iv_head)
    ImageView ivHead;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rv_data)
    RecyclerView rvData;
    @BindView(R2.id.tv_to_add)
    TextView tvToAdd;
    /**
     * The same list instance is given to the adapter, so it must be cleared and refilled in place,
     * never reassigned.
     */
    private List<CertificateListBean> dataList = new ArrayList<>();
    /**
     * Reused for every request and cleared first, so no keys from an earlier call carry into the
     * next.
     */
    private Map<String, Object> paramMap = new HashMap<>();
    private WmCertificateListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_mine_z_s;
    }

    @Override
    protected void initView() {
        super.initView();
        //头图高度按屏幕宽度 750:476 比例设置
        int screenWidth = DensityUtil.screenWidth(this);
        // Multiplying before dividing keeps the integer result: a 1080-pixel width gives 1080 *
        // 476 / 750 = 685, whereas 476 / 750 alone would truncate to 0.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 476 / 750);
        ivHead.setLayoutParams(lp);

        rvData.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter=new WmCertificateListAdapter(mContext,dataList);
        rvData.setAdapter(mAdapter);

        // The content is wrapped first, then the loading state is shown, then the first request
        // starts.
        wrap(R.id.ll);
        mLoading.showLoading();
        getData();

        // The observer is bound to this activity's lifecycle, so it receives values only while the
        // activity is started and is removed when it is destroyed.
        LiveDataBus.get().with(Config.REFRESH_ZS, Boolean.class).observe(this, toRefresh);
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });

        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                getData();
            }
        });

        tvToAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext,WmToAddZSActivity.class);
            }
        });
        // mAdapter is created in initView, which must have run before this listener is attached.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WmZSDetailActivity.actionStar(mContext,dataList.get(position));
            }
        });
    }

    private void getData() {
        paramMap.clear();
        paramMap.put("appName", Config.APP_NAME);
        // Sends paramMap with a null JSON body, so appName is the only parameter.
        NetQuestUtil.questPost(UrlConfig.WM_MINE_ZS, true, paramMap, null, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                // Content is shown first and then replaced by the empty view if nothing came back,
                // so an empty or missing data array ends in the empty state.
                mLoading.showContent();
                refreshLayout.finishRefresh();
                // Old entries are dropped only on success; on failure the previous items stay in
                // the adapter while the error view shows.
                dataList.clear();
                List<CertificateListBean> list = JSON.parseArray(jsonObject.getString("data"), CertificateListBean.class);
                if (list != null && !list.isEmpty()) {
                    dataList.addAll(list);
                }
                if (dataList.isEmpty()){
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void responseFail(String errorMsg) {
                refreshLayout.finishRefresh();
                mLoading.showError();
            }
        });
    }

    protected Observer<Boolean> toRefresh=new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean refresh) {
            getData();
        }
    };
}
