/*
 * Carries the rate-float details for one vehicle in two blocks: a compulsory-insurance block and a
 * commercial-insurance block, each with adjustment reasons, a last expiry date and a list of past
 * claims. The commercial block also lists coverages that appear as repeated. Both claim lists use
 * one record type, JqCrossInfoBean.AccidentClaimListBean, so a change to that class changes both
 * blocks. Every value, dates and amounts included, is kept as an unparsed String. The getters
 * return the stored objects and lists themselves, not copies, so a caller that edits a returned
 * list edits this bean.
 */
package com.example.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Either block is null until its setter is called or the bean is filled some other way, so callers
 * should check a block before reading its nested fields.
 */
public class PlatformInfoBean implements Serializable {
    /**
     * 交强险费率浮动原因
     */
    private JqCrossInfoBean jqCrossInfo;
    /**
     * 商业险费率浮动原因及重复投保险种
     */
    private SyCrossInfoBean syCrossInfo;

    public JqCrossInfoBean getJqCrossInfo() {
        return jqCrossInfo;
    }

    public void setJqCrossInfo(JqCrossInfoBean jqCrossInfo) {
        this.jqCrossInfo = jqCrossInfo;
    }

    public SyCrossInfoBean getSyCrossInfo() {
        return syCrossInfo;
    }

    public void setSyCrossInfo(SyCrossInfoBean syCrossInfo) {
        this.syCrossInfo = syCrossInfo;
    }

    /**
     * Commercial-insurance block. Unlike the compulsory block, it has a no-claim adjustment reason
     * and a repeated-coverage list, but no violation reason and no float flag.
     */
    public static class SyCrossInfoBean implements Serializable {

        private String claimAdjustReason;
        private String lastExpireDate;
        private String noClaimAdjustReason;
        /**
         * Reuses the claim record nested in JqCrossInfoBean instead of declaring its own, so
         * claims in both blocks have the same five fields.
         */
        private List<JqCrossInfoBean.AccidentClaimListBean> accidentClaimList;
        /**
         * Holds one entry per repeated coverage. It is null, not an empty list, when it was never
         * set.
         */
        private List<CoverageRepeatListBean> coverageRepeatList;

        public String getClaimAdjustReason() {
            return claimAdjustReason;
        }

        public void setClaimAdjustReason(String claimAdjustReason) {
            this.claimAdjustReason = claimAdjustReason;
        }

        public String getLastExpireDate() {
            return lastExpireDate;
        }

        public void setLastExpireDate(String lastExpireDate) {
            this.lastExpireDate = lastExpireDate;
        }

        public String getNoClaimAdjustReason() {
            return noClaimAdjustReason;
        }

        public void setNoClaimAdjustReason(String noClaimAdjustReason) {
            this.noClaimAdjustReason = noClaimAdjustReason;
        }

        public List<JqCrossInfoBean.AccidentClaimListBean> getAccidentClaimList() {
            return accidentClaimList;
        }

        public void setAccidentClaimList(List<JqCrossInfoBean.AccidentClaimListBean> accidentClaimList) {
            this.accidentClaimList = accidentClaimList;
        }

        public List<CoverageRepeatListBean> getCoverageRepeatList() {
            return coverageRepeatList;
        }

        public void setCoverageRepeatList(List<CoverageRepeatListBean> coverageRepeatList) {
            this.coverageRepeatList = coverageRepeatList;
        }

        /**
         * Pairs a coverage code and name with an insurer code and a policy number. All four are
         * plain Strings with no format check.
         */
        public static class CoverageRepeatListBean implements Serializable {

            private String coverageCode;
            private String coverageName;
            private String insurerCode;
            private String policyNo;

            public String getCoverageCode() {
                return coverageCode;
            }

            public void setCoverageCode(String coverageCode) {
                this.coverageCode = coverageCode;
            }

            public String getCoverageName() {
                return coverageName;
            }

            public void setCoverageName(String coverageName) {
                this.coverageName = coverageName;
            }

            public String getInsurerCode() {
                return insurerCode;
            }

            public void setInsurerCode(String insurerCode) {
                this.insurerCode = insurerCode;
            }

            public String getPolicyNo() {
                return policyNo;
            }

            public void setPolicyNo(String policyNo) {
                this.policyNo = policyNo;
            }
        }
    }

    /**
     * Compulsory-insurance block. Besides the claim and violation adjustment reasons, it carries
     * rateFloatFlag, whose values are not interpreted anywhere in this class.
     */
    public static class JqCrossInfoBean implements Serializable {

        private String claimAdjustReason;
        private String lastExpireDate;
        private String peccancyAdjustReason;
        /**
         * Kept as the raw String. No boolean conversion is done here, unlike the "yes"-checked
         * flags of other beans in this package.
         */
        private String rateFloatFlag;
        /**
         * The same element type is used by SyCrossInfoBean.accidentClaimList.
         */
        private List<AccidentClaimListBean> accidentClaimList;

        public String getClaimAdjustReason() {
            return claimAdjustReason;
        }

        public void setClaimAdjustReason(String claimAdjustReason) {
            this.claimAdjustReason = claimAdjustReason;
        }

        public String getLastExpireDate() {
            return lastExpireDate;
        }

        public void setLastExpireDate(String lastExpireDate) {
            this.lastExpireDate = lastExpireDate;
        }

        public String getPeccancyAdjustReason() {
            return peccancyAdjustReason;
        }

        public void setPeccancyAdjustReason(String peccancyAdjustReason) {
            this.peccancyAdjustReason = peccancyAdjustReason;
        }

        public String getRateFloatFlag() {
            return rateFloatFlag;
        }

        public void setRateFloatFlag(String rateFloatFlag) {
            this.rateFloatFlag = rateFloatFlag;
        }

        public List<AccidentClaimListBean> getAccidentClaimList() {
            return accidentClaimList;
        }

        public void setAccidentClaimList(List<AccidentClaimListBean> accidentClaimList) {
            this.accidentClaimList = accidentClaimList;
        }

        /**
         * One past claim: amount, close time, sequence number, insurer code and loss time. All are
         * Strings, so sums or date comparisons require the caller to parse them first.
         */
        public static class AccidentClaimListBean implements Serializable {

            private String claimAmount;
            private String claimCloseTime;
            private String claimSequenceNo;
            private String insurerCode;
            private String lossTime;

            public String getClaimAmount() {
                return claimAmount;
            }

            public void setClaimAmount(String claimAmount) {
                this.claimAmount = claimAmount;
            }

            public String getClaimCloseTime() {
                return claimCloseTime;
            }

            public void setClaimCloseTime(String claimCloseTime) {
                this.claimCloseTime = claimCloseTime;
            }

            public String getClaimSequenceNo() {
                return claimSequenceNo;
            }

            public void setClaimSequenceNo(String claimSequenceNo) {
                this.claimSequenceNo = claimSequenceNo;
            }

            public String getInsurerCode() {
                return insurerCode;
            }

            public void setInsurerCode(String insurerCode) {
                this.insurerCode = insurerCode;
            }

            public String getLossTime() {
                return lossTime;
            }

            public void setLossTime(String lossTime) {
                this.lossTime = lossTime;
            }
        }
    }
}
