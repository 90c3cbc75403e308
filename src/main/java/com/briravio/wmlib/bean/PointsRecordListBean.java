/*
 * Data holder for one points record: the entry's name, its creation time kept as a string, and the
 * points amount; accessors only, with no checks.
 */
package com.briravio.wmlib.bean;

public class PointsRecordListBean {
    private String scoreName;
    private String createdTime;
    private int score;

    public String getScoreName() {
        return scoreName;
    }

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
