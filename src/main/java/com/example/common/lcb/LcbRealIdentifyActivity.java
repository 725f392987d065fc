/*
 * Runs the first step of an identity certification. The user picks photos of both sides of an ID
 * card, chooses a region and may sign a handwritten undertaking. Each picked image is uploaded on
 * a worker thread, and the JSON reply goes through a static Handler that stores the returned file
 * number and shows the image. On commit, the front and back file numbers are sent in turn to two
 * detail endpoints. The replies, the file numbers and the region code are then packed into the
 * intent that opens the second step, while an auth status query at start decides whether the
 * signing panel appears and pre-fills the region.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.AuthStatusBean;
import com.example.common.bean.IDCardDetailBean;
import com.example.common.bean.IDCardDetailFront;
import com.example.common.bean.IdentifyUploadBean;
import com.example.common.utils.CommonUtil;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.definelibrary.popwindow.PaintPopwindow;
import com.renmeza.definelibrary.wheelview.dialog.ChangeAddressDialog;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.ListDialogModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证第一步
 */
public class LcbRealIdentifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * FRONT and BACK are the startActivityForResult request codes, the upload type passed on by
     * onActivityResult, and the Handler message code for each side. BROKER_UNDERTAKING is only a
     * message code, used for the signature upload.
     */
    private static final int FRONT = 1000;
    private static final int BACK = 1001;
    private static final int BROKER_UNDERTAKING = 1002;
    private ImageView ivFront,ivBack,ivPaint,ivAddBackground,ivAddFront;
    private Button btnCommit;
    private TextView titleTv, contentTv, tvClick2Paint,tvChooseArea;
    private RelativeLayout rl_paint,brokerUndertakingRl;
    private ScrollView scUndertakingWv,scUndertakingTv;
    private WebView wvUndertaking;
    private IDCardDetailBean idCardDetailBean;
    private IdentifyUploadBean uploadBean;
    private IDCardDetailFront frontBean;
    private LcbRealIdentifyHandler handler;
    private ImageView ivBackWeb;
    private AuthStatusBean mAuthStatusBean;
    /**
     * Set once, after the first layout pass, to a quarter of the window width; it becomes the
     * width of the signature preview.
     */
    private int paintWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_identify_lcb;
    }

    /**
     * Each file number stays null until the upload of that side succeeds in handleMessage, and
     * commit() reads null as "not uploaded yet". The URL fields hold the image address that is
     * shown in the matching ImageView.
     */
    private String mFileNoFront;
    private String mFileNoBack;
    private String mFileUrlFront;
    private String mFileUrlBack;

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_real_identify);
        ivFront = findViewById(R.id.iv_front_front);
        ivBack = findViewById(R.id.iv_front_back);
        btnCommit = findViewById(R.id.btn_commit);
        rl_paint = findViewById(R.id.rl_paint);
        titleTv = findViewById(R.id.titleTv);
        contentTv = findViewById(R.id.contentTv);

        tvClick2Paint = findViewById(R.id.tv_paint);
        ivPaint = findViewById(R.id.iv_paint);
        scUndertakingWv = findViewById(R.id.sc_undertaking_wv);
        scUndertakingTv = findViewById(R.id.sc_undertaking_txt);
        wvUndertaking = findViewById(R.id.wv_undertaking);
        ivBackWeb = findViewById(R.id.iv_back_web);
        // The back arrow over the undertaking page is shown only while the WebView has history to
        // return to, and is rechecked after each page load.
        CommonUtil.initWebView(wvUndertaking, new CommonUtil.OnPageFinishedListener() {
            @Override
            public void onPageFinished(WebView webView, String url) {

                ivBackWeb.setVisibility(webView.canGoBack()?View.VISIBLE:View.GONE);
            }
        });
        ivBackWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                wvUndertaking.goBack();
            }
        });
        brokerUndertakingRl = findViewById(R.id.title_real_identifyRl);
        tvClick2Paint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPaintPop();
            }
        });
        ivPaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPaintPop();
            }
        });
        // The signature preview is sized only once the views are laid out, because the window
        // width and the display density are needed for the size.
        tvClick2Paint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                // Sized once: setLayoutParams asks for another layout, which would call this again.
                tvClick2Paint.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // For example, a 1080 px window gives paintWidth 270. On a density-3 screen, 200
                // dp is 600 px, so the height is 150.
                paintWidth = DeviceUtil.getWindowWidth(LcbRealIdentifyActivity.this) / 4;
                int height = SociaxUIUtils.dip2px(LcbRealIdentifyActivity.this,200) / 4;
                ivPaint.setLayoutParams(new LinearLayout.LayoutParams(paintWidth, height));
            }
        });
        // The empty listener makes the panel clickable, so taps on it are consumed instead of
        // reaching the views behind it.
        brokerUndertakingRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tvChooseArea = findViewById(R.id.tv_area);
        ivAddFront = findViewById(R.id.iv_add_pic_front);
        ivAddBackground = findViewById(R.id.iv_add_pic_background);
        // Routes the taps of these six views to onClick, which handles exactly their ids.
        EditUtils.setViewsClick(this, btnCommit, ivFront, ivBack, ivAddFront, ivAddBackground, tvChooseArea);
        // The handler holds the activity only weakly, so a pending upload reply does not keep a
        // closed activity alive. handleMessage then drops such a reply.
        handler = new LcbRealIdentifyHandler(new WeakReference<LcbRealIdentifyActivity>(this));
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("执业资格备案");
        // The auth status reply decides whether the signing panel shows and may pre-fill the
        // region before the user picks one.
        getAuthStatus();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The front and back cases each open the picker for a single photo, with the camera
        // offered. The request code tells onActivityResult which side the photo is for.
        switch (v.getId()) {
            case R.id.iv_front_front://正面
            case R.id.iv_add_pic_front:

                intent = new Intent(LcbRealIdentifyActivity.this, PhotoPickerActivity.class);
                PhotoPickerIntent.setPhotoCount(intent, 1);
                PhotoPickerIntent.setFinishAfterPhoto(intent, true);
                PhotoPickerIntent.setShowCamera(intent, true);
                startActivityForResult(intent, FRONT);
                break;
            case R.id.iv_front_back://反面
            case R.id.iv_add_pic_background://反面
                intent = new Intent(LcbRealIdentifyActivity.this, PhotoPickerActivity.class);
                PhotoPickerIntent.setPhotoCount(intent, 1);
                PhotoPickerIntent.setFinishAfterPhoto(intent, true);
                PhotoPickerIntent.setShowCamera(intent, true);
                startActivityForResult(intent, BACK);
                break;
            case R.id.btn_commit:
                commit();

                break;
            case R.id.tv_area:

                // The dialog opens at the current selection, which either an earlier pick or
                // getAuthStatus may have set.
                final ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(this);
                mChangeAddressDialog.isShowArea();
                mChangeAddressDialog.setAddress(selectProvince, selectCity, selectArea);
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {//内置dialog点击监听
                    @Override
                    public void onClick(ListDialogModel province, ListDialogModel city, ListDialogModel area) {
                        selectProvince = province;
                        selectCity = city;
                        selectArea = area;
                        // The region code comes from the dialog's selected city code, and this is
                        // the value that commit() requires.
                        selectRegionCode = mChangeAddressDialog.getSelectCityCode();
                        AreaUtil.initAreaText(tvChooseArea, selectProvince, selectCity, selectArea);
                    }
                });
            // The tv_area case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }
    /**
     * Filled from the address dialog or from the auth status reply. Null or empty stops commit().
     */
    private String selectRegionCode;
    private ListDialogModel selectProvince,selectCity,selectArea;

    /**
     * Checks run in order (front photo, back photo, region). The first one missing shows a toast
     * and stops, and a missing region shows the area field's hint as the message.
     */
    private void commit() {
        if (mFileNoFront == null) {
            ToastUtil.showTextToastCenterShort("请上传身份证正面照片");
            return;
        }
        if (mFileNoBack == null) {
            ToastUtil.showTextToastCenterShort("请上传身份证反面照片");
            return;
        }

        if (TextUtils.isEmpty(selectRegionCode)) {
            ToastUtil.showTextToastCenterShort(tvChooseArea.getHint());
            return;
        }
        showProgressDialog();
        // Starts the chain saveFrontMessage, then saveBackMessage, then jumpNext. Each step runs
        // from the previous step's callback, so the requests are made one after the other.
        saveFrontMessage();

    }

    /**
     * Sends the front file number both as the fileNo parameter and with a {fileNo} placeholder in
     * the path. A successful reply is parsed into frontBean. On error frontBean keeps its earlier
     * value and the chain still goes on, so a failed lookup does not block the next step.
     */
    private void saveFrontMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("fileNo", mFileNoFront);
        showProgressDialog();
        VolleyUtils.requestString(btnCommit, "/vehicle/idcarddetail/{fileNo}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String s) {

                frontBean = new Gson().fromJson(s, IDCardDetailFront.class);
                saveBackMessage();
            }
        }, new VolleyUtils.ErrorListener() {

            @Override
            public void onError(String error_message) {
                dismissProgressDialog();
                saveBackMessage();
            }

        }, params);
    }

    /**
     * A successful reply is parsed into idCardDetailBean with frontBean attached, so the next step
     * gets both sides in one object. On error idCardDetailBean keeps its earlier value and the
     * next screen still opens.
     */
    private void saveBackMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("fileNo", mFileNoBack);
        showProgressDialog();
        VolleyUtils.requestString(btnCommit, "/vehicle/idcardbackdetail/{fileNo}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String s) {
                dismissProgressDialog();
                idCardDetailBean = new Gson().fromJson(s, IDCardDetailBean.class);
                idCardDetailBean.setFront(frontBean);
                jumpNext();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String error_message) {
                dismissProgressDialog();
                jumpNext();
            }
        }, params);
    }

    /**
     * Passes the caller's FROM extra through unchanged. uploadBean is created once and reused, so
     * a repeated commit overwrites its ID card and region fields with the current values.
     */
    private void jumpNext() {
        Intent intent = new Intent(LcbRealIdentifyActivity.this, LcbRealIdentifyStep2Activity.class);
        intent.putExtra("idCard", idCardDetailBean);
        intent.putExtra("FROM", getIntent().getStringExtra("FROM"));
        if (uploadBean == null) {
            uploadBean = new IdentifyUploadBean();
        }
        uploadBean.setIdCardFront(mFileNoFront);
        uploadBean.setIdCardBack(mFileNoBack);
        uploadBean.setAgentCertRegion(selectRegionCode);
        intent.putExtra("uploadBean", uploadBean);
        startActivity(intent);
    }


    /**
     * Uploads only if the path points to an existing file; otherwise it shows a toast and does
     * nothing else. The blocking upload runs on a new thread, and its reply string is sent to the
     * handler with type as the message code. Any type other than FRONT is uploaded with the
     * back-side tag.
     */
    private void uploadImage(final String url, final int type) {
        if (url != null && new File(url).exists()) {
            showProgressDialog();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        String result = "";
                        if (type == FRONT) {
                            result = VolleyUtils.uploadImage("/file/upload", new File(url), null, "idcard");
                        } else {
                            result = VolleyUtils.uploadImage("/file/upload", new File(url), null, "idcardBack");
                        }
                        Message message = handler.obtainMessage();
                        message.obj = result;
                        message.what = type;
                        message.sendToTarget();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The IOException path does not reach handleMessage, so it closes the
                        // progress dialog and shows a toast here, posted back to the main thread
                        // through the handler.
                        handler.post(new Runnable() {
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
     * The view changes only when identification is on and an auth status is present. "yes" for
     * agent sign shows the panel with the target page loaded in the WebView and hides the text
     * version and title, and any other value hides the panel. Both cases then take the region text
     * and code from the stored agent region.
     */
    private void getAuthStatus() {
        VolleyUtils.requestString("/user/query/authStatus", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String s) {
                mAuthStatusBean = new Gson().fromJson(s, AuthStatusBean.class);
                if (mAuthStatusBean.isIdentifyOn()) {
                    if (mAuthStatusBean.getAuthStatus() != null) {
                        if ("yes".equals(mAuthStatusBean.getIsNeedAgentSign())) {
                            brokerUndertakingRl.setVisibility(View.VISIBLE);
                            scUndertakingTv.setVisibility(View.GONE);
                            titleTv.setVisibility(View.GONE);
                            scUndertakingWv.setVisibility(View.VISIBLE);
                            wvUndertaking.loadUrl(mAuthStatusBean.getTargetUrl());
                            brokerUndertakingRl.setVisibility(View.VISIBLE);
                        } else {
                            brokerUndertakingRl.setVisibility(View.GONE);
                        }

                        AreaUtil.initAreaText(tvChooseArea, mAuthStatusBean.getAgentCertRegion());
                        selectRegionCode =  AreaUtil.getLastCode(mAuthStatusBean.getAgentCertRegion());
                        if (mAuthStatusBean != null && mAuthStatusBean.getAgentCertRegion() != null) {
                            // Copies the stored region into the selection, so the address dialog
                            // opens at it and commit() can pass without a new pick.
                            selectProvince = mAuthStatusBean.getAgentCertRegion().getProvince();
                            selectCity = mAuthStatusBean.getAgentCertRegion().getCity();
                            selectArea = mAuthStatusBean.getAgentCertRegion().getDistrict();
                        }
                    }
                }

            }
        });
    }

    /**
     * Acts only on RESULT_OK with data. Only the first selected path is uploaded, with the request
     * code (FRONT or BACK) as its type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos.size() > 0)
                    uploadImage(photos.get(0), requestCode);
            }
    }

    /**
     * 手写签名的pop
     */
    private void initPaintPop() {
        // The popup is anchored on rl_paint. On confirm, the bitmap is shown in the preview at
        // once and uploaded on a worker thread. The reply comes back as a BROKER_UNDERTAKING
        // message, which passes its file number to bindPaintPic.
        PaintPopwindow paintPop = new PaintPopwindow(this, rl_paint);
        paintPop.setOnSureListener(new PaintPopwindow.OnSureListener() {
            @Override
            public void onSureListener(final Bitmap bitmap) {
                tvClick2Paint.setVisibility(View.GONE);
                ivPaint.setVisibility(View.VISIBLE);
                ivPaint.setImageBitmap(bitmap);
                showProgressDialog("正在提交");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = VolleyUtils.uploadImage("/file/upload", null, bitmap);
                            Message message = handler.obtainMessage();
                            message.obj = result;
                            message.what = BROKER_UNDERTAKING;
                            message.sendToTarget();
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    ToastUtil.showTextToastCenterShort("上传失败，请重试");
                                }
                            });
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Links the uploaded signature to the user by its file number as picId. On success it hides
     * the signing panel. On error it shows the server's message and leaves the panel up so the
     * user can sign again.
     */
    private void bindPaintPic(String picId) {
        Map<String, String> params = new HashMap<>();
        params.put("picId", picId);
        VolleyUtils.requestString("/user/agentSubSign",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String s) {
                        dismissProgressDialog();
                        brokerUndertakingRl.setVisibility(View.GONE);
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String error_message) {
                        dismissProgressDialog();
                        ToastUtil.showTextToastCenterShort(error_message);
                    }
                }, params);
    }

    /**
     * Runs on the thread that created it in initView, so the upload replies from worker threads
     * are applied to views on the main thread.
     */
    private static class LcbRealIdentifyHandler extends Handler {
        private final WeakReference<LcbRealIdentifyActivity> weakReferenceActivity;

        LcbRealIdentifyHandler(WeakReference<LcbRealIdentifyActivity> weakReferenceActivity) {
            this.weakReferenceActivity = weakReferenceActivity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            LcbRealIdentifyActivity activity = weakReferenceActivity.get();
            if (activity == null) {
                return;
            }
            // The progress dialog is closed before parsing, so it closes on success, on a server
            // error and on a malformed reply alike.
            activity.dismissProgressDialog();
            String uploadResult = (String) msg.obj;
            JSONObject jo;
            try {

                jo = new JSONObject(uploadResult);
                // The success field is read as a string, so a JSON boolean true also matches
                // "true". Each case below reads fileNo, and the photo cases also read fileUrl,
                // from the result object.
                String success = jo.getString("success");
                if ("true".equals(success)) {
                    switch (msg.what) {
                        case FRONT:
                            activity.mFileNoFront = jo.getJSONObject("result").getString("fileNo");
                            activity.mFileUrlFront = jo.getJSONObject("result").getString("fileUrl");
                            activity.imageLoader.displayImage(activity.mFileUrlFront, activity.ivFront);
                            activity.ivAddFront.setVisibility(View.GONE);
                            break;
                        case BACK: {
                            activity.mFileNoBack = jo.getJSONObject("result").getString("fileNo");
                            activity.mFileUrlBack = jo.getJSONObject("result").getString("fileUrl");
                            activity.imageLoader.displayImage(activity.mFileUrlBack, activity.ivBack);
                            activity.ivAddBackground.setVisibility(View.GONE);
                        }
                        break;
                        case BROKER_UNDERTAKING:
                            String picId = jo.getJSONObject("result").getString("fileNo");
                            activity.bindPaintPic(picId);
                            break;
                        default:
                            break;
                    }
                } else {
                    // On a reply that is not successful, the server's message field is shown and
                    // no file number is stored.
                    ToastUtil.showTextToastCenterShort(jo.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showTextToastCenterShort("上传失败，请重试");
            }
        }


    }
}
