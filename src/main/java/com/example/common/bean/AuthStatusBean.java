/*
 * Holds one user's real-name authentication record and turns its status code into UI colours,
 * navigation and a label. authStatus is a text code from "1" to "8" (see the table in the class).
 * setIconAndColor, jumpByStatus and getAuthStateStr each read it through their own switch, so a
 * new code must be added to all three. authStepList gives the ordered steps of the identify flow:
 * getNextStep picks the step after the current one, and getNextStepIntent maps a step code to its
 * screen and passes this bean along under CommonConstanse.AUTH_ADD. The bean is Serializable, so
 * the whole object can travel in an Intent extra.
 */
package com.example.common.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.utils.FzbxRouter;
import com.example.common.wallet.NameAuthActivity;
import com.example.common.wallet.RealIdentifyActivity;
import com.example.common.wallet.RealIdentifyPhotoActivity;
import com.example.common.wallet.RealIdentifyStep2Activity;
import com.example.common.wallet.RealIdentifyStep3Activity;
import com.example.common.wallet.RealIdentifyStep4Activity;
import com.example.common.wallet.RealIdentifyStep5Activity;
import com.renmeza.mylibrary.bean.RegionSummary;

import java.io.Serializable;
import java.util.List;

/**
 * desc:认证相关
 */
public class AuthStatusBean implements Serializable {
    //未认证    审核中   认证失败  已认证     重新认证   待补传    补传审核中    补传审核失败
    // ‘1’    ‘2’    ‘3’    ‘4’   ‘5’     ‘6’      ‘7’ ‘8’

    private String userName;
    private String idNo;
    /**
     * Status code "1" to "8". It must be non-null before any of the switch methods run, because a
     * switch on a null String throws NullPointerException.
     */
    private String authStatus;
    /**
     * Label cache: getAuthStateStr overwrites it from authStatus, and for an unknown code it keeps
     * whatever was stored last.
     */
    private String authStateStr;
    private String opinion;
    private String description;
    private boolean identifyOn;
    private String title;
    private RegionSummary agentCertRegion;
    private String cancelStatus;
    private String agentCertPic;
    private String content;
    private String reAuthFlag;
    private String day;
    private String isNeedAgentSign;//是否需要补充授权书
    private String targetUrl;//目标链接
    /**
     * Ordered step codes for the identify flow. getNextStep walks this list by position, and
     * getNextStepIntent expects codes "1" to "7".
     */
    private List<String> authStepList;

    public List<String> getAuthStepList() {
        return authStepList;
    }

    /**
     * 设置字体颜色和图标
     *
     * @param context
     */
    public void setIconAndColor(Context context, ImageView imageView, TextView textView) {
        // Null views make the call a no-op. A code outside "1" to "8" also leaves both views
        // unchanged, because the switch has no default.
        if (imageView == null || textView == null)
            return;
        switch (authStatus) {
            case "1":
                imageView.setImageResource(R.mipmap.weirenzheng);
                textView.setTextColor(context.getResources().getColor(R.color.rz_wrz));
                break;
            case "2":
                imageView.setImageResource(R.mipmap.renzhengzhong);
                textView.setTextColor(context.getResources().getColor(R.color.rz_z));
                break;
            case "3":
                imageView.setImageResource(R.mipmap.renzhengshibai);
                textView.setTextColor(context.getResources().getColor(R.color.rz_sb));
                break;
            case "4":
                imageView.setImageResource(R.mipmap.renzhengchenggong);
                textView.setTextColor(context.getResources().getColor(R.color.rz_cg));
                break;
            // Re-authentication ("5") reuses the failure icon and colour of "3".
            case "5":
                imageView.setImageResource(R.mipmap.renzhengshibai);
                textView.setTextColor(context.getResources().getColor(R.color.rz_sb));
                break;
            // Codes "6", "7" and "8" share the rz_bc colour and differ only by icon.
            case "6":
                imageView.setImageResource(R.mipmap.daibuchuan);
                textView.setTextColor(context.getResources().getColor(R.color.rz_bc));
                break;
            case "7":
                imageView.setImageResource(R.mipmap.bcshz);
                textView.setTextColor(context.getResources().getColor(R.color.rz_bc));
                break;
            case "8":
                imageView.setImageResource(R.mipmap.buchuanbohui);
                textView.setTextColor(context.getResources().getColor(R.color.rz_bc));
                break;
        }
    }

