/*
 * Binds a flat list of video comments, with each row showing the commenter's avatar, nickname,
 * comment text and creation time. The avatar loader falls back to the default head image. No
 * nested replies and no click handling are set up here.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.VideoCommentListBean;

import java.util.List;

public class VideoCommentListAdapter extends BaseQuickAdapter<VideoCommentListBean, BaseViewHolder> {
    private Context context;
    private GlideImageLoader imageLoader;

    public VideoCommentListAdapter(Context context, @Nullable List<VideoCommentListBean> data) {
        super(R.layout.item_comment_layout, data);
        this.context = context;

        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentListBean item) {
        ImageView ivHead = helper.getView(R.id.iv_comment_head);
        // The default head image is passed to the loader as the fallback for this avatar.
        imageLoader.displayImage(item.getPhoto(), R.mipmap.cm_icon_default_head, ivHead);
        helper.setText(R.id.tv_comment_nickname, item.getCreatorName());
        helper.setText(R.id.tv_comment_content, item.getContent());
        // The creation time is shown as the bean supplies it, with no date formatting here.
        helper.setText(R.id.tv_comment_time, item.getCreateTime());

    }
}
