/*
 * Holds one message entry with its content, ids, type, send time and execution fields. Most
 * getters return the raw text. executeStatus is exposed only as a boolean. The fresh flag has two
 * readers, isFresh and getFresh, and both return the same field.
 */
package com.example.common.messages;

import java.io.Serializable;

/**
 * 我的消息。
 */

public class MyMessageBean implements Serializable {
    private String content;
    /**
     * A primitive boolean, so a message reads as not fresh until setFresh(true) is called.
     */
    private boolean fresh;
    private String messageId;
    private String messageType;
    private String sendTime;
    private String executeType;
    private String executeStatus;
    private String bizId;
    private String sourceCode;

    public String getSourceCode() {
        return sourceCode;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public boolean getExecuteStatus() {
        // True only for the exact, case-sensitive text "enable"; null, "disable" or "Enable" all
        // give false.
        return "enable".equals(executeStatus);
    }

    public void setExecuteStatus(String executeStatus) {
        this.executeStatus = executeStatus;
    }

    public boolean isFresh() {
        return fresh;
    }

    public String getExecuteType() {
        return executeType;
    }

    public void setExecuteType(String executeType) {
        this.executeType = executeType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the same value as isFresh, so either name can be used.
     */
    public boolean getFresh() {
        return fresh;
    }

    public void setFresh(boolean fresh) {
        this.fresh = fresh;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
