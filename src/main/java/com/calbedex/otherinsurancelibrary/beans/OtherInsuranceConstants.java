/*
 * Defines distinct int codes, 2 through 7, for order-list categories: awaiting payment, awaiting
 * renewal, paid and expired, plus two variant lists. Because they are distinct, they can share one
 * switch.
 */
package com.calbedex.otherinsurancelibrary.beans;

public class OtherInsuranceConstants {

    /**
     * 待支付
     */
    public final static int TYPE_WAIT_2_PAY = 2;
    /**
     * 待支付 乐车保
     */
    public final static int TYPE_WAIT_2_PAY_LCB = 6;

    /**
     * 待续保
     */
    public final static int TYPE_XUBAO = 5;

    /**
     * 已支付
     */
    public final static int TYPE_PAID = 3;

    /**
     * 已支付 乐车保
     */
    public final static int TYPE_PAID_LCB = 7;

    /**
     * 已失效
     */
    public final static int TYPE_FAILURE = 4;

}
