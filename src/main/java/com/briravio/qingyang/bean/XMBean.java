package com.briravio.qingyang.bean;

/**
 * Holds one entry of the home feed's xmList as five string fields with getters and setters. It
 * stores values as given and checks none of them.
 */
public class XMBean {
    /**
     * Every field is null until set, since only the default constructor exists.
     */
    private String thumb;
    private String title;
    private String projectmarker;
    /**
     * Kept next to outlinker; nothing here decides which of the two links a caller should use.
     */
    private String datalinks;
    private String outlinker;

    public String getDatalinks() {
        return datalinks;
    }

    public void setDatalinks(String datalinks) {
        this.datalinks = datalinks;
    }

    public String getOutlinker() {
        return outlinker;
    }

    public void setOutlinker(String outlinker) {
        this.outlinker = outlinker;
    }

    public String getProjectmarker() {
        return projectmarker;
    }

    public void setProjectmarker(String projectmarker) {
        this.projectmarker = projectmarker;
    }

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

}
