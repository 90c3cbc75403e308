/*
 * Binds a mixed home feed in which each HomeNewEntity's item type picks both the row layout
 * registered in the constructor and the branch of convert that fills it. The five news types share
 * the same first steps: an HTML title, the source, a pinned marker and a relative time. They then
 * differ in how they load images. The column type nests a horizontal list built from the entity's
 * XM list, and the ad type fills a banner carousel from its ad list. One GlideImageLoader, created
 * with the adapter, serves every row.
 */
package com.briravio.qingyang.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.HomeNewEntity;
import com.briravio.qingyang.bean.NewsBean;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeNewAdapter extends BaseMultiItemQuickAdapter<HomeNewEntity, BaseViewHolder> {
    private List<String> outLinkTypes = new ArrayList<>(Arrays.asList("weibo","banshifuwu","zhengfuwangzhan"));//此处添加站外协议
    GlideImageLoader imageLoader;

    public HomeNewAdapter(Context context, List<HomeNewEntity> data) {
        super(data);
        // Each item type is paired with one layout here, and convert must handle the same type
        // values, so a new row style needs both a registration here and a case below.
        addItemType(HomeNewEntity.ITEM_NEWS_IMAGES, R.layout.item_news_three_images);//三图
        addItemType(HomeNewEntity.ITEM_NEWS_ONE_IMAGE, R.layout.item_news_one_image);//左文右图
        addItemType(HomeNewEntity.ITEM_NEWS_VIDEO, R.layout.item_news_sp_layout);//视频新闻
        // The big-image type is registered by the bare value 6, and the case 6 branch in convert
        // must use the same number for these rows to be filled.
        addItemType(6, R.layout.item_news_big_img_layout);//大图新闻
        addItemType(HomeNewEntity.ITEM_NEWS_NORMAL, R.layout.item_news_normal);//纯文本

        addItemType(HomeNewEntity.ITEM_AD, R.layout.ad_layout);
        addItemType(HomeNewEntity.ITEM_COLUMN, R.layout.view_xm_layout);
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeNewEntity data) {

        // Each branch looks up views by id in the layout registered for its type, so it only works
        // with ids that layout contains; types with no case fall to default and are left unbound.
        switch (data.getItemType()) {
            case HomeNewEntity.ITEM_NEWS_NORMAL:
                NewsBean normalNews = data.getNews();
                holder.setText(R.id.tv_title, Html.fromHtml(normalNews.getTitle()));
                holder.setText(R.id.tv_from, normalNews.getSource());
                TextView tvTop = holder.getView(R.id.tv_top);
                // Visibility is set both ways on every bind because a recycled row may still show
                // the marker from an earlier pinned item.
                tvTop.setVisibility(normalNews.isTop() ?View.VISIBLE:View.GONE);
                // The dateline is read as decimal whole seconds and multiplied by 1000 for the
                // milliseconds DateUtils.getChatTime takes, so "120" becomes 120000; a null
                // dateline leaves the time blank, while non-numeric text makes Long.parseLong
                // throw.
                if (normalNews.getDateline() != null) {
                    holder.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(normalNews.getDateline()) * 1000));
                } else {
                    holder.setText(R.id.tv_time, "");
                }

                break;
            case HomeNewEntity.ITEM_NEWS_ONE_IMAGE:
                NewsBean oneImageNews = data.getNews();
                holder.setText(R.id.tv_title, Html.fromHtml(oneImageNews.getTitle()));
                holder.setText(R.id.tv_from, oneImageNews.getSource());
                TextView tv2Top = holder.getView(R.id.tv_top);
                tv2Top.setVisibility(oneImageNews.isTop() ?View.VISIBLE:View.GONE);
                // Same seconds-to-milliseconds conversion as the plain-text branch, written as one
                // expression.
                holder.setText(R.id.tv_time, oneImageNews.getDateline() == null ? "" : DateUtils.getChatTime(Long.parseLong(oneImageNews.getDateline()) * 1000));
                ImageView ivThumb = holder.getView(R.id.iv_thumb);
                // The one-image row uses the loader's default display, while the video and
                // big-image rows use the centre-crop variant.
                imageLoader.displayImage(oneImageNews.getThumb(), ivThumb);


                break;
            case HomeNewEntity.ITEM_NEWS_IMAGES:
                NewsBean imagesNews = data.getNews();
                holder.setText(R.id.tv_title, Html.fromHtml(imagesNews.getTitle()));
                holder.setText(R.id.tv_from, imagesNews.getSource());
                TextView tv3Top = holder.getView(R.id.tv_top);
                tv3Top.setVisibility(imagesNews.isTop() ?View.VISIBLE:View.GONE);
                holder.setText(R.id.tv_time, imagesNews.getDateline() == null ? "" : DateUtils.getChatTime(Long.parseLong(imagesNews.getDateline()) * 1000));

                ImageView iv_01 = holder.getView(R.id.iv_01);
                ImageView iv_02 = holder.getView(R.id.iv_02);
                ImageView iv_03 = holder.getView(R.id.iv_03);
                View space_left = holder.getView(R.id.space_left);
                View space_right = holder.getView(R.id.space_right);
                List<String> pictures = imagesNews.getPictures();
                // Fewer than two pictures, null included, blanks the first two slots by loading an
                // empty path and hides the third slot with its right spacer; a single picture
                // therefore shows two empty slots, because neither branch below handles a size of
                // one.
                if (pictures == null || pictures.size() < 2) {
                    imageLoader.displayImage("", iv_01);
                    imageLoader.displayImage("", iv_02);
                    iv_03.setVisibility(View.GONE);
                    space_right.setVisibility(View.GONE);
                }
                if (pictures != null) {
                    // Three or more pictures fill the slots from the first three entries and
                    // ignore the rest. The third slot and its spacer are made visible again in
                    // case a recycled row had hidden them.
                    if (pictures.size() >= 3) {
                        imageLoader.displayImage(pictures.get(0), iv_01);
                        imageLoader.displayImage(pictures.get(1), iv_02);
                        imageLoader.displayImage(pictures.get(2), iv_03);
                        iv_03.setVisibility(View.VISIBLE);
                        space_right.setVisibility(View.VISIBLE);

                    } else if (pictures.size() == 2) {
                        imageLoader.displayImage(pictures.get(0), iv_01);
                        imageLoader.displayImage(pictures.get(1), iv_02);
                        iv_03.setVisibility(View.GONE);
                        space_right.setVisibility(View.GONE);
                    }
                }

                break;
            case HomeNewEntity.ITEM_NEWS_VIDEO:
                NewsBean videoNews = data.getNews();
                holder.setText(R.id.tv_title, Html.fromHtml(videoNews.getTitle()));
                holder.setText(R.id.tv_from, videoNews.getSource());
                TextView tv5Top = holder.getView(R.id.tv_top);
                tv5Top.setVisibility(videoNews.isTop() ?View.VISIBLE:View.GONE);
                holder.setText(R.id.tv_time, videoNews.getDateline() == null ? "" : DateUtils.getChatTime(Long.parseLong(videoNews.getDateline()) * 1000));
                ImageView iv_thumb = holder.getView(R.id.iv_thumb);
                imageLoader.displayImageCenterCrope(videoNews.getThumb(), iv_thumb);

                break;
            case 6:
                NewsBean bigImgNews = data.getNews();
                holder.setText(R.id.tv_title, Html.fromHtml(bigImgNews.getTitle()));
                holder.setText(R.id.tv_from, bigImgNews.getSource());
                TextView tv6Top = holder.getView(R.id.tv_top);
                tv6Top.setVisibility(bigImgNews.isTop() ?View.VISIBLE:View.GONE);
                holder.setText(R.id.tv_time, bigImgNews.getDateline() == null ? "" : DateUtils.getChatTime(Long.parseLong(bigImgNews.getDateline()) * 1000));
                ImageView iv_bigThumb = holder.getView(R.id.iv_thumb);
                imageLoader.displayImageCenterCrope(bigImgNews.getThumb(), iv_bigThumb);

                break;
            case HomeNewEntity.ITEM_COLUMN:
                LinearLayout ll_xm = holder.getView(R.id.ll_xm);

                RecyclerView rv_view = holder.getView(R.id.recyclerView);
                // A new horizontal layout manager and XMAdapter are made on every bind, so a
                // recycled row always shows the current entity's XM list.
                rv_view.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL,false));

                XMAdapter xmAdapter = new XMAdapter(mContext, data.getXmList());
                rv_view.setAdapter(xmAdapter);

                break;
            case HomeNewEntity.ITEM_AD:
                MZBannerView banner =  holder.getView(R.id.ad_banner);
                banner.setIndicatorVisible(true);
                banner.setIndicatorRes(R.drawable.bg_indicator_white, R.drawable.bg_indicator_themecolor);

                // Each banner page gets its own ADViewHolder from this creator, and the pages come
                // from the entity's ad list.
                banner.setPages(data.getAdList(), new MZHolderCreator<ADViewHolder>() {
                    @Override
                    public ADViewHolder createViewHolder() {
                        return new ADViewHolder();
                    }
                });
                // Start is called only after the pages are set, so the carousel runs on the new ad
                // list.
                banner.start();
                break;

            default:
                break;
        }
    }
}
