/*
 * Models a paged comment response. The outer object wraps one ContentBean, which carries pageid
 * and totalpage, a total, and the page's rows as a list of RslistBean. Values only pass through
 * getters and setters; no paging logic or bounds checks live here, and every reference is null
 * until set.
 */
package com.briravio.qingyang.bean;

import java.util.List;

public class CommentListBean {
    /**
     * Null until set, so callers reading getContent().getRslist() must check both levels before
     * iterating.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private int pageid;
        private int totalpage;
        /**
         * total is a String while pageid and totalpage are ints, so a caller needing a numeric
         * count must parse it.
         */
        private String total;
        private List<RslistBean> rslist;

        public int getPageid() {
            return pageid;
        }

        public void setPageid(int pageid) {
            this.pageid = pageid;
        }

        public int getTotalpage() {
            return totalpage;
        }

        public void setTotalpage(int totalpage) {
            this.totalpage = totalpage;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<RslistBean> getRslist() {
            return rslist;
        }

        public void setRslist(List<RslistBean> rslist) {
            this.rslist = rslist;
        }

        /**
         * One row: avatar, alias, content and addtime, all strings. addtime is kept unparsed, and
         * formatting is left to callers.
         */
        public static class RslistBean {
            private String avatar;
            private String alias;
            private String content;
            private String addtime;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }
        }
    }
}
