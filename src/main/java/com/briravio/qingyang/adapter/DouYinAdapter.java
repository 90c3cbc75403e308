/*
 * Binds short-video items, filling the title and source text and exposing the like, comment and
 * share buttons as child-click targets.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.player.VideoView;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.DouYinBean;
import com.tsy.sdk.myokhttp.util.LogUtils;

import java.util.List;

public class DouYinAdapter extends BaseQuickAdapter<DouYinBean, BaseViewHolder> {


    GlideImageLoader imageLoader;

    public DouYinAdapter(Context context, @Nullable List<DouYinBean> data) {
        super(R.layout.douyin_play_item, data);

        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, DouYinBean item) {
        // Each bound item is logged as JSON, and this runs on every bind as the list scrolls.
        LogUtils.d(JSON.toJSONString(item));
        VideoView videoView = helper.getView(R.id.video_player);
        helper.setText(R.id.tv_video_title, item.getTitle());
        helper.setText(R.id.tv_user_name,
                item.getSource());
        ImageView ivUserHeader = helper.getView(R.id.iv_user_header);
        // Clicks on these ids go through the base adapter's item-child click listener, so the
        // hosting screen, not this adapter, handles those actions.
        helper.addOnClickListener(R.id.iv_xin_zan, R.id.iv_comment, R.id.iv_share);
    }
}
