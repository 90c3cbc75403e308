/*
 * Binds live-broadcast cards with a cover, title, hit count and start date. A status label is
 * picked by comparing the start time with the current clock. Start times are converted to
 * milliseconds before both the date formatting and the comparison.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.ZBbean;

import java.util.List;

public class ZBAdapter extends BaseQuickAdapter<ZBbean, BaseViewHolder> {
    private Context context;
    private GlideImageLoader imageLoader;

    public ZBAdapter(Context context, @Nullable List<ZBbean> data) {
        super(R.layout.item_zb_layout, data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, ZBbean item) {
        ImageView ivBg = helper.getView(R.id.iv_big);
        imageLoader.displayImage(item.getThumb(), ivBg);
        helper.setText(R.id.tv_title, item.getTitle());
        // The hit count is shown with a fixed suffix appended.
        helper.setText(R.id.tv_hits, item.getHits() + "阅");
        // start time is given in seconds
        helper.setText(R.id.tv_time, DateUtils.YearMonthDay(item.getStarttimes() * 1000L));
        String status = "";
        // A start time in the future selects the first label. A start time equal to now or in the
        // past selects the second. For example, a start 60 seconds ahead gives the first label.
        if (item.getStarttimes() * 1000L > System.currentTimeMillis()) {
            status = "筹划";
        } else {
            status = "直播";
        }
        helper.setText(R.id.tv_live_status, status);

    }
}
