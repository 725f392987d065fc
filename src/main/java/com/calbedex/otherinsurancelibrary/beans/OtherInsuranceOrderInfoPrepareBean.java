/*
 * Holds the server's answer for preparing an order: product name and id, price per person, the
 * maximum and current number of insured, a start date, a tip text, destination choices, and flags
 * for which form sections apply. Only the vehicle-info flag is turned into a boolean here; the
 * other two flags are exposed as raw strings.
 */
package com.calbedex.otherinsurancelibrary.beans;

import java.io.Serializable;
import java.util.List;

public class OtherInsuranceOrderInfoPrepareBean implements Serializable {

    /**
     * maxNumber and unitPrice are strings while numberOfInsured is an int, so comparing or
     * multiplying them requires parsing first.
     */
    private String maxNumber;
    private String beginDate;
    private String unitPrice;
    private String goodsName;
    private String id;
    private String insureTip;
    private int numberOfInsured;
    private String isNeedVehicleInfo;
    /**
     * This flag and isNeedInsured both start as "yes" until a setter runs. Unlike
     * getIsNeedVehicleInfo, their getters return the raw string, so callers must compare it
     * themselves.
     */
    private String isNeedTravelToAdress = "yes";// 出行地址问题
    private String isNeedInsured = "yes";// 出行险 默认有被保人信息
    private List<TravelAddressBean> travelToAdressList; //目的地

    /**
     * True only for the exact string "yes"; null or any other value reads as false.
     */
    public boolean getIsNeedVehicleInfo() {
        return "yes".equals(isNeedVehicleInfo);
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsureTip() {
        return insureTip;
    }

    public void setInsureTip(String insureTip) {
        this.insureTip = insureTip;
    }

    public int getNumberOfInsured() {
        return numberOfInsured;
    }

    public void setNumberOfInsured(int numberOfInsured) {
        this.numberOfInsured = numberOfInsured;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(String maxNumber) {
        this.maxNumber = maxNumber;
    }

    public String getIsNeedInsured() {
        return isNeedInsured;
    }

    public void setIsNeedInsured(String isNeedInsured) {
        this.isNeedInsured = isNeedInsured;
    }

    public String getIsNeedTravelToAdress() {
        return isNeedTravelToAdress;
    }

    public void setIsNeedTravelToAdress(String isNeedTravelToAdress) {
        this.isNeedTravelToAdress = isNeedTravelToAdress;
    }

    public List<TravelAddressBean> getTravelToAdressList() {
        return travelToAdressList;
    }

    public void setTravelToAdressList(List<TravelAddressBean> travelToAdressList) {
        this.travelToAdressList = travelToAdressList;
    }
}
