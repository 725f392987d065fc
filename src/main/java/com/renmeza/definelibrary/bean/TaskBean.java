/*
 * Holds one task's pricing data for display: title, type, status, ratios, premiums,
 * minimum-premium figures and a list of tiered price rules. Most values are returned exactly as
 * stored. The *View getters and getPriceAmount return "0" when the stored text is null or empty,
 * so callers can show them without a null check, and getPriceStatus turns the raw status code into
 * a boolean. The class is Serializable, and so is its nested rule type, so the whole object can be
 * serialized together with its rule list.
 */
package com.renmeza.definelibrary.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class TaskBean implements Serializable {

    private String title;
    private String type;
    private String status;
    private String syPriceRatio;
    private String point;
    private String jqPriceRatio;
    private String memo;
    private double otherOrderPremium;
    private double selfOrderPremium;
    private String priceStatus;
    private String priceAmount;
    /**
     * This flag is readable through both isShow() and isIsShow(), which return the same field;
     * setIsShow is its only writer.
     */
    private boolean isShow;

    public double getVehiclePremium() {
        return vehiclePremium;
    }

    //车损险
    private double vehiclePremium;


    public double getAccPremium() {
        return accPremium;
    }

    //不计免赔险
    private double accPremium;
    /**
     * The minimum-premium fields below have getters but no setters in this class.
     */
    private String minVehiclePremiumView;
    private double minVehiclePremium;
    private double minAccPremium;
    private String minAccPremiumView;

    public double getMinVehiclePremium() {
        return minVehiclePremium;
    }

    public String getMinVehiclePremiumView() {
        return TextUtils.isEmpty(minVehiclePremiumView) ? "0" : minVehiclePremiumView;
    }

    public double getMinAccPremium() {
        return minAccPremium;
    }

    /**
     * Returns "0" when the stored text is null or empty; for example, a stored "" gives "0", and
     * any other text is returned unchanged.
     */
    public String getMinAccPremiumView() {
        return TextUtils.isEmpty(minAccPremiumView) ? "0" : minAccPremiumView;
    }
    /**
     * Unlike getMinAccPremiumView, this returns the stored text as it is, null or empty included,
     * so a caller can tell a value that was never set from a real "0".
     */
    public String getOriginalMinAccPremiumView() {
        return minAccPremiumView;
    }

    private String accPriceRatio;

    public String getAccPriceRatio() {
        return accPriceRatio;
    }

    public String getMinPremiumView() {
        return TextUtils.isEmpty(minPremiumView) ? "0" : minPremiumView;
    }

    private String minPremiumView;

    public double getMinPremium() {
        return minPremium;
    }

    private double minPremium;

    public boolean isShow() {
        return isShow;
    }

    /**
     * Can be null if no rules were set. The field itself is returned, so any change to the list
     * also changes this bean.
     */
    public List<TaskRuleBean> getPriceRule() {
        return priceRule;
    }

    private List<TaskRuleBean> priceRule;

    /**
     * This is a non-static inner class, so each rule keeps a reference to its enclosing TaskBean,
     * and serializing a rule also serializes that TaskBean. Its fields have getters only.
     */
    public class TaskRuleBean implements Serializable {
        private double amount;
        private int level;
        private String rule;
        private String ruleView;

        public double getAmount() {
            return amount;
        }

        public int getLevel() {
            return level;
        }

        public String getRuleView() {
            return ruleView;
        }

        public String getRule() {
            return rule;
        }
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }


    public String getJqPriceRatio() {
        return jqPriceRatio;
    }

    public void setJqPriceRatio(String jqPriceRatio) {
        this.jqPriceRatio = jqPriceRatio;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public double getOtherOrderPremium() {
        return otherOrderPremium;
    }

    public void setOtherOrderPremium(double otherOrderPremium) {
        this.otherOrderPremium = otherOrderPremium;
    }

    /**
     * Uses the same fallback as the view getters: null or "" becomes "0".
     */
    public String getPriceAmount() {
        return TextUtils.isEmpty(priceAmount) ? "0" : priceAmount;
    }

    /**
     * Returns true only when the stored code is exactly "1"; null, "0" or any other text gives
     * false. The setter still stores the raw string.
     */
    public boolean getPriceStatus() {
        return "1".equals(priceStatus) ;
    }

    public void setPriceStatus(String priceStatus) {
        this.priceStatus = priceStatus;
    }

    public double getSelfOrderPremium() {
        return selfOrderPremium;
    }

    public void setSelfOrderPremium(double selfOrderPremium) {
        this.selfOrderPremium = selfOrderPremium;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSyPriceRatio() {
        return syPriceRatio;
    }

    public void setSyPriceRatio(String syPriceRatio) {
        this.syPriceRatio = syPriceRatio;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
