/*
 * Binds live-column cards with a title and a cover image. The cover height is worked out from the
 * screen width read once in the constructor. Each bind builds new LayoutParams so the cover fills
 * the width and is a quarter of the screen width after a 70dp margin is taken off.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DensityUtil;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.ZBLMBean;

import java.util.List;

public class ZBLMAdapter extends BaseQuickAdapter<ZBLMBean, BaseViewHolder> {

    private Context context;
    private int screenWidth = 0;
    GlideImageLoader imageLoader;

    public ZBLMAdapter(Context context, @Nullable List<ZBLMBean> data) {
        super(R.layout.item_zblm_layout, data);
        this.context = context;
        // The width is read once when the adapter is created and is not updated afterwards.
        screenWidth = DensityUtil.screenWidth(context);
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ZBLMBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ivCover = helper.getView(R.id.iv_bg);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (screenWidth - DensityUtil.dip2px(context, 70)) / 4);
        ivCover.setLayoutParams(lp);
        // The default image is the fallback while the thumbnail loads or if it fails.
        imageLoader.displayImage(item.getThumb(), R.mipmap.img_default, ivCover);
    }
}
