/*
 * Shows paged user videos in a two-column staggered grid. On the first lazy load it shows a
 * loading state and posts page, rows and type to the list endpoint. The callback then either
 * replaces or appends the shared dataList, copies the server's paging counters, and notifies the
 * adapter. The same list, the tapped position and the current page are handed to
 * PlayVideoListActivity. A RefreshMsgEvent with isRefresh true reloads the list.
 */
package com.briravio.qingyang.fragment;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.qingyang.activity.PlayVideoListActivity;
import com.briravio.qingyang.adapter.SmallVedioAdapter;
import com.briravio.qingyang.bean.RefreshMsgEvent;
import com.briravio.qingyang.bean.SmallVideoBean;
import com.briravio.qingyang.util.NewMediaApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 小视频
 */
public class SmallVideoFragment extends ListFragment {

    /**
     * The adapter holds this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<SmallVideoBean> dataList = new ArrayList<>();
    private SmallVedioAdapter mAdapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTopBar.setTitle("互动").setLeftVisibility(View.GONE).setVisibility(View.VISIBLE);
        mAdapter = new SmallVedioAdapter(mContext, dataList);
        mRvData.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvData.setAdapter(mAdapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Loads only while the base class's isLoaded flag is false.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();

        mAdapter.setItemClickBack(new SmallVedioAdapter.ItemClickBack() {
            @Override
            public void itemClick(int position) {
                PlayVideoListActivity.actionStar(mContext, dataList, position, page);
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    private void getDataList() {
        Map<String, Object> paramMap = new HashMap<>();
        // Asks for 10 rows of type 3 for the current page.
        paramMap.put("page", page);
        paramMap.put("rows", 10);
        paramMap.put("type", 3);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ugc/app/get/list", paramMap);
        call.enqueue(new RmBaseCallBack<JSONObject>() {


            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                onRefreshAndLoadComplete();
                mLoading.showContent();
                // The "data" field holds JSON that is parsed a second time, and "items" inside it
                // is parsed again into beans.
                JSONObject dataJson = JSON.parseObject(object.getString("data"));
                List<SmallVideoBean> list = JSON.parseArray(dataJson.getString("items"), SmallVideoBean.class);
                // A refresh replaces the list, while a load-more appends to it. For example, 10
                // existing items plus 10 returned items gives 20.
                if (isRefresh) {
                    dataList.clear();
                }
                if (list != null && !list.isEmpty()) {
                    dataList.addAll(list);
                }
                // The empty view appears only when nothing has accumulated, so a load-more that
                // returns no items keeps what is already shown.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                // The local counters are overwritten from the response. fastjson's getIntValue
                // yields 0 when a key is absent.
                totalPage = dataJson.getIntValue("totalPage");
                page = dataJson.getIntValue("currentPage");
                mAdapter.notifyDataSetChanged();
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Any failure switches to the error view, even if items are already shown.
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        if (event instanceof RefreshMsgEvent) {
            if (((RefreshMsgEvent) event).isRefresh()) {
                // The null check skips the refresh when the loading view does not exist yet.
                if (mLoading != null) {
                    refresh();
                }
            }
        }

    }

}
