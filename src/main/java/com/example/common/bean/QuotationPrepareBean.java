/*
 * Holds the inputs a quotation works from: the insurer, applicant and insured, commercial and
 * compulsory data, risks, plans, packages, extra and supplementary fields, and switches such as
 * whether a UMCode, an account or a direct license number is needed. Several switches are stored
 * as Strings and read through getters that return "yes".equals(value), so null, an empty string or
 * any other spelling such as "YES" reads as false. Plans and package goods keep selection state,
 * chosen and buyAccount, next to their descriptive data. InsuerBean, SupplementaryInfoBean and
 * LicInfoBean are non-static inner classes, so each instance needs an enclosing
 * QuotationPrepareBean. PlansBean, PkgsBean and their children are static and stand alone.
 */
package com.example.common.bean;

import java.io.Serializable;
import java.util.List;

public class QuotationPrepareBean implements Serializable {
    /**
     * 是否需要UMCode，yes:需要
     */
    private String isNeedUMCode;
    /**
     * isNeedUMCode为yes时使用的UMCode
     */
    private String uMCode;

    /**
     * Read-only here: it has a getter but no setter.
     */
    private String mechanismCode;
    /**
     * Unlike mechanismCode, this is a full field configuration, and it can be replaced through
     * setProjectCode.
     */
    private QuotationValueBean projectCode;

    /**
     * Exposed through getBusinessClassificationBean, a getter whose name differs from the field,
     * and it has no setter.
     */
    private BusinessClassificationBean businessClassification;
    /**
     * Null when never set. getPlans returns this list itself, so edits to the returned list change
     * this bean.
     */
    private List<PlansBean> plans;
    /**
     * 保险公司信息
     */
    private InsuerBean insuer;
    /**
     * 投保人信息
     */
    private IdMessageBean applicant;
    /**
     * 被保险人信息
     */
    private IdMessageBean insured;
    /**
     * 被保险人是否同投保人
     */
    private String insuredSameAsApplicant;
    /**
     * 商业险数据
     */
    private CommercialBean commercial;
    /**
     * 交强险数据
     */
    private CompulsoryBean compulsory;
    /**
     * Like plans, returned as the stored list and null until it is filled.
     */
    private List<MainRiskBean> risk;
    /**
     * 其他信息
     */
    private QuotationOtherBean other;

    /**
     * 寿险信息
     */
    private LicInfoBean shouxianInfo;

    /**
     * Read through getIsNeedAcc as a boolean, while setIsNeedAcc stores the raw String. For
     * example, setIsNeedAcc("true") makes getIsNeedAcc() return false.
     */
    private String isNeedAcc;

    /**
     * 是否弹框
     */
    private String isOpenDirectLicenseNo;
    /**
     * Paired with isOpenDirectLicenseNo. The getter and setter pass it through unchanged, with no
     * format check.
     */
    private String directLicenseNo;

    /**
     * The only list in this class with a setter. setPkgs keeps the given list itself, so later
     * changes the caller makes to that list show up here.
     */
    private List<PkgsBean> pkgs;

    /**
     * 补充信息
     */
    private SupplementaryInfoBean supplementaryInfo;

    /**
     * 禁止投保原因
     */
    private String forbidReason;

    public List<PlansBean> getPlans() {
        return plans;
    }

    /**
     * Returns true only for the exact value "yes"; "Yes", "" and null all give false. The stored
     * String can be read back only this way.
     */
    public boolean getIsOpenDirectLicenseNo() {
        return "yes".equals(isOpenDirectLicenseNo);
    }

    public void setIsOpenDirectLicenseNo(String isOpenDirectLicenseNo) {
        this.isOpenDirectLicenseNo = isOpenDirectLicenseNo;
    }

    public String getDirectLicenseNo() {
        return directLicenseNo;
    }

    public void setDirectLicenseNo(String directLicenseNo) {
        this.directLicenseNo = directLicenseNo;
    }

    /**
     * Null when never set. SupplementaryInfoBean has no setters, so its fields are filled only
     * outside these methods.
     */
    public SupplementaryInfoBean getSupplementaryInfo() {
        return supplementaryInfo;
    }

    public BusinessClassificationBean getBusinessClassificationBean() {
        return businessClassification;
    }

