/*
 * Holds thumb, title and datalinker strings for one item, with a getter and setter each and no
 * checks.
 */
package com.briravio.qingyang.bean;

public class LMBean {
    private String thumb;
    private String title;
    /**
     * Kept as an unparsed string.
     */
    private String datalinker;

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

    public String getDatalinker() {
        return datalinker;
    }

    public void setDatalinker(String datalinker) {
        this.datalinker = datalinker;
    }
}
