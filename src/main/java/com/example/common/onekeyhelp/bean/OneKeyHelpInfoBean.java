/*
 * Holds the details of one help record as a Serializable wrapper around a single OnekeyHelpBean,
 * which mixes quotation and premium figures, vehicle and owner data, and feedback, question and
 * rating fields. Fields from totalPremium on have getters only, so nothing in this class ever
 * assigns them, while the earlier fields have plain getter and setter pairs. Two getters derive
 * their result instead of returning the field: getLicenseNo substitutes placeholder text and
 * hasScored turns score into a flag.
 */
package com.example.common.onekeyhelp.bean;

import android.text.TextUtils;

import com.example.common.bean.QuotationValueBean;

import java.io.Serializable;
import java.util.List;

/**
 * 一键援助信息
 */

public class OneKeyHelpInfoBean implements Serializable {

    /**
     * The only state of the wrapper; getOnekeyHelp returns null until it is set.
     */
    private OnekeyHelpBean onekeyHelp;

    public OnekeyHelpBean getOnekeyHelp() {
        return onekeyHelp;
    }

    public void setOnekeyHelp(OnekeyHelpBean onekeyHelp) {
        this.onekeyHelp = onekeyHelp;
    }

    /**
     * Must itself be Serializable, or serializing a wrapper whose onekeyHelp is non-null fails
     * with NotSerializableException; the same holds for the FileBean lists and QuotationValueBean
     * values it holds.
     */
    public static class OnekeyHelpBean implements Serializable {
        private double commercialPremium;	//保费
        private String commercialStartDate;	//保险开始时间
        /**
         * Held as int, unlike the double commercialPremium and totalPremium, so this premium
         * carries only whole amounts.
         */
        private int compulsoryPremium;
        private String compulsoryStartDate;
        private boolean deprecated;
        private String insuerId;
        private String licenseNo;
        private String ownerName;
        private String phone;
        private String quotationId;
        private String region;
        private String subQuotationId;
        /**
         * An int that reads 0 when never set.
         */
        private int vehicleId;
        private String vin;
        private double totalPremium;	//总报价

        private String name;    //代理人名称
        private String commentOpinion;   //建议
        private QuotationValueBean questionInfo;	//问题
        private List<FileBean> feedbackFileList;  //反馈意见
        private int score;  //评分 0为没有评价
        private String orderStatusName;	//订单状态名称
        private String orderId; //订单编号

        private String answer; //回答：
        private List<FileBean> questionFileList;
        private String question;    //标题：
        private QuotationValueBean workTypeInfo;
        private double travelTax;		//车船使用税

        public QuotationValueBean getQuestionInfo() {
            return questionInfo;
        }

        public QuotationValueBean getWorkTypeInfo() {
            return workTypeInfo;
        }

        /**
         * Each premium and tax getter returns its own field; nothing here adds travelTax into
         * totalPremium.
         */
        public double getTravelTax() {
            return travelTax;
        }


        public double getTotalPremium() {
            return totalPremium;
        }

        public String getName() {
            return name;
        }

        public String getCommentOpinion() {
            return commentOpinion;
        }

        public String getQuestion() {
            return question;
        }

        /**
         * Both list getters hand back the stored list itself, not a copy, and null when no list
         * was set.
         */
        public List<FileBean> getFeedbackFileList() {
            return feedbackFileList;
        }

        public List<FileBean> getQuestionFileList() {
            return questionFileList;
        }

        /**
         * Any positive score counts as rated and 0 or below as not, so a score of 3 gives true and
         * 0 gives false.
         */
        public boolean hasScored() {
            return score > 0;
        }

        public int getScore() {
            return score;
        }

        public String getAnswer() {
            return answer;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public String getOrderId() {
            return orderId;
        }

        public double getCommercialPremium() {
            return commercialPremium;
        }

        public void setCommercialPremium(double commercialPremium) {
            this.commercialPremium = commercialPremium;
        }

        public String getCommercialStartDate() {
            return commercialStartDate;
        }

        public void setCommercialStartDate(String commercialStartDate) {
            this.commercialStartDate = commercialStartDate;
        }

        public int getCompulsoryPremium() {
            return compulsoryPremium;
        }

        public void setCompulsoryPremium(int compulsoryPremium) {
            this.compulsoryPremium = compulsoryPremium;
        }

        public String getCompulsoryStartDate() {
            return compulsoryStartDate;
        }

        public void setCompulsoryStartDate(String compulsoryStartDate) {
            this.compulsoryStartDate = compulsoryStartDate;
        }

        public boolean isDeprecated() {
            return deprecated;
        }

        public void setDeprecated(boolean deprecated) {
            this.deprecated = deprecated;
        }

        public String getInsuerId() {
            return insuerId;
        }

        public void setInsuerId(String insuerId) {
            this.insuerId = insuerId;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so this never returns null; a blank such
         * as " " is not empty and is returned unchanged, while the setter stores the raw value.
         */
        public String getLicenseNo() {
            return TextUtils.isEmpty(licenseNo) ? "未上牌" : licenseNo;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getQuotationId() {
            return quotationId;
        }

        public void setQuotationId(String quotationId) {
            this.quotationId = quotationId;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getSubQuotationId() {
            return subQuotationId;
        }

        public void setSubQuotationId(String subQuotationId) {
            this.subQuotationId = subQuotationId;
        }

        public int getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(int vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }
}
