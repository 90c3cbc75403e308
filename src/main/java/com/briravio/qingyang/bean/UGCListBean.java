/*
 * Models one item: the int ugcId, avatar and alias, createTime, textContent, ugcTypeName,
 * position, an isParse flag, the media strings picUrl, thumb and videoUrl, sharedUrl, and two
 * nested lists, memberList and commentList. The whole object graph is Serializable, both nested
 * classes included. An item with its lists can therefore go in an Intent extra, provided the
 * runtime list objects are serializable too. The getters return the stored lists themselves, so
 * changes made through them show up in this bean.
 */
package com.briravio.qingyang.bean;

import java.io.Serializable;
import java.util.List;

public class UGCListBean implements Serializable {
    /**
     * A primitive int, 0 until set.
     */
    private int ugcId;
    private String avatar;
    private String alias;
    private String createTime;
    private String textContent;
    private String ugcTypeName;
    /**
     * Because the field name already starts with is, the getter comes out as isIsParse; the flag
     * defaults to false.
     */
    private boolean isParse;
    private String position;
    private List<MemberListBean> memberList;
    /**
     * This CommentListBean is the nested class below, not the top-level
     * com.briravio.qingyang.bean.CommentListBean, which has a different shape. Inside this file
     * the simple name resolves to the nested one.
     */
    private List<CommentListBean> commentList;
    private String picUrl;
    private String thumb;
    private String videoUrl;
    private String sharedUrl;

    public int getUgcId() {
        return ugcId;
    }

    public void setUgcId(int ugcId) {
        this.ugcId = ugcId;
    }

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getUgcTypeName() {
        return ugcTypeName;
    }

    public void setUgcTypeName(String ugcTypeName) {
        this.ugcTypeName = ugcTypeName;
    }

    public boolean isIsParse() {
        return isParse;
    }

    public void setIsParse(boolean isParse) {
        this.isParse = isParse;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberListBean> memberList) {
        this.memberList = memberList;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public void setSharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }

    /**
     * Must stay Serializable: serializing a UGCListBean throws NotSerializableException if any
     * element of memberList is not serializable.
     */
    public static class MemberListBean implements Serializable {
        private String avatar;
        private String alias;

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
    }

    /**
     * Shadows the top-level CommentListBean of this package, so outside this file refer to it as
     * UGCListBean.CommentListBean. It is Serializable for the same reason as MemberListBean.
     */
    public static class CommentListBean implements Serializable {
        private String creatorName;
        private String content;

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
    }
}
