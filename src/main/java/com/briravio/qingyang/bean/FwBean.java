/*
 * Groups items under one category: catetitle labels the group and list holds its ListBean entries,
 * each with thumb, title and outlink strings. getList returns the stored list itself, so edits
 * made through it change this bean.
 */
package com.briravio.qingyang.bean;

import java.util.List;

public class FwBean {
    private String catetitle;
    private List<ListBean> list;

    public String getCatetitle() {
        return catetitle;
    }

    public void setCatetitle(String catetitle) {
        this.catetitle = catetitle;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry of the group; outlink is stored exactly as given, not parsed or checked.
     */
    public static class ListBean {
        private String thumb;
        private String title;
        private String outlink;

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

        public String getOutlink() {
            return outlink;
        }

        public void setOutlink(String outlink) {
            this.outlink = outlink;
        }
    }
}
