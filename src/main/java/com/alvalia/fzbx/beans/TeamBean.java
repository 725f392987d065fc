/*
 * Describes a team: the team ID and an invitation ID, name, photo, slogan, introduction, owner
 * name and telephone, status with its display name, and a region summary. Every field has a plain
 * getter and setter, and nothing checks or derives values, so a status and its name can disagree
 * if only one is updated. TeamSummary extends this class and inherits all of these fields, so any
 * change here reaches it too.
 */
package com.alvalia.fzbx.beans;

import com.renmeza.mylibrary.bean.RegionSummary;

import java.io.Serializable;

public class TeamBean implements Serializable {
    /**
     * teamInviteId is a separate identifier from teamId. The two are stored independently, and
     * either may be null.
     */
    private String teamInviteId;//申请id
    private String teamId;//团队ID
    private String teamName;//团队名称
    private String teamPhoto;//团队头像
    private String teamSlogan;//团队口号

    public String getTeamStatusName() {
        return teamStatusName;
    }

    public void setTeamStatusName(String teamStatusName) {
        this.teamStatusName = teamStatusName;
    }

    private String teamStatusName;//团队状态名称

    public String getTeamId() {
        return teamId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTeamOwner() {
        return teamOwner;
    }

    public void setTeamOwner(String teamOwner) {
        this.teamOwner = teamOwner;
    }

    public String getTeamOwnerTelephone() {
        return teamOwnerTelephone;
    }

    public void setTeamOwnerTelephone(String teamOwnerTelephone) {
        this.teamOwnerTelephone = teamOwnerTelephone;
    }

    public String getTeamStatus() {
        return teamStatus;
    }

    public void setTeamStatus(String teamStatus) {
        this.teamStatus = teamStatus;
    }

    public RegionSummary getRegionSummary() {
        return regionSummary;
    }

    public void setRegionSummary(RegionSummary regionSummary) {
        this.regionSummary = regionSummary;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    private String introduction;//签名
    private String teamOwner;//队长姓名
    private String teamOwnerTelephone;//队长电话
    private String teamStatus;//团队状态
    /**
     * Holds the caller's RegionSummary reference as given. Because this class is Serializable,
     * serializing an instance also requires this object to be serializable.
     */
    private RegionSummary regionSummary;

    public String getTeamInviteId() {
        return teamInviteId;
    }

    public void setTeamInviteId(String teamInviteId) {
        this.teamInviteId = teamInviteId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamPhoto() {
        return teamPhoto;
    }

    public void setTeamPhoto(String teamPhoto) {
        this.teamPhoto = teamPhoto;
    }

    public String getTeamSlogan() {
        return teamSlogan;
    }

    public void setTeamSlogan(String teamSlogan) {
        this.teamSlogan = teamSlogan;
    }
}
