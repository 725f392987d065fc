package com.renmeza.definelibrary.bean;

/*
 * 活动相关接口
 */
public class ApiActive {
    //活动列表
    public static final String ACTIVE_LIST = "/insuer/homeActivityList";
    //参与活动时校验
    public static final String DO_ACTIVE = "/insuer/doActivity/{shortKey}";
    //我的活动列表(展示已领取的活动奖励)
    public static final String DO_RECORD = "/insuer/activityRecord";
    //设置活动
    public static final String SAVE_ACTIVE = "/insuer/saveActivityPage";
}
