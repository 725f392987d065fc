/*
 * Holds the relative request paths for the sign-in feature, which the sign-in screens pass to
 * VolleyUtils.requestString as endpoints.
 */
package com.example.common.signIn;

public class ApiSignIn {
	// 签到首页信息
	public static final String SIGN_IN_INFO = "/account/credit/getAccountCredit";
	// 签到
	public static final String SIGN_IN = "/account/credit/signIn";
	// 签到记录
	public static final String SIGN_IN_HISTORY = "/account/credit/getCreditList";
	// 签到排行
	public static final String SIGN_IN_RANK = "/account/credit/signRankList";

}
