/*
 * Full-screen dialog showing an icon and a message over a transparent window; tapping back_view
 * dismisses it. setContent and setCloaseImageRes return the dialog, so calls can be chained before
 * show().
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.SociaxUIUtils;

/**
 * ios风格的提示: 屏幕中间的深色圆角框里一个图标和一段文字, 点任意处关闭
 */
public class IosStyleMessageDialog extends Dialog {
    private TextView tvContent;
    private ImageView ivClose;

    public IosStyleMessageDialog(@NonNull Context context) {
        // The layout must contain tv_content, iv_close and back_view, because the lookups below
        // are used without null checks.
        super(context, R.style.CustomTheme_DialogNoBackground);
        setContentView(R.layout.layout_dialog_ios_style_message);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window size is set to the full screen width and height reported by SociaxUIUtils, so the
        // layout can span the whole screen.
        lp.width = SociaxUIUtils.getWindowWidth(context);
        lp.height = SociaxUIUtils.getWindowHeight(context);
        getWindow().setAttributes(lp);
        // A ColorDrawable with no colour is transparent, so only the layout's own background
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());

        tvContent = (TextView) findViewById(R.id.tv_content);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public IosStyleMessageDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    /**
     * 换掉文字上方的图标
     */
    public IosStyleMessageDialog setCloaseImageRes(int resId) {
        ivClose.setImageResource(resId);
        return this;
    }
}
