/*
 * Holds the details of one shared quotation as plain fields with get and set accessors, plus two
 * nested row types for the duty list and the non-auto item list. Almost every value, including
 * amounts, rates and dates, is kept as a String, so any arithmetic or date handling happens in the
 * caller after parsing. Most getters return the stored field unchanged. The getters for engine
 * number, VIN and licence plate rewrite the value on the way out for display, so reading one of
 * those getters and passing the result back to its setter does not reproduce the stored value.
 */
package com.renmeza.definelibrary.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String and List field
 * null and both boolean flags false until a setter or another population step fills them.
 */
public class QuotationShareDetailBean {
    private String isAccident;
    private String insuerId;
    private String insuerName;
    private String total;
    private String quotationShareDateTime;
    private String totalIOP;
    private String commercialEnd;
    private String quotationShareDate;
    private String commercialEndTime;
    private String commercialStart;
    private String commercialStandard;
    private String compulsoryEnd;
    private String travelTax;
    private String unautoBeginDate;
    private String compulsoryStandard;
    private String accidentPremium;
    private String compulsoryEndTime;
    private String compulsoryRate;
    private String user;
    private String commercialRate;
    private String unautoEndDate;
    private String commercialStartTime;
    private String unautoGoodsName;
    private String commercialStartDate;
    private String compulsoryStartDate;
    private String commercial;
    private String engineNo;
    private String compulsoryStart;
    /**
     * Has a getter but no setter in this class, so it stays false unless the field is assigned
     * directly; applyCommercial below behaves the same way.
     */
    private boolean applyCompulsory;
    private String vin;
    private boolean applyCommercial;
    private String licenseNo;
    private String compulsoryStartTime;
    private String phone;
    private String owner;
    private String compulsory;
    private String numberOfInsured;
    private List<DutyListBean> dutyList;
    private List<String> commercialRisks;
    /**
     * Declared with a wildcard element type, so readers get Object elements and must cast or
     * inspect them, while the setter accepts a list of any element type.
     */
    private List<?> addMsgList;
    /**
     * Exposed only through a getter; nothing in this class assigns it, so it is null until
     * populated directly, and code that iterates it should check for null first.
     */
    private List<UnAutoDetailsBean> unAutoDetails;

    public List<UnAutoDetailsBean> getUnAutoDetails() {
        return unAutoDetails;
    }

    public String getAccidentPremium() {
        return accidentPremium;
    }

    public void setAccidentPremium(String accidentPremium) {
        this.accidentPremium = accidentPremium;
    }

    public boolean isApplyCommercial() {
        return applyCommercial;
    }

    public boolean isApplyCompulsory() {
        return applyCompulsory;
    }

    public String getCommercial() {
        return commercial;
    }

    public void setCommercial(String commercial) {
        this.commercial = commercial;
    }

    public String getCommercialEnd() {
        return commercialEnd;
    }

    public void setCommercialEnd(String commercialEnd) {
        this.commercialEnd = commercialEnd;
    }

    public String getCommercialEndTime() {
        return commercialEndTime;
    }

    public void setCommercialEndTime(String commercialEndTime) {
        this.commercialEndTime = commercialEndTime;
    }

    public String getCommercialRate() {
        return commercialRate;
    }

    public void setCommercialRate(String commercialRate) {
        this.commercialRate = commercialRate;
    }

    public String getCommercialStandard() {
        return commercialStandard;
    }

    public void setCommercialStandard(String commercialStandard) {
        this.commercialStandard = commercialStandard;
    }

    public String getCommercialStart() {
        return commercialStart;
    }

    public void setCommercialStart(String commercialStart) {
        this.commercialStart = commercialStart;
    }

    public String getCommercialStartDate() {
        return commercialStartDate;
    }

    public void setCommercialStartDate(String commercialStartDate) {
        this.commercialStartDate = commercialStartDate;
    }

    public String getCommercialStartTime() {
        return commercialStartTime;
    }

