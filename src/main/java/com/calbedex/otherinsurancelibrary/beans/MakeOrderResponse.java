package com.calbedex.otherinsurancelibrary.beans;

/**
 * Result of /accidentOrder/apply: whether the order was placed, its id, or the reason it was not.
 */
public class MakeOrderResponse {

    private boolean applySuccess;
    private String orderId;
    private String errorMessage;

    public boolean isApplySuccess() {
        return applySuccess;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
