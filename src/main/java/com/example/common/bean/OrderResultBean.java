/*
 * Result of submitting a quotation: the vehicle id, whether the vehicle model changed, a list of
 * candidate models, and the per-insurer quotation summaries. All fields are read-only here.
 */
package com.example.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报价提交结果：每家保险公司的报价摘要，或需先选择的候选车型
 */
public class OrderResultBean implements Serializable {
    /**
     * The vehicle this submission refers to, kept alongside the model list so a model choice can
     * be sent back for it.
     */
    private String vehicleId;
    private boolean changeVehicleModel;     //车型是否有变化
    private List<CarModel> vehicleModels;   //候选车型，非空时需先选择车型
    private List<QuotationSummary> quotationSummaryList;

    public String getVehicleId() {
        return vehicleId;
    }

    public boolean isChangeVehicleModel() {
        return changeVehicleModel;
    }

    public List<CarModel> getVehicleModels() {
        return vehicleModels;
    }

    public List<QuotationSummary> getQuotationSummaryList() {
        return quotationSummaryList;
    }
}
