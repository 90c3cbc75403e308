/*
 * Holds one video item's id, title, cate_name, dateline, shareurl, video and thumb, all as
 * strings. Because the class is Serializable and every field is a String, a whole instance can be
 * put into an Intent extra or Bundle and read back on another screen.
 */
package com.briravio.qingyang.bean;

import java.io.Serializable;

public class LmVideoBean implements Serializable {
    private String id;
    private String title;
    private String cate_name;
    /**
     * dateline stays an unparsed string; no date handling happens in this class.
     */
    private String dateline;
    private String shareurl;
    /**
     * Stored as given; this class does not check that it is a reachable address.
     */
    private String video;
    private String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
