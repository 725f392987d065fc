/*
 * Lets the user withdraw a balance to a bank card or to WeChat change, up to the "maxout" amount
 * passed in the intent. Setup starts two requests that run independently. The auth-status query
 * sets the title-bar icon and may open a dialog. The other is a chain: it loads the description
 * text, then the enabled withdrawal methods, then the last withdrawal, which it uses to preselect
 * a method. The chooser screen opened with request 1000 can replace that choice. Submitting checks
 * the method, the amount and the auth status, posts the map for the chosen method to
 * /account/withdrawCheck, and may show a signing dialog whose result goes into both maps before
 * the map is handed to InputPswDialog.
 */
package com.example.common.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.AuthStatusBean;
import com.example.common.bean.CardBean;
import com.example.common.bean.LastOutBean;
import com.example.common.bean.OutMethodsBean;
import com.example.common.define_view.WithDrawNotifyDialog;
import com.example.common.passwordWithdraw.InputPswDialog;
import com.example.common.utils.FzbxRouter;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.renmeza.definelibrary.dialog.IosStyleMessageDialog;
import com.renmeza.definelibrary.dialog.SingleBtnNotifyDialog;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.CashierInputFilter;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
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
 * Handles clicks for both the submit button and the withdrawal-method row, and receives the commit
 * callback from the signing dialog.
 */
public class ApplyOutActivity extends BaseActivity implements View.OnClickListener, WithDrawNotifyDialog.OnWithDrawDialogCommitListener {

