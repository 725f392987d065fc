package com.example.common.net;

/**
 * 钱包接口
 */

public class ApiWallet {
    /**
     * 外网接口
     */
    //查钱包详情
    public static final String WALLET_DETAIL = "/account/detail";
    //  新的提现规则
    public static final String OUT_DESC = "/account/description";
    //我的 提现 校验
    public static final String OUT_CHECK = "/account/withdrawCheck";
    // 获取用户的提现卡流水列表
    public static final String OUT_LIST = "/account/withdraw/list";
    //获取账户余额
    public static final String WALLET_ACCOUNT = "/account/balance";
    //提现
    public static final String APPLY_OUT = "/account/withdraw";
    // 银行卡列表
    public static final String CARD_LIST = "/account/bankcard";
    //我的 提现 获取提现方式列表
    public static final String OUT_METHODS = "/account/withdraw/methodlist";


    /**
     * 以下是内部接口
     */
    //新版提现
    public static final String APPLY_OUT_NEW = "/account/newWithdraw";
    //  上次提现信息
    public static final String LAST_OUT_METHODS = "/account/lastWithdrawInfo";
    // 修改提现密码
    public static final String SET_PASSWORD = "/user/changeWithdrawPass";
    // 广告
    public static final String AD_INFO = "/insuer/promotion";
}
