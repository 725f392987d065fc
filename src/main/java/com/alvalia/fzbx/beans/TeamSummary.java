/*
 * Extends TeamBean with summary data for a team. It adds order count and premium total,
 * self-prefixed member fields, verification status, stars, member count, application and sale-team
 * status, parent team, share link, announcements, last call name and time, and a list of
 * TeamMemberBean entries. All of these are strings except the int star count and the member list.
 * Getters return stored values without conversion or checks, and a few fields are read-only here.
 */
package com.alvalia.fzbx.beans;

import java.util.List;

public class TeamSummary extends TeamBean {
    /**
     * These fields have the same names as fields in TeamMemberBean but belong to the team summary.
     * Nothing links them to the values held in teamMemberSummaryList.
     */
    private String orderCount;
    private String sumPremium;

    /**
     * identifyStatus, zhangguiTeamId and zhangguiAnnouncement have getters but no setters in this
     * class.
     */
    public String getIdentifyStatus() {
        return identifyStatus;
    }

    private String identifyStatus;
    private String identifyStatusName;
    /**
     * This is an int, so it reads 0 until setStars is called.
     */
    private int stars;
    private String zhangguiTeamId;
    private String zhangguiAnnouncement;
    /**
     * announcement and zhangguiAnnouncement are separate fields; setAnnouncement changes only the
     * first.
     */
    private String announcement;
    private String parentTeamId;
    private String saleTeamstatus;
    private String applicationStatus;
    /**
     * memberNumber is a string and is not derived from teamMemberSummaryList, so the two can
     * differ if only one is updated.
     */
    private String memberNumber;
    /**
     * selfIdentify and selfIdentifyName, like the other code/name pairs, are set separately and
     * are not kept consistent.
     */
    private String selfIdentify;
    private String selfIdentifyName;
    private String selfMemberId;
    private String selfName;
    private String shareLink;
    private String lastTelName;
    private String lastTelTime;

    public String getZhangguiTeamId() {
        return zhangguiTeamId;
    }

    public String getZhangguiAnnouncement() {
        return zhangguiAnnouncement;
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

    /**
     * The getter and setter pass the list reference through unchanged, so edits made by a caller
     * affect this summary. The list is null until it is set.
     */
    private List<TeamMemberBean> teamMemberSummaryList;

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getSelfIdentify() {
        return selfIdentify;
    }

    public void setSelfIdentify(String selfIdentify) {
        this.selfIdentify = selfIdentify;
    }

    public String getSelfIdentifyName() {
        return selfIdentifyName;
    }

    public void setSelfIdentifyName(String selfIdentifyName) {
        this.selfIdentifyName = selfIdentifyName;
    }

    public String getSelfMemberId() {
        return selfMemberId;
    }

    public void setSelfMemberId(String selfMemberId) {
        this.selfMemberId = selfMemberId;
    }

    public String getSelfName() {
        return selfName;
    }

    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }

    public List<TeamMemberBean> getTeamMemberSummaryList() {
        return teamMemberSummaryList;
    }

    public void setTeamMemberSummaryList(List<TeamMemberBean> teamMemberSummaryList) {
        this.teamMemberSummaryList = teamMemberSummaryList;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getLastTelName() {
        return lastTelName;
    }

    public void setLastTelName(String lastTelName) {
        this.lastTelName = lastTelName;
    }

    public String getLastTelTime() {
        return lastTelTime;
    }

    public void setLastTelTime(String lastTelTime) {
        this.lastTelTime = lastTelTime;
    }

    public String getParentTeamId() {
        return parentTeamId;
    }

    public void setParentTeamId(String parentTeamId) {
        this.parentTeamId = parentTeamId;
    }

    public String getSaleTeamstatus() {
        return saleTeamstatus;
    }

    public void setSaleTeamstatus(String saleTeamstatus) {
        this.saleTeamstatus = saleTeamstatus;
    }

    public String getIdentifyStatusName() {
        return identifyStatusName;
    }

    public void setIdentifyStatusName(String identifyStatusName) {
        this.identifyStatusName = identifyStatusName;
    }
}
