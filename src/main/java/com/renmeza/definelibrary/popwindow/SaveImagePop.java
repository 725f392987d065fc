/*
 * Shows a full-screen bottom sheet with a save option and a cancel option, used to store an image
 * on the device. One constructor downloads the image from a URL through Universal Image Loader
 * when save is tapped. It shows a progress dialog and then a toast with the result. The other
 * constructor decodes a Base64 string up front and writes those bytes to a file on tap. Both
 * inflate the same layout, close on a background or cancel tap, and show themselves at the bottom
 * of parent as their last step.
 */
package com.renmeza.definelibrary.popwindow;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.bean.CertBean;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.uploadimage.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.FileNotFoundException;

import org.bouncycastle.util.encoders.Base64;

public class SaveImagePop extends PopupWindow{

    private TextView tvSaveImage;
    private TextView tvCancel;
    /**
     * Set through setOnCertClickListener.
     */
    private OnCertClickListener certClickListener;
    /**
     * Path returned by the last successful save in the URL flow. The result runnable reads it for
     * the success toast.
     */
    private String localSaveImageUri;
    /**
     * Null when the last URL load and save succeeded; otherwise the text the result toast shows.
     * Each loader callback sets it before running showResult.
     */
    private String errorMessage;

    /**
     * URL variant: the image is downloaded only when save is tapped, not when the popup opens.
     */
    public SaveImagePop(final Context mContext, View parent, final String url) {
        View view = View.inflate(mContext, R.layout.layout_pop_save_image, null);
        Animation translateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_ins);
        view.startAnimation(translateAnimation);
        final View viewBg = view.findViewById(R.id.view_pop_bg);
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.update();
        tvSaveImage = (TextView) view.findViewById(R.id.tv_save_image);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog stays on screen until a loader callback runs showResult.
                // onLoadingStarted does nothing, so the dialog closes only on failure, completion
                // or cancellation.
                final ProgressDialog progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("图片保存中...");
                progressDialog.show();
                // The result is shown once the listener reports back. The toast shows what
                // errorMessage and localSaveImageUri hold at that moment, and the popup then
                // closes in every case.
                final Runnable showResult = new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (errorMessage != null) {
                            Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, "图片已保存至" + localSaveImageUri,Toast.LENGTH_LONG).show();
                        }
                        dismiss();
                    }
                };
                ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // A failed download is reported as the QR code still being generated, with
                        // a request to try again later.
                        errorMessage = "二维码正在生成，请稍候再试~";
                        showResult.run();
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        try {
                            // Cleared first so an error left by an earlier attempt cannot decide
                            // the toast for this one.
                            errorMessage = null;
                            // Every save in this flow uses the same fixed file name.
                            localSaveImageUri = ImageUtil.saveFile("招行金卡.png", bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            errorMessage = e.getMessage();
                        }
                        showResult.run();
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        // A cancelled load is reported as a failed save, and the popup still
                        // closes through showResult.
                        errorMessage = "图片保存失败，请重试";
                        showResult.run();
                    }
                });
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Callbacks for deleting a CertBean and for a choose action, each receiving the tapped view.
     */
    public interface OnCertClickListener {
        void onDeleteClick(View view, CertBean certBean);

        void onChoosedClick(View view);
    }

    public void setOnCertClickListener(OnCertClickListener listener) {
        certClickListener = listener;
    }

    /**
     * Base64 variant: name is the file name passed to ImageUtil.saveFile, and imagData holds the
     * encoded image.
     */
    public SaveImagePop(final Context mContext, View parent, final String name, final String imagData){
        View view = View.inflate(mContext, R.layout.layout_pop_save_image, null);
        Animation translateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_ins);
        view.startAnimation(translateAnimation);
        final View viewBg = view.findViewById(R.id.view_pop_bg);
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.update();
        tvSaveImage = (TextView) view.findViewById(R.id.tv_save_image);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Decoded once when the popup is built, before any tap, so the decoding happens even if
        // the user only cancels. Any decoding error is raised from this constructor.
        final byte[]dataBytes = Base64.decode(imagData);
        tvSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On FileNotFoundException an error toast appears, and the popup still closes.
                try {
                    // Writes the bytes synchronously inside the click handler, with no progress
                    // dialog.
                    String saveUri =  ImageUtil.saveFile(name, dataBytes);
                    ToastUtil.showTextToastCenterShort("二维码保存成功，地址为：" + saveUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastUtil.showTextToastCenterShort("二维码保存失败：" + e.getMessage());
                }
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Shown only after all listeners are attached.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }
}
