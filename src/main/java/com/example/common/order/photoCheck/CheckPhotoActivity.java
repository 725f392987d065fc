/*
 * Shows a vehicle's eleven fixed certificate photo slots, lets the user upload, replace or delete
 * each one, and passes any other certificates to MorePhotosActivity. Each action chooses a vehicle
 * or order endpoint by whether orderId is empty. Adding a photo runs picker, upload, bind,
 * refresh: choosePhoto starts the picker with the slot index as request code, and onActivityResult
 * hands the picked file to uploadImage. A background thread uploads it and reports to
 * CheckPhotoHandler on the main thread. The handler calls bindCerNo2Car with the returned file
 * number, which reloads the list through getCertList so the slots are redrawn.
 */
package com.example.common.order.photoCheck;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.CertBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.definelibrary.popwindow.CertPopwindow;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Slot keys sent to the server; index i here matches index i of certTypeName, imageResources,
     * textViews and imageViews, so the eleven entries must stay in the same order as the layout
     * slots.
     */
    private String[] certTypes = new String[]{"leftFrontCheck", "rightFrontCheck", "leftRearCheck", "rightRearCheck",
            "check", "dashboardCheck", "idcard", "idcardBack", "drivingLicense", "drivingLicenseCopy", "lastYearPolicy"};
    private String[] certTypeName = new String[]{"左前方45度角照片", "右前方45度角照片", "左后方45度角照片",
            "右后方45度角照片", "车架号照片", "仪表盘照片", "身份证正面", "身份证反面", "行驶证主页", "行驶证副本", "上年保单"};
    /**
     * Placeholder images put back into a slot after its photo is deleted; the last two slots share
     * the same resource.
     */
    private int[] imageResources = new int[]{R.mipmap.icon_check_help_1, R.mipmap.icon_check_help_2, R.mipmap.icon_check_help_3,
            R.mipmap.icon_check_help_4, R.mipmap.icon_check_help_5, R.mipmap.icon_check_help_6,
            R.mipmap.icon_check_help_7, R.mipmap.icon_check_help_8, R.mipmap.icon_check_help_9,
            R.mipmap.icon_check_help_10, R.mipmap.icon_check_help_10};
    /**
     * An empty orderId puts every request in vehicle mode (vehicleId plus a /vehicle/cert URL);
     * otherwise orderId and an /order/cert URL are used.
     */
    private String vehicleId, orderId, certTip,certTypeStr;
    private TextView[] textViews;
    /**
     * Holds twelve views: the eleven slot images followed by ivUploadMore at index 11, one more
     * than certTypes and textViews.
     */
    private ImageView[] imageViews;
    private ImageView ivUploadMore;
    private CheckPhotoHandler handler;
    private List<CertBean> certBeanList;
    /**
     * Certificates whose type matches no slot; getCertList rebuilds it on every load and the
     * more-photos click sends it on as JSON.
     */
    private List<CertBean> moreList=new ArrayList<>();
    TextView tvTip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_photo1_common;
    }

    @Override
    protected void initIntentData() {
        // "cert" is not read here; it is only forwarded to MorePhotosActivity.
        vehicleId = getIntent().getStringExtra("vehicleId");
        orderId = getIntent().getStringExtra("orderId");
        certTip = getIntent().getStringExtra("tip");
        certTypeStr = getIntent().getStringExtra("cert");
    }

    @Override
    protected void initView() {
        // Created on the main thread, so its messages are handled there and may touch views.
        handler = new CheckPhotoHandler(this);
        tvTip=(TextView) findViewById(R.id.tv_tip);
        titleView = (TitleView) findViewById(R.id.title_check_photo);
        TextView tvUpload1 = (TextView) findViewById(R.id.tv_upload_1);
        TextView tvUpload2 = (TextView) findViewById(R.id.tv_upload_2);
        TextView tvUpload3 = (TextView) findViewById(R.id.tv_upload_3);
        TextView tvUpload4 = (TextView) findViewById(R.id.tv_upload_4);
        TextView tvUpload5 = (TextView) findViewById(R.id.tv_upload_5);
        TextView tvUpload6 = (TextView) findViewById(R.id.tv_upload_6);
        TextView tvUpload7 = (TextView) findViewById(R.id.tv_upload_7);
        TextView tvUpload8 = (TextView) findViewById(R.id.tv_upload_8);
        TextView tvUpload9 = (TextView) findViewById(R.id.tv_upload_9);
        TextView tvUpload10 = (TextView) findViewById(R.id.tv_upload_10);
        TextView tvUpload11 = (TextView) findViewById(R.id.tv_upload_11);
        ImageView ivUpload1 = (ImageView) findViewById(R.id.iv_upload_1);
        ImageView ivUpload2 = (ImageView) findViewById(R.id.iv_upload_2);
        ImageView ivUpload3 = (ImageView) findViewById(R.id.iv_upload_3);
        ImageView ivUpload4 = (ImageView) findViewById(R.id.iv_upload_4);
        ImageView ivUpload5 = (ImageView) findViewById(R.id.iv_upload_5);
        ImageView ivUpload6 = (ImageView) findViewById(R.id.iv_upload_6);
        ImageView ivUpload7 = (ImageView) findViewById(R.id.iv_upload_7);
        ImageView ivUpload8 = (ImageView) findViewById(R.id.iv_upload_8);
        ImageView ivUpload9 = (ImageView) findViewById(R.id.iv_upload_9);
        ImageView ivUpload10 = (ImageView) findViewById(R.id.iv_upload_10);
        ImageView ivUpload11 = (ImageView) findViewById(R.id.iv_upload_11);
        ivUploadMore = (ImageView) findViewById(R.id.iv_upload_more);
        textViews = new TextView[]{tvUpload1, tvUpload2, tvUpload3, tvUpload4, tvUpload5,
                tvUpload6, tvUpload7, tvUpload8, tvUpload9, tvUpload10, tvUpload11};
        imageViews = new ImageView[]{ivUpload1, ivUpload2, ivUpload3, ivUpload4, ivUpload5,
                ivUpload6, ivUpload7, ivUpload8, ivUpload9, ivUpload10, ivUpload11, ivUploadMore};
        // The text labels start the picker directly; the image views open the choose-or-delete
        // pop-up instead.
        EditUtils.setViewsClick(this, textViews);
        EditUtils.setViewsClick(this, imageViews);
    }

    @Override
    protected void initData() {
        titleView.setLeftTitle("返回");
        if (TextUtils.isEmpty(this.orderId)) {
            titleView.setTitle("验车照片");
        } else {
            titleView.setTitle("补传单证");
        }
        if(!TextUtils.isEmpty(certTip)){
            // The tip marks line breaks with the two characters "/n", so "Line one/nLine two" is
            // shown on two lines.
            tvTip.setText(certTip.replaceAll("/n","\n"));
            tvTip.setVisibility(View.VISIBLE);
        }
        SharedPreferences sp = getSharedPreferences("common", MODE_PRIVATE);
        // The help text appears only while the "showHelp" flag in the "common" preferences is
        // unset or true; it is then stored as false, so the dialog shows once per install.
        if (sp.getBoolean("showHelp", true)) {
            DialogUtils.showDialogMessage(isInCurrentActivity, this,
                    getResources().getString(R.string.help_check_photo));
            sp.edit().putBoolean("showHelp", false).apply();
        }
        getCertList();
    }

    /**
     * 获取车辆的验车照片等信息
     */
    private void getCertList() {
        // The list is reloaded after each successful bind, so this runs many times while the
        // screen is open.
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
                    // Each returned certificate is matched to a slot by its certType. Types not in
                    // certTypes go to moreList, for the more-photos screen.
                    certBeanList = new Gson().fromJson(jo.getString("certList"),
                            new TypeToken<List<CertBean>>() {
                            }.getType());
                    // Without clearing, every reload after an upload would append the unmatched
                    // certificates again and the more-photos screen would show duplicates.
                    moreList.clear();
                    for (int i = 0; i < certBeanList.size(); i++) {
                        // A certificate that matches no slot reaches j == certTypes.length, the
                        // index of ivUploadMore.
                        for (int j = 0; j < imageViews.length; j++) {
                            // Testing j == certTypes.length first keeps certTypes[j] from being
                            // read at index 11, which is past the end of that array.
                            if (j == certTypes.length || certBeanList.get(i).getCertType().equals(certTypes[j])) {
                                // Index 11 holds no photo of its own; the certificate is only
                                // collected, and the inner loop ends anyway after this index.
                                if(imageViews[j]==ivUploadMore){
                                    moreList.add(certBeanList.get(i));
                                }else {
                                    // Tagging the slot with its CertBean lets the pop-up's delete
                                    // action get the certificate shown in that slot.
                                    imageLoader.displayImage(certBeanList.get(i).getCertPath(), imageViews[j]);
                                    textViews[j].setVisibility(View.GONE);
                                    imageViews[j].setTag(certBeanList.get(i));
                                    break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only vehicleId is written here and read back in initDataWithSaveDate.
        outState.putString("vehicleId", vehicleId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        vehicleId = bundle.getString("vehicleId");
    }

    /**
     * type is the slot index 0 to 10; it comes back as requestCode in onActivityResult and picks
     * the certificate type when uploading.
     */
    public void choosePhoto(int type) {
        Intent intent = new Intent(CheckPhotoActivity.this, PhotoPickerActivity.class);
        // 最大图片选择数量
        PhotoPickerIntent.setPhotoCount(intent, 1);
        // Lets the user take a new picture as well as pick one from the gallery.
        PhotoPickerIntent.setShowCamera(intent, true);
        startActivityForResult(intent, type);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each label tv_upload_N opens the picker for slot N-1, so tv_upload_5 uploads to slot 4,
        // certTypes[4] "check".
        if (id == R.id.tv_upload_1) {
            choosePhoto(0);
        } else if (id == R.id.tv_upload_2) {
            choosePhoto(1);
        } else if (id == R.id.tv_upload_3) {
            choosePhoto(2);
        } else if (id == R.id.tv_upload_4) {
            choosePhoto(3);
        } else if (id == R.id.tv_upload_5) {
            choosePhoto(4);
        } else if (id == R.id.tv_upload_6) {
            choosePhoto(5);
        } else if (id == R.id.tv_upload_7) {
            choosePhoto(6);
        } else if (id == R.id.tv_upload_8) {
            choosePhoto(7);
        } else if (id == R.id.tv_upload_9) {
            choosePhoto(8);
        } else if (id == R.id.tv_upload_10) {
            choosePhoto(9);
        } else if (id == R.id.tv_upload_11) {
            choosePhoto(10);
        } else if (id == R.id.iv_upload_1
                || id == R.id.iv_upload_2
                || id == R.id.iv_upload_3
                || id == R.id.iv_upload_4
                || id == R.id.iv_upload_5
                || id == R.id.iv_upload_6
                || id == R.id.iv_upload_7
                || id == R.id.iv_upload_8
                || id == R.id.iv_upload_9
                || id == R.id.iv_upload_10
                || id == R.id.iv_upload_11) {
            // The pop-up is created with the title bar and the tapped slot view, and reports which
            // slot was acted on through the listener below.
            CertPopwindow certPopwindow = new CertPopwindow(CheckPhotoActivity.this,
                    titleView, v);
            certPopwindow.setOnCertClickListener(new CertPopwindow.OnCertClickListener() {
                @Override
                public void onChoosedClick(View v) {
                    choosePhotoByCert(v);
                }

                @Override
                public void onDeleteClick(View v, CertBean certBean) {
                    deleteCert(v, certBean);
                }
            });
        } else if (id == R.id.iv_upload_more) {
            // Passes the same mode ids, tip and cert string so the more-photos screen uses the
            // same endpoints as this one.
            Intent intent = new Intent(this, MorePhotosActivity.class);
            intent.putExtra("vehicleId", vehicleId);
            intent.putExtra("others", new Gson().toJson(moreList));
            if (!TextUtils.isEmpty(orderId)) {
                intent.putExtra("orderId", orderId);
            }
            if(!TextUtils.isEmpty(certTip)){
                intent.putExtra("tip",certTip);
            }
            intent.putExtra("cert",certTypeStr);
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation, then sends a one-item certIdList to the vehicle or order remove
     * endpoint. On success it finds the slot whose view id matches imageView and puts back its
     * placeholder image and upload label.
     */
    private void deleteCert(final View imageView, final CertBean certBean) {
        final NotifyDialog dialog = new NotifyDialog(this);
        dialog.setTitle("提示：");
        dialog.setMessage("是否删除该照片？");
        dialog.setNegativeButton("取消");
        dialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                List<String> list = new ArrayList<>();
                // The request always carries exactly one id, the certificate of the tapped slot.
                list.add(certBean.getCertId());
                map.put("certIdList", list);
                String url;
                if (TextUtils.isEmpty(orderId)) {
                    map.put("vehicleId", vehicleId);
                    url = "/vehicle/cert/del/{vehicleId}";
                } else {
                    map.put("orderId", orderId);
                    url = "/order/cert/remove";
                }
                VolleyUtils.requestString(progressDialog, url, new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showTextToastCenterShort("单证删除成功");
                        for (int i = 0; i < imageViews.length; i++) {
                            // Slots are found by view id, because the pop-up hands back the view
                            // rather than an index.
                            if (imageViews[i].getId() == imageView.getId()) {
                                imageViews[i].setImageResource(imageResources[i]);
                                textViews[i].setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }, map);

            }
        });
        dialog.show();
    }

    /**
     * Turns a tapped slot view into its index by matching view ids, so a replacement upload goes
     * to the same slot; e.g. iv_upload_3 is at index 2 and leads to choosePhoto(2).
     */
    private void choosePhotoByCert(View v) {
        for (int i = 0; i < imageViews.length; i++) {
            if (imageViews[i].getId() == v.getId()) {
                choosePhoto(i);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks do nothing; a successful one with no data still reaches uploadImage with
        // a null uri, which shows the "picture missing" toast.
        if (resultCode == RESULT_OK) {
            String uri = null;
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos.size() > 0) {
                    // The picker is limited to one photo, so only the first path is used.
                    uri = photos.get(0);
                }
            }
            uploadImage(requestCode, uri);
        }
    }

    private synchronized void uploadImage(final int position, final String uri) {
        // Files that no longer exist are rejected before any network work begins.
        if (uri != null && new File(uri).exists()) {
            // The progress dialog is created lazily and reused by later uploads and by the list
            // and delete requests.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            DialogUtils.setMessage(progressDialog, "上传中");
            showProgressDialog();
            // The upload is a blocking call, so it runs off the main thread, and the result goes
            // back through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // position picks the certificate type for the file; e.g. position 4
                        // uploads with type "check".
                        String result = VolleyUtils.uploadImage("/file/upload", new File(uri), null,certTypes[position]);
                        Message message = handler.obtainMessage();
                        message.obj = result;
                        message.what = 1;
                        // The slot index travels in arg1 so the handler can bind the file to the
                        // right slot.
                        message.arg1 = position;
                        message.sendToTarget();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // what = 0 marks a failure; the handler closes the dialog and shows
                        // "upload failed".
                        handler.sendEmptyMessage(0);
                    }
                }
            }).start();
        } else {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
        }
    }

    /**
     * Static, holding the activity only through a WeakReference, so a pending upload result does
     * not keep a closed activity alive; results that arrive after it is gone are dropped.
     */
    private static class CheckPhotoHandler extends Handler {
        private WeakReference<CheckPhotoActivity> weakReference;

        public CheckPhotoHandler(CheckPhotoActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckPhotoActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // The dialog is closed before the result is checked, so it closes on success, server
            // error or parse failure alike.
            activity.dismissProgressDialog();
            if (msg.what == 1) {
                String uploadResult = (String) msg.obj;
                int position = msg.arg1;
                try {
                    JSONObject jo = new JSONObject(uploadResult);
                    // getString turns a boolean true into "true" as well, so both a JSON boolean
                    // and a string value pass this check.
                    if ("true".equals(jo.getString("success"))) {
                        String fileNo = jo.getJSONObject("result").getString("fileNo");
                        activity.bindCerNo2Car(position, fileNo);
                    } else {
                        // A server-side failure shows the server's own message and binds nothing.
                        ToastUtil.showTextToastCenterShort(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showTextToastCenterShort("上传失败");
            }
        }
    }

    /**
     * Attaches an uploaded file to the vehicle or order as a single CertBean built from slot
     * position, then reloads the list so the slot shows the new photo.
     */
    private void bindCerNo2Car(final int position, String certNo) {
        Map<String, Object> map = new HashMap<>();
        CertBean certBean = new CertBean();
        certBean.setCertName(certTypeName[position]);
        certBean.setCertNo(certNo);
        certBean.setCertType(certTypes[position]);
        // This local list hides the certBeanList field; the field is replaced only when
        // getCertList parses the reloaded list.
        List<CertBean> certBeanList = new ArrayList<>();
        certBeanList.add(certBean);
        map.put("certList", certBeanList);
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
                // Reloading repaints the slots from server data instead of setting the image here,
                // so the screen matches what the server stored.
                getCertList();
            }
        }, map);
    }
}
