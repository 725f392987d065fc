/*
 * Collects a bank card number, a bank, a region and a branch location, and submits them to add a
 * bank card. The region starts from the stored user's region summary and can be changed in an
 * address dialog. The bank is picked on BankListAty and comes back through onActivityResult into
 * cardBean. Pressing apply first fetches a public key from "/insuer/pubkey", and only in that
 * callback are the inputs checked and posted with the key to "/account/addBankcard". On success
 * the screen returns RESULT_OK and finishes.
 */
package com.example.common.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CardBean;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.wheelview.dialog.ChangeAddressDialog;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.ListDialogModel;
import com.renmeza.mylibrary.bean.User;

import java.util.HashMap;
import java.util.Map;

public class AddCardActivity extends BaseActivity implements View.OnClickListener {
    private ListDialogModel selectProvince;
    private ListDialogModel selectCity;
    /**
     * Code sent as bankAddressName. The city code is preferred over the province code, and null
     * means no region is chosen, which blocks submission.
     */
    private String selectAreaCode;
    private TextView tvBank;
    private TextView tvArea;
    private EditText etCardNo;
    private EditText etBankLoc;
    private Button btnApply;
    /**
     * Bank returned by BankListAty. It stays null until a successful result arrives, and
     * submission is refused while it is null.
     */
    private CardBean cardBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_card;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("新增银行卡");

//默认地区初始化
        User user = AccountManager.readUser();
        // Without a region summary, the selections and the area text are left untouched, so the
        // user must pick a region before submitting.
        if (user.getRegionSummary() != null) {
            selectProvince = user.getRegionSummary().getProvince();
            selectCity = user.getRegionSummary().getCity();

            // City wins over province: when the summary has both, the city's code is used; when
            // only the province is set, its code is used.
            if (selectCity != null) {
                selectAreaCode = selectCity.getCode();
            } else if (selectProvince != null) {
                selectAreaCode = selectProvince.getCode();
            }
            AreaUtil.initAreaText(tvArea, selectProvince, selectCity, null);

        }


    }


    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_add_card);
        etCardNo = (EditText) findViewById(R.id.et_card_num);
        etBankLoc = (EditText) findViewById(R.id.et_bank_loc);
        tvBank = (TextView) findViewById(R.id.tv_bank);
        tvArea = (TextView) findViewById(R.id.tv_area);
        btnApply = (Button) findViewById(R.id.btn_apply_out);


        tvBank.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        btnApply.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_bank) {
            Intent intent = new Intent(this, BankListAty.class);
            // Request code 10086 must match the check in onActivityResult, or the chosen bank is
            // ignored.
            startActivityForResult(intent, 10086);
        } else if (id == R.id.tv_area) {
            final ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(this);
            // Preloads the dialog with the current selection so reopening it starts from what is
            // shown.
            mChangeAddressDialog.setAddress(selectProvince, selectCity, null);
            mChangeAddressDialog.show();
            mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                @Override
                public void onClick(ListDialogModel province, ListDialogModel city, ListDialogModel area) {
                    selectProvince = province;
                    selectCity = city;
                    // The code is read from the dialog's own selected city code rather than from
                    // the city argument passed to this listener.
                    selectAreaCode = mChangeAddressDialog.getSelectCityCode();
                    AreaUtil.initAreaText(tvArea, selectProvince, selectCity, null);
                }
            });
        } else if (id == R.id.btn_apply_out) {
            // The key is fetched before any validation, so even invalid input costs one request
            // before the toast appears.
            getPublicKey();
        }
    }


    private void getPublicKey() {
        VolleyUtils.requestString(btnApply, progressDialog, "/insuer/pubkey", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The response body is used directly as the public key for the submit request.
                addCard(response);

            }

        });
    }


    private void addCard(String pubKey) {
        // Checks run in this order: region, card number, bank, branch location. The first failure
        // shows a toast and returns without sending anything.
        if (selectAreaCode == null) {
            ToastUtil.showTextToastCenterShort("请选择地区");
            return;
        }
        if (TextUtils.isEmpty(etCardNo.getText().toString().trim())) {
            ToastUtil.showTextToastCenterShort("请输入卡号");
            return;
        }
        if (cardBean == null) {
            ToastUtil.showTextToastCenterShort("请选择银行");
            return;
        }
        if (TextUtils.isEmpty(etBankLoc.getText().toString().trim())) {
            ToastUtil.showTextToastCenterShort("请输入开户行所在地");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("openingBank", etBankLoc.getText().toString().trim());
        // Despite the key name, this sends the area code, not a readable name.
        map.put("bankAddressName", selectAreaCode);
        map.put("bankCode", cardBean.getBankCode());
        map.put("cardNum", etCardNo.getText().toString().trim());


        VolleyUtils.requestString(btnApply, progressDialog, "/account/addBankcard", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // RESULT_OK tells the caller a card was added; any other outcome leaves the screen
                // open.
                setResult(RESULT_OK);
                AddCardActivity.this.finish();
            }

        }, null, map, pubKey);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent keeps the previously chosen bank.
        if (10086 == requestCode && resultCode == RESULT_OK && data != null) {
            // The key "DATA" must match the extra that BankListAty puts.
            cardBean = (CardBean) data.getSerializableExtra("DATA");
            tvBank.setText(cardBean.getBankName());
        }
    }


}
