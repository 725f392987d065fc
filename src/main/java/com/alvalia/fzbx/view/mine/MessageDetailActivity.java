/*
 * Shows one message fetched from /message/detail and lets the user act on it. The id comes from
 * the launching intent, or from a later intent delivered through onNewIntent, and getMessageDetail
 * and executeMessage both prefer the later one. initData2UI shows the order button or the invite
 * buttons depending on the message's executeType. Answering an invite calls the agree or disagree
 * endpoint, marks the result OK, records the answer through executeMessage and then reloads the
 * message so the screen shows its new state.
 */
package com.alvalia.fzbx.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.utils.WebLinkUtils;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.example.common.messages.MyMessageBean;
import com.alvalia.fzbx.view.home.MyOrderActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;
    private LinearLayout llInvite;
    private Button btnOrderDetail;
    private String messageId;
    /**
     * Last parsed detail; the click handlers read its bizId, so they rely on a detail having
     * loaded.
     */
    private MyMessageBean messageDetail;
    /**
     * Set only by onNewIntent. Once non-empty it overrides messageId for both loading and
     * executing. It is never cleared and is kept in onSaveInstanceState.
     */
    private String messageIdFromPush;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }


    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title);
        tvTitle = (TextView) findViewById(R.id.tv_msg_title);
        tvTime = (TextView) findViewById(R.id.tv_msg_time);
        tvContent = (TextView) findViewById(R.id.tv_msg_content);

        llInvite = (LinearLayout) findViewById(R.id.ll_invite);
        btnOrderDetail = (Button) findViewById(R.id.btn_order_detail);
        findViewById(R.id.btn_agree).setOnClickListener(this);
        findViewById(R.id.btn_refuse).setOnClickListener(this);
        btnOrderDetail.setOnClickListener(this);
    }

    @Override
    protected void initIntentData() {
        messageId = getIntent().getStringExtra("messageId");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // messageId and messageIdFromPush are saved here, and initDataWithSaveDate restores them.
        outState.putString("messageId",messageId);
        outState.putString("messageIdFromPush",messageIdFromPush);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without a messageId extra is ignored; with one, the detail is reloaded for
        // the new id without recreating the screen.
        if (intent.hasExtra("messageId")){
            messageIdFromPush = intent.getStringExtra("messageId");
            LogUtil.d("messageId",messageIdFromPush);
            getMessageDetail();

        }
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
        messageId = savedInstanceState.getString("messageId");
        messageIdFromPush = savedInstanceState.getString("messageIdFromPush");
    }

    @Override
    protected void initData() {
        titleView.setTitle("消息详情");
        getMessageDetail();
    }

    /**
     * messageIdFromPush wins whenever it is non-empty; otherwise the original messageId is sent.
     * Only a success listener is passed, so this code does nothing on a failed request and the
     * shown content stays as it was.
     */
    private void getMessageDetail() {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(messageIdFromPush)){
            params.put("messageId", messageId);
        }else {
            params.put("messageId",messageIdFromPush);
        }


        VolleyUtils.requestString(progressDialog, "/message/detail", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                messageDetail = gson.fromJson(response, MyMessageBean.class);
                initData2UI();
            }
        }, params);
    }

    /**
     * Button rules: viewOrder shows btnOrderDetail only when sourceCode is "1"; joinTeam shows the
     * agree/refuse row only while executeStatus is true, so after an answer is recorded and the
     * detail reloads, the row can disappear; any other type hides both. Every branch sets both
     * views, so a reload never leaves a button from the previous message visible.
     */
    private void initData2UI() {
        tvTitle.setText(messageDetail.getMessageType());
        tvTime.setText(messageDetail.getSendTime());
        tvContent.setText(messageDetail.getContent());
        WebLinkUtils.getWebLink(this, tvContent);
        if ("viewOrder".equals(messageDetail.getExecuteType())) {
            if (TextUtils.equals("1", messageDetail.getSourceCode())) {
                llInvite.setVisibility(View.GONE);
                btnOrderDetail.setVisibility(View.VISIBLE);
            } else {
                llInvite.setVisibility(View.GONE);
                btnOrderDetail.setVisibility(View.GONE);
            }
        } else if ("joinTeam".equals(messageDetail.getExecuteType())) {
            btnOrderDetail.setVisibility(View.GONE);
            llInvite.setVisibility(messageDetail.getExecuteStatus() ? View.VISIBLE : View.GONE);
        } else {
            llInvite.setVisibility(View.GONE);
            btnOrderDetail.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 同意
            case R.id.btn_agree:
                acceptJoinTeam();
                break;
            // 拒绝
            case R.id.btn_refuse:
                refuseJoinTeam();
                break;
            case R.id.btn_order_detail:
                Intent intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("bizId", messageDetail.getBizId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The invite id sent is the message's bizId, keyed to match the {teamInviteId} placeholder.
     * RESULT_OK is set before the status update, so the caller sees OK even if executeMessage then
     * fails.
     */
    private void acceptJoinTeam() {
        Map<String, String> params = new HashMap<>();
        params.put("teamInviteId", messageDetail.getBizId());

        VolleyUtils.requestString(progressDialog, "/saleteam/invite/agree/{teamInviteId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                setResult(RESULT_OK);

                // 修改消息状态
                executeMessage("已同意");
            }
        }, params);
    }

    private void refuseJoinTeam() {
        Map<String, String> params = new HashMap<>();
        params.put("teamInviteId", messageDetail.getBizId());

        VolleyUtils.requestString(progressDialog, "/saleteam/invite/disagree/{teamInviteId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                setResult(RESULT_OK);
                executeMessage("已拒绝");
            }
        }, params);
    }

    /**
     * Records memo ("已同意" for agreed or "已拒绝" for refused) against the same id that
     * getMessageDetail uses, then reloads the detail so initData2UI reflects the new
     * executeStatus.
     */
    private void executeMessage(String memo) {
        Map<String, String> params = new HashMap<>();
        params.put("memo", memo);
        if (TextUtils.isEmpty(messageIdFromPush)) {
            params.put("messageId", messageId);
        } else {
            params.put("messageId", messageIdFromPush);
        }

        VolleyUtils.requestString(progressDialog, "/message/execute", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                getMessageDetail();
            }
        }, params);
    }
}
