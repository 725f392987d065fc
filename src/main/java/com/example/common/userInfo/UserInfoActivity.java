/*
 * Shows and edits the signed-in user's profile: avatar, nickname, login name, login password,
 * WeChat binding, withdraw password and app version, plus logout. Each onResume reloads the
 * profile from /user/summary into downUser and the balance into walletBean. The click handlers and
 * bindWx read those fields, so they act on the most recent load. An avatar change chains a picker,
 * a crop and a background upload, and the upload result returns to the main thread through
 * UserInfoHandler. WeChat binding has two halves: bindWx() sends an auth request, and the code
 * comes back as a WXCodeEvent over EventBus, which bindWx(String) posts to the server.
 */
package com.example.common.userInfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.common.R;
import com.example.common.bean.WXCodeEvent;
import com.example.common.bean.WalletBean;
import com.example.common.passwordWithdraw.InputPswCheckDialog;
import com.example.common.passwordWithdraw.SetWithDrawPasswordActivity;
import com.example.common.wallet.NameModifyActivity;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.circleimage.CircularImage;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.base.BaseApplication;
import com.renmeza.mylibrary.bean.User;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.example.common.bean.CommonConstanse;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private CircularImage ivHeadEdit;
    private TextView nickNameTv;
    private RelativeLayout rlLoginName;
    /**
     * Target file of the crop step. It is set just before the crop activity starts and read when
     * CROP_PHOTO returns.
     */
    private Uri uritempFile;
    /**
     * Profile from the last successful /user/summary load, or null until one arrives. bindWx() and
     * modifyNickName() return early while it is null, and a successful WeChat bind replaces it
     * with the stored account user.
     */
    private User downUser;
    private TextView tvSetPassword;
    private Button btnLogout;
    /**
     * Created in initView. The upload thread posts its result and its failure cleanup through it
     * so they run on the main thread.
     */
    private UserInfoHandler handler;
    /**
     * Taken from the "logout" intent extra, default false. initData uses it to decide whether the
     * logout button shows.
     */
    private boolean canLogout;
    private TextView tvLoginName;
    private TextView wxStatusTv;
    private ImageView arrowIv;
    private IWXAPI api;
    /**
     * Whether api.registerApp succeeded. While it is false, a tap in bindWx() only retries
     * registration and does not request an auth code.
     */
    private boolean isRegister;
    private TextView tvVersion;
    private LinearLayout weChatBindLl;
    /**
     * Parsed balance response. It supplies the withdraw-password flags and the error counts that
     * the checkbox dialog uses.
     */
    private WalletBean walletBean;
    private CheckBox cbWithdrawPassword;
    private LinearLayout llWithdrawPassword;

    @Override
    protected int getLayoutId() {
        return (R.layout.activity_user_info);
    }

    /**
     * Sets the logout button visibility and the version label, registers for bus events, hides the
     * WeChat row for one package and prepares the WeChat API.
     */
    @Override
    protected void initData() {
        btnLogout.setVisibility(canLogout ? View.VISIBLE : View.GONE);

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The label gets a V prefix when BaseApplication.isOnline() is true and a Beta prefix
            // otherwise. For example, versionName 2.3.1 yields "V 2.3.1" or "Beta 2.3.1" after the
            // label text.
            if (BaseApplication.isOnline())
                tvVersion.setText(String.format("版本号：V %s", info.versionName));
            else
                tvVersion.setText(String.format("版本号：Beta %s", info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package lookup fails, the version label keeps its layout text.
            e.printStackTrace();
        }

        // Paired with the unregister in onDestroy. Without it, neither onEventMainThread handler
        // receives WXCodeEvent or WalletBean posts.
        EventBus.getDefault().register(this);
        // For this one package name the WeChat row is hidden. The same comparison also keeps the
        // password entry hidden in getMyInfo and skips the balance load in onResume.
        if ("com.alvalia.zsbx".equals(getPackageName())) {
            weChatBindLl.setVisibility(View.GONE);
        }
        initWx();
    }

    /**
     * Posts deviceType=android to /user/summary and parses the reply into downUser with Gson. A
     * null parse shows a dialog whose retry calls this method again; otherwise the views are
     * filled from the profile.
     */
    private void getMyInfo() {

        Map<String, String> map = new HashMap<>();
        map.put("deviceType", "android");
        VolleyUtils.requestString("/user/summary", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

                downUser = new Gson().fromJson(response, User.class);
                if (downUser == null) {
                    DialogUtils.showDialogMessage(isInCurrentActivity, UserInfoActivity.this, "获取信息失败!", new DialogUtils.OnRetryClickListener() {
                        @Override
                        public void retry() {
                            getMyInfo();
                        }
                    });
                } else {
                    // isNeedSettingPassword picks the label (first-time set versus change), and
                    // editPwd uses the same flag to pick the target screen.
                    if (downUser.isNeedSettingPassword())
                        tvSetPassword.setText("设置密码");
                    else
                        tvSetPassword.setText("修改密码");
                    // The password entry becomes visible only here, after a successful load, and
                    // never for the package excluded in initData.
                    if (!"com.alvalia.zsbx".equals(getPackageName())) {
                        tvSetPassword.setVisibility(View.VISIBLE);
                    }

                    nickNameTv.setText(downUser.getUserNickname());
                    // There are three WeChat states. Bound with rebinding open shows the nickname,
                    // a tap-to-rebind hint and the arrow. Bound without rebinding shows only the
                    // nickname and hides the arrow. Not bound shows the unbound text with the
                    // arrow. bindWx() accepts taps only in the first and third states.
                    if ("yes".equals(downUser.getIsBindedWechat())) {
                        if ("yes".equals(downUser.getIsOpenReBindedWechat())) {
                            wxStatusTv.setText(String.format("%s(点击重新绑定)", downUser.getNickName()));
                            arrowIv.setVisibility(View.VISIBLE);
                        } else {
                            wxStatusTv.setText(downUser.getNickName());
                            arrowIv.setVisibility(View.GONE);
                        }

                    } else {
                        arrowIv.setVisibility(View.VISIBLE);
                        wxStatusTv.setText("未绑定");
                    }

                    // A login name that is already set disables the row and hides its arrow. An
                    // empty one makes the row open NameModifyActivity with the LOGIN_NAME extra.
                    if (!TextUtils.isEmpty(downUser.getLoginName())) {
                        tvLoginName.setText(downUser.getLoginName());
                        rlLoginName.setEnabled(false);
                        findViewById(R.id.rightArrowIv1).setVisibility(View.INVISIBLE);
                    } else {
                        rlLoginName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(UserInfoActivity.this, NameModifyActivity.class).putExtra("LOGIN_NAME", downUser.getLoginName()));
                            }
                        });
                        findViewById(R.id.rightArrowIv1).setVisibility(View.VISIBLE);
                    }

                }

            }
        }, map);

    }

    @Override
    public void onClick(View v) {
        // Dispatches the clicks wired in initView by view id. The withdraw-password checkbox is
        // handled by its own touch listener instead.
        int id = v.getId();
        if (id == R.id.ll_edit_header) {
            editHeader();
        } else if (id == R.id.nickNameRl) {
            modifyNickName();
        } else if (id == R.id.tv_set_password) {
            editPwd();
        } else if (id == R.id.wxStatusTv) {
            bindWx();
        } else if (id == R.id.btn_unregist) {
            logout();
        }
    }

    /**
     * 修改头像
     */
    void editHeader() {
        // Opens the picker for a single photo with the camera offered. The chosen path returns to
        // onActivityResult under CHOOSE_PHOTO.
        Intent intent = new Intent(UserInfoActivity.this, PhotoPickerActivity.class);
        PhotoPickerIntent.setPhotoCount(intent,1);
        PhotoPickerIntent.setShowCamera(intent,true);
        PhotoPickerIntent.setFinishAfterPhoto(intent,true);
        startActivityForResult(intent,CommonConstanse.CHOOSE_PHOTO);
    }

    /**
     * 修改昵称
     */
    void modifyNickName() {
        if (downUser == null)
            return;
        // Passes the current nickname as the NAME extra. It does nothing before the profile has
        // loaded.
        startActivity(new Intent(this, NameModifyActivity.class).putExtra("NAME", downUser.getUserNickname()));
    }

    /**
     * 修改登录密码
     */
    void editPwd() {
        // While no profile is loaded, this falls through to ChangePasswordActivity.
        if (downUser!=null&&downUser.isNeedSettingPassword())
            startActivity(new Intent(this, FirstSetPasswordActivity.class));
        else
            startActivity(new Intent(this, ChangePasswordActivity.class));

    }


    /**
     * 绑定微信
     */
    void bindWx() {
        if (downUser == null)
            return;
        // Acts only when rebinding is open or the account is not bound. If registration has not
        // succeeded, this tap retries it and stops. Otherwise getWxCode sends the auth request,
        // and its code arrives later through onEventMainThread(WXCodeEvent).
        if ("yes".equals(downUser.getIsOpenReBindedWechat()) || "no".equals(downUser.getIsBindedWechat())) {
            if (!isRegister)
                isRegister = api.registerApp(BaseApplication.weChatAppId);
            else
                getWxCode();
        }

    }

    /**
     * 退出登录
     */
    void logout() {
        // Runs only while a uuid is stored, so a tap without a session does nothing.
        if (!TextUtils.isEmpty(AccountManager.getUuid())) {
            User user = AccountManager.readUser();//记录用户的一些东西

            JPushInterface.setAlias(this, "", null);
            // The user was read before clear(), so it can still be saved as the last login user
            // after the account data is wiped.
            AccountManager.clear();
            AccountManager.setLastLoginUser(user);
            Intent intent = new Intent();
            // The login screen is addressed by class name under the running package, with
            // canBack=false. The flags start a new task and clear the existing one, which removes
            // this activity and its back stack.
            intent.setClassName(getPackageName(), getPackageName() + ".view.main.LoginAty");
            intent.putExtra("canBack", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
        }
    }

    /**
     * Main-thread receiver for upload results, holding the activity only weakly so a pending
     * message does not keep it alive. A success value of "true" passes result.fileNo to bindHeader
     * and leaves the progress dialog open for it. Any other value dismisses the dialog and toasts
     * the server message.
     */
    private static class UserInfoHandler extends Handler {

        private WeakReference<UserInfoActivity> weakReference;

        UserInfoHandler(UserInfoActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String uploadResult = (String) msg.obj;
            UserInfoActivity activity = weakReference.get();
            try {

                JSONObject jo = new JSONObject(uploadResult);
                if ("true".equals(jo.getString("success"))) {
                    activity.bindHeader(jo.getJSONObject("result").getString("fileNo"));
                } else {
                    activity.dismissProgressDialog();
                    ToastUtil.showTextToastCenterShort(jo.getString("message"));
                }


            } catch (JSONException e) {
                // Upload output that cannot be parsed as JSON only dismisses the dialog, with no
                // toast.
                e.printStackTrace();
                activity.dismissProgressDialog();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handled, so a cancelled pick or crop changes
        // nothing.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == CommonConstanse.CHOOSE_PHOTO) {
                    // SELECTED_PHOTOS holds the picked paths. Only the first one is used, matching
                    // the photo count of one set in editHeader.
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photos.size() > 0) {
                        Uri uri = Uri.fromFile(new File(photos.get(0)));
                        try {
                            // Starts the system crop action. If starting it throws, for example
                            // when no activity handles the action, the exception is only printed
                            // and the avatar stays as it was.
                            Intent intent = new Intent("com.android.camera.action.CROP");
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("crop", "true");
                            // aspectX aspectY 是宽高的比例
                            intent.putExtra("aspectX", 1);
                            intent.putExtra("aspectY", 1);
                            // outputX outputY 是裁剪图片宽高
                            intent.putExtra("outputX", 150);
                            intent.putExtra("outputY", 150);
                            // The crop writes to one fixed file, small.jpg, in external storage,
                            // and each crop overwrites it. The CROP_PHOTO branch reads it back
                            // through uritempFile, so that field must be set before the crop
                            // starts.
                            uritempFile = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
                            intent.putExtra("output", uritempFile);
                            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                            startActivityForResult(intent, CommonConstanse.CROP_PHOTO);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                }else if (requestCode == CommonConstanse.CROP_PHOTO) {

                    try {
                        // Reads the cropped image back from uritempFile. The stream is closed in
                        // finally even if decoding throws, and a missing file ends the flow after
                        // a printed trace.
                        InputStream in = getContentResolver().openInputStream(uritempFile);
                        Bitmap teamPhoto;
                        try {
                            teamPhoto = BitmapFactory.decodeStream(in);
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        // decodeStream can return null, and uploadImage answers that case with a
                        // toast instead of uploading.
                        uploadImage(teamPhoto);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }

        }
    }

    /**
     * The avatar change runs in order: pick (CHOOSE_PHOTO), crop (CROP_PHOTO), decode, upload the
     * file, then register the returned fileNo through bindHeader.
     */
    private synchronized void uploadImage(final Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
            return;
        }

        // progressDialog is a base-class field, and one is created here when absent.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }

        showProgressDialog("上传中");
        // The upload call blocks, so it runs on a new thread. The result goes to the handler as a
        // message with what=1, and the handler does not inspect what.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = VolleyUtils.uploadImage("/file/upload", null, bitmap);
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    message.what = 1;
                    message.sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On IOException only the dialog is dismissed, posted through the handler so
                    // it runs on the main thread. No toast is shown.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            }
        }).start();
    }


    private void bindHeader(String fileNo) {
        // Sends the uploaded fileNo as photoId to /user/modifyPhoto/{photoId}. The success
        // response is treated as the new photo URL: it is stored on the account user and shown in
        // the avatar view. Both outcomes close the progress dialog that uploadImage opened.
        Map<String, String> map = new HashMap<>();
        map.put("photoId", fileNo);

        VolleyUtils.requestString("/user/modifyPhoto/{photoId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();

                User user = AccountManager.readUser();
                user.setPhotoUrl(response);
                AccountManager.setUser(user);
                imageLoader.displayImage(response, ivHeadEdit, ImageUtils.getDefaultDisplayImageOptions());
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                dismissProgressDialog();
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        }, map);


    }


    @Override
    protected void initDataWithSaveDate(Bundle savedIns) {

    }

    @Override
    protected boolean shouldInitDialog() {
        return true;
    }

    @Override
    protected void initIntentData() {
        // Callers must pass logout=true for the logout button to appear.
        canLogout = getIntent().getBooleanExtra("logout", false);
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so changes made in the screens it opens are picked
        // up by a fresh profile load. The balance is reloaded too, except for the excluded
        // package.
        super.onResume();
        if (AccountManager.readUser() != null) {
            // The stored photo is shown at once, before the network loads finish.
            imageLoader.displayImage(AccountManager.readUser().getPhotoUrl(), ivHeadEdit, ImageUtils.getDefaultDisplayImageOptions());
        }
        getMyInfo();
        if (!"com.alvalia.zsbx".equals(getPackageName())) {
            getAccountBalance();
        }
    }

    private void getAccountBalance() {
        // Parses /account/balance into walletBean. The checkbox mirrors whether a withdraw
        // password is set, and the whole row hides when the wallet forces one. A null parse leaves
        // the box unchecked and the row visible.
        VolleyUtils.requestString("/account/balance", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                walletBean = new Gson().fromJson(response, WalletBean.class);
                cbWithdrawPassword.setChecked(walletBean != null && walletBean.hasSettingPassword());
                llWithdrawPassword.setVisibility(walletBean != null && walletBean.isForceWithdrawPassword() ? View.GONE : View.VISIBLE);
            }
        });
    }


    //绑定微信
    public void bindWx(String code) {
        // Sends the WeChat auth code to /user/wechatBind, and adds rebinded=true only when the
        // account is already bound and rebinding is open. On success the stored user takes the
        // returned uuid and nickName and is saved as bound with rebinding closed. downUser is then
        // reloaded from storage and the arrow is hidden.
        DialogUtils.setMessage(progressDialog, "绑定中...");

        Map<String, String> map = new HashMap<>();
        if ("yes".equals(downUser.getIsBindedWechat()) && "yes".equals(downUser.getIsOpenReBindedWechat())) {
            map.put("rebinded", "true");
        }

        map.put("wechatCode", code);

        // The progress dialog is handed to requestString. The error path also dismisses it here
        // and toasts the message.
        VolleyUtils.requestString(progressDialog, "/user/wechatBind", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

                try {
                    User user = AccountManager.readUser();
                    JSONObject object = new JSONObject(response);

                    user.setUuid(object.getString("uuid"));
                    user.setIsBindedWechat("yes");
                    user.setNickName(object.getString("nickName"));
                    user.setIsOpenReBindedWechat("no");
                    AccountManager.setUser(user);
                    downUser = AccountManager.readUser();
                    wxStatusTv.setText(user.getNickName());
                    arrowIv.setVisibility(View.GONE);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                dismissProgressDialog();
                ToastUtil.showTextToastCenterShort(errorMessage);

            }
        }, map);

    }


    /**
     * Called on the main thread for each WXCodeEvent posted while this activity is registered. An
     * empty code is ignored.
     */
    public void onEventMainThread(WXCodeEvent wxCodeEvent) {
        if (!TextUtils.isEmpty(wxCodeEvent.getCode())) {
            bindWx(wxCodeEvent.getCode());
        }
    }

    /**
     * A WalletBean posted on the bus that forces a withdraw password ticks the checkbox. Any other
     * event leaves it unchanged.
     */
    public void onEventMainThread(WalletBean event) {
        if (event != null && event.isForceWithdrawPassword()){
            cbWithdrawPassword.setChecked(true);
        }
    }

    /**
     * Creates the API for BaseApplication.weChatAppId and registers only when the WeChat app is
     * installed. Otherwise isRegister stays false, and bindWx() first tries to register on tap.
     */
    private void initWx() {
        api = WXAPIFactory.createWXAPI(this, BaseApplication.weChatAppId, true);
        if (checkWxApp()) {
            isRegister = api.registerApp(BaseApplication.weChatAppId);
        }
    }

    /**
     * 检查微信是否安装
     */
    private boolean checkWxApp() {
        return api.isWXAppInstalled();

    }

    /**
     * 获取code
     */

    private void getWxCode() {
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user info, and the state is the current time in milliseconds, giving
        // each request its own value.
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    @Override
    protected void initView() {
        tvSetPassword = (TextView) findViewById(R.id.tv_set_password);

        ivHeadEdit = (CircularImage) findViewById(R.id.iv_head_edit);
        nickNameTv = (TextView) findViewById(R.id.nickNameTv);
        rlLoginName = (RelativeLayout) findViewById(R.id.rl_login_name);
        tvLoginName = (TextView) findViewById(R.id.tv_login_name);
        wxStatusTv = (TextView) findViewById(R.id.wxStatusTv);
        arrowIv = (ImageView) findViewById(R.id.rightArrow8Iv);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        llWithdrawPassword = (LinearLayout) findViewById(R.id.ll_withdraw_password);
        cbWithdrawPassword = (CheckBox) findViewById(R.id.cb_withdraw_password);

        findViewById(R.id.ll_edit_header).setOnClickListener(this);
        findViewById(R.id.nickNameRl).setOnClickListener(this);
        findViewById(R.id.tv_set_password).setOnClickListener(this);
        wxStatusTv.setOnClickListener(this);
        btnLogout = (Button) findViewById(R.id.btn_unregist);
        weChatBindLl = (LinearLayout) findViewById(R.id.weChatBindLl);
        btnLogout.setOnClickListener(this);
        handler = new UserInfoHandler(this);
        // The listener returns true for every event, so the CheckBox never toggles itself and its
        // state changes only in code. On release, a checked box opens InputPswCheckDialog with the
        // attempts left, max errors minus errors so far (for example 5 - 2 = 3), and unticks after
        // a successful clear. An unchecked box opens SetWithDrawPasswordActivity with type 100.
        cbWithdrawPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (cbWithdrawPassword.isChecked()) {
                        new InputPswCheckDialog(context, walletBean.getMaxWithdrawPasswordError() - walletBean.getWithdrawPasswordError(), new InputPswCheckDialog.OnPasswordClearSuccessListener() {
                            @Override
                            public void onPasswordClearSuccessListener() {
                                cbWithdrawPassword.setChecked(false);
                            }
                        }).show();
                    } else {
                        Intent intent = new Intent(context, SetWithDrawPasswordActivity.class);
                        intent.putExtra("type", 100);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Undoes the WeChat registration from initWx and the EventBus registration from initData.
        super.onDestroy();
        api.unregisterApp();
        EventBus.getDefault().unregister(this);
    }
}
