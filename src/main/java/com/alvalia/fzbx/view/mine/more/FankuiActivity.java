/*
 * Takes the typed text, trims it, rejects it when empty and posts it as "content" to
 * /feedback/create. On success it shows a toast and closes. There is no intent data or saved state
 * to restore.
 */
package com.alvalia.fzbx.view.mine.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback: a text sent to /feedback/create.
 */
public class FankuiActivity extends BaseActivity {

    private EditText etContent;
    private Button btnCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fankui;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_fankui);
        etContent = (EditText) findViewById(R.id.et_content);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("意见反馈");
    }

    private void commit() {
        // Trimming first makes text of only spaces count as empty, so it is never sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showTextToastCenterShort("请输入反馈内容");
            EditUtils.requestFocus(etContent);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // The button and the progress dialog go with the request. The screen closes only from the
        // success listener, so if the request does not succeed the typed text stays on screen.
        VolleyUtils.requestString(btnCommit, progressDialog, "/feedback/create", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showTextToastCenterShort("提交成功");
                finish();
            }
        }, map);
    }
}
