/*
 * Shows a team's photo, name and introduction, and lets a member whose role is captain edit and
 * save them. The TeamSummary comes from the intent, or from the saved state, under the key teamId.
 * initData fills the views and picks read-only or editable mode from the role. A new photo goes
 * through the picker, then the system crop, then a background upload whose result comes back
 * through EditShopMsgHandler and sets fileNo. saveContent sends the edited fields plus fileNo to
 * /saleteam/edit and closes with RESULT_OK on success.
 */
package com.alvalia.fzbx.view.shop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.circleimage.CircularImage;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.TeamSummary;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.example.common.bean.CommonConstanse;

public class EditShopMsgActivity extends BaseActivity {

    @Bind(R.id.iv_head_edit)
    CircularImage shopIv;

    private TitleView titleView;
    private EditText etName;
    private EditText etIntro;
    /**
     * Created in initView. The upload thread hands its result, or its failure callback, to this
     * handler so they run on the thread that built it.
     */
    private Handler handler;
    private TeamSummary teamSummary;
    /**
     * Server id of the last uploaded photo. It stays null until an upload succeeds, and
     * saveContent sends teamPhoto only when it is set.
     */
    private String fileNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_shop_msg;
    }

    @Override
    protected void initIntentData() {
        teamSummary = (TeamSummary) getIntent().getSerializableExtra("teamId");
    }

    @Override
    protected void initData() {
        titleView.setTitle("店铺信息");
        if (teamSummary != null) {
            imageLoader.displayImage(teamSummary.getTeamPhoto(), shopIv, ImageUtils.getDefaultDisplayImageOptions());
            etName.setText(teamSummary.getTeamName());
            etName.setSelection(etName.length());
            etIntro.setText(teamSummary.getIntroduction());
            etIntro.setSelection(etIntro.length());
            // Only the role captain gets a save button and editable fields. ordinary and every
            // other role end up with the same read-only setup.
            switch (teamSummary.getSelfIdentify()) {
                case "ordinary":
                    titleView.setRightGone();
                    etName.setEnabled(false);
                    etIntro.setEnabled(false);
                    break;
                case "captain":
                    titleView.setRightTitle("保存");
                    titleView.setRightTitleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveContent();
                        }
                    });
                    break;
                default:
                    titleView.setRightGone();
                    etName.setEnabled(false);
                    etIntro.setEnabled(false);
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that initIntentData reads, so initDataWithSaveDate gets the
        // same team back after recreation.
        outState.putSerializable("teamId", teamSummary);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        teamSummary = (TeamSummary) bundle.getSerializable("teamId");
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_edit_shop_msg);
        etName = (EditText) findViewById(R.id.et_shop_name);
        etIntro = (EditText) findViewById(R.id.et_shop_intro);
        handler = new EditShopMsgHandler(this);
    }

    /**
     * Holds the activity through a WeakReference, so a queued upload message does not keep the
     * activity reachable.
     */
    private static class EditShopMsgHandler extends Handler {
        private WeakReference<EditShopMsgActivity> weakReference;

        private EditShopMsgHandler(EditShopMsgActivity editShopMsgActivity) {
            weakReference = new WeakReference<>(editShopMsgActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the raw string from VolleyUtils.uploadImage, parsed as a JSON object
            // whose result holds fileUrl and fileNo.
            String uploadResult = (String) msg.obj;
            EditShopMsgActivity editShopMsgActivity = weakReference.get();
            try {
                JSONObject jo = new JSONObject(uploadResult);
                // getString coerces a JSON boolean true to "true", so success may be a boolean or
                // the string "true".
                if ("true".equals(jo.getString("success"))) {
                    editShopMsgActivity.imageLoader.displayImage(jo.getJSONObject("result").getString("fileUrl"), editShopMsgActivity.shopIv);
                    editShopMsgActivity.fileNo = jo.getJSONObject("result").getString("fileNo");
                } else {
                    ToastUtil.showTextToastCenterShort(jo.getString("message"));
                }
                // The progress dialog closes whether the server accepted or refused the upload,
                // and also when the response is not valid JSON.
                editShopMsgActivity.dismissProgressDialog();
            } catch (JSONException e) {
                e.printStackTrace();
                editShopMsgActivity.dismissProgressDialog();
            }
        }
    }

    /**
     * 保存编辑的内容
     */
    private void saveContent() {
        // Values are trimmed, so "  Shop A " is sent as "Shop A". A blank name, intro or fileNo is
        // left out of the request rather than sent empty, while teamId and slogan are always sent.
        String newName = etName.getText().toString().trim();
        String newIntro = etIntro.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(newName)) {
            map.put("teamName", newName);
        }
        if (!TextUtils.isEmpty(newIntro)) {
            map.put("introduction", newIntro);
        }
        if (!TextUtils.isEmpty(fileNo)) {
            map.put("teamPhoto", fileNo);
        }
        map.put("teamId", teamSummary.getTeamId());
        // A null slogan is sent as an empty string.
        map.put("slogan", teamSummary.getTeamSlogan() == null ? "" : teamSummary.getTeamSlogan() + "");
        // On success RESULT_OK reports the change to the caller. On error the dialog closes and
        // the message is shown, leaving the screen open for another try.
        VolleyUtils.requestString(progressDialog, "/saleteam/edit", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                ToastUtil.showTextToastCenterShort("修改成功");
                setResult(RESULT_OK);
                finish();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        }, map);
    }

    @OnClick(R.id.ll_edit_header)
    void changeShopPhoto() {
        // Only captains reach the picker; a tap on the header by any other role does nothing. The
        // picker allows one photo, offers the camera and closes after a photo is taken.
        if ("captain".equals(teamSummary.getSelfIdentify())) {
            Intent intent = new Intent(this, PhotoPickerActivity.class);
            PhotoPickerIntent.setPhotoCount(intent, 1);
            PhotoPickerIntent.setShowCamera(intent, true);
            PhotoPickerIntent.setFinishAfterPhoto(intent, true);
            // CHOOSE_PHOTO marks the picker step and CROP_PHOTO the crop step. Both are matched in
            // onActivityResult.
            startActivityForResult(intent, CommonConstanse.CHOOSE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two steps: the picked photo (CHOOSE_PHOTO) goes to the system crop action, and the
        // cropped bitmap (CROP_PHOTO) is uploaded.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == CommonConstanse.CHOOSE_PHOTO) {
                // Only the first path is used; setPhotoCount(1) limits the picker to one photo.
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos.size() > 0) {
                    Uri uri = Uri.fromFile(new File(photos.get(0)));
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);     // 裁剪框比例
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 150);   // 输出图片大小
                    intent.putExtra("outputY", 150);
                    // return-data makes the crop activity put the cropped bitmap in the result
                    // extras under data, which the CROP_PHOTO branch reads.
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, CommonConstanse.CROP_PHOTO);
                }
            } else if (requestCode == CommonConstanse.CROP_PHOTO) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap teamPhoto = extras.getParcelable("data");
                    // A missing data bitmap reaches uploadImage as null and ends with a toast.
                    uploadImage(teamPhoto);
                }
            }
        }
    }

    /**
     * The method is synchronized, but the upload runs on a new thread, so the lock covers only the
     * checks and the dialog setup.
     */
    private synchronized void uploadImage(final Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
            return;
        }
        // progressDialog may not exist yet, so it is created before showProgressDialog uses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        showProgressDialog("上传中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking upload runs off the calling thread. Its string result goes to
                    // EditShopMsgHandler in a message with what 1, a value handleMessage does not
                    // check.
                    String uploadResult = VolleyUtils.uploadImage("/file/upload", null, bitmap);
                    Message message = handler.obtainMessage();
                    message.obj = uploadResult;
                    message.what = 1;
                    message.sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On IOException no message is sent. handler.post runs the dismiss and the
                    // toast on the handler's thread instead.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showTextToastCenterShort("上传失败");
                        }
                    });
                }
            }
        }).start();
    }

}
