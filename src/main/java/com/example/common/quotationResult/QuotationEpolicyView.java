/*
 * Shows the epolicy choice of a quotation, plus an email field, in one of two modes. setData with
 * OrderDetailBean shows a read-only summary: the checkbox is hidden, a type label is shown and the
 * views are disabled. setData with OrderResultDetail shows the checkbox and keeps a
 * QuotationPayerView. Ticking the box then hides the payer's email and shows this view's email,
 * and unticking does the reverse. checkInput writes the choice into a request map.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderResultDetail;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;

import java.util.Map;

public class QuotationEpolicyView extends FrameLayout implements CompoundButton.OnCheckedChangeListener{
    private CheckBox cbIsEpolicy;
    private LinearLayout llEmailEpolicy;
    private EditText etEmailEpolicy;
    private TextView tvPolicyType;
    private TextView tvPolicyTypeName;

    /**
     * Set only by the second setData, so before that call, check changes leave the payer view
     * untouched.
     */
    private QuotationPayerView quotationPayerView;
    public QuotationEpolicyView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_quotation_epolicy, this);
        cbIsEpolicy = (CheckBox) view.findViewById(R.id.cb_is_epolicy);
        llEmailEpolicy = (LinearLayout) view.findViewById(R.id.ll_email_epolicy);
        etEmailEpolicy = (EditText) view.findViewById(R.id.et_email_epolicy);
        // Registered once here; a later setChecked reaches onCheckedChanged only when the checked
        // state actually changes.
        cbIsEpolicy.setOnCheckedChangeListener(this);
        tvPolicyType = (TextView) findViewById(R.id.tv_policy_type);
        tvPolicyTypeName = (TextView) findViewById(R.id.tv_policy_type_name);
    }

    /**
     * Counts as on only when this view is visible and the box is ticked. If the trimmed email is
     * blank it shows a toast and returns false, with "epolicy" already set to "1" and no
     * "epolicyEmail" entry.
     */
    public boolean checkInput(Map<String, Object> params) {
        if (getVisibility() == VISIBLE && cbIsEpolicy.isChecked()) {
            params.put("epolicy", "1");
            if (etEmailEpolicy.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请输入电子保单接收邮箱帐号");
                return false;
            }
            params.put("epolicyEmail", etEmailEpolicy.getText().toString().trim());
        } else {
            params.put("epolicy", "0");
        }
        return true;
    }

    /**
     * 设置值
     */

    public void setData(OrderDetailBean orderDetailBean) {
        tvPolicyTypeName.setText("保单类型");
        cbIsEpolicy.setVisibility(GONE);
        tvPolicyType.setVisibility(VISIBLE);
        // In read-only mode the epolicy flag picks one of two fixed labels.
        if (orderDetailBean.getEpolicy()) {
            tvPolicyType.setText("电子保单");
        } else {
            tvPolicyType.setText("监制保单");
        }
        EditUtils.setTextWithControlView(llEmailEpolicy, etEmailEpolicy, orderDetailBean.getEpolicyEmail());
        EditUtils.disableViewGroup(this);
        setVisibility(VISIBLE);
    }

    /**
     * 设置值
     */

    public void setData(OrderResultDetail data,QuotationPayerView quotationPayerView) {
        this.quotationPayerView = quotationPayerView;
        cbIsEpolicy.setVisibility(VISIBLE);
        tvPolicyType.setVisibility(GONE);
        if (data == null) {
            setVisibility(GONE);
        } else {
            // If the stored value equals the current checked state, no change event fires and the
            // email row keeps its visibility.
            if (data.getIsSupportEpolicy()) {
                setVisibility(VISIBLE);
                cbIsEpolicy.setChecked(data.isOpenEpolicy());
            } else {
                // Hiding the email row as well keeps isShowEmail false when epolicy is not
                // supported.
                setVisibility(GONE);
                llEmailEpolicy.setVisibility(GONE);
            }
        }
    }
    public void setEmail(String email){
        EditUtils.setText(etEmailEpolicy,email);
    }

    public QuotationEpolicyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationEpolicyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_is_epolicy) {
            // When no payer view has been set, only this view's email row changes.
            if (isChecked) {
                if(quotationPayerView!=null){
                    quotationPayerView.hideEmail();
                }
                llEmailEpolicy.setVisibility(VISIBLE);
            } else {
                if(quotationPayerView!=null){
                    quotationPayerView.showEmail();
                }
                llEmailEpolicy.setVisibility(GONE);
            }
        }
    }

    /**
     * Follows the email row's visibility, which in editable mode tracks the checkbox.
     */
    public boolean isShowEmail(){
        return llEmailEpolicy.getVisibility()==VISIBLE;
    }

    public String getEmail(){
        return etEmailEpolicy.getText().toString().trim();
    }
}
