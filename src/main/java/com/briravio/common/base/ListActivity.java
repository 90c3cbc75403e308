/*
 * Base activity for paged lists that binds a RecyclerView, top bar and SmartRefreshLayout from the
 * shared list layout, and turns pull-to-refresh and load-more gestures into calls to requestData.
 * The fields isRefresh, page and totalPage hold the paging state. refresh and loadMore change that
 * state before requesting. A subclass overrides requestData, builds its query from page and
 * pageSize, sets totalPage from the response, and then calls onRefreshAndLoadComplete.
 */
package com.briravio.common.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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

public abstract class ListActivity extends BaseActivity {
    /**
     * Records which gesture started the current request, so onRefreshAndLoadComplete knows whether
     * to finish the refresh header or the load-more footer.
     */
    protected Boolean isRefresh = true;
    @BindView(R2.id.ll_bg)
    LinearLayout llBg;
    @BindView(R2.id.rv_data)
    public RecyclerView mRvData;
    @BindView(R2.id.topBar)
    public TopBar mTopBar;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.ll_extra)
    public LinearLayout mLlExtra;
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

    /**
     * Takes a color resource id, not an ARGB value, and resolves it through the activity's
     * resources.
     */
    protected void setBgColor(int color) {
        llBg.setBackgroundColor(getResources().getColor(color));
    }


    @Override
    public int getLayoutId() {
        return R.layout.cm_activity_list;
    }

    @Override
    public void initView() {
        super.initView();
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));

        wrap(R.id.refreshLayout);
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

    @Override
    protected void initClick() {
        super.initClick();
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
        // Retry shows the loading view again and repeats the request with page and isRefresh left
        // as they were, so the failed page is asked for again.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                requestData();
            }
        });
    }

    /**
     * Resets to the first page and turns load-more back on, because loadMore turns it off once the
     * last page has been passed.
     */
    public void refresh() {
        isRefresh = true;
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);
        requestData();
    }

    public void loadMore() {
        isRefresh = false;
        page++;
        // With totalPage 3 and page 3, page becomes 4, which is more than 3. The footer is
        // finished and load-more is disabled instead of requesting. While totalPage keeps its
        // default of 0, every load-more ends here.
        if (page > totalPage) {
            ToastUtils.showToast("没有更多数据了");
            onRefreshAndLoadComplete();
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            requestData();
        }
    }

    /**
     * Subclasses call this when a request ends, so the spinner from the gesture in isRefresh
     * stops.
     */
    protected void onRefreshAndLoadComplete() {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Empty hook for subclasses. The base class never fills the list itself.
     */
    protected void requestData() {

    }
}
