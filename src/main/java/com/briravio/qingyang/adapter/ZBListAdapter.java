/*
 * Renders each live-activity entry as a home_zb_item row in a BaseQuickAdapter list. For every
 * bound row, convert sets the name as title, loads the page's live_img cover through one shared
 * GlideImageLoader, and picks one of three status icons. A live_status of 1 shows the playing icon
 * directly; any other status compares the current time with the page's start_time to pick between
 * the other two icons.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.ZBResponseBean;

import java.util.List;

public class ZBListAdapter extends BaseQuickAdapter<ZBResponseBean.ActivitiesBean, BaseViewHolder> {
    private Context context;
    GlideImageLoader imageLoader;

    public ZBListAdapter(Context context, @Nullable List<ZBResponseBean.ActivitiesBean> data) {
        // BaseQuickAdapter inflates this layout for each row and calls convert with the matching
        // element of data.
        super(R.layout.home_zb_item,data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ZBResponseBean.ActivitiesBean item) {
        helper.getLayoutPosition();
        helper.setText(R.id.tv_title,item.getName());
        ImageView imageView= helper.getView(R.id.iv_big);
        ImageView statusImg = helper.getView(R.id.iv_status);
        // Set on every bind, so the icon is shown whatever state a reused row view had before.
        statusImg.setVisibility(View.VISIBLE);
        // getPage() is dereferenced here and below, so an item with no page object throws a
        // NullPointerException.
        imageLoader.displayImage(item.getPage().getLive_img(),R.mipmap.img_default,imageView);
        // Only status 1 skips the time check; every other value, including 0 or an unknown code,
        // goes to the comparison branch.
        if (item.getLive_status() == 1) {
            statusImg.setImageResource(R.mipmap.icon_status_playing);
        } else {
            // The current time is formatted with getTime2 so that timeCompare gets two strings to
            // compare against the page's start_time.
            String now = DateUtils.getTime2(System.currentTimeMillis());
            int compareTime = DateUtils.timeCompare(now,item.getPage().getStart_time());
            // A result of 1 picks icon_status_jjbf; any other result picks icon_status_hf.
            if(compareTime == 1)
            {
                statusImg.setImageResource(R.mipmap.icon_status_jjbf);
            }else {
                statusImg.setImageResource(R.mipmap.icon_status_hf);
            }
        }
    }
}
