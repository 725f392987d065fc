/*
 * Edits the base fields of the business card. initIntentData reads the PosterUserInfoBean from the
 * "data" extra, and initData uses it to prefill the name, phone and WeChat inputs and the two
 * multi-line inputs. initData therefore relies on initIntentData having run first. The title's
 * save button posts all five current values to EDIT_POSTER_USER_INFO, and on success the activity
 * shows a toast and finishes.
 */
package com.example.common.poster;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.common.R;
import com.example.common.poster.bean.PosterUserInfoBean;
import com.renmeza.definelibrary.MultiLineInputView;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

public class PosterBaseInfoActivity extends BaseActivity {

    private EditText etName;
    private EditText etTelephone;
    private EditText etWechat;
    private MultiLineInputView multilineOwnerIntroduction;
    private MultiLineInputView multilineDiscountDescription;
    private PosterUserInfoBean userInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster_base_info;
    }

    @Override
    protected void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        etTelephone = (EditText) findViewById(R.id.et_telephone);
        etWechat = (EditText) findViewById(R.id.et_wechat);
        multilineOwnerIntroduction = (MultiLineInputView) findViewById(R.id.multiline_owner_introduction);
        multilineDiscountDescription = (MultiLineInputView) findViewById(R.id.multiline_discount_description);

        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setRightTitle("保存");
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save runs on every tap, with no check on the input values before the request.
                save();
            }
        });
    }

    private void save() {
        Map<String, String> params = new HashMap<>();
        // The single-line inputs are trimmed, while the multi-line values are sent as
        // getInputString returns them. All five keys are always put, so a cleared field is sent as
        // an empty value.
        params.put("cardName", etName.getText().toString().trim());
        params.put("phone", etTelephone.getText().toString().trim());
        params.put("wechat", etWechat.getText().toString().trim());
        params.put("profile", multilineOwnerIntroduction.getInputString());
        params.put("remark", multilineDiscountDescription.getInputString());
        DialogUtils.setMessage(progressDialog, "正在上传...");
        VolleyUtils.requestString(progressDialog, ApiPoster.EDIT_POSTER_USER_INFO, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showTextToastCenterShort("保存成功");
                // Finishing returns to the opener. When the opener is BusinessCardActivity, its
                // onResume requests the card again.
                finish();
            }
        }, params);
    }

    @Override
    protected void initIntentData() {
        // May be null if the opener had no bean yet. initData checks for that and then leaves the
        // inputs as the layout defines them.
        userInfoBean = (PosterUserInfoBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        if (userInfoBean != null) {
            EditUtils.setText(etName, userInfoBean.getName());
            EditUtils.setText(etTelephone, userInfoBean.getPhone());
            // The form uses the getReal* getters for WeChat, profile and remark, while
            // BusinessCardActivity displays getWechat, getProfile and getRemark.
            EditUtils.setText(etWechat, userInfoBean.getRealWechat());
            multilineOwnerIntroduction.setDefaultText(userInfoBean.getRealProfile());
            multilineDiscountDescription.setDefaultText(userInfoBean.getRealRemark());
        }
    }
}
