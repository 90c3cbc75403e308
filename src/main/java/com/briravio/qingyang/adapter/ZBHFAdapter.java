/*
 * Binds replay entries into the shared live-card layout, using a title and a local drawable
 * resource as the cover instead of a loaded image. The status block of that layout is always
 * hidden for these rows.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.ZBHFListBean;

import java.util.List;

public class ZBHFAdapter extends BaseQuickAdapter<ZBHFListBean, BaseViewHolder> {
    private Context context;
    GlideImageLoader imageLoader;

    public ZBHFAdapter(Context context, @Nullable List<ZBHFListBean> data) {
        super(R.layout.home_zb_item, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ZBHFListBean item) {

        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ivCover = helper.getView(R.id.iv_big);
        // The cover comes from a bundled resource ID, so no image is loaded from the network here.
        ivCover.setImageResource(item.getResID());

        // The layout's status area is hidden for every replay row.
        helper.setVisible(R.id.ll_status, false);

    }
}
