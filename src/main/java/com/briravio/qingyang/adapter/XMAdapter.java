/*
 * Shows project entries as an icon and a title. Tapping a row opens a web detail screen only when
 * the entry has an outbound link. The screen receives a JSON string with the title, the URL and a
 * flag that hides the title bar for one project marker value.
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
import com.briravio.common.utils.StringUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.bean.XMBean;

import java.util.List;

public class XMAdapter extends BaseQuickAdapter<XMBean, BaseViewHolder> {

    private Context context;
    private GlideImageLoader imageLoader;

    public XMAdapter(Context context, @Nullable List<XMBean> data) {
        super(R.layout.item_xm_layout, data);
        this.context = context;

        this.imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, XMBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        imageLoader.displayImage(item.getThumb(), ivIcon);

        helper.setText(R.id.tv_title,item.getTitle());

        // The listener is set again on every bind, so the row always captures the item it
        // currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Entries with an empty link ignore taps.
                if (!StringUtils.isEmpty(item.getOutlinker())) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("title", item.getTitle());
                    jsonObject.put("url", item.getOutlinker());
                    // Calling equals on the literal is null-safe. The flag is true only for that
                    // exact marker value.
                    jsonObject.put("isHideTitle","fuping".equals(item.getProjectmarker()));
                    // All arguments are passed to the activity as one serialized JSON string.
                    NewsWebDetailActivity.actionStart(context, jsonObject.toJSONString());
                }
            }
        });

    }
}
