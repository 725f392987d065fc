/*
 * Pays an order with a card the user has used before. The card list arrives as JSON in the
 * launching intent, the first card is preselected, and tapping a row moves the selection. Getting
 * a code posts the selected card and the order id to /card/applyPay, keeps the parsed
 * ApplyPayResult and starts a 60-second countdown on the code button. Paying posts that result's
 * payId and cardId with the typed code to /card/confirmPay and returns to MainActivity. A long
 * press offers to delete a card through /card/del, and the add-card text opens
 * PayDetailMsgActivity for a new card.
 */
package com.calbedex.otherinsurancelibrary.pay;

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

/**
 * 通过历史支付卡支付
 */
public class PayByExistActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {


    private ListView    lvHistoryCard;
    private EditText    etCode;
    private Button      btnGetCode;
    private TextView    tvAddCard;
    private Button      btnPay;
    /**
     * Parsed from the historyCard extra; it is null when that extra is absent, which initData
     * handles.
     */
    private List<HistoryCardBean> historyCardBeanList;
    private HistoryCardAdapter    historyCardAdapter;
    private String                orderId;
    /**
     * The card whose select flag is set. It is null until a card exists and is cleared again when
     * that card is deleted.
     */
    private HistoryCardBean       selectCard;
    private Timer                 timer;
    private TimerTask             timerTask;
    /**
     * Seconds left on the countdown. The handler counts it down from 60 and puts it back to 60
     * when it reaches 0.
     */
    private int                   time = 60;
    /**
     * Set only by a successful applyPay call. confirmPay refuses to run while it is null, so a
     * code must be requested first.
     */
    private ApplyPayResult        applyPayResult;

    protected int getLayoutId() {
        return R.layout.activity_pay_by_exist;
    }

    protected void initIntentData() {
        this.orderId = getIntent().getStringExtra("orderId");
        String historyCard = getIntent().getStringExtra("historyCard");
        // The anonymous TypeToken subclass keeps the generic type List<HistoryCardBean>, so Gson
        // builds bean objects rather than plain maps.
        this.historyCardBeanList = new Gson().fromJson(historyCard, new TypeToken<List<HistoryCardBean>>() {
        }.getType());
    }

