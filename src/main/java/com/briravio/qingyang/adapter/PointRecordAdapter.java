/*
 * Lists points records, showing each remark, its update time and a signed credit value coloured by
 * its sign.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.PointsRecordBean;

import java.util.List;

public class PointRecordAdapter extends BaseQuickAdapter<PointsRecordBean,BaseViewHolder> {
    private Context context;

    public PointRecordAdapter(Context context,@Nullable List<PointsRecordBean> data) {
        super(R.layout.item_points_record_layout,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsRecordBean item) {
        helper.setText(R.id.tv_event,item.getRemark());
        helper.setText(R.id.tv_date,item.getUpdateTime());
        String txtColor = "";
        TextView tvValue = helper.getView(R.id.tv_point_value);

        // Only a positive credit gets a plus sign and green; zero and negatives are red with no
        // added sign, so 5 shows "+5", 0 shows "0" and -3 shows "-3".
        if(item.getCredit() > 0){
            txtColor = "#4DB94F";
            tvValue.setText("+" + item.getCredit());
        }else {
            txtColor = "#e50303";
            tvValue.setText(item.getCredit() + "");
        }
        // The colour is set on every bind, so a recycled row never keeps the previous record's
        // colour.
        tvValue.setTextColor(Color.parseColor(txtColor));
    }
}
