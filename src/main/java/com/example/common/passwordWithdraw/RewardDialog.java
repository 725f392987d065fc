/*
 * Collects a reward for one person, paid from small change and, when the account allows it, from
 * commission on chosen orders, then hands the filled RewardBean to a password dialog.
 * setRewardInfo must be called first: it fills the payee labels and requests the balance, and this
 * code shows the dialog only after that balance has been parsed. If commission rewards are open, a
 * second balance request builds two list adapters over one ListView, one per radio mode, and both
 * get the same selected orders. Every edit, selection, removal or mode switch ends in
 * initTotalReward, and the confirm button validates everything before writing amounts into the
 * bean.
 */
package com.example.common.passwordWithdraw;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletBean;
import com.example.common.passwordWithdraw.adapter.OnRemoveItemListener;
import com.example.common.passwordWithdraw.adapter.RewardByOrderAdapter;
import com.example.common.passwordWithdraw.adapter.RewardByRatioAdapter;
import com.example.common.passwordWithdraw.dialog.OrderChooseDialog;
import com.example.common.passwordWithdraw.dialog.RewardDescDialog;
import com.renmeza.definelibrary.bean.RewardBean;
import com.renmeza.definelibrary.dialog.BaseDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class RewardDialog extends BaseDialog implements View.OnClickListener, OrderChooseDialog.OnOrderChosenListener, OnRemoveItemListener {

    private TextView cancelBtn;
    private TextView okBtn;
    private TextView tvRemainsMoney;
    private EditText moneyEt;
    private TextView tvRewardPersonName;
    private TextView tvRewardPersonTel;
    private EditText reasonEt;
    /**
     * Set by setRewardInfo before the dialog is shown, so the confirm handler can write reason,
     * amounts and details into it without a null check.
     */
    private RewardBean mRewardBean;
    private RadioButton rbRatio;
    private RadioButton rbOrders;
    private TextView tvDesc;
    private ListView lvOrdersReward;
    private TextView tvTotalLeft;
    private EditText etTotalLeft;
    private TextView tvTotalReward;
    private RadioGroup radioGroup;
    private RewardByRatioAdapter rewardByRatioAdapter;
    private RewardByOrderAdapter rewardByOrderAdapter;
    private RelativeLayout rlTotalAllowance;
    //附加定义
    private  WalletBean remainsWalletBean;//剩余钱
    /**
     * Commission balance from the second request, null until it succeeds. The add-order button
     * does nothing while it is null, and it is set right before initAdapter, so once it is
     * non-null both adapters exist.
     */
    private  WalletBean allowanceWalletBean;//剩余佣金
    private LinearLayout llRewardCommission;
    //已选择的佣金订单
    private List<WalletBean.PolicyCommissions> selectCommissions;

    public RewardDialog(Context context) {
        super(context, R.layout.dlg_reward_new, R.style.DialogStyle2);
    }

    @Override
    protected void initView(Context context) {
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        okBtn = (TextView) findViewById(R.id.updateBtn);
        //以下都是打赏零钱
        tvRemainsMoney = (TextView) findViewById(R.id.tv_remains_money);
        moneyEt = (EditText) findViewById(R.id.moneyEt);
        tvRewardPersonName = (TextView) findViewById(R.id.tv_reward_person_name);
        tvRewardPersonTel = (TextView) findViewById(R.id.tv_reward_person_tel);
        reasonEt = (EditText) findViewById(R.id.reasonEt);
        EditUtils.requestFocus(moneyEt);
        // The keyboard request is posted to the field's queue so it runs after the work already
        // queued, rather than while the dialog is still being built.
        moneyEt.post(new Runnable() {
            @Override
            public void run() {
                SociaxUIUtils.showSoftKeyborad(getContext(), moneyEt);
            }
        });

        findViewById(R.id.iv_answer_lq).setOnClickListener(this);
        findViewById(R.id.iv_answer_yj).setOnClickListener(this);
        EditUtils.requestFocus(tvRewardPersonName);
        //以下都是打赏佣金
        rbRatio = (RadioButton) findViewById(R.id.rb_ratio);
        rbOrders = (RadioButton) findViewById(R.id.rb_orders);
        findViewById(R.id.iv_add_order).setOnClickListener(this);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        lvOrdersReward = (ListView) findViewById(R.id.lv_orders_reward);
        tvTotalLeft = (TextView) findViewById(R.id.tv_total_left_amount);
        etTotalLeft = (EditText) findViewById(R.id.et_total_left_amount);
        tvTotalReward = (TextView) findViewById(R.id.tv_total_reward);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rlTotalAllowance = (RelativeLayout) findViewById(R.id.rl_total_allowance);
        llRewardCommission = (LinearLayout) findViewById(R.id.ll_reward_commission);
        // Any change to the small-change amount recomputes the displayed total. This can fire
        // before the commission adapters exist, which initTotalReward tolerates because it only
        // reads views and the selection list.
        moneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                initTotalReward();

            }
        });
    }

    @Override
    protected void initData(Context context) {

    }

    /**
     * Entry point for callers: stores the bean, labels the payee and starts the balance request
     * whose success callback shows the dialog and sets the input limit, so those steps are skipped
     * if the dialog is shown any other way.
     */
    public void setRewardInfo(RewardBean rewardBean) {
        mRewardBean = rewardBean;
        tvRewardPersonName.setText("被打赏人姓名：" + rewardBean.getRewardPersonName());
        tvRewardPersonTel.setText("被打赏人手机：" + rewardBean.getRewardPersonTel());

        /*************************************************************判断能否打赏***************************************************************************************/
        getRemainsMoney();
    }

    /**
     * 获取剩余零钱
     */
    private void getRemainsMoney() {

        // On success the balance decides whether the commission section is visible. show() runs
        // only when parsing gives a non-null bean, so a failed parse leaves the dialog hidden with
        // a toast. The label and the input maximum are set after show().
        VolleyUtils.requestString(progressDialog, "/account/balance", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String s) {

                remainsWalletBean = new Gson().fromJson(s, WalletBean.class);
                if (remainsWalletBean != null) {
                    if (remainsWalletBean.isOpenCommission()) {
                        //若开启了佣金打赏，同时获取剩余佣金信息
                        llRewardCommission.setVisibility(View.VISIBLE);
                        // Started without waiting; the dialog is shown right after, so the
                        // commission views can be visible before their adapters exist, which is
                        // why the radio listener and the total-left watcher check for null
                        // adapters.
                        getAllowanceMoney();
                    } else {
                        llRewardCommission.setVisibility(View.GONE);
                    }

                    /*************************************************************此处在判无误之后才真正显示dialog**************************************************************************************/
                    show();
                    tvRemainsMoney.setText(String.format("您可以打赏的零钱为%s元。", remainsWalletBean.getAvailable()));
                    //设置零钱输入最大值为剩余零钱
                    EditUtils.setMaxNum(moneyEt, remainsWalletBean.getAvailable());
                } else {
                    ToastUtil.showTextToastCenterShort("获取剩余零钱失败");
                }
            }
        });
    }

    /**
     * 获取剩余佣金信息
     */
    private void getAllowanceMoney() {

        // Same endpoint as the small-change request, told apart only by the source parameter; this
        // call passes no progress dialog.
        Map<String,String> map=new HashMap<>();
        map.put("source", "commission");
        VolleyUtils.requestString( "/account/balance", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String s) {

                allowanceWalletBean = new Gson().fromJson(s, WalletBean.class);
                if (allowanceWalletBean != null) {
                    initAdapter();
                } else {
                    ToastUtil.showTextToastCenterShort("获取剩余佣金失败");
                }
            }
        },map);
    }

    /**
     * Both adapters are built over the same commission balance and share one ListView, with only
     * one attached at a time. The ratio adapter goes first and the radio listener swaps them. Each
     * reports removals back through remove so the shared selection stays in step.
     */
    private void initAdapter() {
        rewardByRatioAdapter = new RewardByRatioAdapter(getContext(), allowanceWalletBean);
        rewardByOrderAdapter = new RewardByOrderAdapter(getContext(), allowanceWalletBean);
        lvOrdersReward.setAdapter(rewardByRatioAdapter);
        rewardByRatioAdapter.setListView(lvOrdersReward);
        rewardByOrderAdapter.setListView(lvOrdersReward);
        rewardByOrderAdapter.setOnRemoveItemListener(this);
        rewardByRatioAdapter.setOnRemoveItemListener(this);
        // In order mode the kept-back amount is computed by the adapter rather than typed, so it
        // is written into the read-only tvTotalLeft with two decimals before the total is
        // refreshed.
        rewardByOrderAdapter.setOnEditTextChangedListener(new RewardByOrderAdapter.OnEditTextChangedListener() {
            @Override
            public void onEditTextChanged(double totalLeftAmount) {
                //totalLeftAmount 即佣金总和
                tvTotalLeft.setText(FormatUtils.formatDecimal2Dot(totalLeftAmount));
                initTotalReward();
            }
        });
    }

    /**
     * 总的打赏金额
     */
    private void initTotalReward() {
        // The kept-back amount is read from the field of the checked mode; an empty or non-numeric
        // value counts as 0. Example: money 20, selected amounts 50 and 30, kept-back 15 gives 20
        // + 80 - 15 = 85.00.
        String totalMoney = moneyEt.getText().toString().trim();
        String remainsCommission = "";
        if (rbRatio.isChecked()) {
            remainsCommission = etTotalLeft.getText().toString().trim();
        } else if (rbOrders.isChecked()) {
            remainsCommission = tvTotalLeft.getText().toString().trim();
        }
        remainsCommission = remainsCommission.length() == 0 ? "0" : remainsCommission;
        try {
            Double.parseDouble(remainsCommission);
        } catch (NumberFormatException e) {
            remainsCommission = "0";
        }
        double totalAllowance = 0.00;

        // CollectionUtils.isEmpty is true for null as well, so the selection needs no null check
        // before the first order is chosen.
        if (!CollectionUtils.isEmpty(selectCommissions)) {
            for (WalletBean.PolicyCommissions policyCommissions : selectCommissions) {
                totalAllowance += policyCommissions.getDoubleAmount();
            }
        }
        //都不勾选
        if (totalMoney.length() == 0 && CollectionUtils.isEmpty(selectCommissions)) {
            tvTotalReward.setText("");
        }
        //都填入
        else if (totalMoney.length() > 0 && !CollectionUtils.isEmpty(selectCommissions)) {
            tvTotalReward.setText(FormatUtils.formatDecimal2Dot(Double.parseDouble(totalMoney) + totalAllowance - Double.parseDouble(remainsCommission)));
        }
        //只填佣金
        else if (totalMoney.length() == 0 && !CollectionUtils.isEmpty(selectCommissions)) {
            tvTotalReward.setText(FormatUtils.formatDecimal2Dot(totalAllowance - Double.parseDouble(remainsCommission)));
        }
        //只填零钱
        else if (totalMoney.length() > 0 && CollectionUtils.isEmpty(selectCommissions)) {
            // Money alone is shown exactly as typed, without the two-decimal formatting the other
            // branches apply, so 10 stays 10.
            tvTotalReward.setText(totalMoney);
        }
    }

    @Override
    protected void setListener() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        etTotalLeft.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or unparseable input resets the ratio adapter's total to 0.0, and the
                // total is still recomputed. Before the adapters exist there is nothing to update.
                if (rewardByRatioAdapter == null) return;
                String totalLeftAmount = etTotalLeft.getText().toString().trim();
                try {
                    double tla = Double.parseDouble(totalLeftAmount);
                    rewardByRatioAdapter.setTotalLeftAmount(etTotalLeft, tla);
                    initTotalReward();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    rewardByRatioAdapter.setTotalLeftAmount(etTotalLeft, 0.0);
                    initTotalReward();
                }

            }
        });
        okBtn.setOnClickListener(this);
        // Switching mode swaps the adapter on the shared list, shows the editable or the read-only
        // kept-back field, and copies the current value across so both modes start from the same
        // number. Writing into etTotalLeft also fires its watcher, which pushes the value into the
        // ratio adapter.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int size = 0;
                if (checkedId == R.id.rb_ratio) {
                    lvOrdersReward.setAdapter(rewardByRatioAdapter);
                    etTotalLeft.setVisibility(View.VISIBLE);
                    tvTotalLeft.setVisibility(View.GONE);
                    size = rewardByRatioAdapter == null ? 0 : rewardByRatioAdapter.getCount();
                    etTotalLeft.setText(tvTotalLeft.getText().toString().trim());
                } else if (checkedId == R.id.rb_orders) {
                    lvOrdersReward.setAdapter(rewardByOrderAdapter);
                    tvTotalLeft.setVisibility(View.VISIBLE);
                    etTotalLeft.setVisibility(View.GONE);
                    size = rewardByOrderAdapter == null ? 0 : rewardByOrderAdapter.getCount();
                    tvTotalLeft.setText(etTotalLeft.getText().toString().trim());
                }
                // Size stays 0 for a null adapter or an unrelated id; with no orders to list, the
                // description replaces the total row.
                if (size == 0) {
                    tvDesc.setVisibility(View.VISIBLE);
                    rlTotalAllowance.setVisibility(View.GONE);
                } else {
                    tvDesc.setVisibility(View.GONE);
                    rlTotalAllowance.setVisibility(View.VISIBLE);
                }
                initTotalReward();
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both help icons open the same description dialog.
        if (id == R.id.iv_answer_yj || id == R.id.iv_answer_lq) {
            new RewardDescDialog(getContext()).show();
        } else if (id == R.id.iv_add_order) {
            if (allowanceWalletBean != null) {
                //仅当已经获取佣金订单之后再去弹dialog
                new OrderChooseDialog(getContext())
                        .setChosenCommissions(selectCommissions)
                        .setWalletBean(allowanceWalletBean)
                        .setOnChosenListener(this)
                        .show();
            }
        } else if (id == R.id.updateBtn) {
            // Checks run in a fixed order and each failure returns with a toast, leaving the
            // dialog open: reason length, at least one reward kind, the kept-back field for the
            // checked mode, money against the balance, then each order's limit.
            String money = moneyEt.getText().toString().trim();

            //设置打赏原因
            if (reasonEt.getText().toString().trim().length() > 0) {
                if (reasonEt.getText().toString().trim().length() > 20) {
                    ToastUtil.showTextToastCenterShort("打赏原因最多为20个字符,请重新输入");
                    return;
                } else {
                    mRewardBean.setReason(reasonEt.getText().toString().trim());
                }
            }
            /**************************************判是否可以打赏****************************************/
            if (remainsWalletBean.isOpenCommission()) {
                //开启佣金打赏的情况
                if (money.length() <= 0 && CollectionUtils.isEmpty(selectCommissions)) {
                    ToastUtil.showTextToastCenterShort("零钱打赏、佣金打赏请至少选择一项");
                    return;
                }
                // With orders selected, the kept-back field of the checked mode must be filled;
                // with neither radio checked this check is skipped.
                if (!CollectionUtils.isEmpty(selectCommissions)) {
                    //选中佣金
                    if (rbRatio.isChecked()) {
                        if (etTotalLeft.getText().toString().trim().length() == 0) {
                            ToastUtil.showTextToastCenterShort("请输入中管理津贴");
                            return;
                        }
                    } else if (rbOrders.isChecked()) {
                        if (tvTotalLeft.getText().toString().trim().length() == 0) {
                            ToastUtil.showTextToastCenterShort("请设置津贴");
                            return;
                        }
                    }
                }
            } else {
                //未开启佣金打赏的情况
                if (money.length() <= 0) {
                    ToastUtil.showTextToastCenterShort("请输入零钱打赏金额");
                    return;
                }
            }
            //打赏零钱时，判定是否超出可打赏部分
            if (money.length() > 0) {
                // Money is compared numerically with the available balance, and the toast reuses
                // the label text that states that balance.
                if ((Double.parseDouble(moneyEt.getText().toString().trim()) > Double.parseDouble(remainsWalletBean.getAvailable()))) {
                    ToastUtil.showTextToastCenterShort(tvRemainsMoney.getText().toString().trim());
                    return;
                } else {
                    mRewardBean.setAmount(moneyEt.getText().toString().trim());
                }
            }
            //打赏佣金时，先判定是否佣金打赏超过佣金可打赏部分
            if (remainsWalletBean.isOpenCommission() && !CollectionUtils.isEmpty(selectCommissions)) {
                List<RewardBean.RewardDetail> details = new ArrayList<>();
                double rewardCommission = 0;
                for (WalletBean.PolicyCommissions policyCommissions : selectCommissions) {
                    if (policyCommissions.getDoubleRemains() > policyCommissions.getLeftAmount()) {
                        ToastUtil.showTextToastCenterShort("订单号：" + policyCommissions.getOrderId() + "的单子最高津贴为" + FormatUtils.formatDecimal2Dot(policyCommissions.getLeftAmount()) + "，请重新设置");
                        return;
                    }
                    //设定打赏明细
                    details.add(new RewardBean.RewardDetail(policyCommissions.getId(), policyCommissions.getRewardAmount(), policyCommissions.getRemainsAmount()));
                    //佣金打赏部分
                    rewardCommission += policyCommissions.getDoubleAmount();
                }
                //设定打赏明细
                mRewardBean.setRewardDetails(details);
                //设定打赏金额
                mRewardBean.setRewardCommission(FormatUtils.formatDecimal2Dot(rewardCommission));
            }
            // The bean now carries reason, amount, details and commission as they apply. The
            // dialog closes and a password dialog is built with the bean and a title made from the
            // amount.
            dismiss();
            new InputPswDialog(getContext(), mRewardBean, "打赏银两"+mRewardBean.getAmount(),1001);
        }
    }

    @Override
    public void onOrderChosenListener(List<WalletBean.PolicyCommissions> chosenCommissions) {
        // The chosen list is kept by reference and passed to both adapters, so both modes show the
        // same orders. An empty choice shows the description again but leaves the total row's
        // visibility unchanged.
        selectCommissions = chosenCommissions;
        if (!CollectionUtils.isEmpty(selectCommissions)) {
            tvDesc.setVisibility(View.GONE);
            rlTotalAllowance.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
        }
        rewardByRatioAdapter.setDate(chosenCommissions);
        rewardByOrderAdapter.setDate(chosenCommissions);
        if (rbRatio.isChecked()) {
            etTotalLeft.setVisibility(View.VISIBLE);
            tvTotalLeft.setVisibility(View.GONE);
        } else {
            tvTotalLeft.setVisibility(View.VISIBLE);
            etTotalLeft.setVisibility(View.GONE);
        }
        initTotalReward();
    }

    /**
     * Scratch list used by remove and cleared at the start of every call.
     */
    List<WalletBean.PolicyCommissions> removeList = new ArrayList<>();

    @Override
    public void remove(WalletBean.PolicyCommissions item) {
        // Matching orders are collected first and removed after the loop, so the selection is not
        // changed while it is being iterated. Every entry with the item's id goes, not just the
        // first. The remains of the orders that stay are summed, so 10 and 5 give 15.00.
        removeList.clear();
        double totalAllowance = 0.00;
        double remains = 0.00;
        for (WalletBean.PolicyCommissions policyCommissions : selectCommissions) {
            if (policyCommissions.getId().equals(item.getId())) {
                removeList.add(policyCommissions);
            } else {
                totalAllowance += policyCommissions.getDoubleAmount();
                remains += policyCommissions.getDoubleRemains();
            }
        }
        selectCommissions.removeAll(removeList);
        rewardByRatioAdapter.remove(item);
        rewardByOrderAdapter.remove(item);
        // The order adapter's count decides whether the total row hides, since both adapters were
        // given the same items.
        if (rewardByOrderAdapter.getCount() == 0) {
            tvDesc.setVisibility(View.VISIBLE);
            rlTotalAllowance.setVisibility(View.GONE);
        }
        // In ratio mode, writing etTotalLeft also fires its watcher, which sets the ratio
        // adapter's total and recomputes the total before the call below.
        if (rbRatio.isChecked()) {
            etTotalLeft.setText(FormatUtils.formatDecimal2Dot(remains));
        } else {
            tvTotalLeft.setText(FormatUtils.formatDecimal2Dot(remains));
        }

        // Kept-back amounts of the remaining orders are subtracted from their reward amounts, and
        // any small change is added. For example, orders of 50 and 30 keeping 10 and 5 give 65.00
        // with no small change.
        initTotalReward();

    }
}
