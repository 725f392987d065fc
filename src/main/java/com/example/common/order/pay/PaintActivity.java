/*
 * Collects a handwritten signature on an authorization letter and binds it to an order. The
 * letter's title, body, date and extra marks come from a CheckPaintBean. The bean and the order id
 * are read from the intent, or from the saved bundle after recreation. The user draws in a
 * PaintPopwindow, which swaps the prompt for a preview. Accept renders llPaint into a bitmap and
 * uploads it on a worker thread. PaintHandler parses the upload reply on the main thread and
 * passes the returned file number to bindPaintPic, which links it to the order and finishes with
 * RESULT_OK.
 */
package com.example.common.order.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CheckPaintBean;
import com.example.common.bean.CommonConstanse;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.KhgzPopwindow;
import com.renmeza.definelibrary.popwindow.PaintPopwindow;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaintActivity extends BaseActivity implements View.OnClickListener {
    public static final int PAINT = 5555;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvClick2Paint;
    private ImageView ivPaint;
    private LinearLayout llPaint;
    /**
     * Brings upload results back to the main thread. It holds the activity only weakly, so a
     * queued message does not keep a finished screen alive.
     */
    private PaintHandler handler;

    private CheckPaintBean checkPaintBean;
    private TextView tvTime;
    /**
     * Snapshot of llPaint that the worker thread uploads. onDestroy recycles it only when no
     * upload is running.
     */
    private Bitmap btm;
    private String orderId;
    private Button btnAccept;
    private TextView tvAddition;
    /**
     * Volatile because the worker thread clears it while onDestroy reads it on the main thread.
     */
    private volatile boolean uploading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paint;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_paint);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvClick2Paint = (TextView) findViewById(R.id.tv_paint);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvAddition = (TextView) findViewById(R.id.tv_addition);
        llPaint = (LinearLayout) findViewById(R.id.ll_paint);
        ivPaint = (ImageView) findViewById(R.id.iv_paint);
        btnAccept = (Button) findViewById(R.id.btn_accept_paint);

        tvClick2Paint.setOnClickListener(this);
        ivPaint.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        // The preview is a quarter of the window width by a quarter of 200dp. Example: a 1080px
        // window at density 3 gives 270 by 150px.
        tvClick2Paint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sized once: setLayoutParams asks for another layout, which would call this again.
                tvClick2Paint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int paintWidth = DeviceUtil.getWindowWidth(PaintActivity.this) / 4;
                int height = SociaxUIUtils.dip2px(PaintActivity.this, 200) / 4;
                ivPaint.setLayoutParams(new LinearLayout.LayoutParams(paintWidth, height));
            }
        });
        handler = new PaintHandler(new WeakReference<PaintActivity>(this));
    }

    @Override
    protected void initIntentData() {
        checkPaintBean = (CheckPaintBean) getIntent().getSerializableExtra("checkPaintBean");
        orderId = getIntent().getStringExtra(CommonConstanse.ORDER_ID);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("checkPaintBean", checkPaintBean);
        outState.putSerializable(CommonConstanse.ORDER_ID, orderId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        checkPaintBean = (CheckPaintBean) bundle.getSerializable("checkPaintBean");
        orderId = bundle.getString(CommonConstanse.ORDER_ID);
    }

    @Override
    protected void initData() {
        // Without a bean or an order id the screen keeps its layout defaults and shows no letter
        // text.
        if (checkPaintBean == null || TextUtils.isEmpty(orderId)) return;
        tvTitle.setText(checkPaintBean == null || checkPaintBean.getTitle() == null ? "委托书" : checkPaintBean.getTitle());
        tvContent.setText(checkPaintBean == null || checkPaintBean.getContent() == null ? "\t\t兹聘请示例经纪有限公司为保险顾问，并委托其代为办理机动车保险事宜。" : checkPaintBean.getContent());
        SpannableString spanString = new SpannableString("委托协议");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                // The target is resolved by class name under the app's own package, and the extra
                // type 1018 is passed along to it.
                intent.setClassName(getPackageName(), getPackageName() + ".view.mine.more.XieyiActivity");
                intent.putExtra("type", 1018);
                startActivity(intent);
            }
        };
        // The span covers offsets 0 to 4, which is the whole four-character link text.
        spanString.setSpan(clickableSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
        spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.append(spanString);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // When the bean has no day, the current time is formatted as the date.
        tvTime.setText(checkPaintBean == null || checkPaintBean.getDay() == null ? TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis()) : checkPaintBean.getDay());
        if (checkPaintBean != null && checkPaintBean.getMarks() != null && checkPaintBean.getMarks().size() > 0) {
            StringBuilder mark = new StringBuilder();
            for (int i = 0; i < checkPaintBean.getMarks().size(); i++) {
                // Only the second mark, at index 1, is wrapped in a coloured font tag before
                // Html.fromHtml renders the whole string. Example: marks a, b and c become
                // a<font>b</font>c.
                if (i == 1) {
                    mark.append("<font color=\"#E36344\">").append(checkPaintBean.getMarks().get(i)).append("</font>");
                } else {
                    mark.append(checkPaintBean.getMarks().get(i));
                }
            }
            tvAddition.setText(Html.fromHtml(mark.toString()));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The KhgzPopwindow is shown the first time the window gains focus. Clearing flag keeps
        // later focus changes from showing it again.
        if (hasFocus && flag) {
            new KhgzPopwindow(this, titleView);
            flag = false;
        }
    }

    /**
     * True until that popup has been shown once.
     */
    boolean flag = true;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both the prompt and the preview reopen the drawing popup, so a signature can be redrawn.
        // Confirming hides the prompt for good.
        if (i == R.id.tv_paint || i == R.id.iv_paint) {
            PaintPopwindow paintPop = new PaintPopwindow(this, titleView);
            paintPop.setOnSureListener(new PaintPopwindow.OnSureListener() {
                @Override
                public void onSureListener(Bitmap bitmap) {
                    tvClick2Paint.setVisibility(View.GONE);
                    ivPaint.setVisibility(View.VISIBLE);
                    ivPaint.setImageBitmap(bitmap);
                }
            });

        } else if (i == R.id.btn_accept_paint) {
            // A visible prompt means no drawing has been confirmed yet.
            if (tvClick2Paint.getVisibility() == View.VISIBLE) {
                ToastUtil.showTextToastCenterShort("请签名后再提交");
                return;
            }
            // The bitmap is the llPaint layout as drawn on screen, so it includes whatever that
            // layout shows around the preview.
            btm = ImageUtils.convertViewToBitmap(llPaint);
            showProgressDialog("正在提交");
            // The upload runs off the main thread and hands its reply to the handler as what 1. On
            // IOException it sends what 2, which dismisses the progress dialog.
            uploading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result;
                    try {
                        result = VolleyUtils.uploadImage("/file/upload", null, btm);
                        Message message = handler.obtainMessage();
                        message.obj = result;
                        message.what = 1;
                        message.sendToTarget();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(2);
                    } finally {
                        uploading = false;
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left alone while the worker thread may still be reading it.
        if (btm != null && !btm.isRecycled() && !uploading) {
            btm.recycle();
            btm = null;
        }
    }

    private static class PaintHandler extends Handler {
        private final WeakReference<PaintActivity> weakReference;

        PaintHandler(WeakReference<PaintActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final PaintActivity activity = weakReference.get();
            if (activity == null) return;
            if (msg.what == 2) {
                ToastUtil.showTextToastCenterShort("提交失败，请重试");
                activity.dismissProgressDialog();
            }
            // The reply's success field is compared as text. On success the progress dialog stays
            // open until bindPaintPic finishes.
            if (msg.what == 1) {
                String uploadResult = (String) msg.obj;
                try {
                    JSONObject jo = new JSONObject(uploadResult);
                    if ("true".equals(jo.getString("success"))) {
                        String picId = jo.getJSONObject("result").getString("fileNo");
                        activity.bindPaintPic(picId);
                    } else {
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
     * Second request, which sends orderId and the uploaded file number to the bind endpoint. On an
     * error the message is shown and the screen stays open, so Accept can be pressed again and the
     * upload repeats.
     */
    private void bindPaintPic(String picId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("picId", picId);

        VolleyUtils.requestString(btnAccept, "/order/bindAttorney", new VolleyUtils.SuccessListener() {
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
        }, map);
    }
}
