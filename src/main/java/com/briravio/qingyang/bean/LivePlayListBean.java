/*
 * Describes one list item by id, title, cate_name and thumb, all strings with plain accessors.
 */
package com.briravio.qingyang.bean;

public class LivePlayListBean {
    /**
     * id is a String, so ids compare with equals rather than ==, and no numeric parsing happens
     * here.
     */
    private String id;
    private String title;
    private String cate_name;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
