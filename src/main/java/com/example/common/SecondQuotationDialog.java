/*
 * Lets the user ask for a second quotation. setData fills a fresh SecondQuotationBean and the rows
 * of two premium groups, sy and jq; the checkboxes pick which wish value of each group is sent;
 * the submit button dismisses the dialog and posts the bean to /quotation/directSecond. The parsed
 * reply goes to the OnQuotationSuccess callback, and errors go to a message dialog. setData must
 * run before the user can submit, since quotationSecond writes into the bean it creates. The
 * Dialog passed to the constructor is only handed on to VolleyUtils.requestString with that
 * request.
 */
package com.example.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.bean.OrderResultBean;
import com.example.common.bean.OrderResultDetail;
import com.example.common.bean.SecondQuotationBean;
import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

public class SecondQuotationDialog {

    private Context context;
    public Dialog dialog;
    private TextView jqCurrentMoneyTv, syCurrentMoneyTv, syJyBfTv, syJyZkTv,
            jqJyBfTv, jqJyZkTv;
    private CheckBox syWishBfCb, syWishZkCb, jqWishBfCb, jqWishZkCb;
    private EditText syWishMoneyEt, syWishZkEt, jqWishMoneyEt, jqWishZkEt;
    private Button secondQuotationBtn, btn_cancel;

    private LinearLayout syJyLl, jqJyLl, syHopeLl, jqHopeLl;

    private OnCancelClickListener mCancelListener;

    /**
     * The request body: replaced on each setData call and filled further by quotationSecond.
     */
    private SecondQuotationBean secondQuotationBean;
    private OnQuotationSuccess onQuotationSuccess;
    private ImageView ivClose;

    public SecondQuotationDialog(Context con, Dialog dlg) {
        context = con;
        dialog = new Dialog(context, R.style.Translucent_NoTitle);
        dialog.setContentView(R.layout.layout_dialog_second_quotation);// 初始化布局
        // Outside touches close the dialog without calling the cancel listener.
        dialog.setCanceledOnTouchOutside(true);

        jqCurrentMoneyTv = (TextView) dialog
                .findViewById(R.id.jqCurrentMoneyTv);
        syCurrentMoneyTv = (TextView) dialog
                .findViewById(R.id.syCurrentMoneyTv);
        syJyBfTv = (TextView) dialog.findViewById(R.id.syJyBfTv);
        syJyZkTv = (TextView) dialog.findViewById(R.id.syJyZkTv);
        jqJyBfTv = (TextView) dialog.findViewById(R.id.jqJyBfTv);
        jqJyZkTv = (TextView) dialog.findViewById(R.id.jqJyZkTv);
        syWishBfCb = (CheckBox) dialog.findViewById(R.id.syWishBfCb);
        syWishMoneyEt = (EditText) dialog.findViewById(R.id.syWishMoneyEt);
        syWishZkCb = (CheckBox) dialog.findViewById(R.id.syWishZkCb);
        syWishZkEt = (EditText) dialog.findViewById(R.id.syWishZkEt);
        jqWishBfCb = (CheckBox) dialog.findViewById(R.id.jqWishBfCb);
        jqWishMoneyEt = (EditText) dialog.findViewById(R.id.jqWishMoneyEt);
        jqWishZkCb = (CheckBox) dialog.findViewById(R.id.jqWishZkCb);
        jqWishZkEt = (EditText) dialog.findViewById(R.id.jqWishZkEt);
        ivClose = dialog.findViewById(R.id.iv_close);
        secondQuotationBtn = (Button) dialog.findViewById(R.id.secondQuotationBtn);
        // 取消按钮
        btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);


        syJyLl = (LinearLayout) dialog.findViewById(R.id.syJyLl);
        jqJyLl = (LinearLayout) dialog.findViewById(R.id.jqJyLl);
        syHopeLl = (LinearLayout) dialog.findViewById(R.id.syHopeLl);
        jqHopeLl = (LinearLayout) dialog.findViewById(R.id.jqHopeLl);
        //防止数据赋值后 自动获取焦点
        jqCurrentMoneyTv.setFocusable(true);
        jqCurrentMoneyTv.setFocusableInTouchMode(true);
        jqCurrentMoneyTv.requestFocus();

