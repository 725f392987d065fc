/*
 * Holds one vehicle model record as text fields, from licence and plate details to price, seats,
 * tonnage, displacement, weight, power and fuel. Every getter returns the stored string unchanged,
 * and every setter stores its argument without checks, so empty text and null are kept as given.
 * Number-like values are not parsed here. Callers that need numbers must parse them and handle bad
 * or missing text themselves.
 */
package com.alvalia.fzbx.beans;

import java.io.Serializable;

/**
 * 车型。
 */

public class ModuleBean implements Serializable {
    /**
     * Implements Serializable with only String fields, so Java serialization of an instance needs
     * nothing more.
     */
    private String licenseType;
    private String plateColor;
    private String usageProperty;
    /**
     * Has the same field name as in CustomerOrder and Dingdan, but this class does not compare or
     * check it against either.
     */
    private String vehicleId;
    private String rbCode;
    /**
     * The price, seat count, tonnage, displacement, weight and power that follow are all strings.
     * Turning "5" or "1.6" into a number, and handling null, is left to the caller.
     */
    private String purchasePrice;
    private String seats;
    private String vehicleTon;
    private String displacement;
    private String weight;
    private String power;
    private String fuelType;
    private String vehicleKind;
    private String modelPrintName;
    private String vehicleStyle;

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public String getUsageProperty() {
        return usageProperty;
    }

    public void setUsageProperty(String usageProperty) {
        this.usageProperty = usageProperty;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getRbCode() {
        return rbCode;
    }

    public void setRbCode(String rbCode) {
        this.rbCode = rbCode;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getVehicleTon() {
        return vehicleTon;
    }

    public void setVehicleTon(String vehicleTon) {
        this.vehicleTon = vehicleTon;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getVehicleKind() {
        return vehicleKind;
    }

    public void setVehicleKind(String vehicleKind) {
        this.vehicleKind = vehicleKind;
    }

    public String getModelPrintName() {
        return modelPrintName;
    }

    public void setModelPrintName(String modelPrintName) {
        this.modelPrintName = modelPrintName;
    }

    public String getVehicleStyle() {
        return vehicleStyle;
    }

    public void setVehicleStyle(String vehicleStyle) {
        this.vehicleStyle = vehicleStyle;
    }
}
