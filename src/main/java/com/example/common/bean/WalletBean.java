/*
 * Holds one user's wallet data: earnings and promotion totals, withdrawal counters, withdrawal
 * lock and password state, weekly rankings, commission ratios and a list of per-policy commission
 * records. Most values stay as the strings they were stored as and are interpreted only when read:
 * status fields become booleans by comparing with "1", blank totals turn into "0", and the lock
 * time is passed through TimeHelper. The nested PolicyCommissions turns its amount strings into
 * doubles, falling back to 0 on bad input in most getters, and derives a reward amount and an icon
 * resource from its own fields.
 */
package com.example.common.bean;

import android.text.TextUtils;

import com.example.common.R;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.TimeHelper;

import java.io.Serializable;
import java.util.List;

/**
 * The only constructor takes forceWithdrawPassword, so there is no no-argument constructor in this
 * class; every other field starts null, 0 or false.
 */
public class WalletBean implements Serializable {
    /**
     * today, accumulated and available are returned exactly as stored, unlike the promotion totals
     * below, which map an empty string to "0".
     */
    private String today, accumulated, available;
    /**
     * Read through getLeftWithdrawMonth, which returns "0" for both null and empty.
     */
    private String leftWithdrawMonth;
    private boolean forceWithdrawPassword;
    /**
     * Both status strings are tested only against "1": hasWithdrawLocked and hasSettingPassword
     * give true for "1" and false for null or anything else.
     */
    private String withdrawLockStatus;
    private String withdrawPassStatus;
    /**
     * Holds the raw lock time; the getter does not return it but the result of
     * TimeHelper.remainsTime applied to it.
     */
    private String withdrawLockTime;
    /**
     * Error count and its maximum are plain ints, 0 until populated; this class never compares
     * them.
     */
    private int withdrawPasswordError;
    private int maxWithdrawPasswordError;

    /**
     * Two rankings, each with a list and a separate entry for the user; the lists and self entries
     * are independent fields with their own setters.
     */
    private List<CountRankBean> weekRank;
    private List<CountRankBean> weekCountryRank;
    private CountRankBean weekRankSelf;
    private CountRankBean weekCountryRankSelf;

    private String withdraw;//可提现奖励
    private String totalPromotion;//	总推广费
    private String totalOutpromotion;//	总推广提现
    private String totalOutpromotionMonth;// 	本月推广提现
    private String promotion;//		本日推广费
    private String withdrawMonth;// 本月提现次数
    /**
     * Three ratios kept as floats, 0 until populated, with getters only.
     */
    private float nonRatio, jqRatio, syRatio;

    public boolean isOpenCommission() {
        return openCommission;
    }

    /**
     * Has only a getter here and starts false.
     */
    private boolean openCommission;

    public String getLeftWithdrawMonth() {
        return TextUtils.isEmpty(leftWithdrawMonth) ? "0" : leftWithdrawMonth;
    }

    public float getSyRatio() {
        return syRatio;
    }

    public float getJqRatio() {
        return jqRatio;
    }

    public float getNonRatio() {
        return nonRatio;
    }

    public List<PolicyCommissions> getPolicyCommissions() {
        return policyCommissions;
    }

    /**
     * Per-policy commission records; null until populated, and getPolicyCommissions returns the
     * stored list itself.
     */
    private List<PolicyCommissions> policyCommissions;

    public WalletBean(boolean forceWithdrawPassword) {
        this.forceWithdrawPassword = forceWithdrawPassword;
    }

    public boolean isForceWithdrawPassword() {
        return forceWithdrawPassword;
    }

    /**
     * TextUtils.equals tolerates a null status, which simply gives false.
     */
    public boolean hasWithdrawLocked() {
        return TextUtils.equals("1", withdrawLockStatus);
    }

    public void setWithdrawLockTime(String withdrawLockTime) {
        this.withdrawLockTime = withdrawLockTime;
    }

