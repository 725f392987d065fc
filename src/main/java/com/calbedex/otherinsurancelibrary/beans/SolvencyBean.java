/*
 * Holds the server's reply for the consent step: a message plus two links, one for the clause
 * document and one for the notice. All three are plain strings returned as received, possibly
 * null.
 */
package com.calbedex.otherinsurancelibrary.beans;

import java.io.Serializable;

public class SolvencyBean implements Serializable {

    private String clauseUrl;
    private String msg;
    private String noticeUrl;

    public String getClauseUrl() {
        return clauseUrl;
    }

    public void setClauseUrl(String clauseUrl) {
        this.clauseUrl = clauseUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
