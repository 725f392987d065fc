/*
 * Holds the detail view of an order on top of OrderBean: the accident add-on, licence, e-policy,
 * delivery, invoice, premium breakdown, applicant and insured identity, agreements, car check and
 * apply numbers. Most values are kept as plain Strings, and list and region fields hold whatever
 * objects they were given. Several getters turn marker strings into booleans by exact,
 * case-sensitive match against "yes", "1" or "0", so null or any other spelling reads as false.
 * Four premium-breakdown getters put "0" in place of empty values. Two inner Serializable classes
 * describe agreement entries and e-policy files, and setters just replace fields, so no call order
 * is required.
 */
package com.renmeza.definelibrary.bean;

import android.text.TextUtils;

import com.renmeza.mylibrary.bean.AttributeBean;
import com.renmeza.mylibrary.bean.RegionSummary;

import java.io.Serializable;
import java.util.List;

/**
 * Extends OrderBean, so an instance can be passed wherever an OrderBean is expected, and the
 * getApplicantPhone override below is the one used then.
 */
public class OrderDetailBean extends OrderBean {
    private String accidentOrdeId;
    private String accidentGoodsName;
    private String accidentOrderAmount;
    /**
     * Raw marker string; no method in this class turns it into a boolean.
     */
    private String isShowAccidentEntrance;
    private String runMile;
    private String runPicDate;
    private String salesmanName;
    private String licName;
    private String licCode;
    private String licPic;
    private String licPicCode;
    private String licPolicyNo;
    private String isNeedLicInfo;
    private String epolicyEmail;
    private String epolicy;
    private String selfPickupAddress;
    private String selfPickupPhone;
    private String deliveryMode;
    private String deliveryModeName;
    private String travelTax;
    private String deliveryDate;
    private String deliveryRegionCode;
    private String deliveryAddress;
    /**
     * Starts as "open" rather than null, so getEditDeliveryAddress returns "open" until
     * setEditDeliveryAddress replaces it.
     */
    private String editDeliveryAddress = "open";
    private String addressee;
    private String addresseePhone;
    private RegionSummary deliveryRegionSummary;
    private String billType;
    private String billCertType;
    private String billTaxPayerType;
    private String billCertNo;
    private String billEmail;
    private String billBankCode;
    private String billBankAccount;
    /**
     * These six premium and tax strings have no setters here; the net-premium and tax getters
     * below return "0" when their value is null or empty.
     */
    private String compulsoryPremium;
    private String compulsoryTotalNetPremium;
    private String compulsoryAddedValueTax;
    private String commercialPremium;
    private String commercialTotalNetPremium;
    private String commercialAddedValueTax;
    private String payAmount;
    /**
     * The getter hands back this same list object, so changes a caller makes to it show up in this
     * bean.
     */
    private List<PayChannel> paymentModeList;
    private String totalPremium;
    private String underwritingOpinion;
    private String insuredIdNo;
    private String insuredName;
    private RegionSummary regionSummary;
    /**
     * Kept as an int, unlike the other flags; getAuthCode treats only the value 1 as true, so the
     * default 0 reads as false.
     */
    private int authCode;
    private String applicantNeedAuthCode;
    private String applicantName;
    private String applicantIdNo;
    private String applicantPhone;
    private String insuredNeedAuthCode;
    private List<OtherInsurancesBean> salePlansList;
    private String publicAccount;
    private String orderRemark;
    private List<EpolicyBean> ePolicyList;
    private String accidentH5Url;
    private String isNeedNote;
    private String commercialPolicyNo;
    private String compulsoryPolicyNo;
    private String commercialApplyPolicyNo;
    private String compulsoryApplyPolicyNo;
    private String invoiceTitle;
    private String accidentBeginDate;
    private String accidentEndDate;
    /**
     * Elements are AuthSignConfig.ValuesBean, a type nested in AuthSignConfig.
     */
    private List<AuthSignConfig.ValuesBean> authSignValues;
    private List<AttributeBean> electronicApplyMode;
    private String isElectronicApplyPolicy;
    private String isSupportResendEInsurancepolicy;
    private String eInsurancepolicyTip;
    private String lossedRate;
    private String isSplit;
    private List<AgreementBean> orderAgreementList;
    private String isShowAgreementList;
    private String epolicyTipImgUrl;
    private String isMergePay;
    private String protocolNo;
    private String carCheckReason;
    private String carCheckStatus;
    private String carCheckTime;
    private String carChecker;
    private String carCheckDetail;
    private String syApplyNo;
    private String jqApplyNo;
    private String isSupportEinvoice;
    private String isNeedAgentPersonName;
    private String agentPersonName;
    private String syRenewalFlagName;
    private String jqRenewalFlagName;

