/*
 * Binds short-video rows with a like-heart state, the title text and the author alias. Taps on the
 * heart, comment and share views go to the host through child-click callbacks. Each bind also logs
 * the whole item as JSON.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.SmallVideoBean;
import com.tsy.sdk.myokhttp.util.LogUtils;

import java.util.List;

public class VedioListAdapter extends BaseQuickAdapter<SmallVideoBean, BaseViewHolder> {
    GlideImageLoader imageLoader = new GlideImageLoader();

    public VedioListAdapter(Context context, @Nullable List<SmallVideoBean> data) {
        super(R.layout.douyin_play_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallVideoBean item) {
        // The whole bean is serialized to JSON and logged every time a row is bound.
        LogUtils.d(JSON.toJSONString(item));

        // The heart is red when isParse() is true and white otherwise.
        helper.setImageResource(R.id.iv_xin_zan, item.isParse() ? R.mipmap.icon_red_xin : R.mipmap.icon_white_xin);

        helper.setText(R.id.tv_video_title, item.getTextContent());
        helper.setText(R.id.tv_user_name, item.getAlias());
        ImageView ivUserHeader = helper.getView(R.id.iv_user_header);

        // These three views report taps through the adapter's item-child-click listener.
        helper.addOnClickListener(R.id.iv_xin_zan, R.id.iv_comment, R.id.iv_share);

    }
}
