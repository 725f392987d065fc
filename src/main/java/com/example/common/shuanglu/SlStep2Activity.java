/*
 * Runs the second step, in which the user supplies the front and back ID card photos for the
 * record handed over by step one. Each onResume, unless a photo was just picked, fetches the
 * record by the bean's orderId and shows any stored front and back images. Next starts a chain
 * driven by uploadImage and SlStep2Handler: the front photo is uploaded if one was picked, then
 * the back, each returned file number is stored in updateRecordBean, and the bean is finally
 * posted to /record/update before SlStep3Activity starts. A side already stored on the server may
 * be skipped, but a side missing there requires a local pick.
 */
package com.example.common.shuanglu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.RecordBean;
import com.example.common.bean.UpdateRecordBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SlStep2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Two distinct codes used three ways: as picker request codes, as the side selector passed to
     * uploadImage, and as arg1 on upload messages so the handler knows which side a reply belongs
     * to.
     */
    private static final int FRONT = 0x3cb;
    private static final int BACK = 0x3cc;

    private ImageView ivSlStep2Front;
    private ImageView ivSlStep2Back;
    /**
     * Null until the prepare request succeeds; uploadImage treats null as having neither side
     * stored.
     */
    private RecordBean recordBean;
    /**
     * Must arrive in the intent from step one; getRecordPrepare reads its orderId on every
     * reloading resume.
     */
    private UpdateRecordBean updateRecordBean;
    private OrderDetailBean orderDetail;
    /**
     * Starts true so the first onResume loads the record; a successful pick clears it and jumpNext
     * sets it again.
     */
    private boolean shouldResume = true;


    /**
     * Local paths of the picked photos, empty until the picker returns one for that side.
     */
    private String frontUri;
    private String backUri;
    private SlStep2Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sl_step2;
    }

    @Override
    protected void initView() {
        ivSlStep2Front = (ImageView) findViewById(R.id.iv_sl_step2_front);
        ivSlStep2Back = (ImageView) findViewById(R.id.iv_sl_step2_back);

        ivSlStep2Front.setOnClickListener(this);
        ivSlStep2Back.setOnClickListener(this);
        findViewById(R.id.btn_next_2).setOnClickListener(this);

        // Weak reference so that a late upload reply does not keep a finished activity alive.
        handler = new SlStep2Handler(new WeakReference<>(this));
    }

    @Override
    protected void initIntentData() {
        updateRecordBean = (UpdateRecordBean) getIntent().getSerializableExtra(CommonConstanse.UPDATE_RECORE_BEAN);
        orderDetail = (OrderDetailBean) getIntent().getSerializableExtra(CommonConstanse.ORDER_DETAIL);
    }


    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (shouldResume) {
            getRecordPrepare();
        }
    }

    private void getRecordPrepare() {

        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        // The order id comes from the bean passed by step one, not from an intent extra of its
        // own.
        map.put("orderId", updateRecordBean.getOrderId());

        VolleyUtils.requestString("/record/prepare/{orderId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                recordBean = new Gson().fromJson(json, RecordBean.class);
                // Each stored side is loaded into its own view; the progress dialog is closed by
                // whichever load ends first, or at once when neither side is stored.
                if (!TextUtils.isEmpty(recordBean.getIdCardFront()) || !TextUtils.isEmpty(recordBean.getIdCardBack())) {
                    if (!TextUtils.isEmpty(recordBean.getIdCardFront())) {
                        imageLoader.displayImage(recordBean.getIdCardFront(), ivSlStep2Front, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                dismissProgressDialog();
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(recordBean.getIdCardBack())) {
                        imageLoader.displayImage(recordBean.getIdCardBack(), ivSlStep2Back, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                dismissProgressDialog();
                            }
                        });
                    }
                } else {
                    dismissProgressDialog();
                }

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String error) {
                // A failed fetch only closes the dialog, leaving recordBean as it was, null on a
                // first failure.
                dismissProgressDialog();
            }
        }, map);

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_sl_step2_front) {
            choosePhoto(FRONT);
        } else if (id == R.id.iv_sl_step2_back) {
            choosePhoto(BACK);
        } else if (id == R.id.btn_next_2) {
            // Next always enters the chain at the front side; the back side is reached only
            // through it.
            uploadImage(FRONT);
        }
    }

    // Uploads the front photo first; the handler then chains to the back photo and finally updates the record
    private synchronized void uploadImage(int requestCode) {

        // A StringBuffer lets the branches fill in the path while the final local stays capturable
        // by the Runnable below.
        final StringBuffer imageUri = new StringBuffer();
        if (requestCode == FRONT) {
            // With no front photo on the server a local pick is required and must still exist on
            // disk.
            if (recordBean == null || TextUtils.isEmpty(recordBean.getIdCardFront())) {
                if (TextUtils.isEmpty(frontUri)) {
                    ToastUtil.showTextToastCenterShort("请选择身份证正面照");
                    return;
                } else if (!new File(frontUri).exists()) {
                    ToastUtil.showTextToastCenterShort("正面照不存在，请重新选择");
                    return;
                } else {
                    imageUri.append(frontUri);
                }
            } else {
                if (TextUtils.isEmpty(frontUri)) {
                    // Front already stored and nothing new picked, so the chain moves straight to
                    // the back side without uploading.
                    uploadImage(BACK);
                    return;
                } else {
                    imageUri.append(frontUri);
                }
            }
        }

        // Reached only when called with BACK; a front call that appended a path skips this block
        // and uploads.
        if (requestCode == BACK) {
            if (recordBean == null || TextUtils.isEmpty(recordBean.getIdCardBack())) {
                // The dialog may still be open from the front upload that chained here.
                if (TextUtils.isEmpty(backUri)) {
                    ToastUtil.showTextToastCenterShort("请选择身份证反面照");
                    dismissProgressDialog();
                    return;
                } else if (!new File(backUri).exists()) {
                    ToastUtil.showTextToastCenterShort("反面照不存在，请重新选择");
                    dismissProgressDialog();
                    return;
                } else {
                    imageUri.append(backUri);
                }
            } else {
                if (TextUtils.isEmpty(backUri)) {
                    // Both sides settled without a back upload; for example, server has both
                    // images and the user picked only a front photo: front uploads, the handler
                    // calls uploadImage(BACK), and this branch posts the record.
                    updateRecord();
                    return;
                } else {
                    imageUri.append(backUri);
                }
            }
        }
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The upload returns its reply directly, so it runs on a worker thread;
                    // imageUri and requestCode are read from the enclosing call.
                    String result = VolleyUtils.uploadImage("/file/uploadShuangLu", new File(imageUri.toString()), null
                            , null);

                    Message message = handler.obtainMessage();
                    message.obj = result;
                    message.what = 1;
                    // arg1 tells the handler which side this reply fills.
                    message.arg1 = requestCode;
                    message.sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The failure message carries no side, since every failure stops the chain the
                    // same way.
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Posts updateRecordBean with whichever ID card file numbers were set; on success the dialog
     * closes and step three starts, on error the server message is shown and the user stays on
     * this step.
     */
    private void updateRecord() {


        VolleyUtils.requestString("/record/update", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                dismissProgressDialog();
                jumpNext();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String error) {
                DialogUtils.showDialogMessage(isInCurrentActivity, SlStep2Activity.this, error);
                dismissProgressDialog();
            }
        }, updateRecordBean);
    }

    private void jumpNext() {
        // Ensures returning from step three reloads the record, even if a pick had cleared the
        // flag.
        shouldResume = true;
        Intent intent = new Intent(this, SlStep3Activity.class);
        intent.putExtra(CommonConstanse.UPDATE_RECORE_BEAN, updateRecordBean);
        intent.putExtra(CommonConstanse.ORDER_DETAIL, orderDetail);
        startActivity(intent);
    }

    /**
     * The request code decides which of frontUri and backUri the result fills in onActivityResult.
     */
    private void choosePhoto(int requestCode) {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        PhotoPickerIntent.setPhotoCount(intent, 1);
        PhotoPickerIntent.setShowCamera(intent, true);
        PhotoPickerIntent.setFinishAfterPhoto(intent, true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // The picker was limited to one photo, so only the first entry is used.
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

            // Cleared for any successful pick so the onResume that follows keeps the local
            // previews.
            shouldResume = false;
            if (requestCode == FRONT) {
                frontUri = photos.get(0);
                imageLoader.displayImage("file://" + frontUri, ivSlStep2Front);
            } else if (requestCode == BACK) {
                backUri = photos.get(0);
                imageLoader.displayImage("file://" + backUri, ivSlStep2Back);
            }
        }
    }


    /**
     * Continues the upload chain on the main thread: a front reply stores its file number and asks
     * uploadImage for the back side, a back reply stores its file number and posts the record.
     */
    private static class SlStep2Handler extends Handler {

        private final WeakReference<SlStep2Activity> weakReference;

        public SlStep2Handler(WeakReference<SlStep2Activity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SlStep2Activity activity = weakReference.get();
            if (msg.what == 2) {
                // The upload threw an IOException: the chain stops as for a failed reply.
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
                ToastUtil.showTextToastCenterShort("上传错误，请重试");
            } else if (msg.what == 1) {
                String json = (String) msg.obj;
                try {
                    JSONObject jo = new JSONObject(json);
                    // The reply must carry success equal to "true" and a result.fileNo; otherwise
                    // the chain stops with a retry toast.
                    if ("true".equals(jo.getString("success"))) {
                        String fileNo = jo.getJSONObject("result").getString("fileNo");

                        if (msg.arg1 == FRONT) {
                            activity.updateRecordBean.setIdCardFront(fileNo);
                            // uploadImage(BACK) may upload the back photo, go straight to
                            // updateRecord, or stop with a toast when no usable back photo exists.
                            activity.uploadImage(BACK);
                        } else if (msg.arg1 == BACK) {
                            activity.updateRecordBean.setIdCardBack(fileNo);
                            activity.updateRecord();
                        }
                    } else {
                        ToastUtil.showTextToastCenterShort("上传错误，请重试");
                        activity.dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON ends the chain by closing the dialog.
                    e.printStackTrace();
                    activity.dismissProgressDialog();
                }
            }
        }
    }
}