    public QuotationValueBean getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(QuotationValueBean projectCode) {
        this.projectCode = projectCode;
    }

    public String getMechanismCode() {
        return mechanismCode;
    }

    /**
     * The raw isNeedUMCode String has neither a setter nor a String getter, so callers only ever
     * see this boolean.
     */
    public boolean getIsNeedUMCode() {
        return "yes".equals(isNeedUMCode);
    }

    /**
     * Returns the code as stored, whatever getIsNeedUMCode says. The lowercase u follows the field
     * name.
     */
    public String getuMCode() {
        return uMCode;
    }

    public InsuerBean getInsuer() {
        return insuer;
    }

    public IdMessageBean getApplicant() {
        return applicant;
    }

    public IdMessageBean getInsured() {
        return insured;
    }

    /**
     * Reads the top-level flag. SupplementaryInfoBean has its own flag with the same name, read
     * separately by isInsuredSameAsApplicant, and the two are never compared here.
     */
    public boolean getInsuredSameAsApplicant() {
        return "yes".equals(insuredSameAsApplicant);
    }

    public CommercialBean getCommercial() {
        return commercial;
    }

    public CompulsoryBean getCompulsory() {
        return compulsory;
    }

    public List<MainRiskBean> getRisk() {
        return risk;
    }

    public QuotationOtherBean getOther() {
        return other;
    }

    public LicInfoBean getShouxianInfo() {
        return shouxianInfo;
    }

    public boolean getIsNeedAcc() {
        return "yes".equals(isNeedAcc);
    }

    public void setIsNeedAcc(String isNeedAcc) {
        this.isNeedAcc = isNeedAcc;
    }

    public List<PkgsBean> getPkgs() {
        return pkgs;
    }

    public void setPkgs(List<PkgsBean> pkgs) {
        this.pkgs = pkgs;
    }

    /**
     * Returned exactly as set. No method here derives it from the other fields.
     */
    public String getForbidReason() {
        return forbidReason;
    }

    public void setForbidReason(String forbidReason) {
        this.forbidReason = forbidReason;
    }

    /**
     * Non-static inner class, so creating one needs an existing QuotationPrepareBean instance, as
     * in outer.new InsuerBean(). Each getter and setter pair stores its String unchanged.
     */
    public class InsuerBean implements Serializable {
        private String inputType;
        private String insuerCode;
        private String insuerName;
        private String label;

        public String getInputType() {
            return inputType;
        }

        public void setInputType(String inputType) {
            this.inputType = inputType;
        }

        public String getInsuerCode() {
            return insuerCode;
        }

        public void setInsuerCode(String insuerCode) {
            this.insuerCode = insuerCode;
        }

        public String getInsuerName() {
            return insuerName;
        }

