/*
 * Serializable data holder for one wallet detail record, carrying text fields, amount strings and
 * two lists of nested per-item records for withdraw and reward entries. Every scalar value is kept
 * as a String, so numeric use goes through getDoubleCashAmount, which parses the text and falls
 * back to 0. Several getters substitute a default when the field is null or empty, so callers get
 * "" or a fixed literal instead of null, while other getters return the raw field. Both nested
 * classes map their planType to a drawable resource id for an icon. Both nested classes are also
 * Serializable, so the whole object graph can be serialized together.
 */
package com.example.common.bean;

import android.text.TextUtils;

import com.example.common.R;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding
 * or removing fields changes it, and forms serialized before the change no longer read back.
 */
public class WalletDetailBean implements Serializable{

    private String message;
    private String flag;
    private String bankName;
    private String cardNo;
    /**
     * Both lists are returned and stored exactly as given, with no empty-list default, so either
     * may be null when the data leaves them out.
     */
    private List<WithdrawDetailBean> withdrawDetails;
    private List<RewardDetailBean> rewardDetails;
    /**
     * Kept as text; unlike cashAmount it has no parsing helper, so callers converting it must
     * handle null, empty and malformed values themselves.
     */
    private String amount;
    private String reason;
    private String reasonName;
    private String transDate;
    private String insuredName;
    private String jqPolicyNo;
    private String licenseNo;
    private String orderUserName;

    private String syPolicyNo;
    private String statusName;
    private String sourceCode;


    private String withdrawMode;
    /**
     * orderId, planCode, rewardReason and status, like sourceCode and the goods, cash and
     * tradeName fields, have getters but no setters. Nothing in this class assigns them, so they
     * hold values only when outside code sets the private fields reflectively, for example a
     * deserializer.
     */
    private String orderId;
    private String planCode;
    private String rewardReason;
    private String status;

    private String goodsName;
    private String promotionCost;
    private String cashAmount;

    private String cashCommission;

    private String tradeName;

    private String rewardedPerson;
    private String rewardPerson;


    public String getCashAmount() {
        return cashAmount;
    }

    /**
     * Converts cashAmount to a double and gives 0 instead of failing: null or empty text skips
     * parsing, and text that Double.parseDouble rejects is caught. For example "12.50" gives 12.5,
     * while "" or "abc" gives 0, so a result of 0 cannot tell a real zero from a missing or bad
     * value.
     */
    public double getDoubleCashAmount() {
        double amount = 0;
        try {
            // TextUtils.isEmpty is true for null as well as for length 0, so this guard also
            // avoids the NullPointerException that parseDouble throws on null.
            if (!TextUtils.isEmpty(cashAmount)) {
                amount = Double.parseDouble(cashAmount);
            }
        } catch (NumberFormatException e) {
            // Only the stack trace is printed; amount keeps its initial 0, and that is what the
            // method returns.
            e.printStackTrace();
        }
        return amount;
    }

