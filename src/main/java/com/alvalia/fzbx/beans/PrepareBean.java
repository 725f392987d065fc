/*
 * Holds the options and entered values used when preparing an insurance policy: deductible
 * choices, glass type, tax data, coverage start and end dates, a negotiated price, and identity
 * details for the applicant and the insured. Yes/no options are kept as raw strings and exposed
 * only as booleans through getters that test for an exact "yes". Most members are plain field
 * accessors. The one piece of behaviour is setInsuredSameAsApplicant, which copies identity fields
 * between the two parties at the moment it is called, so its result depends on which of those
 * fields were set before it.
 */
package com.alvalia.fzbx.beans;

import android.text.TextUtils;

import com.renmeza.mylibrary.bean.AttributeBean;

import java.io.Serializable;
import java.util.List;

public class PrepareBean implements Serializable {

    /**
     * The deductible code, its display name, its proportion and its type are separate strings.
     * Nothing here keeps them consistent, so a caller that changes one has to update the others
     * itself.
     */
    private String deductionDueCode;//不计免赔code
    private String deductionDueCodeName;//不计免赔名称
    private String deductionDueProportion;//不计免赔比例
    private String deductionDueType;
    private String deductionDueTypeName;//不计免赔类型
    private String glassType;//玻璃类型
    /**
     * This flag is stored as a raw string and has no setter in this class. Its only read here is
     * the yes-check in getIsNeedPreDiscount.
     */
    private String isNeedPreDiscount;//是否需要预投保优惠
    private String deduction;
    private String isAutonomyAdjust;//是否可以自核修改
    private String isChannelAdjust;

    /**
     * Returns true only for the exact, case-sensitive string "yes"; null, "YES", "Yes" or any
     * other value gives false. The other boolean getters in this class use the same rule.
     */
    public boolean getIsNeedPreDiscount() {
        return "yes".equals(isNeedPreDiscount);
    }

    public boolean getIsAutonomyAdjust() {
        return "yes".equals(isAutonomyAdjust);
    }

