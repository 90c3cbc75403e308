/*
 * Data holder that pairs a certificate type's numeric id with its name; plain accessors with no
 * checks.
 */
package com.briravio.wmlib.bean;

public class ZSCateListBean {
    private int id;
    private String certificateTypeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCertificateTypeName() {
        return certificateTypeName;
    }

    public void setCertificateTypeName(String certificateTypeName) {
        this.certificateTypeName = certificateTypeName;
    }
}
