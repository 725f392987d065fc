/*
 * Holds one record's settings as strings: a sound recording value, a certificate value, group
 * photo and ID card front and back values, a sign, a logo list, a text to read, and a confirmation
 * condition and URL. Two string flags are turned into booleans only when read, each by an exact
 * comparison with one fixed word.
 */
package com.example.common.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class RecordBean implements Serializable {

    /**
     * Defaults to "no", so isForce is false until "yes" is stored; any other string, including
     * "Yes" or null, also gives false.
     */
    private String force="no";
    public boolean isForce() {
        return "yes".equals(force);
    }
    private String soundRecording;
    public String getSoundRecording() {
        return soundRecording;
    }
    public void setSoundRecording(String soundRecording) {
        this.soundRecording = soundRecording;
    }
    /**
     * These three fields have getters only in this class and stay null unless filled without a
     * setter here.
     */
    private String confirmCondition;
    private String confirmUrl;
    private String readText;
    public String getConfirmCondition() {
        return confirmCondition;
    }
    public String getConfirmUrl() {
        return confirmUrl;
    }
    public String getReadText() {
        return readText;
    }
    private String certificatePractice;

    public String getCertificatePractice() {
        return certificatePractice;
    }

    public void setCertificatePractice(String certificatePractice) {
        this.certificatePractice = certificatePractice;
    }

    private String groupPhoto;
    private String idCardBack;
    private String idCardFront;
    /**
     * Kept as the raw string; getIsOpen gives true only for exactly "open", and TextUtils.equals
     * makes a null value give false.
     */
    private String isOpen;
    private String sign;

    /**
     * Null until setLogo is called; getLogo hands back the list reference that was set.
     */
    private List<String> logo;

    public String getGroupPhoto() {
        return groupPhoto;
    }

    public void setGroupPhoto(String groupPhoto) {
        this.groupPhoto = groupPhoto;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public boolean getIsOpen() {
        return TextUtils.equals("open", isOpen);
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public List<String> getLogo() {
        return logo;
    }

    public void setLogo(List<String> logo) {
        this.logo = logo;
    }
}
