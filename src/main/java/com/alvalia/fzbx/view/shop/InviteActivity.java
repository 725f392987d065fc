/*
 * Invites a phone number into a team. The team id comes from the intent extra teamId and is kept
 * through the saved state when the activity is recreated. onClick rejects a blank number, then
 * sends teamId and telephoneNo with the /saleteam/invite request. On success it shows the response
 * text and closes with RESULT_OK.
 */
package com.alvalia.fzbx.view.shop;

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

public class InviteActivity extends BaseActivity implements View.OnClickListener {

    private EditText etTel;
    private Button btnInvite;
    private String teamId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initIntentData() {
        teamId = getIntent().getStringExtra("teamId");
    }

    @Override
    protected void initData() {
        titleView.setTitle("邀请入伙");
        EditUtils.requestFocus(etTel);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("teamId", teamId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        teamId = bundle.getString("teamId");
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_invite);
        etTel = (EditText) findViewById(R.id.et_tel);
        btnInvite = (Button) findViewById(R.id.btn_invite);
        // The activity itself is the click listener, and the invite button is the only view it
        // listens to.
        btnInvite.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String tel = etTel.getText().toString().trim();
        // Only emptiness after trimming is checked; the number's format is not validated here.
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.showTextToastCenterShort("请输入手机号");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("teamId", teamId);
            map.put("telephoneNo", tel);
            VolleyUtils.requestString(btnInvite, progressDialog, "/saleteam/invite/{teamId}/{telephoneNo}", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    // The server's response string is shown as the success message exactly as
                    // received.
                    ToastUtil.showTextToastCenterShort(response);
                    setResult(RESULT_OK);
                    finish();
                }
            }, map);
        }
    }

}