    /**
     * Declared as an inner, non-static class, so each instance carries a reference to the
     * OrderDetailBean it was created in. It has only getters, so its five fields cannot be set
     * through its own methods.
     */
    public class AgreementBean implements Serializable{
        private String agreementCode;
        private String orderId;
        private String name;
        private String clause;
        private String agreementSeq;

        public String getAgreementCode() {
            return agreementCode;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getName() {
            return name;
        }

        public String getClause() {
            return clause;
        }

        public String getAgreementSeq() {
            return agreementSeq;
        }
    }

    public String getAccidentBeginDate() {
        return accidentBeginDate;
    }

    public String getAccidentEndDate() {
        return accidentEndDate;
    }

    public String getJqRenewalFlagName() {
        return jqRenewalFlagName;
    }

    public String getSyRenewalFlagName() {
        return syRenewalFlagName;
    }

    public List<AttributeBean> getElectronicApplyMode() {
        return electronicApplyMode;
    }

    public List<AuthSignConfig.ValuesBean> getAuthSignValues() {
        return authSignValues;
    }

    /**
     * True only when the field is exactly "0"; null, "1" or any other text gives false, because
     * the literal's equals is called and never the field's.
     */
    public boolean isElectronicApplyPolicy() {
        return "0".equals(isElectronicApplyPolicy);
    }

    /**
     * Chooses the button label from isElectronicApplyPolicy: a field of "0" gives the
     * resend-electronic-application text, while null or any other value gives the first-time send
     * text.
     */
    public String getIsElectronicApplyPolicyName() {
        return isElectronicApplyPolicy() ? "重新发送电子投保单" : "发送电子投保单";
    }


    /**
     * Case-sensitive match: "yes" gives true, while "YES", "no" or null give false.
     */
    public boolean getIsSupportResendEInsurancepolicy() {
        return "yes".equals(isSupportResendEInsurancepolicy);
    }

    public String geteInsurancepolicyTip() {
        return eInsurancepolicyTip;
    }

    public String getLossedRate() {
        return lossedRate;
    }

    public String getIsSplit() {
        return isSplit;
    }

    public List<AgreementBean> getOrderAgreementList() {
        return orderAgreementList;
    }

    /**
     * Same exact "yes" rule as the other flags; a null field hides the agreement list.
     */
    public boolean isShowAgreementList() {
        return "yes".equals(isShowAgreementList);
    }

