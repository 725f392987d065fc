/*
 * Event carrying one code string, fixed when the event is constructed.
 */
package com.example.common.bean;

public class WXCodeEvent {

    private String code;

    public WXCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
