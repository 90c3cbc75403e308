/*
 * Binds points records to list rows through BaseQuickAdapter, filling each row with the record's
 * score name, creation time and score.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.PointsRecordListBean;

import java.util.List;

public class WmPointsRecordAdapter extends BaseQuickAdapter<PointsRecordListBean, BaseViewHolder> {
    private Context context;
    public WmPointsRecordAdapter(Context mContext, @Nullable List<PointsRecordListBean> data) {
        super(R.layout.wm_item_points_record_layout, data);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsRecordListBean item) {
        helper.setText(R.id.tv_record_decribe, item.getScoreName());
        helper.setText(R.id.tv_record_time, item.getCreatedTime());
        // The score gets a plus prefix before display, so a score of 5 is shown as "+5".
        helper.setText(R.id.tv_add_value, "+" + item.getScore());
    }
}
