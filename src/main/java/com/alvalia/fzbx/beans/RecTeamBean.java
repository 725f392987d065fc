/*
 * Carries a team's ID, name, photo, owner and user name, which are read-only here. It also holds a
 * selection flag that callers set with setSelectedFlag and read through isSelected; the flag
 * starts false.
 */
package com.alvalia.fzbx.beans;

import java.io.Serializable;

public class RecTeamBean implements Serializable {

    private String teamId;//团队ID
    private String teamName;//团队名称
    private String teamPhoto;//团队头像
    private String owner;
    private String userName;
    private boolean selectedFlag;

    public boolean isSelected() {
        return selectedFlag;
    }

    public void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public String getOwner() {
        return owner;
    }

    public String getUserName() {
        return userName;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamPhoto() {
        return teamPhoto;
    }
}
