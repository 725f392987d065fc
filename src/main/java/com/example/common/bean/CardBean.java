/*
 * Serializable bank card record holding the card's id, the bank's code, name, image and colour,
 * the card number, owner, mobile, opening bank and bank address number and name. Being
 * Serializable lets the whole object travel in an Intent extra. Several fields have only a getter
 * or only a setter here, so this class alone cannot copy every field from one card to another:
 * mobile and bankAddressName can be written but not read, while bankImg, bankColor, openingBank
 * and bankAddressNo can be read but not written.
 */
package com.example.common.bean;

import java.io.Serializable;

/**
 * A bank card, or a bank in the bank list: passed between the withdrawal screens as the "card"
 * extra and rebuilt from the last withdrawal's details.
 */
public class CardBean implements Serializable {
    private String bankcardId;
    private String bankCode;
    private String bankName;
    private String bankImg;
    /**
     * Kept as the raw string from the server; nothing here parses it into a colour.
     */
    private String bankColor;
    private String cardNum;
    private String ownerName;
    private String mobile;
    private String openingBank;
    /**
     * Address number and address name are separate fields, and only the number has a getter.
     */
    private String bankAddressNo;
    private String bankAddressName;

    public String getBankcardId() {
        return bankcardId;
    }

    public void setBankcardId(String bankcardId) {
        this.bankcardId = bankcardId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankImg() {
        return bankImg;
    }

    public String getBankColor() {
        return bankColor;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public String getBankAddressNo() {
        return bankAddressNo;
    }

    public void setBankAddressName(String bankAddressName) {
        this.bankAddressName = bankAddressName;
    }
}
