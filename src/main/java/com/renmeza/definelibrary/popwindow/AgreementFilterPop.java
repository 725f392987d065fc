/*
 * Full-screen popup at the bottom of the window with four actions on a tapped image: choose, view
 * large, delete and cancel. The constructor both builds and shows the popup, so it is visible as
 * soon as it is created. A listener or URL set later still takes effect, because each click
 * handler reads those fields when it is tapped. Choose and delete go to the listener, while view
 * large opens PhotoActivity itself.
 */
package com.renmeza.definelibrary.popwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmeza.definelibrary.PhotoActivity;
import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.bean.CertBean;

public class AgreementFilterPop extends PopupWindow {

    private TextView tvChoose;
    private TextView tvBig;
    private TextView tvDelete;
    private TextView tvCancel;
    private CertPopwindow.OnCertClickListener certClickListener;
    private String mUrl;

    public AgreementFilterPop(final Context mContext, View parent, final View imageView) {
        View view = View.inflate(mContext, R.layout.layout_pop_agreement_filter, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
        View viewBg = view.findViewById(R.id.view_pop_bg);
        // Tapping the background view closes the popup.
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // On older platform versions, a PopupWindow needs a non-null background for outside
        // touches and the back key to dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // The popup is shown here, before the buttons are looked up. parent only supplies the
        // window token, and with full-screen size the content is laid out from the bottom.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        tvChoose = (TextView) view.findViewById(R.id.tv_choose_photo);
        tvBig = (TextView) view.findViewById(R.id.tv_big_photo);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        // The tag is read once. If it is anything other than a CertBean or null, this throws
        // ClassCastException; a null tag reaches onDeleteClick as null.
        final CertBean certBean = (CertBean) imageView.getTag();
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each action dismisses first and then acts, so the popup is closed whatever the
                // callback does.
                dismiss();
                if (certClickListener != null)
                    certClickListener.onChoosedClick(imageView);
            }
        });

        tvBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent intent = new Intent(mContext, PhotoActivity.class);
                // mUrl takes priority over the cert's own path. If neither is set, PhotoActivity
                // starts with no url extra.
                if (mUrl != null)
                    intent.putExtra("url", mUrl);
                else if (certBean != null)
                    intent.putExtra("url", certBean.getCertPath());
                mContext.startActivity(intent);
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (certClickListener != null)
                    certClickListener.onDeleteClick(imageView, certBean);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setOnCertClickListener(CertPopwindow.OnCertClickListener listener) {
        certClickListener = listener;
    }

    public interface OnCertClickListener {
        void onDeleteClick(View imageView, CertBean certBean);

        void onChoosedClick(View imageView);
    }
}
