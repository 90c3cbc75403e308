/*
 * Records one points entry: a remark, an updateTime string and an int credit, with plain
 * accessors.
 */
package com.briravio.qingyang.bean;

public class PointsRecordBean {
    private String remark;
    private String updateTime;
    /**
     * credit is a primitive int, so it reads 0 when never set and cannot tell absent from zero;
     * its sign is not checked.
     */
    private int credit;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
