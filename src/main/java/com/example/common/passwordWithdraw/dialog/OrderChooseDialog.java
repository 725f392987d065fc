/*
 * Dialog for picking policy commissions from a wallet, with text search and an automatic matcher
 * that selects orders up to a commission cap. Chosen state is stored on the wallet's own
 * commission objects, and the adapter reads that state. setWalletBean marks items chosen by
 * comparing ids with the held selection and then builds the adapter, so setChosenCommissions and
 * showMaxAllowance must be called before it to take effect. Confirming passes the adapter's chosen
 * list to the listener and closes the dialog.
 */
package com.example.common.passwordWithdraw.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletBean;
import com.example.common.passwordWithdraw.adapter.OrderChooseAdapter;
import com.renmeza.definelibrary.dialog.BaseDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 选择订单弹框
 */
public class OrderChooseDialog extends BaseDialog implements View.OnClickListener {

    private Button btnAutoMatching;
    private TextView cancelBtn, sureBtn, tvSearch, tvMatchingResult;
    private LinearLayout llContent;
    private ListView lvOrderChoose;
    private CheckBox cbAutoMatching;
    private EditText etMax, etSearchContent;
    /**
     * This is the wallet's own list, so chosen flags written here change the caller's objects.
     */
    private List<WalletBean.PolicyCommissions> policyCommissionsList;

    private OrderChooseAdapter adapter;
    private OnOrderChosenListener mOnOrderChosenListener;

    /**
     * Read only in setWalletBean to restore earlier choices.
     */
    private List<WalletBean.PolicyCommissions> mSelectedCommissions = new ArrayList<>();
    /**
     * A reused buffer for search results, cleared on every text change.
     */
    private List<WalletBean.PolicyCommissions> searchPolicyCommissions = new ArrayList<>();

    private WalletBean mWalletBean;
    private boolean showMaxAllowance = true;//是否显示最大津贴

    public OrderChooseDialog(Context context) {
        super(context, R.layout.dialog_order_choose, R.style.DialogStyle2);
    }

    /**
     * Each item is marked chosen only if its id equals the id of some previously selected item,
     * and every other item is reset to false. The check compares every item against every selected
     * one.
     */
    public OrderChooseDialog setWalletBean(WalletBean walletBean) {
        mWalletBean = walletBean;
        policyCommissionsList = mWalletBean.getPolicyCommissions();
        if(!CollectionUtils.isEmpty(policyCommissionsList)) {
            for(WalletBean.PolicyCommissions policyCommissions: policyCommissionsList) {
                boolean isChosen = false;
                if(!CollectionUtils.isEmpty(mSelectedCommissions)) {
                    for(WalletBean.PolicyCommissions mSelectedCommission: mSelectedCommissions) {
                        if(TextUtils.equals(policyCommissions.getId(), mSelectedCommission.getId())) {
                            isChosen = true;
                            break;
                        }
                    }
                }
                policyCommissions.setChosen(isChosen);
            }
        }
        initData();
        return this;
    }

    @Override
    protected void initView(Context context) {
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        lvOrderChoose = (ListView) findViewById(R.id.lv_order_choose);
        cbAutoMatching = (CheckBox) findViewById(R.id.cb_auto_matching);
        btnAutoMatching = (Button) findViewById(R.id.btn_auto_matching);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        sureBtn = (TextView) findViewById(R.id.sureBtn);
        etSearchContent = (EditText) findViewById(R.id.et_search_content);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        etMax = (EditText) findViewById(R.id.et_max);
        tvMatchingResult = (TextView) findViewById(R.id.tv_matching_result);
        EditUtils.setViewsClick(this, btnAutoMatching, cancelBtn, sureBtn);

    }

    @Override
    protected void initData(Context context) {

    }

    /**
     * A new adapter is created on each call, picking up the current showMaxAllowance value.
     */
    private void initData() {
        adapter = new OrderChooseAdapter(getContext(), mWalletBean.getPolicyCommissions(),showMaxAllowance);
        lvOrderChoose.setAdapter(adapter);
        adapter.setListView(lvOrderChoose);
    }