    /**
     * The returned string is what TimeHelper.remainsTime makes of the stored lock time, so it
     * differs from the value passed to setWithdrawLockTime.
     */
    public String getWithdrawLockTime() {

        return TimeHelper.remainsTime(withdrawLockTime);
    }

    public boolean hasSettingPassword() {
        return "1".equals(withdrawPassStatus);
    }


    public int getWithdrawPasswordError() {
        return withdrawPasswordError;
    }

    public int getMaxWithdrawPasswordError() {
        return maxWithdrawPasswordError;
    }

    /**
     * Null stays null, an empty string becomes "0", anything else is returned as is: "" gives "0"
     * and "12.5" gives "12.5". getTotalOutpromotion, getTotalOutpromotionMonth and
     * getTodayPromotion follow the same rule.
     */
    public String getTotalPromotion() {
        if (totalPromotion == null) return null;
        return totalPromotion.length() == 0 ? "0" : totalPromotion;
    }

    public String getTotalOutpromotion() {
        if (totalOutpromotion == null) return null;
        return totalOutpromotion.length() == 0 ? "0" : totalOutpromotion;
    }

    public String getTotalOutpromotionMonth() {
        if (totalOutpromotionMonth == null) return null;
        return totalOutpromotionMonth.length() == 0 ? "0" : totalOutpromotionMonth;
    }

    /**
     * Reads the promotion field, so the getter name and the field name differ.
     */
    public String getTodayPromotion() {
        if (promotion == null) return null;
        return promotion.length() == 0 ? "0" : promotion;
    }

    /**
     * withdrawMonth, unlike leftWithdrawMonth, is returned raw and may be null.
     */
    public String getWithdrawMonth() {
        return withdrawMonth;
    }

    public String getAccumulated() {
        return accumulated;
    }

