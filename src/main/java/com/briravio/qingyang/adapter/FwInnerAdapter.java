/*
 * Binds one category's service entries as icon-and-title cells. Tapping a cell opens its outlink
 * in WebviewActivity with the title passed alongside.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.FwBean;

import java.util.List;

public class FwInnerAdapter extends BaseQuickAdapter<FwBean.ListBean, BaseViewHolder> {
    private GlideImageLoader imageLoader;
    private Context context;


    public FwInnerAdapter(Context context, @Nullable List<FwBean.ListBean> data) {
        super(R.layout.item_fw_inner_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, FwBean.ListBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        imageLoader.displayImage(item.getThumb(), ivIcon);
        helper.setText(R.id.tv_title, item.getTitle());
        // The listener is set on each bind so a recycled cell opens the entry it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from mContext, the base adapter's own context field, not the
                // context stored by the constructor. The url and title extras carry getOutlink and
                // getTitle.
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url", item.getOutlink());
                intent.putExtra("title", item.getTitle());
                ActivityUtils.startActivity(mContext, intent);
            }
        });
    }
}
