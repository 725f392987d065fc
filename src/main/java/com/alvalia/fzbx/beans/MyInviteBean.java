/*
 * Holds one team invitation record: the inviter's and member's phone numbers, the team and
 * invitation ids, the invite and audit times, and the invitation status. Every field is text that
 * is stored and returned unchanged. Times and status are never parsed.
 */
package com.alvalia.fzbx.beans;

import java.io.Serializable;

/**
 * 邀约信息。
 */

public class MyInviteBean implements Serializable {
    private String  auditTime;
    /**
     * The status code and its display name in inviteStatusName are set separately, and nothing
     * here keeps the two in step.
     */
    private String inviteStatus;
    private String  inviteStatusName;
    private String inviteTime;
    /**
     * Phone numbers are held as strings, so leading zeros and symbols such as "+" are kept exactly
     * as set.
     */
    private String invitorPhone;
    private String memberPhone;
    private String  teamId;
    private String teamInviteId;

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public String getInviteStatusName() {
        return inviteStatusName;
    }

    public void setInviteStatusName(String inviteStatusName) {
        this.inviteStatusName = inviteStatusName;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public String getInvitorPhone() {
        return invitorPhone;
    }

    public void setInvitorPhone(String invitorPhone) {
        this.invitorPhone = invitorPhone;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamInviteId() {
        return teamInviteId;
    }

    public void setTeamInviteId(String teamInviteId) {
        this.teamInviteId = teamInviteId;
    }
}
