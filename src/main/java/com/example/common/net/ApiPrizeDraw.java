package com.example.common.net;

/**
 * 抽奖活动入口控制
 */

public class ApiPrizeDraw {

    //是否开启入口
    public static final String IS_VIEW_PRIZE_DRAW = "/prizeDraw/isViewPrizeDraw";

}
