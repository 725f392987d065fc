/*
 * Runs the video step of a multi-step identity check. It fetches a random code from the server and
 * shows it, asks for camera and microphone permission, then lets the user record a video (or,
 * under one package name, pick one from storage) and shows its thumbnail. The chosen path lives in
 * filename, which only onActivityResult sets. Commit uploads that file on a background thread, and
 * MyHandler carries the response back to the main thread. On success the returned file number and
 * the shown code go into uploadBean, and control moves to step five, to the next step named by
 * authStatusBeanAdd, or, when none is left, to a final save through saveAddMsg.
 */
package com.example.common.wallet;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.AuthStatusBean;
import com.example.common.bean.IdentifyUploadBean;
import com.example.common.utils.FzbxRouter;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.renmeza.definelibrary.dialog.IosStyleMessageDialog;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.definelibrary.utils.PermissionsUtils;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FileUtil;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations.CaptureQuality;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations.CaptureResolution;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealIdentifyStep4Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell a camera recording apart from a file-picker
     * selection.
     */
    private static final int TAKE_VIDEO = 1000;
    private static final int LOCAL_VIDEO = 1001;

    private ImageView ivTakeVideo;
    private Button btnTakeVideo;
    /**
     * Absolute path of the current video; while it is null or empty, commit shows a toast instead
     * of uploading.
     */
    private String filename;
    /**
     * Used only for the capture log line; updateStatusAndThumbnail substitutes a default text
     * while it is null.
     */
    private String statusMessage;
    private TextView tvRandomCode;
    private Button btnCommit;
    /**
     * Holds data gathered by earlier steps; it is forwarded as the "uploadBean" extra to whichever
     * screen follows the upload.
     */
    private IdentifyUploadBean uploadBean;
    private String fileNo;
    private MyHandler myHandler;
    private String fromPage;
    /**
     * Optional; when present it decides the commit button label and which screen follows a
     * successful upload.
     */
    private AuthStatusBean authStatusBeanAdd;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_identify_step4;
    }

    @Override
    protected void initView() {
        ivTakeVideo = findViewById(R.id.iv_take_video);
        int windowWidth = DeviceUtil.getWindowWidth(this);
        // The preview is sized to a 7:6 ratio with integer division, e.g. a 1080 px wide window
        // gives 1080*6/7 = 925 px of height.
        int height = windowWidth * 6 / 7;
        tvRandomCode = findViewById(R.id.tv_random_code);
        ivTakeVideo.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, height));
        btnTakeVideo = findViewById(R.id.btn_take_video);
        btnCommit = findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
        btnTakeVideo.setOnClickListener(this);
        ivTakeVideo.setOnClickListener(this);
    }

    @Override
    protected void initIntentData() {
        // Falls back to an empty bean so later steps can write the video id and code into it
        // without a null check.
        uploadBean = (IdentifyUploadBean) getIntent().getSerializableExtra("uploadBean");
        if (uploadBean == null) {
            uploadBean = new IdentifyUploadBean();
        }
        fromPage = getIntent().getStringExtra("FROM");
        authStatusBeanAdd = (AuthStatusBean) getIntent().getSerializableExtra("auth_add");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        if (authStatusBeanAdd != null) {
            List<String> authStepList = authStatusBeanAdd.getAuthStepList();
            int size = authStepList.size();
            // When the last entry of the auth step list is "5", the button is relabelled as a
            // submit; an empty list leaves the layout's label.
            if (size > 0 && "5".equals(authStepList.get(size - 1))) {
                btnCommit.setText("提交");
            }
        }
        // The code is requested each time initData runs; its text is later shown to the capture
        // screen and stored as the video code.
        getCode();
        String[] neededPermission = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};
        PermissionsUtils.showSystemSetting = true;
        PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {

            }

            @Override
            public void forbitPermissons() {
            }

            @Override
            public void dealRefusedNotify(IosNotifyDialog d, List<Integer> resultList) {

                final StringBuilder msg = new StringBuilder();
                // Each entry of resultList is an index into neededPermission, so a list of [1]
                // gives "1、" followed by the microphone message.
                for (int i = 0; i < resultList.size(); i++) {
                    msg.append(i + 1).append("、");
                    String permission = neededPermission[resultList.get(i)];
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            msg.append("您未打开相机权限，将会导致无法视频；\n");
                            break;
                        case Manifest.permission.RECORD_AUDIO:
                            msg.append("您未打开录音权限，将会导致无法录音；\n");
                            break;
                        default:
                            break;
                    }
                }
                d.setMessage(msg.toString());
            }
        };
        PermissionsUtils.getInstance().chekPermissions(this, neededPermission, permissionsResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to PermissionsUtils, through which the check in initData was
        // started.
        PermissionsUtils.getInstance().onRequestPermissionsResult(RealIdentifyStep4Activity.this, requestCode,
                permissions, grantResults);
    }

    private void getCode() {
        //获取验证码
        VolleyUtils.requestString(btnTakeVideo, progressDialog, "/user/random", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                EditUtils.setText(tvRandomCode, response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) {
            if (TextUtils.isEmpty(filename)) {
                ToastUtil.showTextToastCenterShort("请录制视频");
            } else {
                uploadVideo();
            }
        } else if (id == R.id.iv_take_video) {
            playVideo();
        } else if (id == R.id.btn_take_video) {
            // Only under this one package name does the user get a choice between camera and
            // gallery; every other package goes straight to recording.
            if (TextUtils.equals("com.alvalia.lcb", getPackageName())) {
                List<AttributeBean> list = new ArrayList<>();
                list.add(new AttributeBean("0", "相机拍摄视频"));
                list.add(new AttributeBean("1", "从相册选取视频"));
                ListDialog listDialog = new ListDialog(RealIdentifyStep4Activity.this);
                listDialog.setData(list);
                listDialog.setOnListDialogItemClickListener(null, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        // Position 0 records and 1 picks from storage; any other position does
                        // nothing.
                        switch (position) {
                            case 0:
                                jump2TakeVideo();
                                break;
                            case 1:
                                chooseLocalVideo();
                                break;
                        }
                    }
                });
                listDialog.show();
            } else {
                jump2TakeVideo();
            }
        }
    }

    private void chooseLocalVideo() {
        Intent intent = new Intent(this, FilePickerActivity.class);
        // The picker shows videos only, with no capture inside it, one selection at most and
        // zero-size files hidden; onActivityResult accepts the result only when exactly one file
        // comes back.
        Configurations configurations = new Configurations.Builder()
                .setCheckPermission(true)
                .setShowImages(false)
                .setShowVideos(true)
                .enableImageCapture(false)
                .enableVideoCapture(false)
                .setMaxSelection(1)
                .setSkipZeroSizeFiles(true)
                .build();
        intent.putExtra(FilePickerActivity.CONFIGS, configurations);
        startActivityForResult(intent, LOCAL_VIDEO);
    }


    private void jump2TakeVideo() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), getString(R.string.app_name));
        // The folder is named after the app under the public Movies directory; if it is missing
        // and cannot be made, the method returns without starting capture.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {//创建存放视频的目录，存在则不创建 创建失败则报错
            LogUtil.d("failed to create directory");
            return;
        } else {
            // The name has the form VID_yyyyMMdd_HHmmss.mp4 in local time, so two recordings
            // started in the same second get the same path.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String timeStamp = sdf.format(new Date());
            String fileName = "VID_" + timeStamp;
            String suffix = ".mp4";
            CaptureConfiguration captureConfiguration = createCaptureConfiguration();
            String cameraVideoFilename = mediaStorageDir + File.separator + fileName + suffix;
            Intent intent = new Intent(this, VideoCaptureActivity.class);
            // The output-name key is the same one onActivityResult reads back to learn the
            // recorded path; the facing flag is passed as true.
            intent.putExtra("com.jmolsmobile.extracaptureconfiguration", captureConfiguration);//传视频的设置
            intent.putExtra("com.jmolsmobile.extraoutputfilename", cameraVideoFilename);//传视频的输出地
            intent.putExtra("com.jmolsmobile.extracamerafacing", true);

            // The code text reaches the capture screen only when the FzbxRouter check against
            // NEW_CAMERA_APP passes.
            if (FzbxRouter.packageExistIdInList(this, FzbxRouter.NEW_CAMERA_APP)) {
                intent.putExtra("content", tvRandomCode.getText().toString().trim());//传验证码
            }

            startActivityForResult(intent, TAKE_VIDEO);
        }
    }

    private void uploadVideo() {
        // A new handler per upload, built on the main thread so its messages are handled there; it
        // keeps only a weak reference to this activity.
        myHandler = new MyHandler(this);
        showProgressDialog();
        // The upload runs off the main thread because VolleyUtils.uploadVideo returns the response
        // body directly; what=1 carries that body, and what=2 signals an IOException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String uploadVideo = VolleyUtils.uploadVideo("/file/uploadvideo", new File(filename));
                    Message message = myHandler.obtainMessage();
                    message.obj = uploadVideo;
                    message.what = 1;
                    message.sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(2);
                }

            }
        }).start();
    }


    /**
     * 点击缩略图播放视频
     */
    public void playVideo() {
        // Does nothing until a video exists; if no app can play the file, the exception is
        // swallowed and the tap has no effect.
        if (filename != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(filename)), "video/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    private CaptureConfiguration createCaptureConfiguration() {
        // Index 2 picks the last entry of each table, giving 480p at LOW quality, with recording
        // capped at 60 seconds.
        CaptureResolution resolution = getResolution(2);
        CaptureQuality quality = getQuality(2);
        long maxDuration = 60;
        CaptureConfiguration.Builder builder = new CaptureConfiguration.Builder(resolution, quality);
        builder.maxDuration((int) maxDuration);//最长时间
        builder.showRecordingTime();

        return builder.build();
    }

    private CaptureQuality getQuality(int selectedQuality) {
        // The index must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        CaptureQuality[] options = {CaptureQuality.HIGH, CaptureQuality.MEDIUM, CaptureQuality.LOW};
        return options[selectedQuality];
    }

    private CaptureResolution getResolution(int selectedResolution) {
        CaptureResolution[] options = {CaptureResolution.RES_1080P,
                CaptureResolution.RES_720P,
                CaptureResolution.RES_480P};
        return options[selectedResolution];
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TAKE_VIDEO) {
            if (resultCode == RESULT_OK) {
                // Reads back the path under the same extra key that jump2TakeVideo sent.
                filename = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
                double averagedb = data.getDoubleExtra("com.jmolsmobile.averagedb", 0.0);
                if (TextUtils.equals(getPackageName(), "com.alvalia.lcb")) {
                    // Under that package an average level below 10.0, or a missing extra that
                    // defaults to 0.0, shows a re-record prompt, but filename is still kept and
                    // can be committed.
                    if (averagedb < 10.0) {
                        IosStyleMessageDialog dialog = new IosStyleMessageDialog(this);
                        dialog.setContent("检测到朗读音量过小，请重新录制");
                        dialog.show();
                    }
                }

                statusMessage = String.format(getString(R.string.status_capturesuccess), filename);
            } else if (resultCode == RESULT_CANCELED) {
                filename = null;
                statusMessage = getString(R.string.status_capturecancelled);
            } else if (resultCode == VideoCaptureActivity.RESULT_ERROR) {
                filename = null;
                statusMessage = getString(R.string.status_capturefailed);
            }
        } else if (requestCode == LOCAL_VIDEO) {
            // A cancelled picker leaves the previous filename in place.
            if (resultCode == RESULT_OK) {
                ArrayList<MediaFile> files = data.getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES);
                if (files != null && files.size() == 1) {
                    MediaFile mediaFile = files.get(0);
                    filename = mediaFile.getPath();
                    statusMessage = String.format(getString(R.string.status_choose_video_success), filename);
                } else {
                    filename = null;
                    statusMessage = getString(R.string.status_choose_video_fail);
                }

            }
        }

        // Runs for every request code, so the preview is redrawn even when the result changed
        // nothing.
        updateStatusAndThumbnail();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新状态和缩略图
     */
    private void updateStatusAndThumbnail() {
        // statusMessage is never reset, so the default text only appears before the first result
        // arrives.
        if (statusMessage == null) {
            statusMessage = getString(R.string.status_nocapture);
        }
        LogUtil.d("CAPTURE", statusMessage);

        Bitmap thumbnail = getThumbnail();
        if (thumbnail != null) {
            ivTakeVideo.setImageBitmap(thumbnail);
        } else {
            ivTakeVideo.setImageResource(R.mipmap.icon_take_video);
        }
    }

    private Bitmap getThumbnail() {
        // When filename is null or no frame can be read, this returns null and the caller shows
        // the placeholder icon.
        return filename == null ? null : ThumbnailUtils.createVideoThumbnail(filename, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
    }

    /**
     * Builds a timestamped .mp4 path under Movies/CameraDemo without creating the file itself;
     * returns null when there is no SD card or the folder cannot be made.
     */
    private File createMediaFile()
            throws IOException {
        if (!FileUtil.isHaveSDCard()) { // 判断有无SD卡
            return null;
        }
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), "CameraDemo");

        /* Create the storage directory if it does not exist */
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                LogUtil.d("failed to create directory");
                return null;
            }
        }

        /* Create a media file name */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = sdf.format(new Date());
        String fileName = "VID_" + timeStamp;
        String suffix = ".mp4";

        File mediaFile = new File(mediaStorageDir + File.separator + fileName + suffix);

        return mediaFile;
    }


    /**
     * A static class with a weak reference, so a pending upload result does not keep a closed
     * activity alive; if the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<RealIdentifyStep4Activity> activityWeakReference;

        MyHandler(RealIdentifyStep4Activity act) {
            activityWeakReference = new WeakReference<>(act);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RealIdentifyStep4Activity act = activityWeakReference.get();
            if (act != null) {
                // The progress dialog is dismissed first, so it closes on every outcome, success
                // or failure.
                act.dismissProgressDialog();
                if (msg.what != 1) {
                    ToastUtil.showTextToastCenterShort("上传错误，请重试");
                    return;
                }
                String uploadResult = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(uploadResult);
                    String code = jsonObject.getString("code");
                    // Expects a body like {"code":"success","result":{"fileNo":...}}; any other
                    // code, a missing key or malformed JSON ends in the retry toast.
                    if ("success".equals(code)) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        act.fileNo = result.getString("fileNo");
                        if (act.uploadBean == null) {
                            ToastUtil.showTextToastCenterShort("未知错误，请返回重试");
                            return;
                        }
                        act.uploadBean.setVedioId(act.fileNo);
                        act.uploadBean.setVedioCode(act.tvRandomCode.getText().toString().trim());
                        Intent intent = new Intent(act, RealIdentifyStep5Activity.class);
                        if (act.authStatusBeanAdd != null) {
                            // Asks which step follows step "5"; an empty answer means no further
                            // steps, so the data is saved and no new screen is opened here.
                            String nextStep = act.authStatusBeanAdd.getNextStep("5");
                            if (TextUtils.isEmpty(nextStep)) {
                                act.saveAddMsg();
                                return;
                            }
                            // The target screen is chosen by authStatusBeanAdd from the FROM extra
                            // and the next step; without authStatusBeanAdd the default is step
                            // five.
                            intent = act.authStatusBeanAdd.getNextStepIntent(act, act.getIntent().getStringExtra("FROM"), nextStep);
                        }
                        // Whichever screen was chosen receives the updated uploadBean and the
                        // original FROM value.
                        act.startActivity(intent.putExtra("uploadBean", act.uploadBean).putExtra("FROM", act.fromPage));
                        return;
                    }
                    ToastUtil.showTextToastCenterShort("上传错误，请重试");
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showTextToastCenterShort("上传错误，请重试");
                }

            }
        }
    }


    private void saveAddMsg() {
        // Sends uploadBean to the update endpoint; nothing further happens here unless the request
        // succeeds.
        VolleyUtils.requestString(btnCommit, progressDialog, "/user/updateUserAuth",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        Intent intent;
                        // When started from "Apply", FzbxRouter handles the return. Otherwise one
                        // package opens HomeNewActivity and all others open MainActivity, both
                        // named from the package and started with CLEAR_TOP and FROM set to
                        // "userInfo".
                        if ("Apply".equals(getIntent().getStringExtra("FROM"))) {
                            boolean isBackUserInfo = true;
                            FzbxRouter.jump2WithOut(context, isBackUserInfo);
                        } else if ("com.alvalia.rb".equals(getPackageName())) {
                            intent = new Intent();
                            intent.setClassName(getPackageName(), getPackageName() + ".HomeNewActivity");
                            intent.putExtra("FROM", "userInfo");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(intent);
                        } else {
                            intent = new Intent();
                            intent.setClassName(getPackageName(), getPackageName() + ".MainActivity");
                            intent.putExtra("FROM", "userInfo");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(intent);
                        }

                    }
                }, uploadBean);
    }

}
