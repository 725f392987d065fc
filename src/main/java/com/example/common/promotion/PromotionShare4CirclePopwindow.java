/*
 * Shows a full-screen popup at the bottom of the window with two share targets, a chat friend and
 * a web page. Either tap, or shareWeChat, runs getShareData. getShareData builds request
 * parameters from the optional orderId, telephone and goodsId fields plus a shareType, then posts
 * them to "/external/hihigashi/share" through VolleyUtils while a progress dialog shows. On
 * success, FRIEND parses the response and shares it as a mini program. CIRCLE downloads the
 * response's picture and shares a web page to WeChat after saving the picture to a file. The
 * chained setters must be called before a share starts, because getShareData reads the fields at
 * call time.
 */
package com.example.common.promotion;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.renmeza.mylibrary.ShareUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.ExternalShareBean;
import com.renmeza.mylibrary.uploadimage.ImageUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * @describe 分享到微信好友或朋友圈的弹窗
 */

public class PromotionShare4CirclePopwindow extends PopupWindow {
    /**
     * Selects both the shareType sent to the server and which success branch runs in getShareData.
     */
    public static final int FRIEND = 1, CIRCLE = 2;
    private Context context;
    private RelativeLayout friendRl, circleRl;
    //是否实名认证 默认否
    private boolean isNeedAuthCode = false;
    private String telephone, orderId, goodsId, defaultTelephone;
    //是否分享到朋友圈 默认否
    private boolean isSharePyq = false;

    public PromotionShare4CirclePopwindow(Context mContext) {
        context = mContext;
        View view = View.inflate(mContext, R.layout.layout_pop_promotion_share_circle, null);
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

        // Full width and height make the layout cover the whole window. The non-null background,
        // focusable and outside-touchable settings together let outside touches and the back key
        // reach the popup.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);

        friendRl = (RelativeLayout) view.findViewById(R.id.friendRl);
        circleRl = (RelativeLayout) view.findViewById(R.id.circleRl);

        // The friend tap does not dismiss first. The popup stays open behind the progress dialog
        // and closes in onSuccess.
        friendRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareData(FRIEND);

            }
        });
        // The circle tap dismisses at once, before the request starts. onSuccess calls dismiss
        // again later.
        circleRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                getShareData(CIRCLE);

            }
        });
    }

    /**
     * Anchors at the bottom of parent's window with zero offsets. Because the size is full-screen,
     * the popup covers the window.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
    }

    /**
     * Starts the FRIEND share without showing the popup. It uses whatever isSharePyq holds: false
     * by default, or the value from an earlier shareWeChat(boolean).
     */
    public void shareWeChat() {
        getShareData(FRIEND);
    }
    /**
     * isSharePyq stays set after this call. Later friend shares, including the friend button,
     * reuse it.
     */
    public void shareWeChat(boolean isPyq) {
        isSharePyq=isPyq;
        getShareData(FRIEND);
    }



    /**
     * 设置是否实名认证
     */
    public PromotionShare4CirclePopwindow isRealAuthArea(boolean isNeedAuthCode) {
        this.isNeedAuthCode = isNeedAuthCode;
        return this;
    }


    /**
     * Each setter returns this so calls can chain, e.g. new
     * PromotionShare4CirclePopwindow(ctx).orderIdIs(id).goodsIdIs(gid).show(v).
     */
    public PromotionShare4CirclePopwindow defaultTelephoneIs(String telephone) {
        this.defaultTelephone = telephone;
        return this;
    }

    public PromotionShare4CirclePopwindow orderIdIs(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public PromotionShare4CirclePopwindow goodsIdIs(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    /**
     * A field is added only when it is non-empty. Example: orderId "A1", goodsId null, CIRCLE
     * gives {orderId=A1, shareType=h5}. Any other shareType value adds no shareType key.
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
        } else if (shareType == CIRCLE) {
            map.put("shareType", "h5");
        }
        // The progress dialog is handed to requestString. Touches outside it cannot cancel it
        // while the request runs.
        Dialog progressDialog = new ProgressDialog(context);
        DialogUtils.setMessage(progressDialog, "请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        VolleyUtils.requestString(progressDialog, "/external/hihigashi/share", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                if (shareType == FRIEND) {
                    // The response is parsed as an ExternalShareBean. isSharePyq is copied into it
                    // before the mini-program share.
                    final ExternalShareBean shareBean = new Gson().fromJson(response, ExternalShareBean.class);
                    shareBean.setPyq(isSharePyq);
                    ShareUtils.share2MiniProgram(friendRl.getContext(), shareBean
                    );
                } else {
                    final ExternalShareBean shareBean = new Gson().fromJson(response, ExternalShareBean.class);

                    // The picture loads asynchronously, so the share in onLoadingComplete happens
                    // after the dismiss below has already run.
                    ImageLoader.getInstance().loadImage(shareBean.getPicUrl(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        // A failed or cancelled load does nothing, so no share happens and no
                        // message is shown.
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            try {
                                // Saves the bitmap to a file and passes the returned path to
                                // shareWX as the share image, with the title, link and description
                                // from the response. If saving throws FileNotFoundException, only
                                // the stack trace is printed and nothing is shared.
                                String uri = ImageUtil.saveFile("嗨东东", bitmap);
                                ShareUtils.shareWX(true, context, shareBean.getTitle(), shareBean.getShareLink(), shareBean.getDescribe(), uri, ShareUtils.SHARE_TYPE_WEBPAGE);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });

                }
                // Runs for both branches right after the share starts.
                dismiss();
            }
        }, map);

    }
}
