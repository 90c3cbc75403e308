/*
 * Replay list screen built on ListActivity: a two-column grid whose header holds a four-column
 * category grid. initView creates the list adapter, attaches the header through addHeadView, then
 * calls requestData. requestData fills both lists from fixed values in code, not from a request,
 * and notifies each adapter. The order matters: addHeadView needs mAdapter, and requestData needs
 * the lmAdapter that addHeadView creates.
 */
package com.briravio.qingyang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.ListActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.widget.spaceItemDecoration.SpacesItemDecoration;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.ZBHFAdapter;
import com.briravio.qingyang.adapter.ZBLMAdapter;
import com.briravio.qingyang.bean.ZBHFListBean;
import com.briravio.qingyang.bean.ZBLMBean;

import java.util.ArrayList;
import java.util.List;

public class ZBHFActivity extends ListActivity {

    private String title;
    private ZBHFAdapter mAdapter;
    private List<ZBHFListBean> dataList = new ArrayList<>();

    private List<ZBLMBean> lmList = new ArrayList<>();
    private ZBLMAdapter lmAdapter;

    /**
     * Only the title is passed, under PARAM1, which initView reads back.
     */
    public static void actionStar(Context context, String title) {
        Intent intent = new Intent(context, ZBHFActivity.class);
        intent.putExtra("PARAM1", title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        title = getIntent().getStringExtra("PARAM1");
        mTopBar.setTitle(title)
                .hideSpace();
        mAdapter = new ZBHFAdapter(mContext, dataList);
        // Two columns with vertical scrolling for the replay items.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mRvData.setLayoutManager(mLayoutManager);
        mRvData.setAdapter(mAdapter);
        addHeadView();
        mLoading.showLoading();
        requestData();
    }

    private void addHeadView() {
        // Inflating with a null parent means the header root's layout params from XML are not
        // applied against a parent.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.view_head_zbhf_layout, null);
        RecyclerView rvLm = headView.findViewById(R.id.rv_lm);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvLm.setLayoutManager(gridLayoutManager);
        rvLm.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 10), 0));
        lmAdapter = new ZBLMAdapter(mContext, lmList);
        rvLm.setAdapter(lmAdapter);
        TextView view = headView.findViewById(R.id.tv_more);
        // The header becomes the adapter's first row and scrolls together with the replay items.
        mAdapter.addHeaderView(headView);
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected void requestData() {
        super.requestData();
        mLoading.showContent();
        // Clearing first keeps repeated calls at four categories and one item instead of adding
        // more each time.
        lmList.clear();
        // Each fixed category has a remote thumbnail and a title; four are created and added in
        // this order.
        ZBLMBean zblmBean1 = new ZBLMBean();
        zblmBean1.setThumb("http://img.example/res/img/202006/16/37669776b99a610a.png");
        zblmBean1.setTitle("美食");

        ZBLMBean zblmBean2 = new ZBLMBean();
        zblmBean2.setThumb("http://img.example/res/img/202006/16/a3076b6ea3e05077.png");
        zblmBean2.setTitle("政务");

        ZBLMBean zblmBean3 = new ZBLMBean();
        zblmBean3.setThumb("http://img.example/res/img/202006/16/8499fd0c6ea3b685.png");
        zblmBean3.setTitle("民生");

        ZBLMBean zblmBean4 = new ZBLMBean();
        zblmBean4.setThumb("http://img.example/res/img/202006/16/6e2b6b79be28ff4b.png");
        zblmBean4.setTitle("其他");

        lmList.add(zblmBean1);
        lmList.add(zblmBean2);
        lmList.add(zblmBean3);
        lmList.add(zblmBean4);
        lmAdapter.notifyDataSetChanged();

        dataList.clear();
        // A single placeholder item that uses a local drawable and a fixed caption.
        dataList.add(new ZBHFListBean(R.mipmap.img_default, "小明带你去吃小火锅"));
        mAdapter.notifyDataSetChanged();
    }
}
