/*
 * A full-screen dialog that shows withdrawal terms from a WithDrawBean, collects a handwritten
 * signature and reports a signature file number to a listener. The constructor builds the dialog,
 * then initView finds the views and wires the clicks, and initData fills in the texts and any
 * stored signature image. Tapping the signature area opens PaintPopwindow, whose bitmap replaces
 * the prompt and is kept in btm. On confirm, a drawn bitmap is uploaded on a worker thread and
 * PaintHandler parses the reply; without a drawing, the bean's existing signature id is sent.
 */
package com.example.common.define_view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.wallet.WithDrawBean;
import com.renmeza.definelibrary.popwindow.PaintPopwindow;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现提示Dialog
 */

public class WithDrawNotifyDialog implements View.OnClickListener {
    public Dialog dialog;
    private Activity activity;
    private ScrollView scContent;
    private TextView tvContent;
    private TextView tvCompanyName;
    private TextView tvDateTop;
    private TextView tvContent2;
    private TextView tvPaint;
    private ImageView ivPaint;
    private TextView tvTime;
    private WithDrawBean mWithDrawBean;
    private OnWithDrawDialogCommitListener mOnWithDrawDialogCommitListener;
    /**
     * Holds the signature drawn in PaintPopwindow. It is recycled and cleared when the dialog is
     * dismissed.
     */
    private Bitmap btm;
    /**
     * Created in initView, so it is bound to the looper of the thread that builds the dialog. The
     * upload thread sends its results through it.
     */
    private PaintHandler handler;

    /**
     * 提交完成回调
     */
    public interface OnWithDrawDialogCommitListener {
        void onWithDrawDialogCommit(String fileNo);
    }

    public WithDrawNotifyDialog(Activity con, WithDrawBean withDrawBean) {
        activity = con;
        mWithDrawBean = withDrawBean;
        dialog = new Dialog(activity, R.style.CustomTheme_DialogNoBackground);
        dialog.setContentView(R.layout.layout_dialog_withdraw_notify);
        dialog.setCanceledOnTouchOutside(false);
        // Both layout dimensions are set to MATCH_PARENT before the dialog is ever shown.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        if (attributes != null) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    /**
     * The html list must hold at least four entries, used in order as content, company name, top
     * date and second content. With fewer entries, get throws IndexOutOfBoundsException.
     */
    private void initData() {
        //设置提现内容
        EditUtils.setText(tvContent, mWithDrawBean.getWithdrawCheck().getHtmlList().get(0));
        EditUtils.setText(tvCompanyName, mWithDrawBean.getWithdrawCheck().getHtmlList().get(1));
        EditUtils.setText(tvDateTop, mWithDrawBean.getWithdrawCheck().getHtmlList().get(2));
        EditUtils.setText(tvContent2, mWithDrawBean.getWithdrawCheck().getHtmlList().get(3));
        // A stored signature URL loads into the image and hides the drawing prompt. Confirming
        // right away then takes the no-drawing path and sends the bean's existing signature id.
        if (!TextUtils.isEmpty(mWithDrawBean.getWithdrawCheck().getSignPicUrl())) {
            ImageLoader.getInstance().displayImage(mWithDrawBean.getWithdrawCheck().getSignPicUrl(), ivPaint);
            tvPaint.setVisibility(View.GONE);
            ivPaint.setVisibility(View.VISIBLE);
        }
        // The footer time is taken when the dialog is built, not when it is shown.
        EditUtils.setText(tvTime, TimeHelper.getCurrentTimeWithYeay(System.currentTimeMillis()));
    }

    public void show() {
        // The dialog is shown only when SociaxUIUtils accepts the activity as a valid context;
        // otherwise the call does nothing.
        if (SociaxUIUtils.isValidContext(activity)) {
            dialog.show();
        }
    }

    private void initView() {
        scContent = (ScrollView) dialog.findViewById(R.id.scContent);
        tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvCompanyName = (TextView) dialog.findViewById(R.id.tv_company_name);
        tvDateTop = (TextView) dialog.findViewById(R.id.tv_date_top);
        tvContent2 = (TextView) dialog.findViewById(R.id.tv_content2);
        tvPaint = (TextView) dialog.findViewById(R.id.tv_paint);
        ivPaint = (ImageView) dialog.findViewById(R.id.iv_paint);
        tvTime = (TextView) dialog.findViewById(R.id.tv_time);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_sure);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);

