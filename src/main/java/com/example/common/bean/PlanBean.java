/*
 * Holds a plan result as a Serializable bean: the insuer id of the last quotation, a RegionSummary
 * and a list of VehiclePlanInsure entries. Each field has a plain getter and setter; the list is
 * stored and returned as the same object, not copied, and is null until something sets it.
 */
package com.example.common.bean;

import com.renmeza.mylibrary.bean.RegionSummary;

import java.io.Serializable;
import java.util.List;

public class PlanBean implements Serializable {
    private String lastQuotationInsuerId;
    private RegionSummary regionSummary;
    private List<VehiclePlanInsure> vehiclePlanInsureList;

    public String getLastQuotationInsuerId() {
        return lastQuotationInsuerId;
    }

    public void setLastQuotationInsuerId(String lastQuotationInsuerId) {
        this.lastQuotationInsuerId = lastQuotationInsuerId;
    }

    public RegionSummary getRegionSummary() {
        return regionSummary;
    }

    public void setRegionSummary(RegionSummary regionSummary) {
        this.regionSummary = regionSummary;
    }

    public List<VehiclePlanInsure> getVehiclePlanInsureList() {
        return vehiclePlanInsureList;
    }

    public void setVehiclePlanInsureList(List<VehiclePlanInsure> vehiclePlanInsureList) {
        this.vehiclePlanInsureList = vehiclePlanInsureList;
    }
}
