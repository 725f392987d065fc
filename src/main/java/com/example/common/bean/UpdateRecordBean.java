package com.example.common.bean;

import java.io.Serializable;

/**
 * The dual-recording record sent to /record/update, filled step by step with the file numbers of
 * the uploaded certificate, ID card sides, sound recording, signature and group photo.
 */
public class UpdateRecordBean implements Serializable {
    private String orderId;
    private String certificatePractice;
    private String idCardFront;
    private String idCardBack;
    private String soundRecording;
    private String sign;
    private String groupPhoto;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCertificatePractice(String certificatePractice) {
        this.certificatePractice = certificatePractice;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public void setSoundRecording(String soundRecording) {
        this.soundRecording = soundRecording;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setGroupPhoto(String groupPhoto) {
        this.groupPhoto = groupPhoto;
    }
}
