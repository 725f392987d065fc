/*
 * Edits an amount in one of two exclusive modes: the coefficient field etXishu, which multiplies
 * the base price mPrice, or the price field etDaoqiang, entered directly. Each edit field has a
 * text watcher that caps its input and writes the derived value of the other mode to a read-only
 * TextView. The two checkboxes share onCheckedChanged, which calls checkXishu to enable one mode
 * and grey out the other. The Sure button checks that the active field is not empty, packs all
 * four strings into a SelectDqPriceBean for the listener, then dismisses. setDefaultValule
 * restores a bean from an earlier pick.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.bean.SelectDqPriceBean;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;

import java.text.DecimalFormat;

/**
 * 描    述：车险盗抢险金额的修改dialog（按系数或按价格）
 */

public class DaoqiangDialog implements CompoundButton.OnCheckedChangeListener {

    private Context context;
    /**
     * Public so callers can show it; this class does not extend Dialog.
     */
    public Dialog dialog;
    private CheckBox cbXishu;
    private TextView tvXishuTitle;
    private TextView tvXishuContent;
    private TextView tvXishuName;
    private TextView tvDaoqiangName;
    private TextView tvDaoqiang;
    private CheckBox cbPrice;
    private TextView tvPriceTitle;
    private TextView tvPriceContent;
    private TextView tvDaoqiangName1;
    private TextView tvXishuName1;
    private TextView tvCancel;
    private TextView tvSure;
    private EditText etXishu;
    private TextView tvXishu;
    private EditText etDaoqiang;
    private OnDaoqiangSelectedListener mOnDqSelectedListener;
    /**
     * Base price parsed from the constructor's defaultPrice; it stays 0 if parsing fails. Both
     * watchers use it as the 100% amount.
     */
    private float mPrice;
    private LinearLayout llButtons;
    private Resources resources;
    /**
     * Pattern "0.00" always gives two decimals, for example 617.25 or 1.00.
     */
    private DecimalFormat decimalFormat;

