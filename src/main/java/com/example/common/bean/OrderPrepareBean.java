/*
 * Holds order-preparation settings in a Serializable bean, most of them read-only here, since only
 * five fields have setters. Flag fields are kept as text, and each boolean getter compares its
 * field with a fixed literal, "yes" for most and "open" for one, so a null or any other spelling
 * reads as false. Two nested types carry grouped data: CarCheckBean, an inner class of nine
 * ValueBean fields, and SpecialAgreementListBean, a static nested class for one agreement row
 * whose checked state is written back as "yes" or "no".
 */
package com.example.common.bean;

import com.renmeza.definelibrary.bean.AuthSignConfig;
import com.renmeza.mylibrary.bean.AttributeBean;

import java.io.Serializable;
import java.util.List;

public class OrderPrepareBean implements Serializable {
    private QuotationValueBean remark;
    private AttributeBean argueSolutionDefault;
    private String isNeedApplyNotification;
    /**
     * getCertType returns this same list object, not a copy, so changes made through it show up
     * here; it stays null until filled.
     */
    private List<AttributeBean> certType;
    private String needCollect;
    private String needUpload;
    private String needAuthCode;
    private AuthSignConfig authSignConfig;
    private String needIdCardDate;
    private String isOpenRunMile;
    private DisputedSettleBean disputedSettle;
    /**
     * Unlike the yes/no flags, isDoubleInputSale tests this against the text "open", while
     * getDoubleInputSale returns it as stored.
     */
    private String doubleInputSale;
    private String personType;
    private InvoiceInformationBean invoiceInformation;
    private CarCheckBean carCheck;
    /**
     * salesUser and specialAgreementList have no setters and their getters hand out the same list
     * objects, so any change a caller makes to them lands in this bean.
     */
    private List<SalesUserBean> salesUser;
    private List<SpecialAgreementListBean> specialAgreementList;
    private String applyNotificationUrl;
    private String billEmail;
    /**
     * Starts as "open" rather than null, so getDeliveryAddress returns "open" until
     * setDeliveryAddress replaces it; the setter accepts null as well.
     */
    private String deliveryAddress="open";
    /**
     * Plain boolean that starts false; setNeedSign and isNeedSign are its only accessors, and no
     * text comparison is involved, unlike the String flags.
     */
    private boolean isNeedSign=false;

    /**
     * Calling equals on the literal keeps a null field from throwing: exactly "yes" gives true,
     * while null, "no", "YES" or any other text gives false. The other yes/no getters in this
     * class apply the same rule.
     */
    public boolean getNeedIdCardDate() {
        return "yes".equals(needIdCardDate);
    }

    public List<AttributeBean> getCertType() {
        return certType;
    }

    public void setNeedSign(boolean needSign) {
        isNeedSign = needSign;
    }

    public String getPersonType() {
        return personType;
    }

    public boolean isNeedSign() {
        return isNeedSign;
    }

    public AuthSignConfig getAuthSignConfig() {
        return authSignConfig;
    }

    public boolean isNeedCollect() {
        return "yes".equals(needCollect);
    }

    public boolean getIsNeedUpload() {
        return "yes".equals(needUpload);
    }

    public boolean isNeedAuthCode() {
        return "yes".equals(needAuthCode);
    }

    public DisputedSettleBean getDisputedSettle() {
        return disputedSettle;
    }

    public void setDisputedSettle(DisputedSettleBean disputedSettle) {
        this.disputedSettle = disputedSettle;
    }

    public QuotationValueBean getRemark() {
        return remark;
    }

    public String getDoubleInputSale() {
        return doubleInputSale;
    }
    /**
     * True only for exactly "open"; for example "yes" gives false here, although it is the value
     * the other flags look for.
     */
    public boolean isDoubleInputSale() {
        return "open".equals(doubleInputSale);
    }
    public CarCheckBean getCarCheck() {
        return carCheck;
    }
    public String getApplyNotificationUrl() {
        return applyNotificationUrl;
    }
    public boolean getIsNeedApplyNotification() {
        return "yes".equals(isNeedApplyNotification);
    }
    public AttributeBean getArgueSolutionDefault() {
        return argueSolutionDefault;
    }
    public boolean getIsOpenRunMile() {
        return "yes".equals(isOpenRunMile);
    }
    public List<SalesUserBean> getSalesUser() {
        return salesUser;
    }
    public List<SpecialAgreementListBean> getSpecialAgreementList() {
        return specialAgreementList;
    }
    public String getBillEmail() {
        return billEmail;
    }
    public void setBillEmail(String billEmail) {
        this.billEmail = billEmail;
    }
    /**
     * Non-static inner class: each instance holds a reference to an enclosing OrderPrepareBean, so
     * it must be created through one, and Java serialization writes that enclosing object along
     * with it. Its nine fields are all ValueBean, each with a plain getter and setter, and none of
     * them is checked or derived.
     */
    public class CarCheckBean implements Serializable {
        private ValueBean carCheckDetail;
        private ValueBean carCheckReason;
        private ValueBean carCheckStatus;
        private ValueBean carCheckTime;
        private ValueBean carChecker;
        private ValueBean carCheckTimeZone;
        private ValueBean carCheckAddress;
        private ValueBean pingAnCarCheckTime;
        private ValueBean pingAnCarCheckReason;

