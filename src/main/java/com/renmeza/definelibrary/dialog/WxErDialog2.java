/*
 * Standalone QR payment dialog that owns a plain Dialog rather than extending BaseDialog as
 * WxErDialog does, and adds a settable title. The constructor builds everything: it finds the
 * views, then initData adds the help link and setListener attaches the button handlers, so an
 * instance is ready as soon as it is built. setErText fills the order views and shows the dialog.
 * Save and share follow WxErDialog's rules: imagePath is cleared for each order and reused by
 * share.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.definelibrary.PhotoActivity;
import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.ShareUtils;
import com.renmeza.mylibrary.uploadimage.ImageUtil;
import com.google.zxing.WriterException;

import java.io.FileNotFoundException;

public class WxErDialog2 {

    private Context context;
    private Dialog mDialog;

    private TextView tvTitle;
    private LinearLayout llErMsg;
    private ImageView ivErweima;
    private Button btnCancel;
    private Button btnSave;
    private Button btnShare;
    private TextView tvOrderNO;
    private TextView tvOrderPay;
    private TextView tvIntro;

    private String imagePath;
    private String orderId;

    public WxErDialog2(Context c) {
        this.context = c;
        mDialog = new Dialog(this.context, R.style.CustomTheme_Dialog);
        mDialog.setContentView(R.layout.dlg_wx_er);
        // Unlike the cancel button, an outside tap also closes the dialog, leaving imagePath and
        // orderId unchanged.
        mDialog.setCanceledOnTouchOutside(true);
        llErMsg = (LinearLayout) mDialog.findViewById(R.id.ll_er_msg);
        ivErweima = (ImageView) mDialog.findViewById(R.id.iv_erweima);
        btnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
        btnSave = (Button) mDialog.findViewById(R.id.btn_save);
        btnShare = (Button) mDialog.findViewById(R.id.btn_share);

        tvOrderNO = (TextView) mDialog.findViewById(R.id.tv_order_num);
        tvOrderPay = (TextView) mDialog.findViewById(R.id.tv_order_pay);

        tvIntro = (TextView) mDialog.findViewById(R.id.tv_er_help);

        tvTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        // setListener, called at the end of this constructor, sets a new click listener on this
        // same button and so replaces this one.
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        initData();
        setListener();
    }

    /**
     * Returns this so the title can be chained before setErText, e.g. new
     * WxErDialog2(c).setTitle(t).setErText(id, amount, text).
     */
    public WxErDialog2 setTitle(String title){
        tvTitle.setText(title);
        return this;
    }

    /**
     * 设置二维码
     */
    public void setErText(String orderId, String orderAmount, String text) {
        // Kept for the file name that save and share build.
        this.orderId = orderId;
        // Cleared so that share never sends an image saved for an earlier order.
        imagePath = null;
        tvOrderNO.setText(orderId);
        tvOrderPay.setText(FormatUtils.formatRMB(orderAmount));
        // If encoding fails, the error is only printed, the previous bitmap stays, and the dialog
        // is still shown.
        try {
            Bitmap bmp = ImageUtils.createQRCode(text);
            ivErweima.setImageBitmap(bmp);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        mDialog.show();
    }

    protected void initData() {
        String intro = "提示：暂不支持长按识别支付，请直接微信扫描或保存图片到本地后微信扫描支付。（教程）";
        // The bracketed tail of intro is passed again as the part to colour and make clickable.
        EditUtils.setColorAndClick(tvIntro, intro, "（教程）", "#E36344", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Uses the context given to the constructor to start PhotoActivity with the help
                // image's resource id.
                Intent intent = new Intent(context, PhotoActivity.class);
                intent.putExtra("drawable", R.mipmap.icon_wx_pay_help);
                context.startActivity(intent);
            }
        });
    }

    protected void setListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // cancel after dismiss also reaches any cancel listener on the dialog.
                mDialog.cancel();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//保存到sd卡
                try {
                    // Renders the whole order panel; for example, order id 123 gives the file name
                    // 二维码支付123.png.
                    imagePath = ImageUtil.saveFile("二维码支付" + orderId + ".png", ImageUtils.convertViewToBitmap(llErMsg));
                    DialogUtils.showDialogMessage(true, context, "二维码已保存至:" + imagePath);
                } catch (FileNotFoundException e) {
                    // On failure imagePath keeps its earlier value and the user is told that
                    // saving failed.
                    e.printStackTrace();
                    DialogUtils.showDialogMessage(true, context, "二维码保存失败");
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If saving fails, the exception is only printed and nothing is shared; imagePath
                // stays null, so the next tap tries to save again.
                try {
                    // 尚未保存过时先保存图片再分享
                    if (imagePath == null)
                        imagePath = ImageUtil.saveFile("二维码支付" + orderId + ".png", ImageUtils.convertViewToBitmap(llErMsg));

                    // Only the saved image path is passed; the other share fields are null for an
                    // image share.
                    ShareUtils.shareWX(false, context, null, null, null, imagePath, ShareUtils.SHARE_TYPE_IMAGE);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
