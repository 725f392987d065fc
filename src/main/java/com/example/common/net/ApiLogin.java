package com.example.common.net;

/**
 * 账号相关接口
 */

public interface ApiLogin {

    /*********
     * 网内接口
     ***************/
    //内网 用户登陆获取信息 /user/login/{uuid}
    public static final String REFRESH_UUID = "/user/login/{uuid}";
    //内网 获取用户概要信息
    public static final String INIT_USER_INFO = "/user/summary";
    //内网 获取代理经纪人 /user/entrusts
    public static final String GET_ENTRUSTS = "/user/entrusts";
    //网内-内网 获取图形验证码 /user/fetchVerifyCode
    public static final String USER_REGISTER = "/user/fetchVerifyCode";
    //内网 验证图形 /user/verify/{verifyCode}
    public static final String VERIFY = "/user/verify/{verifyCode}";
    //内网 通过手机号修改密码
    public static final String CHANGE_PWD_BY_TEL = "/user/lostChange";
    //网内-内网修改密码（首次）
    public static final String FIRST_SET_PASSWORD = "/user/firstChangePass";
    //网内-手机号认证
    public static final String CERTIFY = "/user/certify/{telephone}";

    //网内-网内查询用户是否激活
    public static final String QUERY_AUTH_STATUS = "/user/query/authStatus";
    //网内-网内申请认证
    public static final String APPLY_IDENTIFY = "/user/identify";

    //网内-网内修改登录名
    public static final String MODIFY_LOGIN_NAME = "/user/modifyUserLoginName";
    //网内-网内撤销注销申请
    public static final String CANCEL_APPL = "/user/revocationApplyCancel";
    //网内-网内申请注销证书
    public static final String CANCEL_CERFICIE = "/user/applyCancelCertificate";
    //网内-网内申请修改密码
    public static final String APPLY_CHANGE_CODE = "/user/applyChanngePass";
    //网内-网内清除提现密码
    public static final String CLEAR_PASSWORD = "/user/clearWithdrawPass";
    //网内-网内获取随机码
    public static final String GET_RANDOM_CODE = "/user/random";
    //网内-微信登陆状态查询
    public static final String WX_LOGIN_STATE = "/user/wechatLoginState";
    //网内-网内获取用户登录方式
    public static final String GET_LOGIN_MODEL = "/user/loginMode";
    //网内 欢迎页
    public static final String AD_URL = "/insuer/welcome";
    //网内 欢迎页（新）
    public static final String AD_URL_NEW = "/insuer/welcome2";
    //网内 微信绑定
    public static final String USER_WX_BIND = "/user/wechatBind";


    /****************外网接口*********************/

    //外网 游客模式 /user/visitor
    public static final String VISIT_MODEL = "/user/visitor";
    //外网 微信登录 /user/wechat/{wechatCode}
    public static final String WECHAT_LOGIN = "/user/wechat/{wechatCode}";
    //外网 手机号注册 /user/regist
    public static final String USER_REGIST_BY_TEL = "/user/regist";
    //外网 修改昵称
    public static final String MODIFY_NICK_NAME = "/user/modifyUserNickname";
    //外网 校验验证码
    public static final String USER_VALIDATE_VERIFY = "/user/validateVerify";
    //外网 修改 密码
    public static final String CHANGE_PWD = "/user/changePass";
    //外网 密码登陆 /user/passLogin
    public static final String LOGIN_BY_PWD = "/user/passLogin";
    //外网 忘记密码 /user/lostPass
    public static final String FORGET_PWD = "/user/lostPass";
    //外网 认证
    public static final String COMMIT_AUTH_MSG = "/user/updateUserAuth";
    //外网 修改头像
    public static final String EDIT_HEADER = "/user/modifyPhoto/{photoId}";
    //外网 获取版本号
    public static final String CHECK_VERSION = "/insuer/nativeVersion";
    //网内-获取店铺代理经纪人信息
    public static final String CHECK_SHOP = "/saleteam/manager";
}
