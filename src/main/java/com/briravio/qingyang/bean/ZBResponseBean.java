/*
 * Models a paged response: activities lists the items and meta carries two ints, current and page.
 * Each ActivitiesBean has an int id, a name, an int live_status, and two nested objects. watch_url
 * is a WatchUrlBean whose only field is mobile; page is a PageBean holding live_img, start_time
 * and footer strings. All nested types are static classes with plain accessors. Every reference
 * field is null until set, so reading getWatch_url().getMobile() must check both levels.
 */
package com.briravio.qingyang.bean;

import java.util.List;

public class ZBResponseBean {
    private List<ActivitiesBean> activities;
    private MetaBean meta;

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivitiesBean> activities) {
        this.activities = activities;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public static class ActivitiesBean {
        private int id;
        private String name;
        /**
         * live_status is a raw int code; this class maps no meaning to its values.
         */
        private int live_status;
        private WatchUrlBean watch_url;
        private PageBean page;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLive_status() {
            return live_status;
        }

        public void setLive_status(int live_status) {
            this.live_status = live_status;
        }

        public WatchUrlBean getWatch_url() {
            return watch_url;
        }

        public void setWatch_url(WatchUrlBean watch_url) {
            this.watch_url = watch_url;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class WatchUrlBean {
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    public static class PageBean {
        private String live_img;
        /**
         * start_time is a String and is not parsed here, unlike ZBbean's starttimes, which is a
         * long.
         */
        private String start_time;
        private String footer;

        public String getLive_img() {
            return live_img;
        }

        public void setLive_img(String live_img) {
            this.live_img = live_img;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getFooter() {
            return footer;
        }

        public void setFooter(String footer) {
            this.footer = footer;
        }
    }

    /**
     * current and page are primitive ints, so both read 0 when not set.
     */
    public static class MetaBean {
        private int current;
        private int page;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }
}
