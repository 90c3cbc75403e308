/*
 * Binds live-stream entries to cards showing a title, a category and a cover image. Each card's
 * content area is sized by a flag fixed at construction.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DensityUtil;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.LivePlayListBean;

import java.util.List;

public class ChildZBListAdapter extends BaseQuickAdapter<LivePlayListBean, BaseViewHolder> {
    private Context context;
    GlideImageLoader imageLoader;
    private int flag = 0;

    // flag 0: 120dp high items; otherwise 185dp high items without category
    public ChildZBListAdapter(Context context, @Nullable List<LivePlayListBean> data, int flag) {
        super(R.layout.child_zb_item, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, LivePlayListBean item) {
        helper.getLayoutPosition();
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ivCover = helper.getView(R.id.iv_big);
        helper.setText(R.id.tv_cate, item.getCate_name());
        imageLoader.displayImage(item.getThumb(), R.mipmap.img_default, ivCover);
        helper.setVisible(R.id.ll_status, false);
        RelativeLayout rlContent = helper.getView(R.id.rl_content);
        LinearLayout.LayoutParams lp;
        // The height is reapplied on every bind because rows are recycled. Flag 0 gives a 120dp
        // content area with the category visible, and any other value gives 185dp and hides the
        // category. The dp value is converted to pixels for the screen before use.
        if (flag == 0) {
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 120));
        } else {
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 185));
            helper.setVisible(R.id.tv_cate, false);
        }
        // New LinearLayout.LayoutParams replace the old ones, so rl_content keeps only the width
        // and height set here.
        rlContent.setLayoutParams(lp);
    }
}
