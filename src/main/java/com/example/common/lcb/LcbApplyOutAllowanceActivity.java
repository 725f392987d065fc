/*
 * Runs a commission withdrawal screen: it shows the overall and monthly limits passed in, lets the
 * user pick commission entries whose amounts are summed into the withdrawal total, and sends that
 * total by bank card or WeChat. Loading runs two independent request paths from initData: the
 * description request chains into the method list request, which chains into the last-withdrawal
 * request, while the auth-status request runs on its own. Submitting checks the total against both
 * limits, then gates on the auth status. It then posts a withdraw check with the shared bank or
 * WeChat body map. An optional notice dialog can add a signature picture id before InputPswDialog
 * receives the same map.
 */
package com.example.common.lcb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.AuthStatusBean;
import com.example.common.bean.CardBean;
import com.example.common.bean.LastOutBean;
import com.example.common.bean.OutMethodsBean;
import com.example.common.bean.WalletBean;
import com.example.common.define_view.WithDrawNotifyDialog;
import com.example.common.passwordWithdraw.InputPswDialog;
import com.example.common.passwordWithdraw.adapter.OnRemoveItemListener;
import com.example.common.passwordWithdraw.adapter.RewardByRatioAdapter;
import com.example.common.passwordWithdraw.dialog.OrderChooseDialog;
import com.example.common.utils.FzbxRouter;
import com.example.common.wallet.WithDrawBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.renmeza.definelibrary.dialog.IosStyleMessageDialog;
import com.renmeza.definelibrary.dialog.SingleBtnNotifyDialog;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;
import com.example.common.bean.CommonConstanse;

/**
 * Acts as its own listener for clicks, for the notice dialog's commit, for the order chooser's
 * result and for the adapter's remove action, so all four callbacks update the same fields.
 */
public class LcbApplyOutAllowanceActivity extends BaseActivity implements View.OnClickListener, WithDrawNotifyDialog.OnWithDrawDialogCommitListener, OrderChooseDialog.OnOrderChosenListener, OnRemoveItemListener {

