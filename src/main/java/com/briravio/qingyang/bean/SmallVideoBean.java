/*
 * Describes one short video: ugcId, videoUrl, thumb, textContent, avatar, alias, a parse flag and
 * parseCount. It is Serializable, so it can be passed between screens in an Intent or Bundle. The
 * flag and the count are set independently, and nothing here keeps them in step.
 */
package com.briravio.qingyang.bean;

import java.io.Serializable;

public class SmallVideoBean implements Serializable {
    /**
     * A primitive int reads 0 when unset, so 0 cannot be told apart from a missing id.
     */
    private int ugcId;
    private String videoUrl;
    private String textContent;
    /**
     * The accessors are isParse and setParse; the flag defaults to false.
     */
    private boolean parse;
    private String thumb;
    private String avatar;
    private String alias;
    /**
     * Changing parse does not adjust this count, so a caller toggling one must update the other.
     */
    private int parseCount;

    public int getUgcId() {
        return ugcId;
    }

    public void setUgcId(int ugcId) {
        this.ugcId = ugcId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public boolean isParse() {
        return parse;
    }

    public void setParse(boolean parse) {
        this.parse = parse;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public int getParseCount() {
        return parseCount;
    }

    public void setParseCount(int parseCount) {
        this.parseCount = parseCount;
    }
}
