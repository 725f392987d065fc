/*
 * Holds the fields of one insurance order application as a mutable, serializable set of values
 * that callers fill through setters and read back through getters. Most accessors pass values
 * straight through. The two-argument start setters pad a date to minute precision, the getShow
 * getters prefer an hour value over a date, the boolean getters turn a stored "yes" into true, and
 * setInsuredSameAsApplicant copies identity details between applicant and insured. That copy reads
 * whatever is stored when it is called, so applicant and insured details must be set first. Fields
 * with a setter but no getter can only be read back through serialization or reflection.
 */
package com.example.common.bean;

import android.text.TextUtils;

import com.renmeza.mylibrary.bean.RegionSummary;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization throws NotSerializableException if any non-null field refers to an object
 * that is not Serializable, so RegionSummary, SelectDutyBean, FactorRatioBean and ZhlhAccident
 * values stored here must be serializable too. No serialVersionUID is declared, so the runtime
 * computes one from the class shape, and changing the fields changes that value for stored
 * instances.
 */
public class ApplyOrderBean implements Serializable {

    /**
     * These flags are strings, not booleans. A fresh instance reports "true" for the commercial
     * flag and "false" for the compulsory flag until setApplyCommercial or setApplyCompulsory
     * replaces them.
     */
    private String applyCommercial = "true";
    private String applyCompulsory = "false";
    /**
     * Holds whatever the chosen setter left: the one-argument setCommercialStart stores its input
     * as is, while the two-argument form may first pad it to minute precision. compulsoryStart
     * follows the same rule.
     */
    private String commercialStart;
    private String compulsoryStart;

    public void setCustomerNegotiatePrice(String customerNegotiatePrice) {
        this.customerNegotiatePrice = customerNegotiatePrice;
    }

    private String customerNegotiatePrice;
    /**
     * When non-empty, this hour value and commercialStartHour below take the place of the matching
     * date fields in getShowComppulsoryStart and getShowCommercialStart.
     */
    private String compulsoryStartHour;//交强险生效时间小时
    private String commercialStartHour;//商业险生效时间小时

    private String regionCode;//regionCode
    //获取预生成投保码
    private String specifyInsuerId;

    private String specifyInsuerName;

    private String projectCode;//businessCode
    private String mechanismCode;//comCode
    private String uMCode;//upperComCode
    private String userCode;//operatorCode
    private String handlerCode;//agentCode
    private String jdxzdm;//地址dm
    private String cllhdz;//地址cllhdz
    private String repairPlant;//地址repairCode
    private String businessClass;//coverageCode
    private String deduction;
    private String deductionDueCode;
    private String deductionDueType;
    private String deductionDueProportion;
    private String commercialImmediate;
    private String compulsoryImmediate;
    private String businessClassification;//报价类别
    private String licCode;//licenseCode
    private String licPolicyNo;//licensePolicyNo
    private String preDiscount;
    private String autonomyAdjustValue;
    private String channelAdjustValue;
    private String unautoBeginDate;

    //下单必要参数
    private String channelCoefficient;//渠道调整值
    private String selfUnderwritingCoefficient;//自核保调整值
    private String accommodationFlag;
    private String accommodationUrgency;
    private String accommodationReason;
    private String phoneExchange;
    private String handler1Code;
    private String organizationType;
    private String comCode;
    private String applicantOrganizationType;
    private String applicantPhoneExchange;
    private String floatName;//风险定价浮动
    private RegionSummary regionSummary;//区域
    private String lastYearSyPolicyNo;//上年商业险保单号
    private String lastYearJqPolicyNo;//上年交强险保单号
    private String certDepartmentName;//过户部门简称

    public String getCertDepartmentName() {
        return certDepartmentName;
    }

    public void setCertDepartmentName(String certDepartmentName) {
        this.certDepartmentName = certDepartmentName;
    }

    private String vehicleId;//车辆信息id供修改报价之后 查询使用或替换

    private String planId;

    /**
     * This is a primitive int, so it reads 0 until setAddIrrespective is called. The same holds
     * for isAgainQuotation.
     */
    private int addIrrespective;//绝对免赔

