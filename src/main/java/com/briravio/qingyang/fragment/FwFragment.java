/*
 * Loads one flat list of service entries from the URL passed in PARAM1 and shows it through
 * FwOutAdapter. initView reads the URL and attaches the adapter over dataList, lazyLoad starts the
 * first request, and requestData replaces dataList with the response's "content" array on every
 * success. The base ListFragment's loading view moves between loading, content, empty and error as
 * each request ends.
 */
package com.briravio.qingyang.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.qingyang.adapter.FwOutAdapter;
import com.briravio.qingyang.bean.FwBean;
import com.briravio.qingyang.util.NewMediaApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 服务：按分类列出服务入口
 */
public class FwFragment extends ListFragment {
    private String url;
    private List<FwBean> dataList = new ArrayList<>();
    private FwOutAdapter mAdapter;

    public static FwFragment getInstance(String url) {
        FwFragment fragment = new FwFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM1", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Requires the fragment to have been built through getInstance, since getArguments() is
        // null when no bundle was set.
        url = getArguments().getString("PARAM1");
        mAdapter = new FwOutAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
    }

    @Override
    public void lazyLoad() {
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        Map<String, Object> paramMap = new HashMap<>();
        // No parameters are sent, so no page number goes to the server and each response is taken
        // as the whole list.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(url, paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // 只有一页
                totalPage = 1;
                List<FwBean> list = JSON.parseArray(object.getString("content"), FwBean.class);
                // Cleared on every success rather than only on refresh, because with a single page
                // each response replaces everything shown.
                dataList.clear();
                if (list != null) {
                    dataList.addAll(list);
                }
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // Switches to the error view only when nothing is shown yet; a failed refresh over
                // existing entries leaves them visible.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }
}
