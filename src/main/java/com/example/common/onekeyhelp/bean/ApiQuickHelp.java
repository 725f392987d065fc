/*
 * Relative request paths for the one-key help service; QuickHelpItemFragment sends list requests
 * to QUICK_HELP_LIST and single-row refreshes to REFRESH_ONE.
 */
package com.example.common.onekeyhelp.bean;

public class ApiQuickHelp {

    /**
     * 快速援助列表
     */
    public static final String QUICK_HELP_LIST = "/onekeyhelp/list";
    /**
     * 快速援助信息
     */
    public static final String INFO = "/onekeyhelp/info";
    /**
     * 快速援助提交
     */
    public static final String COMMIT = "/onekeyhelp/submit";

    public static final String REFRESH_ONE = "/onekeyhelp/getOne";



}
