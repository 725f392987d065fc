package com.alvalia.fzbx.beans;

/**
 * An invitation to join a shop (/saleteam/invite/list): its id and who sent it.
 */
public class InviteBean {
    private String teamInviteId;
    private String invitorName;
    private String invitorPhone;

    public String getTeamInviteId() {
        return teamInviteId;
    }

    public String getInvitorName() {
        return invitorName;
    }

    public String getInvitorPhone() {
        return invitorPhone;
    }
}