        public ValueBean getCarCheckDetail() {
            return carCheckDetail;
        }

        public void setCarCheckDetail(ValueBean carCheckDetail) {
            this.carCheckDetail = carCheckDetail;
        }

        public ValueBean getCarCheckReason() {
            return carCheckReason;
        }

        public void setCarCheckReason(ValueBean carCheckReason) {
            this.carCheckReason = carCheckReason;
        }

        public ValueBean getCarCheckStatus() {
            return carCheckStatus;
        }

        public void setCarCheckStatus(ValueBean carCheckStatus) {
            this.carCheckStatus = carCheckStatus;
        }

        public ValueBean getCarCheckTime() {
            return carCheckTime;
        }

        public void setCarCheckTime(ValueBean carCheckTime) {
            this.carCheckTime = carCheckTime;
        }

        public ValueBean getCarChecker() {
            return carChecker;
        }

        public void setCarChecker(ValueBean carChecker) {
            this.carChecker = carChecker;
        }

        public ValueBean getCarCheckTimeZone() {
            return carCheckTimeZone;
        }

        public void setCarCheckTimeZone(ValueBean carCheckTimeZone) {
            this.carCheckTimeZone = carCheckTimeZone;
        }

        public ValueBean getCarCheckAddress() {
            return carCheckAddress;
        }

        public void setCarCheckAddress(ValueBean carCheckAddress) {
            this.carCheckAddress = carCheckAddress;
        }

        public ValueBean getPingAnCarCheckTime() {
            return pingAnCarCheckTime;
        }

        public void setPingAnCarCheckTime(ValueBean pingAnCarCheckTime) {
            this.pingAnCarCheckTime = pingAnCarCheckTime;
        }

        public ValueBean getPingAnCarCheckReason() {
            return pingAnCarCheckReason;
        }

        public void setPingAnCarCheckReason(ValueBean pingAnCarCheckReason) {
            this.pingAnCarCheckReason = pingAnCarCheckReason;
        }
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public InvoiceInformationBean getInvoiceInformation() {
        return invoiceInformation;
    }

    public void setInvoiceInformation(InvoiceInformationBean invoiceInformation) {
        this.invoiceInformation = invoiceInformation;
    }

    /**
     * Static nested class for one agreement row, so it can be created and serialized without an
     * OrderPrepareBean. Its must and checked values are stored as text and exposed as booleans,
     * while most other fields have a plain getter and setter pair.
     */
    public static class SpecialAgreementListBean implements Serializable {
        private String agreementCode;
        private String agreementDefineId;
        /**
         * Primitive int, so it reads 0 when never set.
         */
        private int agreementType;
        private String clause;
        private String insuerId;
        private String mapKey;
        private String name;
        private String orderNum;
        private String planCode;
        private String regionCode;
        private String status;
        private String checked;
        private String must;
        private String totalClause;
        private String updateClause;
        /**
         * Has only a getter, which returns the list object itself.
         */
        private List<String> valueList;

        public List<String> getValueList() {
            return valueList;
        }

        /**
         * Builds the key on each call by joining agreementCode and planCode: for "A1" and "P2" it
         * returns "A1P2". A null part becomes the text "null" through Java string concatenation,
         * so a missing planCode turns "A1" into "A1null".
         */
        public String getMapKey() {
            return agreementCode + planCode;
        }
        public void setMust(String must) {
            this.must = must;
        }

        /**
         * Only exactly "yes" counts; setMust stores whatever text it gets, so passing "true" or
         * "Yes" makes this return false.
         */
        public boolean isMust() {
            return "yes".equals(must);
        }
        /**
         * Reads back what setChecked stores: true is written as "yes" and reads as true, false as
         * "no" and reads as false; a null or any other value set elsewhere also reads as false.
         */
        public boolean getChecked() {
            return "yes".equals(checked);
        }
        /**
         * Always writes one of the two literals, so after any call the field is non-null and
         * getChecked returns exactly the boolean passed in.
         */
        public void setChecked(boolean checked) {
            this.checked = checked ? "yes" : "no";
        }

        public String getTotalClause() {
            return totalClause;
        }

        public void setTotalClause(String totalClause) {
            this.totalClause = totalClause;
        }

        public String getUpdateClause() {
            return updateClause;
        }

        public void setUpdateClause(String updateClause) {
            this.updateClause = updateClause;
        }

        public String getAgreementCode() {
            return agreementCode;
        }

        public void setAgreementCode(String agreementCode) {
            this.agreementCode = agreementCode;
        }

        public String getAgreementDefineId() {
            return agreementDefineId;
        }

        public void setAgreementDefineId(String agreementDefineId) {
            this.agreementDefineId = agreementDefineId;
        }

        public int getAgreementType() {
            return agreementType;
        }

        public void setAgreementType(int agreementType) {
            this.agreementType = agreementType;
        }

        public String getClause() {
            return clause;
        }

        public void setClause(String clause) {
            this.clause = clause;
        }

        public String getInsuerId() {
            return insuerId;
        }

        public void setInsuerId(String insuerId) {
            this.insuerId = insuerId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getPlanCode() {
            return planCode;
        }

        public void setPlanCode(String planCode) {
            this.planCode = planCode;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
