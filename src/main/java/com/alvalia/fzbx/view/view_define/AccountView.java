/*
 * Shows one insurer's name above a radio group with one button per account, and records the user's
 * choice into a list of SubmitAccountBean supplied by the caller. Each constructor stores the list
 * and the context, then inflates view_account. setData appends one SubmitAccountBean per account
 * to that shared list, seeded with the account id and its choose flag from the response. The
 * caller owns the list and reads it later, so the flags set by the radio listeners are how the
 * selection leaves this view.
 */
package com.alvalia.fzbx.view.view_define;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renmeza.mylibrary.MeasureUtil;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.AccountBean;
import com.alvalia.fzbx.beans.SubmitAccountBean;

import java.util.List;

public class AccountView extends LinearLayout {

    private TextView nameTv;
    private Context context;
    /**
     * The caller's list. setData appends to it; this view never clears it.
     */
    private List<SubmitAccountBean> submitAccountBeans;
    private RadioGroup accountRg;


    public AccountView(Context context, List<SubmitAccountBean> submitAccountBeans) {
        super(context);
        this.submitAccountBeans = submitAccountBeans;
        this.context = context;
        initView();
    }

    public AccountView(Context context, @Nullable AttributeSet attrs, List<SubmitAccountBean> submitAccountBeans) {
        super(context, attrs);
        this.submitAccountBeans = submitAccountBeans;
        this.context = context;
        initView();
    }

    public AccountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, List<SubmitAccountBean> submitAccountBeans) {
        super(context, attrs, defStyleAttr);
        this.submitAccountBeans = submitAccountBeans;
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_account, null);
        addView(view);
        nameTv = view.findViewById(R.id.nameTv);
        accountRg = view.findViewById(R.id.accountRg);
    }

    public void setData(AccountBean.DtoBean accountBean) {
        nameTv.setText(accountBean.getInsuerName());
        List<AccountBean.DtoBean.AccountsBean> accountsBeansList = accountBean.getAccounts();
        // A null or empty account list shows only the insurer name and adds nothing to
        // submitAccountBeans.
        if (accountsBeansList != null && !accountsBeansList.isEmpty()) {
            RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Left, top and right margins of 30, 15 and 20 dp, converted to pixels. Every button
            // shares this one params object.
            params_rb.setMargins(MeasureUtil.dip2px(context, 30), MeasureUtil.dip2px(context, 15), MeasureUtil.dip2px(context, 20), 0);

            for (int i = 0; i < accountsBeansList.size(); i++) {
                final AccountBean.DtoBean.AccountsBean accountsBean = accountBean.getAccounts().get(i);
                final SubmitAccountBean bean = new SubmitAccountBean();
                bean.setAccountId(accountsBean.getAccountId());
                bean.setChooseFlag(accountsBean.getChooseFlag());
                submitAccountBeans.add(bean);
                //创建RadioButton
                RadioButton radioButton = (RadioButton) (LayoutInflater.from(context).inflate(R.layout.view_account_rb, null, false));
                radioButton.setText(String.format("%s+%s", accountsBean.getRegionName(), accountsBean.getProtocolNo()));
                // Ids 0 to n-1 are the account positions, which lets the RadioGroup tell its
                // buttons apart.
                radioButton.setId(i);
                // Only the exact string "yes" checks the button. Any other flag, or null, leaves
                // it unchecked.
                if ("yes".equals(accountsBean.getChooseFlag())) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
                accountRg.addView(radioButton, params_rb);
                // The listener is registered after setChecked, so the initial state does not fire
                // it. When the user picks another button, the group unchecks the old one and fires
                // false for it. The old bean becomes "no" and the new one "yes".
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            bean.setChooseFlag("yes");
                        }else{
                            bean.setChooseFlag("no");
                        }
                    }
                });

            }

        }

    }
}
