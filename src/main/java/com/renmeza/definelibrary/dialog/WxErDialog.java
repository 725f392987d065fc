/*
 * Shows a QR code for paying an order through WeChat, along with the order number and the
 * formatted amount. The user can save the panel as an image or share it. setErText fills the views
 * and opens the dialog, so the views found in initView must already be bound by then. Save and
 * share both render llErMsg to a bitmap and write it under a name built from the order id.
 * imagePath records the last saved file so share can reuse it, and setErText clears it so that a
 * new order is written afresh.
 */
package com.renmeza.definelibrary.dialog;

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

public class WxErDialog extends BaseDialog {
    private LinearLayout llErMsg;
    private ImageView    ivErweima;
    private Button      btnCancel;
    private Button      btnSave;
    private Button      btnShare;
    private TextView    tvOrderNO;
    private TextView    tvOrderPay;
    private TextView    tvIntro;

    /**
     * Path of the last image saved for the current order; null until save or share writes one.
     */
    private String imagePath;
    private String orderId;

    public WxErDialog(Context context) {
        super(context, R.layout.dlg_wx_er);
    }

    @Override
    protected void initView(Context context) {
        llErMsg = (LinearLayout) findViewById(R.id.ll_er_msg);
        ivErweima = (ImageView) findViewById(R.id.iv_erweima);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnShare = (Button) findViewById(R.id.btn_share);

        tvOrderNO = (TextView) findViewById(R.id.tv_order_num);
        tvOrderPay = (TextView) findViewById(R.id.tv_order_pay);

        tvIntro = (TextView) findViewById(R.id.tv_er_help);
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
        // If the QR encoder throws, the error is only printed and the image view keeps whatever
        // bitmap it had; the dialog still opens.
        try {
            Bitmap bmp = ImageUtils.createQRCode(text);
            ivErweima.setImageBitmap(bmp);
        } catch (WriterException e) {e.printStackTrace();}
        show();
    }

    @Override
    protected void initData(Context context) {
        // The bracketed tail is passed again below as the part to colour and make clickable.
        String intro = "提示：暂不支持长按识别支付，请直接微信扫描或保存图片到本地后微信扫描支付。（教程）";
        EditUtils.setColorAndClick(tvIntro, intro, "（教程）", "#E36344", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens PhotoActivity with the help image's resource id under the "drawable"
                // extra.
                Intent intent = new Intent(getContext(), PhotoActivity.class);
                intent.putExtra("drawable", R.mipmap.icon_wx_pay_help);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void setListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // cancel after dismiss also reaches any cancel listener registered on the dialog.
                cancel();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//保存到sd卡
                try {
                    // The whole order panel is rendered, not only the QR bitmap, so the saved
                    // image carries the order number and amount. For example, order id 123 gives
                    // the name 二维码支付123.png.
                    imagePath = ImageUtil.saveFile("二维码支付" + orderId + ".png", ImageUtils.convertViewToBitmap(llErMsg));
                    DialogUtils.showDialogMessage(true, getContext(), "二维码已保存至:" + imagePath);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    DialogUtils.showDialogMessage(true, getContext(), "二维码保存失败");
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

                    // Only the image path is filled in; the other share fields are null for an
                    // image share.
                    ShareUtils.shareWX(false, getContext(), null, null, null, imagePath, ShareUtils.SHARE_TYPE_IMAGE);

                } catch (FileNotFoundException e) {e.printStackTrace();}
            }
        });
    }
}
