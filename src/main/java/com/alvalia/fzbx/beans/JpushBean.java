package com.alvalia.fzbx.beans;

/**
 * The extras of a tapped push notification (the JSON in "cn.jpush.android.EXTRA"): which function
 * to open and the id of the item it opens.
 */
public class JpushBean {
    private String functionId;
    private String bizId;
    private String messageId;

    public String getFunctionId() {
        return functionId;
    }

    public String getBizId() {
        return bizId;
    }

    public String getMessageId() {
        return messageId;
    }
}
