/*
 * Represents one comment with id, photo, creatorName, content and createTime, plus
 * commentEntityList holding CommentEntityListBean items. Each of those items has its own
 * creatorName, a parentName and content. The nesting is one level deep: an inner item has no list
 * of its own, so deeper exchanges can only sit in this flat list, told apart by parentName.
 */
package com.briravio.qingyang.bean;

import java.util.List;

public class VideoCommentListBean {
    private String id;
    private String photo;
    private String creatorName;
    private String content;
    /**
     * Kept as a raw string; formatting is left to callers.
     */
    private String createTime;
    /**
     * Null until set, so callers must check before iterating; the getter returns the stored list
     * itself.
     */
    private List<CommentEntityListBean> commentEntityList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<CommentEntityListBean> getCommentEntityList() {
        return commentEntityList;
    }

    public void setCommentEntityList(List<CommentEntityListBean> commentEntityList) {
        this.commentEntityList = commentEntityList;
    }

    public static class CommentEntityListBean {
        private String creatorName;
        /**
         * Names the person this entry addresses; it may differ from the outer creatorName.
         */
        private String parentName;
        private String content;

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
