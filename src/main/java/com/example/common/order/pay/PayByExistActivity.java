/*
 * Pays an order with a card the user has used before. The intent supplies the order id, a JSON
 * list of saved cards and a merge flag, and the first saved card starts out selected. Tapping a
 * row moves the selection, long-pressing a row offers to delete that card on the server, and the
 * add-card link opens PayDetailMsgActivity for the same order. Requesting a code sends the
 * selected card and the order, stores the parsed ApplyPayResult and starts a 60-second resend
 * countdown, where a Timer thread posts ticks to mHandler. Paying needs that stored result plus
 * the typed code, and success returns to the package's MainActivity.
 */
package com.example.common.order.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.adapter.HistoryCardAdapter;
import com.example.common.bean.ApplyPayResult;
import com.example.common.bean.HistoryCardBean;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.example.common.bean.CommonConstanse;

public class PayByExistActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {
    private ListView lvHistoryCard;
    private EditText etCode;
    private Button btnGetCode;
    private TextView tvAddCard;
    private Button btnPay;

    private List<HistoryCardBean> historyCardBeanList;
    private HistoryCardAdapter historyCardAdapter;
    /**
     * Points at an element of historyCardBeanList, not a copy, which deleteCard relies on when it
     * compares with ==. Null when the list was empty or the selected card was deleted.
     */
    private HistoryCardBean selectCard;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left on the resend lock; only mHandler counts it down, and it goes back to 60 when
     * it reaches 0.
     */
    private int time = 60;
    /**
     * Null until a code request succeeds; confirmPay refuses to run without it and takes payId and
     * cardId from it rather than from selectCard.
     */
    private ApplyPayResult applyPayResult;
    private String orderId;
    /**
     * When true the code request goes to the merge-pay endpoint instead of the single-order one.
     */
    private boolean isMerge = false;
    /**
     * Runs on the main thread, so RemindTask only posts and the count and button text are changed
     * here. On each TIME message it counts down and shows the seconds left. At zero it resets time
     * to 60, re-enables the button, and cancels and clears both timer and task, so the next request
     * builds a fresh Timer.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CommonConstanse.TIME://使button 60s内不可用
                    // A tick already queued when the countdown ended is ignored here, so it cannot
                    // lower the freshly reset count.
                    if (timerTask == null) break;
                    time--;
                    btnGetCode.setText("重新获取 (" + time + ")");
                    if (time == 0) {
                        time = 60;
                        btnGetCode.setEnabled(true);
                        btnGetCode.setText("重新获取");
                        timer.cancel();
                        timer = null;
                        timerTask.cancel();
                        timerTask = null;
                    }
                    break;
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_by_exist;
    }

    @Override
    protected void initIntentData() {
        orderId = getIntent().getStringExtra("orderId");
        String jsonHistory = getIntent().getStringExtra("historyCard");
        // A missing extra gives null here, which initData handles by showing an empty list.
        historyCardBeanList = new Gson().fromJson(jsonHistory, new TypeToken<List<HistoryCardBean>>() {
        }.getType());

        isMerge = getIntent().getBooleanExtra("isMerge", false);
    }

    @Override
    protected void initData() {
        titleView.setTitle("支付");
        titleView.setRightIsBackHome();

        // Preselects the first card so a code can be requested without a tap; set writes the same
        // object back into slot 0.
        if (historyCardBeanList != null && historyCardBeanList.size() > 0) {
            selectCard = historyCardBeanList.get(0);
            selectCard.setSelect(true);
            historyCardBeanList.set(0, selectCard);
            historyCardAdapter = new HistoryCardAdapter(this, historyCardBeanList);
        } else {
            // With no saved cards selectCard stays null, so the get-code button only shows the
            // pick-a-card toast.
            historyCardAdapter = new HistoryCardAdapter(this, new ArrayList<HistoryCardBean>());
        }
        lvHistoryCard.setAdapter(historyCardAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the order id is saved; applyPayResult and the countdown are not, so after
        // recreation a new code must be requested before paying.
        outState.putString("orderId", orderId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        orderId = bundle.getString("orderId");
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_pay_exist);
        lvHistoryCard = (ListView) findViewById(R.id.lv_card_history);
        etCode = (EditText) findViewById(R.id.et_code);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        tvAddCard = (TextView) findViewById(R.id.tv_add_card);
        btnPay = (Button) findViewById(R.id.btn_pay);
        btnGetCode.setOnClickListener(this);
        tvAddCard.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        lvHistoryCard.setOnItemClickListener(this);
        lvHistoryCard.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.d("onclickitem", position + "");
        // Clears every flag first so exactly one card is marked, then gives the list back to the
        // adapter to redraw.
        for (HistoryCardBean historyCardBean : historyCardBeanList) {
            historyCardBean.setSelect(false);
        }
        HistoryCardBean cardBean = historyCardBeanList.get(position);
        cardBean.setSelect(true);
        historyCardBeanList.set(position, cardBean);
        historyCardAdapter.setDate(historyCardBeanList);
        selectCard = historyCardBeanList.get(position);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_get_code) {
            if (selectCard == null) {
                ToastUtil.showTextToastCenterShort("请选择银行卡");
                return;
            }
            applyAndGetCodeByHistory();
        } else if (id == R.id.tv_add_card) {
            // Only orderId is passed, so the opened form falls back to its own default of false
            // for isMerge.
            Intent intent = new Intent(this, PayDetailMsgActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } else if (id == R.id.btn_pay) {
            confirmPay();
        }
    }

    /**
     * Needs a prior successful code request; the payment is tied to payId and cardId from that
     * reply plus the trimmed code from etCode.
     */
    private void confirmPay() {
        if (applyPayResult == null) {
            ToastUtil.showTextToastCenterShort("请获取验证码");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showTextToastCenterShort("请输入验证码");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("payId", applyPayResult.getPayId());
        map.put("cardId", applyPayResult.getCardId());
        map.put("payCode", code);
        // On success the server's text is toasted, MainActivity in this package is started with
        // FLAG_ACTIVITY_CLEAR_TOP so activities above an existing instance are dropped, and this
        // screen finishes.
        VolleyUtils.requestString(btnPay, this.progressDialog, "/card/confirmPay", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showTextToastCenterShort(result);
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), getPackageName()+".MainActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String message) {
                DialogUtils.showDialogMessage(isInCurrentActivity, PayByExistActivity.this, message);
            }
        }, map);
    }

    /**
     * Sends the selected card's id and the order id. On success the countdown starts and the reply
     * replaces applyPayResult, so a second request makes the next payment use the newest payId.
     */
    private void applyAndGetCodeByHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("cardId", selectCard.getCardId());
        map.put("orderId", orderId);

        String url = "/card/applyPay";
        if (isMerge){
            url = "/card/applyMergePay";
        }
        VolleyUtils.requestString(url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                changeButtonStatus();
                applyPayResult = new Gson().fromJson(result, ApplyPayResult.class);
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String message) {
                DialogUtils.showDialogMessage(isInCurrentActivity, PayByExistActivity.this, message);
            }
        }, map);

    }

    /**
     * Starts the 60-second resend lock. An existing Timer is reused and any earlier task is
     * cancelled, so only one task ticks. The first tick comes 1000 ms later, for example
     * 60 is shown at once and 59 after one second.
     */
    private void changeButtonStatus() {
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new RemindTask();
        timer.schedule(timerTask, 1000, 1000);

        btnGetCode.setText("重新获取 (" + time + ")");
        btnGetCode.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer stops further ticks, and removing all handler messages drops ticks
        // already queued, so none reach the views after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The card is read now only to fill the dialog text; the deletion itself uses the captured
        // position.
        HistoryCardBean cardBean = historyCardBeanList.get(position);
        IosNotifyDialog noticeDialog = new IosNotifyDialog(this);
        noticeDialog.dialog.setCancelable(false);//设置对话框四周以及返回不允许取消
        noticeDialog.setTitle("确认删除？：");
        noticeDialog.setMessage("姓名：" + cardBean.getOwnerName() + "\n" + "卡号：" + cardBean.getCardNo());
        noticeDialog.setNegativeButton("取消");
        noticeDialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCard(position);
            }
        });
        noticeDialog.show();
        return false;
    }

    /**
     * Sends a one-element id list to the delete endpoint and removes the row locally only on
     * success. The position was captured when the dialog opened, so it expects the list to be
     * unchanged until the reply arrives.
     */
    private void deleteCard(final int position) {
        List<String> deleteCardList = new ArrayList<>();
        deleteCardList.add(historyCardBeanList.get(position).getCardId());
        Map<String, Object> map = new HashMap<>();
        map.put("cardIdList", deleteCardList);
        VolleyUtils.requestString("/card/del", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // remove(int) returns the removed element; comparing it by reference with
                // selectCard clears the selection when the deleted card was the chosen one, so a
                // later code request asks for a card again.
                if (historyCardBeanList.remove(position) == selectCard) {
                    selectCard = null;
                }
                historyCardAdapter.setDate(historyCardBeanList);
            }
        }, map);
    }

    /**
     * Scheduled every 1000 ms by changeButtonStatus; cancelled when a newer task replaces it or
     * when mHandler reaches 0.
     */
    class RemindTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so it only posts TIME for mHandler to count down and
            // update the button.
            Message msg = mHandler.obtainMessage();
            msg.what = CommonConstanse.TIME;
            msg.sendToTarget();
        }
    }
}
