/*
 * Wraps a Dialog that lists five text options and reports the trimmed text of whichever one is
 * tapped, then closes itself. The constructor builds the dialog from its layout and routes every
 * option's click to this object's onClick. Callers show it through the public dialog field and
 * must call setOnProperItemSelectListener first, because a tap does nothing while no listener is
 * set.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renmeza.definelibrary.R;

/**
 * 描    述：车辆性质选择Dialog，点击的选项文字通过回调返回
 */

public class CarProperDialog implements View.OnClickListener {

    private Context context;
    private TextView tvNoPersonal;
    private TextView tvNoCompany;
    private TextView tvNoGov;
    private TextView tvYesPersonal;
    private TextView tvYesCompany;
    /**
     * Public so callers can call show() on it directly, since this class does not extend Dialog.
     */
    public Dialog dialog;

    public CarProperDialog(Context con) {
        this.context = con;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_car_proper_dialog);
        // Tapping outside the dialog closes it without notifying the listener.
        dialog.setCanceledOnTouchOutside(true);

        tvNoPersonal = (TextView) dialog.findViewById(R.id.tv_no_personal);
        tvNoCompany = (TextView) dialog.findViewById(R.id.tv_no_company);
        tvNoGov = (TextView) dialog.findViewById(R.id.tv_no_gov);
        tvYesPersonal = (TextView) dialog.findViewById(R.id.tv_yes_personal);
        tvYesCompany = (TextView) dialog.findViewById(R.id.tv_yes_company);

        // All five options share this one handler, so the reported value comes from the tapped
        // view's text rather than from which view it was.
        tvNoPersonal.setOnClickListener(this);
        tvNoCompany.setOnClickListener(this);
        tvNoGov.setOnClickListener(this);
        tvYesPersonal.setOnClickListener(this);
        tvYesCompany.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener registered the tap is ignored and the dialog stays open; the listener
        // runs before the dialog is dismissed.
        if (onProperItemSelectListener != null && v instanceof TextView) {
            onProperItemSelectListener.onProperItemSelect(((TextView) v).getText().toString().trim());
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Set through setOnProperItemSelectListener; null until then.
     */
    private OnProperItemSelectListener onProperItemSelectListener;

    public interface OnProperItemSelectListener {
        void onProperItemSelect(String text);
    }

    public void setOnProperItemSelectListener(OnProperItemSelectListener onProperItemSelectListener) {
        this.onProperItemSelectListener = onProperItemSelectListener;
    }

}
