/*
 * Holds a title and a source string with plain accessors; both are null until set and are not
 * validated.
 */
package com.briravio.qingyang.bean;

public class DouYinBean {
    private String title;
    private String source;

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
}