    @Override
    protected void setListener() {
        // Unchecking clears the cap and disables matching. Checking resets the result label to
        // zero orders.
        cbAutoMatching.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etMax.setEnabled(true);
                    btnAutoMatching.setEnabled(true);
                    tvMatchingResult.setText("最终匹配单数：0   佣金：0  ");
                } else {
                    etMax.setEnabled(false);
                    btnAutoMatching.setEnabled(false);
                    etMax.setText("");
                }
            }
        });

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the full list. Any other query first sets every item's
                // chosen flag to false, then keeps items whose order id, licence number or user
                // name contains the text. When the wallet list is null or empty, the adapter keeps
                // whatever it showed before.
                searchPolicyCommissions.clear();
                if(!CollectionUtils.isEmpty(policyCommissionsList)) {
                    String content = etSearchContent.getText().toString().trim();
                    if(TextUtils.isEmpty(content)) {
                        adapter.setDate(policyCommissionsList);
                    } else {
                        for(WalletBean.PolicyCommissions policyCommissions: policyCommissionsList) {
                            policyCommissions.setChosen(false);
                            if(policyCommissions.getOrderId().contains(content)
                                    || policyCommissions.getLicenseNo().contains(content)
                                    || policyCommissions.getOrderUserName().contains(content)) {
                                searchPolicyCommissions.add(policyCommissions);
                            }
                        }
                        adapter.setDate(searchPolicyCommissions);
                    }
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancelBtn) {
            dismiss();

        } else if (i == R.id.sureBtn) {
            // The chosen list comes from the adapter, so the caller receives whatever the adapter
            // reports at the moment of confirming.
            if (null != mOnOrderChosenListener && adapter != null) {
                mOnOrderChosenListener.onOrderChosenListener(adapter.getChosenList());
            }
            dismiss();

        } else if (i == btnAutoMatching.getId()) {
            // An empty cap shows a prompt. An unparsable one shows a format error and stops before
            // any chosen flags change.
            String maxAmountStr = etMax.getText().toString().trim();
            if (maxAmountStr.length() == 0) {
                ToastUtil.showTextToastCenterShort("请输入佣金上限");
            } else {
                double maxAmount;
                try {
                    maxAmount = Double.parseDouble(maxAmountStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtil.showTextToastCenterShort("佣金输入格式不正确");
                    return;
                }
                double totalAmount = 0;
                if(policyCommissionsList != null) {
                    boolean isOver = false;
                    // Items are walked in list order. An item above the cap is skipped. An item
                    // exactly equal to the cap becomes the only chosen item and the walk stops.
                    // Otherwise items are added until the first one that would push the sum past
                    // the cap, and from then on isOver leaves every later item unchosen even if it
                    // would fit. For example, with a cap of 100 and amounts 40, 50, 30, 10, the
                    // first two are chosen for a total of 90. With amounts 40 and 100, only the
                    // 100 is chosen.
                    for(WalletBean.PolicyCommissions policyCommissions: policyCommissionsList) {
                        if(policyCommissions.getDoubleAmount() > maxAmount) {
                            //超过限额，不要
                            policyCommissions.setChosen(false);
                        } else if(policyCommissions.getDoubleAmount() == maxAmount) {
                            totalAmount = maxAmount;
                            //符合要求，要
                            for(WalletBean.PolicyCommissions otherPolicyCommissions: policyCommissionsList) {
                                if (!TextUtils.equals(otherPolicyCommissions.getId(), policyCommissions.getId())) {
                                    otherPolicyCommissions.setChosen(false);
                                } else {
                                    otherPolicyCommissions.setChosen(true);
                                }
                            }
                            break;
                        } else if(policyCommissions.getDoubleAmount() + totalAmount > maxAmount || isOver){
                            isOver = true;
                            policyCommissions.setChosen(false);
                        } else if(policyCommissions.getDoubleAmount() + totalAmount <= maxAmount && !isOver) {
                            policyCommissions.setChosen(true);
                            totalAmount = totalAmount + policyCommissions.getDoubleAmount();
                        }
                    }
                    // The full list is reloaded, replacing any search results on screen.
                    adapter.setDate(policyCommissionsList);
                    // The count comes from the adapter, while the commission total is the sum
                    // tracked during the walk.
                    tvMatchingResult.setText(String.format("最终匹配单数：%s   佣金：%s  ",
                            adapter.getChosenList().size(), FormatUtils.formatDecimal2Dot(totalAmount)));
                    //隐藏键盘
                    SociaxUIUtils.hideSoftKeyboard(getContext(), etSearchContent);
                }
            }
        }
    }

    /**
     * Replaces the selection reference. It only affects a later setWalletBean call.
     */
    public OrderChooseDialog setChosenCommissions(List<WalletBean.PolicyCommissions> selectCommissions) {
        this.mSelectedCommissions = selectCommissions;
        return this;
    }

    /**
     * Read when setWalletBean builds the adapter, so it must be set before that call.
     */
    public OrderChooseDialog showMaxAllowance(boolean isShow){
        this.showMaxAllowance = isShow;
        return this;
    }

    public OrderChooseDialog setOnChosenListener(OnOrderChosenListener onOrderChosenListener) {
        mOnOrderChosenListener = onOrderChosenListener;
        return this;
    }

    public interface OnOrderChosenListener {
        void onOrderChosenListener(List<WalletBean.PolicyCommissions> chosenCommissions);
    }
}
