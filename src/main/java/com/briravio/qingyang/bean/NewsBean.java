/*
 * Carries one news item: id, title, source and dateline, the media fields thumb, pictures and
 * video, the link strings outlinker and linkerapp, medid_id, and a top flag. The class is
 * Serializable, so an instance can travel in an Intent extra. That works only while the runtime
 * pictures list is itself serializable, as ArrayList is.
 */
package com.briravio.qingyang.bean;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {
    private String id;
    private String title;
    private String source;
    private String dateline;
    private String thumb;
    private String outlinker;
    private String medid_id;
    /**
     * A primitive boolean defaults to false, so an item never marked reads as not top.
     */
    private boolean top;
    /**
     * Null until set. getPictures hands back this same instance, so a caller that edits it changes
     * the bean.
     */
    private List<String> pictures;
    private String linkerapp;
    private String video;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getOutlinker() {
        return outlinker;
    }

    public void setOutlinker(String outlinker) {
        this.outlinker = outlinker;
    }

    public String getMedid_id() {
        return medid_id;
    }

    public void setMedid_id(String medid_id) {
        this.medid_id = medid_id;
    }

    /**
     * isTop is the boolean getter form for the field top.
     */
    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getLinkerapp() {
        return linkerapp;
    }

    public void setLinkerapp(String linkerapp) {
        this.linkerapp = linkerapp;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
