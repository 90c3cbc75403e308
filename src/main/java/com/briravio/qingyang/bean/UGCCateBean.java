/*
 * Holds one category as id, ugcTypeName and remark strings, with plain accessors and no checks.
 */
package com.briravio.qingyang.bean;

public class UGCCateBean {
    /**
     * id is a String, so compare ids with equals.
     */
    private String id;
    private String ugcTypeName;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUgcTypeName() {
        return ugcTypeName;
    }

    public void setUgcTypeName(String ugcTypeName) {
        this.ugcTypeName = ugcTypeName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