        // dlg is kept only by the listener closures and reaches the request in quotationSecond.
        setListener(dlg);
    }

    private void setListener(final Dialog dlg) {
        // The close icon only dismisses; unlike the cancel button, it does not notify
        // mCancelListener.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onCancelClick();
                }
            }
        });
        secondQuotationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, so success and error both arrive
                // after it is gone.
                dialog.dismiss();
                quotationSecond(dlg);
            }
        });
        // The two checkboxes of each group exclude each other: checking one unchecks its partner
        // and focuses the matching field, while unchecking does nothing, so both may end up
        // unchecked. The setChecked(false) call re-enters the partner's listener with false, which
        // is a no-op, so the listeners never loop.
        syWishBfCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    syWishZkCb.setChecked(false);
                    syWishMoneyEt.setFocusable(true);
                    syWishMoneyEt.requestFocus();
                }
            }
        });
        syWishZkCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    syWishBfCb.setChecked(false);
                    syWishZkEt.setFocusable(true);
                    syWishZkEt.requestFocus();
                }
            }
        });
        jqWishBfCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    jqWishZkCb.setChecked(false);
                    jqWishMoneyEt.setFocusable(true);
                    jqWishMoneyEt.requestFocus();
                }
            }
        });
        jqWishZkCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    jqWishBfCb.setChecked(false);
                    jqWishZkEt.setFocusable(true);
                    jqWishZkEt.requestFocus();
                }
            }
        });
    }

    public void setData(OrderResultDetail orderResultDetail) {
        // A new bean per call drops values from any earlier setData or submit.
        secondQuotationBean = new SecondQuotationBean();
        secondQuotationBean.setQuotationId(orderResultDetail.getQuotationId());
        // An empty current premium hides its view instead of showing a blank value.
        if (!TextUtils.isEmpty(orderResultDetail.getCompulsoryPremium())) {
            jqCurrentMoneyTv.setText(orderResultDetail.getCompulsoryPremium());
            jqCurrentMoneyTv.setVisibility(View.VISIBLE);
        } else {
            jqCurrentMoneyTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderResultDetail.getCommercialPremium())) {
            syCurrentMoneyTv.setText(orderResultDetail.getCommercialPremium());
            syCurrentMoneyTv.setVisibility(View.VISIBLE);
        } else {
            syCurrentMoneyTv.setVisibility(View.GONE);
        }
        // A group with neither advice value hides both its advice row and its wish row.
        // quotationSecond then skips that group, because it checks the wish row's visibility.
        if (TextUtils.isEmpty(orderResultDetail.getSyAdvicePremium()) && TextUtils.isEmpty(orderResultDetail.getSyAdviceRate())) {
            syJyLl.setVisibility(View.GONE);
            syHopeLl.setVisibility(View.GONE);
        } else {
            // Advice premium "3200" and rate "85" show as "¥3200" and "85%". The wish fields are
            // pre-filled with the earlier hope values for the user to edit.
            syJyBfTv.setText("¥" + orderResultDetail.getSyAdvicePremium());
            syJyZkTv.setText(orderResultDetail.getSyAdviceRate() + "%");
            syWishMoneyEt.setText(orderResultDetail.getSyHopePremium());
            syWishZkEt.setText(orderResultDetail.getSyExpDisRate());
            syJyLl.setVisibility(View.VISIBLE);
            syHopeLl.setVisibility(View.VISIBLE);
            // Only groups that are shown carry advice values in the bean.
            secondQuotationBean.setSyAdvicePremium(orderResultDetail.getSyAdvicePremium());
            secondQuotationBean.setSyAdviceRate(orderResultDetail.getSyAdviceRate());
        }
        if (TextUtils.isEmpty(orderResultDetail.getJqAdvicePremium()) && TextUtils.isEmpty(orderResultDetail.getJqAdviceRate())) {
            jqJyLl.setVisibility(View.GONE);
            jqHopeLl.setVisibility(View.GONE);
        } else {
            jqJyBfTv.setText("¥" + orderResultDetail.getJqAdvicePremium());
            jqJyZkTv.setText(orderResultDetail.getJqAdviceRate() + "%");
            jqWishMoneyEt.setText(orderResultDetail.getJqHopePremium());
            jqWishZkEt.setText(orderResultDetail.getJqExpDisRate());
            jqJyLl.setVisibility(View.VISIBLE);
            jqHopeLl.setVisibility(View.VISIBLE);
            secondQuotationBean.setJqAdvicePremium(orderResultDetail.getJqAdvicePremium());
            secondQuotationBean.setJqAdviceRate(orderResultDetail.getJqAdviceRate());
        }

    }

    public void show() {
        dialog.show();

    }

    public void setOnCancelClickListener(OnCancelClickListener cancelListener) {
        this.mCancelListener = cancelListener;
    }

    private void quotationSecond(Dialog dlg) {
        // Only the checked box's field is read, trimmed; with neither box checked, the group sends
        // no wish value. Values written by an earlier submit stay in the bean until setData
        // replaces it.
        if (syHopeLl.getVisibility() == View.VISIBLE) {
            if (syWishBfCb.isChecked()) {
                secondQuotationBean.setSyHopePremium(syWishMoneyEt.getText().toString().trim());
            }
            if (syWishZkCb.isChecked()) {
                secondQuotationBean.setSyExpDisRate(syWishZkEt.getText().toString().trim());
            }
        }
        if (jqHopeLl.getVisibility() == View.VISIBLE) {

            if (jqWishBfCb.isChecked()) {
                secondQuotationBean.setJqHopePremium(jqWishMoneyEt.getText().toString().trim());
            }
            if (jqWishZkCb.isChecked()) {
                secondQuotationBean.setJqExpDisRate(jqWishZkEt.getText().toString().trim());
            }
        }
        // The bean goes in as the last argument, together with dlg and the endpoint path.
        VolleyUtils.requestString(dlg, "/quotation/directSecond", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The reply is parsed as an OrderResultBean; with no callback set, the result is
                // dropped.
                OrderResultBean orderResult = new Gson().fromJson(response, OrderResultBean.class);
                if (onQuotationSuccess != null) {
                    onQuotationSuccess.onQuotationSuccess(orderResult);
                }

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // The first argument is true only when the app's package name equals one of the
                // two listed ids.
                DialogUtils.showDialogMessage("com.alvalia.lcb".equals(context.getPackageName()) ||
                                TextUtils.equals(context.getPackageName(), "com.alvalia.jiuding"),
                        true, context, errorMessage);

            }
        }, secondQuotationBean);
    }

    public void setOnQuotationSuccess(OnQuotationSuccess onQuotationSuccess) {
        this.onQuotationSuccess = onQuotationSuccess;
    }

    /**
     * Fired only by the cancel button, after the dialog is dismissed.
     */
    public interface OnCancelClickListener {
        void onCancelClick();
    }

    /**
     * Receives the parsed reply of a successful request; it is not called on error.
     */
    public interface OnQuotationSuccess {
        void onQuotationSuccess(OrderResultBean orderResult);
    }
}
