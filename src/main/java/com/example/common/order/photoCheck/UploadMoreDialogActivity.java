/*
 * Dialog-style screen that uploads one photo of a chosen type, then attaches it to a vehicle or an
 * order. The types come from the "cert" extra. A single type is preselected; otherwise the user
 * picks one from a ListDialog. The picker supplies one photo path. The confirm button checks both
 * choices, then uploads on a worker thread. UploadMoreHandler parses the result on the main thread
 * and calls bindCerNo2Car. On success the screen returns RESULT_OK and finishes, and
 * MorePhotosActivity then reloads its list.
 */
package com.example.common.order.photoCheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.R;
import com.renmeza.definelibrary.bean.CertBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.FzProgressDialog;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadMoreDialogActivity extends Activity implements View.OnClickListener {

    private TextView mTvChooseType;
    private RelativeLayout mRlChooseImage;
    private Button mBtnCancel;
    private Button mBtnBuy;
    private ImageView mIvChosenImg;
    private List<AttributeBean> certTypeList;
    /**
     * Stays null until a type is chosen or preselected, and the upload is refused while it is
     * null.
     */
    private AttributeBean selectCertType;
    private ImageView ivAdd;
    private TextView tvAdd;
    FzProgressDialog progressDialog;
    private String vehicleId;
    private String orderId;
    private UploadMoreHandler handler;
    /**
     * Local path of the chosen photo, not a request address. It stays empty until the picker
     * returns, and the confirm button checks it.
     */
    String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_more_dialog);
        // initView runs first so the views and the handler exist before initData writes the
        // preselected type's name.
        initView();
        initIntentData();
        initData();
    }

    protected void initView() {
        mTvChooseType = (TextView) findViewById(R.id.tv_choose_type);
        mRlChooseImage = (RelativeLayout) findViewById(R.id.rl_choose_image);
        mIvChosenImg = (ImageView) findViewById(R.id.iv_chosen_img);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnBuy = (Button) findViewById(R.id.btn_buy);
        mTvChooseType.setOnClickListener(this);
        ivAdd = (ImageView) findViewById(R.id.image_add);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        EditUtils.setViewsClick(this, mTvChooseType, mRlChooseImage, mBtnBuy, mBtnCancel);
        handler = new UploadMoreHandler(this);
    }

    protected void initIntentData() {
        String str = getIntent().getStringExtra("cert");
        Gson gson = new Gson();
        certTypeList = gson.fromJson(str, new TypeToken<List<AttributeBean>>() {
        }.getType());
        vehicleId = getIntent().getStringExtra("vehicleId");
        orderId = getIntent().getStringExtra("orderId");
    }

    protected void initData() {
        // With exactly one type there is nothing to choose, so it is selected and shown at once.
        if (certTypeList != null && certTypeList.size() == 1) {
            selectCertType = certTypeList.get(0);
            mTvChooseType.setText(selectCertType.getAttributeName());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_choose_type) {
            ListDialog listDialog = new ListDialog(UploadMoreDialogActivity.this);
            listDialog.setData(certTypeList);
            listDialog.setOnListDialogItemClickListener(mTvChooseType, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    // position indexes certTypeList, the same list handed to the dialog by
                    // setData.
                    selectCertType = certTypeList.get(position);
                }
            });
            listDialog.show();
        } else if (id == R.id.rl_choose_image) {
            Intent intent = new Intent(UploadMoreDialogActivity.this, PhotoPickerActivity.class);
            // One photo only, and the picker closes right after a camera shot.
            PhotoPickerIntent.setPhotoCount(intent, 1);
            PhotoPickerIntent.setShowCamera(intent, true);
            PhotoPickerIntent.setFinishAfterPhoto(intent, true);
            startActivityForResult(intent, 1000);
        } else if (id == R.id.btn_buy) {
            // The type is checked before the photo, so with neither chosen only the type message
            // appears.
            if (null == selectCertType) {
                ToastUtil.showTextToastCenterShort("请选择照片类型");
            } else if (TextUtils.isEmpty(url)) {
                ToastUtil.showTextToastCenterShort("请选择照片");
            } else {
                uploadImage();
            }
        } else if (id == R.id.btn_cancel) {
            finish();
        }
    }

    private void uploadImage() {
        if (new File(url).exists()) {
            // A new dialog for each upload, kept in the field because the handler dismisses it and
            // bindCerNo2Car passes it to its request.
            progressDialog = new FzProgressDialog(this);
            DialogUtils.setMessage(progressDialog, "上传中");
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = VolleyUtils.uploadImage("/file/upload", new File(url),
                                null, selectCertType.getAttributeCode());
                        Message message = handler.obtainMessage();
                        message.obj = result;
                        message.what = 1;
                        message.sendToTarget();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Failure is sent as what = 0; the handler treats any code other than 1 as
                        // a failure.
                        handler.sendEmptyMessage(0);
                    }
                }
            }).start();
        } else {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
        }
    }

    private void bindCerNo2Car(String certNo) {
        Map<String, Object> map = new HashMap<>();
        CertBean cert = new CertBean();
        // Both the name and the type of the new record come from the selected type.
        cert.setCertName(selectCertType.getAttributeName());
        cert.setCertNo(certNo);
        cert.setCertType(selectCertType.getAttributeCode());
        List<CertBean> list = new ArrayList<>();
        list.add(cert);
        map.put("certList", list);
        // This local variable shadows the photo-path field; it holds only the endpoint for this
        // request.
        String url;
        if (TextUtils.isEmpty(orderId)) {
            map.put("vehicleId", vehicleId);
            url = "/vehicle/cert/add/{vehicleId}";
        } else {
            map.put("orderId", orderId);
            url = "/order/cert/add";
        }
        VolleyUtils.requestString(progressDialog, url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // RESULT_OK tells MorePhotosActivity to fetch the list again.
                UploadMoreDialogActivity.this.setResult(RESULT_OK);
                UploadMoreDialogActivity.this.finish();
            }
        }, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There is no request-code check; startActivityForResult is called only for the picker
        // here.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // Only the first selected path is used; the picker was limited to one.
            if (photos.size() > 0) {
                url = photos.get(0);
                ImageLoader.getInstance().displayImage("file:///" + url, mIvChosenImg);
                mIvChosenImg.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.GONE);
                tvAdd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the worker thread's result on the main thread and holds the activity weakly, so a
     * finished screen simply drops the message.
     */
    private static class UploadMoreHandler extends Handler {
        private WeakReference<UploadMoreDialogActivity> weakReference;

        public UploadMoreHandler(UploadMoreDialogActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UploadMoreDialogActivity activity = null;
            try {
                activity = weakReference.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (activity == null) {
                return;
            }
            // uploadImage sets progressDialog before starting the thread, so it exists whenever a
            // message arrives.
            activity.progressDialog.dismiss();
            if (msg.what != 1) {
                ToastUtil.showTextToastCenterShort("上传失败");
                return;
            }
            String uploadResult = (String) msg.obj;
            try {
                JSONObject jo = new JSONObject(uploadResult);
                // As in MorePhotosActivity, a true "success" leads to reading "fileNo" from
                // "result", and any other value shows the server's message.
                if ("true".equals(jo.getString("success"))) {
                    jo = jo.getJSONObject("result");
                    String fileNo = jo.getString("fileNo");
                    activity.bindCerNo2Car(fileNo);
                } else {
                    ToastUtil.showTextToastCenterShort(jo.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike MorePhotosActivity, a parse failure here also shows the failure toast.
                ToastUtil.showTextToastCenterShort("上传失败");
            }
        }
    }
}
