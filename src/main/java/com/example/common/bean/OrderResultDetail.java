/*
 * Holds one vehicle-insurance quotation or order result as a Serializable bean, with most values
 * kept as strings exactly as set. Many getters do more than return a field. Several turn an exact
 * "yes", "1" or "group" into a boolean, several show a stored "0" as an empty string, and the two
 * float premiums come back as String.valueOf text. The three hide checks are built on those
 * "0"-blanking getters, so changing how a getter maps "0" also changes whether a section is
 * hidden. The duty-list getter merges the held duty rows with rows built from the five total-ratio
 * fields, read fresh on each call.
 */
package com.example.common.bean;

import android.text.TextUtils;

import com.renmeza.definelibrary.bean.OtherInsurancesBean;
import com.renmeza.definelibrary.bean.VehicleCheckBean;
import com.renmeza.definelibrary.bean.VehiclePersonInfoBean;
import com.renmeza.mylibrary.base.BaseApplication;
import com.renmeza.mylibrary.bean.RegionSummary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reference fields stay null until set, and only the getters shown with a fallback replace null
 * with something else. Java serialization of an instance also writes the RegionSummary, the list
 * elements and the other referenced objects, so those types must be Serializable too.
 */
public class OrderResultDetail implements Serializable {
    //报价结果id
    private String quotationId;
    //投保单id
    private String vehicleId;
    //流程批次号
    private String batchQuotationId;
    //商业保险险种
    private String applyCommercial;
    //交强保险险种
    private String applyCompulsory;
    //商业保险保费合计
    private String commercialTotalNetPremium;
    //商业保险总保费
    private float commercialPremium;
    //商业保险附加增值税
    private String commercialAddedValueTax;
    //交强险保费
    private float compulsoryPremium;
    //交强保险总保费
    private String compulsoryTotalNetPremium;
    //交强险附加增值税
    private String compulsoryAddedValueTax;
    //报价失败信息
    private String errorMessage;
    private RegionSummary regionSummary;
    private String orderId;
    private String licenseNo;
    private String ownerName;
    private String status;
    private String statusName;
    private String totalPremium;
    private String travelTax;
    private String realCommercialStart;
    private String realCompulsoryStart;
    private String commercialImmediate;
    private String compulsoryImmediate;
    private String insuerId;
    //保险公司名称
    private String insuerName;
    private String commercialStartDate;
    private String commercialEndDate;
    private String compulsoryStartDate;
    private String compulsoryEndDate;
    /**
     * The getter returns a copy of this list with ratio rows appended; the list itself stays as
     * set.
     */
    private List<SelectDutyBean> quotationDutyList;
    /**
     * These three are read through getters that blank a stored "0" only under one package name.
     * The three fee fields are blanked on "0" in every build.
     */
    private String xiaoerJq;
    private String xiaoerTx;
    private String xiaoerSy;
    private String xiaoerJqFee; //交强险费用
    private String xiaoerSyFee;//商业险费用
    private String xiaoerTxFee;

    public String getAutoTotalPremium() {
        return autoTotalPremium;
    }

    public String getJqRenewalFlagName() {
        return jqRenewalFlagName;
    }

    public String getSyRenewalFlagName() {
        return syRenewalFlagName;
    }

    private String autoTotalPremium;

    public String getUnautoBeginDate() {
        return unautoBeginDate;
    }

    public String getUnautoEndDate() {
        return unautoEndDate;
    }

    private String unautoBeginDate;
    private String unautoEndDate;
    private String jqRenewalFlagName;
    private String jqRatio;

    /**
     * An exact "0" reads as empty, so isHideSyAllowance treats it as absent. Null passes through
     * as null, and "0.0" or "00" are not blanked because the match is exact.
     */
    public String getXiaoerJqFee() {
        return "0".equals(xiaoerJqFee) ? "" : xiaoerJqFee;
    }

    public String getXiaoerSyFee() {
        return "0".equals(xiaoerSyFee) ? "" : xiaoerSyFee;
    }

    public String getXiaoerTxFee() {
        return "0".equals(xiaoerTxFee) ? "" : xiaoerTxFee;
    }

