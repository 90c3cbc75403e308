/*
 * Wraps one entry of the home feed list with a type code and up to three payloads: a news item, an
 * ad list, and an XMBean list. Each constructor fills only the fields for one shape of entry and
 * leaves the rest null, so readers must check the type before using a getter. getItemType returns
 * the code for a multi-item adapter, and setType can change it after construction.
 */
package com.briravio.qingyang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeNewEntity implements MultiItemEntity {
    public static final int ITEM_BANNER = 0; //轮播图
    public static final int ITEM_COLUMN = 1;
    public static final int ITEM_NEWS_VIDEO = 2;  //视频
    public static final int ITEM_NEWS_ONE_IMAGE = 3;  //单图文
    public static final int ITEM_NEWS_IMAGES = 4;   //三图片
    public static final int ITEM_NEWS_NORMAL = 5;   //普通文章
    public static final int ITEM_IMGS = 6;   //图集
    public static final int ITEM_ZB = 7;   //直播
    public static final int ITEM_AD = 8;   //广告

    /**
     * Boxed Integer; a null value makes getItemType throw on unboxing.
     */
    private Integer type;
    private NewsBean news;
    private List<NewsBean> adList;
    private List<XMBean> xmList;

    /**
     * For single-article entries; adList and xmList stay null.
     */
    public HomeNewEntity(Integer type,NewsBean news) {
        this.type = type;
        this.news = news;
    }

    /**
     * For entries built only from a news list, such as banners or ads; news and xmList stay null.
     */
    public HomeNewEntity(Integer type, List<NewsBean> adList) {
        this.type = type;
        this.adList = adList;
    }

    /**
     * Sets every payload at once; it is the only constructor that fills xmList.
     */
    public HomeNewEntity(Integer type, List<XMBean> xmList, NewsBean news, List<NewsBean> adList) {
        this.type = type;
        this.xmList = xmList;
        this.news = news;
        this.adList = adList;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Changing the type after the entry is in an adapter affects which layout is chosen only once
     * that row is bound again.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public List<NewsBean> getAdList() {
        return adList;
    }

    public void setAdList(List<NewsBean> adList) {
        this.adList = adList;
    }

    public List<XMBean> getXmList() {
        return xmList;
    }

    public void setXmList(List<XMBean> xmList) {
        this.xmList = xmList;
    }

    @Override
    public int getItemType() {
        return this.type;
    }
}
