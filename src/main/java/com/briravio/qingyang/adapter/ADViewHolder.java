/*
 * Supplies one page of an ad carousel. createView inflates the page and keeps its image and title
 * views in fields, and onBind later fills them from a NewsBean, so createView must run first on
 * the same holder. Tapping the image opens the ad's link in the news web detail screen.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.bean.NewsBean;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class ADViewHolder implements MZViewHolder<NewsBean> {

    private ImageView imageView;
    private TextView tvTitle;
    private Context mContext;
    private GlideImageLoader imageLoader;

    @Override
    public View createView(Context context) {
        // 返回页面布局文件
        View view= LayoutInflater.from(context).inflate(R.layout.banner_detial,null);
        imageView=view.findViewById(R.id.iv_img);
        tvTitle=view.findViewById(R.id.tv_title);
        // The title is hidden here even though onBind still sets its text, so banner pages show
        // only the image.
        tvTitle.setVisibility(View.GONE);
        mContext=context;
        imageLoader=new GlideImageLoader();
        return view;
    }

    @Override
    public void onBind(Context context, int position, NewsBean data) {
        imageLoader.displayImage(data.getThumb(),imageView);
        tvTitle.setText(data.getTitle());
        // The click packs the title, outlinker address, thumb and a fixed fromFlag into a JSON
        // string, which is the form actionStart takes. mContext comes from createView.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("title",data.getTitle());
                jsonObject.put("url",data.getOutlinker());
                jsonObject.put("coverImg",data.getThumb());
                jsonObject.put("fromFlag","guanggaofenxiang");
                NewsWebDetailActivity.actionStart(mContext,jsonObject.toJSONString());
            }
        });
    }

}