    /**
     * These use the same exact-"0" rule as the fee getters, with no package check, and they feed
     * isHideLanhuSy.
     */
    public String getLanhuXiaoerJq() {
        return "0".equals(lanhuXiaoerJq) ? "" : lanhuXiaoerJq;
    }

    public String getLanhuXiaoerSy() {
        return "0".equals(lanhuXiaoerSy) ? "" : lanhuXiaoerSy;
    }

    public String getLanhuXiaoerTx() {
        return "0".equals(lanhuXiaoerTx) ? "" : lanhuXiaoerTx;
    }

    private String syRenewalFlagName;
    private String syRatio;
    private String lanhuXiaoerJq;//蓝湖交强险
    private String lanhuXiaoerSy;//蓝湖商业险
    private String lanhuXiaoerTx;

    public String getOpenEpolicy() {
        return openEpolicy;
    }

    private String openEpolicy;


    public String getJqxBizName() {
        return jqxBizName;
    }

    public String getBizName() {
        return bizName;
    }

    public String getUnautoGoodsName() {
        return unautoGoodsName;
    }

    private String jqxBizName;
    private String bizName;
    private String unautoGoodsName;

    public String getAccidentPremium() {
        return accidentPremium;
    }

    public String getLossedRate() {
        return lossedRate;
    }

    private String accidentPremium;
    private String lossedRate;
    private String syHaveFee;
    private String syHaveFeeName;
    private String jqHaveFee;
    private String jqHaveFeeName;
    /**
     * Each non-empty value in this group adds one row of type 4 to the getQuotationDutyList
     * result, but never to the held list itself.
     */
    private String totalRatioOD;
    private String totalRatioTP;
    private String totalRatioTHEFT;
    private String totalRatioOTHER;
    private String totalRatioTPF;

    /**
     * This returns the raw string, unlike the isNeed and isSupport getters below, which return
     * booleans. Callers must compare the value themselves.
     */
    public String getIsOnlineProducts() {
        return isOnlineProducts;
    }

    public void setIsOnlineProducts(String isOnlineProducts) {
        this.isOnlineProducts = isOnlineProducts;
    }

    //是否为线上产品
    private String isOnlineProducts;
    //是否二次报价
    private String isQuotationSecond;

    /**
     * The raw string is returned as stored, so null, "" and any flag spelling reach the caller
     * unchanged.
     */
    public String getIsQuotationSecond() {
        return isQuotationSecond;
    }

    public void setIsQuotationSecond(String isQuotationSecond) {
        this.isQuotationSecond = isQuotationSecond;
    }

    public String getRepairPlant() {
        return repairPlant;
    }

    public String getBusinessClassification() {
        return businessClassification;
    }

    public String getBusinessClass() {
        return businessClass;
    }

    private String repairPlant;
    private String businessClassification;
    private String businessClass;
    private String businessTypeName;

    public List<VehicleCheckBean> getProposalQueryVehicleList() {
        return proposalQueryVehicleList;
    }

    public String getVehicleIndex() {
        return vehicleIndex;
    }

    private List<VehicleCheckBean> proposalQueryVehicleList;
    private String vehicleIndex;

    /**
     * The match is exact and case-sensitive: null, "" or "YES" all give false, and only "yes"
     * gives true.
     */
    public boolean getIsNeedExpiredDate() {
        return "yes".equals(isNeedExpiredDate);
    }

    public String getExpiredDateTips() {
        return expiredDateTips;
    }

    private String isNeedExpiredDate;
    private String expiredDateTips;

    public String getuMCode() {
        return uMCode;
    }

    private String uMCode;

    public String getProtocolNo() {
        return protocolNo;
    }

    private String protocolNo;

    public RegionSummary getRegionSummaryDelivery() {
        return regionSummary;
    }

    private RegionSummary regionSummaryDelivery;

    public String getLicCode() {
        return licCode;
    }

    public String getLicName() {
        return licName;
    }

    public String getLicPolicyNo() {
        return licPolicyNo;
    }

    private String licCode;
    private String licName;
    private String licPolicyNo;

    /**
     * Only the exact string "1" counts as true, so "01", "true" or null give false.
     */
    public boolean getIsLifeInsurance() {
        return "1".equals(isLifeInsurance);
    }

    private String isLifeInsurance;//"1"表示是

