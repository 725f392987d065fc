/*
 * One help request in the quick help list, with its status, linked vehicle, quotation and order
 * ids, the question and answer, times and rating. It is not Serializable, so it cannot go into an
 * Intent as a Serializable extra. Only the score has a setter, so it is the one value the client
 * can change on an item, for example from 0 (no rating) to a given rating.
 */
package com.example.common.onekeyhelp.bean;

/**
 * 一键求助列表中的一条求助
 */
public class QuickHelpBean {

    private String helpId;
    //"1" 待分派 "2" 待处理 "3" 处理中 "4" 已完成
    private String helpStatus;
    private int flowFlag;
    private String vehicleId;
    /**
     * Ids that link the request to its vehicle, quotation and order; any of them can be absent.
     */
    private String quotationId;
    private String orderId;
    private String ownerName;
    private String licenseNo;
    private String vin;
    private String question;
    private String answer;
    /**
     * Times are kept as the strings sent, with no parsing here.
     */
    private String createTime;
    private String updateTime;
    private int score;//评分 0为没有评价

    public String getHelpId() {
        return helpId;
    }

    public String getHelpStatus() {
        return helpStatus;
    }

    public int getFlowFlag() {
        return flowFlag;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getQuotationId() {
        return quotationId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getVin() {
        return vin;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getScore() {
        return score;
    }

    /**
     * Changes only the local item; nothing here sends the score anywhere.
     */
    public void setScore(int score) {
        this.score = score;
    }
}
