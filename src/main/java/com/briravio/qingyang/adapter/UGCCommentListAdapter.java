/*
 * Binds video comments into rows, each with avatar, nickname, text and time, and nests a second
 * list of child comments under each row. Every bind builds a fresh layout manager and
 * ChildCommentAdapter for the row's child list, so nothing from a recycled row carries over. Taps
 * on the reply view are passed to the host through the base adapter's child-click listener.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.VideoCommentListBean;

import java.util.List;

public class UGCCommentListAdapter extends BaseQuickAdapter<VideoCommentListBean, BaseViewHolder> {
    private Context context;
    private GlideImageLoader imageLoader;

    public UGCCommentListAdapter(Context context, @Nullable List<VideoCommentListBean> data) {
        super(R.layout.item_ugc_list_comment_layout, data);
        this.context = context;

        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentListBean item) {
        ImageView ivHead = helper.getView(R.id.iv_comment_head);
        imageLoader.displayImage(item.getPhoto(), R.mipmap.cm_icon_default_head, ivHead);
        helper.setText(R.id.tv_comment_nickname, item.getCreatorName());
        helper.setText(R.id.tv_comment_content, item.getContent());
        helper.setText(R.id.tv_comment_time, item.getCreateTime());

        LinearLayout llChildContent = helper.getView(R.id.ll_child_comment);
        // The child section is shown only when the child list is non-null and has at least one
        // entry; otherwise it is GONE.
        llChildContent.setVisibility(item.getCommentEntityList() != null && !item.getCommentEntityList().isEmpty() ?
                View.VISIBLE : View.GONE);
        RecyclerView rvChildList = helper.getView(R.id.rv_child_comment);
        // A new layout manager and adapter are set on every bind because the holder may be
        // recycled from another comment.
        rvChildList.setLayoutManager(new LinearLayoutManager(context));
        ChildCommentAdapter childCommentAdapter = new ChildCommentAdapter(context, item.getCommentEntityList());
        rvChildList.setAdapter(childCommentAdapter);

        // Clicks on this view reach the host through the adapter's item-child-click listener, not
        // a listener set here.
        helper.addOnClickListener(R.id.tv_hf);
    }
}
