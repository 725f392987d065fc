/*
 * Maps numeric payment channel codes to whether they are supported, the label for the action
 * button and the icon resource. The three lookups are independent. The label and icon switches
 * fall back to the pay label and the bank icon for any other code, so only isChannelExist filters
 * out unknown codes.
 */
package com.example.common.utils;

import com.example.common.R;
import com.renmeza.mylibrary.base.BaseApplication;

public class PayUtils {
    /**
     * Supported channel codes in ascending order; isChannelExist scans this array, so a code is
     * valid only if it is listed here.
     */
    public static final int[] PAY_CHANNEL_CODE={2,3,4,5,6,8,9,11,12,16,17,18,19,20,21,23,24,25,28,29,30,31,32,33,50,55};


    /**
     *
     * @param code 支付渠道code
     * @return
     */
    public static boolean isChannelExist(int code){
        // Linear scan, so 55 returns true and 7 returns false.
        boolean result=false;
        for (int a:PAY_CHANNEL_CODE){
            if (a==code){
                result=true;
                break;
            }
        }
        return result;
    }

    public static String getClickStrByCode(int code){
        String clickStr="";
        // Codes outside PAY_CHANNEL_CODE still get a label through the default branch.
        switch (code) {
            case 2:
            case 3:
            case 4:
            case 6:
            case 8:
            case 9:
            case 11:
            case 12:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
            case 24:
            case 25:
            case 29:
            case 31:
            case 32:
            case 50:
            case 55:
                // Same text as the default branch, so listing these codes does not change the
                // result.
                clickStr = "立即支付";
                break;
            case 5:
                clickStr = "分享给微信好友";
                break;
            case 16:
            case 17:
            case 28:
            case 30:
                clickStr = "确定";
                break;
            case 33:
                clickStr = "分享给支付宝好友";
                break;
            default:
                clickStr = "立即支付";
                break;
        }
        return clickStr;
    }

    public static int getIconByCode(int code) {
        // This starting value is overwritten by every branch, and the default branch gives the
        // same bank icon.
        int icon_res = R.mipmap.icon_bank;
        switch (code) {
            case 2:
            case 8:
            case 18:
            case 20:
            case 25:
            case 33:
                icon_res = R.mipmap.icon_alipay;
                break;
            case 3:
            case 4:
            case 6:
            case 24:
            case 29:
                icon_res = R.mipmap.icon_bank;
                break;
            case 5:
                //指定应用显示微信图标，其余显示好友代付图标
                icon_res = "com.alvalia.fzbx".equals(BaseApplication.getmInstance().getPackageName())||"com.alvalia.lcb".equals(BaseApplication.getmInstance().getPackageName())||"com.alvalia.xrbx".equals(BaseApplication.getmInstance().getPackageName()) ? R.mipmap.icon_wechat :  R.mipmap.icon_pay_friend;
                break;
            case 9:
            case 11:
            case 12:
            case 19:
            case 21:
                icon_res = R.mipmap.icon_wechat;

                break;
            case 16:
                icon_res = R.mipmap.pay_off_line_16;
                break;
            case 17:
                icon_res = R.mipmap.pay_off_line;
                break;
            case 23:
                icon_res = R.mipmap.kuaiqian;
                break;
            case 28:
                icon_res = R.mipmap.fapiao;
                break;
            case 30:
                icon_res = R.mipmap.shuak;
                break;
            case 31:
                icon_res = R.mipmap.er_code_icon;
                break;
            case 32:
                icon_res = R.mipmap.icon_pay_pingan;
                break;
            case 50:
                icon_res = R.mipmap.icon_zking_new_pay;
                break;
            case 55:
                icon_res = R.mipmap.icon_payment_rb;
                break;
            default:
                icon_res = R.mipmap.icon_bank;
                break;
        }
        return icon_res;
    }
}