    /**
     * 根据状态跳转
     */
    public void jumpByStatus(Activity context) {
        // Codes "1" and "5" start a new identification through FzbxRouter. The six review or
        // result states open NameAuthActivity instead, and any other code does nothing.
        switch (authStatus) {
            case "1"://未认证
            case "5"://重新认证
                FzbxRouter.jump2Identify(context);
                break;
            case "2"://审核中
            case "3"://认证失败
            case "4"://已认证
            case "6"://待补传
            case "7"://补传审核中
            case "8"://补传审核失败
                // The bean travels under the literal key "DATA", which differs in case from
                // CommonConstanse.DATA, so the receiving screen must read "DATA".
                context.startActivity(
                        new Intent(context, NameAuthActivity.class).putExtra("DATA", this));
                break;
        }
    }

    /**
     * Maps a step code to the screen for that step. "1" and "2" both go to RealIdentifyActivity,
     * "3" to "6" go to RealIdentifyStep2 through Step5Activity, and "7" goes to
     * RealIdentifyPhotoActivity. Any unmatched code falls back to RealIdentifyActivity through
     * target's initial value. For step "4" the result is an Intent for RealIdentifyStep3Activity
     * carrying from under "FROM" and this bean under CommonConstanse.AUTH_ADD. A null step throws
     * NullPointerException.
     */
    public Intent getNextStepIntent(Activity context, String from, String step) {
        Class target = RealIdentifyActivity.class;
        switch (step) {
            case "1":
            case "2":
                target = RealIdentifyActivity.class;
                break;
            case "3":
                target = RealIdentifyStep2Activity.class;
                break;
            case "4":
                target = RealIdentifyStep3Activity.class;
                break;
            case "5":
                target = RealIdentifyStep4Activity.class;
                break;
            case "6":
                target = RealIdentifyStep5Activity.class;
                break;
            case "7":
                target = RealIdentifyPhotoActivity.class;
                break;
        }
        return new Intent(context, target).putExtra("FROM", from).putExtra(CommonConstanse.AUTH_ADD, this);
    }

    /**
     * Returns the code after currentStep in authStepList, or "" when currentStep is the last
     * entry. Example: in ["1","3","5"], "3" sits at index 1 and gives "5", while "5" sits at index
     * 2, which equals size - 1, and gives "". A code missing from the list has index -1, so a
     * non-empty list returns its first entry. An empty list has size - 1 = -1, which also matches,
     * so it returns "".
     */
    public String getNextStep(String currentStep) {
        int index = authStepList.indexOf(currentStep);
        return index != authStepList.size() - 1 ? authStepList.get(index + 1) : "";
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public RegionSummary getAgentCertRegion() {
        return agentCertRegion;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public String getAgentCertPic() {
        return agentCertPic;
    }

    public String getDescription() {
        return description;
    }

    public boolean isIdentifyOn() {
        return identifyOn;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIdentifyOn(boolean identifyOn) {
        this.identifyOn = identifyOn;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    /**
     * Derives the Chinese label from authStatus, stores it in authStateStr and returns it. A value
     * set earlier with setAuthStateStr survives only when the code is unknown.
     */
    public String getAuthStateStr() {
        switch (authStatus) {
            case "1"://未认证
                authStateStr = "未认证";
                break;
            case "2"://审核中
                authStateStr = "审核中";
                break;
            case "3"://认证失败
                authStateStr = "认证失败";
                break;
            case "4"://已认证
                authStateStr = "已认证";
                break;
            case "5"://重新认证
                authStateStr = "重新认证";
                break;
            case "6"://待补传
                authStateStr = "待补传";
                break;
            case "7"://补传审核中
                authStateStr = "补传审核中";
                break;
            case "8"://补传审核失败
                authStateStr = "补传审核失败";
                break;
            default:
                break;
        }
        return authStateStr;
    }

    public void setAuthStateStr(String authStateStr) {
        this.authStateStr = authStateStr;
    }

    public String getReAuthFlag() {
        return reAuthFlag;
    }

    public void setReAuthFlag(String reAuthFlag) {
        this.reAuthFlag = reAuthFlag;
    }

    public String getIsNeedAgentSign() {
        return isNeedAgentSign;
    }

    public void setIsNeedAgentSign(String isNeedAgentSign) {
        this.isNeedAgentSign = isNeedAgentSign;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
