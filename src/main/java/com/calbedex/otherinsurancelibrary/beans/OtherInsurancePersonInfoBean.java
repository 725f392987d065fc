/*
 * Holds applicant, insured and vehicle details for one person record. Its field names largely
 * match MakeOrderInfo2ServiceBean, so values can be copied across one by one. It also adds
 * insuredPhone and validOrder, and uses startDate where the order bean uses beginDate. All values
 * are plain strings except numberOfInsured and validOrder, and no getter replaces null with a
 * default.
 */
package com.calbedex.otherinsurancelibrary.beans;

import java.io.Serializable;

public class OtherInsurancePersonInfoBean implements Serializable {

    private String address;//被保人地址

    private String appntName;
    private String appntAddress;
    private String appntCertificationCode;
    private String engineNo;
    private String appntMobile;
    /**
     * The order bean starts this count at 1; here it starts at 0 when nothing sets it.
     */
    private int numberOfInsured;
    private String insuredName;
    /**
     * Unlike the order bean, neither certification type has a default here, so both stay null
     * unless set.
     */
    private String insuredCertifcationType;
    private String insuredCertificationCode;
    private String vehicleOrderId;//车辆订单id
    private String licenseNo;//车牌号
    private String appntCertificationType;
    /**
     * insuredMobile and insuredPhone are separate fields, and neither getter falls back to the
     * other, so a caller that needs a number must check both.
     */
    private String insuredMobile;
    private String vin;//车架号
    private String insuredPhone;


    /**
     * startDate corresponds to beginDate in MakeOrderInfo2ServiceBean. Because the names differ, a
     * field-by-field copy must map one to the other explicitly.
     */
    private String startDate;
    private boolean validOrder;//该保单是否有效，默认false

    /**
     * engineNo is read only through this getter, spelled getEngineNO. No method in the class
     * assigns it, so it stays null unless the field is written directly rather than through a
     * setter.
     */
    public String getEngineNO() {
        return engineNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAppntAddress() {
        return appntAddress;
    }

    public void setAppntAddress(String appntAddress) {
        this.appntAddress = appntAddress;
    }

    public String getAppntCertificationCode() {
        return appntCertificationCode;
    }

    public void setAppntCertificationCode(String appntCertificationCode) {
        this.appntCertificationCode = appntCertificationCode;
    }

    public String getAppntCertificationType() {
        return appntCertificationType;
    }

    public void setAppntCertificationType(String appntCertificationType) {
        this.appntCertificationType = appntCertificationType;
    }

    public String getAppntMobile() {
        return appntMobile;
    }

    public void setAppntMobile(String appntMobile) {
        this.appntMobile = appntMobile;
    }

    public String getAppntName() {
        return appntName;
    }

    public void setAppntName(String appntName) {
        this.appntName = appntName;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getInsuredCertifcationType() {
        return insuredCertifcationType;
    }

    public void setInsuredCertifcationType(String insuredCertifcationType) {
        this.insuredCertifcationType = insuredCertifcationType;
    }

    public String getInsuredCertificationCode() {
        return insuredCertificationCode;
    }

    public void setInsuredCertificationCode(String insuredCertificationCode) {
        this.insuredCertificationCode = insuredCertificationCode;
    }

    public String getInsuredMobile() {
        return insuredMobile;
    }

    public void setInsuredMobile(String insuredMobile) {
        this.insuredMobile = insuredMobile;
    }

    public String getInsuredPhone() {
        return insuredPhone;
    }

    public void setInsuredPhone(String insuredPhone) {
        this.insuredPhone = insuredPhone;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getVehicleOrderId() {
        return vehicleOrderId;
    }

    public void setVehicleOrderId(String vehicleOrderId) {
        this.vehicleOrderId = vehicleOrderId;
    }

    public int getNumberOfInsured() {
        return numberOfInsured;
    }

    public void setNumberOfInsured(int numberOfInsured) {
        this.numberOfInsured = numberOfInsured;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public boolean isValidOrder() {
        return validOrder;
    }

    public void setValidOrder(boolean validOrder) {
        this.validOrder = validOrder;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
