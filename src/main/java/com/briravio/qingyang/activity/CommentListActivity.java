/*
 * Shows a paged list of comments for one news item passed in through the intent. initView reads
 * the NewsBean, fills the header and starts the first fetch. The refresh, load-more and retry
 * handlers share the paging state (currentPage, isRefresh, totlaPage) and then call
 * getCommentList. Its callback merges results into commentList, which the adapter also holds, and
 * onRefreshAndLoadComplete ends whichever gesture isRefresh marks as running. Without a NewsBean
 * no request is ever sent: getCommentList then only ends the running gesture.
 */
package com.briravio.qingyang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.CommentListAdapter;
import com.briravio.qingyang.bean.CommentListBean;
import com.briravio.qingyang.bean.NewsBean;
import com.briravio.qingyang.util.NewMediaApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class CommentListActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_src)
    TextView tvSrc;
    @BindView(R.id.tv_news_date)
    TextView tvDate;
    /**
     * Read from the "PARAM1" extra in initView; when it is null the header stays blank and no
     * comments are requested.
     */
    private NewsBean newsBean;
    /**
     * The 1-based page to request; a successful response overwrites it with the page number the
     * server reports.
     */
    private int currentPage = 1;
    /**
     * Decides whether a successful response replaces or appends to commentList, and which
     * refresh-layout finish method is called.
     */
    private boolean isRefresh = true;
    /**
     * Stays 0 until the first successful response sets it from totalpage; load-more compares the
     * next page against it.
     */
    private int totlaPage = 0;

    /**
     * The NewsBean travels as a Serializable extra under "PARAM1", the same key initView reads
     * back.
     */
    public static void actionStar(Context context, NewsBean newsBean) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("PARAM1", newsBean);
        context.startActivity(intent);
    }

    private CommentListAdapter mAdapter;
    /**
     * The adapter gets this same list instance, so it is always changed in place and then
     * notified; assigning a new list would leave the adapter showing the old one.
     */
    private List<CommentListBean.ContentBean.RslistBean> commentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initView() {
        super.initView();
        newsBean = (NewsBean) getIntent().getSerializableExtra("PARAM1");
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_back)
                .addStatusBarHeight().setTitle("评论").setTitleTxtColor(R.color.black)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        mAdapter = new CommentListAdapter(mContext, commentList);
        wrap(R.id.rl);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.setAdapter(mAdapter);
        if (newsBean != null) {
            tvNewsTitle.setText(newsBean.getTitle());
            tvSrc.setText(newsBean.getSource());
            if (!StringUtils.isEmpty(newsBean.getDateline())) {
                // The dateline string holds seconds and is multiplied by 1000 to get milliseconds,
                // e.g. "1600000000" becomes 1600000000000; a non-numeric value throws
                // NumberFormatException here.
                tvDate.setText(DateUtils.MonthDate(Long.parseLong(newsBean.getDateline()) * 1000));
            }
            if (StringUtils.isEmpty(newsBean.getSource())) {
                tvSrc.setVisibility(View.GONE);
            }
            // The loading state is shown before the first request, and the success or failure
            // callback replaces it.
            mLoading.showLoading();
            getCommentList();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the check: with totlaPage 3 and currentPage 3 it
                // becomes 4 > 3, so a toast is shown, load-more is disabled and the footer
                // animation is ended without a request.
                currentPage++;
                isRefresh = false;
                if (currentPage > totlaPage) {
                    ToastUtils.showToast("没有更多数据了");
                    refreshLayout.setEnableLoadMore(false);
                    onRefreshAndLoadComplete();
                    return;
                }
                getCommentList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and turns load-more back on, which may have been
                // disabled after reaching the last page.
                currentPage = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                getCommentList();
            }
        });
        // Retry resets the same paging state as a pull-to-refresh and also brings back the
        // full-screen loading view.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                currentPage = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                getCommentList();
            }
        });
    }

    /**
     * Sends the comment query (c, f, id, pageid) asynchronously; the callbacks finish the running
     * gesture and update commentList.
     */
    private void getCommentList() {
        if (newsBean == null) {
            onRefreshAndLoadComplete();
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "comment");
        paramMap.put("f", "index");
        paramMap.put("id", newsBean.getId());
        paramMap.put("pageid", currentPage);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // The response is written back to a JSON string and parsed again to map it onto
                // the CommentListBean structure.
                CommentListBean commentListBean = JSON.parseObject(JSON.toJSONString(object), CommentListBean.class);
                // The list is cleared only for a refresh, so load-more responses are appended
                // after the existing comments.
                if (isRefresh)
                    commentList.clear();
                // The local page counter follows the page the server says it returned, not only
                // the one requested.
                currentPage = commentListBean.getContent().getPageid();
                totlaPage = commentListBean.getContent().getTotalpage();
                if (commentListBean.getContent().getRslist() != null)
                    commentList.addAll(commentListBean.getContent().getRslist());
                // The empty state appears only when nothing is left to show after merging, so an
                // empty later page keeps the existing comments visible.
                if (commentList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onRefreshAndLoadComplete();
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (!isRefresh)
                    currentPage--;
                // The error page replaces the content only when no comments are shown yet; after a
                // failed load-more the loaded comments stay on screen.
                if (commentList.isEmpty()) {
                    mLoading.showError();
                }
            }

        });
    }

    /**
     * Depends on isRefresh still holding the value set by the gesture that started the request, so
     * the matching header or footer animation is stopped.
     */
    protected void onRefreshAndLoadComplete() {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }
}
