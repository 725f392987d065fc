/*
 * Shows an authorization text and collects a signature for one quotation, then uploads it. Tapping
 * the prompt opens a person or group info dialog, chosen by the bean's person type. The dialog's
 * save callback stores the SignCommitBean and builds the paint popup. Confirming a drawing puts
 * the bitmap in ivPaint and hides the prompt. Submit snapshots ivPaint and uploads it on a worker
 * thread, and PaintHandler takes the reply back on the main thread. On success, bindPaintPic posts
 * the file number with the bean to /order/authSign and finishes with RESULT_OK.
 */
package com.example.common.order.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.AuthSignBean;
import com.renmeza.definelibrary.bean.AuthSignConfig;
import com.renmeza.definelibrary.popwindow.PaintPopwindow;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPaintActivity extends BaseActivity implements View.OnClickListener, OnSignInfoSaveSuccessListener {
    public static final int PAINT = 5555;
    private TextView tvTitle, tvContent, tvClick2Paint, tvAddition, tvTime;
    private LinearLayout llPaint;
    private ImageView ivPaint;
    private Button btnAccept;
    private AuthSignBean authSignBean;
    private AuthSignConfig authSignConfig;
    private PaintHandler handler;
    /**
     * Snapshot of ivPaint taken at submit; the worker thread reads it and onDestroy recycles it.
     */
    private Bitmap btm;
    /**
     * Only the dialog matching the person type is ever created, and a new one replaces this
     * reference on every tap.
     */
    private PersonSignInfoDialog personSignInfoDialog;
    private GroupSignInfoDialog groupSignInfoDialog;
    /**
     * Filled by the dialog callback and handed back to the next dialog so its fields refill;
     * bindPaintPic adds the quotation and sign ids before posting.
     */
    private SignCommitBean signCommitBean;
    /**
     * 报价单号
     */
    private String quotationId;

    @Override
    public void onSignInfoSaveSuccess(SignCommitBean signCommitBean) {
        this.signCommitBean = signCommitBean;
        // titleView is the inherited field assigned in initView, so this callback relies on
        // initView having run.
        PaintPopwindow paintPop = new PaintPopwindow(this, titleView);
        paintPop.setOnSureListener(new PaintPopwindow.OnSureListener() {
            @Override
            public void onSureListener(Bitmap bitmap) {
                // Hiding the prompt marks that a signature exists; the submit branch of onClick
                // checks exactly this visibility.
                tvClick2Paint.setVisibility(View.GONE);
                ivPaint.setVisibility(View.VISIBLE);
                ivPaint.setImageBitmap(bitmap);
            }
        });
        paintPop.setOnCancelListener(new PaintPopwindow.OnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling the drawing reopens the info dialog; the person dialog is checked
                // first, then the group one.
                if (personSignInfoDialog != null) {
                    personSignInfoDialog.show();
                } else {
                    if (groupSignInfoDialog != null) {
                        groupSignInfoDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Static with a weak reference, so messages still queued from the upload thread do not keep a
     * destroyed activity alive; once it is gone, replies are dropped.
     */
    private static class PaintHandler extends Handler {
        private final WeakReference<NewPaintActivity> weakReference;

        PaintHandler(WeakReference<NewPaintActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewPaintActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // The upload thread sends only what 1, carrying the raw reply string.
            if (msg.what == 1) {
                String uploadResult = (String) msg.obj;
                //上传图片返回结果
                try {
                    JSONObject jo = new JSONObject(uploadResult);
                    if ("true".equals(jo.getString("success"))) {//成功
                        // The progress dialog stays open on this path until the /order/authSign
                        // request in bindPaintPic ends.
                        String picId = jo.getJSONObject("result").getString("fileNo");
                        activity.bindPaintPic(picId);
                    } else {//失败
                        ToastUtil.showTextToastCenterShort(jo.getString("message"));
                        activity.dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.dismissProgressDialog();
                }
            }
        }
    }

    /**
     * 绑定签名图片
     *
     * @param picId 签名图片的id
     */
    private void bindPaintPic(String picId) {
        // A fresh bean is made if none was saved, so the request still carries the quotation id
        // and sign id.
        if (signCommitBean == null) {
            signCommitBean = new SignCommitBean();
        }
        signCommitBean.setQuotationId(quotationId);
        signCommitBean.setSignId(picId);
        // Success closes the screen with RESULT_OK; an error only toasts and keeps the screen
        // open, so submit can be pressed again.
        VolleyUtils.requestString(btnAccept, "/order/authSign",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        dismissProgressDialog();
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        dismissProgressDialog();
                        ToastUtil.showTextToastCenterShort(errorMessage);
                    }
                }, signCommitBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paint;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_paint);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvClick2Paint = findViewById(R.id.tv_paint);
        tvTime = findViewById(R.id.tv_time);
        tvAddition = findViewById(R.id.tv_addition);
        llPaint = findViewById(R.id.ll_paint);
        ivPaint = findViewById(R.id.iv_paint);
        btnAccept = findViewById(R.id.btn_accept_paint);
        tvClick2Paint.setOnClickListener(this);
        ivPaint.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        tvClick2Paint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sized once: setLayoutParams asks for another layout, which would call this again.
                tvClick2Paint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The preview is a quarter of the window width by a quarter of 200dp. For example,
                // a 1080 px window at density 3 gives 270 × 150.
                int width = DeviceUtil.getWindowWidth(NewPaintActivity.this) / 4;
                int height = SociaxUIUtils.dip2px(NewPaintActivity.this, 200f) / 4;
                ivPaint.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
        });
        // Built here, on the thread running initView, so its messages are handled on that thread;
        // the submit path uses it and needs initView first.
        handler = new PaintHandler(new WeakReference<>(this));
    }

    @Override
    protected void initIntentData() {
        // The extra must be present: it is dereferenced at once, and onClick reads its person type
        // later.
        authSignBean = (AuthSignBean) getIntent().getSerializableExtra("bean");
        authSignConfig = authSignBean.getAuthSignConfig();
        quotationId = getIntent().getStringExtra(CommonConstanse.QUOTATION_ID);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by initDataWithSaveDate under the same two keys.
        outState.putSerializable("bean", authSignConfig);
        outState.putSerializable(CommonConstanse.QUOTATION_ID, quotationId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        authSignConfig = (AuthSignConfig) bundle.getSerializable("bean");
        quotationId = bundle.getString(CommonConstanse.QUOTATION_ID);
    }

    @Override
    protected void initData() {
        // The text block is filled only with a config and a non-empty quotation id; otherwise the
        // views keep their layout content.
        if (authSignConfig != null && !TextUtils.isEmpty(quotationId)) {
            tvTitle.setText("已读回执");
            if (authSignConfig != null && !CollectionUtils.isEmpty(authSignConfig.getLabel())) {
                StringBuilder content = new StringBuilder();
                // Each label becomes one line; the trailing newline after the last one is dropped
                // by the trim below.
                for (String str : authSignConfig.getLabel()) {
                    content.append(str).append("\n");
                }
                tvContent.setText(content.toString());
            } else {
                tvContent.setText("\t\t兹聘请示例机构为保险顾问，并委托其代为办理机动车保险事宜。");
            }
            if (!CollectionUtils.isEmpty(authSignConfig.getValues())) {
                final List<ClickableSpan> clickableSpanList = new ArrayList<>();
                final List<String> clickStrList = new ArrayList<>();
                final List<String> urlList = new ArrayList<>();
                String allString = tvContent.getText().toString().trim();
                //第一个可点击文字在内容中出现的次数
                int count = allString.split(Pattern.quote(authSignConfig.getValues().get(0).getContent()), -1).length - 1;
                // The full values list is repeated count times, so with 2 occurrences and 3 values
                // the click and url lists each get 6 entries, in the same order.
                for (int i = 0; i < count; i++) {
                    for (final AuthSignConfig.ValuesBean valuesBean : authSignConfig.getValues()) {
                        clickStrList.add(valuesBean.getContent());
                        clickableSpanList.add(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // Implicit intent whose action is the package name plus ".pdf",
                                // carrying the clicked value's url.
                                Intent intent = new Intent(context.getPackageName() + ".pdf");
                                intent.putExtra("url", valuesBean.getUrl());
                                startActivity(intent);
                            }
                        });
                        urlList.add(valuesBean.getUrl());
                    }
                }
                EditUtils.setColorAndClick(context, tvContent, true, allString, clickStrList, "#E36344", urlList);
            }
            // The date shown is the device time when initData runs, not a server value.
            String time = TimeHelper.getCurrentTimeWithYeay(System.currentTimeMillis());
            tvTime.setText("委托日期：" + time);
            tvAddition.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A person type other than "personnel" or "group" opens no dialog, so no signature can be
        // drawn.
        if (id == R.id.tv_paint || id == R.id.iv_paint) {//签名按钮
            if ("personnel".equals(authSignBean.getPersonType())) {
                // Each tap builds a new dialog. It gets this activity as listener and the earlier
                // bean so saved values refill. setQuotationId also asks the server for stored
                // applicant data.
                personSignInfoDialog = new PersonSignInfoDialog(context);
                personSignInfoDialog.setQuotationId(quotationId);
                personSignInfoDialog.setSignCommitBean(signCommitBean);
                personSignInfoDialog.setOnSignInfoSaveSuccessListener(this);
                personSignInfoDialog.show();
            } else {
                if ("group".equals(authSignBean.getPersonType())) {
                    groupSignInfoDialog = new GroupSignInfoDialog(context);
                    groupSignInfoDialog.setQuotationId(quotationId);
                    groupSignInfoDialog.setSignCommitBean(signCommitBean);
                    groupSignInfoDialog.setOnSignInfoSaveSuccessListener(this);
                    groupSignInfoDialog.show();
                }
            }
        } else if (id == R.id.btn_accept_paint) {//提交签名按钮
            // The prompt is still visible only while no drawing has been confirmed.
            if (tvClick2Paint.getVisibility() == View.VISIBLE) {
                ToastUtil.showTextToastCenterShort("请签名后再提交");
                return;
            }
            // The view is turned into a bitmap here on the main thread; the worker thread only
            // sends the bitmap.
            btm = ImageUtils.convertViewToBitmap(ivPaint);
            showProgressDialog("正在提交");
            // uploadImage returns the reply directly, so it blocks, and runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = VolleyUtils.uploadImage("/file/upload", null, btm);
                        // obtainMessage sets this handler as target, so sendToTarget delivers the
                        // reply to handleMessage.
                        Message message = handler.obtainMessage();
                        message.obj = result;
                        message.what = 1;
                        message.sendToTarget();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The failure is posted to the handler so the dialog and toast are handled
                        // on the handler's thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                ToastUtil.showTextToastCenterShort("签名上传失败");
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // Results are passed on only with request code GroupSignInfoDialog.FRONT or BACK
                // and non-null data, and only when a group dialog has been created.
                if ((requestCode == GroupSignInfoDialog.FRONT || requestCode == GroupSignInfoDialog.BACK) && groupSignInfoDialog != null) {
                    groupSignInfoDialog.onActivityResult(requestCode, data);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a bitmap that was created by a submit and not yet recycled is freed.
        if (btm != null && !btm.isRecycled()) {
            btm.recycle();
            btm = null;
        }
    }
}
