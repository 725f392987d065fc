/*
 * Holds one team member's details: IDs, names, two telephone fields, photo and picture URL,
 * identity and verification status with display names, join time, index, order count and premium
 * total, star rating, call state and owning team ID. Values are strings apart from the int star
 * count and the checked flag, and no method converts or validates them. getIsTeamOwner is the only
 * derived value. TeamSummary holds a list of these beans.
 */
package com.alvalia.fzbx.beans;

import java.io.Serializable;

public class TeamMemberBean implements Serializable {

    private String memberId;//成员ID
    private String telephone;//电话
    /**
     * telephone and memberTelephone are separate fields with separate accessors; setting one does
     * not change the other.
     */
    private String memberTelephone;
    private String memberName;//成员姓名
    private String memberPhoto;
    private String memberIdentity;
    private String memberIdentityName;
    private String identifyStatus;
    private String identifyStatusName;
    private String joinTime;
    private String isTeamOwner;
    private String memberIndex;
    /**
     * self is kept as a raw string with no yes-check, unlike isTeamOwner.
     */
    private String self;
    /**
     * orderCount and sumPremium are strings, so any arithmetic or numeric sorting on them needs
     * parsing by the caller. A null or non-numeric value is stored unchanged.
     */
    private String orderCount;
    private String sumPremium;
    private String userName;
    private String picUrl;
    /**
     * This is an int, so an unset rating reads 0.
     */
    private int stars;
    private String callState;//拨打状态
    private String callStateStr;//拨打状态描述
    private String ownerTeamId;
    private boolean checked=false;
    /**
     * Returns true only for the exact string "yes"; null or any other text, including "Yes", gives
     * false.
     */
    public boolean getIsTeamOwner() {
        return "yes".equals(isTeamOwner);
    }

    /**
     * identifyStatus has a getter but no setter in this class, so within this class it can only be
     * read.
     */
    public String getIdentifyStatus() {
        return identifyStatus;
    }

    public String getOwnerTeamId() {
        return ownerTeamId;
    }

    public void setOwnerTeamId(String ownerTeamId) {
        this.ownerTeamId = ownerTeamId;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public String getMemberPhoto() {
        return memberPhoto;
    }

    public void setMemberPhoto(String memberPhoto) {
        this.memberPhoto = memberPhoto;
    }

    public String getCallState() {
        return callState;
    }

    public void setCallState(String callState) {
        this.callState = callState;
    }

    public String getCallStateStr() {
        return callStateStr;
    }

    public void setCallStateStr(String callStateStr) {
        this.callStateStr = callStateStr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Starts false from the field initialiser. Unlike the string flags, it is a plain boolean set
     * directly with setChecked.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getSumPremium() {
        return sumPremium;
    }

    public void setSumPremium(String sumPremium) {
        this.sumPremium = sumPremium;
    }


    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberIdentity() {
        return memberIdentity;
    }

    public void setMemberIdentity(String memberIdentity) {
        this.memberIdentity = memberIdentity;
    }

    public String getMemberIdentityName() {
        return memberIdentityName;
    }

    public void setMemberIdentityName(String memberIdentityName) {
        this.memberIdentityName = memberIdentityName;
    }

    public String getMemberIndex() {
        return memberIndex;
    }

    public void setMemberIndex(String memberIndex) {
        this.memberIndex = memberIndex;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberTelephone() {
        return memberTelephone;
    }

    public void setMemberTelephone(String memberTelephone) {
        this.memberTelephone = memberTelephone;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIdentifyStatusName() {
        return identifyStatusName;
    }

    public void setIdentifyStatusName(String identifyStatusName) {
        this.identifyStatusName = identifyStatusName;
    }
}