        public void setInsuerName(String insuerName) {
            this.insuerName = insuerName;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Non-static inner class with getters only, so these methods cannot set its fields. Each field
     * is a QuotationValueBean configuration for the owner, the applicant or the insured.
     */
    public class SupplementaryInfoBean implements Serializable {

        /**
         * 单位性质
         */
        private QuotationValueBean ownerOrganizationType;
        /**
         * Follows the same pattern as the field above: this field and the next give the
         * organization type for the applicant and the insured.
         */
        private QuotationValueBean applicantOrganizationType;
        private QuotationValueBean insuredOrganizationType;

        /**
         * 手机号码是否变更
         */
        private QuotationValueBean ownerPhoneExchange;
        /**
         * This field and the next give the phone-change configuration for the applicant and the
         * insured, matching the owner field above.
         */
        private QuotationValueBean applicantPhoneExchange;
        private QuotationValueBean insuredPhoneExchange;

        /**
         * Independent of the outer class's field with the same name. isInsuredSameAsApplicant
         * applies the exact "yes" rule to this copy only.
         */
        private String insuredSameAsApplicant;

        public boolean isInsuredSameAsApplicant() {
            return "yes".equals(insuredSameAsApplicant);
        }

        public QuotationValueBean getApplicantOrganizationType() {
            return applicantOrganizationType;
        }

        public QuotationValueBean getApplicantPhoneExchange() {
            return applicantPhoneExchange;
        }

        public QuotationValueBean getInsuredOrganizationType() {
            return insuredOrganizationType;
        }

        public QuotationValueBean getInsuredPhoneExchange() {
            return insuredPhoneExchange;
        }

        public QuotationValueBean getOwnerOrganizationType() {
            return ownerOrganizationType;
        }

        public QuotationValueBean getOwnerPhoneExchange() {
            return ownerPhoneExchange;
        }
    }

    /**
     * Non-static inner class read only through getters. getIsNeedLicInfo applies the exact "yes"
     * match, while licCode and licPolicyNo are returned as stored.
     */
    public class LicInfoBean implements Serializable {
        private String isNeedLicInfo;
        private String licCode;
        private String licPolicyNo;

        public boolean getIsNeedLicInfo() {
            return "yes".equals(isNeedLicInfo);
        }

        public String getLicCode() {
            return licCode;
        }

        public String getLicPolicyNo() {
            return licPolicyNo;
        }
    }

    /**
     * One selectable plan. Its descriptive fields sit next to selection state (index, buyAccount,
     * chosen) that callers set. The class is static, so it needs no enclosing instance.
     */
    public static class PlansBean implements Serializable {
        private String planName;
        /**
         * Amount and premium stay Strings, so totals across plans require the caller to parse
         * them.
         */
        private String totalAmount;
        private String totalPremium;
        private String planNo;
        /**
         * productUnit and index default to 0. Nothing here assigns index automatically, so an
         * unset plan can't be told apart from one set to 0.
         */
        private int productUnit;
        private int index;
        /**
         * Starts at 1 rather than 0, so a plan counts as one unit until setBuyAccount changes it.
         * There is no bounds check, so 0 or a negative number is stored as given.
         */
        private int buyAccount = 1;
        /**
         * False by default, so no plan is selected until setChosen(true) is called.
         */
        private boolean chosen;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isChosen() {
            return chosen;
        }

        public void setChosen(boolean chosen) {
            this.chosen = chosen;
        }

        public int getBuyAccount() {
            return buyAccount;
        }

        public void setBuyAccount(int buyAccount) {
            this.buyAccount = buyAccount;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getPlanNo() {
            return planNo;
        }

        public void setPlanNo(String planNo) {
            this.planNo = planNo;
        }

        public int getProductUnit() {
            return productUnit;
        }

        public void setProductUnit(int productUnit) {
            this.productUnit = productUnit;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getTotalPremium() {
            return totalPremium;
        }

        public void setTotalPremium(String totalPremium) {
            this.totalPremium = totalPremium;
        }

        /**
         * Declared after the accessors above but belongs to the same plan. It is null until
         * setCoverages is called.
         */
        private List<CoveragesBean> coverages;

        public List<CoveragesBean> getCoverages() {
            return coverages;
        }

        public void setCoverages(List<CoveragesBean> coverages) {
            this.coverages = coverages;
        }

        /**
         * One coverage inside a plan. Every value, prmaryFlag included, stays a String, so a check
         * for a required coverage compares the flag with "1" instead of reading a boolean.
         */
        public static class CoveragesBean implements Serializable {
            /**
             * covAmount     保额
             * covCode       险种编码
             * covName       险种名称
             * covPremium    险种费用
             * planCode      所在方案编码
             * planName      方案名称
             * prmaryFlag    可选项 0 可选 1 必选
             */

            private String covAmount;
            private String covCode;
            private String covName;
            private String covPremium;
            /**
             * planCode and planName repeat the owning plan's data on each coverage, and nothing
             * here keeps them in step with PlansBean.planNo or planName.
             */
            private String planCode;
            private String planName;
            private String prmaryFlag;

            public String getCovAmount() {
                return covAmount;
            }

            public void setCovAmount(String covAmount) {
                this.covAmount = covAmount;
            }

            public String getCovCode() {
                return covCode;
            }

            public void setCovCode(String covCode) {
                this.covCode = covCode;
            }

            public String getCovName() {
                return covName;
            }

            public void setCovName(String covName) {
                this.covName = covName;
            }

            public String getCovPremium() {
                return covPremium;
            }

            public void setCovPremium(String covPremium) {
                this.covPremium = covPremium;
            }

            public String getPlanCode() {
                return planCode;
            }

            public void setPlanCode(String planCode) {
                this.planCode = planCode;
            }

            public String getPlanName() {
                return planName;
            }

            public void setPlanName(String planName) {
                this.planName = planName;
            }

            public String getPrmaryFlag() {
                return prmaryFlag;
            }

            public void setPrmaryFlag(String prmaryFlag) {
                this.prmaryFlag = prmaryFlag;
            }
        }
    }

    /**
     * One package of goods. pkgType is kept as an uninterpreted String, and goods is null until
     * setGoods is called.
     */
    public static class PkgsBean implements Serializable {

        private String pkgName;
        private String pkgType;
        private List<GoodsBean> goods;

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getPkgType() {
            return pkgType;
        }

        public void setPkgType(String pkgType) {
            this.pkgType = pkgType;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * One good within a package: descriptive details, selection state (chosen, buyAccount) and
         * position fields (groupIndex, childIndex). Each keeps its default until a caller sets it.
         */
        public static class GoodsBean implements Serializable {

            /**
             * childIndex and groupIndex default to 0, so a good whose position was never set can't
             * be told apart from one placed at position 0.
             */
            private int childIndex;
            private String amount;
            private String amountTips;
            private String discount;
            private String goodsCode;
            private String goodsName;
            private String startDate;
            private int groupIndex;
            /**
             * The age limits are Strings, so comparing an age with leastAcceptInsureAge or
             * topAcceptInsureAge requires parsing, and either limit may be null.
             */
            private String leastAcceptInsureAge;
            private String pkgCode;
            /**
             * An int that defaults to 0. It is not derived from any list held in this class.
             */
            private int sellListSize;
            private String topAcceptInsureAge;
            private String version;
            /**
             * Defaults to 1, the same as PlansBean.buyAccount, with no bounds check.
             */
            private int buyAccount = 1;
            private boolean chosen;
            /**
             * Null until setClauseList is called.
             */
            private List<ClauseListBean> clauseList;

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public int getGroupIndex() {
                return groupIndex;
            }

            public void setGroupIndex(int groupIndex) {
                this.groupIndex = groupIndex;
            }

            public int getChildIndex() {
                return childIndex;
            }

            public void setChildIndex(int childIndex) {
                this.childIndex = childIndex;
            }

            public int getBuyAccount() {
                return buyAccount;
            }

            public void setBuyAccount(int buyAccount) {
                this.buyAccount = buyAccount;
            }

            public boolean isChosen() {
                return chosen;
            }

            public void setChosen(boolean chosen) {
                this.chosen = chosen;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getAmountTips() {
                return amountTips;
            }

            public void setAmountTips(String amountTips) {
                this.amountTips = amountTips;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getLeastAcceptInsureAge() {
                return leastAcceptInsureAge;
            }

            public void setLeastAcceptInsureAge(String leastAcceptInsureAge) {
                this.leastAcceptInsureAge = leastAcceptInsureAge;
            }

            public String getPkgCode() {
                return pkgCode;
            }

            public void setPkgCode(String pkgCode) {
                this.pkgCode = pkgCode;
            }

            public int getSellListSize() {
                return sellListSize;
            }

            public void setSellListSize(int sellListSize) {
                this.sellListSize = sellListSize;
            }

            public String getTopAcceptInsureAge() {
                return topAcceptInsureAge;
            }

            public void setTopAcceptInsureAge(String topAcceptInsureAge) {
                this.topAcceptInsureAge = topAcceptInsureAge;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public List<ClauseListBean> getClauseList() {
                return clauseList;
            }

            public void setClauseList(List<ClauseListBean> clauseList) {
                this.clauseList = clauseList;
            }

            /**
             * A clause title paired with its link String. Neither is validated.
             */
            public static class ClauseListBean implements Serializable {

                private String clauseName;
                private String clauseUrl;

                public String getClauseName() {
                    return clauseName;
                }

                public void setClauseName(String clauseName) {
                    this.clauseName = clauseName;
                }

                public String getClauseUrl() {
                    return clauseUrl;
                }

                public void setClauseUrl(String clauseUrl) {
                    this.clauseUrl = clauseUrl;
                }
            }
        }
    }
}