    public int getBusinessStar() {
        return businessStar;
    }

    private int businessStar;

    public String getInsuredPhone() {
        return insuredPhone;
    }

    private String insuredPhone;

    /**
     * An int field is 0 when never set, so this is false by default. Only exactly 1 gives true,
     * and 2 or -1 give false.
     */
    public boolean getAuthCode() {
        return authCode == 1;
    }


    private int authCode;

    /**
     * TextUtils.equals handles a null field here and gives false, the same result "yes".equals
     * would give.
     */
    public boolean getApplicantNeedAuthCode() {
        return TextUtils.equals("yes", applicantNeedAuthCode);
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getApplicantIdNo() {
        return applicantIdNo;
    }

    public String getApplicantPhone() {
        return applicantPhone;
    }

    private String applicantNeedAuthCode;
    private String applicantName;
    private String applicantIdNo;
    private String applicantPhone;

    public boolean getInsuredNeedAuthCode() {
        return TextUtils.equals("yes", insuredNeedAuthCode);
    }


    public String getInsuredIdNo() {
        return insuredIdNo;
    }

    public String getInsuredName() {
        return insuredName;
    }

    private String insuredNeedAuthCode;
    private String insuredIdNo;
    private String insuredName;

    public String getNonclaimAdjust() {
        return nonclaimAdjust;
    }

    private String nonclaimAdjust;

    /**
     * Only the exact value "yes" returns true; the field has no setter in this class.
     */
    public boolean getIsShowFee() {
        return "yes".equals(isShowFee);
    }

    private String isShowFee;

    public String getSyRenewFlag() {
        return syRenewFlag;
    }

    public String getJqRenewFlag() {
        return jqRenewFlag;
    }

    private String syRenewFlag;
    private String jqRenewFlag;

    public String getPreDiscount() {
        return preDiscount;
    }

    private String preDiscount;


    public String getBillBankCode() {
        return billBankCode;
    }

    public String getBillBankAccount() {
        return billBankAccount;
    }

    public boolean getIsSupportEinvoice() {
        return "yes".equals(isSupportEinvoice);
    }

    public boolean getIsNeedCheckRepeat() {
        return "yes".equals(isNeedCheckRepeat);
    }

    public boolean getIsNeedPreunderwrite() {
        return "yes".equals(isNeedPreunderwrite);
    }


    /**
     * True only when all three getXiaoer values are null or empty. Those getters blank "0" only
     * under one package name. With three stored "0" values, this returns true in that build and
     * false in any other, where "0" is a non-empty string.
     */
    public boolean isHideSy() {
        return TextUtils.isEmpty(getXiaoerJq()) && TextUtils.isEmpty(getXiaoerSy()) && TextUtils.isEmpty(getXiaoerTx());
    }


    /**
     * The fee getters blank "0" in every build. For example, "0", "0" and null give true, while
     * "0", "15" and null give false because one fee is still non-empty.
     */
    public boolean isHideSyAllowance() {
        return TextUtils.isEmpty(getXiaoerJqFee()) && TextUtils.isEmpty(getXiaoerSyFee()) && TextUtils.isEmpty(getXiaoerTxFee());
    }

    /**
     * The same all-empty rule applied to the three lanhu getters, which always blank an exact "0".
     */
    public boolean isHideLanhuSy() {
        return TextUtils.isEmpty(getLanhuXiaoerSy()) && TextUtils.isEmpty(getLanhuXiaoerJq()) && TextUtils.isEmpty(getLanhuXiaoerTx());
    }

    /**
     * The package name is read from the application instance on every call. Only when it equals
     * the fixed name is a stored "0" shown as empty. In any other package, "0", null or any other
     * value is returned as stored.
     */
    public String getXiaoerJq() {
        return TextUtils.equals(BaseApplication.getmInstance().getPackageName(), "com.alvalia.xrbx") ? "0".equals(xiaoerJq) ? "" : xiaoerJq : xiaoerJq;
    }

    public String getXiaoerSy() {
        return TextUtils.equals(BaseApplication.getmInstance().getPackageName(), "com.alvalia.xrbx") ? "0".equals(xiaoerSy) ? "" : xiaoerSy : xiaoerSy;
    }

    public String getXiaoerTx() {
        return TextUtils.equals(BaseApplication.getmInstance().getPackageName(), "com.alvalia.xrbx") ? "0".equals(xiaoerTx) ? "" : xiaoerTx : xiaoerTx;
    }

    public String getAutonomyAdjustValue() {
        return autonomyAdjustValue;
    }

    public String getChannelAdjustValue() {
        return channelAdjustValue;
    }

    private String billBankCode;
    private String billBankAccount;
    private String isSupportEinvoice;//是否支持电子发票
    private String isNeedCheckRepeat;//是否需要重复投保校验
    private String isNeedPreunderwrite;  //是否允许提前核保

    private String autonomyAdjustValue;//自主调整系数
    private String channelAdjustValue;//渠道调整系数

    public String getApplicationType() {
        return applicationType;
    }

    /**
     * True only for the exact string "group". Null, "" or "Group" give false, while
     * getApplicationType still returns the raw value.
     */
    public boolean getAppilicantIsGroup() {
        return "group".equals(applicationType);
    }

    private String applicationType;

    public VehiclePersonInfoBean getVehicle() {
        return vehicle;
    }

    private VehiclePersonInfoBean vehicle;

    public String getRealCommercialStart() {
        return realCommercialStart;
    }

    public String getRealCompulsoryStart() {
        return realCompulsoryStart;
    }

    public String getCommercialImmediate() {
        return commercialImmediate;
    }

    public String getCompulsoryImmediate() {
        return compulsoryImmediate;
    }

    /**
     * Each isNeed and isSupport string in this group is exposed only as a boolean that is true for
     * exact "yes". floatName and agentPersonName are returned as stored.
     */
    private String isSupportEpolicy;//是否支持电子保单
    private String isNeedFloat;  //是否需要浮动
    private String floatName; //浮动名称
    private String isNeedAgentPersonName;  //是否需要经济人工号
    private String agentPersonName;  //经济人工号
    private String isNeedLicInfo;

    /**
     * The held list reference itself is returned, so a caller that changes it changes this
     * object's list.
     */
    public List<String> getMemoList() {
        return memoList;
    }

    private List<String> memoList;

    public boolean getIsNeedFloat() {
        return "yes".equals(isNeedFloat);
    }

    public String getFloatName() {
        return floatName;
    }

    public String getAgentPersonName() {
        return agentPersonName;
    }

    public boolean getIsNeedAgentPersonName() {
        return "yes".equals(isNeedAgentPersonName);
    }

    public boolean getIsNeedLicInfo() {
        return "yes".equals(isNeedLicInfo);
    }

    /**
     * The setter stores any string, but getIsNeedLicInfo reads only an exact "yes" as true.
     * Passing "true" or "1" here leaves the flag false.
     */
    public void setIsNeedLicInfo(String isNeedLicInfo) {
        this.isNeedLicInfo = isNeedLicInfo;
    }

    public boolean getIsSupportEpolicy() {
        return "yes".equals(isSupportEpolicy);
    }

    /**
     * This is the boolean view of the same field getOpenEpolicy returns raw. Null or any value
     * other than exact "yes" gives false.
     */
    public boolean isOpenEpolicy() {
        return "yes".equals(openEpolicy);
    }

    /**
     * As with setIsNeedLicInfo, only an exact "yes" makes getIsSupportEpolicy return true.
     */
    public void setIsSupportEpolicy(String isSupportEpolicy) {
        this.isSupportEpolicy = isSupportEpolicy;
    }

    //商业险标准保费
    private String syStandardPremium;
    //交强险标准保费
    private String jqStandardPremium;
    public String getSyStandardPremium() {
        return syStandardPremium;
    }

    public void setSyStandardPremium(String syStandardPremium) {
        this.syStandardPremium = syStandardPremium;
    }

    public String getJqStandardPremium() {
        return jqStandardPremium;
    }

    public void setJqStandardPremium(String jqStandardPremium) {
        this.jqStandardPremium = jqStandardPremium;
    }

    public String getSyRatio() {
        return syRatio;
    }

    public void setSyRatio(String syRatio) {
        this.syRatio = syRatio;
    }

    public String getJqRatio() {
        return jqRatio;
    }

    public void setJqRatio(String jqRatio) {
        this.jqRatio = jqRatio;
    }

    public String getSyHaveFee() {
        return syHaveFee;
    }

    public void setSyHaveFee(String syHaveFee) {
        this.syHaveFee = syHaveFee;
    }

    public String getSyHaveFeeName() {
        return syHaveFeeName;
    }

    public void setSyHaveFeeName(String syHaveFeeName) {
        this.syHaveFeeName = syHaveFeeName;
    }

    public String getJqHaveFee() {
        return jqHaveFee;
    }

    public void setJqHaveFee(String jqHaveFee) {
        this.jqHaveFee = jqHaveFee;
    }

    public String getJqHaveFeeName() {
        return jqHaveFeeName;
    }

    public void setJqHaveFeeName(String jqHaveFeeName) {
        this.jqHaveFeeName = jqHaveFeeName;
    }

    /**
     * The count gets the unit character appended. For example, "2" gives "2次", while null or ""
     * give "". A non-numeric value such as "abc" still gets the suffix.
     */
    public String getSyxClaimTimes() {
        return TextUtils.isEmpty(syxClaimTimes) ? "" : syxClaimTimes + "次";
    }

    public void setSyxClaimTimes(String syxClaimTimes) {
        this.syxClaimTimes = syxClaimTimes;
    }

    /**
     * Follows the same rule as getSyxClaimTimes: empty or null maps to "", and anything else gets
     * the suffix.
     */
    public String getJqxClaimTimes() {
        return TextUtils.isEmpty(jqxClaimTimes) ? "" : jqxClaimTimes + "次";
    }

    public void setJqxClaimTimes(String jqxClaimTimes) {
        this.jqxClaimTimes = jqxClaimTimes;
    }

    private String syxClaimTimes;
    private String jqxClaimTimes;

    public String getTotalRatioOD() {
        return totalRatioOD;
    }

    public void setTotalRatioOD(String totalRatioOD) {
        this.totalRatioOD = totalRatioOD;
    }

    public String getTotalRatioTP() {
        return totalRatioTP;
    }

    public void setTotalRatioTP(String totalRatioTP) {
        this.totalRatioTP = totalRatioTP;
    }

    public String getTotalRatioTHEFT() {
        return totalRatioTHEFT;
    }

    public void setTotalRatioTHEFT(String totalRatioTHEFT) {
        this.totalRatioTHEFT = totalRatioTHEFT;
    }

    public String getTotalRatioOTHER() {
        return totalRatioOTHER;
    }

    public void setTotalRatioOTHER(String totalRatioOTHER) {
        this.totalRatioOTHER = totalRatioOTHER;
    }

    public String getTotalRatioTPF() {
        return totalRatioTPF;
    }

    public void setTotalRatioTPF(String totalRatioTPF) {
        this.totalRatioTPF = totalRatioTPF;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getBatchQuotationId() {
        return batchQuotationId;
    }

    public void setBatchQuotationId(String batchQuotationId) {
        this.batchQuotationId = batchQuotationId;
    }

    public String getCompulsoryTotalNetPremium() {
        return compulsoryTotalNetPremium;
    }

    public void setCompulsoryTotalNetPremium(String compulsoryTotalNetPremium) {
        this.compulsoryTotalNetPremium = compulsoryTotalNetPremium;
    }

    public String getCompulsoryAddedValueTax() {
        return compulsoryAddedValueTax;
    }

    public void setCompulsoryAddedValueTax(String compulsoryAddedValueTax) {
        this.compulsoryAddedValueTax = compulsoryAddedValueTax;
    }

    public String getCommercialTotalNetPremium() {
        return commercialTotalNetPremium;
    }

    public void setCommercialTotalNetPremium(String commercialTotalNetPremium) {
        this.commercialTotalNetPremium = commercialTotalNetPremium;
    }

    public String getCommercialAddedValueTax() {
        return commercialAddedValueTax;
    }

    public void setCommercialAddedValueTax(String commercialAddedValueTax) {
        this.commercialAddedValueTax = commercialAddedValueTax;
    }

    public String getBillTaxPayerType() {
        return billTaxPayerType;
    }

    public void setBillTaxPayerType(String billTaxPayerType) {
        this.billTaxPayerType = billTaxPayerType;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillCertType() {
        return billCertType;
    }

    public void setBillCertType(String billCertType) {
        this.billCertType = billCertType;
    }

    public String getBillCertNo() {
        return billCertNo;
    }

    public void setBillCertNo(String billCertNo) {
        this.billCertNo = billCertNo;
    }

    public String getBillEmail() {
        return billEmail;
    }

    public void setBillEmail(String billEmail) {
        this.billEmail = billEmail;
    }

    private String billTaxPayerType;//发票主体类型
    private String billType;//发票类型
    private String billCertType;
    private String billCertNo;
    private String billEmail;

    public void setBillBankCode(String billBanCode) {
        this.billBankCode = billBanCode;
    }

    public void setBillBankAccount(String billBankAccount) {
        this.billBankAccount = billBankAccount;
    }

    public String getCommercialStartDate() {
        return commercialStartDate;
    }

    public void setCommercialStartDate(String commercialStartDate) {
        this.commercialStartDate = commercialStartDate;
    }

    public String getCommercialEndDate() {
        return commercialEndDate;
    }

    public void setCommercialEndDate(String commercialEndDate) {
        this.commercialEndDate = commercialEndDate;
    }

    /**
     * The float is turned into text with String.valueOf. A never-set field gives "0.0", 1234.5f
     * gives "1234.5", and 10,000,000 or more switches to exponent form such as "1.0E7".
     */
    public String getCommercialPremium() {
        return String.valueOf(commercialPremium);
    }

    public String getCompulsoryStartDate() {
        return compulsoryStartDate;
    }

    public void setCompulsoryStartDate(String compulsoryStartDate) {
        this.compulsoryStartDate = compulsoryStartDate;
    }

    public String getCompulsoryEndDate() {
        return compulsoryEndDate;
    }

    public void setCompulsoryEndDate(String compulsoryEndDate) {
        this.compulsoryEndDate = compulsoryEndDate;
    }

    /**
     * Uses the same float-to-text rule as getCommercialPremium: an unset field yields "0.0", and
     * values from 10,000,000 up use exponent notation.
     */
    public String getCompulsoryPremium() {
        return String.valueOf(compulsoryPremium);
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


    /**
     * Null or "" gives a fixed placeholder label for an unregistered new vehicle, so this never
     * returns null or empty. Use getShareLicenseNo where empty text is wanted.
     */
    public String getLicenseNo() {
        return TextUtils.isEmpty(licenseNo) ? "新车未上牌" : licenseNo;
    }

    /**
     * Null becomes "", so the result is never null. Unlike getLicenseNo, it never substitutes a
     * label.
     */
    public String getShareLicenseNo() {
        return TextUtils.isEmpty(licenseNo) ? "" : licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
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

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getQuotationId() {
        return quotationId;
    }

    public void setQuotationId(String quotationId) {
        this.quotationId = quotationId;
    }

    public RegionSummary getRegionSummary() {
        return regionSummary;
    }

    public void setRegionSummary(RegionSummary regionSummary) {
        this.regionSummary = regionSummary;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Adds one row of type 4 to a copy of the held list for each non-empty ratio, in the fixed order
     * compulsory, vehicle damage, third party, theft, other. When the list is null, null is
     * returned and no rows are added, even if ratios are set.
     */
    public List<SelectDutyBean> getQuotationDutyList() {
        if (quotationDutyList != null) {
            // A fresh list is built on each call, so repeated calls never stack ratio rows. Adding
            // to or removing from the result leaves the held list's size unchanged, while the
            // copied rows are the same objects as in the held list.
            List<SelectDutyBean> dutyList = new ArrayList<>(quotationDutyList);
            // Example: three held rows with totalRatioTPF "1.05", totalRatioOD "", totalRatioOTHER
            // "0.9" and the others null give five rows. The TPF row is at index 3 and the
            // other-ratio row at index 4, and an empty string skips its row just as null does.
            if (!TextUtils.isEmpty(totalRatioTPF))
                dutyList.add(new SelectDutyBean(4, "交强险系数", totalRatioTPF));
            if (!TextUtils.isEmpty(totalRatioOD))
                dutyList.add(new SelectDutyBean(4, "车损险系数", totalRatioOD));
            if (!TextUtils.isEmpty(totalRatioTP))
                dutyList.add(new SelectDutyBean(4, "三者险系数", totalRatioTP));
            if (!TextUtils.isEmpty(totalRatioTHEFT))
                dutyList.add(new SelectDutyBean(4, "盗抢险系数", totalRatioTHEFT));
            if (!TextUtils.isEmpty(totalRatioOTHER))
                dutyList.add(new SelectDutyBean(4, "其他系数", totalRatioOTHER));
            return dutyList;
        }
        // This branch is reached only when the held list is null, so it returns null.
        return quotationDutyList;
    }

    /**
     * The reference is stored as given, so later changes to the caller's list show up in the next
     * getQuotationDutyList result.
     */
    public void setQuotationDutyList(List<SelectDutyBean> quotationDutyList) {
        this.quotationDutyList = quotationDutyList;
    }

    /**
     * The raw string is returned, unlike most isNeed flags here, which are compared with "yes" and
     * returned as booleans.
     */
    public String getIsNeedAcc() {
        return isNeedAcc;
    }

    public void setIsNeedAcc(String isNeedAcc) {
        this.isNeedAcc = isNeedAcc;
    }

    private String isNeedAcc;

    public List<OtherInsurancesBean> getSalePlansList() {
        return salePlansList;
    }

    /**
     * The list reference is stored as given and getSalePlansList returns that same reference, so
     * both sides share one list.
     */
    public void setSalePlansList(List<OtherInsurancesBean> salePlansList) {
        this.salePlansList = salePlansList;
    }

    private List<OtherInsurancesBean> salePlansList;
    private String pointNumber;

    public String getPointNumber() {
        return pointNumber;
    }

    public void setPointNumber(String pointNumber) {
        this.pointNumber = pointNumber;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }


    public PlatformInfoBean getPlatformCrossInfo() {
        return platformCrossInfo;
    }

    /**
     * The bean is stored by reference, and getPlatformCrossInfo returns that same object.
     */
    public void setPlatformCrossInfo(PlatformInfoBean platformCrossInfo) {
        this.platformCrossInfo = platformCrossInfo;
    }

    private PlatformInfoBean platformCrossInfo;

    /**
     * Plain string fields, each with a matching getter and setter. No getter formats, blanks or
     * converts them, so a null or "0" reaches the caller exactly as set.
     */
    private String syAdvicePremium;
    private String syAdviceRate;
    private String jqAdvicePremium;
    private String jqAdviceRate;
    private String syHopePremium;
    private String syExpDisRate;
    private String jqHopePremium;
    private String jqExpDisRate;

    public String getSyAdvicePremium() {
        return syAdvicePremium;
    }

    public void setSyAdvicePremium(String syAdvicePremium) {
        this.syAdvicePremium = syAdvicePremium;
    }

    public String getSyAdviceRate() {
        return syAdviceRate;
    }

    public void setSyAdviceRate(String syAdviceRate) {
        this.syAdviceRate = syAdviceRate;
    }

    public String getJqAdvicePremium() {
        return jqAdvicePremium;
    }

    public void setJqAdvicePremium(String jqAdvicePremium) {
        this.jqAdvicePremium = jqAdvicePremium;
    }

    public String getJqAdviceRate() {
        return jqAdviceRate;
    }

    public void setJqAdviceRate(String jqAdviceRate) {
        this.jqAdviceRate = jqAdviceRate;
    }

    public String getSyHopePremium() {
        return syHopePremium;
    }

    public void setSyHopePremium(String syHopePremium) {
        this.syHopePremium = syHopePremium;
    }

    public String getSyExpDisRate() {
        return syExpDisRate;
    }

    public void setSyExpDisRate(String syExpDisRate) {
        this.syExpDisRate = syExpDisRate;
    }

    public String getJqHopePremium() {
        return jqHopePremium;
    }

    public void setJqHopePremium(String jqHopePremium) {
        this.jqHopePremium = jqHopePremium;
    }

    public String getJqExpDisRate() {
        return jqExpDisRate;
    }

    public void setJqExpDisRate(String jqExpDisRate) {
        this.jqExpDisRate = jqExpDisRate;
    }


}
