package com.example.common.bean;

import java.io.Serializable;

/**
 * Answer to a card payment request: the payment id and card id that the payment confirmation
 * sends back with the SMS code.
 */
public class ApplyPayResult implements Serializable {
    private String payId;
    private String cardId;

    public String getPayId() {
        return payId;
    }

    public String getCardId() {
        return cardId;
    }
}
