package com.example.common.net;

/**
 * 任务相关接口
 */

public class ApiTask {

    /**外网接口*/
    //外网 取任务详情
    public static final String TASK_DETAIL = "/priceSale/getPirceSale";
}
