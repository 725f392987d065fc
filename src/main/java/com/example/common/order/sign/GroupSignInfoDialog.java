/*
 * Dialog that collects a signer's name and ID number, optional ID-card front and back photos, and
 * a phone number checked by an SMS code, then passes the filled SignCommitBean to a listener. For
 * photos, onClick opens the capture screen, the host forwards the result to onActivityResult,
 * uploadImage sends the file on a worker thread, and GroupSignInfoDialogHandler parses the reply
 * into the stored file numbers. For the code, getCodeTv sends the phone, stores the returned
 * confirmId and starts a one-second countdown through Timer and mHandler. Save needs that
 * confirmId and posts it with the typed code before notifying the listener. setQuotationId
 * prefills the text fields from the server.
 */
package com.example.common.order.sign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.utils.FzbxRouter;
import com.renmeza.definelibrary.dialog.BaseDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import com.example.common.bean.CommonConstanse;

/**
 * 确认单信息
 */

public class GroupSignInfoDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout llContent;
    private EditText etApplicantName;
    private EditText etApplicantIdNo;
    private ImageView ivAddPicFront;
    private ImageView ivBgFront;
    private ImageView ivAddPicBackground;
    private ImageView ivBgBack;
    private EditText telEt;
    private TextView getCodeTv;
    private EditText codeEt;

    private RelativeLayout rlBgFront;
    private ImageView ivFrontFront;

    private RelativeLayout rlBgBack;
    private ImageView ivFrontBack;

    private TextView tvCancel;
    private TextView tvSave;

    private SignCommitBean signCommitBean;

    /**
     * Server file numbers of the uploaded ID-card sides, set only by a successful upload; save
     * copies them only when non-empty.
     */
    private String mFileNoFront;
    private String mFileNoBack;

    /**
     * Used both as the request code for the photo screen and as Message.what for the upload
     * result, so the same value routes a picture to the matching side.
     */
    public static final int FRONT = 5000;
    public static final int BACK = 5001;
    private GroupSignInfoDialogHandler handler;
    private OnSignInfoSaveSuccessListener onSignInfoSaveSuccessListener;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Returned by the send-code request; save refuses to proceed while it is empty.
     */
    private String confirmId;
    /**
     * Seconds left in the resend countdown; decremented on the Timer thread, displayed on the
     * handler's thread and restored to 60 by resetTimer.
     */
    private int time = 60;
    /**
     * Bound to the thread that builds the dialog, so RemindTask's TIME messages update getCodeTv
     * there; e.g. the tick that takes time from 1 to 0 shows "(0)" and then calls resetTimer.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CommonConstanse.TIME:
                    getCodeTv.setText("(" + (time) + ")");
                    if (time == 0) {
                        resetTimer();
                    }
                    break;
            }
        }
    };
    public GroupSignInfoDialog(Context context) {
        super(context, R.layout.dialog_group_sign_info, R.style.DialogStyle2);
    }

    @Override
    protected void initView(Context context) {
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        etApplicantName = (EditText) findViewById(R.id.et_applicant_name);
        etApplicantIdNo = (EditText) findViewById(R.id.et_applicant_id_no);
        rlBgFront = (RelativeLayout) findViewById(R.id.rl_bg_front);
        ivBgFront = (ImageView) findViewById(R.id.iv_bg_front);
        ivFrontFront = (ImageView) findViewById(R.id.iv_front_front);
        ivAddPicFront = (ImageView) findViewById(R.id.iv_add_pic_front);

        rlBgBack = (RelativeLayout) findViewById(R.id.rl_bg_back);
        ivBgBack = (ImageView) findViewById(R.id.iv_bg_back);
        ivFrontBack = (ImageView) findViewById(R.id.iv_front_back);
        ivAddPicBackground = (ImageView) findViewById(R.id.iv_add_pic_background);


        telEt = findViewById(R.id.telEt);
        codeEt = findViewById(R.id.codeEt);
        getCodeTv = findViewById(R.id.getCodeTv);

        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvSave = (TextView) findViewById(R.id.tv_save);


        EditUtils.setViewsClick(this, rlBgFront, rlBgBack, tvCancel, tvSave , getCodeTv);

        // Holds the dialog only weakly, so upload messages still queued do not keep it reachable.
        handler = new GroupSignInfoDialogHandler(new WeakReference<>(this));
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The ids are compared against the views registered for clicks above.
        if (i == rlBgFront.getId()) {
            // Casting context to Activity means the dialog must be built with an Activity context,
            // since the photo result returns to that activity.
            FzbxRouter.jump2TakePhoto((Activity) context, FRONT, FzbxRouter.PHOTO_FRONT);

        } else if (i == rlBgBack.getId()) {
            FzbxRouter.jump2TakePhoto((Activity) context, BACK, FzbxRouter.PHOTO_BACK);

        } else if (i == tvCancel.getId()) {
            SociaxUIUtils.hideSoftKeyboard(context, etApplicantIdNo);
            this.dismiss();

        } else if (i == tvSave.getId()) {
            // Checks run in order: name and ID number, then that a code was requested, then phone
            // and code; the first failing one ends the click.
            if (EditUtils.isEditNull(etApplicantName, etApplicantIdNo)) {
                return;
            }else if (TextUtils.isEmpty(confirmId)){
                ToastUtil.showTextToastCenterShort("请发送验证码");
                return;
            }
            if (EditUtils.isEditNull(telEt, codeEt)) {
                return;
            }
            
            // Reusing a bean given through setSignCommitBean keeps fields not overwritten here,
            // such as earlier photo ids when no new picture was uploaded.
            if (signCommitBean == null) {
                signCommitBean = new SignCommitBean();
            }
            signCommitBean.setSignName(etApplicantName.getText().toString().trim());
            signCommitBean.setSignIdno(etApplicantIdNo.getText().toString().trim());
            if (!TextUtils.isEmpty(mFileNoFront)) {
                signCommitBean.setIdCardFrontId(mFileNoFront);
            }
            if (!TextUtils.isEmpty(mFileNoBack)) {
                signCommitBean.setIdCardBackId(mFileNoBack);
            }
            signCommitBean.setTelephone(telEt.getText().toString().trim());

            Map<String, String> map = new HashMap<>();
            map.put("confirmId", confirmId);
            map.put("verifyCode", codeEt.getText().toString().trim());

            // Only confirmId and verifyCode are sent; the bean itself goes to the listener after
            // the server accepts the code.
            VolleyUtils.requestString(progressDialog, "/order/checkAuthPass", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    if (onSignInfoSaveSuccessListener != null) {
                        onSignInfoSaveSuccessListener.onSignInfoSaveSuccess(signCommitBean);
                        SociaxUIUtils.hideSoftKeyboard(context, etApplicantIdNo);
                        GroupSignInfoDialog.this.dismiss();
                    }
                }
            }, map);

        }else if (i == getCodeTv.getId()) {
            // The toast shows the field's hint text as the prompt.
            if(telEt.getText().toString().trim().length() == 0){
                ToastUtil.showTextToastCenterShort(telEt.getHint());
                return;
            }


            Map<String, String> map = new HashMap<>();
            map.put("telephone",telEt.getText().toString().trim());

            VolleyUtils.requestString("/order/sendAuthPass", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    // The raw response body is kept as confirmId, which save later sends back with
                    // the code.
                    confirmId = response;
                    changeButtonStatus();
                }
            }, new VolleyUtils.ErrorListener() {
                @Override
                public void onError(String errorMessage) {
                    // Restores the button and countdown so the user can ask for a code again.
                    resetTimer();
                    ToastUtil.showTextToastCenterShort(errorMessage);
                }
            },map);
        }
    }

    public void setOnSignInfoSaveSuccessListener(OnSignInfoSaveSuccessListener onSignInfoSaveSuccessListener) {
        this.onSignInfoSaveSuccessListener = onSignInfoSaveSuccessListener;
    }


    public void setSignCommitBean(SignCommitBean signCommitBean) {
        this.signCommitBean = signCommitBean;
        if (signCommitBean != null) {
            EditUtils.setText(etApplicantName, signCommitBean.getSignName());
            EditUtils.setText(etApplicantIdNo, signCommitBean.getSignIdno());
            EditUtils.setText(telEt, signCommitBean.getTelephone());

        }
    }


    /**
     * Two result shapes are accepted: a single camera file path, or a list of picked photos of
     * which only the first is uploaded; an empty list uploads nothing.
     */
    public void onActivityResult(int requestCode, Intent data) {
        if (data.hasExtra("CameraBitmapPath")) {
            String vehiclePhoto = data.getStringExtra("CameraBitmapPath");
            uploadImage(vehiclePhoto, requestCode);
        } else if (data.hasExtra("SELECTED_PHOTOS")) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos.size() > 0) {
                uploadImage(photos.get(0), requestCode);
            }
        }
    }


    private void uploadImage(final String url, final int type) {
        // Checked on the calling thread before the progress dialog appears, so a missing file
        // shows a toast and starts no upload.
        if (url == null || !new File(url).exists()) {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
            return;
        }
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking upload on the worker thread; the reply string is sent with what set
                    // to FRONT or BACK so the handler knows which side it belongs to.
                    String s = VolleyUtils.uploadImage("/file/upload", new File(url), null);
                    Message message = handler.obtainMessage();
                    message.obj = s;
                    message.what = type;
                    message.sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Posted to the handler so the progress dialog is dismissed and the toast
                    // shown on the handler's thread instead of the worker.
                    handler.post(new Runnable() {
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

    private static class GroupSignInfoDialogHandler extends Handler {
        private final WeakReference<GroupSignInfoDialog> weakReference;

        GroupSignInfoDialogHandler(WeakReference<GroupSignInfoDialog> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupSignInfoDialog activity = weakReference.get();
            String s = (String) msg.obj;
            activity.dismissProgressDialog();

            try {
                // Expected reply: success "true" with result.fileNo and result.fileUrl, otherwise
                // a message to show; org.json's getString also turns a boolean true into "true".
                JSONObject jo = new JSONObject(s);
                if ("true".equals(jo.getString("success"))) {
                    switch (msg.what) {
                        case FRONT:
                            activity.mFileNoFront = jo.getJSONObject("result").getString("fileNo");
                            String mFileUrlFront = jo.getJSONObject("result").getString("fileUrl");
                            ImageLoader.getInstance().displayImage(mFileUrlFront, activity.ivFrontFront);

                            // Hiding the add icon leaves the loaded picture as the only mark for
                            // that side.
                            activity.ivAddPicFront.setVisibility(View.GONE);
                            break;
                        case BACK:
                            activity.mFileNoBack = jo.getJSONObject("result").getString("fileNo");
                            String mFileUrlBack = jo.getJSONObject("result").getString("fileUrl");
                            ImageLoader.getInstance().displayImage(mFileUrlBack, activity.ivFrontBack);

                            activity.ivAddPicBackground.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    ToastUtil.showTextToastCenterShort(jo.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The null check keeps a second successful send from scheduling another timer; the first tick
     * comes one second after the start.
     */
    private void changeButtonStatus() {
        getCodeTv.setEnabled(false);
        if (timer == null) {
            timer = new Timer();
            timerTask = new RemindTask();
            timer.schedule(timerTask, 1000, 1000);
        }
        getCodeTv.setText("(" + time + ")");
    }


    /**
     * Both are cancelled and nulled so that the next changeButtonStatus creates a fresh timer.
     */
    private void resetTimer() {
        time = 60;
        getCodeTv.setEnabled(true);
        getCodeTv.setText("发送");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Runs on the Timer's own thread, so it only decrements and posts; all view changes happen in
     * mHandler.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {
            time--;
            // UI thread
            Message msg = mHandler.obtainMessage();
            msg.what = CommonConstanse.TIME;
            msg.sendToTarget();
        }
    }


    /**
     * Asks the server for signer details by quotation id and fills only the fields whose keys are
     * present in the reply, leaving the others untouched.
     */
    public void setQuotationId(String quotationId) {
        Map<String, String> map = new HashMap<>();
        map.put("quotationId", quotationId);
        VolleyUtils.requestString(progressDialog, "/order/initauthSign", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if(jo.has("authName")){
                        EditUtils.setText(etApplicantName, jo.getString("authName"));
                    }

                    if(jo.has("authIdno")){
                        EditUtils.setText(etApplicantIdNo, jo.getString("authIdno"));
                    }

                    if(jo.has("authTelephone")){
                        EditUtils.setText(telEt, jo.getString("authTelephone"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }
}
