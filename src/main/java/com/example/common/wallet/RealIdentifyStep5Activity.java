/*
 * Shows a delegation document, lets the user draw a signature, uploads it and then submits the
 * identity data gathered in earlier steps. getEntrusts posts the name and ID number to
 * /user/entrusts and loads the returned content URL into the web view. A confirmed drawing is
 * uploaded on a worker thread, and MyHandler parses the reply on the handler's looper and stores
 * the file number in uploadBean. commit only runs once that number is set; it copies the entrust
 * fields into uploadBean and posts it to /user/updateUserAuth. errorMsg is shared between the
 * entrust request and the signing click, so a failed fetch blocks signing.
 */
package com.example.common.wallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.AuthStatusBean;
import com.example.common.bean.EntrustBean;
import com.example.common.bean.IdentifyUploadBean;
import com.example.common.utils.CommonUtil;
import com.example.common.utils.FzbxRouter;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.popwindow.PaintPopwindow;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.base.BaseApplication;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealIdentifyStep5Activity extends BaseActivity implements View.OnClickListener {

    private TitleView titleRealIdentify;
    private LinearLayout llContent;
    private TextView tvPaint, tvDelegated, tvDelegateData;
    private ImageView ivPaint, ivBackWeb;
    private Button btnCommit;
    /**
     * Comes from the intent or starts empty; it collects the entrust sign and fields here and is
     * the body that commit sends.
     */
    private IdentifyUploadBean uploadBean;
    private EntrustBean entrustBean;
    /**
     * Replaced with a new handler each time a signature is confirmed; the worker thread posts its
     * upload result to it.
     */
    private MyHandler myHandler;
    /**
     * When present (the supplementary-auth path), getEntrusts takes the name and ID number from it
     * instead of uploadBean.
     */
    private AuthStatusBean authStatusBeanAdd;
    private WebView wvUndertaking;
    private String url;
    /**
     * Non-null only after the entrust request fails and cleared again on success; while set,
     * tapping the signature area only repeats this message.
     */
    private String errorMsg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_identify_step5;
    }

    @Override
    protected void initView() {
        titleRealIdentify = findViewById(R.id.title_real_identify);
        llContent = findViewById(R.id.ll_content);
        tvPaint = findViewById(R.id.tv_paint);
        ivPaint = findViewById(R.id.iv_paint);
        tvDelegated = findViewById(R.id.tv_delegated);
        tvDelegateData = findViewById(R.id.tv_delegate_data);
        btnCommit = findViewById(R.id.btn_commit);
        wvUndertaking = findViewById(R.id.wv_undertaking);
        ivBackWeb = findViewById(R.id.iv_back_web);

        CommonUtil.initWebView(wvUndertaking, new CommonUtil.OnPageFinishedListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Re-evaluated after every finished page, so the back icon appears only when the
                // web view has history to return to.
                ivBackWeb.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
        });

        ivBackWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //网页可后退时返回上一页
                if (wvUndertaking.canGoBack()) {
                    wvUndertaking.goBack();
                }
            }
        });

        ViewTreeObserver vto = tvPaint.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sized once: setLayoutParams asks for another layout, which would call this again.
                tvPaint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The preview is a quarter of the full pad size: on a 1080 px wide window at
                // density 3 it is 1080/4 = 270 px wide and 600/4 = 150 px high.
                int width = DeviceUtil.getWindowWidth(RealIdentifyStep5Activity.this) / 4;
                int height = SociaxUIUtils.dip2px(RealIdentifyStep5Activity.this, 200) / 4;
                ivPaint.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
        });
        tvPaint.setOnClickListener(this);
        ivPaint.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initIntentData() {
        uploadBean = (IdentifyUploadBean) getIntent().getSerializableExtra("uploadBean");
        // A missing extra falls back to an empty bean, so getEntrusts and commit never dereference
        // null.
        if (uploadBean == null) {
            uploadBean = new IdentifyUploadBean();
        }

        authStatusBeanAdd = (AuthStatusBean) getIntent().getSerializableExtra("auth_add");
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {

    }

    @Override
    protected void initData() {
        // Shows the current time, formatted by TimeHelper, as the delegation date.
        EditUtils.setText(tvDelegateData, TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis()));
        getEntrusts();
    }

    private void getEntrusts() {
        Map<String, String> map = new HashMap<>();
        if (authStatusBeanAdd != null) {//补充认证
            map.put("name", authStatusBeanAdd.getUserName());
            map.put("idNo", authStatusBeanAdd.getIdNo());
        } else {
            map.put("name", uploadBean.getName());
            map.put("idNo", uploadBean.getIdNo());
        }
        url = null;
        // On success the entrust content URL is loaded and the content block is shown; on error
        // the block is hidden and the message is kept in errorMsg.
        VolleyUtils.requestString(progressDialog, "/user/entrusts", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Kept for commit, which copies its content, name and date into uploadBean.
                entrustBean = new Gson().fromJson(response, EntrustBean.class);
                url = entrustBean.getEntrustContent();
                wvUndertaking.loadUrl(url);
                EditUtils.setText(tvDelegated, entrustBean.getEntrustName());
                llContent.setVisibility(View.VISIBLE);
                errorMsg = null;
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showTextToastCenterShort(errorMessage);
                url = null;
                errorMsg = errorMessage;
                llContent.setVisibility(View.GONE);
            }
        }, map);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_paint || id == R.id.tv_paint) {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showTextToastCenterShort(errorMsg);
                return;
            }
            // The drawing popup is anchored to the title view; its callback delivers the finished
            // bitmap.
            PaintPopwindow paintPop = new PaintPopwindow(RealIdentifyStep5Activity.this, titleRealIdentify);
            paintPop.setOnSureListener(new PaintPopwindow.OnSureListener() {
                @Override
                public void onSureListener(final Bitmap bitmap) {
                    // The drawn bitmap replaces the tap-to-sign prompt as a preview.
                    tvPaint.setVisibility(View.GONE);
                    ivPaint.setVisibility(View.VISIBLE);
                    ivPaint.setImageBitmap(bitmap);
                    //上传
                    DialogUtils.setMessage(progressDialog, "正在上传");
                    // A no-argument Handler binds to the looper of the thread that creates it, so
                    // handleMessage runs there rather than on the worker.
                    myHandler = new MyHandler(RealIdentifyStep5Activity.this);
                    showProgressDialog();
                    // Clearing the old file number means a failed upload leaves commit blocked
                    // instead of submitting an earlier signature.
                    uploadBean.setEntrustSign(null);
                    // uploadImage returns its response synchronously, so it runs on a worker
                    // thread. On IOException message 2 is sent and entrustSign stays empty.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String inputString;
                            try {
                                inputString = VolleyUtils.uploadImage("/file/upload", null, bitmap);
                                Message message = myHandler.obtainMessage();
                                message.obj = inputString;
                                // This must match the case MyHandler parses as an upload response.
                                message.what = 1;
                                message.sendToTarget();
                            } catch (IOException e) {
                                e.printStackTrace();
                                myHandler.sendEmptyMessage(2);
                            }
                        }
                    }).start();
                }
            });
        } else if (id == R.id.btn_commit) {
            // entrustSign is only set by a successful upload reply in MyHandler, so this waits for
            // that reply.
            if (TextUtils.isEmpty(uploadBean.getEntrustSign())) {
                ToastUtil.showTextToastCenterShort("请签名后再提交");
                return;
            }
            //提交数据
            uploadBean.setEntrustContent(entrustBean.getEntrustContent());
            uploadBean.setEntrustName(entrustBean.getEntrustName());
            uploadBean.setEntrustDate(entrustBean.getEntrustDate());
            commit();
        }
    }

    // 提交资料
    private void commit() {
        // On success the flow ends one of two ways, chosen by the FROM extra; no error listener is
        // passed here.
        VolleyUtils.requestString(btnCommit, progressDialog, "/user/updateUserAuth", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // FROM values "remains" and "allowance" route through FzbxRouter and then close
                // the identity screens instead of going home.
                if ("remains".equals(getIntent().getStringExtra("FROM")) || "allowance".equals(getIntent().getStringExtra("FROM"))) {
                    FzbxRouter.jump2WithOut(context,true);
                    //关闭所有与该实名认证相关的页面
                    for (int i = BaseApplication.activityList.size() - 1; i >= 0; i--) {
                        switch (BaseApplication.activityList.get(i).getClass().getSimpleName()) {
                            case "RealIdentifyActivity":
                            case "RealIdentifyPhotoActivity":
                            case "RealIdentifyStep2Activity":
                            case "RealIdentifyStep3Activity":
                            case "RealIdentifyStep4Activity":
                            case "RealIdentifyStep5Activity":
                                BaseApplication.activityList.get(i).finish();
                                break;
                        }
                    }
                } else {
                    //跳入主页
                    if ("com.alvalia.rb".equals(getPackageName())) {
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), getPackageName() + ".HomeNewActivity");
                        intent.putExtra("FROM", "userInfo");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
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

    /**
     * Static and holding only a weak reference, so a pending message does not keep a closed
     * activity alive; if it was collected the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RealIdentifyStep5Activity> activityWeakReference;

        MyHandler(RealIdentifyStep5Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RealIdentifyStep5Activity activity = activityWeakReference.get();
            if (activity != null) {
                // The progress dialog is closed for both outcomes before the result is read.
                activity.dismissProgressDialog();
                switch (msg.what) {
                    case 1:
                        String uploadResult = (String) msg.obj;
                        try {
                            JSONObject jo = new JSONObject(uploadResult);
                            // getString also turns a JSON boolean into text, so
                            // {"success":true,"result":{"fileNo":"X"}} stores X as the entrust
                            // sign.
                            if ("true".equals(jo.getString("success"))) {//上传成功后,将图片id 赋值
                                JSONObject joResult = jo.getJSONObject("result");
                                String picId = joResult.getString("fileNo");
                                activity.uploadBean.setEntrustSign(picId);
                            } else {
                                String errorMsg = jo.getString("message");
                                ToastUtil.showTextToastCenterShort(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showTextToastCenterShort("上传失败");
                        }
                        break;
                    // Sent by the worker when uploadImage throws IOException.
                    case 2:
                        ToastUtil.showTextToastCenterShort("上传失败");
                        break;
                }
            }
        }
    }

}
