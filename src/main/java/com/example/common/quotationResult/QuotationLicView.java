/*
 * A form section for a prior-year life insurance policy: a company picked from a list fetched from
 * the server, a policy number, and a policy photo uploaded to the server. One setData overload
 * fills it read-only from an order detail, and the other binds it to a quotation result and a
 * progress dialog that later network calls reuse. Tapping the company fetches the list once and
 * then shows it in a list dialog. Tapping the image opens the photo picker; the host forwards the
 * picker result to onActivityForResult, which starts a background upload whose reply reaches the
 * main thread through a handler that stores the file number and URL. checkInput then validates the
 * three fields and copies them into the caller's map.
 */
package com.example.common.quotationResult;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.LicBean;
import com.example.common.bean.OrderResultDetail;
import com.renmeza.definelibrary.bean.CertBean;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.definelibrary.popwindow.CertPopwindow;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ImageLoadUtil;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.example.common.bean.CommonConstanse;

/**
 * 报价结果-》寿险Item
 */

public class QuotationLicView extends FrameLayout implements View.OnClickListener {
    private TextView tvLicCompany;
    private TextView etLicNo;
    private ImageView ivLic;
    /**
     * Server file number of the policy photo; checkInput treats null as no photo, and the delete
     * action resets it to null.
     */
    private String mFileNo;
    private String mFileUrl;
    /**
     * Set true only after a successful upload; it decides whether a tap on the image opens the
     * replace/delete popup or goes straight to the picker.
     */
    private boolean hasChooseImage = false;
    private Handler handler;
    /**
     * Shared by the company-list request and the upload; set by the quotation setData or created
     * on demand in uploadImage.
     */
    private Dialog progressDialog;
    /**
     * Non-null only after the quotation setData; while it is null, checkInput skips every check
     * and returns true.
     */
    private OrderResultDetail quotationDetail;
    /**
     * Chosen company, filled from the list dialog or from order data; checkInput requires it.
     */
    private LicBean selectLicCompany;
    /**
     * Cached after the first fetch that returns items, so later taps reuse it without a request.
     */
    private List<LicBean> licCompanyList;
    private ListDialog listDialog;
    private LinearLayout llLicImage;
    private LinearLayout llLicCompany;
    private LinearLayout llLicNo;

    public QuotationLicView(@NonNull Context context) {
        super(context);
        initView();
    }

