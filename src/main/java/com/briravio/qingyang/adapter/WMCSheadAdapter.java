/*
 * Displays header thumbnails for title tabs at a fixed size: 130dp wide, with the height at a
 * 129:224 ratio of that width. One LayoutParams object is made in the constructor and assigned to
 * the image of every row. Missing thumbnails show the default image.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.TitleTabBean;

import java.util.List;

public class WMCSheadAdapter extends BaseQuickAdapter<TitleTabBean, BaseViewHolder> {

    private Context context;
    private GlideImageLoader imageLoader;
    private LinearLayout.LayoutParams lp;

    public WMCSheadAdapter(Context context, @Nullable List<TitleTabBean> data) {
        super(R.layout.item_wmcs_head_layout, data);
        this.context = context;

        imageLoader = new GlideImageLoader();
        // The multiply comes before the divide, so integer math keeps precision. At a density of
        // 3, the width is 390px and the height is 390 * 129 / 224 = 224px, after truncation.
        lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(130), DensityUtil.dp2px(130) * 129 / 224);
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleTabBean item) {
        ImageView iv = helper.getView(R.id.iv);
        // The same LayoutParams instance is set on every row's image.
        iv.setLayoutParams(lp);

        // An empty thumb URL skips the loader and shows the default image directly.
        if (!StringUtils.isEmpty(item.getThumb())) {
            imageLoader.displayImage(item.getThumb(), R.mipmap.img_default, iv);
        } else {
            iv.setImageResource(R.mipmap.img_default);
        }

    }
}
