/*
 * Wraps one entry of a mixed-type feed list, holding a type code plus whichever payload that type
 * needs: a single news item, a list of ads, or a list of MatrixBean entries. getItemType returns
 * the stored code so a multi-item adapter can choose the row layout, which makes the constant
 * given at construction the only link between an entry and its view.
 */
package com.briravio.qingyang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FocusNewEntity implements MultiItemEntity {
    public static final int ITEM_BANNER = 0; //轮播图
    /**
     * Has no descriptive comment; its value 1 sits between the banner and video codes.
     */
    public static final int ITEM_COLUMN = 1;
    public static final int ITEM_NEWS_VIDEO = 2;  //视频
    public static final int ITEM_NEWS_ONE_IMAGE = 3;  //单图文
    public static final int ITEM_NEWS_IMAGES = 4;   //三图片
    public static final int ITEM_NEWS_NORMAL = 5;   //普通文章
    public static final int ITEM_IMGS = 6;   //图集
    public static final int ITEM_ZB = 7;   //直播
    public static final int ITEM_AD = 8;   //广告

    /**
     * Boxed Integer, so a null passed to the constructor makes getItemType throw when it unboxes.
     */
    private Integer type;
    private NewsBean news;
    private List<NewsBean> adList;
    private List<MatrixBean> matrixBeans;

    /**
     * All four references are stored as given; payloads that the chosen type does not use are
     * normally passed as null.
     */
    public FocusNewEntity( Integer type,NewsBean news,List<NewsBean> adList,List<MatrixBean> matrixBeans) {
        this.type = type;
        this.news = news;
        this.adList = adList;
        this.matrixBeans = matrixBeans;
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

    public List<MatrixBean> getMatrixBeans() {
        return matrixBeans;
    }

    public void setMatrixBeans(List<MatrixBean> matrixBeans) {
        this.matrixBeans = matrixBeans;
    }

    @Override
    public int getItemType() {
        // Unboxes type; no setter exists, so the code fixed here cannot change later.
        return this.type;
    }
}
