/*
 * Runs a withdrawal screen. It shows the total and monthly amounts passed in, then loads three
 * things in a chain: the method descriptions, the open withdrawal methods and the last-used
 * method. It loads the user's certification status in a separate request. The user picks a method
 * through LcbChooseOutWayActivity with request 1000 and enters an amount. A tap is checked against
 * both limits and then gated by the certification status. An allowed request fills bankMap or
 * weChatMap and posts it to a pre-check endpoint. If the server asks for a signature,
 * WithDrawNotifyDialog collects it and calls back here before the password dialog opens with the
 * same map.
 */
package com.example.common.lcb;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.AuthStatusBean;
import com.example.common.bean.CardBean;
import com.example.common.bean.LastOutBean;
import com.example.common.bean.OutMethodsBean;
import com.example.common.define_view.WithDrawNotifyDialog;
import com.example.common.passwordWithdraw.InputPswDialog;
import com.example.common.utils.FzbxRouter;
import com.example.common.wallet.WalletDetailActivity;
import com.example.common.wallet.WithDrawBean;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.renmeza.definelibrary.dialog.IosStyleMessageDialog;
import com.renmeza.definelibrary.dialog.SingleBtnNotifyDialog;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.CashierInputFilter;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.example.common.bean.CommonConstanse;

/**
 * The screen is its own click listener, for the confirm button and the method row, and its own
 * signature-commit listener. selectMethod and selectCard carry the current choice from
 * onActivityResult or getLastDrawInfo into the submit path.
 */
