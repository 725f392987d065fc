/*
 * Holds one coverage choice: its type number, code and name, premium, whether it is applied, an
 * irrespective flag, and option values for seats, deduction rate, glass type, amount and an
 * additional string, plus separate display names for three of those options. The class only stores
 * and returns values; nothing is validated, parsed or derived.
 */
package com.example.common.bean;

import java.io.Serializable;

public class SelectDutyBean implements Serializable {
    /**
     * coverageType is an int, so the no-argument constructor leaves it 0, and apply and
     * chooseIrrespective start false.
     */
    private int coverageType;
    private String coverageName;
    private String premium;
    private boolean apply;
    private String glassType;
    private boolean chooseIrrespective;
    private String seats;
    private String deductionRate;
    private String additional;
    private String amount;
    private String coverageCode;
    /**
     * amountName, deductionRateName and glassTypeName are kept apart from amount, deductionRate
     * and glassType; setting one of a pair never updates the other, so both must be set together
     * to stay consistent.
     */
    private String amountName;
    private String deductionRateName;
    private String glassTypeName;

    /**
     * Leaves every field at its default: strings null, booleans false, coverageType 0.
     */
    public SelectDutyBean(){

    }
    /**
     * Sets only type, name and premium; every other string stays null and both flags false, so a
     * bean built this way has no coverageCode until setCoverageCode is called.
     */
    public SelectDutyBean(int coverageType,String coverageName,String premium){
        this.coverageType = coverageType;
        this.coverageName = coverageName;
        this.premium = premium;
    }

    public String getGlassTypeName() {
        return glassTypeName;
    }

    public void setGlassTypeName(String glassTypeName) {
        this.glassTypeName = glassTypeName;
    }

    public String getAmountName() {
        return amountName;
    }

    public void setAmountName(String amountName) {
        this.amountName = amountName;
    }

    public String getDeductionRateName() {
        return deductionRateName;
    }

    public void setDeductionRateName(String deductionRateName) {
        this.deductionRateName = deductionRateName;
    }
    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public String getDeductionRate() {
        return deductionRate;
    }

    public void setDeductionRate(String deductionRate) {
        this.deductionRate = deductionRate;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getCoverageName() {
        return coverageName;
    }

    public void setCoverageName(String coverageName) {
        this.coverageName = coverageName;
    }

    public int getCoverageType() {
        return coverageType;
    }

    public void setCoverageType(int coverageType) {
        this.coverageType = coverageType;
    }

    /**
     * premium is a string, not a number; no parsing or formatting happens here, so the value comes
     * back exactly as it was stored.
     */
    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public String getGlassType() {
        return glassType;
    }

    public boolean isChooseIrrespective() {
        return chooseIrrespective;
    }

    public void setChooseIrrespective(boolean chooseIrrespective) {
        this.chooseIrrespective = chooseIrrespective;
    }
    public void setGlassType(String glassType) {
        this.glassType = glassType;
    }

    public String getCoverageCode() {
        return coverageCode;
    }

    public void setCoverageCode(String coverageCode) {
        this.coverageCode = coverageCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
