package com.example.common.net;

/**
 * 消息接口
 */

public class ApiMessage {
    /**外网接口*/
    //外网 取通知列表
    public static final String MESSAGE_LIST = "/message/list";
    //外网 指定通知ID
    public static final String MESSAGE_DETAIL = "/message/detail";
    //外网 最新消息条数
    public static final String NEW_MESSAGE_COUNT = "/message/fresh";
    //外网 处理已经执行
    public static final String MESSAGE_EXECUTE = "/message/execute";
    //外网 标记已读
    public static final String MESSAGE_HAS_READ = "/message/stale";
}
