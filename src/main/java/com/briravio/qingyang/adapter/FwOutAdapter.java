/*
 * Binds service categories. Each row shows the category title above a nested four-column grid of
 * its entries, rendered by FwInnerAdapter.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.FwBean;

import java.util.List;

public class FwOutAdapter extends BaseQuickAdapter<FwBean, BaseViewHolder> {

    private Context context;

    public FwOutAdapter(Context context, @Nullable List<FwBean> data) {
        super(R.layout.item_fw_out_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FwBean item) {
        helper.setText(R.id.tv_title, item.getCatetitle());
        RecyclerView recyclerView = helper.getView(R.id.rv_data);
        // A fresh GridLayoutManager and FwInnerAdapter are made on every bind, so a recycled row
        // always shows the entries of the category it is bound to now.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        FwInnerAdapter fwInnerAdapter = new FwInnerAdapter(context, item.getList());
        recyclerView.setAdapter(fwInnerAdapter);
    }
}