    private ImageView ivLog;
    private TextView tvWay;
    private TextView tvNickName;
    private TextView tvDesc;
    private Button btnSure;
    private TextView tvTotalRemains;
    private TextView tvTotalRemainsMonth;
    private ImageView ivAddOrder;
    private ListView lvChosenOrders;
    private TextView tvTotalAmount;
    /**
     * Both descriptions are filled by getOutDesc and swapped into tvDesc whenever the selected
     * method changes; they stay null if that request never succeeds.
     */
    private String cardDescription;
    private String weChatDescription;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_apply_out_allowance_lcb;
    }


    /**
     * 0 means no method chosen, OUT_BY_BANK means bank card and OUT_BY_WECAHT means WeChat. Submit,
     * getPubKey and onActivityResult all branch on these values.
     */
    private int selectMethod = 0;
    /**
     * Read from the "bean" extra and handed to the adapter and to each OrderChooseDialog.
     */
    private WalletBean walletBean;
    /**
     * Kept as text and parsed with Float.parseFloat only at submit; it is also the one limit
     * written to and restored from saved state.
     */
    private String maxMoney;
    private String maxMoneyMonth;
    private boolean needPromotionCost = false;
    /**
     * Replaced as a whole by each chooser result and passed back to the next chooser as the
     * current choice; each entry later becomes one withdrawDetails item.
     */
    private List<WalletBean.PolicyCommissions> selectCommissionList;
    private RewardByRatioAdapter adapter;
    /**
     * One body map per method, reused across submits and handed to InputPswDialog;
     * onWithDrawDialogCommit writes signPic into both.
     */
    private Map<String, Object> bankMap = new HashMap<>();
    private Map<String, Object> weChatMap = new HashMap<>();
    /**
     * Set from the chooser result, from the last withdrawal info, or from saved state, and set to
     * null when WeChat is chosen.
     */
    private CardBean selectCard;

    /**
     * Recomputed from each method list response; they gate which earlier method getLastDrawInfo
     * may preselect and are passed to the method chooser.
     */
    private boolean supportWeChat = false;
    private boolean supportBank = false;

    private List<OutMethodsBean> methodsBeanList;


    @Override
    protected void initIntentData() {
        walletBean = (WalletBean) getIntent().getSerializableExtra("bean");
        maxMoney = getIntent().getStringExtra("maxout");
        maxMoneyMonth = getIntent().getStringExtra("maxOutMonth");
    }

    /**
     * The limit views fall back to "0" text when an extra is empty, but the fields themselves keep
     * their null or empty value.
     */
    @Override
    protected void initData() {
        titleView.setTitle("提现");
        if (!TextUtils.isEmpty(maxMoney)) {
            tvTotalRemains.setText(maxMoney);
        } else {
            tvTotalRemains.setText("0");
        }
        if (!TextUtils.isEmpty(maxMoneyMonth)) {
            tvTotalRemainsMonth.setText(maxMoneyMonth);
        } else {
            tvTotalRemainsMonth.setText("0");
        }
        getOutDesc();
        getAuthStatus();
    }

    /**
     * Both flags are reset before the scan so each response decides them alone; any open entry of
     * a mode turns its flag on, and entries of other modes are ignored. For example [wechat open,
     * bank closed] gives supportWeChat true and supportBank false.
     */
    private void initOutMethods() {
        Map<String, String> map = new HashMap<>();
        map.put("source", "commission");
        VolleyUtils.requestString("/account/withdraw/methodlist", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

                methodsBeanList = new Gson().fromJson(response, new TypeToken<List<OutMethodsBean>>() {
                }.getType());
                supportWeChat = false;
                supportBank = false;
                for (OutMethodsBean outMethodsBean : methodsBeanList) {
                    if ("wechat".equals(outMethodsBean.getWithdrawMode())) {
                        if (outMethodsBean.isOpen()) {
                            supportWeChat = true;
                        }
                    } else if ("bank".equals(outMethodsBean.getWithdrawMode())) {
                        if (outMethodsBean.isOpen()) {
                            supportBank = true;
                        }
                    }
                }
                // Runs only after the flags are set, because the last-withdrawal preselection
                // reads them.
                getLastDrawInfo();
            }
        }, map);
    }

    /**
     * Null until the status response arrives; submit treats a null bean or null status as no gate.
     */
    private AuthStatusBean mAuthStatusBean;

    /**
     * Sets the title's right icon and click action from the status code. Codes "1", "3", "6" and
     * "8" also open their dialog at once, while "2", "4" and "7" show the description only when
     * the icon is tapped. A null bean hides the right title; identify off, a null status or an
     * unlisted code leave the title untouched. onActivityResult calls this again for request code
     * 1001.
     */
    private void getAuthStatus() {
        VolleyUtils.requestString(progressDialog, "/user/query/authStatus", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                mAuthStatusBean = new Gson().fromJson(response, AuthStatusBean.class);
                if (mAuthStatusBean == null) {
                    titleView.setRightGone();
                    return;
                }

                if (!mAuthStatusBean.isIdentifyOn()) {
                    return;
                }

                if (mAuthStatusBean.getAuthStatus() == null) {
                    return;
                }

                switch (mAuthStatusBean.getAuthStatus()) {
                    case "1":
                        titleView.setRightIcon(R.mipmap.icon_auth_no);
                        showNoDialog();
                        titleView.setRightTitleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showNoDialog();
                            }
                        });
                        break;
                    case "2":
                        titleView.setRightIcon(R.mipmap.icon_auth_ing);
                        titleView.setRightTitleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SingleBtnNotifyDialog dialogIng = new SingleBtnNotifyDialog(LcbApplyOutAllowanceActivity.this);
                                dialogIng.setTitle("执业资格备案");
                                dialogIng.setContent(mAuthStatusBean.getDescription());
                                dialogIng.dialog.show();
                            }
                        });
                        break;
                    case "3":
                        titleView.setRightIcon(R.mipmap.icon_auth_failed);
                        showFailDialog();
                        titleView.setRightTitleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showFailDialog();
                            }
                        });
                        break;
                    case "4":
                        titleView.setRightIcon(R.mipmap.icon_auth_succ);
                        titleView.setRightTitleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SingleBtnNotifyDialog dialogIng = new SingleBtnNotifyDialog(LcbApplyOutAllowanceActivity.this);
                                dialogIng.setTitle("执业资格备案");
                                dialogIng.setContent(mAuthStatusBean.getDescription());
                                dialogIng.dialog.show();
                            }
                        });
                        break;
                    case "6":
                        titleView.setRightIcon(R.mipmap.icon_auth_wait_add);
                        showWaitAddDialog();
                        titleView.setRightTitleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showWaitAddDialog();
                            }
                        });
                        break;
                    case "7":
                        titleView.setRightIcon(R.mipmap.icon_auth_add_checking);

                        titleView.setRightTitleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SingleBtnNotifyDialog dialogIng = new SingleBtnNotifyDialog(context);
                                dialogIng.setTitle("执业资格备案");
                                dialogIng.setContent(mAuthStatusBean.getDescription());
                                dialogIng.dialog.show();
                            }
                        });
                        break;
                    case "8":
                        titleView.setRightIcon(R.mipmap.icon_auth_add_fail);
                        showAddFailDialog();
                        titleView.setRightTitleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAddFailDialog();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Shows the opinion text and passes the whole status bean to the identify screen. Like the
     * three dialogs below, it reads mAuthStatusBean, and every caller reaches it only with a
     * non-null bean.
     */
    private void showAddFailDialog() {
        IosNotifyDialog dialogNo = new IosNotifyDialog(LcbApplyOutAllowanceActivity.this);
        dialogNo.setTitle("执业资格备案");
        dialogNo.setMessage(mAuthStatusBean.getOpinion());
        dialogNo.setPositiveButton("去补传", v -> {
            FzbxRouter.jump2Identify(context, mAuthStatusBean, "allowance");
        });
        dialogNo.setNegativeButton("取消");
        dialogNo.show();
    }

    /**
     * Same as showAddFailDialog but shows the description rather than the opinion.
     */
    private void showWaitAddDialog() {
        IosNotifyDialog dialogNo = new IosNotifyDialog(LcbApplyOutAllowanceActivity.this);
        dialogNo.setTitle("执业资格备案");
        dialogNo.setMessage(mAuthStatusBean.getDescription());
        dialogNo.setPositiveButton("去补传", v -> {
            FzbxRouter.jump2Identify(context, mAuthStatusBean, "allowance");
        });
        dialogNo.setNegativeButton("取消");
        dialogNo.show();
    }

    /**
     * Shows the opinion as the failure reason and opens the identify screen without the status
     * bean.
     */
    private void showFailDialog() {
        //失败
        IosNotifyDialog dialogNo = new IosNotifyDialog(LcbApplyOutAllowanceActivity.this);
        dialogNo.setTitle("认证失败");
        dialogNo.setMessage("失败原因：" + mAuthStatusBean.getOpinion());
        dialogNo.setPositiveButton("去认证", v -> {
            FzbxRouter.jump2Identify(context, "allowance");
        });
        dialogNo.setNegativeButton("取消");
        dialogNo.show();
    }

    /**
     * Shows the description and opens the identify screen without the status bean.
     */
    private void showNoDialog() {
        IosNotifyDialog dialogNo = new IosNotifyDialog(LcbApplyOutAllowanceActivity.this);
        dialogNo.setTitle("执业资格备案");
        dialogNo.setMessage(mAuthStatusBean.getDescription());
        dialogNo.setPositiveButton("去认证", v -> {
            FzbxRouter.jump2Identify(context, "allowance");
        });
        dialogNo.setNegativeButton("取消");
        dialogNo.show();
    }

    /**
     * getString throws when either key is absent, and the catch then skips initOutMethods, so
     * neither the method flags nor the last-withdrawal preselection load in that case.
     */
    private void getOutDesc() {

        Map<String, String> map = new HashMap<>();
        map.put("source", "commission");
        VolleyUtils.requestString("/account/description", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    cardDescription = jo.getString("cardDescription");
                    weChatDescription = jo.getString("weChatDescription");
                    // The WeChat text is shown first, before any method is known.
                    tvDesc.setText(weChatDescription);
                    initOutMethods();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }


    /**
     * Only maxMoney and selectCard are kept; initDataWithSaveDate reads them back under the same
     * "max" and "card" keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("max", maxMoney);
        outState.putSerializable("card", selectCard);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
        maxMoney = savedInstanceState.getString("max");
        selectCard = (CardBean) savedInstanceState.getSerializable("card");
    }


    @Override
    protected void initView() {

        titleView = findViewById(R.id.title_orders);
        ivLog = findViewById(R.id.iv_log);
        findViewById(R.id.ll_way_of_pay).setOnClickListener(this);
        tvWay = findViewById(R.id.tv_way_name);
        tvNickName = findViewById(R.id.tv_nick_name);
        btnSure = findViewById(R.id.btn_sure_apply);
        tvDesc = findViewById(R.id.tv_des);
        btnSure.setOnClickListener(this);
        tvTotalRemains = findViewById(R.id.tv_total_remains);
        tvTotalRemainsMonth = findViewById(R.id.tv_total_remains_month);
        ivAddOrder = findViewById(R.id.iv_add_order);
        lvChosenOrders = findViewById(R.id.lv_chosen_orders);
        ivAddOrder.setOnClickListener(this);
        tvTotalAmount = findViewById(R.id.tv_total_amount);
        // The adapter takes walletBean as it stands when this runs and is told about its list view
        // so it can act on it directly.
        adapter = new RewardByRatioAdapter(context, walletBean, false);
        adapter.setOnRemoveItemListener(this);
        adapter.setListView(lvChosenOrders);
        lvChosenOrders.setAdapter(adapter);


    }

    /**
     * Three targets: the add icon opens the order chooser, the sure button submits, and the method
     * row opens LcbChooseOutWayActivity with request code 1000, whose result onActivityResult
     * reads.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ivAddOrder.getId()) {
            //选择订单
            new OrderChooseDialog(LcbApplyOutAllowanceActivity.this).showMaxAllowance(false).setChosenCommissions(selectCommissionList).setWalletBean(walletBean).setOnChosenListener(this).show();
        } else if (id == R.id.btn_sure_apply) {
            if (selectMethod == 0) {
                ToastUtil.showTextToastCenterShort("请选择提现方式");
            } else {
                // The amount is the text initTotalAmount last wrote. Example: total "150.00",
                // maxMoney "500" and maxMoneyMonth "100" pass the first check and fail the monthly
                // one.
                String money = tvTotalAmount.getText().toString().trim();
                if (Float.parseFloat(money) <= 0 || Float.parseFloat(money) > Float.parseFloat(maxMoney)) {
                    ToastUtil.showTextToastCenterShort("您可提现金额为0-" + maxMoney);
                } else if (Float.parseFloat(money) <= 0 || Float.parseFloat(money) > Float.parseFloat(maxMoneyMonth)) {
                    ToastUtil.showTextToastCenterShort("您本月可提现金额为0-" + maxMoneyMonth);
                } else {
                    // With a known status, codes "1", "2", "3", "6", "7" and "8" block the submit
                    // and show their dialog; "4" and any other code fall to default and proceed
                    // like the no-status path.
                    if (mAuthStatusBean == null || mAuthStatusBean.getAuthStatus() == null) {
                        if (selectMethod == CommonConstanse.OUT_BY_BANK) {
                            checkWithDrawBank();
                        } else if (selectMethod == CommonConstanse.OUT_BY_WECAHT) {
                            checkWithDrawWeChat();
                        }
                    } else {
                        switch (mAuthStatusBean.getAuthStatus()) {
                            case "1":
                                showNoDialog();
                                break;
                            case "2":
                                SingleBtnNotifyDialog dialogIng = new SingleBtnNotifyDialog(LcbApplyOutAllowanceActivity.this);
                                dialogIng.setTitle("执业资格备案");
                                dialogIng.setContent(mAuthStatusBean.getDescription());
                                dialogIng.dialog.show();
                                break;
                            case "3":
                                showFailDialog();
                                break;
                            case "6":
                                showWaitAddDialog();
                                break;
                            case "7":
                                SingleBtnNotifyDialog dialogIng1 = new SingleBtnNotifyDialog(context);
                                dialogIng1.setTitle("执业资格备案");
                                dialogIng1.setContent(mAuthStatusBean.getDescription());
                                dialogIng1.dialog.show();
                                break;
                            case "8":
                                showAddFailDialog();
                                break;

                            default:

                                if (selectMethod == CommonConstanse.OUT_BY_BANK) {
                                    checkWithDrawBank();
                                } else if (selectMethod == CommonConstanse.OUT_BY_WECAHT) {
                                    checkWithDrawWeChat();
                                }
                                break;
                        }
                    }
                }
            }
        } else if (id == R.id.ll_way_of_pay) {
            //其他支付方式
            startActivityForResult(new Intent(LcbApplyOutAllowanceActivity.this, LcbChooseOutWayActivity.class)
                    .putExtra("supportWeChat", supportWeChat)
                    .putExtra("supportBank", supportBank)
                    .putExtra("TITLE", lastOutBean != null ? lastOutBean.getTipTitle() : "")
                    .putExtra("CONTENT", lastOutBean != null ? lastOutBean.getTipContent() : "")
                , 1000);
        }
    }

    /**
     * Builds the bank body and posts it to the withdraw check; on success the check result decides
     * between the notice dialog and the password step.
     */
    private void checkWithDrawBank() {
        // bankMap is a field and is never cleared, so keys from an earlier attempt stay unless
        // they are written again or removed. Examples are signPic and the card detail fields when
        // the current card is sent by id.
        bankMap.put("amount", tvTotalAmount.getText().toString().trim());
        bankMap.put("method", "bank");
        // A card preselected from the last withdrawal carries bankcardId and is sent by id; a card
        // without one is sent by opening bank, address number, card number and bank code.
        if (selectCard.getBankcardId() != null) {
            bankMap.put("bankcardId", selectCard.getBankcardId());
        } else {
            bankMap.remove("bankcardId");
            bankMap.put("openingBank", selectCard.getOpeningBank());
            bankMap.put("bankAddressNo", selectCard.getBankAddressNo());
            bankMap.put("cardNum", selectCard.getCardNum());
            bankMap.put("bankCode", selectCard.getBankCode());
        }
        bankMap.put("source", "commission");
        // Rebuilt on every submit from the current choice, one {policyCommissionId, amount} map
        // per chosen entry.
        List<Map<String, String>> list = new ArrayList<>();
        for (WalletBean.PolicyCommissions policyCommissions : selectCommissionList) {
            Map<String, String> map = new HashMap<>();
            map.put("policyCommissionId", policyCommissions.getId());
            map.put("amount", policyCommissions.getAmount());
            list.add(map);
        }
        bankMap.put("withdrawDetails", list);

        VolleyUtils.requestString(btnSure, progressDialog, "/account/withdrawCheck", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                WithDrawBean withDrawCheckBean = new Gson().fromJson(response, WithDrawBean.class);
                // A check result with viewCheck true opens WithDrawNotifyDialog, whose commit
                // comes back through onWithDrawDialogCommit; a missing check or viewCheck false
                // goes straight to getPubKey.
                if (withDrawCheckBean.getWithdrawCheck() != null && withDrawCheckBean.getWithdrawCheck().isViewCheck()) {
                    new WithDrawNotifyDialog(LcbApplyOutAllowanceActivity.this, withDrawCheckBean).setOnWithDrawDialogCommitListener(LcbApplyOutAllowanceActivity.this).show();
                } else {
                    getPubKey();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // Any error message from the check is shown as is and the flow stops there.
                IosStyleMessageDialog dialog = new IosStyleMessageDialog(LcbApplyOutAllowanceActivity.this);
                dialog.setContent(errorMessage);
                dialog.show();
            }
        }, bankMap);
    }

    /**
     * Same flow as checkWithDrawBank without card fields; weChatMap also keeps any signPic left
     * from an earlier commit.
     */
    private void checkWithDrawWeChat() {
        weChatMap.put("amount", tvTotalAmount.getText().toString().trim());
        weChatMap.put("method", "wechat");
        weChatMap.put("source", "commission");
        List<Map<String, String>> list = new ArrayList<>();
        for (WalletBean.PolicyCommissions policyCommissions : selectCommissionList) {
            Map<String, String> map = new HashMap<>();
            map.put("policyCommissionId", policyCommissions.getId());
            map.put("amount", policyCommissions.getAmount());
            list.add(map);
        }
        weChatMap.put("withdrawDetails", list);
        VolleyUtils.requestString(btnSure, progressDialog, "/account/withdrawCheck", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                WithDrawBean withDrawBean = new Gson().fromJson(response, WithDrawBean.class);
                if (withDrawBean.getWithdrawCheck() != null && withDrawBean.getWithdrawCheck().isViewCheck()) {
                    new WithDrawNotifyDialog(LcbApplyOutAllowanceActivity.this, withDrawBean).setOnWithDrawDialogCommitListener(LcbApplyOutAllowanceActivity.this).show();
                } else {
                    getPubKey();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                IosStyleMessageDialog dialog = new IosStyleMessageDialog(LcbApplyOutAllowanceActivity.this);
                dialog.setContent(errorMessage);
                dialog.show();
            }
        }, weChatMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying "type" changes the method; a cancelled chooser leaves the current
        // choice as it was.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("type")) {
                selectMethod = data.getIntExtra("type", CommonConstanse.OUT_BY_WECAHT);
                switch (selectMethod) {
                    case CommonConstanse.OUT_BY_BANK:
                        // The card from the chooser replaces any preselected one, so its fields
                        // decide whether the next submit sends a bankcardId.
                        selectCard = (CardBean) data.getSerializableExtra("card");
                        imageLoader.displayImage(selectCard.getBankImg(), ivLog);
                        tvWay.setText(selectCard.getBankName());
                        tvNickName.setText(selectCard.getCardNum());
                        tvDesc.setText(cardDescription);
                        break;
                    case CommonConstanse.OUT_BY_WECAHT:
                        // Clearing the card keeps a stale bank choice from surviving a switch to
                        // WeChat.
                        selectCard = null;
                        ivLog.setImageResource(R.mipmap.weixin);
                        tvWay.setText("微信零钱");
                        tvNickName.setText(String.format("昵称：%s", AccountManager.readUser().getNickName()));
                        tvDesc.setText(weChatDescription);
                        break;
                }


            }
        } else if (requestCode == 1001) {
            getAuthStatus();
        }
    }

    /**
     * Hands the map of the selected method to InputPswDialog with the amount shown as its label;
     * with no method selected nothing happens.
     */
    private void getPubKey() {
        if (selectMethod == CommonConstanse.OUT_BY_BANK) {
            new InputPswDialog(LcbApplyOutAllowanceActivity.this, bankMap, "提现金额：" + bankMap.get("amount"));
        } else if (selectMethod == CommonConstanse.OUT_BY_WECAHT) {
            new InputPswDialog(LcbApplyOutAllowanceActivity.this, weChatMap, "提现金额：" + weChatMap.get("amount"));
        }
    }

    /**
     * Null until getLastDrawInfo succeeds; the method chooser then gets empty tip title and
     * content.
     */
    LastOutBean lastOutBean;
    /**
     * Preselects the previous method only if the method list still marks it open; otherwise it
     * shows the placeholder and leaves selectMethod as it was. The bank branch rebuilds a CardBean
     * from the last info, including bankcardId, so checkWithDrawBank can send the card by id. Any
     * exception thrown partway, such as from reading a null bean, is printed and leaves whatever
     * was already set.
     */
    private void getLastDrawInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("source", "commission");
        VolleyUtils.requestString("/account/lastWithdrawInfo", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    lastOutBean = new Gson().fromJson(response, LastOutBean.class);
                    if (supportWeChat && "wechat".equals(lastOutBean.getWithdrawMethod())) {
                        //微信
                        ivLog.setImageResource(R.mipmap.weixin);
                        tvWay.setText("微信零钱");
                        tvNickName.setText(lastOutBean.getNickName());
                        tvDesc.setText(weChatDescription);
                        selectMethod = CommonConstanse.OUT_BY_WECAHT;
                    } else if (supportBank && "bank".equals(lastOutBean.getWithdrawMethod())) {
                        //银行卡
                        imageLoader.displayImage(lastOutBean.getBankImg(), ivLog);
                        tvWay.setText(lastOutBean.getBankName());
                        tvNickName.setText(lastOutBean.getCardNum());
                        tvDesc.setText(cardDescription);
                        selectMethod = CommonConstanse.OUT_BY_BANK;
                        selectCard = new CardBean();
                        selectCard.setBankAddressName(lastOutBean.getBankAddressName());
                        selectCard.setBankCode(lastOutBean.getBankCode());
                        selectCard.setBankcardId(lastOutBean.getBankcardId());
                        selectCard.setBankName(lastOutBean.getBankName());
                        selectCard.setCardNum(lastOutBean.getCardNum());
                        selectCard.setMobile(lastOutBean.getMobile());
                        selectCard.setOwnerName(lastOutBean.getOwnerName());
                    } else {
                        ivLog.setImageResource(R.mipmap.icon);
                        tvWay.setText("请选择提现方式");
                        tvNickName.setText("请选择提现方式");
                        tvDesc.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * The picture id goes into both maps whatever the method, and getPubKey then picks the map by
     * selectMethod.
     */
    @Override
    public void onWithDrawDialogCommit(String picId) {
        bankMap.put("signPic", picId);
        weChatMap.put("signPic", picId);
        getPubKey();
    }

    /**
     * Keeps the chooser's list as the current selection, shows it, and recomputes the total from
     * it.
     */
    @Override
    public void onOrderChosenListener(List<WalletBean.PolicyCommissions> list) {
        this.selectCommissionList = list;
        adapter.setDate(selectCommissionList);
        initTotalAmount();
    }

    /**
     * A null or empty selection shows "0"; otherwise the entry amounts are summed as doubles and
     * formatted by FormatUtils.formatDecimal2Dot. For example, 12.5 and 7.25 sum to 19.75. That
     * text becomes both the amount checked at submit and the amount sent.
     */
    private void initTotalAmount() {
        if (CollectionUtils.isEmpty(selectCommissionList)) {
            tvTotalAmount.setText("0");
        } else {
            double amount = 0;
            for (WalletBean.PolicyCommissions policyCommissions : selectCommissionList) {
                amount += policyCommissions.getDoubleAmount();
            }
            tvTotalAmount.setText(FormatUtils.formatDecimal2Dot(amount));
        }
    }

    /**
     * Drops the entry from the field list and from the adapter, then recomputes the total so
     * submit sees the new sum.
     */
    @Override
    public void remove(WalletBean.PolicyCommissions policyCommissions) {
        selectCommissionList.remove(policyCommissions);
        adapter.remove(policyCommissions);
        initTotalAmount();
    }
}
