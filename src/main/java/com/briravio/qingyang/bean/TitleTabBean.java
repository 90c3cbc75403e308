package com.briravio.qingyang.bean;

/**
 * Holds one title-tab entry as seven string fields with getters and setters and no validation.
 * Five of them (thumb, title, projectmarker, datalinks, outlinker) also appear in XMBean, while id
 * and token appear only here.
 */
public class TitleTabBean {
    /**
     * Only the implicit no-argument constructor exists, so every field is null until its setter
     * runs or data is loaded into it.
     */
    private String id;
    private String title;
    private String projectmarker;
    private String datalinks;
    /**
     * Stored and returned as given; no code here reads or checks it.
     */
    private String token;
    private String outlinker;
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

    public String getProjectmarker() {
        return projectmarker;
    }

    public void setProjectmarker(String projectmarker) {
        this.projectmarker = projectmarker;
    }

    public String getDatalinks() {
        return datalinks;
    }

    public void setDatalinks(String datalinks) {
        this.datalinks = datalinks;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOutlinker() {
        return outlinker;
    }

    public void setOutlinker(String outlinker) {
        this.outlinker = outlinker;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
