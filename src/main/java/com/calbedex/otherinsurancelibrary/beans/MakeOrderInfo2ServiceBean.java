/*
 * Collects what an insurance order request carries: the product id, start date, vehicle
 * identifiers, and two parallel groups of applicant and insured person details. Fields are filled
 * through setters, then setInsureSimilar2Insured can copy the insured group onto the applicant
 * group when both are the same person. An untouched instance counts one insured person and uses
 * "01" for both certification types. Dates, counts and codes are kept as strings with no format
 * checks.
 */
package com.calbedex.otherinsurancelibrary.beans;

import java.io.Serializable;

public class MakeOrderInfo2ServiceBean implements Serializable {

    /**
     * Starts at 1, so an order built without setNumberOfInsured still counts one person; the
     * setter accepts any int, including 0 or negatives.
     */
    private int numberOfInsured = 1;
    private String address;//被保人地址
    private String staffCount;//员工人数
    private String travelToAdressCode;//出行目的地

    private String goodsId;
    private String appntName;
    private String appntMobile;
    private String vehicleOrderId;
    /**
     * Defaults to "01", matching appntCertificationType, so copying the insured group leaves the
     * applicant type at "01" unless a setter changed the insured type.
     */
    private String insuredCertifcationType = "01";
    private String insuredName;
    private String insuredMobile;
    /**
     * Kept as a plain string; the class applies no date format, so the caller decides the format
     * before calling setBeginDate.
     */
    private String beginDate;
    /**
     * This is the insured person's birthday; setInsureSimilar2Insured copies it into
     * appntBirthday.
     */
    private String birthday;
    private String appntBirthday;
    private String appntEmail;
    private String appntAddress;
    private String insuredEmail;
    private String insuredCertificationCode;
    private String licenseNo;
    private String appntCertificationCode;
    private String vin;//车架号
    private String appntCertificationType = "01";
    private String engineNo;//发动机号


    /**
     * 投保人信息取被保人信息
     */
    public void setInsureSimilar2Insured() {
        // Copies the values once, at call time, so insured values set afterwards are not mirrored.
        // Call it only after the insured name, birthday, certification, mobile, email and address
        // are filled. Null insured values overwrite the applicant values with null. Vehicle
        // fields, goodsId, beginDate and staffCount are left untouched.
        appntName = insuredName;
        appntBirthday = birthday;
        // The certification code and its type are copied together.
        appntCertificationType = insuredCertifcationType;
        appntCertificationCode = insuredCertificationCode;
        appntMobile = insuredMobile;
        appntEmail = insuredEmail;
        // The applicant address comes from address, the single field the class keeps for the
        // insured person's address; there is no separate insured address field.
        appntAddress = address;
    }

    /**
     * Staff count is a string, unlike numberOfInsured, so any numeric use needs parsing by the
     * caller.
     */
    public String getStaffCount() {
        return staffCount;
    }

    public void setStaffCount(String staffCount) {
        this.staffCount = staffCount;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getAppntBirthday() {
        return appntBirthday;
    }

    public void setAppntBirthday(String appntBirthday) {
        this.appntBirthday = appntBirthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getAppntMobile() {
        return appntMobile;
    }

    public void setAppntMobile(String appntMobile) {
        this.appntMobile = appntMobile;
    }

    public String getVehicleOrderId() {
        return vehicleOrderId;
    }

    public void setVehicleOrderId(String vehicleOrderId) {
        this.vehicleOrderId = vehicleOrderId;
    }

    public String getInsuredCertifcationType() {
        return insuredCertifcationType;
    }

    public void setInsuredCertifcationType(String insuredCertifcationType) {
        this.insuredCertifcationType = insuredCertifcationType;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getInsuredMobile() {
        return insuredMobile;
    }

    public void setInsuredMobile(String insuredMobile) {
        this.insuredMobile = insuredMobile;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getAppntEmail() {
        return appntEmail;
    }

    public void setAppntEmail(String appntEmail) {
        this.appntEmail = appntEmail;
    }

    public String getAppntAddress() {
        return appntAddress;
    }

    public void setAppntAddress(String appntAddress) {
        this.appntAddress = appntAddress;
    }

    public String getInsuredEmail() {
        return insuredEmail;
    }

    public void setInsuredEmail(String insuredEmail) {
        this.insuredEmail = insuredEmail;
    }

    public String getAppntName() {
        return appntName;
    }

    public void setAppntName(String appntName) {
        this.appntName = appntName;
    }

    public String getInsuredCertificationCode() {
        return insuredCertificationCode;
    }

    public void setInsuredCertificationCode(String insuredCertificationCode) {
        this.insuredCertificationCode = insuredCertificationCode;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getAppntCertificationCode() {
        return appntCertificationCode;
    }

    public void setAppntCertificationCode(String appntCertificationCode) {
        this.appntCertificationCode = appntCertificationCode;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getAppntCertificationType() {
        return appntCertificationType;
    }

    public void setAppntCertificationType(String appntCertificationType) {
        this.appntCertificationType = appntCertificationType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getNumberOfInsured() {
        return numberOfInsured;
    }

    public void setNumberOfInsured(int numberOfInsured) {
        this.numberOfInsured = numberOfInsured;
    }

    public String getTravelToAdressCode() {
        return travelToAdressCode;
    }

    public void setTravelToAdressCode(String travelToAdressCode) {
        this.travelToAdressCode = travelToAdressCode;
    }
}