    private String traveltaxFreeNo;//车船税优惠证明号码

    private String directLicenseNo;//车船税直接网页录入证件号码

    private String isOnlineProducts;//是否在线产品  0线上产品 1是线下产品

    private String numberOfInsured;//投保人数

    private String traveltaxStatus;//车船税减免优惠

    private String traveltaxStatusName;//车船税减免优惠 名字

    private String traveltaxPayNo;//车船税自姐缴纳号码

    private String steerCardVehicleType;//方向盘厂牌

    private String steerCardVehicleTypeName;//方向盘厂牌 名字

    /**
     * No getter or setter touches this field, so every instance carries "1" unless deserialization
     * or reflection writes another value.
     */
    private String isVehicleModel = "1";

    /**
     * The setters keep the caller's list reference and the getters return that same list, so edits
     * made on either side are visible to both. A null list is stored as given.
     */
    private List<SelectDutyBean> mainDutyList;

    private List<SelectDutyBean> additionalDutyList;

    /**
     * Kept as the raw string. getInsuredSameAsApplicant compares it with "yes" exactly, so null,
     * "" or "Yes" all read as false. The two NeedAuthCode fields below follow the same rule.
     */
    private String insuredSameAsApplicant;

    private String insuredNation;

    private String insuredIssuedAt;

    private String insuredIdEffectedDate;

    private String insuredIdExpiredDate;

    private String insuredNeedAuthCode;

    private String applicantNeedAuthCode;

    private String applicantNation;

    private String applicantIssuedAt;

    private String applicantIdEffectedDate;

    private String applicantIdExpiredDate;

    private String ratioFluctuateType;

    private String autoFloatHandingCost;

    private List<FactorRatioBean> factorRatioList;

    private String taxDepartmentCode; //管辖税局code

    private String unautoPackageCode;//货物信息类别 code

    private String unautoGoodsCode;//货物信息品名 code

    private List<ZhlhAccident> accidentList;

    public void setTaxPayerIdentificationCode(String taxPayerIdentificationCode) {
        this.taxPayerIdentificationCode = taxPayerIdentificationCode;
    }

    private String taxPayerIdentificationCode;//纳税人识别号
    private String reCallProveDate;//投保车辆重新获取证明时间;
    private String taxpayerName;//纳税人名称
    private int isAgainQuotation;//是否需要重新询价;0否，1是
    private String taxPaidAreaCode;
    private String taxDocumentDate;
    private String zipCode;//邮政编码.
    /**
     * Like the other list fields, this is set by reference and never copied. It has no getter.
     */
    private List<String> approvChain;//审批链

    public void setUnautoBeginDate(String unautoBeginDate) {
        this.unautoBeginDate = unautoBeginDate;
    }

    public void setApprovChain(List<String> approvChain) {
        this.approvChain = approvChain;
    }

    /**
     * The parameter is named policeFindDate, but its value goes into reCallProveDate.
     */
    public void setReCallProveDate(String policeFindDate) {
        this.reCallProveDate = policeFindDate;
    }

    public void setIsAgainQuotation(int isAgainQuotation) {
        this.isAgainQuotation = isAgainQuotation;
    }

    public void setAccidentList(List<ZhlhAccident> accidentList) {
        this.accidentList = accidentList;
    }

    public void setUnautoPackageCode(String unautoPackageCode) {
        this.unautoPackageCode = unautoPackageCode;
    }

    public void setUnautoGoodsCode(String unautoGoodsCode) {
        this.unautoGoodsCode = unautoGoodsCode;
    }

    public void setNumberOfInsured(String numberOfInsured) {
        this.numberOfInsured = numberOfInsured;
    }

    public String getIsOnlineProducts() {
        return isOnlineProducts;
    }

    public void setIsOnlineProducts(String isOnlineProducts) {
        this.isOnlineProducts = isOnlineProducts;
    }

    public String getDirectLicenseNo() {
        return directLicenseNo;
    }

