/*
 * Shows a vertical feed of DouYinBean entries, one per page, loaded from the shared request
 * endpoint with the id douyin. initView binds DouYinAdapter to data and installs
 * ViewPagerLayoutManager; its listener calls playVideo for position 0 once layout completes and
 * for each newly selected page, tracking that page in playPosition. lazyLoad issues the first
 * request only while isLoaded is false. requestData replaces the adapter's items on refresh and
 * appends them otherwise. onDestroyView releases the UMShareAPI instance for the host activity.
 */
package com.briravio.qingyang.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.widget.douyin.OnViewPagerListener;
import com.briravio.common.widget.douyin.ViewPagerLayoutManager;
import com.briravio.qingyang.adapter.DouYinAdapter;
import com.briravio.qingyang.bean.DouYinBean;
import com.briravio.qingyang.util.NewMediaApi;
import com.shehuan.nicedialog.NiceDialog;
import com.tsy.sdk.myokhttp.util.LogUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class DouYinFragment extends ListFragment {

    private List<DouYinBean> data = new ArrayList<>();
    private DouYinAdapter mAdapter;
    /**
     * Index of the page last handled by onPageSelected; it starts at 0, matching the page passed
     * to playVideo in onInitComplete.
     */
    private int playPosition;
    private NiceDialog niceDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        niceDialog = new NiceDialog();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mAdapter = new DouYinAdapter(mContext, data);
        mRvData.setAdapter(mAdapter);
        ViewPagerLayoutManager mLayoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        mRvData.setLayoutManager(mLayoutManager);
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //自动播放第一条视频
                playVideo(0);
                LogUtils.d("播放视频1");
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                int index = 0;
                if (playPosition == index) {

                }

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Ignores a repeat selection of the current page, so playVideo runs once per page
                // change; because playPosition starts at 0, selecting page 0 after onInitComplete
                // does not call it again.
                if (playPosition == position) return;
                playVideo(position);
                playPosition = position;
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DouYinBean bean = (DouYinBean) adapter.getData().get(position);
                switch (view.getId()) {


                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Only the first visible load shows the loading view and fetches.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void requestData() {
        // A new map for each request, holding the fixed feed id and the current page.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("id", "douyin");
        paramMap.put("pageid", page);
        // Uses the baseQuest overload without an endpoint argument, with the id in the map
        // choosing the feed.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                JSONObject jo = object.getJSONObject("content");
                // This reply names its list rslist, inside content.
                List<DouYinBean> list = JSON.parseArray(jo.getString("rslist"), DouYinBean.class);
                // A refresh replaces the whole feed with this page and a load-more appends it;
                // both go through the adapter itself, so no separate notify call is made here.
                if (isRefresh) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                // The reply's total becomes the page bound used for later loads.
                totalPage = jo.getInteger("total");
                mLoading.showContent();
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Unlike the other lists, the error view is shown on every failure, even when
                // items are already on screen.
                mLoading.showError();
                onRefreshAndLoadComplete();
            }
        });

    }

    private void playVideo(int i) {
        //我只要RecyclerView当前可见的布局，所以mRvData.getChildAt(0)
        View itemView = mRvData.getChildAt(0);
        //找到播放的video所在的item
        View iv_cover = mRvData.getLayoutManager().findViewByPosition(i);
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Frees the share API's resources tied to the host activity as the view goes away.
        UMShareAPI.get(getActivity()).release();
        super.onDestroyView();
    }
}