public class LcbApplyOutActivity extends BaseActivity implements View.OnClickListener,WithDrawNotifyDialog.OnWithDrawDialogCommitListener {
    /**
     * Shows the chosen method's icon: a bank image loaded by URL, the weixin resource for WeChat,
     * or the generic icon when nothing is chosen.
     */
    private ImageView ivLog;
    /**
     * 展示选择的提现方式，例如：徽商银行，微信零零
     */
    private TextView tvWay;
    /**
     * 展示银行卡号／微信信息
     */
    private TextView tvNickName;
    /**
     * 用户输入需要提现的金额
     */
    private EditText etApplyOut;
    private Button btnSure;
    /**
     * Holds cardDescription or weChatDescription to match the current method; getOutDesc fills it
     * with the WeChat text first.
     */
    private TextView tvDesc;
    /**
     * Shows maxMoney, or "0" when the extra was missing or empty.
     */
    private TextView tvTotalRemains;
    /**
     * Shows maxMoneyMonth, or "0" when the extra was missing or empty.
     */
    private TextView tvTotalRemainsMonth;
    /**
     * 不同提现方式对应的描述
     */
    private String cardDescription, weChatDescription;
    /**
     * 用户当前选择的银行卡，如果用户选择的是微信提现，则这个值为空
     */
    private CardBean selectCard;
    /**
     * 传过来的可提现金额
     */
    private String maxMoney;
    /**
     * 传过来的本月可提现金额
     */
    private String maxMoneyMonth;
    /**
     * 用户选择的提现方式，默认为0表示没有选择,OUT_BY_BANK表示选择的是银行提现，OUT_BY_WECAHT表示选择的是微信提现
     */
    private int selectMethod =0;
    /**
     * 从服务器拿到的当前用户认证信息
     */
    private AuthStatusBean mAuthStatusBean;
    /**
     * 如果需要推广费用则显示该输入框
     */
    EditText etPromotionCost;
    /**
     * 是否需要输入推广费用
     */
    private boolean needPromotionCost = false;
    /**
     * 银行转账需要提交的数据
     */
    private Map<String, Object> bankMap = new HashMap<>();
    /**
     * 微信提现需要提交的数据
     */
    private Map<String, Object> weChatMap = new HashMap<>();
    /**
     * 服务器返回的可以提现方式列表
     */
    private List<OutMethodsBean> methodsBeanList;
    /**
     * 上一次提现的信息，用一记忆上次的提现方式
     */
    LastOutBean lastOutBean;
    /**
     * 是否支持微信提现
     */
    private boolean supportWeChat = false;
    /**
     * 是否支持银行卡提现
     */
    private boolean supportBank = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_choose_out_way_lcb;
    }

    /**
     * Either extra may be absent and leave its field null; initData and onClick both check for
     * that before using it.
     */
    @Override
    protected void initIntentData() {
        maxMoney = getIntent().getStringExtra("maxout");
        maxMoneyMonth = getIntent().getStringExtra("maxOutMonth");
    }

    /**
     * Views are bound before this runs, because it writes to tvTotalRemains and etApplyOut.
     * getOutDesc and getAuthStatus start two independent requests, so the auth result may arrive
     * before or after the method and last-withdrawal chain.
     */
    @Override
    protected void initData() {
        titleView.setTitle("提现");

        if (!TextUtils.isEmpty(maxMoney)){
            /*展示可提现金额*/
            tvTotalRemains.setText(maxMoney);
        }else {
            tvTotalRemains.setText("0");
        }
        if (!TextUtils.isEmpty(maxMoneyMonth)){
            /*展示本月可提现金额*/
            tvTotalRemainsMonth.setText(maxMoneyMonth);
        }else {
            tvTotalRemainsMonth.setText("0");
        }
        // The input filter caps typed amounts at maxMoney and is installed only when the extra is
        // non-null. Without a cap, the only limit checks are the ones in onClick.
        if (maxMoney!=null){
            InputFilter filter = new CashierInputFilter(Double.parseDouble(maxMoney));
            etApplyOut.setFilters(new InputFilter[]{filter,});
        }
        getOutDesc();

        getAuthStatus();
    }

    /**
     * Runs only after getOutDesc succeeds, and starts getLastDrawInfo only after both support
     * flags are final. getLastDrawInfo needs those flags to decide whether the remembered method
     * may be restored.
     */
    private void initOutMethods() {
        VolleyUtils.requestString("/account/withdraw/methodlist", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                methodsBeanList = new Gson().fromJson(response,new TypeToken<List<OutMethodsBean>>(){}.getType());
                // The flags are reset before the scan, so a reload reflects only the current list.
                // An entry turns a flag on only if its mode matches exactly and it is open. Any
                // other mode is ignored, and a second open entry for the same mode changes
                // nothing.
                supportWeChat = false;
                supportBank = false;
                for (OutMethodsBean outMethodsBean:methodsBeanList) {
                    if ("wechat".equals(outMethodsBean.getWithdrawMode()) && outMethodsBean.isOpen()) {
                        supportWeChat = true;
                    } else if ("bank".equals(outMethodsBean.getWithdrawMode()) && outMethodsBean.isOpen()) {
                        supportBank = true;
                    }
                }

                getLastDrawInfo();
            }
        });

    }

    /**
     * Decides the title bar's right icon and tap action from the certification status. The same
     * status string gates the submit in onClick, so this must finish before a tap is allowed
     * through.
     */
    private void getAuthStatus() {
        VolleyUtils.requestString(progressDialog, "/user/query/authStatus", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                mAuthStatusBean = new Gson().fromJson(response, AuthStatusBean.class);
                // An empty or null parse hides the right title entirely. A bean whose identify
                // switch is off, or whose status is null, leaves the title bar as it was.
                if (null==mAuthStatusBean){
                    titleView.setRightGone();
                }else {
                    if (mAuthStatusBean.isIdentifyOn()&&mAuthStatusBean.getAuthStatus()!=null){
                        // Statuses "1", "3", "6" and "8" open their dialog at once and again on
                        // each icon tap. "2", "4" and "7" only show the server description when
                        // the icon is tapped. Any other value sets no icon.
                        switch (mAuthStatusBean.getAuthStatus()){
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
                                        SingleBtnNotifyDialog dialogIng = new SingleBtnNotifyDialog(LcbApplyOutActivity.this);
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
                                        SingleBtnNotifyDialog dialogIng = new SingleBtnNotifyDialog(LcbApplyOutActivity.this);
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
                }
            }
        });
    }

    /**
     * Shows the server's opinion text and offers to go and resubmit. The router receives the whole
     * status bean plus the "remains" tag. The caller must have a non-null mAuthStatusBean.
     */
    private void showAddFailDialog() {
        IosNotifyDialog dialogNo = new IosNotifyDialog(LcbApplyOutActivity.this);
        dialogNo.setTitle("执业资格备案");
        dialogNo.setMessage(mAuthStatusBean.getOpinion());
        dialogNo.setPositiveButton("去补传", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FzbxRouter.jump2Identify(context,mAuthStatusBean, "remains");
            }
        });
        dialogNo.setNegativeButton("取消");
        dialogNo.show();
    }

    /**
     * Same layout as showAddFailDialog, but the message is the server description rather than the
     * opinion.
     */
    private void showWaitAddDialog() {
        IosNotifyDialog dialogNo = new IosNotifyDialog(LcbApplyOutActivity.this);
        dialogNo.setTitle("执业资格备案");
        dialogNo.setMessage(mAuthStatusBean.getDescription());
        dialogNo.setPositiveButton("去补传", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FzbxRouter.jump2Identify(context,mAuthStatusBean, "remains");
            }
        });
        dialogNo.setNegativeButton("取消");
        dialogNo.show();
    }

    /**
     * Builds the message by prefixing the opinion with the failure label. For example, an opinion
     * "证件模糊" shows as "失败原因：证件模糊". The router receives only the tag, not the status bean.
     */
    private void showFailDialog() {
        IosNotifyDialog dialogNo = new IosNotifyDialog(LcbApplyOutActivity.this);
        dialogNo.setTitle("认证失败");
        dialogNo.setMessage("失败原因："+mAuthStatusBean.getOpinion());
        dialogNo.setPositiveButton("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FzbxRouter.jump2Identify(context, "remains");
            }
        });
        dialogNo.setNegativeButton("取消");
        dialogNo.show();
    }

    /**
     * Shows the description and routes to certification with only the "remains" tag, like
     * showFailDialog.
     */
    private void showNoDialog() {
        IosNotifyDialog dialogNo = new IosNotifyDialog(LcbApplyOutActivity.this);
        dialogNo.setTitle("执业资格备案");
        dialogNo.setMessage(mAuthStatusBean.getDescription());
        dialogNo.setPositiveButton("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FzbxRouter.jump2Identify(context, "remains");
            }
        });
        dialogNo.setNegativeButton("取消");
        dialogNo.show();
    }

    /**
     * 拿到提现方式描述
     */
    private void getOutDesc() {
        // This request is the head of the load chain. If either description key is missing,
        // getString throws, the exception is printed, and initOutMethods and getLastDrawInfo are
        // never started for this load.
        VolleyUtils.requestString("/account/description", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    cardDescription = jo.getString("cardDescription");
                    weChatDescription = jo.getString("weChatDescription");
                    tvDesc.setText(weChatDescription);
                    // When the key is absent, needPromotionCost keeps its earlier value, false on
                    // first load. Only the exact string "yes" turns it on. Visibility of
                    // etPromotionCost is what the submit methods read later to decide whether to
                    // send a promotion cost.
                    if (jo.has("needPromotionCost")){
                        needPromotionCost = "yes".equals(jo.getString("needPromotionCost"));
                    }
                    etPromotionCost.setVisibility(needPromotionCost?View.VISIBLE:View.GONE);

                    initOutMethods();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only maxMoney under "max" and the selected card under "card" are written here, and
     * initDataWithSaveDate reads back exactly those two keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("max",maxMoney);
        outState.putSerializable("card",selectCard);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        maxMoney = bundle.getString("max");
        selectCard = (CardBean) bundle.getSerializable("card");
    }

    /**
     * Every view that initData and the response handlers write to is bound here. The method row
     * and the confirm button both route to onClick.
     */
    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_orders);
        ivLog = (ImageView) findViewById(R.id.iv_log);
        findViewById(R.id.ll_way_of_pay).setOnClickListener(this);
        tvWay = (TextView) findViewById(R.id.tv_way_name);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        etApplyOut = (EditText) findViewById(R.id.et_apply_out);
        btnSure = (Button) findViewById(R.id.btn_sure_apply);
        tvDesc = (TextView) findViewById(R.id.tv_des);
        btnSure.setOnClickListener(this);
        etPromotionCost = (EditText) findViewById(R.id.et_promotion_cost);
        tvTotalRemains = (TextView) findViewById(R.id.tv_total_remains);
        tvTotalRemainsMonth = (TextView) findViewById(R.id.tv_total_remains_month);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        /*点击提现按钮*/
        if (id == R.id.btn_sure_apply) {
            /*用户没有选择提现方式*/
            if (selectMethod ==0){
                ToastUtil.showTextToastCenterShort("请选择提现方式");
            }else {
                String money = etApplyOut.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showTextToastCenterShort("请输入提现金额");
                    return;
                }
                /*用户输入金额大于可提现金额*/
                if (FormatUtils.parseMoney(money)<=0||(!TextUtils.isEmpty(maxMoney)&&FormatUtils.parseMoney(money)>Float.parseFloat(maxMoney))){
                    ToastUtil.showTextToastCenterShort("您可提现金额为" + maxMoney);
                    return;
                }
                /*用户输入金额大于本月可提现金额*/
                if (FormatUtils.parseMoney(money)<=0||(!TextUtils.isEmpty(maxMoneyMonth)&&FormatUtils.parseMoney(money)>Float.parseFloat(maxMoneyMonth))){
                    ToastUtil.showTextToastCenterShort("您本月可提现金额为" + maxMoneyMonth);
                    return;
                }
                // With no status loaded, or a null status, the withdrawal goes straight to the
                // pre-check. Status "4" and any unlisted value do the same. "1", "2", "3", "6",
                // "7" and "8" show their dialog and stop the withdrawal.
                if (null==mAuthStatusBean||null==mAuthStatusBean.getAuthStatus()){
                    if (selectMethod == CommonConstanse.OUT_BY_BANK) {
                        checkWithDrawBank();
                    } else if (selectMethod == CommonConstanse.OUT_BY_WECAHT) {
                        checkWithDrawWeChat();
                    }
                }else {
                    switch (mAuthStatusBean.getAuthStatus()){
                        case "1":
                            showNoDialog();
                            break;
                        case "2":
                            SingleBtnNotifyDialog dialogIng = new SingleBtnNotifyDialog(LcbApplyOutActivity.this);
                            dialogIng.setTitle("执业资格备案");
                            dialogIng.setContent(mAuthStatusBean.getDescription());
                            dialogIng.dialog.show();
                            break;
                        case "3":
                            showFailDialog();
                            break;
                        case "4":
                            if (selectMethod == CommonConstanse.OUT_BY_BANK) {
                                checkWithDrawBank();
                            } else if (selectMethod == CommonConstanse.OUT_BY_WECAHT) {
                                checkWithDrawWeChat();
                            }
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
        /*点击提现方式*/
        } else if (id == R.id.ll_way_of_pay) {
            // Request code 1000 is the one onActivityResult reads back. TITLE and CONTENT are
            // empty strings when lastOutBean has not loaded yet, and the two support flags stay
            // false until initOutMethods has run.
            startActivityForResult(new Intent(this, LcbChooseOutWayActivity.class).putExtra("supportWeChat",supportWeChat).putExtra("supportBank",supportBank).putExtra("TITLE",lastOutBean==null?"":lastOutBean.getTipTitle()).putExtra("CONTENT",lastOutBean==null?"":lastOutBean.getTipContent())
                    , 1000);
        }
    }

    /**
     * 银行转账申请提现
     */
    private void checkWithDrawBank() {
        // bankMap is reused across taps, so each call overwrites amount and method. When the card
        // has no id, the bankcardId key is removed so an id from an earlier card is not sent along
        // with the explicit card fields.
        bankMap.put("amount", etApplyOut.getText().toString().trim());
        bankMap.put("method", "bank");

        // selectCard is set whenever bank is the selected method, either from the chooser result
        // or from the card rebuilt in getLastDrawInfo.
        if (null != selectCard.getBankcardId()) {
            bankMap.put("bankcardId", selectCard.getBankcardId());
        } else {
            bankMap.remove("bankcardId");
            bankMap.put("openingBank", selectCard.getOpeningBank());
            bankMap.put("bankAddressNo", selectCard.getBankAddressNo());
            bankMap.put("cardNum", selectCard.getCardNum());
            bankMap.put("bankCode", selectCard.getBankCode());
        }
        // While the field is visible, the promotion cost is sent even when empty. The WeChat path
        // sends it only when it has text.
        if (etPromotionCost.getVisibility()==View.VISIBLE){
            bankMap.put("promotionCost",etPromotionCost.getText().toString().trim());
        }

        VolleyUtils.requestString(btnSure, progressDialog, "/account/withdrawCheck", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                WithDrawBean withDrawCheckBean = new Gson().fromJson(response, WithDrawBean.class);
                // The signature dialog appears only when the response has a withdrawCheck object
                // with viewCheck set. Its commit comes back through onWithDrawDialogCommit, which
                // then calls getPubKey. Otherwise the password step starts at once.
                if (null!=withDrawCheckBean.getWithdrawCheck()&& withDrawCheckBean.getWithdrawCheck().isViewCheck()){
                    new WithDrawNotifyDialog(LcbApplyOutActivity.this,withDrawCheckBean).setOnWithDrawDialogCommitListener(LcbApplyOutActivity.this).show();
                }else {
                    getPubKey();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // Any error message from the server is shown in a dialog, and the maps keep their
                // values for the next try.
                IosStyleMessageDialog dialog = new IosStyleMessageDialog(LcbApplyOutActivity.this);
                dialog.setContent(errorMessage);
                dialog.show();
            }
        }, bankMap);
    }

    /**
     * 微信提现申请
     */
    private void checkWithDrawWeChat(){
        // Mirrors checkWithDrawBank with weChatMap and no card fields. The amount and method keys
        // are overwritten on every call because the map persists.
        weChatMap.put("amount", etApplyOut.getText().toString().trim());
        weChatMap.put("method", "wechat");
        if (etPromotionCost.getVisibility()==View.VISIBLE&&etPromotionCost.getText().toString().trim().length()>0){
            weChatMap.put("promotionCost",etPromotionCost.getText().toString().trim());
        }
        VolleyUtils.requestString(btnSure, progressDialog, "/account/withdrawCheck", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                WithDrawBean withDrawBean = new Gson().fromJson(response, WithDrawBean.class);
                if (null!=withDrawBean.getWithdrawCheck()&& withDrawBean.getWithdrawCheck().isViewCheck()){
                    new WithDrawNotifyDialog(LcbApplyOutActivity.this,withDrawBean).setOnWithDrawDialogCommitListener(LcbApplyOutActivity.this).show();
                }else {
                    getPubKey();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                IosStyleMessageDialog dialog = new IosStyleMessageDialog(LcbApplyOutActivity.this);
                dialog.setContent(errorMessage);
                dialog.show();

            }
        }, weChatMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "type" extra must be present, so the default OUT_BY_WECAHT never applies. OUT_BY_BANK
        // means bank and takes the returned card, and OUT_BY_WECAHT means WeChat and clears
        // selectCard.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null && data.hasExtra("type")) {
            selectMethod = data.getIntExtra("type",CommonConstanse.OUT_BY_WECAHT);
            switch (selectMethod){
                case CommonConstanse.OUT_BY_BANK:
                    selectCard = (CardBean) data.getSerializableExtra("card");
                    // The card from the chooser fills the icon, bank name and card number. Because
                    // it replaces selectCard, checkWithDrawBank uses its bankcardId or its
                    // explicit fields.
                    imageLoader.displayImage(selectCard.getBankImg(), ivLog);
                    tvWay.setText(selectCard.getBankName());
                    tvNickName.setText(selectCard.getCardNum());
                    tvDesc.setText(cardDescription);
                    break;
                case CommonConstanse.OUT_BY_WECAHT:
                    selectCard = null;
                    ivLog.setImageResource(R.mipmap.weixin);
                    tvWay.setText("微信零钱");
                    // The nickname comes from the locally stored user, unlike getLastDrawInfo,
                    // which uses the nickname in the server's last-withdrawal record.
                    tvNickName.setText(String.format("昵称：%s",AccountManager.readUser().getNickName()));
                    tvDesc.setText(weChatDescription);
                    break;
            }
        }else if (requestCode==1001) {
            // Any result for request code 1001 re-runs getAuthStatus, so the title icon and the
            // submit gate use the refreshed status.
            getAuthStatus();
        }
    }

    /**
     * 微信零钱提现
     * @param publicKey 公钥
     */
    private void commitByWechat(final String publicKey){
        // Posts weChatMap together with the given public key to the final withdraw endpoint. On
        // success it opens WalletDetailActivity with FROM "ApplyOut" and finishes this screen, so
        // back navigation does not return to the form.
        VolleyUtils.requestString(btnSure, progressDialog, "/account/newWithdraw", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent(LcbApplyOutActivity.this, WalletDetailActivity.class);
                intent.putExtra("FROM", "ApplyOut");
                startActivity(intent);
                finish();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                IosStyleMessageDialog dialog = new IosStyleMessageDialog(LcbApplyOutActivity.this);
                dialog.setContent(errorMessage);
                dialog.show();

            }
        }, weChatMap,publicKey);
    }

    /**
     * 弹出密码锁
     */
    private void getPubKey() {
        // The map chosen here must match the one filled by checkWithDrawBank or
        // checkWithDrawWeChat, because that map already holds amount, method and any signPic. When
        // selectMethod is 0, no dialog is created. The label joins the fixed text and the trimmed
        // amount: input "50" gives "提现银两50".
        if (selectMethod == CommonConstanse.OUT_BY_BANK){
            new InputPswDialog(this, bankMap, "提现银两" + etApplyOut.getText().toString().trim());
        }else if (selectMethod == CommonConstanse.OUT_BY_WECAHT) {
            new InputPswDialog(this, weChatMap, "提现银两" + etApplyOut.getText().toString().trim());
        }
    }

    /**
     * 获取最后一次提现方式，并展示
     */
    private void getLastDrawInfo(){
        // Runs last in the load chain, so both descriptions and both support flags are already set
        // when it picks the text and the method.
        VolleyUtils.requestString("/account/lastWithdrawInfo", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    lastOutBean = new Gson().fromJson(response,LastOutBean.class);
                    // A remembered method is restored only if the server still lists it as open,
                    // and WeChat is checked first.
                    if (supportWeChat&&"wechat".equals(lastOutBean.getWithdrawMethod())){
                        ivLog.setImageResource(R.mipmap.weixin);
                        tvWay.setText("微信零钱");
                        tvNickName.setText(lastOutBean.getNickName());
                        tvDesc.setText(weChatDescription);
                        selectMethod = CommonConstanse.OUT_BY_WECAHT;
                    } else if (supportBank&&"bank".equals(lastOutBean.getWithdrawMethod())){
                        imageLoader.displayImage(lastOutBean.getBankImg(),ivLog);
                        tvWay.setText(lastOutBean.getBankName());
                        tvNickName.setText(lastOutBean.getCardNum());
                        tvDesc.setText(cardDescription);
                        selectMethod = CommonConstanse.OUT_BY_BANK;
                        // Builds a CardBean from the last withdrawal, including its bankcardId. A
                        // non-null id makes checkWithDrawBank send only bankcardId, not the
                        // explicit bank fields.
                        selectCard = new CardBean();
                        selectCard.setBankAddressName(lastOutBean.getBankAddressName());
                        selectCard.setBankCode(lastOutBean.getBankCode());
                        selectCard.setBankcardId(lastOutBean.getBankcardId());
                        selectCard.setBankName(lastOutBean.getBankName());
                        selectCard.setCardNum(lastOutBean.getCardNum());
                        selectCard.setMobile(lastOutBean.getMobile());
                        selectCard.setOwnerName(lastOutBean.getOwnerName());
                    }else {
                        ivLog.setImageResource(R.mipmap.icon);
                        tvWay.setText("请选择提现方式");
                        tvNickName.setText("请选择提现方式");
                        tvDesc.setText("");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    @Override
    public void onWithDrawDialogCommit(String picId) {
        // The signature id is put into both maps because the commit can come from either path.
        // getPubKey then picks the map that matches selectMethod.
        bankMap.put("signPic",picId);
        weChatMap.put("signPic",picId);

        /*签名上传成功后弹出密码框*/
        getPubKey();
    }
}