    public String getEpolicyTipImgUrl() {
        return epolicyTipImgUrl;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public boolean isSplit() {
        return false;
    }


    /**
     * True only for the literal "yes", so an absent merge-pay flag means no merged payment.
     */
    public boolean getIsMergePay() {
        return "yes".equals(isMergePay);

    }

    public String getProtocolNo() {
        return protocolNo;
    }

    public String getCarCheckReason() {
        return carCheckReason;
    }

    public String getCarCheckStatus() {
        return carCheckStatus;
    }

    public String getCarCheckTime() {
        return carCheckTime;
    }

    public String getCarChecker() {
        return carChecker;
    }

    public String getCarCheckDetail() {
        return carCheckDetail;
    }

    public String getSyApplyNo() {
        return syApplyNo;
    }

    public String getJqApplyNo() {
        return jqApplyNo;
    }


    public boolean getIsShowAccidentEntrance() {
        return false;
    }

    public void setAccidentOrdeId(String accidentOrdeId) {
        this.accidentOrdeId = accidentOrdeId;
    }

    public void setAccidentGoodsName(String accidentGoodsName) {
        this.accidentGoodsName = accidentGoodsName;
    }

    public String getAccidentOrdeId() {
        return accidentOrdeId;
    }


    public String getAccidentGoodsName() {
        return accidentGoodsName;
    }

    public String getAccidentOrderAmount() {
        return accidentOrderAmount;
    }

    public String getRunMile() {
        return runMile;
    }

    public String getRunPicDate() {
        return runPicDate;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    /**
     * Null-safe exact "yes" check, so e-invoice support is false unless the marker is present.
     */
    public boolean getIsSupportEinvoice() {
        return "yes".equals(isSupportEinvoice);
    }


    /**
     * An exact "yes" means an agent person name is needed; the name itself comes from
     * getAgentPersonName.
     */
    public boolean getIsNeedAgentPersonName() {
        return "yes".equals(isNeedAgentPersonName);
    }

    public String getAgentPersonName() {
        return agentPersonName;
    }

    public String getLicPicCode() {
        return licPicCode;
    }

    public void setLicPicCode(String licPicCode) {
        this.licPicCode = licPicCode;
    }

    /**
     * Exact "yes" check; setIsNeedLicInfo stores the raw string, so passing "true" would still
     * make this return false.
     */
    public boolean getIsNeedLicInfo() {
        return "yes".equals(isNeedLicInfo);
    }

    public void setIsNeedLicInfo(String isNeedLicInfo) {
        this.isNeedLicInfo = isNeedLicInfo;
    }

    public String getLicCode() {
        return licCode;
    }

    public void setLicCode(String licCode) {
        this.licCode = licCode;
    }

    public String getLicName() {
        return licName;
    }

    public void setLicName(String licName) {
        this.licName = licName;
    }

    public String getLicPic() {
        return licPic;
    }

    public void setLicPic(String licPic) {
        this.licPic = licPic;
    }

    public String getLicPolicyNo() {
        return licPolicyNo;
    }

    public void setLicPolicyNo(String licPolicyNo) {
        this.licPolicyNo = licPolicyNo;
    }

    public String getEpolicyEmail() {
        return epolicyEmail;
    }

    public void setEpolicyEmail(String epolicyEmail) {
        this.epolicyEmail = epolicyEmail;
    }

    /**
     * Uses "1" as its marker instead of "yes": "1" gives true, while "0", "yes" or null give
     * false.
     */
    public boolean getEpolicy() {
        return "1".equals(epolicy);
    }

    /**
     * Stores the raw marker; getEpolicy reports true only if this value is "1".
     */
    public void setEpolicy(String epolicy) {
        this.epolicy = epolicy;
    }

    public String getSelfPickupAddress() {
        return selfPickupAddress;
    }

    public String getSelfPickupPhone() {
        return selfPickupPhone;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public String getDeliveryModeName() {
        return deliveryModeName;
    }

    public void setDeliveryModeName(String deliveryModeName) {
        this.deliveryModeName = deliveryModeName;
    }

    public String getTravelTax() {
        return travelTax;
    }

    public void setTravelTax(String travelTax) {
        this.travelTax = travelTax;
    }

    public String getCompulsoryPremium() {
        return compulsoryPremium;
    }

    public void setCompulsoryPremium(String compulsoryPremium) {
        this.compulsoryPremium = compulsoryPremium;
    }

    public String getCommercialPremium() {
        return commercialPremium;
    }

    public void setCommercialPremium(String commercialPremium) {
        this.commercialPremium = commercialPremium;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getUnderwritingOpinion() {
        return underwritingOpinion;
    }

    public void setUnderwritingOpinion(String underwritingOpinion) {
        this.underwritingOpinion = underwritingOpinion;
    }

    public String getDeliveryRegionCode() {
        return deliveryRegionCode;
    }

    public void setDeliveryRegionCode(String deliveryRegionCode) {
        this.deliveryRegionCode = deliveryRegionCode;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getAddresseePhone() {
        return addresseePhone;
    }

    public void setAddresseePhone(String addresseePhone) {
        this.addresseePhone = addresseePhone;
    }

    public RegionSummary getDeliveryRegionSummary() {
        return deliveryRegionSummary;
    }

    public void setDeliveryRegionSummary(RegionSummary deliveryRegionSummary) {
        this.deliveryRegionSummary = deliveryRegionSummary;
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

    public String getBillTaxPayerType() {
        return billTaxPayerType;
    }

    public void setBillTaxPayerType(String billTaxPayerType) {
        this.billTaxPayerType = billTaxPayerType;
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

    public String getBillBankCode() {
        return billBankCode;
    }

    public void setBillBankCode(String billBankCode) {
        this.billBankCode = billBankCode;
    }

    public String getBillBankAccount() {
        return billBankAccount;
    }

    public void setBillBankAccount(String billBankAccount) {
        this.billBankAccount = billBankAccount;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so both give "0"; "123.45" is returned
     * unchanged, and a string of spaces is not empty and is returned as is.
     */
    public String getCompulsoryTotalNetPremium() {
        return TextUtils.isEmpty(compulsoryTotalNetPremium) ? "0" : compulsoryTotalNetPremium;
    }

    /**
     * Same null-or-empty to "0" rule as getCompulsoryTotalNetPremium, so callers always get a
     * non-null string.
     */
    public String getCompulsoryAddedValueTax() {
        return TextUtils.isEmpty(compulsoryAddedValueTax) ? "0" : compulsoryAddedValueTax;
    }

    /**
     * Null or "" becomes "0"; for example an unset field yields "0" and "800" yields "800".
     */
    public String getCommercialTotalNetPremium() {
        return TextUtils.isEmpty(commercialTotalNetPremium) ? "0" : commercialTotalNetPremium;
    }

    /**
     * Same defaulting rule: a missing commercial tax value is reported as "0", never null.
     */
    public String getCommercialAddedValueTax() {
        return TextUtils.isEmpty(commercialAddedValueTax) ? "0" : commercialAddedValueTax;
    }

    /**
     * Returns the stored list itself and may be null if nothing was set; no empty list is put in
     * its place.
     */
    public List<PayChannel> getPaymentModeList() {
        return paymentModeList;
    }

    public String getTotalPremium() {
        return totalPremium;
    }

    public void setTotalPremium(String totalPremium) {
        this.totalPremium = totalPremium;
    }

    public void setPaymentModeList(List<PayChannel> paymentModeList) {
        this.paymentModeList = paymentModeList;
    }

    public String getCompulsoryApplyPolicyNo() {
        return compulsoryApplyPolicyNo;
    }

    public void setCompulsoryApplyPolicyNo(String compulsoryApplyPolicyNo) {
        this.compulsoryApplyPolicyNo = compulsoryApplyPolicyNo;
    }

    public String getCompulsoryPolicyNo() {
        return compulsoryPolicyNo;
    }

    public void setCompulsoryPolicyNo(String compulsoryPolicyNo) {
        this.compulsoryPolicyNo = compulsoryPolicyNo;
    }

    public String getCommercialPolicyNo() {
        return commercialPolicyNo;
    }

    public void setCommercialPolicyNo(String commercialPolicyNo) {
        this.commercialPolicyNo = commercialPolicyNo;
    }

    public String getCommercialApplyPolicyNo() {
        return commercialApplyPolicyNo;
    }

    public void setCommercialApplyPolicyNo(String commercialApplyPolicyNo) {
        this.commercialApplyPolicyNo = commercialApplyPolicyNo;
    }

    public String getInsuredIdNo() {
        return insuredIdNo;
    }

    public void setInsuredIdNo(String insuredIdNo) {
        this.insuredIdNo = insuredIdNo;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public RegionSummary getRegionSummary() {
        return regionSummary;
    }

    public void setRegionSummary(RegionSummary regionSummary) {
        this.regionSummary = regionSummary;
    }

    /**
     * Converts the int code to a boolean: 1 gives true, while 0 (the default), 2 or -1 give false.
     */
    public boolean getAuthCode() {
        return authCode == 1;
    }

    /**
     * Takes the raw int; only 1 makes getAuthCode true afterwards.
     */
    public void setAuthCode(int authCode) {
        this.authCode = authCode;
    }

    /**
     * TextUtils.equals tolerates a null field, so an unset value gives false; only the exact text
     * "yes" gives true.
     */
    public boolean getApplicantNeedAuthCode() {
        return TextUtils.equals("yes", applicantNeedAuthCode);
    }

    public void setApplicantNeedAuthCode(String applicantNeedAuthCode) {
        this.applicantNeedAuthCode = applicantNeedAuthCode;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicantIdNo() {
        return applicantIdNo;
    }

    public void setApplicantIdNo(String applicantIdNo) {
        this.applicantIdNo = applicantIdNo;
    }

    /**
     * Overrides OrderBean's getApplicantPhone, so code holding this object as an OrderBean still
     * reads this class's applicantPhone field.
     */
    @Override
    public String getApplicantPhone() {
        return applicantPhone;
    }

    public void setApplicantPhone(String applicantPhone) {
        this.applicantPhone = applicantPhone;
    }

    /**
     * Same null-tolerant exact "yes" check as for the applicant, applied to the insured's marker.
     */
    public boolean getInsuredNeedAuthCode() {
        return TextUtils.equals("yes", insuredNeedAuthCode);
    }

    public void setInsuredNeedAuthCode(String insuredNeedAuthCode) {
        this.insuredNeedAuthCode = insuredNeedAuthCode;
    }

    public void setSelfPickupAddress(String selfPickupAddress) {
        this.selfPickupAddress = selfPickupAddress;
    }

    public void setSelfPickupPhone(String selfPickupPhone) {
        this.selfPickupPhone = selfPickupPhone;
    }

    /**
     * Returns "open" unless setEditDeliveryAddress has replaced it, possibly with null.
     */
    public String getEditDeliveryAddress() {
        return editDeliveryAddress;
    }

    public void setEditDeliveryAddress(String editDeliveryAddress) {
        this.editDeliveryAddress = editDeliveryAddress;
    }

    public List<OtherInsurancesBean> getSalePlansList() {
        return salePlansList;
    }

    public void setSalePlansList(List<OtherInsurancesBean> salePlansList) {
        this.salePlansList = salePlansList;
    }

    public String getPublicAccount() {
        return publicAccount;
    }

    public void setPublicAccount(String publicAccount) {
        this.publicAccount = publicAccount;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    /**
     * Returns the stored list of e-policy entries directly; null when never set.
     */
    public List<EpolicyBean> getePolicyList() {
        return ePolicyList;
    }

    public void setePolicyList(List<EpolicyBean> ePolicyList) {
        this.ePolicyList = ePolicyList;
    }

    public String getAccidentH5Url() {
        return accidentH5Url;
    }

    public void setAccidentH5Url(String accidentH5Url) {
        this.accidentH5Url = accidentH5Url;
    }

    /**
     * Unlike the other markers, this one is returned as the raw string, so callers do their own
     * comparison.
     */
    public String getIsNeedNote() {
        return isNeedNote;
    }

    public void setIsNeedNote(String isNeedNote) {
        this.isNeedNote = isNeedNote;
    }

    /**
     * Inner, non-static class pairing a display name with a url for each e-policy in ePolicyList;
     * each instance keeps a reference to its enclosing OrderDetailBean.
     */
    public class EpolicyBean implements Serializable{
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
