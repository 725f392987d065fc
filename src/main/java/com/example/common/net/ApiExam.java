package com.example.common.net;

/**
 * 测试考核
 */

public class ApiExam {

    /**外网接口**/

    //外网  获得资质测试题目    Get
    public static final String GET_EXAM_QUESTON = "/user/applyAgentExam";
    //外网  提交考核 Post
    public static final String SUBMIT_QUESTION = "/user/submitAgentExam";


}
