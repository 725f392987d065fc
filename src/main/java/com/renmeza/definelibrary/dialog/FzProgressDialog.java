/*
 * A loading dialog that back presses and outside touches cannot close; the caller must dismiss it.
 * Its message is passed to the LoadingView found in its layout.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.renmeza.definelibrary.R;

/**
 * 描    述：加载中对话框
 */

public class FzProgressDialog extends Dialog {

    private LoadingView loadingView;

    public FzProgressDialog(Context context) {
        // Uses the same theme as the other custom dialogs.
        this(context, R.style.CustomTheme_Dialog);
    }

    public FzProgressDialog(Context context, int theme) {
        super(context,theme);
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_fz_loading_dialog, null);
        setContentView(view);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Not cancellable, so it stays up until code dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);

    }

    /**
     * loadingView is set in initView, which the constructor always runs, so this can be called
     * anytime after construction.
     */
    public void setProgressMessage( String strMessage) {
        loadingView.setMessage(strMessage);
    }
}
