/*
 * Lists live video channels in a two-column grid, loaded page by page from an endpoint path that
 * the caller passes in. actionStar puts the path and title into PARAM1 and PARAM2; initView reads
 * them, builds the grid and calls requestData, which leads to getDataList. Each response updates
 * the shared page and totalPage fields, and appends to dataList or replaces it when a refresh is
 * running. Tapping a channel that has a video posts an event with code 18, then opens the detail
 * screen with the thumbnail as a shared-element transition.
 */
package com.briravio.qingyang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.spaceItemDecoration.SpacesItemDecoration;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.TvColumnAdapter;
import com.briravio.qingyang.bean.LmVideoBean;
import com.briravio.qingyang.bean.RefreshMsgEvent;
import com.briravio.qingyang.util.NewMediaApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 视频直播频道列表页
 */
public class TVColumnActivity extends ListActivity {

    /**
     * Backing list shared with the adapter; click positions index into it, so it must change
     * together with notifyDataSetChanged.
     */
    private List<LmVideoBean> dataList = new ArrayList<>();
    private TvColumnAdapter mAdapter;
    private String title, loadUrl;

    /**
     * loadUrl is the request path for baseQuest, and title is the top bar text.
     */
    public static void actionStar(Context context, String loadUrl, String title) {
        Intent intent = new Intent(context, TVColumnActivity.class);
        intent.putExtra("PARAM1", loadUrl);
        intent.putExtra("PARAM2", title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);

        loadUrl = getIntent().getStringExtra("PARAM1");
        title = getIntent().getStringExtra("PARAM2");

        mTopBar.setTitle(title).hideSpace();

        mAdapter = new TvColumnAdapter(mContext, dataList);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRvData.setLayoutManager(mLayoutManager);
        // Item spacing values are in dp, converted to pixels for this screen.
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10)));
        mRvData.setAdapter(mAdapter);
        mLoading.showLoading();

        requestData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LmVideoBean bean = dataList.get(position);

                // Items without a video URL ignore taps.
                if (!StringUtils.isEmpty(bean.getVideo())) {

                    RefreshMsgEvent msgEvent = new RefreshMsgEvent(false);
                    msgEvent.setMsgCode(18);
                    EventBus.getDefault().post(msgEvent);

                    View sharedView = view.findViewById(R.id.riv_thumb);
                    // The thumbnail view and a shared name string form the pair used for the image
                    // transition into the detail screen.
                    TvDetailsActivity.actionStar(mContext, dataList.get(position), Pair.create(sharedView, mContext.getResources().getString(R.string.view_share_img)));
                }
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }

    public void getDataList() {
        Map<String, Object> mParam = new HashMap<>();
        // page comes from ListActivity and is overwritten by the server's pageid after each
        // response.
        mParam.put("pageid", page);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(loadUrl, mParam);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                mLoading.showContent();
                onRefreshAndLoadComplete();

                // On a refresh the old items are dropped before the new page is appended; on
                // load-more they are kept.
                if (isRefresh) {
                    dataList.clear();
                }

                JSONObject jsonObject = JSON.parseObject(response.getString("content"));
                page = jsonObject.getIntValue("pageid");
                totalPage = jsonObject.getIntValue("total");
                List<LmVideoBean> list = JSON.parseArray(jsonObject.getString("rs_lists"), LmVideoBean.class);
                if (list != null && !list.isEmpty()) {
                    dataList.addAll(list);
                }

                // The empty view appears only when nothing has been loaded at all, not when a
                // later page comes back empty.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // On failure the items already shown stay; the error view is used only when the
                // list is empty.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });

    }
}
