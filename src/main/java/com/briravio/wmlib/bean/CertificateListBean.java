/*
 * Holds one row of a volunteer certificate list as a serializable bean; each field has a plain
 * getter and setter with no checks or conversion, so a value comes back exactly as it was set. The
 * status is a raw int, while the certificate number and both times stay strings, so the code that
 * reads them decides their format and meaning.
 */
package com.briravio.wmlib.bean;

import java.io.Serializable;

/**
 * 志愿者证件列表
 */
public class CertificateListBean implements Serializable {
    private int id;//志愿者证件id
    private int certificateTypeId;//证件类型id
    private String certificateTypeName;//证件类型名称
    /**
     * Plain int with no range check; it reads 0 until a value is set.
     */
    private int certificateStatus;//证件状态
    /**
     * Held as a String rather than a number, so leading zeros or letters in the certificate number
     * are kept as given.
     */
    private String certificateCount;//志愿者证件编号
    private String createTime;//申请时间
    /**
     * Null until set, as with every String field here.
     */
    private String aduitTime;//审核时间
    private String aduitText;//原因

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCertificateTypeId() {
        return certificateTypeId;
    }

    public void setCertificateTypeId(int certificateTypeId) {
        this.certificateTypeId = certificateTypeId;
    }

    public String getCertificateTypeName() {
        return certificateTypeName;
    }

    public void setCertificateTypeName(String certificateTypeName) {
        this.certificateTypeName = certificateTypeName;
    }

    public int getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(int certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public String getCertificateCount() {
        return certificateCount;
    }

    public void setCertificateCount(String certificateCount) {
        this.certificateCount = certificateCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAduitTime() {
        return aduitTime;
    }

    public void setAduitTime(String aduitTime) {
        this.aduitTime = aduitTime;
    }

    public String getAduitText() {
        return aduitText;
    }

    public void setAduitText(String aduitText) {
        this.aduitText = aduitText;
    }
}
