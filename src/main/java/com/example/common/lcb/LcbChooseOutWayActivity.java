/*
 * Lets the user pick a withdrawal method, either their WeChat account or a bank card, and hands
 * the choice back through setResult with a "type" extra (plus "card" for a bank card). The intent
 * booleans supportWeChat and supportBank decide which sections show and which requests run. On the
 * WeChat path, the user summary is fetched to show whether WeChat is bound. An unbound user gets a
 * dialog that starts WeChat authorization through the SDK; the auth code comes back as a
 * WXCodeEvent over EventBus and is sent to the bind endpoint, after which the WeChat choice is
 * returned. On the bank path, cards load from the server, a successful return from AddCardActivity
 * reloads them, and a long press deletes a card after first fetching a public key. EventBus
 * registration and the WeChat API are set up in initData and released in onDestroy.
 */
package com.example.common.lcb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.BindWxDlg;
import com.example.common.R;
import com.example.common.adapter.LcbOutWaysAdapter;
import com.example.common.bean.CardBean;
import com.example.common.bean.WXCodeEvent;
import com.example.common.wallet.AddCardActivity;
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
 * 理财账户：选择提现方式
 */
public class LcbChooseOutWayActivity extends BaseActivity implements LcbOutWaysAdapter.ViewListener,
        View.OnClickListener {

    private TitleView titleView;
    private ListView4ScrollView lvWays;
    private Button btnAddCard;
    private LcbOutWaysAdapter adapter;
    private List<CardBean> cardBeanList;
    private TextView tvWeChatNickName;
    private RelativeLayout rlPayByWeChat;
    /**
     * Both flags come from the launching intent and default to false, which hides that section.
     */
    private boolean supportWeChat;
    private boolean supportBank;
    private FrameLayout flWeChat;
    /**
     * Holds the result of registerApp. It stays false when WeChat is not installed, in which case
     * the bind button tries to register again.
     */
    private boolean isRegister;
    private IWXAPI api;
    /**
     * Kept so onDestroy can dismiss the most recently shown bind dialog.
     */
    private BindWxDlg bindWxDlg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_out_way_lcb;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_out_way);
        rlPayByWeChat = (RelativeLayout) findViewById(R.id.rl_pay_by_wechat);
        tvWeChatNickName = (TextView) findViewById(R.id.tv_nick_name);
        flWeChat = (FrameLayout) findViewById(R.id.fl_wechat);
        lvWays = (ListView4ScrollView) findViewById(R.id.lv_ways);
        btnAddCard = (Button) findViewById(R.id.btn_add_card);
        btnAddCard.setOnClickListener(this);
        adapter = new LcbOutWaysAdapter(this, new ArrayList<CardBean>());
        lvWays.setAdapter(adapter);
        adapter.setViewListener(this);
        rlPayByWeChat.setOnClickListener(this);
    }

    @Override
    protected void initIntentData() {
        supportWeChat = getIntent().getBooleanExtra("supportWeChat", false);
        supportBank = getIntent().getBooleanExtra("supportBank", false);
    }

    @Override
    protected void initData() {
        titleView.setTitle("提现方式");

        EventBus.getDefault().register(this);
        // The WeChat row itself is always visible; whether the user sees it depends on flWeChat
        // below.
        rlPayByWeChat.setVisibility(View.VISIBLE);
        // Registration with the WeChat app happens only when the app is installed, as checked by
        // checkWxApp.
        api = WXAPIFactory.createWXAPI(this, Constant.getAppIdByPackageName(), true);
        if (checkWxApp()) {
            isRegister = api.registerApp(Constant.getAppIdByPackageName());
            LogUtil.i("微信注册", "微信注册成功" + isRegister);
        }

        if (supportWeChat) {
            flWeChat.setVisibility(View.VISIBLE);
            getWxInfo();
        } else {
            flWeChat.setVisibility(View.GONE);
        }

        if (supportBank) {
            lvWays.setVisibility(View.VISIBLE);
            btnAddCard.setVisibility(View.VISIBLE);
            getCardList();
        } else {
            lvWays.setVisibility(View.GONE);
            btnAddCard.setVisibility(View.GONE);
        }

    }

    /**
     * Downloads the user summary, copies the local loginStep and uuid into it, and saves it as the
     * current user. The WeChat row is then shown green with the nickname when bound, or grey with
     * a prompt to bind. onClick reads this saved user to decide between returning a result and
     * opening the bind dialog.
     */
    private void getWxInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceType", "android");
        VolleyUtils.requestString("/user/summary", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                User localUser = AccountManager.readUser();
                User downUser = new Gson().fromJson(response, User.class);
                downUser.setLoginStep(localUser.getLoginStep());
                downUser.setUuid(localUser.getUuid());
                AccountManager.setUser(downUser);

                if ("yes".equals(downUser.getIsBindedWechat())) {
                    tvWeChatNickName.setText(downUser.getNickName());
                    rlPayByWeChat.setBackgroundColor(Color.parseColor("#37c96b"));
                } else {
                    tvWeChatNickName.setText("点击进行绑定");
                    rlPayByWeChat.setBackgroundColor(Color.parseColor("#adb8b1"));
                }
            }
        }, map);

    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {

    }

    /**
     * Replaces cardBeanList with the server's list and pushes it to the adapter. A null or empty
     * result hides the list view instead. It is called again after a card is added or deleted.
     */
    private void getCardList() {
        VolleyUtils.requestString(progressDialog, "/account/bankcard", new VolleyUtils.SuccessListener() {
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_pay_by_wechat) {//本人微信
            // Uses the user saved by getWxInfo or bindWx. A bound user returns the WeChat choice
            // at once; any other user gets the bind dialog.
            if ("yes".equals(AccountManager.readUser().getIsBindedWechat())) {
                Intent intentWeChat = new Intent();
                // Result type OUT_BY_WECAHT returns the WeChat choice. clickView returns
                // OUT_BY_BANK together with the chosen card.
                intentWeChat.putExtra("type", CommonConstanse.OUT_BY_WECAHT);
                setResult(Activity.RESULT_OK, intentWeChat);
                finish();
            } else {
                // A new dialog is built on every tap, and the field is overwritten. onDestroy
                // therefore dismisses only the latest one.
                final BindWxDlg bindWxDlg = this.bindWxDlg = new BindWxDlg(this);
                bindWxDlg.setTipTitle(getIntent().getStringExtra("TITLE"));
                bindWxDlg.setContent(getIntent().getStringExtra("CONTENT"));
                bindWxDlg.setBindBtnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When registration has not succeeded, a tap only retries registerApp. The
                        // user must tap again to send the authorization request.
                        if (!isRegister) {
                            isRegister = api.registerApp(Constant.getAppIdByPackageName());
                        } else {
                            getWxCode();
                        }
                    }
                });
                bindWxDlg.setCancelBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bindWxDlg.dialog.dismiss();
                    }
                });
                bindWxDlg.dialog.show();
            }
        } else if (id == R.id.btn_add_card) {
            // Request code 1000 is the one onActivityResult checks to reload the cards.
            startActivityForResult(new Intent(this, AddCardActivity.class), 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return from AddCardActivity leaves the list as it is.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            getCardList();
        }
    }

    /**
     * 获取公钥
     */
    private void getPublicKey(final String cardId) {
        // Deletion needs the server's public key, so this request must finish first. Its response
        // string is passed to delCard as the key.
        VolleyUtils.requestString(progressDialog, "/insuer/pubkey", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String string) {
                delCard(string, cardId);
            }
        });
    }

    /**
     * 删除 银行卡
     */
    private void delCard(String key, final String cardId) {
        Map<String, String> map = new HashMap<>();
        map.put("bankcardId", cardId);
        // The key from getPublicKey goes in as the last argument alongside the card id. On success
        // a toast is shown and the card list is fetched again.
        VolleyUtils.requestString(null, progressDialog, "/account/removeBankcard",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String string) {
                        ToastUtil.showTextToastCenterShort("删除成功");
                        getCardList();
                    }
                }, null, map, key);
    }

    private boolean checkWxApp() {
        return api.isWXAppInstalled();
    }

    //绑定微信
    private void getWxCode() {
        // The state is set to the current time in milliseconds. The authorization result does not
        // come back here; it arrives later through onEventMainThread as a WXCodeEvent.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down, so its window does not outlive
        // the activity.
        if (bindWxDlg != null) {
            bindWxDlg.dialog.dismiss();
        }
        super.onDestroy();
        api.unregisterApp();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread, matching the method name. A null or empty code is
     * ignored, and no bind request is sent.
     */
    public void onEventMainThread(WXCodeEvent event) {
        if (!TextUtils.isEmpty(event.getCode())) {
            bindWx(event.getCode());
        }
    }

    /**
     * 绑定微信
     */
    public void bindWx(String code) {
        // On success, the saved user's uuid, bound flag, nickname and rebind flag ("no") are
        // updated from the response. The activity then returns the WeChat choice, the same way a
        // tap by a bound user does. If the JSON cannot be parsed, only the stack trace is printed
        // and the activity stays open. On a request error, the progress dialog is dismissed and
        // the server message is shown.
        DialogUtils.setMessage(progressDialog, "绑定中...");
        Map<String, String> map = new HashMap<>();
        map.put("wechatCode", code);
        VolleyUtils.requestString(progressDialog, "/user/wechatBind",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String string) {
                        try {
                            JSONObject obj = new JSONObject(string);

                            User user = AccountManager.readUser();
                            user.setUuid(obj.getString("uuid"));
                            user.setIsBindedWechat("yes");
                            user.setNickName(obj.getString("nickName"));
                            user.setIsOpenReBindedWechat("no");
                            AccountManager.setUser(user);

                            ToastUtil.showTextToastCenterShort("绑定成功");

                            Intent intentWeChat = new Intent();
                            intentWeChat.putExtra("type", CommonConstanse.OUT_BY_WECAHT);
                            setResult(Activity.RESULT_OK, intentWeChat);
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        dismissProgressDialog();
                        ToastUtil.showTextToastCenterShort(errorMessage);
                    }
                }, map);
    }

    /**
     * Returns the bank choice with the tapped card attached, then closes.
     */
    @Override
    public void clickView(CardBean cardBean) {
        Intent intentBank = new Intent();
        intentBank.putExtra("type", CommonConstanse.OUT_BY_BANK);
        intentBank.putExtra("card", cardBean);
        setResult(Activity.RESULT_OK, intentBank);
        finish();
    }

    /**
     * Asks for confirmation with the card number shown. Confirming starts the getPublicKey then
     * delCard sequence; cancelling does nothing.
     */
    @Override
    public void longClickView(final CardBean cardBean) {
        IosNotifyDialog builder = new IosNotifyDialog(this);
        builder.setTitle("确认删除？");
        builder.setMessage("卡号：" + cardBean.getCardNum());
        builder.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPublicKey(cardBean.getBankcardId());
            }
        });
        builder.setNegativeButton("取消");
        builder.show();
    }
}
