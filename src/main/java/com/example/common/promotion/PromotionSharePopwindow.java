/*
 * Shows a full-screen popup at the bottom of the window with two share targets, a chat friend and
 * SMS. The friend tap and shareWeChat post a "wechat" request and share the parsed response as a
 * mini program. The SMS tap closes the popup and asks for a phone number through InputPhoneDialog,
 * unless isRealAuthArea(true) was set. It then posts an "sms" request and only shows a toast on
 * success. Both requests go through getShareData, which reads orderId, telephone and goodsId when
 * it is called. So the chained setters, and any phone number entered earlier, shape every later
 * request.
 */
package com.example.common.promotion;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.common.R;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.InputPhoneDialog;
import com.renmeza.mylibrary.ShareUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.ExternalShareBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 分享到微信好友或短信的弹窗
 */

public class PromotionSharePopwindow extends PopupWindow {
    /**
     * Selects both the shareType sent to the server and which success branch runs.
     */
    public final static int FRIEND = 1, MESSAGE = 2;
    private Context context;
    private RelativeLayout friendRl, messageRl;

    //是否实名认证 默认否；为真时短信分享不再弹出手机号输入框
    private boolean isNeedAuthCode = false;
    private String telephone, orderId, goodsId, defaultTelephone;
    //是否分享到朋友圈 默认否
    private boolean isSharePyq = false;

    public PromotionSharePopwindow(final Context mContext) {
        context = mContext;
        View view = View.inflate(mContext, R.layout.layout_pop_promotion_share, null);
        //载入动画
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_ins);
        view.startAnimation(animation);
        // A tap on the dimmed background layer closes the popup.
        View viewBg = view.findViewById(R.id.view_pop_bg);
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Full width and height cover the window. The non-null background, focusable and
        // outside-touchable settings let outside touches and the back key reach the popup.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);

        friendRl = (RelativeLayout) view.findViewById(R.id.friendRl);
        messageRl = (RelativeLayout) view.findViewById(R.id.messageRl);

        // The friend tap leaves the popup open until onSuccess dismisses it.
        friendRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareData(FRIEND);
            }
        });
        messageRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!isNeedAuthCode) {
                    final InputPhoneDialog dialog = new InputPhoneDialog(mContext);
                    // The dialog is pre-filled with the number from defaultTelephoneIs, which may
                    // be null.
                    dialog.setDefaultTelephone(defaultTelephone);
                    dialog.setEtInputType(3);
                    dialog.setOnOkClickListener(new InputPhoneDialog.OnOkClickListener() {
                        @Override
                        public void onOkClick(String phone) {
                            // The entered phone is kept in telephone. Later requests, including
                            // friend shares, send it too.
                            telephone = phone;
                            getShareData(MESSAGE);
                        }
                    });
                    dialog.show();
                } else {
                    // With the auth flag set, no phone prompt appears. The request carries
                    // telephone only if an earlier dialog stored one.
                    getShareData(MESSAGE);
                }
            }
        });
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
    }

    public void shareWeChat() {
        getShareData(FRIEND);
    }

    /**
     * isSharePyq stays set for later friend shares, including the friend button.
     */
    public void shareWeChat(boolean isPyq) {
        isSharePyq = isPyq;
        getShareData(FRIEND);
    }

    /**
     * 设置是否实名认证
     */
    public PromotionSharePopwindow isRealAuthArea(boolean isNeedAuthCode) {
        this.isNeedAuthCode = isNeedAuthCode;
        return this;
    }


    /**
     * Each setter returns this so calls can chain before show.
     */
    public PromotionSharePopwindow defaultTelephoneIs(String telephone) {
        this.defaultTelephone = telephone;
        return this;
    }

    public PromotionSharePopwindow orderIdIs(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public PromotionSharePopwindow goodsIdIs(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    /**
     * Empty fields are left out. Example: telephone entered, orderId and goodsId empty, MESSAGE
     * gives {telephone=<entered>, shareType=sms}.
     */
    private void getShareData(final int shareType) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            map.put("orderId", orderId);
        }
        if (!TextUtils.isEmpty(telephone)) {
            map.put("telephone", telephone);
        }
        if (!TextUtils.isEmpty(goodsId)) {
            map.put("goodsId", goodsId);
        }
        if (shareType == FRIEND) {
            map.put("shareType", "wechat");
        } else if (shareType == MESSAGE) {
            map.put("shareType", "sms");
        }
        // The progress dialog is given to requestString. Touches outside it cannot cancel it.
        Dialog progressDialog = new ProgressDialog(context);
        DialogUtils.setMessage(progressDialog, "请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        VolleyUtils.requestString(progressDialog, "/external/hihigashi/share", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                if (shareType == FRIEND) {
                    // The response is parsed, and isSharePyq is copied in before the mini-program
                    // share.
                    final ExternalShareBean shareBean = new Gson().fromJson(response, ExternalShareBean.class);
                    shareBean.setPyq(isSharePyq);
                    ShareUtils.share2MiniProgram(friendRl.getContext(), shareBean
                    );
                } else {

                    // The SMS response is not parsed. Success only shows a centered toast.
                    ToastUtil.showTextToastCenterShort("发送成功");

                }
                // For the SMS path the popup was already dismissed in the click handler, so this
                // second dismiss is reached only after the request succeeds.
                dismiss();
            }
        }, map);

    }
}
