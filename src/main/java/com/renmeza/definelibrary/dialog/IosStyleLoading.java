/*
 * Shows a loading overlay as a Dialog subclass whose window fills the screen with a transparent
 * background, an optional message and a tappable backdrop. initView runs from the constructor.
 * Tapping the backdrop dismisses the overlay, while taps on the body are consumed.
 * setIosCancelable switches the backdrop tap and the Dialog's own cancelable flag together.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.SociaxUIUtils;

/**
 * ios风格loading
 */

public class IosStyleLoading extends Dialog {
    private Context mContext;
    private TextView tvInfo;
    private View view;
    private LinearLayout llBody;

    public IosStyleLoading(@NonNull Context context) {
        // Defaults to a theme without a window background.
        this(context, R.style.CustomTheme_DialogNoBackground);
    }

    public IosStyleLoading(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.layout_dialog_ios_style_loading);
        // 设置宽度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window spans the full screen so the backdrop view can catch taps anywhere outside
        // the body.
        lp.width = SociaxUIUtils.getWindowWidth(mContext);
        lp.height = SociaxUIUtils.getWindowHeight(mContext);
        this.getWindow().setAttributes(lp);
        // A ColorDrawable with no color set is transparent, so it replaces the theme's window
        // background.
        this.getWindow().setBackgroundDrawable(new ColorDrawable());

        tvInfo = (TextView) findViewById(R.id.tv_info);
        view = findViewById(R.id.back_view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        llBody = (LinearLayout) findViewById(R.id.ll_body);
        // 吞掉内容区域的点击，避免传到背景而关闭
        llBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 设置触摸 Dialog 之外是否应该取消 Dialog
     *
     * @param cancel
     */
    public void setIosCancelable(boolean cancel) {
        if (!cancel) {
            // 如果要点击Dialog之外不可取消，则需要把响应事件设为null
            view.setOnClickListener(null);
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Dialog's own flag also governs the back key, so false leaves only an explicit dismiss()
        // to close the overlay.
        super.setCancelable(cancel);
    }

    public void setMessage(String loadingInfo) {
        // Null or empty hides the message line; other text shows it.
        if (TextUtils.isEmpty(loadingInfo)) {
            tvInfo.setVisibility(View.GONE);
        } else {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(loadingInfo);
        }
    }
}
