package com.example.common.net;

/**
 * 录音
 */

public class ApiRecord {

    /**外网接口*/
    //外网 录音准备
    public static final String RECORD_PREPARE = "/record/prepare/{orderId}";

    /**内网接口*/
    //录音更新
    public static final String RECORE_UPDATE = "/record/update";

}
