package com.example.common.bean;

/**
 * A bank card paid with before. cardType "1" is a credit card, "2" a debit card. select is the
 * list's own choice mark, not sent by the server.
 */
public class HistoryCardBean {
    private String cardId;
    private String cardNo;
    private String cardType;
    private String ownerName;
    private String telephoneNo;
    private boolean select;

    public String getCardId() {
        return cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
