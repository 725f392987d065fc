/*
 * Runs one step of identity verification: it fetches a delegation text for the user's name and ID
 * number, takes a hand-drawn signature, uploads it, and submits everything to the server. Two
 * beans carry the state between steps: uploadBean arrives in the intent and collects the signature
 * file number and delegation fields, and entrustBean holds the fetched delegation. The signature
 * path runs from PaintPopwindow's confirm callback to a background upload thread. That thread
 * posts to MyHandler, which writes the returned file number into uploadBean on the main thread.
 * The commit button refuses to submit until that number is present. After a successful submit, the
 * screen navigates according to the intent's FROM extra.
 */
package com.example.common.lcb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.EntrustBean;
import com.example.common.bean.IdentifyUploadBean;
import com.example.common.utils.FzbxRouter;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.popwindow.PaintPopwindow;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LcbRealIdentifyStep5Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the intent extra "uploadBean" and later sent whole as the body of the
     * updateUserAuth request.
     */
    private IdentifyUploadBean uploadBean;//认证提交的实体类

    private TitleView titleRealIdentify;
    private TextView tvDelegateContent;//委托书内容
    private LinearLayout llContent;
    private TextView tvPaint;//点击签名
    private ImageView ivPaint;//签名照片
    private TextView tvDelegated;//委托人
    private TextView tvDelegateData;//委托日期
    private Button btnCommit;

    /**
     * Assigned only when the entrusts request succeeds; commit copies its three fields into
     * uploadBean.
     */
    private EntrustBean entrustBean;

    /**
     * Created again on each signature confirmation; the upload thread sends its result message
     * through this reference.
     */
    private MyHandler myHandler;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_identify_step5_lcb;
    }

    @Override
    protected void initView() {
        titleRealIdentify = findViewById(R.id.title_real_identify);
        tvDelegateContent = findViewById(R.id.tv_delegate_content);
        llContent = findViewById(R.id.ll_content);
        tvPaint = findViewById(R.id.tv_paint);
        ivPaint = findViewById(R.id.iv_paint);
        tvDelegated = findViewById(R.id.tv_delegated);
        tvDelegateData = findViewById(R.id.tv_delegate_data);
        btnCommit = findViewById(R.id.btn_commit);

        //设置‘签名’图的布局参数：屏幕宽度的1/4，200dp的1/4高
        tvPaint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sized once: setLayoutParams asks for another layout, which would call this again.
                tvPaint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Example: a 1080 px wide window gives 270 px, and 200 dp at density 3.0 is 600
                // px, so the height is 150 px.
                int width = DeviceUtil.getWindowWidth(LcbRealIdentifyStep5Activity.this) / 4;
                int height = SociaxUIUtils.dip2px(LcbRealIdentifyStep5Activity.this, 200) / 4;
                ivPaint.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
        });

        tvPaint.setOnClickListener(this);
        ivPaint.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initIntentData() {
        // getEntrusts and every click path read this bean, so it must be set before initData runs.
        uploadBean = (IdentifyUploadBean) getIntent().getSerializableExtra("uploadBean");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
    }


    @Override
    protected void initData() {
        getEntrusts();
    }

    //获取委托信息
    private void getEntrusts() {
        // The delegation is looked up by the name and ID number already entered into uploadBean in
        // earlier steps.
        Map<String, String> params = new HashMap<>();
        params.put("name", uploadBean.getName());
        params.put("idNo", uploadBean.getIdNo());
        VolleyUtils.requestString(progressDialog, "/user/entrusts", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The whole response body is parsed into EntrustBean; its content, name and date
                // fill the views below.
                entrustBean = new Gson().fromJson(json, EntrustBean.class);

                tvDelegateContent.setText(entrustBean.getEntrustContent());
                EditUtils.setText(tvDelegated, entrustBean.getEntrustName());
                EditUtils.setText(tvDelegateData, entrustBean.getEntrustDate());
                // The delegation block is shown only after a successful load and hidden on error.
                llContent.setVisibility(View.VISIBLE);
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String message) {
                ToastUtil.showTextToastCenterShort(message);
                llContent.setVisibility(View.GONE);
            }
        }, params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The prompt text and the signature image both open the drawing popup, so tapping the
        // image lets the user sign again.
        if (id == R.id.iv_paint || id == R.id.tv_paint) {
            PaintPopwindow paintPop = new PaintPopwindow(LcbRealIdentifyStep5Activity.this, titleRealIdentify);
            paintPop.setOnSureListener(new PaintPopwindow.OnSureListener() {
                @Override
                public void onSureListener(final Bitmap bitmap) {
                    // The previous file number is cleared before the new upload, so commit stays
                    // blocked until this upload succeeds; a failed upload leaves it null.
                    uploadBean.setEntrustSign(null);
                    tvPaint.setVisibility(View.GONE);
                    ivPaint.setVisibility(View.VISIBLE);
                    ivPaint.setImageBitmap(bitmap);

                    //上传图片
                    DialogUtils.setMessage(progressDialog, "正在上传");
                    myHandler = new MyHandler(LcbRealIdentifyStep5Activity.this);
                    showProgressDialog();
                    // uploadImage blocks and can throw IOException, so it runs off the main
                    // thread; the result comes back as what=1 with the JSON, or what=0 on
                    // IOException.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String json = VolleyUtils.uploadImage("/file/upload", null, bitmap);
                                Message message = myHandler.obtainMessage();
                                message.obj = json;
                                message.what = 1;
                                message.sendToTarget();
                            } catch (IOException e) {
                                e.printStackTrace();
                                myHandler.sendEmptyMessage(0);
                            }
                        }
                    }).start();

                }
            });
        } else if (id == R.id.btn_commit) {
            // An empty sign means no upload has succeeded since the last signature was drawn.
            if (TextUtils.isEmpty(uploadBean.getEntrustSign())) {
                ToastUtil.showTextToastCenterShort("请签名后再提交");
            } else {
                // The delegation fields are copied into uploadBean only now, just before
                // submitting.
                uploadBean.setEntrustContent(entrustBean.getEntrustContent());
                uploadBean.setEntrustName(entrustBean.getEntrustName());
                uploadBean.setEntrustDate(entrustBean.getEntrustDate());

                commit();
            }
        }
    }

    private void commit() {

        VolleyUtils.requestString(btnCommit, progressDialog, "/user/updateUserAuth", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                // When FROM is "Apply", the router handles navigation. Otherwise MainActivity is
                // started by class name with FLAG_ACTIVITY_CLEAR_TOP, which finishes any
                // activities above an existing MainActivity in the task.
                if ("Apply".equals(getIntent().getStringExtra("FROM"))) {
                    FzbxRouter.jump2WithOut(context, true, "", "");
                } else {
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), getPackageName() + ".MainActivity");
                    intent.putExtra("FROM", "userInfo");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        }, uploadBean);
    }


    /**
     * The handler is static and holds the activity only weakly, so a pending upload does not keep
     * a closed screen alive; if the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LcbRealIdentifyStep5Activity> activityWeakReference;

        MyHandler(LcbRealIdentifyStep5Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LcbRealIdentifyStep5Activity activity = activityWeakReference.get();
            if (activity != null) {
                // The progress dialog is dismissed for every outcome before the result is
                // examined.
                activity.dismissProgressDialog();
                switch (msg.what) {
                    case 1:
                        String json = (String) msg.obj;
                        try {
                            JSONObject jo = new JSONObject(json);
                            // org.json's getString turns a boolean into text, so both a boolean
                            // true and the string "true" pass this check.
                            if ("true".equals(jo.getString("success"))) {
                                // The file number under result.fileNo becomes the entrust sign
                                // that commit checks.
                                String picId = jo.getJSONObject("result").getString("fileNo");
                                activity.uploadBean.setEntrustSign(picId);
                            } else {
                                ToastUtil.showTextToastCenterShort(jo.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showTextToastCenterShort("上传失败");
                        }
                        break;
                    // Sent by the upload thread when uploadImage threw IOException.
                    case 0:
                        ToastUtil.showTextToastCenterShort("上传失败");
                        break;
                }
            }
        }
    }
}
