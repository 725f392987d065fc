/*
 * Builds a payout-target picker from the server's bank card list and an optional WeChat row, and
 * finishes as soon as a target is resolved. initIntentData reads the supportWeChat flag and the
 * cached user, then initData registers with EventBus and the WeChat API and loads the cards
 * through getCardList. getCardList also refreshes the list after a card is added or deleted. A tap
 * on an unbound WeChat row opens a bind dialog that sends an auth request, and the resulting
 * WXCodeEvent flows through onEventMainThread into bindWx. A long press deletes a card in two
 * requests, first getPublicKey and then delCard.
 */
package com.example.common.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.BindWxDlg;
import com.example.common.R;
import com.example.common.adapter.OutWaysAdapter;
import com.example.common.bean.CardBean;
import com.example.common.bean.WXCodeEvent;
import com.renmeza.definelibrary.ListView4ScrollView;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.User;
import com.renmeza.mylibrary.constant.Constant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.example.common.bean.CommonConstanse;

/**
 * Lets the user pick where a withdrawal goes: a saved bank card or WeChat. The result Intent
 * carries "type" OUT_BY_BANK plus the chosen "card", or "type" OUT_BY_WECAHT for WeChat.
 */
public class ChooseOutWayActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {
    private TitleView titleView;
    private ListView4ScrollView lvWays;
    private LinearLayout llPayByWechat;
    /**
     * Comes only from the "supportWeChat" extra and defaults to false, so callers that omit it
     * never see the WeChat row.
     */
    private boolean supportWeChat;
    private TextView tvWechatNickName;

