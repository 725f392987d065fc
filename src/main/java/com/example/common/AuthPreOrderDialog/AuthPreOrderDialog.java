/*
 * Builds a dialog that offers two ways to get a pre-order authorisation notice signed: opening the
 * local paint screen, or sharing the signing link through ShareUtils.shareWX. The constructor
 * inflates the layout, sizes the window and wires the close, local and share buttons, and the
 * click handlers keep the order detail and sign bean it receives. show opens the dialog only when
 * the context is valid and the dialog is not already showing. dismissDialog closes the dialog and
 * also drops the reference, so after it runs, show does nothing on this instance.
 */
package com.example.common.AuthPreOrderDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderResultDetail;
import com.example.common.utils.FzbxRouter;
import com.renmeza.definelibrary.bean.AuthSignBean;
import com.renmeza.mylibrary.ShareUtils;
import com.renmeza.mylibrary.SociaxUIUtils;

public class AuthPreOrderDialog {
    private TextView tvTitle, tvContent, tvLocal, tvShare;
    private Context context;
    public Dialog dialog;

    private AuthSignBean mAuthSignBean;

    public AuthPreOrderDialog(Context con, final OrderResultDetail orderResultDetail, AuthSignBean authSignBean) {
        context = con;
        mAuthSignBean = authSignBean;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_auth_sign);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The window is the screen width minus 30dp, which leaves a margin on the sides, and its
        // height follows the content.
        attributes.width = SociaxUIUtils.getWindowWidth(con) - SociaxUIUtils.dip2px(con, 30);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attributes);

        tvTitle = dialog.findViewById(R.id.tv_title);
        tvContent = dialog.findViewById(R.id.tv_content);
        tvLocal = dialog.findViewById(R.id.tv_local);
        tvShare = dialog.findViewById(R.id.tv_share);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses the dialog and keeps the reference, unlike
                // dismissDialog, so show can open it again afterwards.
                dialog.dismiss();
            }
        });

        tvLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // The constructor's context must be an Activity, or this cast throws
                // ClassCastException.
                FzbxRouter.jump2Paint((Activity) context, orderResultDetail.getQuotationId(), mAuthSignBean);
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismissDialog();

                // The share description is the licence number followed by the applicant's name.
                // getVehicle and getApplicant must be non-null here, or the click throws.
                ShareUtils.shareWX(false, context,"投保告知书签名", mAuthSignBean.getAuthSignUrl(),
                        orderResultDetail.getShareLicenseNo() + orderResultDetail.getVehicle().getApplicant().getPersonName() + "的投保告知签名",
                        null,
                        5);

            }
        });
    }

    public void show() {
        // The null check matters because dismissDialog clears the field.
        if (SociaxUIUtils.isValidContext(context) && dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
            // Nulling the field turns later show and dismissDialog calls into no-ops for this
            // instance.
            dialog = null;
        }
    }

}
