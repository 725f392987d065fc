/*
 * Runs one step of a signing flow in which the user reads terms, records an audio clip, draws a
 * signature, ticks a confirmation box and submits. On each allowed resume it fetches preparation
 * data for the order and fills in the text, the checkbox label and any signature already on the
 * server. The next button checks the box and checks that audio and a signature exist either on the
 * server or locally. It then chains the work: a new recording is uploaded first, then a new
 * signature, each on a worker thread that hands its JSON reply to SlStep3Handler. The handler
 * stores each returned fileNo in updateRecordBean and starts the next link, and the record update
 * at the end opens SlStep4Activity.
 */
package com.example.common.shuanglu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.RecordBean;
import com.example.common.bean.UpdateRecordBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.popwindow.PaintPopwindow;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FileUtil;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SlStep3Activity extends BaseActivity implements View.OnClickListener {
    private TextView tvTiaokuan;
    private ImageView ivRecord;
    private CheckBox cbHasRead;
    private TextView tvPaint;
    private ImageView ivPaint;
    private Button btnNext;
    private MP3Recorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    /**
     * True means the next tap on the record icon starts recording. It is flipped only after a
     * recorder really started, or after a stop.
     */
    private boolean mStartRecording = true;
    /**
     * Toggled on each play tap, but onPlay releases any current player and starts playback again
     * whatever value it gets.
     */
    private boolean mStartPlaying = true;
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
    private String[] permissions = {Manifest.permission.RECORD_AUDIO};
    private UpdateRecordBean updateRecordBean;
    private RecordBean recordBean;
    private static final String LOG_TAG = "AudioRecordTest";
    /**
     * Path of the latest local recording, set by startRecording and read by local playback and by
     * the audio upload.
     */
    private static String mFileName = null;
    /**
     * Becomes true once a recording is stopped. From then on playback uses the local file and the
     * next button uploads it.
     */
    private boolean hasRecord = false;
    /**
     * Set only when a signature is confirmed in the popup. It makes the chain upload the bitmap
     * now shown in ivPaint.
     */
    private boolean hasSign = false;
    /**
     * onResume fetches the preparation data only while this is true.
     */
    private boolean shouldResume = true;
    private OrderDetailBean orderDetail;
    private SlStep3Handler handler;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO_PERMISSION:
                // An empty result array means the permission request was interrupted, and then the
                // flag and the activity are left as they are.
                if (grantResults.length > 0) {
                    boolean permissionToRecordAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Returning from the permission dialog resumes the activity again, and
                    // clearing the flag keeps that resume from fetching a second time. A denial
                    // closes the step, since recording needs the permission.
                    shouldResume = false;
                    if (!permissionToRecordAccepted) finish();

                }
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sl_step3;
    }

    @Override
    protected void initView() {
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        tvTiaokuan = (TextView) findViewById(R.id.tv_tiaokuan);
        ivRecord = (ImageView) findViewById(R.id.iv_record);
        cbHasRead = (CheckBox) findViewById(R.id.cb_has_read);
        tvPaint = (TextView) findViewById(R.id.tv_paint);
        ivPaint = (ImageView) findViewById(R.id.iv_paint);
        findViewById(R.id.iv_play).setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        tvPaint.setOnClickListener(this);
        ivPaint.setOnClickListener(this);
        tvPaint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sized once: setLayoutParams asks for another layout, which would call this again.
                tvPaint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The signature preview is a quarter of the window width by a quarter of 200dp. At
                // 1080px wide and density 3, that gives 270 x 150 px.
                int width = DeviceUtil.getWindowWidth(SlStep3Activity.this) / 4;
                int height = SociaxUIUtils.dip2px(SlStep3Activity.this, 200) / 4;
                ivPaint.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
        });
        // Asked on every creation. The answer arrives in onRequestPermissionsResult, after the
        // first onResume has already started the fetch.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_RECORD_AUDIO_PERMISSION);
        // The handler holds the activity only weakly, so messages from the upload threads do not
        // keep it alive.
        handler = new SlStep3Handler(new WeakReference<SlStep3Activity>(SlStep3Activity.this));
    }

    @Override
    protected void initIntentData() {
        // This value is replaced by the server's copy once the prepare request succeeds.
        recordBean = (RecordBean) getIntent().getSerializableExtra(CommonConstanse.RECORE_BEAN);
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
        // True on first start and again after jumpNext, so coming back from step 4 reloads the
        // data.
        if (shouldResume) {
            getRecordPrepare();
        }
    }

    /**
     * Reads the order id from updateRecordBean, so the intent must have supplied it before the
     * first resume.
     */
    private void getRecordPrepare() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", updateRecordBean.getOrderId());
        VolleyUtils.requestString("/record/prepare/{orderId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                recordBean = new Gson().fromJson(result, RecordBean.class);
                if (recordBean != null) {
                    EditUtils.setText(tvTiaokuan, recordBean.getReadText());
                    EditUtils.setText(cbHasRead, recordBean.getConfirmCondition());
                }
                // The box is ticked in advance only when the server already holds both a signature
                // and a recording.
                if (recordBean != null && !TextUtils.isEmpty(recordBean.getSign()) && !TextUtils.isEmpty(recordBean.getSoundRecording())) {
                    cbHasRead.setChecked(true);
                }
                // A server signature replaces the prompt text in the preview. hasSign stays false,
                // so it is not uploaded again.
                if (recordBean != null && !TextUtils.isEmpty(recordBean.getSign())) {
                    imageLoader.displayImage(recordBean.getSign(), ivPaint);
                    ivPaint.setVisibility(View.VISIBLE);
                    tvPaint.setVisibility(View.GONE);
                }
                dismissProgressDialog();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String result) {
                ToastUtil.showTextToastCenterShort(result);
                dismissProgressDialog();
            }
        }, map);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play) {//播放
            onPlay(mStartPlaying);
            mStartPlaying = !mStartPlaying;
        } else if (id == R.id.iv_record) {//录音
            // Recording is refused while a clip is playing.
            if (mPlayer != null && mPlayer.isPlaying()) {
                ToastUtil.showTextToastCenterShort("您正在播放，请播放完再录制");
                return;
            }
            onRecord(mStartRecording);
            // startRecording sets mRecorder to null on failure. Returning here leaves
            // mStartRecording true and the icon unchanged, so the next tap tries again.
            if (mStartRecording && mRecorder == null) {
                return;
            }
            // While recording, the icon shows the done image, which marks the next tap as a stop.
            if (mStartRecording) {
                ivRecord.setImageResource(R.mipmap.icon_record_done);
            } else {
                ivRecord.setImageResource(R.mipmap.icon_record);
            }
            mStartRecording = !mStartRecording;
        } else if (id == R.id.iv_paint || id == R.id.tv_paint) {//签名
            // The popup is anchored on btnNext. Its listener swaps the prompt text for the drawn
            // bitmap and marks the signature as new.
            final PaintPopwindow paintPop = new PaintPopwindow(this, btnNext);
            paintPop.setOnSureListener(new PaintPopwindow.OnSureListener() {
                @Override
                public void onSureListener(Bitmap bitmap) {
                    tvPaint.setVisibility(View.GONE);
                    ivPaint.setVisibility(View.VISIBLE);
                    ivPaint.setImageBitmap(bitmap);
                    hasSign = true;
                }
            });
        } else if (id == R.id.btn_next) {//下一步
            // Checks run in this order: confirmation box, audio, signature. Audio and signature
            // are each satisfied by a server value or by a local one.
            if (!cbHasRead.isChecked()) {
                ToastUtil.showTextToastCenterShort("请勾选" + recordBean.getConfirmCondition());
                return;
            }
            if (recordBean != null && TextUtils.isEmpty(recordBean.getSoundRecording()) && !hasRecord) {
                ToastUtil.showTextToastCenterShort("您还未录制语音");
                return;
            }
            if (recordBean != null && TextUtils.isEmpty(recordBean.getSign()) && hasSign == false) {
                ToastUtil.showTextToastCenterShort("请签名再提交");
                return;
            }
            // With both a new clip and a new signature, the calls run uploadAudio, handler what 1,
            // uploadSigh, handler what 2, updateRecord, then jumpNext. With neither new, the step
            // advances with no upload and no record update.
            if (hasRecord) {
                uploadAudio();
            } else if (hasSign) {
                uploadSigh();
            } else {
                jumpNext();
            }
        }
    }

    /**
     * 上传语音
     */
    private void uploadAudio() {
        showProgressDialog("上传中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread until the server answers. The reply text then goes
                    // to the handler tagged as what 1.
                    String result = VolleyUtils.uploadAudio("/file/uploadShuangLu", new File(mFileName));
                    // Errors from the upload end the chain with a message to the user.
                    Message msg = handler.obtainMessage();
                    msg.obj = result;
                    msg.what = 1;
                    msg.sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    postUploadFailed();
                }
            }
        }).start();
    }

    /**
     * 上传签名
     */
    private void uploadSigh() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The preview must hold a BitmapDrawable, which setImageBitmap in the popup
                // listener provides.
                Bitmap bitmap = ((BitmapDrawable) ivPaint.getDrawable()).getBitmap();
                try {
                    // The reply is tagged as what 2, so the handler stores it as the signature and
                    // then sends the record update.
                    String result = VolleyUtils.uploadImage("/file/uploadShuangLu", null, bitmap, null);
                    Message msg = handler.obtainMessage();
                    msg.obj = result;
                    msg.what = 2;
                    msg.sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    postUploadFailed();
                }
            }
        }).start();

    }

    /**
     * Posted through the handler because the worker threads that call this must not touch the
     * dialog or show the toast themselves.
     */
    private void postUploadFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                ToastUtil.showTextToastCenterShort("上传失败");
            }
        });
    }

    /**
     * Sends updateRecordBean with the fileNo values the handler stored. Success closes the dialog
     * and moves on, and an error shows the server text in a dialog.
     */
    private void updateRecord() {
        VolleyUtils.requestString("/record/update", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                jumpNext();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String result) {
                DialogUtils.showDialogMessage(isInCurrentActivity, SlStep3Activity.this, result);
                dismissProgressDialog();
            }
        }, updateRecordBean);
    }

    private void jumpNext() {
        // Reset so that returning from the next step triggers a fresh fetch in onResume.
        shouldResume = true;
        Intent intent = new Intent(this, SlStep4Activity.class);
        intent.putExtra(CommonConstanse.UPDATE_RECORE_BEAN, updateRecordBean);
        intent.putExtra(CommonConstanse.RECORE_BEAN, recordBean);
        intent.putExtra(CommonConstanse.ORDER_DETAIL, orderDetail);
        startActivity(intent);
    }

    /**
     * Called with mStartRecording, so taps alternate between starting and stopping.
     */
    private void onRecord(boolean start) {
        if (start) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    /**
     * Any existing player is released first, so only one player exists at a time and each tap
     * plays again from the start.
     */
    private void onPlay(boolean start) {
        if (mPlayer != null) {
            stopPlaying();
        }
        startPlaying();
    }

    /**
     * The server recording is played while there is no local one, and after that the local file is
     * played. If neither exists, the player is created but never started.
     */
    private void startPlaying() {
        mPlayer = new MediaPlayer();
        try {
            if (!hasRecord && recordBean != null && !TextUtils.isEmpty(recordBean.getSoundRecording())) {
                mPlayer.setDataSource(this, Uri.parse(recordBean.getSoundRecording()));
                mPlayer.prepare();
                mPlayer.start();
            } else if (hasRecord && !TextUtils.isEmpty(mFileName)) {
                mPlayer.setDataSource(mFileName);
                mPlayer.prepare();
                mPlayer.start();
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
        }
    }

    private void stopPlaying() {
        mPlayer.release();
        mPlayer = null;
    }

    private void startRecording() {
        mFileName = FileUtil.createFold("audio");
        // The name is the time in milliseconds followed by the order id. At 5000 ms with order id
        // 42, the file is 500042.mp3 in the audio folder.
        mFileName += File.separator + System.currentTimeMillis() + updateRecordBean.getOrderId() + ".mp3";
        mRecorder = new MP3Recorder(new File(mFileName));
        try {
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder = null;
            ToastUtil.showTextToastCenterShort("录音启动失败");
        }
    }

    /**
     * After a failed start mRecorder is null, so a stop tap does nothing and hasRecord stays
     * false.
     */
    private void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        mRecorder.stop();
        mRecorder = null;
        hasRecord = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing here stops playback when the screen is hidden. The next play tap builds a new
        // player.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running at destroy is stopped, but hasRecord is not set, since the
        // screen is going away.
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder = null;
        }
    }

    /**
     * A static class, so it keeps no hidden reference to the activity and reaches it only through
     * the weak reference.
     */
    private static class SlStep3Handler extends Handler {

        private final WeakReference<SlStep3Activity> weakReference;


        public SlStep3Handler(WeakReference<SlStep3Activity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final SlStep3Activity activity = weakReference.get();
            // msg.obj carries the raw response text from either upload thread.
            String result = (String) msg.obj;
            try {
                JSONObject convertObject = new JSONObject(result);
                // The success field is read as a string and compared with the text true.
                String isSuccess = convertObject.getString("success");
                if ("true".equals(isSuccess)) {
                    JSONObject resultObject = convertObject.getJSONObject("result");
                    String fileNo = resultObject.getString("fileNo");
                    // The uploads are chained. what 1 is the audio, whose fileNo is stored before
                    // the signature upload starts, or before the record update when no signature
                    // was drawn here. what 2 is the signature, whose fileNo is stored
                    // before the record update is sent. The progress dialog stays up across the
                    // whole chain.
                    if (msg.what == 1) {
                        activity.updateRecordBean.setSoundRecording(fileNo);
                        if (activity.hasSign) {
                            activity.uploadSigh();
                        } else {
                            activity.updateRecord();
                        }
                    } else if (msg.what == 2) {
                        activity.updateRecordBean.setSign(fileNo);
                        activity.updateRecord();
                    }

                } else {
                    // When the server reports a failure, the chain stops here: the dialog closes
                    // and the server's message is shown.
                    activity.dismissProgressDialog();
                    ToastUtil.showTextToastCenterShort(convertObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that cannot be parsed only closes the dialog, with no message to the
                // user.
                activity.dismissProgressDialog();
            }

        }
    }
}
