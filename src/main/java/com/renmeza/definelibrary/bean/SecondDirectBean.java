/*
 * Models a batch quotation for one vehicle: a header with status, timing, region and a nominated
 * insurer, plus a list of per-quotation summaries that each name an insurer. The outer class and
 * both nested types implement Serializable, so the object graph can go through Java serialization
 * as long as the list objects and the wildcard-typed duty list elements are serializable at run
 * time. Every member is a plain get/set pair with no logic. Ids are typed as int on the outer
 * class but as String inside the summaries, so matching them requires a conversion.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The numeric ids batchQuotationId and vehicleId are primitive ints, so an unset value reads as 0
 * rather than null, and 0 cannot be told apart from a real id of 0.
 */
public class SecondDirectBean implements Serializable {

    private int batchQuotationId;
    private boolean changeVehicleModel;
    private String compulsoryStart;
    /**
     * Kept as text, so comparing premiums needs parsing first; as Strings, "1000" sorts before
     * "900".
     */
    private String minPremium;
    /**
     * Apply and finish times are plain Strings with no format enforced, so ordering or date
     * arithmetic needs parsing by the caller.
     */
    private String quotationApplyTime;
    private String quotationFinishTime;
    /**
     * This nested object is null until set, so chained calls such as
     * getRegionSummary().getCityName() need a null check first.
     */
    private RegionSummaryBean regionSummary;
    /**
     * This is a String, like insuerId in each summary, so a summary can be matched to the
     * nominated insurer with equals.
     */
    private String specifyInsuerId;
    private String specifyInsuerName;
    /**
     * status holds the value and statusName holds its display text. They are set independently, so
     * nothing here keeps the two consistent.
     */
    private String status;
    private String statusName;
    private int vehicleId;
    private List<QuotationSummaryListBean> quotationSummaryList;

    public int getBatchQuotationId() {
        return batchQuotationId;
    }

    /**
     * Takes an int, while QuotationSummaryListBean.setBatchQuotationId takes a String, for example
     * 42 here versus "42" there. Convert with String.valueOf or Integer.parseInt when linking
     * them; parseInt throws NumberFormatException on non-numeric text.
     */
    public void setBatchQuotationId(int batchQuotationId) {
        this.batchQuotationId = batchQuotationId;
    }

    public boolean isChangeVehicleModel() {
        return changeVehicleModel;
    }

    public void setChangeVehicleModel(boolean changeVehicleModel) {
        this.changeVehicleModel = changeVehicleModel;
    }

    public String getCompulsoryStart() {
        return compulsoryStart;
    }

    public void setCompulsoryStart(String compulsoryStart) {
        this.compulsoryStart = compulsoryStart;
    }

    public String getMinPremium() {
        return minPremium;
    }

    public void setMinPremium(String minPremium) {
        this.minPremium = minPremium;
    }

    public String getQuotationApplyTime() {
        return quotationApplyTime;
    }

    public void setQuotationApplyTime(String quotationApplyTime) {
        this.quotationApplyTime = quotationApplyTime;
    }

    public String getQuotationFinishTime() {
        return quotationFinishTime;
    }

    public void setQuotationFinishTime(String quotationFinishTime) {
        this.quotationFinishTime = quotationFinishTime;
    }

    public RegionSummaryBean getRegionSummary() {
        return regionSummary;
    }

    public void setRegionSummary(RegionSummaryBean regionSummary) {
        this.regionSummary = regionSummary;
    }

    public String getSpecifyInsuerId() {
        return specifyInsuerId;
    }

    public void setSpecifyInsuerId(String specifyInsuerId) {
        this.specifyInsuerId = specifyInsuerId;
    }

    public String getSpecifyInsuerName() {
        return specifyInsuerName;
    }

