/*
 * Shows a paged two-column grid of special-topic entries loaded from the URL in PARAM1.
 * requestData sends the current page, then takes the page and the page count back from the
 * response for the base ListFragment's paging; a refresh replaces dataList and a load-more appends
 * to it. Tapping an entry opens ZTListActivity with that entry's title and data links.
 */
package com.briravio.qingyang.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.qingyang.activity.ZTListActivity;
import com.briravio.qingyang.adapter.ZtAdapter;
import com.briravio.qingyang.bean.ZTBean;
import com.briravio.qingyang.util.NewMediaApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 专题
 */
public class ZTFragment extends ListFragment {
    private String url;
    private List<ZTBean> dataList = new ArrayList<>();
    private ZtAdapter mAdapter;

    public static ZTFragment getInstance(String url) {
        ZTFragment fragment = new ZTFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM1", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        url = getArguments().getString("PARAM1");
        mRvData.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new ZtAdapter(mContext, dataList);
        mRvData.setAdapter(mAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the entry from dataList, the same list the adapter shows, so the tapped
                // position and the entry match.
                ZTListActivity.actionStart(mContext, dataList.get(position).getTitle(), dataList.get(position).getDatalinks());
            }
        });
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
        // page comes from the base ListFragment and is overwritten by each successful response
        // below.
        paramMap.put("pageid", page);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(url, paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                onRefreshAndLoadComplete();
                JSONObject content = object.getJSONObject("content");
                // The server's values replace the local ones: a response with pageid 2 and total 3
                // leaves page at 2 and totalPage at 3 for the base list's paging.
                page = content.getIntValue("pageid");
                totalPage = content.getIntValue("total");
                List<ZTBean> list = JSON.parseArray(content.getString("rs_lists"), ZTBean.class);
                // A refresh drops the earlier pages before adding the new one; a load-more keeps
                // them and appends.
                if (isRefresh) {
                    dataList.clear();
                }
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
                // Error view only when the grid is empty, so a failed load-more keeps the pages
                // already shown.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }
}
