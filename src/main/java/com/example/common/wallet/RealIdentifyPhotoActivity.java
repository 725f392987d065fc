/*
 * Lets the user capture or pick one photo, uploads it on a background thread, and stores the
 * server's file number in the upload bean before the flow moves on. initIntentData reads the
 * "uploadBean" and "auth_add" extras. The click handler starts a camera or picker activity,
 * onActivityResult passes the returned path to uploadImage, and MyHandler applies the JSON
 * response on the main thread. Commit is blocked until the bareheaded photo field is non-empty. It
 * then either forwards the bean to the next step, or, when no step follows "7", posts the bean to
 * the server and returns to a home screen.
 */
package com.example.common.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.common.R;
import com.example.common.bean.AuthStatusBean;
import com.example.common.bean.IdentifyUploadBean;
import com.example.common.utils.FzbxRouter;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.definelibrary.sweetcamera.HeaderCameraActivity;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealIdentifyPhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Carried across steps: it is taken from the intent or created empty, and it later receives
     * the uploaded file number.
     */
    private IdentifyUploadBean uploadBean;
    /**
     * Null unless the "auth_add" extra was sent. When present, it decides the next step and the
     * button label.
     */
    private AuthStatusBean authStatusBeanAdd;


    private ImageView ivPickImage;
    private Button btnCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_identify_photo;
    }

    @Override
    protected void initView() {
        ivPickImage = (ImageView) findViewById(R.id.iv_pick_image);
        findViewById(R.id.btn_upload_pick_img).setOnClickListener(this);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The button is relabelled only when the last entry of the step list is "7". For example,
        // the list ["3","7"] has size 2 and its last entry is "7", so the label changes. An empty
        // list leaves the label unchanged.
        if (authStatusBeanAdd != null) {
            List<String> list = authStatusBeanAdd.getAuthStepList();
            int size = list.size();
            if (size > 0 && "7".equals(list.get(size - 1))) {
                btnCommit.setText("提交");
            }
        }
    }

    @Override
    protected void initIntentData() {
        uploadBean = (IdentifyUploadBean) getIntent().getSerializableExtra("uploadBean");
        // A missing extra yields a fresh bean, so the commit check reaches the photo test instead
        // of the unknown-error toast.
        if (uploadBean == null) {
            uploadBean = new IdentifyUploadBean();
        }
        authStatusBeanAdd = (AuthStatusBean) getIntent().getSerializableExtra("auth_add");

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_upload_pick_img) {
            // The camera screen is used only when FzbxRouter reports the package in its
            // NEW_CAMERA_APP list. Request code 1001 means a camera result, read from
            // "CameraBitmapPath", and 1000 means a picker result, read from "SELECTED_PHOTOS".
            if (FzbxRouter.packageExistIdInList(RealIdentifyPhotoActivity.this, FzbxRouter.NEW_CAMERA_APP)) {
                startActivityForResult(new Intent(this, HeaderCameraActivity.class).putExtra("showBitmap", true), 1001);
            } else {
                Intent intentFront = new Intent(this, PhotoPickerActivity.class);
                // Limits the picker to one photo, closes it after that photo, and offers the
                // camera inside the picker.
                PhotoPickerIntent.setPhotoCount(intentFront, 1);
                PhotoPickerIntent.setFinishAfterPhoto(intentFront, true);
                PhotoPickerIntent.setShowCamera(intentFront, true);
                startActivityForResult(intentFront, 1000);
            }
        } else if (id == R.id.btn_commit) {
            if (uploadBean == null) {
                ToastUtil.showTextToastCenterShort("未知错误，请返回重试");
            } else if (TextUtils.isEmpty(uploadBean.getBareheadedPhoto())) {
                ToastUtil.showTextToastCenterShort("请上传免冠证件照");
            } else {
                Intent intent = new Intent(this, RealIdentifyStep3Activity.class);
                // Without the auth bean the flow always goes to RealIdentifyStep3Activity. With
                // it, the step after "7" chooses the target intent, and an empty next step ends
                // the flow by saving instead.
                if (authStatusBeanAdd != null) {
                    String nextStep = authStatusBeanAdd.getNextStep("7");
                    if (TextUtils.isEmpty(nextStep)) {
                        saveAddMsg();
                        return;
                    } else {
                        intent = authStatusBeanAdd.getNextStepIntent(context, getIntent().getStringExtra("FROM"), nextStep);
                    }
                }
                // Both the bean and the original FROM value are passed on, so later steps see the
                // same data.
                startActivity(intent.putExtra("uploadBean", uploadBean)
                        .putExtra("FROM",getIntent().getStringExtra("FROM")));
            }
        }
    }

    private void saveAddMsg() {
        // Sends uploadBean to "/user/updateUserAuth". On success, a FROM of "Apply" goes through
        // FzbxRouter.jump2WithOut, and any other value starts a home activity named from the
        // running package, with CLEAR_TOP set.
        VolleyUtils.requestString(btnCommit, progressDialog, "/user/updateUserAuth",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        if ("Apply".equals(getIntent().getStringExtra("FROM"))){
                            FzbxRouter.jump2WithOut(context,true);
                        }else {
                            // One specific package uses a HomeNewActivity class and every other
                            // package uses MainActivity; both receive FROM "userInfo".
                            if ("com.alvalia.rb".equals(getPackageName())){
                                Intent intent = new Intent();
                                intent.setClassName(getPackageName(), getPackageName() + ".HomeNewActivity");
                                intent.putExtra("FROM", "userInfo");
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent();
                                intent.setClassName(getPackageName(), getPackageName() + ".MainActivity");
                                intent.putExtra("FROM", "userInfo");
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                    }
                }, uploadBean);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isInCurrentActivity = true;
        // Cancelled results and results without data are ignored without any message.
        if (resultCode == RESULT_OK && data != null) {

            if (requestCode == 1000) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Only the first selected path is uploaded.
                if (photos.size() > 0) uploadImage(photos.get(0));
            } else if (requestCode == 1001) {
                String vehiclePhoto = data.getStringExtra("CameraBitmapPath");
                uploadImage(vehiclePhoto);
            }
        }
    }

    private void uploadImage(final String url) {
        // A null path or a missing file shows a toast and uploads nothing.
        if (url != null && new File(url).exists()) {
            // A new handler is created for each upload, here on the main thread, so its messages
            // and posted runnables run there and the worker thread never touches views directly.
            myHandler = new MyHandler(this);
            showProgressDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs the blocking upload off the main thread; the raw response string
                        // travels in msg.obj for MyHandler to parse.
                        String result = VolleyUtils.uploadImage("/file/upload", new File(url), null,true);
                        Message message = myHandler.obtainMessage();
                        message.obj = result;
                        message.sendToTarget();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On an IOException no message is sent, so handleMessage is skipped. The
                        // posted runnable closes the dialog and shows a retry toast instead.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                ToastUtil.showTextToastCenterShort("上传失败，请重试");
                            }
                        });
                    }
                }
            }).start();
        } else {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
        }
    }

    private MyHandler myHandler;
    /**
     * Static and holding only a weak reference, so a pending message does not keep the activity
     * alive. If the activity has already been collected, the response is dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<RealIdentifyPhotoActivity> activityWeakReference;
        MyHandler(RealIdentifyPhotoActivity act){
            activityWeakReference = new WeakReference<RealIdentifyPhotoActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RealIdentifyPhotoActivity act = activityWeakReference.get();
            if (act != null) {
                super.handleMessage(msg);
                act.dismissProgressDialog();
                String uploadResult = (String) msg.obj;
                try {
                    JSONObject jo = new JSONObject(uploadResult);
                    // Success requires the "success" value to read "true". Then result.fileNo goes
                    // into the bean and result.fileUrl is shown in the preview; otherwise the
                    // server's "message" is shown as a toast. A malformed body falls into the
                    // catch and shows the retry toast.
                    if ("true".equals(jo.getString("success"))) {
                        act.uploadBean.setBareheadedPhoto(jo.getJSONObject("result").getString("fileNo"));
                        act.imageLoader.displayImage(jo.getJSONObject("result").getString("fileUrl"), act.ivPickImage);
                    } else {
                        ToastUtil.showTextToastCenterShort(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showTextToastCenterShort("上传失败，请重试");
                }
            }
        }
    }
}
