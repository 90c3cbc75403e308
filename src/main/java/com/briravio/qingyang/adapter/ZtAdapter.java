/*
 * Fills item_zt_layout rows from ZTBean items, loading each item's thumb image into the icon view
 * and its title into the name text. BaseQuickAdapter inflates the layout per row and calls convert
 * with the item at that position.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.ZTBean;

import java.util.List;

public class ZtAdapter extends BaseQuickAdapter<ZTBean, BaseViewHolder> {
    private Context context;
    /**
     * One loader instance serves every row for the adapter's lifetime.
     */
    private GlideImageLoader imageLoader;
    public ZtAdapter(Context context, @Nullable List<ZTBean> data) {
        super(R.layout.item_zt_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ZTBean item) {
        ImageView iv_icon = helper.getView(R.id.icon_tv);
        // The view id icon_tv names an ImageView here, so the layout must declare it as one or the
        // cast fails.
        imageLoader.displayImage(item.getThumb(),iv_icon);
        helper.setText(R.id.tv_zt_name,item.getTitle());
    }
}
