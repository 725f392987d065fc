/*
 * First step of the identity verification flow: the user uploads front and back ID card photos and
 * chooses a region. The server then extracts details from each photo, and the activity moves on to
 * the next screen. Photos arrive in onActivityResult and are uploaded on a worker thread.
 * RealIdentifyHandler brings the result back to the main thread, stores each file number and shows
 * the image. Commit needs both file numbers and a region code, then chains saveFrontMessage,
 * saveBackMessage and jumpNext. A failed extraction still lets the chain continue. When an
 * auth_add status is supplied, it picks the next screen, or saves the collected data through
 * saveAddMsg when no next step is returned.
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
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.AuthStatusBean;
import com.example.common.bean.IDCardDetailBean;
import com.example.common.bean.IDCardDetailFront;
import com.example.common.bean.IdentifyUploadBean;
import com.example.common.utils.FzbxRouter;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.wheelview.dialog.ChangeAddressDialog;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.ListDialogModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证第一步对应的Activity
 * 相关接口
 * 1.[身份证提取正面信息][身份证提取背面信息]
 * 2.[更新认证信息]
 */
public class RealIdentifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as request codes for the photo screen and as message what-values, so each upload
     * result is matched to the card side it came from.
     */
    private static final int FRONT = 1000;
    private static final int BACK = 1001;
    private ImageView ivFront;
    private ImageView ivBack;
    private ImageView ivAddFront;
    private ImageView ivAddBackground;
    /**
     * File numbers returned by successful uploads. They stay null until the handler sets them, and
     * commit checks them in that order.
     */
    private String mFileNoFront;
    private String mFileNoBack;
    private Button btnCommit;
    private TextView tvChooseArea;
    private AuthStatusBean mAuthStatusBean;
    private IDCardDetailFront frontBean;
    private IDCardDetailBean idCardDetailBean;
    private RealIdentifyHandler handler;
    private IdentifyUploadBean uploadBean;
    /**
     * Read from the "auth_add" extra. When present, it changes the button text and decides where
     * jumpNext goes.
     */
    private AuthStatusBean authStatusBeanAdd;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_identify;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_real_identify);
        ivFront = findViewById(R.id.iv_front_front);
        ivBack = findViewById(R.id.iv_front_back);
        btnCommit = findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
        tvChooseArea = findViewById(R.id.tv_area);
        ivAddFront = findViewById(R.id.iv_add_pic_front);
        ivAddBackground = findViewById(R.id.iv_add_pic_background);
        tvChooseArea.setOnClickListener(this);

        EditUtils.setViewsClick(this, btnCommit, ivFront, ivBack, ivAddFront, ivAddBackground, tvChooseArea);
        // Created on the main thread here, so results sent from the upload thread are handled on
        // the main thread. It must exist before any upload starts.
        handler = new RealIdentifyHandler(new WeakReference<>(this));
    }

    @Override
    protected void initIntentData() {
        authStatusBeanAdd = (AuthStatusBean) getIntent().getSerializableExtra("auth_add");

    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("执业资格备案");
        if (authStatusBeanAdd != null) {
            List<String> list = authStatusBeanAdd.getAuthStepList();
            int size = list.size();
            // The button text changes only when the last entry of the step list is "1" or "2". For
            // example, ["1","2"] ends in "2" and matches, while an empty list keeps the layout
            // text.
            if (size > 0 && ("1".equals(list.get(size - 1)) || "2".equals(list.get(size - 1)))) {
                btnCommit.setText("提交");
            }
        }

        // Fetches the current status so a previously saved region can be prefilled.
        getAuthStatus();
    }

    private ListDialogModel selectProvince;
    private ListDialogModel selectCity;
    private ListDialogModel selectArea;
    /**
     * Set either by the address dialog or from the fetched status. commit refuses to proceed while
     * it is empty.
     */
    private String selectRegionCode;//三级联动的编码

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_front_front || id == R.id.iv_add_pic_front) {
            // The request code that comes back in onActivityResult becomes the upload's message
            // type, which tells the handler which side to fill.
            FzbxRouter.jump2TakePhoto(RealIdentifyActivity.this, FRONT, FRONT);
        } else if (id == R.id.iv_front_back || id == R.id.iv_add_pic_background) {
            FzbxRouter.jump2TakePhoto(RealIdentifyActivity.this, BACK, BACK);
        } else if (id == R.id.btn_commit) {
            commit();
        } else if (id == R.id.tv_area) {
            final ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(RealIdentifyActivity.this);
            mChangeAddressDialog.isShowArea();
            // Opens the dialog on the last chosen province, city and area, if any.
            mChangeAddressDialog.setAddress(selectProvince, selectCity, selectArea);
            mChangeAddressDialog.show();
            mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                @Override
                public void onClick(ListDialogModel province, ListDialogModel city, ListDialogModel area) {
                    RealIdentifyActivity.this.selectProvince = province;
                    RealIdentifyActivity.this.selectCity = city;
                    RealIdentifyActivity.this.selectArea = area;
                    // The stored code comes from the dialog's getSelectCityCode, and the area text
                    // is redrawn from the three selections.
                    RealIdentifyActivity.this.selectRegionCode = mChangeAddressDialog.getSelectCityCode();
                    AreaUtil.initAreaText(tvChooseArea, selectProvince, selectCity, selectArea);
                }
            });
        }
    }

    private void commit() {
        if (mFileNoFront == null) {
            ToastUtil.showTextToastCenterShort("请上传身份证正面照片");
        } else if (mFileNoBack == null) {
            ToastUtil.showTextToastCenterShort("请上传身份证反面照片");
        } else if (TextUtils.isEmpty(selectRegionCode)) {
            // The region field's hint doubles as the toast message.
            ToastUtil.showTextToastCenterShort(tvChooseArea.getHint());
        } else {
            showProgressDialog();
            // Starts the chain front extraction → back extraction → jumpNext.
            saveFrontMessage();
        }
    }

    private void saveFrontMessage() {
        Map<String, String> map = new HashMap<>();
        map.put("fileNo", mFileNoFront);
        showProgressDialog();
        // On success the front details are kept for the back step. On error frontBean keeps its
        // earlier value, null on a first attempt, and the back extraction still runs.
        VolleyUtils.requestString(btnCommit, "/vehicle/idcarddetail/{fileNo}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                frontBean = new Gson().fromJson(response, IDCardDetailFront.class);
                saveBackMessage();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // The dialog is dismissed here but shown again at once by saveBackMessage.
                dismissProgressDialog();
                saveBackMessage();
            }
        }, map);
    }

    private void saveBackMessage() {
        Map<String, String> map = new HashMap<>();
        map.put("fileNo", mFileNoBack);
        showProgressDialog();
        VolleyUtils.requestString(btnCommit, "/vehicle/idcardbackdetail/{fileNo}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                idCardDetailBean = new Gson().fromJson(response, IDCardDetailBean.class);
                // The front details are attached to the back result, so the next screen receives
                // both in one object.
                idCardDetailBean.setFront(frontBean);
                jumpNext();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                dismissProgressDialog();
                // On error idCardDetailBean keeps its earlier value, possibly null, and the next
                // screen still opens.
                jumpNext();
            }
        }, map);
    }

    private void jumpNext() {
        // Reused across commits, so its three fields are overwritten with the latest file numbers
        // and region.
        if (uploadBean == null) {
            uploadBean = new IdentifyUploadBean();
        }
        uploadBean.setIdCardFront(mFileNoFront);
        uploadBean.setIdCardBack(mFileNoBack);
        uploadBean.setAgentCertRegion(selectRegionCode);

        Intent intent = new Intent(context, RealIdentifyStep2Activity.class);
        if (authStatusBeanAdd != null) {
            String nextStep = authStatusBeanAdd.getNextStep("2");
            // An empty result from getNextStep("2") means no further screen. The data are saved
            // and no activity is started here.
            if (TextUtils.isEmpty(nextStep)) {
                saveAddMsg();
                return;
            }
            // Replaces the default step-two intent with the one the status chooses, passing the
            // caller's FROM value along.
            intent = authStatusBeanAdd.getNextStepIntent(context, getIntent().getStringExtra("FROM"), nextStep);
        }
        // These extras are added whichever intent was chosen.
        intent.putExtra("idCard", idCardDetailBean);
        intent.putExtra("FROM", getIntent().getStringExtra("FROM"));
        intent.putExtra("uploadBean", uploadBean);
        startActivity(intent);
    }

    private void saveAddMsg() {
        VolleyUtils.requestString(btnCommit, progressDialog, "/user/updateUserAuth", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // FROM "Apply" uses jump2WithOut. Otherwise one specific package opens its
                // HomeNewActivity and any other package opens its MainActivity, both by class
                // name.
                if ("Apply".equals(getIntent().getStringExtra("FROM"))) {
                    FzbxRouter.jump2WithOut(context, true);
                } else if ("com.alvalia.rb".equals(getPackageName())) {
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), getPackageName() + ".HomeNewActivity");
                    intent.putExtra("FROM", "userInfo");
                    // CLEAR_TOP removes the activities above an existing instance of the target,
                    // including this flow's screens.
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
        }, uploadBean);
    }

    private void uploadImage(final String url, final int type) {
        // A null path or a missing file is rejected before any thread or progress dialog starts.
        if (url == null || !new File(url).exists()) {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
            return;
        }
        showProgressDialog();
        // VolleyUtils.uploadImage returns the response string directly, so it runs here off the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = VolleyUtils.uploadImage("/file/upload", new File(url), null, true);
                    // The message carries the raw response and the FRONT/BACK type to the handler.
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    message.what = type;
                    message.sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Failures are posted through the handler so the dialog and the toast run on
                    // the main thread.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with data are used. A camera path takes priority over gallery picks, and
        // only the first selected photo is uploaded.
        if (resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("CameraBitmapPath")) {
                String vehiclePhoto = data.getStringExtra("CameraBitmapPath");
                uploadImage(vehiclePhoto, requestCode);
            } else if (data.hasExtra("SELECTED_PHOTOS")) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // An empty selection does nothing.
                if (photos.size() > 0) {
                    uploadImage(photos.get(0), requestCode);
                }
            }
        }
    }

    private void getAuthStatus() {
        VolleyUtils.requestString("/user/query/authStatus", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                mAuthStatusBean = new Gson().fromJson(response, AuthStatusBean.class);
                // The region is prefilled only when identification is on and a status exists. The
                // code is the last level of the saved region.
                if (mAuthStatusBean.isIdentifyOn() && mAuthStatusBean.getAuthStatus() != null) {
                    AreaUtil.initAreaText(tvChooseArea, mAuthStatusBean.getAgentCertRegion());
                    selectRegionCode = AreaUtil.getLastCode(mAuthStatusBean.getAgentCertRegion());
                    // The selections are copied only when a region exists, so the dialog can
                    // reopen on them.
                    if (mAuthStatusBean.getAgentCertRegion() != null) {
                        selectProvince = mAuthStatusBean.getAgentCertRegion().getProvince();
                        selectCity = mAuthStatusBean.getAgentCertRegion().getCity();
                        selectArea = mAuthStatusBean.getAgentCertRegion().getDistrict();
                    }
                }
            }
        });
    }

    /**
     * Static and holding the activity only weakly, so a pending upload result does not keep a
     * finished activity in memory.
     */
    private static class RealIdentifyHandler extends Handler {
        private final WeakReference<RealIdentifyActivity> weakReference;

        RealIdentifyHandler(WeakReference<RealIdentifyActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RealIdentifyActivity activity = weakReference.get();
            // The activity may already be gone when the upload finishes
            if (activity == null) {
                return;
            }
            // Dismissed before parsing, so the dialog closes whatever the response holds.
            activity.dismissProgressDialog();
            String result = (String) msg.obj;
            try {
                JSONObject jo = new JSONObject(result);
                // getString returns the value as text, so a boolean true in the JSON also matches
                // "true".
                if ("true".equals(jo.getString("success"))) {
                    String mFileUrlFront;
                    String mFileUrlBack;
                    switch (msg.what) {
                        case FRONT:
                            // Only fileNo is kept for commit. fileUrl is used only to display the
                            // picture.
                            activity.mFileNoFront = jo.getJSONObject("result").getString("fileNo");
                            mFileUrlFront = jo.getJSONObject("result").getString("fileUrl");
                            activity.imageLoader.displayImage(mFileUrlFront, activity.ivFront);
                            // Hides the add icon once the uploaded picture is shown.
                            activity.ivAddFront.setVisibility(View.GONE);
                            break;
                        case BACK:
                            activity.mFileNoBack = jo.getJSONObject("result").getString("fileNo");
                            mFileUrlBack = jo.getJSONObject("result").getString("fileUrl");
                            activity.imageLoader.displayImage(mFileUrlBack, activity.ivBack);
                            activity.ivAddBackground.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                } else {
                    // On an unsuccessful response the server's message is shown, and any earlier
                    // file number for that side stays.
                    ToastUtil.showTextToastCenterShort(jo.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showTextToastCenterShort("图片上传失败，请重试");
            }
        }
    }
}
