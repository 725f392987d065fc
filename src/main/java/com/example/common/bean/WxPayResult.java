/*
 * Wraps a single integer error code supplied through the constructor.
 */
package com.example.common.bean;

public class WxPayResult {
    int errCode;

    public WxPayResult(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
