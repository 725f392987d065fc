/*
 * Collects the details needed to apply for the exam. The logged-in user's name is shown read-only,
 * and the region is prefilled from the user's saved region summary but can be changed in an
 * address dialog. The ID number is typed in by hand. Pressing next posts the ID number and region
 * code, parses the reply into a QuestionBean and opens the notice screen with it under the "DATA"
 * key. The prefill, the dialog callback and the request all share selectProvince, selectCity and
 * regionCode.
 */
package com.example.common.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.R;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.QuestionBean;
import com.renmeza.definelibrary.wheelview.dialog.ChangeAddressDialog;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.base.BaseApplication;
import com.renmeza.mylibrary.bean.ListDialogModel;
import com.renmeza.mylibrary.bean.User;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ExamInfoActivity extends BaseActivity {

    private EditText nameEt, idCardEt;

    private TextView addressTv;
    private LinearLayout addressLl;

    private Button nextBtn;

    private ChangeAddressDialog changeAddressDialog;
    /**
     * Current selection, shown by initAreaText and passed back to the dialog so it opens on it.
     */
    private ListDialogModel selectProvince, selectCity;

    /**
     * City code sent as regionCode; it stays null when the user has no region summary and has
     * picked nothing.
     */
    private String regionCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_info;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_exam_info);

        nameEt = findViewById(R.id.nameEt);
        idCardEt = findViewById(R.id.idCardEt);
        addressLl = findViewById(R.id.addressLl);
        addressTv = findViewById(R.id.addressTv);
        nextBtn = findViewById(R.id.nextBtn);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("知识测评");

        User user = AccountManager.readUser();

        nameEt.setText(user.getName());
        nameEt.setEnabled(false);

        // Without a region summary, all three stay null and the address line is blank.
        if (user.getRegionSummary() != null) {
            selectProvince = user.getRegionSummary().getProvince();
            selectCity = user.getRegionSummary().getCity();
            regionCode = user.getRegionSummary().getCityCode();
        }

        initAreaText();

        setListener();
    }

    private void initAreaText() {
        // Three display cases: nothing picked gives an empty line, a province alone gives its
        // name, and both give "Province - City".
        if (selectProvince == null) {
            addressTv.setText("");
        } else if (selectCity == null) {
            addressTv.setText(selectProvince.getName());
        } else {
            addressTv.setText(String.format("%s - %s", selectProvince.getName(), selectCity.getName()));
        }
    }

    private void setListener() {
        addressLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog and its listener are built on the first tap and reused on later taps.
                if (changeAddressDialog == null) {
                    changeAddressDialog = new ChangeAddressDialog(ExamInfoActivity.this);
                    changeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                        @Override
                        public void onClick(ListDialogModel province, ListDialogModel city, ListDialogModel area) {
                            selectProvince = province;
                            selectCity = city;
                            // The picked city's id becomes the region code; the area argument is
                            // not used.
                            regionCode = city.getId() + "";
                            initAreaText();
                        }
                    });
                }
                // Preselects the current choice each time the dialog opens.
                changeAddressDialog.setAddress(selectProvince, selectCity);
                changeAddressDialog.show();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idCardStr = idCardEt.getText().toString();
                // Only the ID number is checked for emptiness; the region code is sent as it
                // stands.
                if (TextUtils.isEmpty(idCardStr)) {
                    Toast.makeText(BaseApplication.getmInstance(), "请输入身份号", Toast.LENGTH_SHORT).show();
                } else {
                    request(idCardStr, regionCode);
                }
            }
        });
    }

    private void request(String idCardNum, String regionCode) {
        String url = "/user/applyAgentExam";
        Map<String, String> map = new HashMap<>();
        map.put("idNo", idCardNum);
        map.put("regionCode", regionCode);
        // progressDialog is handed to VolleyUtils, and only the success path is handled here.
        VolleyUtils.requestString(progressDialog, url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent(ExamInfoActivity.this, ExamNotifyActivity.class);
                QuestionBean questionBean = new Gson().fromJson(response, QuestionBean.class);
                intent.putExtra("DATA", questionBean);
                // This screen is not finished, so back from the notice returns here.
                startActivity(intent);
            }
        }, map);
    }

}