    public void setDirectLicenseNo(String directLicenseNo) {
        this.directLicenseNo = directLicenseNo;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public void setHandler1Code(String handler1Code) {
        this.handler1Code = handler1Code;
    }

    public void setMakeCom(String makeCom) {
        this.makeCom = makeCom;
    }

    private String makeCom;//代理机构code

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public void setPhoneExchange(String phoneExchange) {
        this.phoneExchange = phoneExchange;
    }

    public void setApplicantOrganizationType(String applicantOrganizationType) {
        this.applicantOrganizationType = applicantOrganizationType;
    }

    public void setApplicantPhoneExchange(String applicantPhoneExchange) {
        this.applicantPhoneExchange = applicantPhoneExchange;
    }

    public String getTaxDocumentDate() {
        return taxDocumentDate;
    }

    public void setTaxDocumentDate(String taxDocumentDate) {
        this.taxDocumentDate = taxDocumentDate;
    }

    public String getTaxPaidAreaCode() {
        return taxPaidAreaCode;
    }

    public void setTaxPaidAreaCode(String taxPaidAreaCode) {
        this.taxPaidAreaCode = taxPaidAreaCode;
    }

    public String getAccommodationFlag() {
        return accommodationFlag;
    }

    public void setAccommodationFlag(String accommodationFlag) {
        this.accommodationFlag = accommodationFlag;
    }

    public String getAccommodationUrgency() {
        return accommodationUrgency;
    }

    public void setAccommodationUrgency(String accommodationUrgency) {
        this.accommodationUrgency = accommodationUrgency;
    }


    public String getChannelCoefficient() {
        return channelCoefficient;
    }

    public void setChannelCoefficient(String channelCoefficient) {
        this.channelCoefficient = channelCoefficient;
    }

    public String getSelfUnderwritingCoefficient() {
        return selfUnderwritingCoefficient;
    }

    public void setSelfUnderwritingCoefficient(String selfUnderwritingCoefficient) {
        this.selfUnderwritingCoefficient = selfUnderwritingCoefficient;
    }

    public String getAccommodationReason() {
        return accommodationReason;
    }

    public void setAccommodationReason(String accommodationReason) {
        this.accommodationReason = accommodationReason;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setHandlerCode(String handlerCode) {
        this.handlerCode = handlerCode;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setRepairPlant(String repairPlant) {
        this.repairPlant = repairPlant;
    }

    /**
     * This one-argument overload stores the value without padding. Use setCommercialStart(boolean,
     * String) to have a date-only value extended to minutes.
     */
    public void setCommercialStart(String commercialStart) {
        this.commercialStart = commercialStart;
    }

    /**
     * As with the one-argument commercial setter, the value is stored without padding.
     */
    public void setCompulsoryStart(String compulsoryStart) {
        this.compulsoryStart = compulsoryStart;
    }

    public void setBusinessClassification(String businessClassification) {
        this.businessClassification = businessClassification;
    }

    public void setBusinessClass(String businessClass) {
        this.businessClass = businessClass;
    }

    public void setMechanismCode(String mechanismCode) {
        this.mechanismCode = mechanismCode;
    }

    public void setuMCode(String uMCode) {
        this.uMCode = uMCode;
    }

    public void setLicCode(String licCode) {
        this.licCode = licCode;
    }

    public void setLicPolicyNo(String licPolicyNo) {
        this.licPolicyNo = licPolicyNo;
    }

    public void setTaxpayerName(String taxpayerName) {
        this.taxpayerName = taxpayerName;
    }


    public void setCommercialStartHour(String commercialStartHour) {
        this.commercialStartHour = commercialStartHour;
    }

    public void setCompulsoryStartHour(String compulsoryStartHour) {
        this.compulsoryStartHour = compulsoryStartHour;
    }

    public void setPreDiscount(String preDiscount) {
        this.preDiscount = preDiscount;
    }

    public void setAutonomyAdjustValue(String autonomyAdjustValue) {
        this.autonomyAdjustValue = autonomyAdjustValue;
    }

    public void setChannelAdjustValue(String channelAdjustValue) {
        this.channelAdjustValue = channelAdjustValue;
    }

    public String getPreDiscount() {
        return preDiscount;
    }

    public String getAutonomyAdjustValue() {
        return autonomyAdjustValue;
    }

    public String getChannelAdjustValue() {
        return channelAdjustValue;
    }

    /**
     * Returns commercialStartHour when it is neither null nor "", since TextUtils.isEmpty checks
     * both; otherwise it falls back to commercialStart. With no hour set and a commercialStart
     * shaped like yyyy-MM-dd HH:mm, that full string is returned. The two sources are never
     * combined.
     */
    public String getShowCommercialStart() {
        return TextUtils.isEmpty(commercialStartHour) ? commercialStart : commercialStartHour;
    }

    /**
     * Makes the same choice for the compulsory pair: compulsoryStartHour if non-empty, otherwise
     * compulsoryStart, which may itself be null.
     */
    public String getShowComppulsoryStart() {
        return TextUtils.isEmpty(compulsoryStartHour) ? compulsoryStart : compulsoryStartHour;
    }

    public String getCommercialStartHour() {
        return commercialStartHour;
    }

    public String getCompulsoryStartHour() {
        return compulsoryStartHour;
    }

    public String getFloatName() {
        return floatName;
    }

    public void setFloatName(String floatName) {
        this.floatName = floatName;
    }


    public String getLastYearSyPolicyNo() {
        return lastYearSyPolicyNo;
    }

    public void setLastYearSyPolicyNo(String lastYearSyPolicyNo) {
        this.lastYearSyPolicyNo = lastYearSyPolicyNo;
    }

    public String getLastYearJqPolicyNo() {
        return lastYearJqPolicyNo;
    }

    public void setLastYearJqPolicyNo(String lastYearJqPolicyNo) {
        this.lastYearJqPolicyNo = lastYearJqPolicyNo;
    }

    public String getDeductionDueCode() {
        return deductionDueCode;
    }

    public void setDeductionDueCode(String deductionDueCode) {
        this.deductionDueCode = deductionDueCode;
    }

    public String getDeductionDueType() {
        return deductionDueType;
    }

    public void setDeductionDueType(String deductionDueType) {
        this.deductionDueType = deductionDueType;
    }

    public String getDeductionDueProportion() {
        return deductionDueProportion;
    }

    public void setDeductionDueProportion(String deductionDueProportion) {
        this.deductionDueProportion = deductionDueProportion;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getTraveltaxFreeNo() {
        return traveltaxFreeNo;
    }

    public void setTraveltaxFreeNo(String traveltaxFreeNo) {
        this.traveltaxFreeNo = traveltaxFreeNo;
    }

    public int getAddIrrespective() {
        return addIrrespective;
    }

    public void setAddIrrespective(int addIrrespective) {
        this.addIrrespective = addIrrespective;
    }

    public String getSpecifyInsuerName() {
        return specifyInsuerName;
    }

    public void setSpecifyInsuerName(String specifyInsuerName) {
        this.specifyInsuerName = specifyInsuerName;
    }

    public String getTraveltaxStatusName() {
        return traveltaxStatusName;
    }

    public void setTraveltaxStatusName(String traveltaxStatusName) {
        this.traveltaxStatusName = traveltaxStatusName;
    }

    public String getSteerCardVehicleTypeName() {
        return steerCardVehicleTypeName;
    }

    public void setSteerCardVehicleTypeName(String steerCardVehicleTypeName) {
        this.steerCardVehicleTypeName = steerCardVehicleTypeName;
    }

    public String getTraveltaxPayNo() {
        return traveltaxPayNo;
    }

    public void setTraveltaxPayNo(String traveltaxPayNo) {
        this.traveltaxPayNo = traveltaxPayNo;
    }

    public RegionSummary getRegionSummary() {
        return regionSummary;
    }

    public void setRegionSummary(RegionSummary regionSummary) {
        this.regionSummary = regionSummary;
    }

    public String getSteerCardVehicleType() {
        return steerCardVehicleType;
    }

    public void setSteerCardVehicleType(String steerCardVehicleType) {
        this.steerCardVehicleType = steerCardVehicleType;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getCommercialImmediate() {
        return commercialImmediate;
    }

    public void setCommercialImmediate(String commercialImmediate) {
        this.commercialImmediate = commercialImmediate;
    }

    public String getCompulsoryImmediate() {
        return compulsoryImmediate;
    }

    public void setCompulsoryImmediate(String compulsoryImmediate) {
        this.compulsoryImmediate = compulsoryImmediate;
    }

    public String getTraveltaxStatus() {
        return traveltaxStatus;
    }

    public void setTraveltaxStatus(String traveltaxStatus) {
        this.traveltaxStatus = traveltaxStatus;
    }

    public String getSpecifyInsuerId() {
        return specifyInsuerId;
    }

    public void setSpecifyInsuerId(String specifyInsuerId) {
        this.specifyInsuerId = specifyInsuerId;
    }

    public String getApplyCommercial() {
        return applyCommercial;
    }

    public void setApplyCommercial(String applyCommercial) {
        this.applyCommercial = applyCommercial;
    }

    public String getApplyCompulsory() {
        return applyCompulsory;
    }

    public void setApplyCompulsory(String applyCompulsory) {
        this.applyCompulsory = applyCompulsory;
    }

    public String getCommercialStart() {
        return commercialStart;
    }

    /**
     * Normalizes by length only, not by content. With isSupportMinute true, a 10-character value
     * shaped like yyyy-MM-dd gets " 00:00" appended, making 16 characters; a 13-character
     * yyyy-MM-dd HH gets ":00", also 16; a 16-character yyyy-MM-dd HH:mm is stored unchanged. A
     * value of any other length matches no branch and leaves the previous commercialStart in
     * place. The value must be non-null when isSupportMinute is true, because length() is called
     * on it. With isSupportMinute false, the value is stored as given, null included.
     */
    public void setCommercialStart(boolean isSupportMinute, String commercialStart) {
        if (isSupportMinute) {
            if (commercialStart.length() == "yyyy-MM-dd".length()) {
                this.commercialStart = commercialStart + " 00:00";
            } else if (commercialStart.length() == "yyyy-MM-dd HH".length()) {
                this.commercialStart = commercialStart + ":00";
            } else if (commercialStart.length() == "yyyy-MM-dd HH:mm".length()) {
                this.commercialStart = commercialStart;
            }
        } else {
            this.commercialStart = commercialStart;

        }
    }

    public String getCompulsoryStart() {
        return compulsoryStart;
    }

    /**
     * Follows the same length rules as setCommercialStart(boolean, String) but writes
     * compulsoryStart: 10 characters gain " 00:00", 13 gain ":00", 16 are kept, and other lengths
     * leave the field unchanged. Null fails only when isSupportMinute is true.
     */
    public void setCompulsoryStart(boolean isSupportMinute, String compulsoryStart) {
        if (isSupportMinute) {
            if (compulsoryStart.length() == "yyyy-MM-dd".length()) {
                this.compulsoryStart = compulsoryStart + " 00:00";
            } else if (compulsoryStart.length() == "yyyy-MM-dd HH".length()) {
                this.compulsoryStart = compulsoryStart + ":00";
            } else if (compulsoryStart.length() == "yyyy-MM-dd HH:mm".length()) {
                this.compulsoryStart = compulsoryStart;
            }
        } else {
            this.compulsoryStart = compulsoryStart;

        }
    }

    public String getCustomerNegotiatePrice() {
        return customerNegotiatePrice;
    }


    public List<SelectDutyBean> getMainDutyList() {
        return mainDutyList;
    }

    public void setMainDutyList(List<SelectDutyBean> mainDutyList) {
        this.mainDutyList = mainDutyList;
    }

    public List<SelectDutyBean> getAdditionalDutyList() {
        return additionalDutyList;
    }

    public void setAdditionalDutyList(List<SelectDutyBean> additionalDutyList) {
        this.additionalDutyList = additionalDutyList;
    }

    public boolean getInsuredSameAsApplicant() {
        return TextUtils.equals("yes", insuredSameAsApplicant);
    }

    /**
     * Always stores the flag, but only the exact string "yes" triggers copying. The nation fields
     * alone decide the direction: if applicantNation is non-null, all four applicant identity
     * values overwrite the insured ones, nulls included; otherwise, if insuredNation is non-null,
     * the insured values overwrite the applicant ones; if both are null, nothing is copied.
     * Passing anything other than "yes" later does not undo an earlier copy, and setters called
     * afterwards are not mirrored to the other party.
     */
    public void setInsuredSameAsApplicant(String insuredSameAsApplicant) {
        this.insuredSameAsApplicant = insuredSameAsApplicant;
        if (TextUtils.equals("yes", insuredSameAsApplicant)) {
            // 如果投保人信息已填写，就用投保人信息设置被保人信息
            if (applicantNation != null) {
                insuredNation = applicantNation;
                insuredIssuedAt = applicantIssuedAt;
                insuredIdEffectedDate = applicantIdEffectedDate;
                insuredIdExpiredDate = applicantIdExpiredDate;
            } else if (insuredNation != null) {
                // 否则用被保人信息设置投保人信息
                applicantNation = insuredNation;
                applicantIssuedAt = insuredIssuedAt;
                applicantIdEffectedDate = insuredIdEffectedDate;
                applicantIdExpiredDate = insuredIdExpiredDate;
            }
        }
    }

    /**
     * True only for the exact string "yes"; null or any other value gives false.
     */
    public boolean getInsuredNeedAuthCode() {
        return TextUtils.equals("yes", insuredNeedAuthCode);
    }

    public void setInsuredNeedAuthCode(String insuredNeedAuthCode) {
        this.insuredNeedAuthCode = insuredNeedAuthCode;
    }

    /**
     * Applies the same "yes" test as getInsuredNeedAuthCode to the applicant's flag.
     */
    public boolean getApplicantNeedAuthCode() {
        return TextUtils.equals("yes", applicantNeedAuthCode);
    }

    public void setApplicantNeedAuthCode(String applicantNeedAuthCode) {
        this.applicantNeedAuthCode = applicantNeedAuthCode;
    }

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

    public String getRatioFluctuateType() {
        return ratioFluctuateType;
    }

    public void setRatioFluctuateType(String ratioFluctuateType) {
        this.ratioFluctuateType = ratioFluctuateType;
    }

    public String getAutoFloatHandingCost() {
        return autoFloatHandingCost;
    }

    public void setAutoFloatHandingCost(String autoFloatHandingCost) {
        this.autoFloatHandingCost = autoFloatHandingCost;
    }

    public List<FactorRatioBean> getFactorRatioList() {
        return factorRatioList;
    }

    public void setFactorRatioList(List<FactorRatioBean> factorRatioList) {
        this.factorRatioList = factorRatioList;
    }

    public String getTaxDepartmentCode() {
        return taxDepartmentCode;
    }

    public void setTaxDepartmentCode(String taxDepartmentCode) {
        this.taxDepartmentCode = taxDepartmentCode;
    }

    public String getCllhdz() {
        return cllhdz;
    }

    public void setCllhdz(String cllhdz) {
        this.cllhdz = cllhdz;
    }

    public String getJdxzdm() {
        return jdxzdm;
    }

    public void setJdxzdm(String jdxzdm) {
        this.jdxzdm = jdxzdm;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * One element of accidentList, holding three strings fixed at construction. It has no getters
     * or setters, so its values can only be read through serialization or reflection.
     */
    public static class ZhlhAccident implements Serializable {
        private String accPlanCde;
        private String productUnit;
        private String accPrm;

        /**
         * Stores the three arguments as given, without checks; null values are kept.
         */
        public ZhlhAccident(String accPlanCde, String productUnit, String accPrm) {
            this.accPlanCde = accPlanCde;
            this.productUnit = productUnit;
            this.accPrm = accPrm;
        }
    }

}
