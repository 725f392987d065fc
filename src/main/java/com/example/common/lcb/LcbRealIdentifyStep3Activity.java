/*
 * Third step of identity verification: the user picks one photo (camera allowed), and it is
 * uploaded on a background thread. MyHandler runs on the main thread, parses the JSON reply,
 * stores the returned fileNo in the upload bean's idCardCheck and shows the image from fileUrl.
 * The commit button proceeds to step 5 only once idCardCheck holds a value, so a successful upload
 * is required before moving on.
 */
package com.example.common.lcb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.common.R;
import com.example.common.bean.IdentifyUploadBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LcbRealIdentifyStep3Activity extends BaseActivity implements View.OnClickListener {

    private IdentifyUploadBean uploadBean;
    private ImageView ivPickImage;
    /**
     * Created anew in each uploadImage call before the worker thread starts; both the result
     * message and the failure runnable go through it.
     */
    private MyHandler myHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_identify_step3_lcb;
    }

    @Override
    protected void initView() {
        ivPickImage = (ImageView) findViewById(R.id.iv_pick_image);
        findViewById(R.id.btn_upload_pick_img).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    protected void initIntentData() {
        uploadBean = (IdentifyUploadBean) getIntent().getSerializableExtra("uploadBean");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_upload_pick_img) {
            Intent intentFront = new Intent(this, PhotoPickerActivity.class);
            PhotoPickerIntent.setPhotoCount(intentFront,1);
            PhotoPickerIntent.setFinishAfterPhoto(intentFront,true);
            PhotoPickerIntent.setShowCamera(intentFront,true);
            // onActivityResult does not check this request code; it relies on RESULT_OK and
            // non-null data alone.
            startActivityForResult(intentFront, 1000);
        } else if (id == R.id.btn_commit) {
            if(uploadBean == null){
                ToastUtil.showTextToastCenterShort("未知错误，请返回重试");
            }else if(TextUtils.isEmpty(uploadBean.getIdCardCheck())){
                ToastUtil.showTextToastCenterShort("请上传手持照片");
            }else{
                startActivity(new Intent(this,LcbRealIdentifyStep5Activity.class).putExtra("uploadBean",uploadBean)
                        .putExtra("FROM",getIntent().getStringExtra("FROM")));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The picker is limited to one photo, so only the first path is used; an empty list
            // does nothing.
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if(photos.size()>0){
                uploadImage(photos.get(0));
            }
        }
    }

    private void uploadImage(final String url) {
        // A null path or a file that no longer exists stops before the progress dialog is shown.
        if(url == null||!new File(url).exists()){
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
            return;
        }
        myHandler = new MyHandler(this);
        showProgressDialog();
        // The upload call returns its response string directly or throws IOException, so it runs
        // on its own thread and reports back through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = VolleyUtils.uploadImage("/file/upload", new File(url),null);
                    Message message = myHandler.obtainMessage();
                    message.obj = result;
                    message.sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showTextToastCenterShort("图片上传失败，请重试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep a closed screen
     * alive; if the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LcbRealIdentifyStep3Activity> activityWeakReference;

        MyHandler(LcbRealIdentifyStep3Activity act) {
            activityWeakReference = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LcbRealIdentifyStep3Activity act = activityWeakReference.get();
            if (act != null) {
                super.handleMessage(msg);
                act.dismissProgressDialog();
                String uploadResult = (String) msg.obj;
                try {
                    JSONObject jo = new JSONObject(uploadResult);
                    // The success field is compared as a string, which org.json yields as "true"
                    // for a JSON boolean; only then is fileNo saved, which is what lets commit
                    // proceed. Otherwise the server's message is shown, and malformed JSON or
                    // missing keys fall into the catch.
                    if ("true".equals(jo.getString("success"))) {
                        act.uploadBean.setIdCardCheck(jo.getJSONObject("result").getString("fileNo"));
                        act.imageLoader.displayImage(jo.getJSONObject("result").getString("fileUrl"), act.ivPickImage);
                    } else {
                        ToastUtil.showTextToastCenterShort(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showTextToastCenterShort("图片上传失败，请重试");
                }
            }
        }
    }
}
