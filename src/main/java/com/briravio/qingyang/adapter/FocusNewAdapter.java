/*
 * Builds a mixed feed. Each FocusNewEntity reports an item type, the constructor maps each type to
 * its own layout, and convert fills that layout by switching on the same number. Types 2 to 5 are
 * news rows using the sp, one-image, three-image and normal layouts. Type 8 is an ad carousel
 * whose pages come from ADViewHolder, and type 1 is a header holding a horizontal list built by
 * MyMatrixItemAdapter. Every row, whatever its type, opens a news detail page on tap.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.bean.FocusNewEntity;
import com.briravio.qingyang.bean.NewsBean;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.List;

public class FocusNewAdapter extends BaseMultiItemQuickAdapter<FocusNewEntity, BaseViewHolder> {

    private Context mContext;
    GlideImageLoader imageLoader;

    public FocusNewAdapter(Context context, List<FocusNewEntity> data) {
        super(data);
        // These types must match the values getItemType returns, since convert switches on the
        // same types to decide which views to fill.
        addItemType(FocusNewEntity.ITEM_NEWS_IMAGES, R.layout.item_news_three_images);
        addItemType(FocusNewEntity.ITEM_NEWS_ONE_IMAGE, R.layout.item_news_one_image);
        addItemType(FocusNewEntity.ITEM_NEWS_VIDEO, R.layout.item_news_sp_layout);
        addItemType(FocusNewEntity.ITEM_NEWS_NORMAL, R.layout.item_news_normal);
        addItemType(FocusNewEntity.ITEM_AD, R.layout.ad_layout);
        addItemType(FocusNewEntity.ITEM_COLUMN, R.layout.focus_head_layout);
        mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusNewEntity item) {
        // The listener is reset on every bind so a recycled row opens its current item. It reads
        // item.getNews() and passes a detail address built from getMedid_id, the title and a
        // noRefresh marker to actionStart as a JSON string.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://mobile.example/#/details?id=" + item.getNews().getMedid_id() + "&judge");
                jsonObject.put("title", item.getNews().getTitle());
                jsonObject.put("noRefresh", "noRefresh");
                NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });
        switch (item.getItemType()) {
            case FocusNewEntity.ITEM_AD: {
                // The carousel is reconfigured each time this row binds. setPages receives the ad
                // list and a creator that makes a fresh ADViewHolder for each page.
                MZBannerView bannerView = helper.getView(R.id.ad_banner);
                bannerView.setIndicatorVisible(true);
                bannerView.setIndicatorRes(R.drawable.bg_indicator_white, R.drawable.bg_indicator_themecolor);
                //传入广告列表和页面的创建器
                bannerView.setPages(item.getAdList(), new MZHolderCreator<ADViewHolder>() {
                    @Override
                    public ADViewHolder createViewHolder() {
                        //返回页面展示的实体类
                        return new ADViewHolder();
                    }
                });
                // start begins the carousel's automatic paging.
                bannerView.start();
            }
            break;
            case FocusNewEntity.ITEM_NEWS_ONE_IMAGE: {
                NewsBean oneImageNews = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(oneImageNews.getTitle()));
                helper.setText(R.id.tv_from, oneImageNews.getSource());
                TextView tv_top = helper.getView(R.id.tv_top);
                tv_top.setVisibility(oneImageNews.isTop() ? View.VISIBLE : View.GONE);
                // getDateline is seconds as a decimal string, scaled by 1000 to milliseconds for
                // getChatTime. A null dateline shows an empty time in every type.
                helper.setText(R.id.tv_time, oneImageNews.getDateline() == null ? "" : DateUtils.getChatTime
                        (Long.parseLong(oneImageNews.getDateline()) * 1000));
                ImageView ivThumb = helper.getView(R.id.iv_thumb);
                imageLoader.displayImage(oneImageNews.getThumb(), ivThumb);
            }
            break;
            case FocusNewEntity.ITEM_NEWS_VIDEO: {
                NewsBean videoNews = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(videoNews.getTitle()));
                helper.setText(R.id.tv_from, videoNews.getSource());
                TextView tv_top = helper.getView(R.id.tv_top);
                tv_top.setVisibility(videoNews.isTop() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_time, videoNews.getDateline() == null ? "" : DateUtils.getChatTime(
                        Long.parseLong(videoNews.getDateline()) * 1000));
                ImageView iv = helper.getView(R.id.iv_thumb);
                // The sp layout's thumbnail goes through displayImageCenterCrope, while the
                // one-image layout uses plain displayImage.
                imageLoader.displayImageCenterCrope(videoNews.getThumb(), iv);
            }
            break;
            case FocusNewEntity.ITEM_COLUMN: {
                RecyclerView rv = helper.getView(R.id.recyclerView);
                // A new LinearLayoutManager and MyMatrixItemAdapter are created on every bind of
                // the header, so the horizontal list always shows the entity's current
                // getMatrixBeans.
                rv.setLayoutManager(new LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false));
                MyMatrixItemAdapter myMatrixItemAdapter =
                        new MyMatrixItemAdapter(mContext, item.getMatrixBeans());
                rv.setAdapter(myMatrixItemAdapter);
            }
            break;
            case FocusNewEntity.ITEM_NEWS_IMAGES: {
                NewsBean imagesNews = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(imagesNews.getTitle()));
                helper.setText(R.id.tv_from, imagesNews.getSource());
                TextView tv_top = helper.getView(R.id.tv_top);
                tv_top.setVisibility(imagesNews.isTop() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_time, imagesNews.getDateline() == null ? "" : DateUtils.getChatTime
                        (Long.parseLong(imagesNews.getDateline()) * 1000));
                ImageView iv01 = helper.getView(R.id.iv_01);
                ImageView iv02 = helper.getView(R.id.iv_02);
                ImageView iv03 = helper.getView(R.id.iv_03);
                helper.getView(R.id.space_left);
                View right = helper.getView(R.id.space_right);
                List<String> pictures = imagesNews.getPictures();
                // With three or more pictures, the first three fill the slots and the third slot
                // and right spacer are shown. With exactly two, the third slot and right spacer
                // are hidden. With null, none or one, the first two slots show the default image
                // and the third slot and right spacer are hidden.
                if (pictures == null || pictures.size() < 2) {
                    imageLoader.displayImage("", iv01);
                    imageLoader.displayImage("", iv02);
                    iv03.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                }
                if (pictures != null) {
                    if (pictures.size() >= 3) {
                        imageLoader.displayImage(pictures.get(0), iv01);
                        imageLoader.displayImage(pictures.get(1), iv02);
                        imageLoader.displayImage(pictures.get(2), iv03);
                        iv03.setVisibility(View.VISIBLE);
                        right.setVisibility(View.VISIBLE);
                    } else if (pictures.size() == 2) {
                        imageLoader.displayImage(pictures.get(0), iv01);
                        imageLoader.displayImage(pictures.get(1), iv02);
                        iv03.setVisibility(View.GONE);
                        right.setVisibility(View.GONE);
                    }
                }
            }
            break;
            // This case has no braces, so its tv_top is declared in the switch scope, while the
            // other cases declare the same name inside their own blocks.
            case FocusNewEntity.ITEM_NEWS_NORMAL:
                NewsBean normalNews = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(normalNews.getTitle()));
                helper.setText(R.id.tv_from, normalNews.getSource());
                TextView tv_top = helper.getView(R.id.tv_top);
                tv_top.setVisibility(normalNews.isTop() ? View.VISIBLE : View.GONE);
                // A null dateline empties tv_time.
                if (normalNews.getDateline() != null)
                    helper.setText(R.id.tv_time, DateUtils.getChatTime
                            (Long.parseLong(normalNews.getDateline()) * 1000));
                else
                    helper.setText(R.id.tv_time, "");
                break;
        }

    }


}
