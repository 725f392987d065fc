/*
 * Read-only record of the user's last withdrawal: its method, a nickname, the bank card fields and
 * a tip title and content. CardBean has setters for bankcardId, bankCode, bankName, cardNum,
 * ownerName, mobile and bankAddressName, which covers each card field here except bankImg. A card
 * rebuilt from this record therefore carries no bank image.
 */
package com.example.common.bean;

import java.io.Serializable;

/**
 * The user's last withdrawal (/account/lastWithdrawInfo): its method ("wechat" or "bank"), the
 * card it went to, and the tip that the method chooser shows.
 */
public class LastOutBean implements Serializable {
    /**
     * Compared as a plain string by callers; no enum or check is applied here.
     */
    private String withdrawMethod;
    private String nickName;
    private String bankcardId;
    private String bankCode;
    private String bankName;
    private String bankImg;
    private String bankAddressName;
    private String cardNum;
    private String mobile;
    private String ownerName;
    /**
     * Title and content are separate fields, so either may be missing on its own.
     */
    private String tipTitle;
    private String tipContent;

    public String getWithdrawMethod() {
        return withdrawMethod;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBankcardId() {
        return bankcardId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankImg() {
        return bankImg;
    }

    public String getBankAddressName() {
        return bankAddressName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public String getTipContent() {
        return tipContent;
    }
}
