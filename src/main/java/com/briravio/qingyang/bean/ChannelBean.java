/*
 * Holds one entry of four strings (thumb, title, zhibourl and adjudge) with a getter and setter
 * each. Every field starts null, and nothing validates or converts the values.
 */
package com.briravio.qingyang.bean;

public class ChannelBean {
    private String thumb;
    private String title;
    /**
     * Kept as a raw string; no URL parsing or checking happens here.
     */
    private String zhibourl;
    private String adjudge;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZhibourl() {
        return zhibourl;
    }

    public void setZhibourl(String zhibourl) {
        this.zhibourl = zhibourl;
    }

    public String getAdjudge() {
        return adjudge;
    }

    public void setAdjudge(String adjudge) {
        this.adjudge = adjudge;
    }
}