    public boolean getIsChannelAdjust() {
        return "yes".equals(isChannelAdjust);
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it show up in this
     * bean. The list is null until the field is filled, since this class has no setter for it.
     */
    public List<String> getFloatList() {
        return floatList;
    }

    private List<String> floatList;//浮动列表
    private String isNeedFloat;//是否需要浮动
    private String isNeedSteerCardVehicleType;//是否  可以修改准驾车型
    public boolean getIsNeedFloat() {
        return "yes".equals(isNeedFloat);
    }

    public boolean getIsNeedSteerCardVehicleType() {
        return "yes".equals(isNeedSteerCardVehicleType);
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }



    /**
     * Uses the same exact-"yes" test as the other flags. The field it reads is declared just below
     * and, like several other flags read this way, has no setter here.
     */
    public boolean getIsNeedCertDepartment() {
        return "yes".equals(isNeedCertDepartment);
    }

    private String isNeedCertDepartment;//是否  可以修改发证机关

    /**
     * getpLSeats/setpLSeats and getPLSeats/setPLSeats further down read and write the same pLSeats
     * field, so either pair can be used and the two always agree.
     */
    public String getpLSeats() {
        return pLSeats;
    }

    public void setpLSeats(String pLSeats) {
        this.pLSeats = pLSeats;
    }

    private String pLSeats;//乘客座位数

    public String getTraveltaxFreeNo() {
        return traveltaxFreeNo;
    }

    public void setTraveltaxFreeNo(String traveltaxFreeNo) {
        this.traveltaxFreeNo = traveltaxFreeNo;
    }

    private String traveltaxFreeNo;//粤税免字

    public String getDeductionDueCode() {
        return deductionDueCode;
    }

    public void setDeductionDueCode(String deductionDueCode) {
        this.deductionDueCode = deductionDueCode;
    }

    public String getDeductionDueCodeName() {
        return deductionDueCodeName;
    }

    public void setDeductionDueCodeName(String deductionDueCodeName) {
        this.deductionDueCodeName = deductionDueCodeName;
    }

    public String getDeductionDueProportion() {
        return deductionDueProportion;
    }

    public void setDeductionDueProportion(String deductionDueProportion) {
        this.deductionDueProportion = deductionDueProportion;
    }

    public String getDeductionDueType() {
        return deductionDueType;
    }

    public void setDeductionDueType(String deductionDueType) {
        this.deductionDueType = deductionDueType;
    }

    public String getDeductionDueTypeName() {
        return deductionDueTypeName;
    }

    public void setDeductionDueTypeName(String deductionDueTypeName) {
        this.deductionDueTypeName = deductionDueTypeName;
    }


    public String getCommercialEnd() {
        return commercialEnd;
    }

    public void setCommercialEnd(String commercialEnd) {
        this.commercialEnd = commercialEnd;
    }

    public String getCommercialStart() {
        return commercialStart;
    }

    public void setCommercialStart(String commercialStart) {
        this.commercialStart = commercialStart;
    }

    public String getCompulsoryEnd() {
        return compulsoryEnd;
    }

    public void setCompulsoryEnd(String compulsoryEnd) {
        this.compulsoryEnd = compulsoryEnd;
    }

    public String getCompulsoryStart() {
        return compulsoryStart;
    }

    public void setCompulsoryStart(String compulsoryStart) {
        this.compulsoryStart = compulsoryStart;
    }

    /**
     * Coverage dates are kept as strings, with no parsing and no check that the start comes before
     * the end. Their format is whatever the caller supplies.
     */
    private String commercialEnd;//商业险终保日期
    private String commercialStart;//商业险起保日期
    private String compulsoryEnd;//交强险终保日期
    private String compulsoryStart;//交强险起保日期

    public double getCustomerNegotiatePrice() {
        return customerNegotiatePrice;
    }

    public void setCustomerNegotiatePrice(double customerNegotiatePrice) {
        this.customerNegotiatePrice = customerNegotiatePrice;
    }

    /**
     * This is a primitive double, so it reads 0.0 until set and cannot tell "not entered" apart
     * from zero.
     */
    private double customerNegotiatePrice;//续保议价金额
    /**
     * Option lists for the deductible choices. Setters store the caller's list reference and
     * getters return it unchanged.
     */
    private List<AttributeBean> deductionDueCodeList;
    public String getGlassType() {
        return glassType;
    }

    public void setGlassType(String glassType) {
        this.glassType = glassType;
    }

    public String getPLSeats() {
        return pLSeats;
    }

    public void setPLSeats(String pLSeats) {
        this.pLSeats = pLSeats;
    }

    public String getSteerCardVehicleType() {
        return steerCardVehicleType;
    }

    public void setSteerCardVehicleType(String steerCardVehicleType) {
        this.steerCardVehicleType = steerCardVehicleType;
    }

    public String getSteerCardVehicleTypeCode() {
        return steerCardVehicleTypeCode;
    }

    public void setSteerCardVehicleTypeCode(String steerCardVehicleTypeCode) {
        this.steerCardVehicleTypeCode = steerCardVehicleTypeCode;
    }

    private String steerCardVehicleTypeCode;//准驾车型code
    private String steerCardVehicleType;//准驾车型

    public String getTraveltaxStatus() {
        return traveltaxStatus;
    }

    public void setTraveltaxStatus(String traveltaxStatus) {
        this.traveltaxStatus = traveltaxStatus;
    }

    public String getTraveltaxStatusName() {
        return traveltaxStatusName;
    }

    public void setTraveltaxStatusName(String traveltaxStatusName) {
        this.traveltaxStatusName = traveltaxStatusName;
    }

    private String traveltaxStatus;
    private String traveltaxStatusName;

    public List<AttributeBean> getDeductionDueCodeList() {
        return deductionDueCodeList;
    }

    public void setDeductionDueCodeList(List<AttributeBean> deductionDueCodeList) {
        this.deductionDueCodeList = deductionDueCodeList;
    }

    public List<AttributeBean> getDeductionDuetypeList() {
        return deductionDuetypeList;
    }

    public void setDeductionDuetypeList(List<AttributeBean> deductionDuetypeList) {
        this.deductionDuetypeList = deductionDuetypeList;
    }

    private List<AttributeBean> deductionDuetypeList;
    /**
     * taxAttrList holds structured tax options, while taxList holds plain strings. The two are set
     * independently and are not kept in step.
     */
    private List<AttributeBean> taxAttrList;

    public List<AttributeBean> getTaxAttrList() {
        return taxAttrList;
    }

    public void setTaxAttrList(List<AttributeBean> taxAttrList) {
        this.taxAttrList = taxAttrList;
    }

    public List<String> getTaxList() {
        return taxList;
    }

    public void setTaxList(List<String> taxList) {
        this.taxList = taxList;
    }

    private List<String> taxList;

    /**
     * Exact "yes" test via TextUtils.equals, which, like the "yes".equals form above, gives false
     * for null.
     */
    public boolean getInsuredSameAsApplicant() {
        return TextUtils.equals("yes", insuredSameAsApplicant);
    }

    /**
     * Stores the flag and, only when it is "yes", makes the nation, IssuedAt, IdEffectedDate and
     * IdExpiredDate fields match between the parties. If applicantNation is non-null, the
     * applicant's values are copied to the insured. Otherwise, if insuredNation is non-null, the
     * insured's values are copied to the applicant. If both are null, nothing is copied. Only the
     * nation field decides the direction, so null companion fields are copied over as null.
     * Example: with applicantNation set and insuredNation null, calling with "yes" gives the
     * insured all four applicant values.
     */
    public void setInsuredSameAsApplicant(String insuredSameAsApplicant) {
        this.insuredSameAsApplicant = insuredSameAsApplicant;
        if (TextUtils.equals("yes", insuredSameAsApplicant)) {
            // applicantNation is checked before insuredNation, so when both are set the insured's
            // four values are overwritten by the applicant's.
            if (applicantNation != null) {
                this.insuredNation = applicantNation;
                this.insuredIssuedAt = applicantIssuedAt;
                this.insuredIdEffectedDate = applicantIdEffectedDate;
                this.insuredIdExpiredDate = applicantIdExpiredDate;
            } else if (insuredNation != null) {
                this.applicantNation = insuredNation;
                this.applicantIssuedAt = insuredIssuedAt;
                this.applicantIdEffectedDate = insuredIdEffectedDate;
                this.applicantIdExpiredDate = insuredIdExpiredDate;
            }
        }
    }

    private String insuredSameAsApplicant;

    /**
     * The auth-code flags for each party use the same exact-"yes" rule and are independent of
     * insuredSameAsApplicant.
     */
    public boolean getInsuredNeedAuthCode() {
        return TextUtils.equals("yes", insuredNeedAuthCode);
    }

    public void setInsuredNeedAuthCode(String insuredNeedAuthCode) {
        this.insuredNeedAuthCode = insuredNeedAuthCode;
    }

    public boolean getApplicantNeedAuthCode() {
        return TextUtils.equals("yes", applicantNeedAuthCode);
    }

    public void setApplicantNeedAuthCode(String applicantNeedAuthCode) {
        this.applicantNeedAuthCode = applicantNeedAuthCode;
    }

    /**
     * These are plain accessors. Setting insured or applicant identity fields here never triggers
     * the copying done in setInsuredSameAsApplicant, so values set later are not mirrored to the
     * other party.
     */
    public String getInsuredNation() {
        return insuredNation;
    }

    public void setInsuredNation(String insuredNation) {
        this.insuredNation = insuredNation;
    }

    public String getInsuredIssuedAt() {
        return insuredIssuedAt;
    }

    public void setInsuredIssuedAt(String insuredIssuedAt) {
        this.insuredIssuedAt = insuredIssuedAt;
    }

    public String getInsuredIdEffectedDate() {
        return insuredIdEffectedDate;
    }

    public void setInsuredIdEffectedDate(String insuredIdEffectedDate) {
        this.insuredIdEffectedDate = insuredIdEffectedDate;
    }

    public String getInsuredIdExpiredDate() {
        return insuredIdExpiredDate;
    }

    public void setInsuredIdExpiredDate(String insuredIdExpiredDate) {
        this.insuredIdExpiredDate = insuredIdExpiredDate;
    }

    public String getApplicantNation() {
        return applicantNation;
    }

    public void setApplicantNation(String applicantNation) {
        this.applicantNation = applicantNation;
    }

    public String getApplicantIssuedAt() {
        return applicantIssuedAt;
    }

    public void setApplicantIssuedAt(String applicantIssuedAt) {
        this.applicantIssuedAt = applicantIssuedAt;
    }

    public String getApplicantIdEffectedDate() {
        return applicantIdEffectedDate;
    }

    public void setApplicantIdEffectedDate(String applicantIdEffectedDate) {
        this.applicantIdEffectedDate = applicantIdEffectedDate;
    }

    public String getApplicantIdExpiredDate() {
        return applicantIdExpiredDate;
    }

    public void setApplicantIdExpiredDate(String applicantIdExpiredDate) {
        this.applicantIdExpiredDate = applicantIdExpiredDate;
    }

    private String insuredNeedAuthCode;
    private String applicantNeedAuthCode;
    private String insuredNation;
    private String insuredIssuedAt;
    private String insuredIdEffectedDate;
    private String insuredIdExpiredDate;
    private String applicantNation;
    private String applicantIssuedAt;
    private String applicantIdEffectedDate;
    private String applicantIdExpiredDate;

}