    private ImageView ivLog;
    private TextView tvWay;
    private TextView tvNickName;
    private EditText etApplyOut;
    private Button btnSure;
    /**
     * 0 means no method is chosen yet, OUT_BY_BANK is a bank card and OUT_BY_WECAHT is WeChat. The
     * same codes come back from ChooseOutWayActivity in the "type" extra.
     */
    private int selectMethod = 0;
    /**
     * The upper limit as text, from the "maxout" extra or, after recreation, from the "max" key.
     * It feeds the hint, the input filter and the range check in onClick. A null value skips the
     * filter, and a null or empty value skips the upper-limit check.
     */
    private String maxMoney;
    /**
     * The card used for bank withdrawals. It comes from the chooser result or is built from the
     * last withdrawal, and is set to null when WeChat is picked. It is kept across recreation.
     */
    private CardBean selectCard;
    LinearLayout llPromotionCost;
    EditText etPromotionCost;
    /**
     * Stays null until getLastDrawInfo parses a response. Its tip title and content are passed to
     * the chooser, and empty strings are passed while it is null.
     */
    LastOutBean lastOutBean;
    private List<OutMethodsBean> methodsBeanList;
    /**
     * Stays null until /user/query/authStatus answers. While it or its status code is null,
     * onClick lets the withdrawal go ahead.
     */
    private AuthStatusBean mAuthStatusBean; // 审核状态
    private TextView tvDesc;
    /**
     * Set only from the "needPromotionCost" field of the description response, where only the text
     * "yes" turns it on. It decides whether the promotion-cost row is shown, and the request
     * builders then read that row's visibility, not this flag.
     */
    private boolean needPromotionCost = false;
    private String cardDescription;
    private String weChatDescription;
    /**
     * These request bodies live as long as the screen and are not rebuilt. So the amount, method,
     * card fields and the signPic added by onWithDrawDialogCommit carry over from the check
     * request to InputPswDialog, and keys from earlier attempts stay unless overwritten or
     * removed.
     */
    private Map<String, Object> bankMap = new HashMap<String, Object>();
    private Map<String, Object> weChatMap = new HashMap<String, Object>();
    /**
     * True only when the method list has an open entry whose mode is "wechat". It gates the WeChat
     * preselection in getLastDrawInfo and is passed to the chooser.
     */
    private boolean supportWeChat = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_choose_out_way;

    }

    @Override
    protected void initIntentData() {
        maxMoney = getIntent().getStringExtra("maxout");

    }

    @Override
    protected void initData() {

        titleView.setTitle("提现");
        etApplyOut.setHint("最高可提现" + maxMoney + "两");
        if(maxMoney != null){
            // The limit is parsed as a double for CashierInputFilter. setFilters replaces any
            // filters the layout set on the field, and this step is skipped when no limit was
            // passed.
            InputFilter filter = new CashierInputFilter(Double.parseDouble(maxMoney));
            etApplyOut.setFilters(new InputFilter[]{filter});
        }

        // The description request starts a chain that then loads the method list and the last
        // withdrawal. The auth query runs alongside it, so the two groups of callbacks can arrive
        // in either order.
        getOutDesc();
        getAuthStatus();
    }

    // 提现方式列表
    private void initMethodList() {
        // Shows the progress dialog while loading. The parsed list is used only to set
        // supportWeChat. getLastDrawInfo is called after the scan so that its WeChat preselection
        // sees the updated flag.
        VolleyUtils.requestString(progressDialog, "/account/withdraw/methodlist", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                methodsBeanList = new Gson().fromJson(response, new TypeToken<List<OutMethodsBean>>(){}.getType());
                // Reset before scanning so the flag reflects this response alone.
                supportWeChat = false;
                for (OutMethodsBean outMethodsBean : methodsBeanList) {
                    if ("wechat".equals(outMethodsBean.getWithdrawMode()) && outMethodsBean.isOpen()) {
                        supportWeChat = true;
                        break;
                    }
                }
                getLastDrawInfo();
            }
        });

    }

    /**
     * The title bar's right icon follows the status code, and tapping it reopens the dialog for
     * that code. For codes 1, 6, 3 and 8 the dialog also opens as soon as the response arrives. A
     * null bean hides the right icon. When identify is off, or the code is null or unknown,
     * nothing changes. This also runs again when a result for request 1001 comes back.
     */
    private void getAuthStatus(){
        VolleyUtils.requestString("/user/query/authStatus", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                mAuthStatusBean = new Gson().fromJson(response, AuthStatusBean.class);
                if (mAuthStatusBean == null) {
                    titleView.setRightGone();
                } else if (!mAuthStatusBean.isIdentifyOn()) {

                } else if (mAuthStatusBean.getAuthStatus() != null) {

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
                        case "6":
                            // 待补传
                            titleView.setRightIcon(R.mipmap.icon_auth_wait_add);
                            showWaitAddDialog();
                            titleView.setRightTitleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showWaitAddDialog();
                                }
                            });
                            break;
                        case "4":
                            // 通过
                            titleView.setRightIcon(R.mipmap.icon_auth_succ);
                            titleView.setRightTitleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Codes 4, 2 and 7 open nothing on load. A tap shows the
                                    // current server description in a one-button dialog.
                                    SingleBtnNotifyDialog dialogIng = new SingleBtnNotifyDialog(ApplyOutActivity.this);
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
                        case "2":
                            // 审核中
                            titleView.setRightIcon(R.mipmap.icon_auth_ing);
                            titleView.setRightTitleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SingleBtnNotifyDialog dialogIng = new SingleBtnNotifyDialog(ApplyOutActivity.this);
                                    dialogIng.setTitle("执业资格备案");
                                    dialogIng.setContent(mAuthStatusBean.getDescription());
                                    dialogIng.dialog.show();
                                }
                            });
                            break;
                        case "7":
                            // 追加审核中
                            titleView.setRightIcon(R.mipmap.icon_auth_add_checking);
                            titleView.setRightTitleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SingleBtnNotifyDialog dialogIng = new SingleBtnNotifyDialog(ApplyOutActivity.this);
                                    dialogIng.setTitle("执业资格备案");
                                    dialogIng.setContent(mAuthStatusBean.getDescription());
                                    dialogIng.dialog.show();
                                }
                            });
                            break;
                        case "8":
                            // 追加审核失败
                            titleView.setRightIcon(R.mipmap.icon_auth_add_fail);
                            showAddFailDialog();
                            titleView.setRightTitleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showAddFailDialog();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Shows the review opinion rather than the description, and its button routes with the current
     * bean and "remains". Like the other three dialog helpers, it reads mAuthStatusBean, so it is
     * only called after that field has been checked to be non-null.
     */
    private void showAddFailDialog() {
        IosNotifyDialog dialogNo = new IosNotifyDialog(this);
        dialogNo.setTitle("执业资格备案");
        dialogNo.setMessage(mAuthStatusBean.getOpinion());
        dialogNo.setPositiveButton("去补传", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FzbxRouter.jump2Identify(context, mAuthStatusBean, "remains");
            }
        });
        dialogNo.setNegativeButton("取消");
        dialogNo.show();
    }

    /**
     * Same as showAddFailDialog except that the message is the description instead of the opinion.
     */
    private void showWaitAddDialog() {
        IosNotifyDialog dialogNo = new IosNotifyDialog(this);
        dialogNo.setTitle("执业资格备案");
        dialogNo.setMessage(mAuthStatusBean.getDescription());
        dialogNo.setPositiveButton("去补传", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FzbxRouter.jump2Identify(context, mAuthStatusBean, "remains");
            }
        });
        dialogNo.setNegativeButton("取消");
        dialogNo.show();
    }

    /**
     * Puts a failure label before the opinion and routes without passing the bean, unlike the two
     * upload dialogs.
     */
    private void showFailDialog() {
        IosNotifyDialog dialogNo = new IosNotifyDialog(this);
        dialogNo.setTitle("认证失败");
        dialogNo.setMessage("失败原因：" + mAuthStatusBean.getOpinion());
        dialogNo.setPositiveButton("去认证", new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                FzbxRouter.jump2Identify(context, "remains");
            }
        });
        dialogNo.setNegativeButton("取消");
        dialogNo.show();
    }

    /**
     * Shows the description and routes without the bean, the same way as showFailDialog.
     */
    private void showNoDialog() {
        IosNotifyDialog dialogNo = new IosNotifyDialog(this);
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
     * Only keys present in the response overwrite stored state. A missing needPromotionCost keeps
     * the earlier value, which is false at start, and the row's visibility is set either way. The
     * method list is requested only after a successful parse, so a malformed body ends the chain:
     * supportWeChat stays false and no method is preselected.
     */
    private void getOutDesc(){
        VolleyUtils.requestString("/account/description", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // Both descriptions are stored. When both keys exist, the card description is
                    // the one shown.
                    if(jo.has("cardDescription")){
                        cardDescription = jo.getString("cardDescription");
                        tvDesc.setText(cardDescription);
                    }
                    if(jo.has("weChatDescription")){
                        weChatDescription = jo.getString("weChatDescription");
                        if(!jo.has("cardDescription")){
                            tvDesc.setText(weChatDescription);
                        }
                    }
                    if(jo.has("needPromotionCost")){
                        needPromotionCost = "yes".equals(jo.getString("needPromotionCost"));
                    }
                    // The submit requests check this visibility, so this line decides whether a
                    // promotion cost is sent.
                    llPromotionCost.setVisibility(needPromotionCost? View.VISIBLE : View.GONE);
                    initMethodList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the limit and the card are saved. initDataWithSaveDate reads them back under the
        // same "max" and "card" keys, and selectMethod is not among them.
        outState.putString("max", maxMoney);
        outState.putSerializable("card", selectCard);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        maxMoney = bundle.getString("max");
        selectCard = (CardBean) bundle.getSerializable("card");
    }

    @Override
    protected void initView() {
        // Sets the base class field that initData and the auth-status callback use.
        titleView = (TitleView) findViewById(R.id.title_orders);
        ivLog = (ImageView) findViewById(R.id.iv_log);
        findViewById(R.id.ll_way_of_pay).setOnClickListener(this);
        tvWay = (TextView) findViewById(R.id.tv_way_name);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        etApplyOut = (EditText) findViewById(R.id.et_apply_out);
        btnSure = (Button) findViewById(R.id.btn_sure_apply);
        tvDesc = (TextView) findViewById(R.id.tv_des);
        btnSure.setOnClickListener(this);
        llPromotionCost = (LinearLayout) findViewById(R.id.ll_promotion_cost);
        etPromotionCost = (EditText) findViewById(R.id.et_promotion_cost);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The submit checks run in order: a method must be chosen, the amount must not be empty,
        // it must be in range, and the auth status must allow it. Only then does the check request
        // go out.
        if (id == R.id.btn_sure_apply) {
                if (0 == selectMethod) {
                    ToastUtil.showTextToastCenterShort("请选择提现方式");
                } else {
                    String money = etApplyOut.getText().toString().trim();
                    if (TextUtils.isEmpty(money)) {
                        ToastUtil.showTextToastCenterShort("请输入提现金额");
                    } else {
                        // The parsed amount must be above 0 and, when a limit exists, no more than
                        // the limit. For example, with maxMoney "50", an amount that parses to 50
                        // passes, while one that parses to 50.01 or to 0 shows the range toast.
                        if (FormatUtils.parseMoney(money)<= 0|| (!TextUtils.isEmpty(maxMoney) && FormatUtils.parseMoney(money) > Float.parseFloat(maxMoney))) {
                            ToastUtil.showTextToastCenterShort("您可提现金额为0-" + maxMoney);
                        }else {
                            // With no status known, the request goes ahead. It also goes ahead for
                            // any code not listed in the switch below, such as 4.
                            if(mAuthStatusBean == null || mAuthStatusBean.getAuthStatus() == null){
                                if(selectMethod ==CommonConstanse.OUT_BY_BANK){
                                    checkWithDrawBank();
                                }else if(selectMethod == CommonConstanse.OUT_BY_WECAHT){
                                    checkWithDrawWeChat();
                                }
                            }else {

                                // Codes 1, 2, 7, 3, 8 and 6 block the request and show the dialog
                                // for that code. The user has to submit again afterwards.
                                switch (mAuthStatusBean.getAuthStatus()) {
                                    case "1":
                                        showNoDialog();
                                        break;
                                    case "2":
                                        // 审核中
                                        SingleBtnNotifyDialog dialogIng = new SingleBtnNotifyDialog(context);
                                        dialogIng.setTitle("执业资格备案");
                                        dialogIng.setContent(mAuthStatusBean.getDescription());
                                        dialogIng.dialog.show();
                                        break;
                                    case "7":
                                        // 追加审核中
                                        SingleBtnNotifyDialog dialogIng1 = new SingleBtnNotifyDialog(context);
                                        dialogIng1.setTitle("执业资格备案");
                                        dialogIng1.setContent(mAuthStatusBean.getDescription());
                                        dialogIng1.dialog.show();
                                        break;
                                    case "3":
                                        showFailDialog();
                                        break;
                                    case "8":
                                        showAddFailDialog();
                                        break;
                                    case "6":
                                        showWaitAddDialog();
                                        break;
                                    default:
                                        if(selectMethod ==CommonConstanse.OUT_BY_BANK){
                                            checkWithDrawBank();
                                        }else if(selectMethod == CommonConstanse.OUT_BY_WECAHT){
                                            checkWithDrawWeChat();
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
        } else if (id == R.id.ll_way_of_pay) {
                // Once getLastDrawInfo has loaded lastOutBean, its tip title and content go to the
                // chooser. Request code 1000 is matched in onActivityResult.
                startActivityForResult(new Intent(this, ChooseOutWayActivity.class).putExtra("supportWeChat", supportWeChat).
                        putExtra("TITLE", lastOutBean == null ? "" : lastOutBean.getTipTitle()).putExtra("CONTENT", lastOutBean == null ? "" : lastOutBean.getTipContent()), 1000);
        }
    }

    /**
     * selectCard is used directly here, so the bank path relies on the chooser result or
     * getLastDrawInfo having set it.
     */
    private void checkWithDrawBank(){
        bankMap.put("amount", etApplyOut.getText().toString().trim());
        bankMap.put("method", "bank");
        // A saved card is sent by its id only. Otherwise the id key is removed, so an id left in
        // this reused map by an earlier attempt isn't sent along with the new card's details.
        if(selectCard.getBankcardId() != null){
            bankMap.put("bankcardId", selectCard.getBankcardId());
        }else {
            bankMap.remove("bankcardId");
            bankMap.put("openingBank", selectCard.getOpeningBank());
            bankMap.put("bankAddressNo", selectCard.getBankAddressNo());
            bankMap.put("cardNum", selectCard.getCardNum());
            bankMap.put("bankCode", selectCard.getBankCode());
        }
        // The promotion cost is added whenever the row is shown, even when the text is empty. The
        // WeChat path skips an empty value.
        if(llPromotionCost.getVisibility() == View.VISIBLE){
            bankMap.put("promotionCost", etPromotionCost.getText().toString().trim());
        }
        // On success, a withdrawCheck object with viewCheck set opens the signing dialog, whose
        // commit continues through onWithDrawDialogCommit. In every other case the password step
        // starts at once. An error shows the server's message in a dialog and goes no further.
        VolleyUtils.requestString(btnSure, progressDialog, "/account/withdrawCheck", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                WithDrawBean withDrawCheckBean = new Gson().fromJson(response, WithDrawBean.class);
                if(withDrawCheckBean.getWithdrawCheck() != null && withDrawCheckBean.getWithdrawCheck().isViewCheck()){
                    new WithDrawNotifyDialog(ApplyOutActivity.this, withDrawCheckBean).setOnWithDrawDialogCommitListener(ApplyOutActivity.this).show();
                }else {
                    getPubKey();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                IosStyleMessageDialog dialog = new IosStyleMessageDialog(ApplyOutActivity.this);
                dialog.setContent(errorMessage);
                dialog.show();
            }
        }, bankMap);
    }

    /**
     * Same check flow as the bank path, but the body carries only the amount, the method and a
     * promotion cost that is not empty.
     */
    private void checkWithDrawWeChat(){
        weChatMap.put("amount", etApplyOut.getText().toString().trim());
        weChatMap.put("method", "wechat");
        if(llPromotionCost.getVisibility() == View.VISIBLE && etPromotionCost.getText().toString().trim().length() > 0){
            weChatMap.put("promotionCost", etPromotionCost.getText().toString().trim());
        }

        VolleyUtils.requestString(btnSure, progressDialog, "/account/withdrawCheck", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                WithDrawBean withDrawBean = new Gson().fromJson(response, WithDrawBean.class);
                if(withDrawBean.getWithdrawCheck() != null && withDrawBean.getWithdrawCheck().isViewCheck()){
                    new WithDrawNotifyDialog(ApplyOutActivity.this, withDrawBean).setOnWithDrawDialogCommitListener(ApplyOutActivity.this).show();
                }else {
                    getPubKey();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                IosStyleMessageDialog dialog = new IosStyleMessageDialog(ApplyOutActivity.this);
                dialog.setContent(errorMessage);
                dialog.show();
            }
        }, weChatMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1000 that carries a type is applied, so a cancelled
        // chooser keeps the current choice. The WeChat default is never used, because the extra is
        // required by the condition.
        if (1000 == requestCode && RESULT_OK == resultCode && data != null && data.hasExtra("type")) {
            selectMethod = data.getIntExtra("type", CommonConstanse.OUT_BY_WECAHT);
            switch (selectMethod) {
                case CommonConstanse.OUT_BY_BANK:
                    selectCard = (CardBean) data.getSerializableExtra("card");
                    // The bank icon is looked up by a resource name built from the code. For
                    // example, code "X" looks up "bankX".
                    ivLog.setImageResource(SociaxUIUtils.getResIdByName("bank" + selectCard.getBankCode()));
                    tvWay.setText(selectCard.getBankName());
                    tvNickName.setText(selectCard.getCardNum());
                    // The description changes only when the stored text is not empty, so a missing
                    // description leaves the earlier text in place.
                    if(!TextUtils.isEmpty(cardDescription)){
                        tvDesc.setText(cardDescription);
                    }
                    break;
                case CommonConstanse.OUT_BY_WECAHT:
                    // Set to null because the WeChat path reads no card.
                    selectCard = null;
                    ivLog.setImageResource(R.mipmap.icon_wechat);
                    tvWay.setText("微信零钱");
                    tvNickName.setText(String.format("昵称：%s", AccountManager.readUser().getNickName()));
                    if(!TextUtils.isEmpty(weChatDescription)){
                        tvDesc.setText(weChatDescription);
                    }
                    break;
            }
        } else if(requestCode == 1001){
            // A result for request 1001 reloads the auth status, whatever its result code.
            getAuthStatus();
        }
    }

    /**
     * Opens the password dialog with the map for the current method and the amount in its title.
     * Only the dialog is constructed here, so anything sent after that is decided inside
     * InputPswDialog. Any other value of selectMethod does nothing.
     */
    private void getPubKey() {
        if(selectMethod ==CommonConstanse.OUT_BY_BANK){
            new InputPswDialog(this, bankMap, "提现银两" + etApplyOut.getText().toString().trim());
        }else if(selectMethod == CommonConstanse.OUT_BY_WECAHT){
            new InputPswDialog(this, weChatMap, "提现银两" + etApplyOut.getText().toString().trim());
        }
    }

    @Override
    public void onWithDrawDialogCommit(String picId) {
        // signPic goes into both maps because the callback doesn't say which method it belongs to.
        // getPubKey then picks the map by selectMethod.
        bankMap.put("signPic", picId);
        weChatMap.put("signPic", picId);
        getPubKey();
    }


    // 提现到微信零钱
    private void commitByWechat(String publicKey) {
        VolleyUtils.requestString(btnSure, progressDialog, "/account/newWithdraw", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

                Intent intent1 = new Intent(ApplyOutActivity.this, WalletDetailActivity.class);
                intent1.putExtra("FROM", "ApplyOut");
                startActivity(intent1);
                finish();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                IosStyleMessageDialog dialog = new IosStyleMessageDialog(ApplyOutActivity.this);
                dialog.setContent(errorMessage);
                dialog.show();
            }
        }, weChatMap, publicKey);
    }

    // 提现到银行卡
    private void commitByBank(String publicKey) {
        VolleyUtils.requestString(btnSure, progressDialog, "/account/newWithdraw", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

                Intent intent1 = new Intent(ApplyOutActivity.this, WalletDetailActivity.class);
                intent1.putExtra("FROM", "ApplyOut");
                startActivity(intent1);
                finish();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                IosStyleMessageDialog dialog = new IosStyleMessageDialog(ApplyOutActivity.this);
                dialog.setContent(errorMessage);
                dialog.show();
            }
        }, bankMap, publicKey);
    }

    /**
     * Preselects the last-used method. WeChat is chosen only when supportWeChat is set. A bank
     * method is set up by building a CardBean, and any other value shows the choose prompt without
     * changing selectMethod. A null body from Gson or a malformed one throws inside the try and is
     * only logged, which can leave lastOutBean null; the chooser extras in onClick allow for that.
     */
    private void getLastDrawInfo(){
        VolleyUtils.requestString("/account/lastWithdrawInfo", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    lastOutBean = new Gson().fromJson(response, LastOutBean.class);
                    if (supportWeChat && "wechat".equals(lastOutBean.getWithdrawMethod())) {
                        ivLog.setImageResource(R.mipmap.icon_wechat);
                        tvWay.setText("微信零钱");
                        tvNickName.setText(lastOutBean.getNickName());
                        tvDesc.setText(weChatDescription);
                        selectMethod = CommonConstanse.OUT_BY_WECAHT;
                    } else if ("bank".equals(lastOutBean.getWithdrawMethod())) {
                        ivLog.setImageResource(SociaxUIUtils.getResIdByName("bank" + lastOutBean.getBankCode()));
                        tvWay.setText(lastOutBean.getBankName());
                        tvNickName.setText(lastOutBean.getCardNum());
                        tvDesc.setText(cardDescription);
                        selectMethod = CommonConstanse.OUT_BY_BANK;
                        // A new card is built rather than reusing selectCard, with only the fields
                        // below copied. openingBank and bankAddressNo stay unset, and
                        // checkWithDrawBank reads those only when bankcardId is null.
                        selectCard = new CardBean();
                        selectCard.setBankAddressName(lastOutBean.getBankAddressName());
                        selectCard.setBankCode(lastOutBean.getBankCode());
                        selectCard.setBankcardId(lastOutBean.getBankcardId());
                        selectCard.setBankName(lastOutBean.getBankName());
                        selectCard.setCardNum(lastOutBean.getCardNum());
                        selectCard.setMobile(lastOutBean.getMobile());
                        selectCard.setOwnerName(lastOutBean.getOwnerName());
                    } else {
                        // Shows the prompt to choose a method and clears the description when the
                        // last withdrawal matches neither branch.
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
}
