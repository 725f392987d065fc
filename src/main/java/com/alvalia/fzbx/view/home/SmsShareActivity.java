/*
 * Sends a quotation to a phone number by SMS through the server. The user types a number and taps
 * share. The quotation id and the trimmed number are then posted; on success a toast appears and
 * the screen closes. The quotation id comes from the intent or from saved state under the same
 * "quotationId" key.
 */
package com.alvalia.fzbx.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信分享
 */
public class SmsShareActivity extends BaseActivity implements View.OnClickListener {
    private EditText etTel;
    private String quotationId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_share;
    }

    @Override
    protected void initIntentData() {
        quotationId = getIntent().getStringExtra("quotationId");
    }

    @Override
    protected void initData() {
        titleView.setTitle("短信分享");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key as the intent extra, so initDataWithSaveDate restores it after recreation.
        outState.putString("quotationId", quotationId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        quotationId = bundle.getString("quotationId");
    }


    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_sms_share);
        etTel = (EditText) findViewById(R.id.et_tel);
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming makes whitespace-only input count as empty, and no surrounding spaces reach the
        // server.
        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showTextToastCenterShort("请输入手机号");
        } else {
            // The request carries just two parameters: the quotation to share and the destination
            // phone number.
            Map<String, String> map = new HashMap<>();
            map.put("quotationId", quotationId);
            map.put("phone", tel);
            VolleyUtils.requestString(v, progressDialog, "/orderShare/quotation/sms", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    ToastUtil.showTextToastCenterShort("分享成功");
                    SmsShareActivity.this.finish();
                }
            }, map);
        }

    }
}