    protected void initData() {
        this.titleView.setTitle("支付");
        this.titleView.setRightIsBackHome();
        // With no cards the adapter gets an empty list and selectCard stays null, so get-code asks
        // the user to pick a card.
        if (this.historyCardBeanList == null || this.historyCardBeanList.size() <= 0) {
            this.historyCardAdapter = new HistoryCardAdapter(this, new ArrayList());
        } else {
            // The first card is preselected and flagged so the adapter can draw it as chosen; set
            // puts the same object back at index 0.
            this.selectCard = this.historyCardBeanList.get(0);
            this.selectCard.setSelect(true);
            this.historyCardBeanList.set(0, this.selectCard);
            this.historyCardAdapter = new HistoryCardAdapter(this, this.historyCardBeanList);
        }
        this.lvHistoryCard.setAdapter(this.historyCardAdapter);
    }

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only orderId goes into the bundle, and initDataWithSaveDate reads it back under the same
        // key.
        bundle.putString("orderId", this.orderId);
    }

    protected void initDataWithSaveDate(Bundle bundle) {
        this.orderId = bundle.getString("orderId");
    }

    protected void initView() {
        this.titleView = (TitleView) findViewById(R.id.title_pay_exist);
        this.lvHistoryCard = (ListView) findViewById(R.id.lv_card_history);
        this.etCode = (EditText) findViewById(R.id.et_code);
        this.btnGetCode = (Button) findViewById(R.id.btn_get_code);
        this.tvAddCard = (TextView) findViewById(R.id.tv_add_card);
        this.btnPay = (Button) findViewById(R.id.btn_pay);
        this.btnGetCode.setOnClickListener(this);
        this.tvAddCard.setOnClickListener(this);
        this.btnPay.setOnClickListener(this);
        this.lvHistoryCard.setOnItemClickListener(this);
        this.lvHistoryCard.setOnItemLongClickListener(this);
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Every flag is cleared before the tapped one is set, so at most one card shows as
        // selected. setDate then hands the list back to the adapter.
        for (HistoryCardBean selectCard : this.historyCardBeanList) {
            selectCard.setSelect(false);
        }
        HistoryCardBean historyCardBean = this.historyCardBeanList.get(position);
        historyCardBean.setSelect(true);
        this.historyCardBeanList.set(position, historyCardBean);
        this.historyCardAdapter.setDate(this.historyCardBeanList);
        this.selectCard = this.historyCardBeanList.get(position);
    }

    public void onClick(View view) {
        int id = view.getId();
        // Get-code needs a selected card; pay does its own checks inside confirmPay.
        if (id == R.id.btn_get_code) {
            if (this.selectCard == null) {
                ToastUtil.showTextToastCenterShort("请选择银行卡");
            } else {
                applyAndGetCodeByHistory();
            }
        } else if (id == R.id.btn_pay) {
            confirmPay();
        } else if (id == R.id.tv_add_card) {
            // The order id is passed on so the new-card screen pays the same order.
            Intent intent = new Intent(this, PayDetailMsgActivity.class);
            intent.putExtra("orderId", this.orderId);
            startActivity(intent);
        }
    }

    private void confirmPay() {
        // applyPayResult exists only after applyPay succeeds. Its payId and cardId tie this
        // confirm call to that code request.
        if (this.applyPayResult == null) {
            ToastUtil.showTextToastCenterShort("请获取验证码");
            return;
        }
        String code = this.etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showTextToastCenterShort("请输入验证码");
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("payId", this.applyPayResult.getPayId());
        hashMap.put("cardId", this.applyPayResult.getCardId());
        hashMap.put("payCode", code);
        VolleyUtils.requestString(this.btnPay, this.progressDialog, "/card/confirmPay", new VolleyUtils.SuccessListener() {
            public void onSuccess(String response) {
                ToastUtil.showTextToastCenterShort(response);
                Intent intent = new Intent();
                // The main screen is named as the running package plus .MainActivity, so the
                // target depends on the package this activity runs in.
                intent.setClassName(PayByExistActivity.this.getPackageName(), PayByExistActivity.this.getPackageName() + ".MainActivity");
                // Screens above an existing MainActivity are cleared. FROM marks where the
                // payment came from.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("orderId", PayByExistActivity.this.orderId);
                intent.putExtra("FROM", "OtherInsurance");
                PayByExistActivity.this.startActivity(intent);
                PayByExistActivity.this.finish();
            }
        }, new VolleyUtils.ErrorListener() {
            public void onError(String errorMessage) {
                DialogUtils.showDialogMessage(PayByExistActivity.this.isInCurrentActivity, PayByExistActivity.this, errorMessage);
            }
        }, hashMap);
    }

    private void applyAndGetCodeByHistory() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("cardId", this.selectCard.getCardId());
        hashMap.put("orderId", this.orderId);
        // Only the saved card's id and the order id are sent. On error a dialog is shown, no
        // countdown starts, and applyPayResult keeps its previous value.
        VolleyUtils.requestString("/card/applyPay", new VolleyUtils.SuccessListener() {
            public void onSuccess(String response) {
                // The countdown starts before the response is parsed. The parsed ApplyPayResult is
                // what confirmPay later posts back.
                PayByExistActivity.this.changeButtonStatus();
                PayByExistActivity.this.applyPayResult = new Gson().fromJson(response, ApplyPayResult.class);
            }
        }, new VolleyUtils.ErrorListener() {
            public void onError(String errorMessage) {
                DialogUtils.showDialogMessage(PayByExistActivity.this.isInCurrentActivity, PayByExistActivity.this, errorMessage);
            }
        }, hashMap);
    }

    /**
     * Created on the main thread, so TIME messages posted from the Timer thread are handled here,
     * where views may be touched.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case CommonConstanse.TIME:
                    // A message still queued after the countdown ended finds timerTask null and is
                    // dropped.
                    if (PayByExistActivity.this.timerTask == null) return;
                    PayByExistActivity.this.time = PayByExistActivity.this.time - 1;
                    PayByExistActivity.this.btnGetCode.setText("重新获取 (" + PayByExistActivity.this.time + ")");
                    // Worked case: the button first shows (60), the ticks show 59, 58 and so on,
                    // and the sixtieth tick reaches 0. That re-enables the button, resets time for
                    // the next request and stops the timer.
                    if (PayByExistActivity.this.time == 0) {
                        PayByExistActivity.this.time = 60;
                        PayByExistActivity.this.btnGetCode.setEnabled(true);
                        PayByExistActivity.this.btnGetCode.setText("重新获取");
                        // Both are nulled so changeButtonStatus builds a fresh Timer next time,
                        // because a cancelled Timer cannot schedule again.
                        PayByExistActivity.this.timer.cancel();
                        PayByExistActivity.this.timer = null;
                        PayByExistActivity.this.timerTask.cancel();
                        PayByExistActivity.this.timerTask = null;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Runs once a second on the Timer thread. It only posts TIME, leaving the decrement of time and
     * view updates to mHandler.
     */
    class RemindTask extends TimerTask {
        RemindTask() {
        }

        public void run() {
            Message msg = PayByExistActivity.this.mHandler.obtainMessage();
            msg.what = CommonConstanse.TIME;
            msg.sendToTarget();
        }
    }

    private void changeButtonStatus() {
        // A new Timer is needed after the countdown has cancelled and nulled the old one.
        if (this.timer == null) {
            this.timer = new Timer();
        }
        // Cancelling any old task keeps two tasks from ticking on one timer, which would count
        // down twice per second.
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }
        this.timerTask = new RemindTask();
        // The first tick comes after one second, and then one every second.
        this.timer.schedule(this.timerTask, 1000, 1000);
        this.btnGetCode.setText("重新获取 (" + this.time + ")");
        this.btnGetCode.setEnabled(false);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and purging queued messages keeps ticks from reaching the handler
        // after the views are gone.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * position is final because the dialog's delete button uses it later. The dialog is not
     * cancelable, so back and outside taps do not dismiss it.
     */
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
        HistoryCardBean historyCardBean = this.historyCardBeanList.get(position);
        IosNotifyDialog iosNotifyDialog = new IosNotifyDialog(this);
        iosNotifyDialog.dialog.setCancelable(false);
        iosNotifyDialog.setTitle("确认删除？：");
        iosNotifyDialog.setMessage("姓名：" + historyCardBean.getOwnerName() + "\n卡号：" + historyCardBean.getCardNo());
        iosNotifyDialog.setNegativeButton("取消");
        iosNotifyDialog.setPositiveButton("删除", new View.OnClickListener() {
            public void onClick(View view) {
                PayByExistActivity.this.deleteCard(position);
            }
        });
        iosNotifyDialog.show();
        return false;
    }

    private void deleteCard(final int position) {
        List<String> deleteCardList = new ArrayList<>();
        // The server takes a list of ids, but only this one card's id is sent.
        deleteCardList.add(this.historyCardBeanList.get(position).getCardId());
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cardIdList", deleteCardList);
        VolleyUtils.requestString("/card/del", new VolleyUtils.SuccessListener() {
            public void onSuccess(String response) {
                // remove returns the removed bean. Comparing by reference clears selectCard only
                // when the deleted card was the selected one, so get-code asks for a card again.
                if (PayByExistActivity.this.historyCardBeanList.remove(position) == PayByExistActivity.this.selectCard) {
                    PayByExistActivity.this.selectCard = null;
                }
                PayByExistActivity.this.historyCardAdapter.setDate(PayByExistActivity.this.historyCardBeanList);
            }
        }, hashMap);
    }
}
