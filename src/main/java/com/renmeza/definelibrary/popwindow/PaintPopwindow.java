/*
 * Opens a full-screen popup holding a PaintView drawing area: a strip 200 dp tall across the full
 * width, with clear, confirm and cancel actions. After the first layout, the PaintView is given
 * its measured size. Confirming closes the popup and, if an OnSureListener is set and something
 * was drawn, passes the drawing as a Bitmap made from the view. Cancelling wipes the drawing,
 * closes the popup and notifies the OnCancelListener. The listeners are set after construction,
 * since the constructor already shows the window; they are read only when a button is tapped.
 */
package com.renmeza.definelibrary.popwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmeza.definelibrary.PaintView;
import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.SociaxUIUtils;

public class PaintPopwindow extends PopupWindow {
    /**
     * Height of the drawing area in dp, converted to pixels with SociaxUIUtils.dip2px before use.
     */
    public static final int PAINT_HEIGHT = 200;
    private PaintView paintView;
    private OnSureListener mOnSureListener;
    private OnCancelListener mOnCancelListener;

    private TextView tvClear;
    private TextView tvSure;
    private TextView tvCancel;

    public PaintPopwindow(Context mContext, View parent) {
        final View view = View.inflate(mContext, R.layout.layout_pop_paint, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
        View viewBg = view.findViewById(R.id.view_pop_bg);
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的内容
        this.setContentView(view);
        // 显示
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // 刷新状态
        this.update();

        paintView = (PaintView) view.findViewById(R.id.paint);

        ViewGroup.LayoutParams params = paintView.getLayoutParams();

        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so the drawing area spans the
        // parent's width.
        params.width = -1;
        params.height  = SociaxUIUtils.dip2px(mContext, PAINT_HEIGHT);

        paintView.setLayoutParams(params);

        // Runs after the first layout pass, sizes the PaintView to its own width and height,
        // then removes itself.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                paintView.setSize(paintView.getWidth(), paintView.getHeight());
            }
        });

        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap is taken after dismiss, from the PaintView that still holds the
                // strokes. A confirm on an empty canvas calls no listener at all.
                dismiss();
                if (mOnSureListener != null) {
                    if (paintView.hasPaint()) {
                        mOnSureListener.onSureListener(ImageUtils.convertViewToBitmap(paintView));
                    }
                }
            }
        });

        tvClear = (TextView) view.findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wipes the strokes but leaves the popup open for redrawing.
                paintView.clear();
            }
        });

        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paintView.clear();
                dismiss();
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel();
                }
            }
        });
    }

    /**
     * Can be set any time before confirm is tapped; with null, confirm only closes the popup.
     */
    public void setOnSureListener(OnSureListener onSureListener) {
        this.mOnSureListener = onSureListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
    }

    public interface OnSureListener {
        void onSureListener(Bitmap bitmap);
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
