/*
 * Full-screen popup at the bottom of the window with four image actions: choose, view large,
 * delete and cancel. Building the popup also shows it. The URL, local URI and listener are plain
 * fields read only when a button is tapped, so their setters still work after construction. The
 * image's tag is read once as a CertBean and returned on delete, while view large opens
 * PhotoActivity with the best image source available.
 */
package com.renmeza.definelibrary.popwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmeza.definelibrary.PhotoActivity;
import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.bean.CertBean;

public class CertPopwindow extends PopupWindow {

    private TextView tvChoose;
    private TextView tvBig;
    private TextView tvDelete;
    private TextView tvCancel;
    private OnCertClickListener certClickListener;
    private String mUrl;
    /**
     * Last-resort source for view large. It is sent under its own extra key, not under url.
     */
    private String mLocalUri;

    public CertPopwindow(final Context mContext, View parent, final View imageView) {
        View view = View.inflate(mContext, R.layout.layout_pop_cert, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
        View viewBg = view.findViewById(R.id.view_pop_bg);
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        tvChoose = (TextView) view.findViewById(R.id.tv_choose_photo);
        tvBig = (TextView) view.findViewById(R.id.tv_big_photo);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        // If the tag is anything other than a CertBean or null, this throws ClassCastException.
        final CertBean certBean = (CertBean) imageView.getTag();
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the callback, so it is closed whatever the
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
                // Source priority: mUrl if it is non-null, even when empty; otherwise the cert's
                // path; otherwise a non-empty local URI under the local key. For example, with no
                // URL, a null tag and a local URI set, only the local extra is sent. With nothing
                // set, PhotoActivity gets no image extra.
                if (mUrl != null)
                    intent.putExtra("url", mUrl);
                else if (certBean != null)
                    intent.putExtra("url", certBean.getCertPath());
                else if (!TextUtils.isEmpty(mLocalUri))
                    intent.putExtra("local", mLocalUri);
                mContext.startActivity(intent);
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // A null tag reaches onDeleteClick as a null certBean.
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

    public void setLocalUri(String uri) {
        mLocalUri = uri;
    }

    public void setOnCertClickListener(OnCertClickListener listener) {
        certClickListener = listener;
    }

    public interface OnCertClickListener {
        void onDeleteClick(View imageView, CertBean certBean);

        void onChoosedClick(View imageView);
    }
}
