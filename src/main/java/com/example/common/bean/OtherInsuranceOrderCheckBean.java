/*
 * Carries the details of one order as a Serializable bean: policy and order numbers, the appnt and
 * insured parties' contact and certification data, amounts and discounts held as strings, dates,
 * vehicle identifiers, an insuer, and a list of PayChannel payment options. Every method either
 * returns a field, sets one, or compares a flag with "yes"; none validates input or derives one
 * field from another. isMergePay and isNeedVehicleInfo are turned into booleans that way, while
 * isNeedInsured, isNeedTravelToAdress and isPay start as "yes" and come back as raw strings.
 * Per-insured data has two homes, the insureds list and a nested order-data bean whose
 * InsuredListBean uses Gson's SerializedName to map plain JSON keys onto fields ending in X.
 */
package com.example.common.bean;

import com.renmeza.definelibrary.bean.PayChannel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OtherInsuranceOrderCheckBean implements Serializable {
    /**
     * policyNo, commercialPolicyNo and commercialApplyPolicyNo are separate strings; nothing in
     * this class copies one into another.
     */
    private String policyNo;
    private String sex;
    private String address;
    private String appntAddress;
    private String appntName;
    private String appntCertificationCode;
    private String appntMobile;
    private String appntEmail;
    /**
     * Holds the type, while appntCertificationTypeName holds a separate name string read through
     * its own getter with no setter; this class does not keep the two in step.
     */
    private String appntCertificationType;
    private String appntCertificationTypeName;
    private String insuredName;
    private String insuredCertificationCode;
    private String insuredCertificationTypeName;
    private String insuredMobile;
    private String orderId;
    private String orderDate;
    private String orderStatus;
    private String birthday;
    private String appntBirthday;
    /**
     * Primitive int, so it reads 0 when never set rather than null; nothing here ties it to the
     * size of the insureds list.
     */
    private int numberOfInsured;
    /**
     * Monetary values such as this one, finalAmount, orderDiscount, platformDiscount, unitPrice,
     * vehicleOrderAmount and payAmount are kept as strings, so any arithmetic needs parsing by the
     * caller, and each may be null when absent.
     */
    private String orderAmount;
    private String insuredEmail;
    private String commercialPolicyNo;
    private String finalAmount;
    private String engineNo;
    private String commercialApplyPolicyNo;
    /**
     * Spelled Certifcation, and its getter and setter keep that spelling; with no SerializedName,
     * Gson uses this exact field name as the JSON key, so renaming it changes the key.
     */
    private String insuredCertifcationType;
    private String staffCount;
    private String licenseNo;
    private String orderDiscount;
    private String platformDiscount;
    private String vehicleOrderId;
    private String insuredPhone;
    private String startDate;
    private String endDate;
    /**
     * Primitive boolean, so it reads false unless setValidOrder sets it.
     */
    private boolean validOrder;
    private String unitPrice;
    private String goodsName;
    private String vehicleOrderAmount;
    private String vin;
    /**
     * Read only through getIsNeedVehicleInfo, which treats exactly "yes" as true; it has no setter
     * and, unlike the three string flags below, no default.
     */
    private String isNeedVehicleInfo;
    /**
     * Starts as "yes", so a fresh bean reports "yes" until setIsNeedInsured changes it; the getter
     * returns the string, so callers compare the text themselves.
     */
    private String isNeedInsured = "yes";
    /**
     * Also starts as "yes" and is returned as raw text; travelToAdressName is a separate field
     * that nothing here fills from it.
     */
    private String isNeedTravelToAdress = "yes";
    private String travelToAdressName;
    private String payMessage;
    /**
     * Defaults to "yes" like the two flags above, and getIsPay returns the string unchanged,
     * including null if a caller sets that.
     */
    private String isPay = "yes";
    private String epolicyUrl;
    private String insuerId;
    /**
     * Read only as a boolean through getIsMergePay; null and any text other than exactly "yes"
     * read as false.
     */
    private String isMergePay;
    /**
     * getPaymentModeList returns this list object itself, so edits made through it change the
     * bean; setPaymentModeList stores the given list without copying.
     */
    private List<PayChannel> paymentModeList;
    private String insuerName;
    /**
     * Getter only, and its entries are InsuredInfoBean objects, kept apart from the
     * InsuredListBean entries held by the nested order-data bean.
     */
    private List<InsuredInfoBean> insureds;
    private LibertyAccidentOrderDataBean libertyAccidentOrderData;
    private String appntTaxplayerTypeName;
    private String appContactName;
    private String publicAccount;
    private String payAmount;

    public String getEpolicyUrl() {
        return epolicyUrl;
    }

    public List<InsuredInfoBean> getInsureds() {
        return insureds;
    }
    public String getCommercialPolicyNo() {
        return commercialPolicyNo;
    }
    public String getAppntCertificationTypeName() {
        return appntCertificationTypeName;
    }
    public String getInsuredCertificationTypeName() {
        return insuredCertificationTypeName;
    }
    public String getAppContactName() {
        return appContactName;
    }
    /**
     * Returns the appntTaxplayerTypeName field even though the method name lacks the Name suffix.
     */
    public String getAppntTaxplayerType() {
        return appntTaxplayerTypeName;
    }
    public String getPublicAccount() {
        return publicAccount;
    }
    public boolean getIsMergePay() {
        return "yes".equals(isMergePay);
    }
    public String getVehicleOrderAmount() {
        return vehicleOrderAmount;
    }
    public String getPayAmount() {
        return payAmount;
    }
    public String getPolicyNo() {
        return policyNo;
    }

    public boolean getIsNeedVehicleInfo() {
        return "yes".equals(isNeedVehicleInfo);
    }

    public String getStaffCount() {
        return staffCount;
    }

    public void setStaffCount(String staffCount) {
        this.staffCount = staffCount;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAppntAddress() {
        return appntAddress;
    }

    public void setAppntAddress(String appntAddress) {
        this.appntAddress = appntAddress;
    }

    public String getAppntBirthday() {
        return appntBirthday;
    }

    public void setAppntBirthday(String appntBirthday) {
        this.appntBirthday = appntBirthday;
    }

    public String getAppntCertificationCode() {
        return appntCertificationCode;
    }

    public void setAppntCertificationCode(String appntCertificationCode) {
        this.appntCertificationCode = appntCertificationCode;
    }

    public String getAppntCertificationType() {
        return appntCertificationType;
    }

    public void setAppntCertificationType(String appntCertificationType) {
        this.appntCertificationType = appntCertificationType;
    }

    public String getAppntEmail() {
        return appntEmail;
    }

    public void setAppntEmail(String appntEmail) {
        this.appntEmail = appntEmail;
    }

    public String getAppntMobile() {
        return appntMobile;
    }

    public void setAppntMobile(String appntMobile) {
        this.appntMobile = appntMobile;
    }

    public String getAppntName() {
        return appntName;
    }

    public void setAppntName(String appntName) {
        this.appntName = appntName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCommercialApplyPolicyNo() {
        return commercialApplyPolicyNo;
    }

    public void setCommercialApplyPolicyNo(String commercialApplyPolicyNo) {
        this.commercialApplyPolicyNo = commercialApplyPolicyNo;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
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

    public String getInsuredCertifcationType() {
        return insuredCertifcationType;
    }

    public void setInsuredCertifcationType(String insuredCertifcationType) {
        this.insuredCertifcationType = insuredCertifcationType;
    }

    public String getInsuredCertificationCode() {
        return insuredCertificationCode;
    }

    public void setInsuredCertificationCode(String insuredCertificationCode) {
        this.insuredCertificationCode = insuredCertificationCode;
    }

    public String getInsuredEmail() {
        return insuredEmail;
    }

    public void setInsuredEmail(String insuredEmail) {
        this.insuredEmail = insuredEmail;
    }

    public String getInsuredMobile() {
        return insuredMobile;
    }

    public void setInsuredMobile(String insuredMobile) {
        this.insuredMobile = insuredMobile;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getInsuredPhone() {
        return insuredPhone;
    }

    public void setInsuredPhone(String insuredPhone) {
        this.insuredPhone = insuredPhone;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public int getNumberOfInsured() {
        return numberOfInsured;
    }

    public void setNumberOfInsured(int numberOfInsured) {
        this.numberOfInsured = numberOfInsured;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderDiscount() {
        return orderDiscount;
    }

    public void setOrderDiscount(String orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPlatformDiscount() {
        return platformDiscount;
    }

    public void setPlatformDiscount(String platformDiscount) {
        this.platformDiscount = platformDiscount;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isValidOrder() {
        return validOrder;
    }

    public void setValidOrder(boolean validOrder) {
        this.validOrder = validOrder;
    }

    public String getVehicleOrderId() {
        return vehicleOrderId;
    }

    public void setVehicleOrderId(String vehicleOrderId) {
        this.vehicleOrderId = vehicleOrderId;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<PayChannel> getPaymentModeList() {
        return paymentModeList;
    }

    public void setPaymentModeList(List<PayChannel> paymentModeList) {
        this.paymentModeList = paymentModeList;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Returns the raw string, "yes" by default; no boolean conversion happens here, unlike
     * getIsNeedVehicleInfo.
     */
    public String getIsNeedTravelToAdress() {
        return isNeedTravelToAdress;
    }

    public void setIsNeedTravelToAdress(String isNeedTravelToAdress) {
        this.isNeedTravelToAdress = isNeedTravelToAdress;
    }

    public String getTravelToAdressName() {
        return travelToAdressName;
    }

    public void setTravelToAdressName(String travelToAdressName) {
        this.travelToAdressName = travelToAdressName;
    }

    public String getIsNeedInsured() {
        return isNeedInsured;
    }

    public void setIsNeedInsured(String isNeedInsured) {
        this.isNeedInsured = isNeedInsured;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getPayMessage() {
        return payMessage;
    }

    public void setPayMessage(String payMessage) {
        this.payMessage = payMessage;
    }

    /**
     * Returns the nested order-data bean, null until set; its insured list is independent of the
     * one getInsureds returns.
     */
    public LibertyAccidentOrderDataBean getLibertyAccidentOrderData() {
        return libertyAccidentOrderData;
    }

    public void setLibertyAccidentOrderData(LibertyAccidentOrderDataBean libertyAccidentOrderData) {
        this.libertyAccidentOrderData = libertyAccidentOrderData;
    }

    /**
     * Holds the per-insured list for this order data. It implements Serializable, like the
     * enclosing class.
     */
    public static class LibertyAccidentOrderDataBean implements Serializable {
        /**
         * Null until set; getInsuredList returns this same list object, not a copy.
         */
        private List<InsuredListBean> insuredList;

        public List<InsuredListBean> getInsuredList() {
            return insuredList;
        }

        public void setInsuredList(List<InsuredListBean> insuredList) {
            this.insuredList = insuredList;
        }

        /**
         * Static nested class, so entries can be created without an outer instance. Seven of its
         * eight fields carry a SerializedName, so Gson reads and writes them under the key without
         * the X suffix, while the accessors keep the X in their names.
         */
        public static class InsuredListBean implements Serializable {
            /**
             * For example a JSON key "address" lands in addressX, and Gson writes addressX back
             * out under "address".
             */
            @SerializedName("address")
            private String addressX;
            /**
             * Held as a long, unlike the outer bean's String birthday; a missing key leaves it at
             * 0.
             */
            @SerializedName("birthday")
            private long birthdayX;
            @SerializedName("insuredCertificationCode")
            private String insuredCertificationCodeX;
            /**
             * The one field with no SerializedName, so under Gson's default naming its JSON key is
             * the field name itself.
             */
            private String insuredCertificationType;
            @SerializedName("insuredEmail")
            private String insuredEmailX;
            @SerializedName("insuredMobile")
            private String insuredMobileX;
            @SerializedName("insuredName")
            private String insuredNameX;
            @SerializedName("sex")
            private String sexX;

            public String getAddressX() {
                return addressX;
            }

            public void setAddressX(String addressX) {
                this.addressX = addressX;
            }

            public long getBirthdayX() {
                return birthdayX;
            }

            public void setBirthdayX(long birthdayX) {
                this.birthdayX = birthdayX;
            }

            public String getInsuredCertificationCodeX() {
                return insuredCertificationCodeX;
            }

            public void setInsuredCertificationCodeX(String insuredCertificationCodeX) {
                this.insuredCertificationCodeX = insuredCertificationCodeX;
            }

            public String getInsuredCertificationType() {
                return insuredCertificationType;
            }

            public void setInsuredCertificationType(String insuredCertificationType) {
                this.insuredCertificationType = insuredCertificationType;
            }

            public String getInsuredEmailX() {
                return insuredEmailX;
            }

            public void setInsuredEmailX(String insuredEmailX) {
                this.insuredEmailX = insuredEmailX;
            }

            public String getInsuredMobileX() {
                return insuredMobileX;
            }

            public void setInsuredMobileX(String insuredMobileX) {
                this.insuredMobileX = insuredMobileX;
            }

            public String getInsuredNameX() {
                return insuredNameX;
            }

            public void setInsuredNameX(String insuredNameX) {
                this.insuredNameX = insuredNameX;
            }

            public String getSexX() {
                return sexX;
            }

            public void setSexX(String sexX) {
                this.sexX = sexX;
            }
        }
    }
}
