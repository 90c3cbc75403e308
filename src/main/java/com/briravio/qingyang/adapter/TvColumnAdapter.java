/*
 * Lists LmVideoBean items in the layout_tv_item row, one title and thumbnail per video.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.LmVideoBean;

import java.util.List;

public class TvColumnAdapter extends BaseQuickAdapter<LmVideoBean,BaseViewHolder> {
    private Context context;
     GlideImageLoader imageLoader;
    public TvColumnAdapter(Context context, @Nullable List<LmVideoBean> data) {
        super(R.layout.layout_tv_item,data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, LmVideoBean item) {
        // Binding sets the title first, then loads the thumbnail into riv_thumb through the loader
        // made with the adapter.
        helper.setText(R.id.tv_title,item.getTitle());

        ImageView ivThumb = helper.getView(R.id.riv_thumb);
        imageLoader.displayImage(item.getThumb(),ivThumb);
    }
}
