/*
 * Lets the user edit a poster card's avatar and motto, starting from the PosterUserInfoBean passed
 * in the "data" extra, which fills the avatar, company and motto views. A tap on the avatar opens
 * a PhotoPopwindow. The camera or picker result comes back through onActivityResult, goes to
 * cropImage and comes back again as the crop result. That result is decoded and given to
 * uploadImage, which posts it on a worker thread. UserInfoHandler then takes the reply on the main
 * thread, stores the returned fileNo and shows the new avatar. save() sends that fileNo, if any,
 * together with the motto.
 */
package com.example.common.poster;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.poster.bean.PosterUserInfoBean;
import com.renmeza.definelibrary.MultiLineInputView;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.circleimage.CircularImage;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.popwindow.PhotoPopwindow;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ImageLoadUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.example.common.bean.CommonConstanse;

/**
 * 海报个人信息编辑页面
 */
public class PosterUserInfoEditActivity extends BaseActivity {

    /**
     * 头像
     */
    private CircularImage ivHeader;
    /**
     * 用户信息
     */
    private PosterUserInfoBean userInfoBean;
    /**
     * 文件编号
     */
    private String fileNo;
    /**
     * handler
     */
    private Handler handler;
    /**
     * 裁剪后的文件
     */
    private Uri uritempFile;
    /**
     * 标语
     */
    private MultiLineInputView editMotto;
    /**
     * 点击设置头像的弹窗
     */
    private PhotoPopwindow photoPopwindow;
    /**
     * 文字
     */
    private TextView text;
    /**
     * 公司名称
     */
    private TextView tvCompanyName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster_user_info_edit;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        ivHeader = (CircularImage) findViewById(R.id.iv_header);
        text = (TextView) findViewById(R.id.text);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        editMotto = (MultiLineInputView) findViewById(R.id.edit_motto);
        // The handler is created here, on the main thread, so upload replies are handled on that
        // thread, and it must exist before uploadImage's worker thread posts to it.
        handler = new UserInfoHandler(this);
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new popup and keeps only the latest one, so later permission
                // results and the camera path lookup go to that instance.
                photoPopwindow = new PhotoPopwindow(context, titleView);
            }
        });


        titleView.setRightTitle("保存");
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    @Override
    protected void initIntentData() {
        // When the extra is absent this stays null and initData leaves the avatar, company and
        // motto views unfilled.
        userInfoBean = (PosterUserInfoBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        if (userInfoBean != null) {
            ImageLoadUtil.loadWebImage(context, ivHeader, userInfoBean.getHeadImgUrl());
            EditUtils.setText(tvCompanyName, userInfoBean.getCompany());
            // The motto is shown as default text, and save later reads whatever is in the input
            // back with getInputString.
            editMotto.setDefaultText(userInfoBean.getMotto());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoPopwindow != null) {
            // The popup asked for the camera or storage permissions, so their results are passed
            // on to it.
            photoPopwindow.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes chain together. Code 1 (camera) and CHOOSE_PHOTO (photo picker) both
        // feed cropImage, which starts the crop with CROP_PHOTO. The CROP_PHOTO result decodes the
        // cropped file and uploads it.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The intent data is not read for the camera result; the photo's path is taken
                // from the popup that started the camera.
                String takePhotoPath = photoPopwindow.getTakePhotoPath();
                cropImage(takePhotoPath);
            } else if (requestCode == CommonConstanse.CHOOSE_PHOTO && data != null) {
                ArrayList<String> chooseList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Only the first selected photo is cropped, and an empty selection is ignored.
                if (chooseList.size() > 0) {
                    String path = chooseList.get(0);
                    cropImage(path);
                }
            } else if (requestCode == CommonConstanse.CROP_PHOTO) {
                try {
                    // A missing output file throws FileNotFoundException, which is only logged; a
                    // file that cannot be decoded gives a null bitmap, which uploadImage reports
                    // with a toast.
                    Bitmap croppedBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
                    uploadImage(croppedBitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param path
     */
    private void cropImage(String path) {
        Uri uri = Uri.fromFile(new File(path));
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            //设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            // A 1:1 aspect ratio makes the crop square to fit the circular avatar.
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 300);
            // The cropped image is scaled to 300 x 300 pixels.
            intent.putExtra("outputY", 300);

            // Every crop writes to the same fixed file and overwrites the previous one. uritempFile
            // must be set before the crop starts, because the CROP_PHOTO result reads it back.
            uritempFile = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath() + "/header.jpg");
            intent.putExtra("output", uritempFile);
            // The crop result is written as JPEG to uritempFile instead of being returned in the
            // result intent.
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, CommonConstanse.CROP_PHOTO);
        } catch (Exception e) {
            // Any failure while building or starting the crop, such as no app handling the crop
            // action, is only logged and the user gets no message.
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     */
    private synchronized void uploadImage(final Bitmap bitmap) {
        // A null bitmap comes from a failed decode in onActivityResult.
        if (bitmap == null) {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
            return;
        }
        // The dialog is created lazily here, and save later reuses the same progressDialog field.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        showProgressDialog("上传中");
        // The upload call returns the response string directly, so it runs on its own thread. The
        // result is handed to the handler as what = 1; an IOException as what = 2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request blocks until the server replies, and a null is passed as the
                    // second argument.
                    String returnJson = VolleyUtils.uploadImage("/file/upload", null, bitmap);
                    Message message = handler.obtainMessage();
                    message.obj = returnJson;
                    message.what = 1;
                    // sendToTarget hands the reply to UserInfoHandler, whose handleMessage then
                    // runs on the main thread.
                    message.sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure message carries no obj, so the handler checks what before reading
                    // it.
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * 保存
     */
    private void save() {
        Map<String, String> params = new HashMap<>();
        // fileNo is set only after a successful avatar upload, so without one the request carries
        // the motto alone.
        if (!TextUtils.isEmpty(fileNo)) {
            params.put("fileNo", fileNo);
        }
        params.put("motto", editMotto.getInputString());
        DialogUtils.setMessage(progressDialog, "正在上传...");
        // The request goes to "/poster/updateCard" using the shared progressDialog.
        VolleyUtils.requestString(progressDialog, "/poster/updateCard", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showTextToastCenterShort("保存成功");
                // The activity closes only on success; on failure the user stays on the page.
                finish();
            }
        }, params);
    }

    /**
     * 处理头像上传结果
     */
    private static class UserInfoHandler extends Handler {
        /**
         * Holding the activity weakly means a reply that arrives late does not keep a finished
         * activity in memory.
         */
        private WeakReference<PosterUserInfoEditActivity> weakReference;

        UserInfoHandler(PosterUserInfoEditActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This is null for what = 2 and is only parsed on the success path.
            String uploadResult = (String) msg.obj;
            PosterUserInfoEditActivity activity = weakReference.get();
            if (msg.what == 2) {
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
                ToastUtil.showTextToastCenterShort("上传失败");
                return;
            }
            JSONObject jo;
            try {
                jo = new JSONObject(uploadResult);
                activity.dismissProgressDialog();
                // The server's success flag is compared as the string "true"; on any other value
                // its message is shown and fileNo keeps its old value.
                if (!"true".equals(jo.getString("success"))) {
                    ToastUtil.showTextToastCenterShort(jo.getString("message"));
                } else {
                    // The stored fileNo is what the next save() sends, and fileUrl is loaded
                    // straight into the avatar.
                    activity.fileNo = jo.getJSONObject("result").getString("fileNo");
                    ImageLoadUtil.loadWebImage(activity.context, activity.ivHeader, jo.getJSONObject("result").getString("fileUrl"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // On malformed JSON the dialog is closed but no message is shown.
                activity.dismissProgressDialog();
            }
        }
    }
}