    public String getCashCommission() {
        return cashCommission;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getRewardReason() {
        return rewardReason;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Defaults to "1" when sourceCode is null or empty, so callers never see a missing source
     * code; an empty string in the data also reads back as "1".
     */
    public String getSourceCode() {
        return TextUtils.isEmpty(sourceCode) ? "1" : sourceCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPromotionCost() {
        return promotionCost;
    }

    /**
     * Returns "" rather than null, so the result can be shown or concatenated directly; several
     * getters below use the same null-to-empty pattern.
     */
    public String getTradeName() {
        return TextUtils.isEmpty(tradeName) ? "" : tradeName;
    }

    public String getRewardedPerson() {
        return TextUtils.isEmpty(rewardedPerson) ? "" : rewardedPerson;
    }

    public void setRewardedPerson(String rewardedPerson) {
        this.rewardedPerson = rewardedPerson;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public void setJqPolicyNo(String jqPolicyNo) {
        this.jqPolicyNo = jqPolicyNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setOrderUserName(String orderUserName) {
        this.orderUserName = orderUserName;
    }

    public void setSyPolicyNo(String syPolicyNo) {
        this.syPolicyNo = syPolicyNo;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getWithdrawMode() {
        return withdrawMode;
    }

    public void setWithdrawMode(String withdrawMode) {
        this.withdrawMode = withdrawMode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getStatusName() {
        return TextUtils.isEmpty(statusName) ? "" : statusName;
    }

    public String getRewardPerson() {
        return TextUtils.isEmpty(rewardPerson) ? "" : rewardPerson;
    }

    public void setRewardPerson(String rewardPerson) {
        this.rewardPerson = rewardPerson;
    }

    public String getReasonName() {
        return reasonName;
    }

    public String getInsuredName() {
        return TextUtils.isEmpty(insuredName) ? "" : insuredName;
    }

    /**
     * jqPolicyNo and syPolicyNo are returned as stored, so either may be null when not set.
     */
    public String getJqPolicyNo() {
        return jqPolicyNo;
    }

    /**
     * Substitutes a fixed placeholder literal when licenseNo is null or empty, so this getter
     * never returns an empty value. A caller cannot tell the placeholder from a stored value with
     * the same text, and setLicenseNo("") reads back as the placeholder.
     */
    public String getLicenseNo() {
        return TextUtils.isEmpty(licenseNo) ? "新车未上牌" : licenseNo;
    }

    public String getOrderUserName() {
        return TextUtils.isEmpty(orderUserName) ? "" : orderUserName;
    }

    public String getSyPolicyNo() {
        return syPolicyNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Unlike getReasonName, which returns its raw field, this getter maps a null or empty reason
     * to "".
     */
    public String getReason() {
        return TextUtils.isEmpty(reason) ? "" : reason;
    }

    public String getTransDate() {
        return transDate;
    }

    public List<WithdrawDetailBean> getWithdrawDetails() {
        return withdrawDetails;
    }

    public void setWithdrawDetails(List<WithdrawDetailBean> withdrawDetails) {
        this.withdrawDetails = withdrawDetails;
    }

    public List<RewardDetailBean> getRewardDetails() {
        return rewardDetails;
    }

    public void setRewardDetails(List<RewardDetailBean> rewardDetails) {
        this.rewardDetails = rewardDetails;
    }


    /**
     * Per-item withdraw entry held in withdrawDetails. It is static, so it carries no reference to
     * an outer instance, and it is Serializable so the enclosing list can be serialized with the
     * outer bean.
     */
    public static class WithdrawDetailBean implements Serializable{
        private String userId;
        private String goodsId;
        private String licenseNo;
        private String amount;
        private String policyNo;
        private String orderId;
        private String policyCommissionId;
        private String orderUserId;
        private String goodsName;
        private String planCode;
        private String planTypeName;
        private String orderUserName;
        private String planType;
        private String planCodeName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Returns the raw licenseNo, unlike RewardDetailBean.getLicenseNo and the outer
         * getLicenseNo, which substitute fixed literals when the value is empty.
         */
        public String getLicenseNo() {
            return licenseNo;
        }

        public void setLicenseNo(String licenseNo) {
            this.licenseNo = licenseNo;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderUserId() {
            return orderUserId;
        }

        public void setOrderUserId(String orderUserId) {
            this.orderUserId = orderUserId;
        }

        public String getOrderUserName() {
            return orderUserName;
        }

        public void setOrderUserName(String orderUserName) {
            this.orderUserName = orderUserName;
        }

        public String getPlanCode() {
            return planCode;
        }

        public void setPlanCode(String planCode) {
            this.planCode = planCode;
        }

        public String getPlanCodeName() {
            return planCodeName;
        }

        public void setPlanCodeName(String planCodeName) {
            this.planCodeName = planCodeName;
        }

        public String getPlanType() {
            return planType;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }

        public String getPlanTypeName() {
            return planTypeName;
        }

        public void setPlanTypeName(String planTypeName) {
            this.planTypeName = planTypeName;
        }

        public String getPolicyCommissionId() {
            return policyCommissionId;
        }

        public void setPolicyCommissionId(String policyCommissionId) {
            this.policyCommissionId = policyCommissionId;
        }

        public String getPolicyNo() {
            return policyNo;
        }

        public void setPolicyNo(String policyNo) {
            this.policyNo = policyNo;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        /**
         * Maps planType to a mipmap resource id: "sy" and any unlisted value give
         * icon_commercial_reward, "jq" gives icon_compulsory_reward, and "non" gives
         * icon_non_reward. Matching is exact and case-sensitive, so "JQ" falls to the default.
         * planType must be non-null, because a switch on a null String throws
         * NullPointerException.
         */
        public int getOrderTypeIcon() {
            int resId;
            switch (planType) {
                case "sy"://非交强险
                    resId = R.mipmap.icon_commercial_reward;
                    break;
                case "jq":
                    resId = R.mipmap.icon_compulsory_reward;
                    break;

                case "non":
                    resId = R.mipmap.icon_non_reward;
                    break;
                // The fallback repeats the "sy" icon, so an unknown or new plan type still gets a
                // valid resource id.
                default:
                    resId = R.mipmap.icon_commercial_reward;
                    break;
            }
            return resId;
        }
    }

    /**
     * Per-item reward entry held in rewardDetails, with more amount fields than the withdraw
     * entry. Its icon mapping is identical to WithdrawDetailBean's, so a change to one mapping
     * must be copied to the other to keep them in step.
     */
    public static class RewardDetailBean implements Serializable{

        private String fromUserId;
        /**
         * defaultAmount, holdAmount and rewardAmount are separate text values; nothing in this
         * class derives one from another.
         */
        private String defaultAmount;
        private String policyNo;
        private String toUserId;
        private String holdAmount;
        private String orderId;
        private String orderUserId;
        private String goodsId;
        private String planCodeName;
        private String goodsName;
        private String planCode;
        private String planTypeName;
        private String policyCommissionId;
        private String orderUserName;
        private String planType;
        private String rewardAmount;
        private String licenseNo;

        public String getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getLicenseNo() {
            // Falls back to a shorter fixed literal than the outer getLicenseNo when licenseNo is
            // null or empty, so the two beans display a missing licenseNo with different text.
            return TextUtils.isEmpty(licenseNo) ? "新车" : licenseNo;
        }

        public void setLicenseNo(String licenseNo) {
            this.licenseNo = licenseNo;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderUserId() {
            return orderUserId;
        }

        public void setOrderUserId(String orderUserId) {
            this.orderUserId = orderUserId;
        }

        public String getOrderUserName() {
            return orderUserName;
        }

        public void setOrderUserName(String orderUserName) {
            this.orderUserName = orderUserName;
        }

        public String getPlanCode() {
            return planCode;
        }

        public void setPlanCode(String planCode) {
            this.planCode = planCode;
        }

        public String getPlanCodeName() {
            return planCodeName;
        }

        public void setPlanCodeName(String planCodeName) {
            this.planCodeName = planCodeName;
        }

        public String getPlanType() {
            return planType;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }

        public String getPlanTypeName() {
            return planTypeName;
        }

        public void setPlanTypeName(String planTypeName) {
            this.planTypeName = planTypeName;
        }

        public String getPolicyCommissionId() {
            return policyCommissionId;
        }

        public void setPolicyCommissionId(String policyCommissionId) {
            this.policyCommissionId = policyCommissionId;
        }

        public String getPolicyNo() {
            return policyNo;
        }

        public void setPolicyNo(String policyNo) {
            this.policyNo = policyNo;
        }

        public String getHoldAmount() {
            return holdAmount;
        }

        public void setHoldAmount(String holdAmount) {
            this.holdAmount = holdAmount;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(String rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public String getDefaultAmount() {
            return defaultAmount;
        }

        public void setDefaultAmount(String defaultAmount) {
            this.defaultAmount = defaultAmount;
        }

        public String getToUserId() {
            return toUserId;
        }

        public void setToUserId(String toUserId) {
            this.toUserId = toUserId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        /**
         * Same mapping as WithdrawDetailBean.getOrderTypeIcon: "jq" and "non" get their own icons
         * and every other value gets the commercial one, while a null planType throws
         * NullPointerException.
         */
        public int getOrderTypeIcon() {
            int resId;
            switch (planType) {
                case "sy"://非交强险
                    resId = R.mipmap.icon_commercial_reward;
                    break;
                case "jq":
                    resId = R.mipmap.icon_compulsory_reward;
                    break;

                case "non":
                    resId = R.mipmap.icon_non_reward;
                    break;
                default:
                    resId = R.mipmap.icon_commercial_reward;
                    break;
            }
            return resId;
        }

    }




}
