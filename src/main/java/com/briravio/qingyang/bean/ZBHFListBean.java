/*
 * Pairs an int resID with a title string. Both are set once in the constructor and there are no
 * setters, so instances are read-only after creation.
 */
package com.briravio.qingyang.bean;

public class ZBHFListBean {
    private int resID;
    private String title;

    public ZBHFListBean(int resID, String title) {
        this.resID = resID;
        this.title = title;
    }

    public int getResID() {
        return resID;
    }

    public String getTitle() {
        return title;
    }
}
