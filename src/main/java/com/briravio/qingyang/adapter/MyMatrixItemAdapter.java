/*
 * Shows each MatrixBean as an icon-and-name row and opens that matrix's page in
 * NewsWebDetailActivity when the row is tapped. The activity receives its arguments as one JSON
 * string built at click time.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.bean.MatrixBean;

import java.util.List;

//我的矩阵item 适配器
public class MyMatrixItemAdapter extends BaseQuickAdapter<MatrixBean,BaseViewHolder> {
    private Context context;
    private GlideImageLoader imageLoader;

    public MyMatrixItemAdapter(Context context, @Nullable List<MatrixBean> data) {
        super(R.layout.item_matrix_layout,data);
        this.context = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, MatrixBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        imageLoader.displayImage(item.getMatrixIcon(),ivIcon);
        helper.setText(R.id.tv_title,item.getMatrixName());
        // The listener is attached again on every bind, so a recycled row opens the matrix it
        // currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JSON carries the matrix name as title and a portal everyPlace address whose
                // matrixId query is the bean's id, so id 12 ends the address with matrixId=12.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title",item.getMatrixName());
                jsonObject.put("url","http://web.newsportal.example/#/everyPlace?matrixId=" + item.getId());
                NewsWebDetailActivity.actionStart(context,jsonObject.toJSONString());
            }
        });
    }
}