    public void setCommercialStartTime(String commercialStartTime) {
        this.commercialStartTime = commercialStartTime;
    }

    public String getCompulsory() {
        return compulsory;
    }

    public void setCompulsory(String compulsory) {
        this.compulsory = compulsory;
    }

    public String getCompulsoryEnd() {
        return compulsoryEnd;
    }

    public void setCompulsoryEnd(String compulsoryEnd) {
        this.compulsoryEnd = compulsoryEnd;
    }

    public String getCompulsoryEndTime() {
        return compulsoryEndTime;
    }

    public void setCompulsoryEndTime(String compulsoryEndTime) {
        this.compulsoryEndTime = compulsoryEndTime;
    }

    public String getCompulsoryRate() {
        return compulsoryRate;
    }

    public void setCompulsoryRate(String compulsoryRate) {
        this.compulsoryRate = compulsoryRate;
    }

    public String getCompulsoryStandard() {
        return compulsoryStandard;
    }

    public void setCompulsoryStandard(String compulsoryStandard) {
        this.compulsoryStandard = compulsoryStandard;
    }

    public String getCompulsoryStart() {
        return compulsoryStart;
    }

    public void setCompulsoryStart(String compulsoryStart) {
        this.compulsoryStart = compulsoryStart;
    }

    public String getCompulsoryStartDate() {
        return compulsoryStartDate;
    }

    public void setCompulsoryStartDate(String compulsoryStartDate) {
        this.compulsoryStartDate = compulsoryStartDate;
    }

    public String getCompulsoryStartTime() {
        return compulsoryStartTime;
    }

    public void setCompulsoryStartTime(String compulsoryStartTime) {
        this.compulsoryStartTime = compulsoryStartTime;
    }

    // Prefixed with two tabs for display; empty when not set
    public String getEngineNo() {
        // TextUtils.isEmpty is true for null and for a zero-length string. Null or "" gives "",
        // "E123" gives "\t\tE123", and a single space gives "\t\t " because whitespace is not
        // treated as empty.
        return TextUtils.isEmpty(engineNo)?"":"\t\t"+engineNo;
    }

    /**
     * Pass the raw engine number here, not the getter's output. Calling setEngineNo(getEngineNo())
     * on a stored "E1" stores "\t\tE1", and the next read returns four tabs before it.
     */
    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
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

    /**
     * Returned as a String rather than a boolean, so callers compare its text; no parsing happens
     * here.
     */
    public String getIsAccident() {
        return isAccident;
    }

    public void setIsAccident(String isAccident) {
        this.isAccident = isAccident;
    }

    // Prefixed with two tabs for display; empty when not set
    public String getVin() {
        // Same rule as the engine number: null or empty gives "", anything else gets two leading
        // tabs, so feed setVin the raw value and never this getter's output.
        return TextUtils.isEmpty(vin)?"":"\t\t"+vin;
    }


    // Falls back to "new car, not yet registered" when there is no plate
    public String getLicenseNo() {
        // Never returns null or an empty string, so TextUtils.isEmpty(getLicenseNo()) is always
        // false. Code that needs to detect a missing plate must compare against the fallback text,
        // because emptiness can no longer be seen through this getter.
        return TextUtils.isEmpty(licenseNo)?"新车未上牌":licenseNo;
    }

    /**
     * Stores the value unchanged; passing in the getter's fallback text would make it
     * indistinguishable from a stored plate with that same text.
     */
    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getNumberOfInsured() {
        return numberOfInsured;
    }

