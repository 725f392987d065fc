/*
 * Serializable profile of a user, kept as plain fields with getters and setters. Several status
 * values are strings that boolean helpers compare against fixed literals, so only an exact match
 * counts as true and null counts as false. getNickName falls back to the app name and needs the
 * BaseApplication instance to exist.
 */
package com.renmeza.mylibrary.bean;

import android.text.TextUtils;

import com.renmeza.mylibrary.R;
import com.renmeza.mylibrary.base.BaseApplication;

import java.io.Serializable;

/**
 * ================================================
 * <p>
 * 介绍: User
 * ================================================
 */
public class User implements Serializable {

    /**
     * Of the string flags, isOpenHelp and needSettingPassword are true only for "yes", and
     * reAuthFlag only for "1". The others have no helper and are passed through raw.
     */
    private String uuid, loginStep, loginName, identifyStatus, identifyStatusName, needSettingPassword,
            isOpenHelp, isBindedWechat, isOpenReBindedWechat;
    private String name, photoUrl, agentCertCompany, nickName, supportTelephone, agentCertNo, agentCertStatus,
            idNo, address, telephone, reAuthFlag, userNickname, viewTeamManager, visitMode, jpushKey, tipContent;
    /**
     * needName and signInFlag below are real booleans and start as false.
     */
    private boolean needName;
    private RegionSummary regionSummary;
    private boolean signInFlag;

    /**
     * Nothing in this class assigns signInFlag, so a User built here reports false.
     */
    public boolean isSignInFlag() {
        return signInFlag;
    }

    public User() {
    }

    /**
     * Only uuid is set, and every other field stays null or false.
     */
    public User(String uuid) {
        this.uuid = uuid;
    }

    /**
     * This returns the raw value, which isOpenHelp below converts.
     */
    public String getIsOpenHelp() {
        return isOpenHelp;
    }

    public boolean isOpenHelp() {
        // The check is case-sensitive: "yes" is true, while "YES", "1" or null are false. The
        // literal-first equals never throws on null.
        return "yes".equals(isOpenHelp);
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNeedSettingPassword() {
        return needSettingPassword;
    }

    public String getAddress() {
        return address;
    }

    public boolean getReAuthFlag() {
        // This compares with "1", not "yes": "1" is true, while "0", "yes" or null are false.
        return "1".equals(reAuthFlag);
    }

    public boolean isNeedSettingPassword() {
        // The same "yes" rule as isOpenHelp applies.
        return "yes".equals(needSettingPassword);
    }

    public void setNeedSettingPassword(String needSettingPassword) {
        // This stores the raw string, which isNeedSettingPassword reads.
        this.needSettingPassword = needSettingPassword;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLoginStep() {
        return loginStep;
    }

    public void setLoginStep(String loginStep) {
        this.loginStep = loginStep;
    }

    public String getIdentifyStatus() {
        return identifyStatus;
    }

    public void setIdentifyStatus(String identifyStatus) {
        this.identifyStatus = identifyStatus;
    }

    public String getIdentifyStatusName() {
        return identifyStatusName;
    }

    public void setIdentifyStatusName(String identifyStatusName) {
        this.identifyStatusName = identifyStatusName;
    }

    public String getJpushKey() {
        return jpushKey;
    }

    public void setJpushKey(String jpushKey) {
        this.jpushKey = jpushKey;
    }

    //name
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //photoUrl
    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    //supportTelephone
    public String getSupportTelephone() {
        return supportTelephone;
    }

    public void setSupportTelephone(String supportTelephon) {
        this.supportTelephone = supportTelephon;
    }

    //nickName
    public String getNickName() {
        // A null or "" nickName returns the app_name string, read through
        // BaseApplication.getmInstance(), which is null before the application's onCreate. A
        // non-empty value is returned as is.
        return TextUtils.isEmpty(nickName) ? BaseApplication.getmInstance().getString(R.string.app_name) : nickName;
    }

    public void setNickName(String nickName) {
        // The fallback applies only on read, so the stored field may stay null.
        this.nickName = nickName;
    }

    //phone
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    //regionSummary
    public RegionSummary getRegionSummary() {
        // This is returned as stored and may be null.
        return regionSummary;
    }

    public void setRegionSummary(RegionSummary regionSummary) {
        this.regionSummary = regionSummary;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getAgentCertCompany() {
        return agentCertCompany;
    }

    public void setAgentCertCompany(String agentCertCompany) {
        this.agentCertCompany = agentCertCompany;
    }

    public String getAgentCertNo() {
        return agentCertNo;
    }

    public void setAgentCertNo(String agentCertNo) {
        this.agentCertNo = agentCertNo;
    }

    public String getAgentCertStatus() {
        return agentCertStatus;
    }

    public void setAgentCertStatus(String agentCertStatus) {
        this.agentCertStatus = agentCertStatus;
    }

    public boolean isNeedName() {
        // This is a plain boolean, with no string parsing.
        return needName;
    }

    public void setNeedName(boolean needName) {
        this.needName = needName;
    }

    public String getVisitMode() {
        return visitMode;
    }

    public void setVisitMode(String visitMode) {
        this.visitMode = visitMode;
    }

    public String getUserNickname() {
        // This is separate from nickName and has no app-name fallback.
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getViewTeamManager() {
        return viewTeamManager;
    }

    public void setViewTeamManager(String viewTeamManager) {
        this.viewTeamManager = viewTeamManager;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public String getIsBindedWechat() {
        // This is returned raw, and no boolean helper reads this flag.
        return isBindedWechat;
    }

    public void setIsBindedWechat(String isBindedWechat) {
        this.isBindedWechat = isBindedWechat;
    }

    public String getIsOpenReBindedWechat() {
        // This is returned raw, like isBindedWechat.
        return isOpenReBindedWechat;
    }

    public void setIsOpenReBindedWechat(String isOpenReBindedWechat) {
        this.isOpenReBindedWechat = isOpenReBindedWechat;
    }
}
