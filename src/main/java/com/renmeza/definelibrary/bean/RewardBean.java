/*
 * Carries one reward entry for a member. The member id, name and phone are given to the
 * constructor, while amount, reason, commission and a list of per-policy details are set
 * afterwards. Both this class and its nested detail type implement Serializable, so the object can
 * be written with Java serialization provided the list object itself is serializable too.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;
import java.util.List;

public class RewardBean implements Serializable{

    private String amount;
    private String reason;
    private String rewardCommission;
    private List<RewardDetail> rewardDetails;
    private String memberId;
    private String rewardPersonName;
    private String rewardPersonTel;

    /**
     * This is the only constructor, so every instance starts with the three identity fields set,
     * and amount, reason, rewardCommission and rewardDetails stay null until their setters run.
     */
    public RewardBean(String memberId,String rewardPersonName,String rewardPersonTel) {
        this.memberId = memberId;
        this.rewardPersonName = rewardPersonName;
        this.rewardPersonTel = rewardPersonTel;
    }

    public String getRewardCommission() {
        return rewardCommission;
    }

    public List<RewardDetail> getRewardDetails() {
        return rewardDetails;
    }

    public void setRewardCommission(String rewardCommission) {
        this.rewardCommission = rewardCommission;
    }

    public void setRewardDetails(List<RewardDetail> rewardDetails) {
        this.rewardDetails = rewardDetails;
    }

    public String getRewardPersonTel() {
        return rewardPersonTel;
    }

    public void setRewardPersonTel(String rewardPersonTel) {
        this.rewardPersonTel = rewardPersonTel;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getRewardPersonName() {
        return rewardPersonName;
    }

    public void setRewardPersonName(String rewardPersonName) {
        this.rewardPersonName = rewardPersonName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Holds a policy commission id with reward and hold amounts as Strings. It declares no
     * accessors, so its values are fixed at construction and can be read back only through
     * serialization or reflection.
     */
    public static class RewardDetail implements Serializable {
        private String policyCommissionId;
        private String rewardAmount;
        private String holdAmount;

        public  RewardDetail(String policyCommissionId,String rewardAmount,String holdAmount) {
            this.policyCommissionId = policyCommissionId;
            this.rewardAmount = rewardAmount;
            this.holdAmount = holdAmount;
        }

    }
}