    public QuotationLicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationLicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout as children of this FrameLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_quotation_lic,this);
        tvLicCompany = (TextView) view.findViewById(R.id.tv_lic_company);
        etLicNo = (TextView) view.findViewById(R.id.et_lic_no);
        ivLic = (ImageView) view.findViewById(R.id.iv_lic);
        tvLicCompany.setOnClickListener(this);
        ivLic.setOnClickListener(this);
        // A no-argument Handler binds to the looper of the thread that builds the view, which is
        // where upload results are delivered.
        handler = new OfferResultHandler(this);
        // Posted because the width is still zero before layout; once measured, a width of 886 px
        // gives a height of 886 / 1.772 = 500 px.
        ivLic.post(new Runnable() {
            @Override
            public void run() {
                //设置寿险保单图片的高度比例
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivLic.getLayoutParams();
                layoutParams.height = (int) (ivLic.getWidth() / 1.772);
                ivLic.setLayoutParams(layoutParams);
            }
        });
        llLicImage = (LinearLayout) findViewById(R.id.ll_lic_image);
        llLicCompany = (LinearLayout) findViewById(R.id.ll_lic_company);
        llLicNo = (LinearLayout) findViewById(R.id.ll_lic_no);
    }

    public void setData(OrderDetailBean orderDetail){
        // All children are disabled so the order view is display-only; this happens even when the
        // section ends up hidden.
        EditUtils.disableViewGroup(this);
        if(orderDetail == null){
            setVisibility(GONE);
            return;
        }
        if(!orderDetail.getIsNeedLicInfo()){
            setVisibility(GONE);
        }else if(!TextUtils.isEmpty(orderDetail.getLicCode()) || !TextUtils.isEmpty(orderDetail.getLicPolicyNo()) || !TextUtils.isEmpty(orderDetail.getLicPic())){
            setVisibility(VISIBLE);
            //有数据的时候显示相关数据
            if(!TextUtils.isEmpty(orderDetail.getLicCode())){
                selectLicCompany = new LicBean(orderDetail.getLicCode(),orderDetail.getLicName());
                EditUtils.setTextWithControlView(llLicCompany,tvLicCompany,selectLicCompany.getLicName());
            }
            EditUtils.setTextWithControlView(llLicNo,etLicNo,orderDetail.getLicPolicyNo());
            if(!TextUtils.isEmpty(orderDetail.getLicPic())){
                llLicImage.setVisibility(VISIBLE);
                mFileUrl = orderDetail.getLicPic();
                ImageLoadUtil.loadWebImage(getContext(),ivLic,orderDetail.getLicPic());
                // Keeping the file number lets checkInput find a photo without a new upload.
                mFileNo = orderDetail.getLicPicCode();
            }else{
                llLicImage.setVisibility(GONE);
            }
        }else {
            //都没有数据，显示的时候设置为不显示
            setVisibility(GONE);
        }
    }
    /**
     * 显示在报价弹窗界面
     * @param orderResultDetail
     * @param progressDialog
     */
    public void setData(OrderResultDetail orderResultDetail,Dialog progressDialog) {
        if(orderResultDetail == null){
            setVisibility(GONE);
            return;
        }
        this.quotationDetail = orderResultDetail;
        this.progressDialog = progressDialog;
        //1.判断寿险信息是否显示
        setVisibility(orderResultDetail.getIsNeedLicInfo() ? VISIBLE : GONE);
        //寿险相关视图显示
        //选择寿险公司
        EditUtils.setText(tvLicCompany,orderResultDetail.getLicName());
        //显示出去年的保单号
        EditUtils.setText(etLicNo,orderResultDetail.getLicPolicyNo());
    }

    /**
     * 检测寿险所有数据是否符合上传要求
     * @return
     */
    public boolean checkInput(Map<String,Object> map) {
        // Validation runs only when the view is bound to a quotation, visible and flagged as life
        // insurance; otherwise nothing is added to the map.
        if(quotationDetail != null && getVisibility() == VISIBLE && quotationDetail.getIsLifeInsurance()) {
            if(selectLicCompany == null){
                ToastUtil.showTextToastCenterShort("请选择寿险公司");
                return false;
            }
            //保存去年的寿险公司
            map.put("licCode", selectLicCompany.getCode());
            if (etLicNo.getText().toString().trim().length() == 0) {
                //去年保单号
                ToastUtil.showTextToastCenterShort(etLicNo.getHint());
                return false;
            } else {
                map.put("licPolicyNo", etLicNo.getText().toString().trim());
                //判断是否上传了图片
                if(mFileNo != null){
                    map.put("licPic",mFileNo);
                }else{
                    ToastUtil.showTextToastCenterShort("请上传寿险保单照片");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_lic_company) {
            //选择寿险公司
            if (licCompanyList != null && !licCompanyList.isEmpty()) {
                showLicCompanyDialog();
            } else {
                getLicCompanyList();
            }

        } else if (i == R.id.iv_lic) {
            //点击上传寿险保单
            if (hasChooseImage) {
                // The popup offers replace, which reopens the picker, and delete, which clears the
                // number, URL and flag so the next tap goes to the picker and checkInput fails.
                CertPopwindow certPopwindow = new CertPopwindow(getContext(), ivLic, v);
                certPopwindow.setUrl(mFileUrl);
                certPopwindow.setOnCertClickListener(new CertPopwindow.OnCertClickListener() {
                    @Override
                    public void onChoosedClick(View inflate) {
                        //重新选择图片
                        choosePhoto(CommonConstanse.CHOOSE_PHOTO);
                    }

                    @Override
                    public void onDeleteClick(View inflate, CertBean certBean) {
                        //删除图片
                        mFileNo = null;
                        mFileUrl = null;
                        ivLic.setImageResource(R.mipmap.icon_upload_lic);
                        hasChooseImage = false;
                    }
                });
            } else {
                //选择图片
                choosePhoto(CommonConstanse.CHOOSE_PHOTO);
            }
        }
    }

    /**
     * 图片选择回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // CHOOSE_PHOTO must match the code passed to choosePhoto, and the host activity has to
        // forward its onActivityResult here.
        if (requestCode == CommonConstanse.CHOOSE_PHOTO) {
            //取消选择时没有返回数据
            if (data == null) {
                return;
            }
            // The picker returns a list of paths; only the first is used because choosePhoto
            // allows one photo, and a null path is passed on so uploadImage reports it.
            String path = null;
            ArrayList<String> result = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (result != null && result.size() > 0) {
                path = result.get(0);
            }
            uploadImage(path);
        }
    }

    private void getLicCompanyList() {
        VolleyUtils.requestString(progressDialog, "/insuer/licCompany", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // Gson parses the body as a list of LicBean; a null or empty result shows no
                // dialog, so the next tap fetches again.
                licCompanyList = new Gson().fromJson(result,new TypeToken<List<LicBean>>(){}.getType());
                if (licCompanyList != null&&!licCompanyList.isEmpty()) {
                    showLicCompanyDialog();
                }
            }
        });
    }
    private void showLicCompanyDialog() {
        // The dialog is created once and reused; its listener and data are reset on every show, so
        // pos always indexes the current list.
        if (listDialog == null) {
            listDialog = new ListDialog<LicBean>(getContext());
        }
        listDialog.setOnListDialogItemClickListener(tvLicCompany, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int pos) {
                selectLicCompany = licCompanyList.get(pos);
            }
        });
        listDialog.setData((List) licCompanyList);
        listDialog.show();
    }

    /**
     * getContext() must be an Activity for the cast below, and REQUEST_CODE must match the code
     * onActivityForResult checks.
     */
    public void choosePhoto(int REQUEST_CODE) {
        Intent intent = new Intent(getContext(), PhotoPickerActivity.class);
        PhotoPickerIntent.setPhotoCount(intent, 1);
        PhotoPickerIntent.setShowCamera(intent, true);
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE);
    }
    /**
     * A missing path or a nonexistent file is rejected before the dialog opens. The network upload
     * runs on a new thread, and its outcome comes back through the handler as what 1 with the
     * response text or what 2 on IOException.
     */
    private synchronized void uploadImage(final String uri) {
        if (uri == null || !new File(uri).exists()) {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = VolleyUtils.uploadImage("/file/upload", new File(uri), null, "lastYearPolicy");
                    // obtainMessage sets this handler as the target, so sendToTarget delivers the
                    // reply on the handler's thread.
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    message.what = 1;
                    message.sendToTarget();
                    LogUtil.d("result", result);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }
    /**
     * Static with a weak reference, so a pending message does not keep the view alive; if the view
     * has been collected, the message is dropped.
     */
    private static class OfferResultHandler extends Handler {
        private WeakReference<QuotationLicView> weakReference;

        OfferResultHandler(QuotationLicView activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuotationLicView activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // The dialog is dismissed for every outcome before the reply is examined.
            activity.progressDialog.dismiss();
            if (msg.what == 1) {
                String result = (String) msg.obj;
                try {
                    JSONObject jo = new JSONObject(result);
                    // getString turns a JSON boolean into its text, so both true and "true" match.
                    if ("true".equals(jo.getString("success"))) {
                        // Number and URL are stored and the image reloaded from the server URL
                        // before the flag is set.
                        activity.mFileNo = jo.getJSONObject("result").getString("fileNo");
                        activity.mFileUrl = jo.getJSONObject("result").getString("fileUrl");
                        ImageLoadUtil.loadWebImage(activity.getContext(), activity.ivLic, activity.mFileUrl);
                        activity.hasChooseImage = true;
                    } else {
                        ToastUtil.showTextToastCenterShort(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showTextToastCenterShort("图片上传失败，请重试");
                }
            } else if (msg.what == 2) {
                ToastUtil.showTextToastCenterShort("图片上传失败，请重试");
            }
        }
    }
}