        tvPaint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sized once: setLayoutParams asks for another layout, which would call this again.
                tvPaint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The image is sized to a quarter of the window width by a quarter of 200dp. If a
                // 1080px-wide window at density 3 turns 200dp into 600px, the size is 270 by 150
                // pixels.
                int width = DeviceUtil.getWindowWidth(activity) / 4;
                int height = SociaxUIUtils.dip2px(activity, 200) / 4;
                ivPaint.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
        });

        tvPaint.setOnClickListener(this);
        ivPaint.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (btm != null && !btm.isRecycled()) {
                    btm.recycle();
                    btm = null;
                }
            }
        });
        // Passing a WeakReference lets the static handler drop results once the dialog object has
        // been collected.
        handler = new PaintHandler(new WeakReference<>(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_paint || id == R.id.iv_paint) {
            // Each tap builds a new PaintPopwindow anchored on the scroll view, and only its sure
            // callback is wired.
            PaintPopwindow paintPop = new PaintPopwindow(activity, scContent);
            paintPop.setOnSureListener(new PaintPopwindow.OnSureListener() {
                @Override
                public void onSureListener(Bitmap bitmap) {
                    // A confirmed drawing hides the prompt and replaces btm, so the next confirm
                    // takes the upload path.
                    tvPaint.setVisibility(View.GONE);
                    ivPaint.setVisibility(View.VISIBLE);
                    btm = bitmap;
                    ivPaint.setImageBitmap(bitmap);
                }
            });
        } else if (id == R.id.iv_close) {
            dialog.dismiss();
        } else if (id == R.id.tv_sure) {

            // With the prompt still visible or no bitmap drawn, the bean's existing
            // signature id is sent if present. This path does not dismiss the dialog.
            if (tvPaint.getVisibility() == View.VISIBLE || btm == null) {
                if (mWithDrawBean.getWithdrawCheck().getSignPic() != null) {
                    if(mOnWithDrawDialogCommitListener!=null)
                    {
                        mOnWithDrawDialogCommitListener.onWithDrawDialogCommit(mWithDrawBean.getWithdrawCheck().getSignPic());

                    }
                } else {
                    ToastUtil.showTextToastCenterShort("请签名后再提交");
                }
            } else {
                // The worker thread gets its own immutable copy, so the upload never reads btm,
                // which the dismiss listener may recycle in the meantime.
                final Bitmap upload = btm.copy(Bitmap.Config.ARGB_8888, false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message mss;
                        try {
                            // The response string is passed as msg.obj with what set to 1, the
                            // only case PaintHandler handles.
                            String str = VolleyUtils.uploadImage("/file/upload", null, upload);
                            mss = handler.obtainMessage();
                            mss.obj = str;
                            mss.what = 1;
                            mss.sendToTarget();
                        } catch (IOException e) {
                            // On IOException a notice is shown on the main thread and the dialog
                            // stays open.
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showTextToastCenterShort("签名上传失败，请重试");
                                }
                            });
                        }
                    }
                }).start();
            }

        }
    }

    /**
     * 设置提交完成回调
     *
     * @param onWithDrawDialogCommitListener 回调接口
     * @return WithDrawNotifyDialog
     */
    public WithDrawNotifyDialog setOnWithDrawDialogCommitListener(OnWithDrawDialogCommitListener
                                                                          onWithDrawDialogCommitListener) {
        mOnWithDrawDialogCommitListener = onWithDrawDialogCommitListener;
        return this;
    }

    /**
     * 签名上传结果处理
     */
    private static class PaintHandler extends Handler {
        /**
         * Holds the dialog only weakly, so a pending message does not keep it alive.
         */
        private final WeakReference<WithDrawNotifyDialog> weakReference;

        PaintHandler(WeakReference<WithDrawNotifyDialog> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Despite its name, this is the dialog object. A null value means it was collected,
            // and the reply is dropped.
            WithDrawNotifyDialog activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String s = (String) msg.obj;
                    try {
                        JSONObject jo = new JSONObject(s);
                        // success is read as a string and compared to "true". On success, the
                        // result object's fileNo goes to the listener and the dialog closes.
                        // Otherwise the server's message is shown in a toast and the dialog stays
                        // open.
                        if ("true".equals(jo.getString("success"))) {
                            JSONObject foo = jo.getJSONObject("result");
                            String picId = foo.getString("fileNo");
                            if (activity.mOnWithDrawDialogCommitListener != null) {
                                activity.mOnWithDrawDialogCommitListener.onWithDrawDialogCommit(picId);
                            }
                            activity.dialog.dismiss();
                        } else {
                            ToastUtil.showTextToastCenterShort(jo.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showTextToastCenterShort("提交失败，请重试");
                    }
                    break;
            }
        }
    }
}
