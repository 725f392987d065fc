/*
 * Holds the commercial-insurance elements of a quotation. Each element is a QuotationValueBean,
 * except three: the isInsure flag, read as a boolean through getIsInsure, and two lists holding
 * coefficient entries and an approval chain. The approval chain is two levels deep. Each
 * ApprovChainBean has a label and a list of configured attributes, and each attribute keeps a
 * default value, holds the entered value and reports through getCanWrite whether the user may edit
 * it.
 */
package com.example.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商业保险要素
 */
public class CommercialBean implements Serializable {
    /**
     * Text flag; only the exact value "yes" counts as insured.
     */
    private String isInsure;   //是否投保
    private QuotationValueBean beginDate;  //起保日期
    private QuotationValueBean channelCoefficient;  //渠道系数
    private QuotationValueBean immediateEffectFlag;  //是否即时生效标识
    private QuotationValueBean preDiscount;  //前次交强险商业险关联打折
    private QuotationValueBean ratioFluctuateType;  //浮动系数类型
    private QuotationValueBean autoFloatHandingCost;  //单车手续费
    private QuotationValueBean pingAnChannelCoefficient;  //平安渠道系数
    private QuotationValueBean pingAnSelfCoefficient;  //平安自主承保系数
    private QuotationValueBean selfUnderwritingCoefficient;//自主核保系数
    private QuotationValueBean accommodationFlag;//过户车辆和高翻险是否被选中（0表示未被选中）
    private QuotationValueBean accommodationUrgency;//过户车辆高翻险承加紧急程度
    private QuotationValueBean accommodationReason;//过户车辆高翻险理由
    private List<FactorRatioBean> factorRatioList;   //车险系数
    private List<ApprovChainBean> approvChain;   //审批链

    public QuotationValueBean getAccommodationFlag() {
        return accommodationFlag;
    }

    public void setAccommodationFlag(QuotationValueBean accommodationFlag) {
        this.accommodationFlag = accommodationFlag;
    }

    public QuotationValueBean getAccommodationUrgency() {
        return accommodationUrgency;
    }

    public void setAccommodationUrgency(QuotationValueBean accommodationUrgency) {
        this.accommodationUrgency = accommodationUrgency;
    }

    public QuotationValueBean getAccommodationReason() {
        return accommodationReason;
    }

    public void setAccommodationReason(QuotationValueBean accommodationReason) {
        this.accommodationReason = accommodationReason;
    }

    public QuotationValueBean getBeginDate() {
        return beginDate;
    }

    public QuotationValueBean getChannelCoefficient() {
        return channelCoefficient;
    }

    public QuotationValueBean getImmediateEffectFlag() {
        return immediateEffectFlag;
    }

    /**
     * The match is case-sensitive: "YES", null or any other text returns false.
     */
    public boolean getIsInsure() {
        return "yes".equals(isInsure);
    }

    public QuotationValueBean getPreDiscount() {
        return preDiscount;
    }

    public QuotationValueBean getSelfUnderwritingCoefficient() {
        return selfUnderwritingCoefficient;
    }

    public QuotationValueBean getRatioFluctuateType() {
        return ratioFluctuateType;
    }

    public void setRatioFluctuateType(QuotationValueBean ratioFluctuateType) {
        this.ratioFluctuateType = ratioFluctuateType;
    }

    public List<FactorRatioBean> getFactorRatioList() {
        return factorRatioList;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show up through
     * this bean too.
     */
    public void setFactorRatioList(List<FactorRatioBean> factorRatioList) {
        this.factorRatioList = factorRatioList;
    }

    public QuotationValueBean getAutoFloatHandingCost() {
        return autoFloatHandingCost;
    }

    public void setAutoFloatHandingCost(QuotationValueBean autoFloatHandingCost) {
        this.autoFloatHandingCost = autoFloatHandingCost;
    }

    public QuotationValueBean getPingAnChannelCoefficient() {
        return pingAnChannelCoefficient;
    }

    public void setPingAnChannelCoefficient(QuotationValueBean pingAnChannelCoefficient) {
        this.pingAnChannelCoefficient = pingAnChannelCoefficient;
    }

    public QuotationValueBean getPingAnSelfCoefficient() {
        return pingAnSelfCoefficient;
    }

    public void setPingAnSelfCoefficient(QuotationValueBean pingAnSelfCoefficient) {
        this.pingAnSelfCoefficient = pingAnSelfCoefficient;
    }

    public List<ApprovChainBean> getApprovChain() {
        return approvChain;
    }

    public void setApprovChain(List<ApprovChainBean> approvChain) {
        this.approvChain = approvChain;
    }

    /**
     * One node of the approval chain: inputLabel names it, and approvChainConfigureAttrs lists its
     * configurable attributes.
     */
    public static class ApprovChainBean implements Serializable {
        private String inputLabel;
        private List<ApprovChainConfigureAttrsBean> approvChainConfigureAttrs;

        public String getInputLabel() {
            return inputLabel;
        }

        public void setInputLabel(String inputLabel) {
            this.inputLabel = inputLabel;
        }

        public List<ApprovChainConfigureAttrsBean> getApprovChainConfigureAttrs() {
            return approvChainConfigureAttrs;
        }

        public void setApprovChainConfigureAttrs(List<ApprovChainConfigureAttrsBean> approvChainConfigureAttrs) {
            this.approvChainConfigureAttrs = approvChainConfigureAttrs;
        }

        public static class ApprovChainConfigureAttrsBean implements Serializable {
            /**
             * The text reports readOrWrite and defaultValue only; inputValue is left out.
             */
            @Override
            public String toString() {
                return "ApprovChainConfigureAttrsBean{" +
                        "readOrWrite=" + readOrWrite +
                        ", defaultValue='" + defaultValue +
                        '}';
            }

            /**
             * Access flag: only 1 makes the attribute writable in getCanWrite. 0, the default for
             * an unset int, and every other value mean read-only.
             */
            private int readOrWrite;
            /**
             * The only field here with a setter, so it holds what gets entered, while defaultValue
             * can only be read.
             */
            private String inputValue;
            private String defaultValue;

            public String getInputValue() {
                return inputValue;
            }

            public void setInputValue(String inputValue) {
                this.inputValue = inputValue;
            }

            public String getDefaultValue() {
                return defaultValue;
            }

            /**
             * Example: readOrWrite 1 gives true, and 2 gives false.
             */
            public boolean getCanWrite() {
                return readOrWrite == 1;
            }
        }
    }
}
