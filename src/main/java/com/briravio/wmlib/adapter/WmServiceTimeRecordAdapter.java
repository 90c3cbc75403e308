/*
 * Binds service time records to list rows through BaseQuickAdapter, reusing the points record row
 * layout and its three text views.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.ServiceTimeRecordBean;

import java.util.List;

/**
 * 服务时长列表
 * */
public class WmServiceTimeRecordAdapter extends BaseQuickAdapter<ServiceTimeRecordBean, BaseViewHolder> {

    private Context context;
    public WmServiceTimeRecordAdapter(Context mContext, @Nullable List<ServiceTimeRecordBean> data) {
        super(R.layout.wm_item_points_record_layout, data);
        this.context = mContext;
    }

    /**
     * Name, creation time and server time fill the description, time and value views; the server
     * time gets a plus prefix, so 2 is shown as "+2".
     */
    @Override
    protected void convert(BaseViewHolder helper, ServiceTimeRecordBean item) {
        helper.setText(R.id.tv_record_decribe, item.getName());
        helper.setText(R.id.tv_record_time, item.getCreatedTime());
        helper.setText(R.id.tv_add_value, "+" + item.getServerTime());
    }
}
