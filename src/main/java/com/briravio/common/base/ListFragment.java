/*
 * Fragment version of the paged-list base, built on a lazy-loading fragment with the shared list
 * layout and an optional floating image button. Gestures on the SmartRefreshLayout go to refresh,
 * which restarts at page 1, and loadMore, which moves to the next page. Both then call the
 * overridable requestData. Subclasses keep totalPage current and call onRefreshAndLoadComplete
 * when a request ends. Helpers show, hide and wire the floating button.
 */
package com.briravio.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briravio.common.R;
import com.briravio.common.R2;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ListFragment extends LazyLoadFragment {
    @BindView(R2.id.rv_data)
    public RecyclerView mRvData;
    @BindView(R2.id.topBar)
    public TopBar mTopBar;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.iv_to_pai)
    public ImageView ivToPai;
    @BindView(R2.id.rl_list)
    protected RelativeLayout rlList;
    /**
     * Tells onRefreshAndLoadComplete whether the header or the footer started the running request.
     */
    protected Boolean isRefresh = true;
    /**
     * 当前页
     */
    protected int page = 1;
    /**
     * 每页大小
     */
    protected int pageSize = 10;
    /**
     * 总页数
     */
    protected int totalPage = 0;

    @Override
    protected int setContentView() {
        return R.layout.cm_fragment_list;

    }

    /**
     * Empty here. Subclasses decide what the first lazy load requests.
     */
    @Override
    public void lazyLoad() {
    }


    @Override
    protected void initView(View view) {

        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        wrap(R.id.refreshLayout);
        initFab();
    }

    @Override
    protected void initClick() {
        // Unlike the activity version, retry goes through refresh, so it restarts from page 1 and
        // re-enables load-more.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                refresh();
            }
        });

    }

    /**
     * Empty setup hook for the floating button.
     */
    private void initFab() {
    }

    /**
     * The refresh and load-more listeners and the load-more enable flag are set once the host
     * activity's creation has been delivered to this fragment.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });


    }

    public void refresh() {
        isRefresh = true;
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);
        requestData();
    }

    public void loadMore() {
        isRefresh = false;
        page++;
        // Example: with totalPage 2, a load-more from page 2 makes page 3 and stops. Load-more
        // stays enabled, but the footer is put into its no-more-data state.
        if (page > totalPage) {
            ToastUtils.showToast("没有更多数据了");
            onRefreshAndLoadComplete();
            mRefreshLayout.setNoMoreData(true);
        } else {
            requestData();
        }
    }

    /**
     * Empty hook. Subclasses read page and pageSize to build the request.
     */
    protected void requestData() {

    }

    protected void onRefreshAndLoadComplete() {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button takes no layout space. When ivToPai is
     * null the call does nothing.
     */
    protected void setFabVisible(boolean isVisible) {
        if (ivToPai != null) {
            ivToPai.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    protected void fabOnClick(View.OnClickListener onClickListener) {
        ivToPai.setOnClickListener(onClickListener);
    }

}
