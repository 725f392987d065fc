/*
 * Runs the first step of a record flow for one order: it shows the certificate photo already
 * stored for the order and lets the user replace it before moving on. Each onResume, unless a
 * photo was just picked, fetches the record and loads its certificate URL into the preview.
 * Tapping Next either uploads the locally picked photo on a worker thread, whose reply reaches
 * SlStep1Handler on the main thread, stores the returned file number in updateRecordBean and posts
 * it to /record/update, or skips straight ahead when the server already holds a photo. Either way
 * SlStep2Activity is then started with updateRecordBean and the order detail.
 */
package com.example.common.shuanglu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.RecordBean;
import com.example.common.bean.UpdateRecordBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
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

public class SlStep1Activity extends BaseActivity implements View.OnClickListener {


    private ImageView ivStep1;

    /**
     * Read from the launching intent; it becomes the prepare request parameter and the orderId
     * carried in updateRecordBean.
     */
    private String mOrderId;
    private SlStep1Handler handler;
    /**
     * Local path of the picked photo, null until the picker returns one; whether it is set decides
     * between uploading and skipping on Next.
     */
    private String imageUri;
    /**
     * Last reply from the prepare request, null until the first success; Next treats null the same
     * as a record with no stored certificate.
     */
    private RecordBean mRecordBean;
    /**
     * Request body for /record/update, and the same object is handed on to step two.
     */
    private UpdateRecordBean updateRecordBean;
    private OrderDetailBean orderDetail;
    /**
     * Starts true so the first onResume loads the record; it is cleared after a successful pick
     * and set again when the picker is opened.
     */
    private boolean shouldResume = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sl_step1;
    }

    @Override
    protected void initView() {
        FrameLayout flStep1 = (FrameLayout) findViewById(R.id.fl_step1);
        // The frame is 4/5 of the window width with a 4:3 aspect; a 1080 px window gives 1080*4/5
        // = 864 wide and 864*3/4 = 648 high.
        int width = DeviceUtil.getWindowWidth(this) * 4 / 5;
        int height = width * 3 / 4;
        flStep1.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        ivStep1 = (ImageView) findViewById(R.id.iv_sl_step1);
        findViewById(R.id.btn_next).setOnClickListener(this);
        ivStep1.setOnClickListener(this);

        // The handler only holds the activity weakly, so a reply arriving after the activity is
        // gone does not keep it alive.
        handler = new SlStep1Handler(new WeakReference<>(this));
    }

    @Override
    protected void initIntentData() {
        mOrderId = getIntent().getStringExtra(CommonConstanse.ORDER_ID);
        orderDetail = (OrderDetailBean) getIntent().getSerializableExtra(CommonConstanse.ORDER_DETAIL);
    }


    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // At this point updateRecordBean holds only the orderId; the certificate field is set
        // later, and only if a new photo is uploaded.
        updateRecordBean = new UpdateRecordBean();
        updateRecordBean.setOrderId(mOrderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pick this is false, so returning from the picker does not refetch and overwrite
        // the local preview with the server image.
        if (shouldResume) {
            getRecordPrepare();
        }
    }

    /**
     * Shows the progress dialog and fetches the record; the dialog closes when the stored image
     * finishes, fails or is cancelled, or at once when the record has no certificate URL.
     */
    private void getRecordPrepare() {

        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        // The map key matches the {orderId} placeholder in the request path.
        map.put("orderId", mOrderId);

        VolleyUtils.requestString("/record/prepare/{orderId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                // Keeps the reply so that onClick can tell whether the server already has a
                // certificate photo.
                mRecordBean = new Gson().fromJson(json, RecordBean.class);
                if (!TextUtils.isEmpty(mRecordBean.getCertificatePractice())) {
                    imageLoader.displayImage(mRecordBean.getCertificatePractice(), ivStep1, new ImageLoadingListener() {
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
                } else {
                    dismissProgressDialog();
                }
            }
        }, map);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_sl_step1) {
            choosePhoto();
        } else if (id == R.id.btn_next) {
            // A picked photo always wins and is uploaded; with no pick, Next proceeds only if the
            // server record already has a certificate, otherwise a toast asks for a photo.
            if (TextUtils.isEmpty(imageUri)) {
                if (null == mRecordBean || TextUtils.isEmpty(mRecordBean.getCertificatePractice())) {
                    ToastUtil.showTextToastCenterShort("请选择销售人员执业证原件照片");
                } else {
                    jumpNext();
                }
            } else {
                uploadImage();
            }
        }
    }

    private void choosePhoto() {
        // Set here so that a cancelled pick leaves it true and the next onResume reloads the
        // record.
        shouldResume = true;
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        PhotoPickerIntent.setPhotoCount(intent, 1);
        PhotoPickerIntent.setShowCamera(intent, true);
        PhotoPickerIntent.setFinishAfterPhoto(intent, true);
        // CHOOSE_PHOTO is the request code that onActivityResult checks for.
        startActivityForResult(intent, CommonConstanse.CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == CommonConstanse.CHOOSE_PHOTO) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // The picker was limited to one photo, so the first entry is the only one.
                imageUri = photos.get(0);
                ImageLoader.getInstance().displayImage("file://" + imageUri, ivStep1);
                shouldResume = false;
            }
        }
    }

    /**
     * Checks that the picked file still exists, shows the progress dialog with an uploading
     * message, and runs the upload off the main thread; the result reaches SlStep1Handler as what
     * 1 with the reply string or what 2 on IOException.
     */
    private synchronized void uploadImage() {

        if (imageUri == null || !new File(imageUri).exists()) {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
            return;
        }
        // The dialog is created here if the base class has not made one yet, so show() never runs
        // on null.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        DialogUtils.setMessage(progressDialog, "上传中...");
        progressDialog.show();

        // VolleyUtils.uploadImage returns its reply directly, so it runs on its own thread and
        // hands the reply back through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = VolleyUtils.uploadImage("/file/uploadShuangLu", new File(imageUri), null, null);
                    Message message = handler.obtainMessage();
                    message.obj = path;
                    message.what = 1;
                    message.sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Posts updateRecordBean; on success the dialog is closed and step two starts, on error the
     * server message is shown in a dialog and the user stays here.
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
                DialogUtils.showDialogMessage(isInCurrentActivity, SlStep1Activity.this, error);
                dismissProgressDialog();
            }
        }, updateRecordBean);
    }

    /**
     * When reached by skipping the upload, the bean passed on still carries only the orderId.
     */
    private void jumpNext() {

        Intent intent = new Intent(this, SlStep2Activity.class);
        intent.putExtra(CommonConstanse.UPDATE_RECORE_BEAN, updateRecordBean);
        intent.putExtra(CommonConstanse.ORDER_DETAIL, orderDetail);
        startActivity(intent);
    }

    /**
     * Handles upload results on the main thread: what 2 means the upload threw, what 1 carries the
     * server reply, which must hold success equal to "true" and a result.fileNo before the record
     * is updated.
     */
    private static class SlStep1Handler extends Handler {

        private final WeakReference<SlStep1Activity> weakReference;

        public SlStep1Handler(WeakReference<SlStep1Activity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SlStep1Activity activity = weakReference.get();
            // A cleared reference means the activity has been destroyed, so the result is dropped.
            if (activity == null) {
                return;
            }
            if (msg.what == 2) {
                activity.dismissProgressDialog();
                ToastUtil.showTextToastCenterShort("上传错误，请重试");
            } else if (msg.what == 1) {
                String json = (String) msg.obj;
                try {
                    JSONObject jo = new JSONObject(json);
                    // Any reply without success "true", or any parse error below, closes the
                    // dialog and shows the same retry toast as a thrown upload.
                    if ("true".equals(jo.getString("success"))) {
                        String fileNo = jo.getJSONObject("result").getString("fileNo");
                        activity.updateRecordBean.setCertificatePractice(fileNo);
                        // The dialog stays open here; updateRecord closes it when the update
                        // request ends.
                        activity.updateRecord();
                    } else {
                        activity.dismissProgressDialog();
                        ToastUtil.showTextToastCenterShort("上传错误，请重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.dismissProgressDialog();
                    ToastUtil.showTextToastCenterShort("上传错误，请重试");
                }
            }
        }
    }
}