    /**
     * 微信注册
     */
    private IWXAPI api;
    /**
     * True only once registerApp has returned true; it gates whether the bind button sends an auth
     * request or just retries registration.
     */
    private boolean isRegister;
    private String appId;
    /**
     * Held in a field as well as locally so onDestroy can dismiss a dialog that is still showing.
     */
    private BindWxDlg bindWxDlg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_out_way;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_out_way);
        llPayByWechat = (LinearLayout) findViewById(R.id.ll_pay_by_wechat);
        tvWechatNickName = (TextView) findViewById(R.id.tv_nick_name);
        lvWays = (ListView4ScrollView) findViewById(R.id.lv_ways);
        findViewById(R.id.btn_add_card).setOnClickListener(this);
        adapter = new OutWaysAdapter(this, new ArrayList<CardBean>());
        lvWays.setAdapter(adapter);
        lvWays.setOnItemClickListener(this);
        lvWays.setOnItemLongClickListener(this);
        llPayByWechat.setOnClickListener(this);
    }

    @Override
    protected void initIntentData() {
        supportWeChat = getIntent().getBooleanExtra("supportWeChat", false);
        User user = AccountManager.readUser();
        // Only the exact string "yes" counts as bound; any other value, including null, shows the
        // prompt to bind.
        if ("yes".equals(user.getIsBindedWechat())) {
            tvWechatNickName.setText(String.format("昵称：%s", user.getNickName()));
        } else {
            tvWechatNickName.setText("昵称：请先点击进行绑定");
        }
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    /**
     * Stays null until the first card response arrives, and each refresh replaces the whole list
     * rather than merging into it.
     */
    private List<CardBean> cardBeanList;

    @Override
    protected void initData() {
        titleView.setTitle("提现方式");
        // Required so the WXCodeEvent carrying the auth code can reach this activity; onDestroy
        // pairs it with unregister.
        EventBus.getDefault().register(this);
        //判断是否支持提现到微信
        llPayByWechat.setVisibility(supportWeChat ? View.VISIBLE : View.GONE);
        //注册微信
        appId = Constant.getAppIdByPackageName();
        api = WXAPIFactory.createWXAPI(this, appId, true);
        // Registration is tried only when the WeChat client is installed; otherwise isRegister
        // stays false and the bind button retries it.
        if (checkWxApp()) {
            //如果检测到安装了客户端，则自动注册
            isRegister = api.registerApp(appId);
            LogUtil.i("微信注册", "微信注册成功" + isRegister);
        }

        // Card loading starts only after the WeChat setup, so a failed registration does not stop
        // the list from loading.
        getCardList();
    }

    /**
     * Parses the response as a JSON array of CardBean. An empty or unparsable body leaves the list
     * null or empty, which hides the list view but leaves the adapter's earlier rows in place.
     */
    private void getCardList() {
        VolleyUtils.requestString("/account/bankcard", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                cardBeanList = new Gson().fromJson(response, new TypeToken<List<CardBean>>() {
                }.getType());
                if (cardBeanList != null && cardBeanList.size() > 0) {
                    lvWays.setVisibility(View.VISIBLE);
                    adapter.setDate(cardBeanList);
                } else {
                    lvWays.setVisibility(View.GONE);
                }
            }
        });
    }

    private OutWaysAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a position at or beyond the current list size; such taps show a retry
        // toast instead of returning a card.
        if (position < cardBeanList.size()) {
            //选中银行卡
            Intent intentBank = new Intent();
            // OUT_BY_BANK tells the caller to read the "card" extra.
            intentBank.putExtra("type", CommonConstanse.OUT_BY_BANK);
            intentBank.putExtra("card", cardBeanList.get(position));
            setResult(RESULT_OK, intentBank);
            finish();
        } else {
            ToastUtil.showTextToastCenterShort("操作失败，请重试");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cached user is re-read on each click, so a bind saved by bindWx earlier in this
        // session is picked up.
        if (id == R.id.ll_pay_by_wechat) {//是否绑定过微信
            if ("yes".equals(AccountManager.readUser().getIsBindedWechat())) {
                Intent intentWeChat = new Intent();
                // OUT_BY_WECAHT carries no card; the caller treats it as a WeChat payout.
                intentWeChat.putExtra("type", CommonConstanse.OUT_BY_WECAHT);
                setResult(RESULT_OK, intentWeChat);
                finish();
            } else {
                //显示绑定微信的dialog
                final BindWxDlg bindWxDlg = this.bindWxDlg = new BindWxDlg(this);
                // Title and content come from the "TITLE" and "CONTENT" extras and are null when
                // the caller omits them.
                bindWxDlg.setTipTitle(getIntent().getStringExtra("TITLE"));
                bindWxDlg.setContent(getIntent().getStringExtra("CONTENT"));
                bindWxDlg.setBindBtnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When not yet registered, one tap only retries registration; the auth
                        // request is sent on a later tap, once isRegister is true.
                        if (!isRegister) {
                            isRegister = api.registerApp(appId);
                        } else {
                            getWxCode();
                        }
                    }
                });
                bindWxDlg.setCancelBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindWxDlg.dialog.dismiss();
                    }
                });
                bindWxDlg.dialog.show();
            }
        } else if (id == R.id.btn_add_card) {//添加银行卡
            // Request code 1000 is the one onActivityResult checks before reloading the cards.
            startActivityForResult(new Intent(this, AddCardActivity.class), 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed adds leave the list as it is; only a RESULT_OK from the add screen
        // triggers a reload.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            //添加银行卡成功，更新银行卡列表
            getCardList();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        IosNotifyDialog builder = new IosNotifyDialog(this);
        builder.setTitle("确认删除？");
        builder.setMessage("卡号：" + cardBeanList.get(position).getCardNum());
        builder.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is final so it can be read here; the card is looked up again in the
                // current list when the user confirms.
                getPublicKey(cardBeanList.get(position).getBankcardId());
            }
        });
        builder.setNegativeButton("取消");
        builder.show();
        return true;
    }

    /**
     * Deletion first fetches a key from the server with the progress dialog showing. The raw
     * response text is handed straight to delCard.
     */
    private void getPublicKey(final String cardId) {
        VolleyUtils.requestString(progressDialog, "/insuer/pubkey", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                delCard(response, cardId);
            }
        });
    }

    /**
     * The response parameter is the key text from getPublicKey, passed as the request's last
     * argument; the success callback's own response parameter shadows it. On success, the list is
     * reloaded.
     */
    private void delCard(String response, String cardId) {
        Map<String, String> map = new HashMap<>();
        map.put("bankcardId", cardId);
        VolleyUtils.requestString(null, progressDialog, "/account/removeBankcard", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showTextToastCenterShort("删除成功");
                getCardList();
            }
        }, null, map, response);
    }


    /************************************/
    //微信绑定相关

    /**
     * 检查微信客户端
     */
    private boolean checkWxApp() {
        return api.isWXAppInstalled();
    }

    /**
     * 请求微信登录
     */
    private void getWxCode() {
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for user-info scope. The state is the current time in
        // milliseconds, so each request carries a different value.
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    /**
     * The bind dialog is dismissed before super.onDestroy so no window outlives the activity. The
     * WeChat registration and EventBus subscription made in initData are then released.
     */
    @Override
    protected void onDestroy() {
        //取消微信注册
        if (bindWxDlg != null) {
            bindWxDlg.dialog.dismiss();
        }
        super.onDestroy();
        api.unregisterApp();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 接收微信回调
     */
    public void onEventMainThread(WXCodeEvent wxCodeEvent) {
        // TextUtils.isEmpty treats null and empty alike, so a WeChat callback without a code is
        // ignored and no bind request is sent.
        if (!TextUtils.isEmpty(wxCodeEvent.getCode())) {
            //绑定微信
            bindWx(wxCodeEvent.getCode());
        }
    }

    /**
     * 绑定微信
     *
     * @param code 授权码
     */
    public void bindWx(String code) {
        DialogUtils.setMessage(progressDialog, "绑定中...");
        Map<String, String> map = new HashMap<>();
        map.put("wechatCode", code);
        VolleyUtils.requestString(progressDialog, "/user/wechatBind", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The reply must hold "uuid" and "nickName". If either key is missing,
                    // getString throws, the user is not saved, the exception is only printed, and
                    // the activity stays open.
                    JSONObject obj = new JSONObject(response);
                    User user = AccountManager.readUser();
                    // The cached user is updated and saved before finishing. Later readUser calls
                    // then see "yes", and the next visit returns OUT_BY_WECAHT directly.
                    user.setUuid(obj.getString("uuid"));
                    user.setIsBindedWechat("yes");
                    user.setNickName(obj.getString("nickName"));
                    // A fresh bind also resets the re-bind flag to "no" in the cached user.
                    user.setIsOpenReBindedWechat("no");
                    AccountManager.setUser(user);
                    ToastUtil.showTextToastCenterShort("绑定成功");
                    Intent intentWeChat = new Intent();
                    intentWeChat.putExtra("type", CommonConstanse.OUT_BY_WECAHT);
                    setResult(RESULT_OK, intentWeChat);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // On failure, the progress dialog is dismissed here and the server's error text is
                // shown; the activity stays open so the user can retry.
                dismissProgressDialog();
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        }, map);
    }
}
