/*
 * Gathers call and conference endpoint paths: single dialling and hang-up, creating, querying and
 * ending a conference, adding or removing members, call history, team member lookup, and sending
 * text or recorded voice notices. Unlike the other path classes, none of these has a resource
 * prefix or a placeholder.
 */
package com.example.common.net;

/**
 * SINGLE_DIAL_PHONE and ADD_MEMBERS both hold "/dial", so they reach the same path, and editing
 * one constant leaves the other unchanged.
 */
public class ApiDu {

    /***外网接口*****/

    //外网用户拨号
    public static final String SINGLE_DIAL_PHONE = "/dial";
    //外网用户 挂断
    public static final String SINGLE_END_PHONE = "/dialStop";

    /***内网接口*****/
    //内网创建会议
    public static final String CREATE_DIALOG = "/createConference";
    //内网结束会议
    public static final String END_MEETING = "/endConference";
    //内网查询会议状态
    public static final String MEET_STATUS = "/getMeetStatus";
    //内网语音会议-向会议中添加人员
    public static final String ADD_MEMBERS = "/dial";
    //内网语音会议-删除成员
    public static final String DELETE_MEMBER = "/conferenceMinus";
    //内网 获取当前用户拨打记录
    public static final String BUSINESS_TEL = "/getCurrentUserDuDuHistory";
    //获取最后一通拨打记录
    public static final String GET_LAST_RECORD = "/getCurrentUserLastHistoryRecord";
    //获取上级团队成员
    public static final String GET_PARENT_MEMBERS = "/getParentSaleTeamMemberInfo";
    //获取当前团队成员
    public static final String GET_CURRENT_MEMBERS = "/getSaleTeamMemberInfo";
    //发送文字语音通知
    public static final String SEND_DU_CONTENT_TEXT = "/sendVoiceNotice";
    //再次发送文字语音通知
    public static final String SEND_DU_CONTENT_RE = "/sendVoiceNoticeLet";
    //再次发送录音通知
    public static final String SEND_DU_CONTENT_VOICE_RE = "/sendAudeoNoticeLet";
    //发送录音通知
    public static final String SEND_DU_CONTENT_VOICE = "/sendAudeoNotice";



}