    public void setSpecifyInsuerName(String specifyInsuerName) {
        this.specifyInsuerName = specifyInsuerName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Returns the live list reference, so edits made by a caller change this object's list as
     * well.
     */
    public List<QuotationSummaryListBean> getQuotationSummaryList() {
        return quotationSummaryList;
    }

    public void setQuotationSummaryList(List<QuotationSummaryListBean> quotationSummaryList) {
        this.quotationSummaryList = quotationSummaryList;
    }

    /**
     * Region data as code and name pairs for province and city, plus a licenseNoPrefix string. All
     * five are independent Strings with no checks between them.
     */
    public static class RegionSummaryBean implements Serializable {
        private String cityCode;
        private String cityName;
        private String licenseNoPrefix;
        private String provinceCode;
        private String provinceName;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getLicenseNoPrefix() {
            return licenseNoPrefix;
        }

        public void setLicenseNoPrefix(String licenseNoPrefix) {
            this.licenseNoPrefix = licenseNoPrefix;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }
    }

    /**
     * One entry of quotationSummaryList. The flags applyCommercial, applyCompulsory and
     * orderStatus are primitives that default to false. Every other scalar is a String, including
     * premiums, dates and isShowFee, so callers parse or compare the text themselves.
     */
    public static class QuotationSummaryListBean implements Serializable {
        private boolean applyCommercial;
        private boolean applyCompulsory;
        private String batchQuotationId;
        private String commercialPremium;
        private String compulsoryEndDate;
        private String compulsoryPremium;
        private String compulsoryStartDate;
        private String errorMessage;
        private String insuerId;
        private String insuerName;
        /**
         * A String rather than a boolean, so any check must compare its text.
         */
        private String isShowFee;
        /**
         * These six fields form three pairs that share the suffixes Jq, Sy and Tx, one set with
         * the lanhu prefix and one without. Each has its own setter, and none is derived from
         * another.
         */
        private String lanhuXiaoerJq;
        private String lanhuXiaoerSy;
        private String lanhuXiaoerTx;
        private boolean orderStatus;
        private String quotationId;
        /**
         * The real commercial and compulsory start and end values are separate from
         * compulsoryStartDate and compulsoryEndDate; nothing here copies one into the other.
         */
        private String realCommercialEnd;
        private String realCommercialStart;
        private String realCompulsoryEnd;
        private String realCompulsoryStart;
        private String status;
        private String statusName;
        /**
         * Stored exactly as given and not computed from commercialPremium, compulsoryPremium or
         * travelTax here, so updating those leaves this value unchanged.
         */
        private String totalPremium;
        private String travelTax;
        private String xiaoerJq;
        private String xiaoerSy;
        private String xiaoerTx;
        /**
         * Wildcard element type, so elements come back as Object. Writing this bean with Java
         * serialization throws NotSerializableException if any element is not Serializable.
         */
        private List<?> quotationDutyList;

        public boolean isApplyCommercial() {
            return applyCommercial;
        }

        public void setApplyCommercial(boolean applyCommercial) {
            this.applyCommercial = applyCommercial;
        }

        public boolean isApplyCompulsory() {
            return applyCompulsory;
        }

        public void setApplyCompulsory(boolean applyCompulsory) {
            this.applyCompulsory = applyCompulsory;
        }

        public String getBatchQuotationId() {
            return batchQuotationId;
        }

        public void setBatchQuotationId(String batchQuotationId) {
            this.batchQuotationId = batchQuotationId;
        }

        public String getCommercialPremium() {
            return commercialPremium;
        }

        public void setCommercialPremium(String commercialPremium) {
            this.commercialPremium = commercialPremium;
        }

        public String getCompulsoryEndDate() {
            return compulsoryEndDate;
        }

        public void setCompulsoryEndDate(String compulsoryEndDate) {
            this.compulsoryEndDate = compulsoryEndDate;
        }

        public String getCompulsoryPremium() {
            return compulsoryPremium;
        }

        public void setCompulsoryPremium(String compulsoryPremium) {
            this.compulsoryPremium = compulsoryPremium;
        }

        public String getCompulsoryStartDate() {
            return compulsoryStartDate;
        }

        public void setCompulsoryStartDate(String compulsoryStartDate) {
            this.compulsoryStartDate = compulsoryStartDate;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getInsuerId() {
            return insuerId;
        }

        public void setInsuerId(String insuerId) {
            this.insuerId = insuerId;
        }

        public String getInsuerName() {
            return insuerName;
        }

        public void setInsuerName(String insuerName) {
            this.insuerName = insuerName;
        }

        public String getIsShowFee() {
            return isShowFee;
        }

        public void setIsShowFee(String isShowFee) {
            this.isShowFee = isShowFee;
        }

        public String getLanhuXiaoerJq() {
            return lanhuXiaoerJq;
        }

        public void setLanhuXiaoerJq(String lanhuXiaoerJq) {
            this.lanhuXiaoerJq = lanhuXiaoerJq;
        }

        public String getLanhuXiaoerSy() {
            return lanhuXiaoerSy;
        }

        public void setLanhuXiaoerSy(String lanhuXiaoerSy) {
            this.lanhuXiaoerSy = lanhuXiaoerSy;
        }

        public String getLanhuXiaoerTx() {
            return lanhuXiaoerTx;
        }

        public void setLanhuXiaoerTx(String lanhuXiaoerTx) {
            this.lanhuXiaoerTx = lanhuXiaoerTx;
        }

        public boolean isOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(boolean orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getQuotationId() {
            return quotationId;
        }

        public void setQuotationId(String quotationId) {
            this.quotationId = quotationId;
        }

        public String getRealCommercialEnd() {
            return realCommercialEnd;
        }

        public void setRealCommercialEnd(String realCommercialEnd) {
            this.realCommercialEnd = realCommercialEnd;
        }

        public String getRealCommercialStart() {
            return realCommercialStart;
        }

        public void setRealCommercialStart(String realCommercialStart) {
            this.realCommercialStart = realCommercialStart;
        }

        public String getRealCompulsoryEnd() {
            return realCompulsoryEnd;
        }

        public void setRealCompulsoryEnd(String realCompulsoryEnd) {
            this.realCompulsoryEnd = realCompulsoryEnd;
        }

        public String getRealCompulsoryStart() {
            return realCompulsoryStart;
        }

        public void setRealCompulsoryStart(String realCompulsoryStart) {
            this.realCompulsoryStart = realCompulsoryStart;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getTotalPremium() {
            return totalPremium;
        }

        public void setTotalPremium(String totalPremium) {
            this.totalPremium = totalPremium;
        }

        public String getTravelTax() {
            return travelTax;
        }

        public void setTravelTax(String travelTax) {
            this.travelTax = travelTax;
        }

        public String getXiaoerJq() {
            return xiaoerJq;
        }

        public void setXiaoerJq(String xiaoerJq) {
            this.xiaoerJq = xiaoerJq;
        }

        public String getXiaoerSy() {
            return xiaoerSy;
        }

        public void setXiaoerSy(String xiaoerSy) {
            this.xiaoerSy = xiaoerSy;
        }

        public String getXiaoerTx() {
            return xiaoerTx;
        }

        public void setXiaoerTx(String xiaoerTx) {
            this.xiaoerTx = xiaoerTx;
        }

        public List<?> getQuotationDutyList() {
            return quotationDutyList;
        }

        public void setQuotationDutyList(List<?> quotationDutyList) {
            this.quotationDutyList = quotationDutyList;
        }
    }
}
