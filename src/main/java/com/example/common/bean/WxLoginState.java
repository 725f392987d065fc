/*
 * Holds a login flag and message; isClosed is true only for exactly "no".
 */
package com.example.common.bean;

public class WxLoginState {

    private String isOpen;

    private String message;

    public boolean isClosed() {
        return "no".equals(isOpen);
    }

    public String getMessage() {
        return message;
    }
}
