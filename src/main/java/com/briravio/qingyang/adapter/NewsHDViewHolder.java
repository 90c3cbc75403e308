/*
 * Renders one NewsBean as a banner page for MZBannerView. createView inflates the page and keeps
 * its image, title, context and loader in fields, and onBind later fills those fields and wires
 * the tap, so it relies on createView having run first on the same holder. A tap opens
 * NewsWebDetailActivity with a JSON argument string.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.StringUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.bean.NewsBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class NewsHDViewHolder implements MZViewHolder<NewsBean> {
    private ImageView imageView;
    private TextView tvTitle;
    private Context mContext;
    private GlideImageLoader imageLoader;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View itemView = LayoutInflater.from(context).inflate(R.layout.banner_detial, null);
        imageView = itemView.findViewById(R.id.iv_img);
        tvTitle = itemView.findViewById(R.id.tv_title);
        mContext = context;
        imageLoader = new GlideImageLoader();
        return itemView;
    }

    @Override
    public void onBind(Context context, int position, NewsBean bean) {
        // 数据绑定
        imageLoader.displayImage(bean.getThumb(),imageView);
        tvTitle.setText(bean.getTitle());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no linkerapp link, the portal details address for the bean's id is opened
                // with needToShare false and an empty coverImg. With a linkerapp link, that link
                // is opened as is, needToShare is true and the thumbnail goes in coverImg.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title",bean.getTitle());
                jsonObject.put("url",StringUtils.isEmpty(bean.getLinkerapp()) ? ("http://web.newsportal.example/#/details?id=" + bean.getId()) : bean.getLinkerapp());
                jsonObject.put("needToShare",!StringUtils.isEmpty(bean.getLinkerapp()));
                jsonObject.put("coverImg", StringUtils.isEmpty(bean.getLinkerapp()) ? "" : bean.getThumb());
                NewsWebDetailActivity.actionStart(mContext,jsonObject.toJSONString());
            }
        });
    }
}
