/*
 * Serializable certificate record with six string fields. Name, number and type have setters; id,
 * path and creation date are read-only here. certNo can be set but has no getter.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;

/**
 * 证件照片。Read from the server's certList and sent back in certList when a photo is added.
 */
public class CertBean implements Serializable {
    /**
     * Null until filled from outside; this class sets no defaults.
     */
    private String certId;
    private String certName;
    private String certNo;
    private String certType;
    private String certPath;
    private String createdDate;

    public String getCertId() {
        return certId;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertPath() {
        return certPath;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