    public DaoqiangDialog(Context con, String defaultPrice) {
        this.context = con;
        resources = con.getResources();
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_daoqiang);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Width is the screen width minus 60dp; for example, a 1080px screen where dip2px gives
        // 180px yields a 900px wide dialog.
        layoutParams.width = SociaxUIUtils.getWindowWidth(con) - SociaxUIUtils.dip2px(con, 60.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        // initView must run first: it creates the views and decimalFormat that the lines below
        // use.
        initView();

        try {
            // On failure mPrice keeps 0, but the fields below are still filled with the raw
            // defaultPrice text.
            mPrice = Float.parseFloat(defaultPrice);
        } catch (Exception e) {
            ToastUtil.showTextToastCenterShort("金额错误");
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        etXishu.setText("1");
        etXishu.setSelection(etXishu.length());
        tvDaoqiang.setText(defaultPrice);
        etDaoqiang.setText(defaultPrice);
        etDaoqiang.setSelection(etDaoqiang.length());
        tvXishu.setText("1");
    }

    private void initView() {
        // Created before the watchers below, which format with it.
        decimalFormat = new DecimalFormat("0.00");
        cbXishu = (CheckBox) dialog.findViewById(R.id.cb_xishu);
        tvXishuTitle = (TextView) dialog.findViewById(R.id.tv_xishu_title);
        tvXishuContent = (TextView) dialog.findViewById(R.id.tv_xishu_content);
        tvXishuName = (TextView) dialog.findViewById(R.id.tv_xishu_name);
        etXishu = (EditText) dialog.findViewById(R.id.et_xishu);
        tvDaoqiangName = (TextView) dialog.findViewById(R.id.tv_daoqiang_name);
        tvDaoqiang = (TextView) dialog.findViewById(R.id.tv_daoqiang);

        cbPrice = (CheckBox) dialog.findViewById(R.id.cb_price);
        tvPriceTitle = (TextView) dialog.findViewById(R.id.tv_price_title);
        tvPriceContent = (TextView) dialog.findViewById(R.id.tv_price_content);
        tvDaoqiangName1 = (TextView) dialog.findViewById(R.id.tv_daoqiang_name_1);
        etDaoqiang = (EditText) dialog.findViewById(R.id.et_daoqiang);
        tvXishuName1 = (TextView) dialog.findViewById(R.id.tv_xishu_name_1);
        tvXishu = (TextView) dialog.findViewById(R.id.tv_xishu);

        llButtons = (LinearLayout) dialog.findViewById(R.id.ll_buttons);
        tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvSure = (TextView) dialog.findViewById(R.id.tv_sure);

        cbXishu.setOnCheckedChangeListener(this);
        cbPrice.setOnCheckedChangeListener(this);

        etXishu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty coefficient clears the derived price instead of computing from
                    // nothing.
                    if (etXishu.getText().toString().trim().length() == 0) {
                        tvDaoqiang.setText("");
                    } else if (Float.parseFloat(etXishu.getText().toString().trim()) > 1) {
                        etXishu.setText("1");
                        etXishu.setSelection(etXishu.length());
                        tvDaoqiang.setText(decimalFormat.format(mPrice));
                    } else {
                        // The derived price is coefficient × mPrice; for example, 0.8 with mPrice
                        // 50000 gives "40000.00".
                        tvDaoqiang.setText(decimalFormat.format(Float.parseFloat(etXishu.getText().toString().trim()) * mPrice));
                    }
                } catch (NumberFormatException e) {
                    tvDaoqiang.setText("");
                }
            }
        });

        etDaoqiang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty price clears the derived coefficient.
                    if (etDaoqiang.getText().toString().trim().length() == 0) {
                        tvXishu.setText("");
                    } else if (Float.parseFloat(etDaoqiang.getText().toString().trim()) > mPrice) {
                        // Prices above mPrice are clamped to it. String.valueOf(50000f) gives
                        // "50000.0", and that setText fires this watcher again, which is harmless
                        // because the value is equal, not greater.
                        etDaoqiang.setText(String.valueOf(mPrice));
                        etDaoqiang.setSelection(etDaoqiang.length());
                        tvXishu.setText("1");
                    } else {
                        // The derived coefficient is price / mPrice; for example, 25000 with
                        // mPrice 50000 gives "0.50".
                        tvXishu.setText(decimalFormat.format(Float.parseFloat(etDaoqiang.getText().toString().trim()) / mPrice));
                    }
                } catch (NumberFormatException e) {
                    tvXishu.setText("");
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap skips validation and only dismisses.
                if (mOnDqSelectedListener != null) {
                    // Only the checked mode's field is validated. If both boxes are unchecked,
                    // nothing is validated and the bean is still sent.
                    if (cbXishu.isChecked()) {
                        if (etXishu.getText().toString().trim().length() == 0) {
                            ToastUtil.showTextToastCenterShort("请输入系数");
                            etXishu.requestFocus();
                            // The early return keeps the dialog open so the user can fill the
                            // focused field.
                            return;
                        }
                    } else if (cbPrice.isChecked()) {
                        if (etDaoqiang.getText().toString().trim().length() == 0) {
                            ToastUtil.showTextToastCenterShort("请输入盗抢险价格");
                            etDaoqiang.requestFocus();
                            return;
                        }
                    }
                    // The bean always carries both modes' strings; isSelectPrice is true only when
                    // the price box is checked. setDefaultValule reads this same shape back.
                    SelectDqPriceBean bean = new SelectDqPriceBean();
                    bean.setSelectPrice(cbPrice.isChecked());
                    bean.setEtXsStr(etXishu.getText().toString().trim());
                    bean.setTvDqStr(tvDaoqiang.getText().toString().trim());
                    bean.setEtDqStr(etDaoqiang.getText().toString().trim());
                    bean.setTvXsStr(tvXishu.getText().toString().trim());
                    mOnDqSelectedListener.onDaoqiangSelectedListener(bean);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Checking a box fires onCheckedChanged, which restyles and focuses that mode before its text
     * is restored. Setting the edit text fires its watcher, and the saved derived string then
     * replaces the recomputed one. The bean must be non-null. Only the saved mode's fields are
     * restored.
     */
    public void setDefaultValule(SelectDqPriceBean selectDqPriceBean) {
        if (selectDqPriceBean.isSelectPrice()) {
            // setChecked(true) on a box that is already checked changes nothing, so no restyling
            // happens in that case.
            cbPrice.setChecked(true);
            etDaoqiang.setText(selectDqPriceBean.getEtDqStr());
            etDaoqiang.setSelection(etDaoqiang.length());
            tvXishu.setText(selectDqPriceBean.getTvXsStr());
        } else {
            cbXishu.setChecked(true);
            etXishu.setText(selectDqPriceBean.getEtXsStr());
            etXishu.setSelection(etXishu.length());
            tvDaoqiang.setText(selectDqPriceBean.getTvDqStr());
        }
    }

    public interface OnDaoqiangSelectedListener {
        void onDaoqiangSelectedListener(SelectDqPriceBean selectDqPriceBean);
    }

    public void setOnDaoqiangSelectedListener(OnDaoqiangSelectedListener onDaoqiangSelectedListener) {
        this.mOnDqSelectedListener = onDaoqiangSelectedListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_xishu) {
            if (isChecked) {
                if (cbPrice.isChecked()) {
                    cbPrice.setChecked(false);
                }
                checkXishu(true);
            } else {
                checkXishu(false);
            }
        } else if (id == R.id.cb_price) {
            if (isChecked) {
                if (cbXishu.isChecked()) {
                    cbXishu.setChecked(false);
                }
                checkXishu(false);
            } else {
                checkXishu(true);
            }
        }
    }

    /**
     * Passing true makes the coefficient side active: full colours, enabled, focused, keyboard
     * shown. The price side is greyed and disabled. Passing false mirrors this.
     */
    private void checkXishu(boolean isChecked) {
        if (isChecked) {
            tvXishuTitle.setTextColor(resources.getColor(R.color.theme_color));
            tvXishuContent.setTextColor(resources.getColor(R.color.text_gray));
            tvXishuName.setTextColor(resources.getColor(R.color.text_black));
            tvDaoqiangName.setTextColor(resources.getColor(R.color.text_black));
            etXishu.setTextColor(resources.getColor(R.color.text_black));
            etXishu.setEnabled(true);
            tvDaoqiang.setTextColor(resources.getColor(R.color.text_black));

            tvPriceTitle.setTextColor(resources.getColor(R.color.gray_9b));
            tvPriceContent.setTextColor(resources.getColor(R.color.gray_9b));
            tvXishuName1.setTextColor(resources.getColor(R.color.gray_9b));
            tvDaoqiangName1.setTextColor(resources.getColor(R.color.gray_9b));
            etDaoqiang.setTextColor(resources.getColor(R.color.gray_9b));
            etDaoqiang.setEnabled(false);
            tvXishu.setTextColor(resources.getColor(R.color.gray_9b));

            // The field is made focusable before requestFocus so it can take focus and receive the
            // soft keyboard.
            etXishu.setFocusable(true);
            etXishu.setFocusableInTouchMode(true);
            etXishu.requestFocus();
            SociaxUIUtils.showSoftKeyborad(dialog.getContext(), etXishu);
        } else {
            tvXishuTitle.setTextColor(resources.getColor(R.color.gray_9b));
            tvXishuContent.setTextColor(resources.getColor(R.color.gray_9b));
            tvXishuName.setTextColor(resources.getColor(R.color.gray_9b));
            tvDaoqiangName.setTextColor(resources.getColor(R.color.gray_9b));
            etXishu.setTextColor(resources.getColor(R.color.gray_9b));
            etXishu.setEnabled(false);
            tvDaoqiang.setTextColor(resources.getColor(R.color.gray_9b));

            tvPriceTitle.setTextColor(resources.getColor(R.color.theme_color));
            tvPriceContent.setTextColor(resources.getColor(R.color.text_gray));
            tvXishuName1.setTextColor(resources.getColor(R.color.text_black));
            tvDaoqiangName1.setTextColor(resources.getColor(R.color.text_black));
            etDaoqiang.setTextColor(resources.getColor(R.color.text_black));
            etDaoqiang.setEnabled(true);
            tvXishu.setTextColor(resources.getColor(R.color.text_black));

            // Same focus setup as the coefficient branch, applied to the price field.
            etDaoqiang.setFocusable(true);
            etDaoqiang.setFocusableInTouchMode(true);
            etDaoqiang.requestFocus();
            SociaxUIUtils.showSoftKeyborad(dialog.getContext(), etDaoqiang);
        }
    }

}
