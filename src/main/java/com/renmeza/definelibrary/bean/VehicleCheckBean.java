/*
 * Carries one vehicle-model record: brand, category, model and vehicle codes, description, price
 * and several technical attributes, all kept as strings, plus a checked flag for selection. Only
 * checked has a setter, and it has no getter here; every other field has only a getter, so the
 * data values are read-only through this class. The class is Serializable, so a record can be
 * passed whole between components.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;

public class VehicleCheckBean implements Serializable{
    public String getYearPattern() {
        return yearPattern;
    }

    private String yearPattern;
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Starts as false; setChecked is the only way to change it in this class.
     */
    private boolean checked = false;

    public String getBrand() {
        return brand;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelIDCode() {
        return modelIDCode;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getQuerySequenceNo() {
        return querySequenceNo;
    }

    public String getRefCode1() {
        return refCode1;
    }

    public String getRefCode2() {
        return refCode2;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public String getVehicleDescription() {
        return vehicleDescription;
    }

    public String getVehiclePrice() {
        return vehiclePrice;
    }

    public String getCarName() {
        return carName;
    }

    public String getrVehicleName() {
        return rVehicleName;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getPureriskpremiumflag() {
        return pureriskpremiumflag;
    }

    public String getPureRiskPremium() {
        return pureRiskPremium;
    }

    public String getRlimitloadperson() {
        return rlimitloadperson;
    }

    public String getRvehicletonnage() {
        return rvehicletonnage;
    }

    public String getRvehicleweight() {
        return rvehicleweight;
    }

    public String getRexhaustcapacity() {
        return rexhaustcapacity;
    }

    public String getRfueltype() {
        return rfueltype;
    }

    /**
     * Every value, prices and weights included, is held as text. Callers must parse it before
     * doing arithmetic and must allow for null.
     */
    private String brand;
    private String brandCode;
    private String categoryCode;
    private String categoryName;
    private String modelCode;
    private String modelIDCode;
    private String noticeType;
    private String querySequenceNo;
    private String refCode1;
    private String refCode2;
    private String vehicleCode;
    private String vehicleDescription;
    private String vehiclePrice;
    private String carName;
    private String rVehicleName;
    private String tradeName;
    private String pureriskpremiumflag;
    private String pureRiskPremium;
    private String rlimitloadperson;
    private String rvehicletonnage;
    private String rvehicleweight;
    private String rexhaustcapacity;

    public String getVehicleIndex() {
        return vehicleIndex;
    }

    private String vehicleIndex;

    private String rfueltype;

}
