/*
 * Full-screen popup at the bottom of the window with three choices for an announcement: open its
 * history, edit it, or cancel. The constructor builds the popup and shows it at once. Each of the
 * two action buttons dismisses the popup, records a fixed click event name through
 * CommonUtil.addClickMonitor, and then calls the listener.
 */
package com.renmeza.definelibrary.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.CommonUtil;

public class AnnouncementPop extends PopupWindow {


    private TextView tvHistory;
    private TextView tvEdit;
    private TextView tvCancel;

    /**
     * The listener is read at click time, so it may be set after the popup is shown. While it is
     * null, the action buttons only dismiss and record the event.
     */
    private OnAnnouncementListener mListener;

    public AnnouncementPop(Context mContext, View parent) {
        View view = View.inflate(mContext, R.layout.layout_pop_announcement, null);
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
        // The popup is visible from this point, before any of its buttons are wired.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        tvHistory = (TextView) view.findViewById(R.id.tv_announcement_history);
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The event is recorded even when no listener is set, and it is recorded before
                // the callback runs.
                CommonUtil.addClickMonitor("ShopOpenBoard");
                if (mListener != null)
                    mListener.jump2AnnouncementHistory();
            }
        });

        tvEdit = (TextView) view.findViewById(R.id.tv_edit_announcement);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                CommonUtil.addClickMonitor("ShopOpenModifyBoard");
                if (mListener != null)
                    mListener.editAnnouncement();
            }
        });

        // Cancel and the background view only dismiss; they record no event.
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
    }

    public void setOnAnnouncementListener(OnAnnouncementListener listener) {
        mListener = listener;
    }

    public interface OnAnnouncementListener {
        void jump2AnnouncementHistory();

        void editAnnouncement();
    }
}
