/*
 * Shows an instructional image for a given insurer code in a dialog that neither the back key nor
 * an outside touch can close. show checks a per-code preference, loads the image with Glide and
 * shows the dialog once the bitmap is ready. The don't-show-again button writes that preference as
 * false, so later show calls for the same code do nothing. Tapping the image opens PhotoActivity
 * with the URL.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renmeza.definelibrary.PhotoActivity;
import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.PreferenceUtils;
import com.renmeza.mylibrary.SociaxUIUtils;

public class InfoCollectionNotifyDialog {

    private String LCB_NOTIFY = "收到验证码短信之后，请先点击短信里面的链接，打开网址阅读底部的《保险条款及免责事项说明书》，选中‘本人已阅读并确认同意以上信息’选择框并点击‘确定’提交，然后再将短信中的验证码输入到APP内进行验证!";
    private int[] LCB_IMAGES = {R.mipmap.image_lcb_1, R.mipmap.image_lcb_2};
    private String RB_NOTIFY = "收到验证码短信之后，请先点击短信里面的链接，打开网址并点击最下方的‘确认投保’，然后再将短信中的验证码输入到APP内进行验证!";
    private int[] RB_IMAGES = {R.mipmap.image_rb_1, R.mipmap.image_rb_2};
    /**
     * Set by show and read when the don't-show-again button is clicked, so the preference key
     * matches the code last passed to show.
     */
    private String mCode;
    private Context context;
    public Dialog dialog;
    private ImageView ivNotify;
    private TextView tvDontShowAgain;
    private TextView tvSure;
    private LinearLayout.LayoutParams params;

    public InfoCollectionNotifyDialog(Context con) {
        context = con;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_info_collection_notify);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ivNotify = (ImageView) dialog.findViewById(R.id.iv_notify);
        tvDontShowAgain = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvSure = (TextView) dialog.findViewById(R.id.tv_sure);
        // Stores the opt-out under "info_collection_" plus the code; for example, code 12 writes
        // the key info_collection_12.
        tvDontShowAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
                PreferenceUtils.setPrefBoolean(context, "info_collection_" + mCode, false);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
        // The image is the window width minus 40dp in total, and its height wraps its content.
        int width = SociaxUIUtils.getWindowWidth(context) - SociaxUIUtils.dip2px(context, 40);
        params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        ivNotify.setLayoutParams(params);
    }

    public void show(String insuerId, final String url) {
        mCode = insuerId;
        // Defaults to true, so a code that was never opted out shows the dialog; once the
        // preference is false, nothing is loaded or wired.
        if (PreferenceUtils.getPrefBoolean(context, "info_collection_" + mCode, true)) {
            Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ivNotify.setImageBitmap(resource);
                    // The bitmap can arrive after the context is no longer valid, or while the
                    // dialog is already up from an earlier show call; both cases skip showing.
                    if (SociaxUIUtils.isValidContext(context) && dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                }
            });
            // Passes the URL under the extra name "drawable" for PhotoActivity to load.
            ivNotify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("drawable", url);
                    context.startActivity(intent);
                }
            });
        }
    }
}
