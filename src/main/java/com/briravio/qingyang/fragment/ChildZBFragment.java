/*
 * Shows a paged list of LivePlayListBean items loaded from an endpoint passed in at creation, laid
 * out as a two-column grid or a single column depending on an int argument. getInstance stores
 * both values in the arguments Bundle. initView reads them back, picks the layout manager and
 * binds an adapter over the data list. lazyLoad starts the first request only while isLoaded is
 * false, and getDataList posts the current page, clears data on refresh, appends the parsed
 * rs_lists rows and notifies the adapter. Tapping a row opens a web detail screen built from that
 * row's title, id and thumbnail.
 */
package com.briravio.qingyang.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.widget.spaceItemDecoration.SpacesItemDecoration;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.adapter.ChildZBListAdapter;
import com.briravio.qingyang.bean.LivePlayListBean;
import com.briravio.qingyang.util.NewMediaApi;
import com.tsy.sdk.myokhttp.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ChildZBFragment extends ListFragment {
    /**
     * Rows handed to mAdapter in initView and read again by position in the click handler;
     * getDataList is the only place that fills or clears it.
     */
    private List<LivePlayListBean> data = new ArrayList<>();
    private ChildZBListAdapter mAdapter;
    /**
     * Reused for every request and cleared first, so only the current pageid is ever sent.
     */
    private Map<String, Object> paramMap = new HashMap<String, Object>();
    private String loadUrl;
    /**
     * 0 网格布局 其他 线性布局
     */
    private int flag = -1;

    public static ChildZBFragment getInstance(String param1, int param2) {
        ChildZBFragment zbFragment = new ChildZBFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM1", param1);
        bundle.putInt("PARAM2", param2);
        zbFragment.setArguments(bundle);
        return zbFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // getArguments() is null unless arguments were set, as getInstance does. PARAM2 falls back
        // to 0 (grid) when absent, so the -1 initializer is replaced here either way.
        loadUrl = getArguments().getString("PARAM1");
        flag = getArguments().getInt("PARAM2", 0);
        if (flag == 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            mRvData.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            mRvData.setLayoutManager(linearLayoutManager);
        }
        // Both spacing arguments are 10dp converted to pixels for the device density.
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10)));
        // The same flag that chose the layout manager is also given to the adapter.
        mAdapter = new ChildZBListAdapter(mContext, data, flag);
        mRvData.setAdapter(mAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes data directly, so this depends on the adapter showing data
                // in the same order.
                LivePlayListBean livePlayListBean = data.get(position);
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                jsonObject.put("title", livePlayListBean.getTitle());
                // The detail address is a fixed base with this row's id appended; sharing is
                // switched off for this screen.
                jsonObject.put("url", "http://wm.app-host.example/#/details?id=" + livePlayListBean.getId());
                jsonObject.put("needToShare", false);
                jsonObject.put("coverImg", livePlayListBean.getThumb());
                // The row's fields are packed into one JSON string because actionStart takes a
                // String.
                NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Only a load that has not happened yet shows the loading view and fetches; later visible
        // calls do nothing here.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        com.tsy.sdk.myokhttp.util.LogUtils.d("直播");
        getDataList();
    }

    private void getDataList() {
        paramMap.clear();
        paramMap.put("pageid", page);
        // loadUrl selects the endpoint, so one fragment class can serve different lists.
        Call<com.alibaba.fastjson.JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(loadUrl, paramMap);
        call.enqueue(new BaseCallBack<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccessful(Call<com.alibaba.fastjson.JSONObject> call, com.alibaba.fastjson.JSONObject response) {
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // A refresh drops the old rows; a load-more keeps them and appends the new page
                // below.
                if (isRefresh) {
                    data.clear();
                }
                com.alibaba.fastjson.JSONObject contentObject = response.getJSONObject("content");
                // The server's reply overwrites both counters, e.g. content with pageid 2 and
                // total 5 leaves page = 2 and totalPage = 5.
                page = contentObject.getIntValue("pageid");
                totalPage = contentObject.getIntValue("total");
                List<LivePlayListBean> list = JSON.parseArray(contentObject.getString("rs_lists"), LivePlayListBean.class);
                // The check covers a missing or empty rs_lists so nothing is appended in that
                // case.
                if (list != null && !list.isEmpty()) {
                    data.addAll(list);
                }
                // Empty is shown only when nothing has accumulated across pages, not when a single
                // page comes back empty.
                if (data.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // The error view appears only if no rows are shown, so a failed load-more keeps
                // the rows already on screen.
                if(data.isEmpty()){
                    mLoading.showError();
                }
            }
        });
    }
}