    public void setAccumulated(String accumulated) {
        this.accumulated = accumulated;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    private String activityDesc;

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public List<CountRankBean> getWeekCountryRank() {
        return weekCountryRank;
    }

    public void setWeekCountryRank(List<CountRankBean> weekCountryRank) {
        this.weekCountryRank = weekCountryRank;
    }

    public CountRankBean getWeekCountryRankSelf() {
        return weekCountryRankSelf;
    }

    public void setWeekCountryRankSelf(CountRankBean weekCountryRankSelf) {
        this.weekCountryRankSelf = weekCountryRankSelf;
    }

    public List<CountRankBean> getWeekRank() {
        return weekRank;
    }

    public void setWeekRank(List<CountRankBean> weekRank) {
        this.weekRank = weekRank;
    }

    public CountRankBean getWeekRankSelf() {
        return weekRankSelf;
    }

    public void setWeekRankSelf(CountRankBean weekRankSelf) {
        this.weekRankSelf = weekRankSelf;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    /**
     * One commission record. Amounts are held as strings and the double getters parse them,
     * falling back to 0; planType selects an icon resource for the record, and chosen holds a
     * selection state.
     */
    public static class PolicyCommissions implements Serializable {
        //    amount	该笔提成金额
        private String amount;
        //    businessCode	该笔业务类型编码
        private String businessCode;
        //    id	ID
        private String id;
        //    insuredName	被保险人
        private String insuredName;
        //    licenseNo	车牌号
        private String licenseNo;
        //    orderId	续保单号
        private String orderId;
        //    orderUserId	直属上级用户ID
        private String orderUserId;
        //    orderUserName	直属上级用户姓名
        private String orderUserName;
        //    policyNo	保单号
        private String policyNo;
        //    remark	备注
        private String remark;
        //    state	状态
        private String state;
        //    type	类型
        private String type;
        //    userId	用户ID
        private String userId;
        //    userName	用户姓名
        private String userName;
        //    planCode	险种Code
        private String planCode;
        //    planType	类型（商业、交强、非车）
        private String planType;
        /**
         * leftAmount is a separate field from remainsAmount: getLeftAmount parses the first,
         * getDoubleRemains the second.
         */
        private String planTypeName;
        private String leftAmount;
        //       registerDate	承保日
        private String registerDate;
        //       planCodeName	险种名称
        private String planCodeName;
        //  保费总额
        private String policyAmount;
        //  剩余可提现金额
        private String remainsAmount = "0";

        public String getRegisterDate() {
            return registerDate;
        }

        /**
         * Null or empty gives 0 without parsing; a non-numeric value such as "abc" is caught, its
         * stack trace printed, and 0 returned.
         */
        public double getLeftAmount() {
            if (!TextUtils.isEmpty(leftAmount)) {
                try {
                    return Double.parseDouble(leftAmount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }

        /**
         * remainsAmount starts as "0", so an untouched record gives 0.0. Only
         * NumberFormatException is caught here, so a null stored through setRemainsAmount lets the
         * NullPointerException from Double.parseDouble escape.
         */
        public double getDoubleRemains() {
            double remains = 0;
            try {
                remains = Double.parseDouble(remainsAmount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return remains;
        }

        /* 该笔提现奖励 = amount - remainsAmount */
        public String getRewardAmount() {
            // Parses both strings directly with no fallback, so a null or non-numeric amount or
            // remainsAmount throws; for amount "120.5" and remainsAmount "20" it formats 100.5
            // through FormatUtils.formatDecimal2Dot.
            return FormatUtils.formatDecimal2Dot(Double.parseDouble(amount) - Double.parseDouble(remainsAmount));
        }

        public String getRemainsAmount() {
            return remainsAmount;
        }

        public void setRemainsAmount(String remainsAmount) {
            this.remainsAmount = remainsAmount;
        }

        public void setChosen(boolean chosen) {
            this.chosen = chosen;
        }

        public boolean isChosen() {
            return chosen;
        }

        /**
         * Catches both NumberFormatException and NullPointerException, so a null or bad
         * policyAmount gives 0 after the stack trace is printed.
         */
        public double getDoublePolicyAmount() {
            double amount = 0;
            try {
                amount = Double.parseDouble(policyAmount);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            return amount;
        }

        public String getPolicyAmount() {
            return policyAmount;
        }

        /**
         * Selection flag, false for every new record and changed only by setChosen.
         */
        private boolean chosen = false;

        /**
         * The local variable shadows the field, hence this.amount; null or non-numeric input gives
         * 0.
         */
        public double getDoubleAmount() {
            double amount = 0;
            try {
                amount = Double.parseDouble(this.amount);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            return amount;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBusinessCode() {
            return businessCode;
        }

        public void setBusinessCode(String businessCode) {
            this.businessCode = businessCode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInsuredName() {
            return insuredName;
        }

        public void setInsuredName(String insuredName) {
            this.insuredName = insuredName;
        }

        /**
         * A null or empty plate returns a fixed placeholder text in place of the stored value.
         */
        public String getLicenseNo() {
            return TextUtils.isEmpty(licenseNo) ? "新车未上牌" : licenseNo;
        }

        public void setLicenseNo(String licenseNo) {
            this.licenseNo = licenseNo;
        }

        /**
         * Null becomes "", so callers always get a non-null string; the orderUserName and planType
         * getters do the same.
         */
        public String getOrderId() {
            return TextUtils.isEmpty(orderId) ? "" : orderId;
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
            return TextUtils.isEmpty(orderUserName) ? "" : orderUserName;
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
            return TextUtils.isEmpty(planType) ? "" : planType;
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

        public String getPolicyNo() {
            return policyNo;
        }

        public void setPolicyNo(String policyNo) {
            this.policyNo = policyNo;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Switches on getPlanType rather than the field, because that getter turns null into ""
         * and a switch on a null String would throw NullPointerException.
         */
        public int getOrderTypeIcon() {
            switch (getPlanType()) {
                case "jq":
                    return R.mipmap.icon_compulsory_reward;
                case "non":
                    return R.mipmap.icon_non_reward;
                // default shares the sy branch, so "sy", "" and any unknown type such as "abc" all
                // give the commercial icon; only "jq" and "non" pick the other two.
                default:
                case "sy":
                    return R.mipmap.icon_commercial_reward;
            }
        }
    }
}