    public void setNumberOfInsured(String numberOfInsured) {
        this.numberOfInsured = numberOfInsured;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQuotationShareDate() {
        return quotationShareDate;
    }

    public void setQuotationShareDate(String quotationShareDate) {
        this.quotationShareDate = quotationShareDate;
    }

    public String getQuotationShareDateTime() {
        return quotationShareDateTime;
    }

    public void setQuotationShareDateTime(String quotationShareDateTime) {
        this.quotationShareDateTime = quotationShareDateTime;
    }

    /**
     * Amount fields such as total and totalIOP are plain Strings with no rounding or formatting
     * here, so the text is shown exactly as it was set.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalIOP() {
        return totalIOP;
    }

    public void setTotalIOP(String totalIOP) {
        this.totalIOP = totalIOP;
    }

    public String getTravelTax() {
        return travelTax;
    }

    public void setTravelTax(String travelTax) {
        this.travelTax = travelTax;
    }

    public String getUnautoBeginDate() {
        return unautoBeginDate;
    }

    public void setUnautoBeginDate(String unautoBeginDate) {
        this.unautoBeginDate = unautoBeginDate;
    }

    public String getUnautoEndDate() {
        return unautoEndDate;
    }

    public void setUnautoEndDate(String unautoEndDate) {
        this.unautoEndDate = unautoEndDate;
    }

    public String getUnautoGoodsName() {
        return unautoGoodsName;
    }

    public void setUnautoGoodsName(String unautoGoodsName) {
        this.unautoGoodsName = unautoGoodsName;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public List<?> getAddMsgList() {
        return addMsgList;
    }

    public void setAddMsgList(List<?> addMsgList) {
        this.addMsgList = addMsgList;
    }

    public List<String> getCommercialRisks() {
        return commercialRisks;
    }

    public void setCommercialRisks(List<String> commercialRisks) {
        this.commercialRisks = commercialRisks;
    }

    /**
     * Returns the list reference itself, so changes a caller makes to the returned list are seen
     * by this object too; the other list getters work the same way.
     */
    public List<DutyListBean> getDutyList() {
        return dutyList;
    }

    public void setDutyList(List<DutyListBean> dutyList) {
        this.dutyList = dutyList;
    }


    /**
     * Row type for the unAutoDetails list. Both values are Strings with no validation, so the
     * insured amount must be parsed by the caller before any calculation.
     */
    public static class UnAutoDetailsBean {
        private String insuranceCoverage;
        private String unitInsuredAmount;

        public String getInsuranceCoverage() {
            return insuranceCoverage;
        }

        public void setInsuranceCoverage(String insuranceCoverage) {
            this.insuranceCoverage = insuranceCoverage;
        }

        public String getUnitInsuredAmount() {
            return unitInsuredAmount;
        }

        public void setUnitInsuredAmount(String unitInsuredAmount) {
            this.unitInsuredAmount = unitInsuredAmount;
        }
    }

    /**
     * Row type for dutyList. It combines text fields with two boolean flags that default to false
     * when they are not set.
     */
    public static class DutyListBean {
        /**
         * Read-only here: there is a getter but no setter, so it stays null unless the field is
         * assigned directly.
         */
        private String glassType;
        private String amount;
        private boolean apply;
        private boolean chooseIrrespective;
        private String coverageName;
        private String coverageType;
        /**
         * Premium and amount are Strings, so summing rows means parsing each value; a non-numeric
         * entry would make a parse such as Double.parseDouble throw NumberFormatException.
         */
        private String premium;
        private String additional;

        public String getGlassType() {
            return glassType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public boolean isApply() {
            return apply;
        }

        public void setApply(boolean apply) {
            this.apply = apply;
        }

        public boolean isChooseIrrespective() {
            return chooseIrrespective;
        }

        public void setChooseIrrespective(boolean chooseIrrespective) {
            this.chooseIrrespective = chooseIrrespective;
        }

        public String getCoverageName() {
            return coverageName;
        }

        public void setCoverageName(String coverageName) {
            this.coverageName = coverageName;
        }

        public String getCoverageType() {
            return coverageType;
        }

        public void setCoverageType(String coverageType) {
            this.coverageType = coverageType;
        }

        public String getPremium() {
            return premium;
        }

        public void setPremium(String premium) {
            this.premium = premium;
        }

        public String getAdditional() {
            return additional;
        }

        public void setAdditional(String additional) {
            this.additional = additional;
        }
    }
}
