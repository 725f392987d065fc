/*
 * Serializable payment option with a numeric code and a display name, both read-only. The select
 * flag is the only mutable field, and callers toggle it to mark the chosen entry.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;

/**
 * 支付方式。select marks the channel chosen in the list.
 */
public class PayChannel implements Serializable {
    private int paymentCode;
    private String displayName;
    private boolean select;

    public int getPaymentCode() {
        return paymentCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
