/*
 * Shows TV channels as icon-and-name cells from each ChannelBean's thumbnail and title, using the
 * item_tv_head_layout row it shares with TVLMAdapter.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.ChannelBean;

import java.util.List;

//电视台 分类目录
public class TVChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {
    private Context context;
    private GlideImageLoader imageLoader;

    public TVChannelAdapter(Context context, @Nullable List<ChannelBean> data) {
        super(R.layout.item_tv_head_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelBean item) {
        // Each bind reloads the thumbnail through the adapter's single loader and resets the name,
        // so a recycled cell never keeps an earlier channel.
        ImageView ivIcon = helper.getView(R.id.icon_tv);
        imageLoader.displayImage(item.getThumb(), ivIcon);
        helper.setText(R.id.tv_channel_name, item.getTitle());
    }
}
