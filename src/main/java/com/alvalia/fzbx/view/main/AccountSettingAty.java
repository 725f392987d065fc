/*
 * Builds one title and one radio group per insurer from the AccountBean passed in, and keeps each
 * account's chooseFlag in step with the checked button. On commit it sends every account's id and
 * flag. initView looks up the views and initIntentData reads the bean, and initData relies on both
 * having run before it builds the groups. The flags live in the bean itself, so the listener's
 * writes are exactly what commit later reads.
 */
package com.alvalia.fzbx.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.AccountBean;
import com.alvalia.fzbx.beans.SubmitAccountBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks, per insurer, the account that non-auto orders go out under. The accounts come in the
 * "DATA" extra (the /accident/queryAccount answer); every account with its flag goes back to
 * /accident/chooseAccount.
 */
public class AccountSettingAty extends BaseActivity {

    private LinearLayout llAccounts;
    private Button btnCommit;
    /**
     * Read from the "DATA" extra. When it is null, no groups are shown and commit sends an empty
     * list.
     */
    private AccountBean accountBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_account_setting);
        llAccounts = (LinearLayout) findViewById(R.id.ll_accounts);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    protected void initIntentData() {
        accountBean = (AccountBean) getIntent().getSerializableExtra("DATA");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("账号设置");
        // Without data the screen stays empty, but the commit button is still wired and still
        // posts.
        if (accountBean == null || accountBean.getDto() == null) {
            return;
        }
        // One title and one group of choices per insurer; the account flagged "yes" starts checked.
        for (AccountBean.DtoBean dto : accountBean.getDto()) {
            TextView tvInsuer = new TextView(this);
            tvInsuer.setText(dto.getInsuerName());
            llAccounts.addView(tvInsuer);
            RadioGroup group = new RadioGroup(this);
            if (dto.getAccounts() != null) {
                for (final AccountBean.DtoBean.AccountsBean account : dto.getAccounts()) {
                    RadioButton rb = new RadioButton(this);
                    rb.setText(String.format("%s %s", account.getRegionName(), account.getAgreementNo()));
                    group.addView(rb);
                    // The buttons are checked after they are added, so the group tracks them. If
                    // several accounts arrive flagged "yes", each later check unchecks the earlier
                    // one. The group listener is only set after this loop, so these initial checks
                    // do not rewrite the flags in the bean.
                    rb.setChecked("yes".equals(account.getChooseFlag()));
                }
                final List<AccountBean.DtoBean.AccountsBean> accounts = dto.getAccounts();
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Index i of accounts matches child i of the group, because buttons were
                        // added in list order and the group holds nothing else. Example: with
                        // three accounts and the second tapped, the flags become "no", "yes",
                        // "no".
                        for (int i = 0; i < accounts.size(); i++) {
                            accounts.get(i).setChooseFlag(group.getChildAt(i).getId() == checkedId ? "yes" : "no");
                        }
                    }
                });
            }
            llAccounts.addView(group);
        }
    }

    /**
     * Collects accountId and chooseFlag for every account of every insurer, skipping insurers with
     * no account list. It posts them with the button and progress dialog, and on success it toasts
     * and closes. Accounts the user never touched keep the flag they arrived with.
     */
    private void commit() {
        List<SubmitAccountBean> list = new ArrayList<>();
        if (accountBean != null && accountBean.getDto() != null) {
            for (AccountBean.DtoBean dto : accountBean.getDto()) {
                if (dto.getAccounts() == null) {
                    continue;
                }
                for (AccountBean.DtoBean.AccountsBean account : dto.getAccounts()) {
                    SubmitAccountBean bean = new SubmitAccountBean();
                    bean.setAccountId(account.getAccountId());
                    bean.setChooseFlag(account.getChooseFlag());
                    list.add(bean);
                }
            }
        }
        VolleyUtils.requestString(btnCommit, progressDialog, "/accident/chooseAccount", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showTextToastCenterShort("设置成功");
                finish();
            }
        }, list);
    }
}
