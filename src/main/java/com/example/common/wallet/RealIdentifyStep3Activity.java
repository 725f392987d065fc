/*
 * Third step of an identity-verification flow: the user picks one photo, which is uploaded and
 * must succeed before moving on. A picker result reaches uploadImage, which uploads on a
 * background thread and passes the JSON reply to MyHandler on the main thread. A successful reply
 * stores the file number in the shared uploadBean and previews the image. Commit then either
 * forwards uploadBean and the FROM extra to the next step, or, when authStatusBeanAdd reports no
 * step after "4", saves uploadBean to the server and returns to a home screen.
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
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealIdentifyStep3Activity extends BaseActivity implements View.OnClickListener {

    private ImageView ivPickImage;
    private Button btnCommit;
    /**
     * Request data carried from step to step; initIntentData guarantees it is non-null by creating
     * an empty one when the extra is missing.
     */
    private IdentifyUploadBean uploadBean;
    private MyHandler myHandler;
    /**
     * Optional step configuration; when present, its step list decides the button label and which
     * screen follows this one.
     */
    private AuthStatusBean authStatusBeanAdd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_identify_step3;
    }

    @Override
    protected void initIntentData() {
        uploadBean = (IdentifyUploadBean) getIntent().getSerializableExtra("uploadBean");
        if (uploadBean == null) {
            uploadBean = new IdentifyUploadBean();
        }
        authStatusBeanAdd = (AuthStatusBean) getIntent().getSerializableExtra("auth_add");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        ivPickImage = (ImageView) findViewById(R.id.iv_pick_image);
        findViewById(R.id.btn_upload_pick_img).setOnClickListener(this);

        btnCommit = (Button) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Only the last entry of the step list matters: for a list of "2", "3", "4", size is 3 and
        // entry 2 is "4", so this step is the final one and the button is relabeled for
        // submission.
        if (authStatusBeanAdd != null) {
            List<String> list = authStatusBeanAdd.getAuthStepList();
            int size = list.size();
            if (size > 0) {
                String s = list.get(size - 1);
                if ("4".equals(s)) {
                    btnCommit.setText("提交");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_upload_pick_img) {
            // The picker is limited to one photo, closes after a photo is taken and offers the
            // camera; onActivityResult handles any OK result the same way whatever its request
            // code.
            final Intent intentFront = new Intent(this, PhotoPickerActivity.class);
            PhotoPickerIntent.setPhotoCount(intentFront, 1);
            PhotoPickerIntent.setFinishAfterPhoto(intentFront, true);
            PhotoPickerIntent.setShowCamera(intentFront, true);
            startActivityForResult(intentFront, 1000);
        } else if (id == R.id.btn_commit) {
            if (uploadBean == null) {
                ToastUtil.showTextToastCenterShort("未知错误，请返回重试");
            } else {
                // The file number is set only by MyHandler after a successful upload, so commit
                // stays blocked until the photo is on the server.
                if (TextUtils.isEmpty(uploadBean.getIdCardCheck())) {
                    ToastUtil.showTextToastCenterShort("请上传手持照片");
                } else {
                    // Step 4 is the default target and is replaced whenever authStatusBeanAdd is
                    // present.
                    Intent intent = new Intent(this, RealIdentifyStep4Activity.class);
                    if (authStatusBeanAdd != null) {
                        String nextStep = authStatusBeanAdd.getNextStep("4");
                        // An empty next step means "4" ends the configured flow, so the data is
                        // saved here instead of opening another screen.
                        if (TextUtils.isEmpty(nextStep)) {
                            saveAddMsg();
                            return;
                        } else {
                            intent = authStatusBeanAdd.getNextStepIntent(context, getIntent().getStringExtra("FROM"), nextStep);
                        }
                    }
                    // FROM is forwarded unchanged so later steps and saveAddMsg can branch on
                    // where the flow began.
                    startActivity(intent.putExtra("uploadBean", uploadBean)
                            .putExtra("FROM", getIntent().getStringExtra("FROM")));

                }

            }
        }
    }

    private void saveAddMsg() {
        // Sends uploadBean to the auth update endpoint, handing the button and progress dialog to
        // the helper; only the success path is handled here.
        VolleyUtils.requestString(btnCommit, progressDialog, "/user/updateUserAuth", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // An "Apply" origin returns through the router; otherwise the target class name is
                // built from the package name, and CLEAR_TOP brings an existing instance forward
                // and finishes the activities above it.
                if ("Apply".equals(getIntent().getStringExtra("FROM"))) {
                    FzbxRouter.jump2WithOut(context,true);
                } else {
                    if ("com.alvalia.rb".equals(getPackageName())) {
                        Intent intent2 = new Intent();
                        intent2.setClassName(getPackageName(), getPackageName() + ".HomeNewActivity");
                        intent2.putExtra("FROM", "userInfo");
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent2);//跳转
                    } else {
                        Intent intent2 = new Intent();
                        intent2.setClassName(getPackageName(), getPackageName() + ".MainActivity");
                        intent2.putExtra("FROM", "userInfo");
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent2);//跳转
                    }
                }
            }
        }, uploadBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used; a cancelled picker or missing data does nothing.
        if (resultCode == RESULT_OK && data != null) {
            List<String> strings = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (strings.size() > 0) {
                String url = strings.get(0);
                uploadImage(url);
            }
        }
    }

    private void uploadImage(final String url) {
        // The local file is checked before any thread or dialog is started, so a bad path only
        // shows a toast.
        if (url != null && new File(url).exists()) {
            // Created here on the main thread, so handleMessage and the posted failure runnable
            // both run where UI can be touched.
            myHandler = new MyHandler(this);
            showProgressDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocking upload that returns the raw response string, which becomes the
                        // message object.
                        String result = VolleyUtils.uploadImage("/file/upload", new File(url), null);
                        Message message = myHandler.obtainMessage();
                        message.obj = result;
                        message.sendToTarget();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The failure path posts a runnable instead of a message, so handleMessage
                        // never runs and the dialog is closed here.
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

    /**
     * Static with a weak reference so a pending upload does not keep a finished activity alive; if
     * the activity is gone, the result is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RealIdentifyStep3Activity> activityWeakReference;

        MyHandler(RealIdentifyStep3Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final RealIdentifyStep3Activity activity = activityWeakReference.get();
            if (activity != null) {
                super.handleMessage(msg);
                activity.dismissProgressDialog();

                // The reply is expected to have a success field that reads as "true", and a result
                // object holding fileNo and fileUrl.
                String uploadResult = (String) msg.obj;
                JSONObject jo;
                try {
                    jo = new JSONObject(uploadResult);
                    if ("true".equals(jo.getString("success"))) {
                        // fileNo satisfies the commit check; fileUrl is used only for the preview.
                        activity.uploadBean.setIdCardCheck(jo.getJSONObject("result").getString("fileNo"));
                        activity.imageLoader.displayImage(jo.getJSONObject("result").getString("fileUrl"), activity.ivPickImage);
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
