/*
 * Shows the extra photos attached to a vehicle or an order, and adds new ones. The intent supplies
 * the two ids, an optional tip and a JSON list of allowed photo types. initData builds the
 * adapter, and getCertList fetches the photos and keeps only the allowed ones. The upload button
 * takes one of two paths, chosen by the app's package name. On the first path the photo picker
 * runs, each picked file is uploaded on a worker thread, MorePhotoHandler gets the result on the
 * main thread, and bindCerNo2Car attaches the file and reloads the list. On the other path
 * UploadMoreDialogActivity does the upload, and the list reloads when it returns RESULT_OK.
 */
package com.example.common.order.photoCheck;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.adapter.CertAdapter;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.CertBean;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MorePhotosActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Typed as the base adapter so that either adapter variant fits; getCertList refreshes it
     * through setDate.
     */
    private BaseListAdapter adapter;
    private ListView lvImg;
    /**
     * Allowed photo types, parsed from the "cert" extra; Gson yields null when that extra is
     * absent.
     */
    private List<AttributeBean> typeList;
    private String vehicleId;
    private String orderId;
    private Handler handler;
    private ProgressDialog uploadImageDialog;
    TextView tvTip;
    /**
     * Raw tip text, in which the two characters "/n" mark a line break.
     */
    private String certTip;
    /**
     * Photos currently listed. getCertList clears and refills it, and on the picker path its size
     * caps how many photos can be picked.
     */
    private List<CertBean> certList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_photo_common;
    }

    @Override
    protected void initIntentData() {
        vehicleId = getIntent().getStringExtra("vehicleId");
        orderId = getIntent().getStringExtra("orderId");
        certTip = getIntent().getStringExtra("tip");
        // The same JSON text is forwarded unchanged to UploadMoreDialogActivity in onClick.
        String str = getIntent().getStringExtra("cert");
        Gson gson = new Gson();
        typeList = gson.fromJson(str, new TypeToken<List<AttributeBean>>() {
        }.getType());
    }

    @Override
    protected void initData() {
        titleView.setLeftTitle("返回");
        titleView.setTitle("更多照片");
        if (!TextUtils.isEmpty(certTip)) {
            // Turns each literal "/n" into a real newline; the tip stays hidden when it is empty.
            tvTip.setText(certTip.replaceAll("/n", "\n"));
            tvTip.setVisibility(View.VISIBLE);
        }
        // The same package-name test appears in onClick, getCertList and onActivityResult, and all
        // four must agree on which path is active.
        if (TextUtils.equals(getPackageName(), "com.alvalia.xrbx")) {
            adapter = new OldCertAdapter(this, new ArrayList<CertBean>(), progressDialog);
            ((OldCertAdapter) adapter).setVehicleId(vehicleId);
            ((OldCertAdapter) adapter).setOrderId(orderId);
        } else {
            adapter = new CertAdapter(this, new ArrayList<CertBean>(), progressDialog);
            ((CertAdapter) adapter).setVehicleId(vehicleId);
            ((CertAdapter) adapter).setOrderId(orderId);
        }
        lvImg.setAdapter(adapter);
        // The adapter starts empty and is filled when this first fetch answers.
        getCertList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the ids are saved here; the tip and the type list are read from the intent again.
        outState.putString("vehicleId", vehicleId);
        outState.putString("orderId", orderId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        vehicleId = bundle.getString("vehicleId");
        orderId = bundle.getString("orderId");
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_check_photo);
        lvImg = (ListView) findViewById(R.id.lv_img);
        findViewById(R.id.btn_upload).setOnClickListener(this);
        // Created before initData calls getCertList, so the response handler always has a list to
        // clear.
        certList = new ArrayList<>();
        tvTip = (TextView) findViewById(R.id.tv_tip);
        // The handler holds the activity only weakly, so upload results that arrive late do not
        // keep a destroyed activity alive.
        handler = new MorePhotoHandler(this);
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.equals(getPackageName(), "com.alvalia.xrbx")) {
            // Blocks the picker when 10 or more photos are loaded. Each pick may add up to 9
            // more, but never past 10 in total.
            if (certList != null && certList.size() >= 10) {
                ToastUtil.showTextToastCenterShort("最多上传10张验车照");
            } else {
                Intent intent = new Intent(this, PhotoPickerActivity.class);
                // The pick count is whatever room is left under the cap of 10. With 7 photos
                // loaded, min(9, 10 - 7) = 3 can be picked; with none loaded, min(9, 10) = 9.
                PhotoPickerIntent.setPhotoCount(intent, certList == null ? 9 : Math.min(9, 10 - certList.size()));
                PhotoPickerIntent.setShowCamera(intent, true);
                startActivityForResult(intent, 1000);
            }
        } else {
            // Here a separate screen uploads one photo of a chosen type itself; request code 1000
            // is shared with the picker path, and onActivityResult tells the two apart by package
            // name.
            Intent intent = new Intent(this, UploadMoreDialogActivity.class);
            intent.putExtra("cert", getIntent().getStringExtra("cert"));
            intent.putExtra("orderId", orderId);
            intent.putExtra("vehicleId", vehicleId);
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * Blank orderId selects the vehicle list endpoint keyed by vehicleId; otherwise the order list
     * endpoint is used.
     */
    private void getCertList() {
        Map<String, String> map = new HashMap<>();
        String url;
        if (TextUtils.isEmpty(orderId)) {
            map.put("vehicleId", vehicleId);
            url = "/vehicle/cert/list/{vehicleId}";
        } else {
            map.put("orderId", orderId);
            url = "/order/cert/list";
        }
        VolleyUtils.requestString(progressDialog, url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // The vehicleId from the response replaces the current one, so later vehicle
                    // add requests use the server's id.
                    vehicleId = jo.getString("vehicleId");
                    Gson gson = new Gson();
                    List<CertBean> mList = gson.fromJson(jo.getString("certList"), new TypeToken<List<CertBean>>() {
                    }.getType());
                    // An empty or missing server list leaves certList unchanged, yet setDate below
                    // still runs with it.
                    if (!CollectionUtils.isEmpty(mList)) {
                        certList.clear();
                        if (TextUtils.equals("com.alvalia.xrbx", getPackageName())) {
                            for (CertBean certBean : mList) {
                                // This path keeps only photos of type "others", the same type
                                // bindCerNo2Car writes.
                                if ("others".equals(certBean.getCertType())) {
                                    certList.add(certBean);
                                }
                            }
                        } else {
                            for (CertBean certBean : mList) {
                                // The other path keeps photos whose type code is in the allowed
                                // list from the intent.
                                if (isTypeInList(certBean.getCertType())) {
                                    certList.add(certBean);
                                }
                            }
                        }
                    }
                    adapter.setDate(certList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * Returns true when type equals any allowed attribute code. It returns false when typeList is
     * null or empty, so then nothing is shown.
     */
    private boolean isTypeInList(String type) {
        if (!CollectionUtils.isEmpty(typeList)) {
            for (AttributeBean attributeBean : typeList) {
                if (type.equals(attributeBean.getAttributeCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both launch paths use request code 1000; results with any other code or result are
        // ignored.
        if (RESULT_OK == resultCode && requestCode == 1000) {
            if ("com.alvalia.xrbx".equals(getPackageName())) {
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Each picked path starts its own upload thread, and each result reaches the
                    // handler on its own.
                    for (int i = 0; i < photos.size(); i++) {
                        uploadImage(photos.get(i));
                    }
                }
            } else {
                getCertList();
            }
        }
    }

    /**
     * 上传单个图片
     *
     * @param uri ：图片路径
     */
    private synchronized void uploadImage(final String uri) {
        // A missing file only shows a toast; no dialog is shown and no thread is started.
        if (uri == null || !new File(uri).exists()) {
            ToastUtil.showTextToastCenterShort("文件不存在，请重新选择");
            return;
        }
        // Created on first use and reused for later uploads; the handler dismisses it when a
        // result arrives.
        if (uploadImageDialog == null) {
            uploadImageDialog = new ProgressDialog(this);
            uploadImageDialog.setMessage("上传中");
        }
        uploadImageDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String result;
                    // VolleyUtils.uploadImage blocks, so it runs off the main thread. The response
                    // goes back to the handler as what = 1. On IOException a message with what = 2
                    // is sent, so the dialog is dismissed and an error is shown.
                    result = VolleyUtils.uploadImage("/file/upload", new File(uri),
                            null, "others");
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    message.what = 1;
                    message.sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Wraps the uploaded file number in one CertBean of type "others" and posts it to the vehicle
     * or order add endpoint, chosen by orderId. On success it reloads the list, so the new photo
     * appears.
     */
    private void bindCerNo2Car(String certNo) {
        Map<String, Object> map = new HashMap<>();
        CertBean cert = new CertBean();
        cert.setCertName("验车照片");
        cert.setCertNo(certNo);
        cert.setCertType("others");
        List<CertBean> list = new ArrayList<>();
        list.add(cert);
        map.put("certList", list);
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
                getCertList();
            }
        }, map);
    }

    /**
     * Receives upload results on the main thread: what = 1 carries the server's JSON, and what = 2
     * means the upload threw.
     */
    private static class MorePhotoHandler extends Handler {
        private WeakReference<MorePhotosActivity> weakReference;

        MorePhotoHandler(MorePhotosActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MorePhotosActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // The dialog is dismissed for every message, success or failure.
            if (null != activity.uploadImageDialog && activity.uploadImageDialog.isShowing()) {
                activity.uploadImageDialog.dismiss();
            }
            if (msg.what == 2) {
                ToastUtil.showTextToastCenterShort("上传失败");
            }
            // After the what = 2 toast, and for any other code, processing ends here.
            if (msg.what != 1) {
                return;
            }
            String uploadResult = (String) msg.obj;
            try {
                JSONObject jo = new JSONObject(uploadResult);
                // "success" is read with getString, so either a boolean true or the text "true"
                // passes.
                if ("true".equals(jo.getString("success"))) {
                    jo = jo.getJSONObject("result");
                    String fileNo = jo.getString("fileNo");
                    // The file number from "result" is then attached through bindCerNo2Car, which
                    // also reloads the list.
                    activity.bindCerNo2Car(fileNo);
                } else {
                    ToastUtil.showTextToastCenterShort(jo.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
