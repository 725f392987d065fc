/*
 * Dialog that collects the applicant name and ID number for a personal signature. setQuotationId
 * asks /order/initauthSign for stored values and fills the fields from authName and authIdno.
 * setSignCommitBean refills them from an earlier bean. Save needs both fields filled. It writes
 * the trimmed text into the bean and passes it to the listener, and the dialog closes only when a
 * listener is set.
 */
package com.example.common.order.sign;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.R;
import com.renmeza.definelibrary.dialog.BaseDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonSignInfoDialog extends BaseDialog implements View.OnClickListener {
    
    private TextView tvCancel;
    private TextView tvSave;
    private EditText etApplicantName;
    private EditText etApplicantIdNo;
    private OnSignInfoSaveSuccessListener onSignInfoSaveSuccessListener;
    private SignCommitBean signCommitBean;

    public PersonSignInfoDialog(Context context) {
        super(context, R.layout.dialog_person_sign_info, R.style.DialogStyle2);
    }

    @Override
    protected void initView(Context context) {
        etApplicantName = findViewById(R.id.et_applicant_name);
        etApplicantIdNo = findViewById(R.id.et_applicant_id_no);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSave = findViewById(R.id.tv_save);
        // onClick below branches on the ids of these two views.
        EditUtils.setViewsClick(this, tvCancel, tvSave);
    }

    @Override
    protected void initData(Context context) {
        
    }

    @Override
    protected void setListener() {
        
    }

    public void setOnSignInfoSaveSuccessListener(OnSignInfoSaveSuccessListener onSignInfoSaveSuccessListener) {
        this.onSignInfoSaveSuccessListener = onSignInfoSaveSuccessListener;
    }

    /**
     * Needs the fields from initView; a null bean leaves them as they are.
     */
    public void setSignCommitBean(SignCommitBean signCommitBean) {
        this.signCommitBean = signCommitBean;
        if (signCommitBean != null) {
            // The same bean object is kept and edited on save, so the caller's instance gets the
            // new values.
            EditUtils.setText(etApplicantName, signCommitBean.getSignName());
            EditUtils.setText(etApplicantIdNo, signCommitBean.getSignIdno());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The keyboard is hidden on every click, before either branch runs.
        SociaxUIUtils.hideSoftKeyboard(context, etApplicantName);
        if (id == R.id.tv_cancel) {
            dismiss();
        } else {
            if (id == R.id.tv_save) {
                // When isEditNull reports an empty field, save does nothing and the dialog stays
                // open.
                if (!EditUtils.isEditNull(etApplicantName, etApplicantIdNo)) {
                    // A bean is created only when none was given, for example on the first
                    // signature.
                    if (signCommitBean == null) {
                        signCommitBean = new SignCommitBean();
                    }
                    signCommitBean.setSignName(etApplicantName.getText().toString().trim());
                    signCommitBean.setSignIdno(etApplicantIdNo.getText().toString().trim());
                    // With no listener, the values are written to the bean but the dialog stays
                    // open.
                    if(onSignInfoSaveSuccessListener != null) {
                        onSignInfoSaveSuccessListener.onSignInfoSaveSuccess(signCommitBean);
                        dismiss();
                    }
                }
            }
        }
    }

    /**
     * The quotation id is not stored; it is only sent to the server to prefill the fields.
     */
    public void setQuotationId(String quotationId) {
        Map<String, String> map = new HashMap<>();
        map.put("quotationId", quotationId);
        VolleyUtils.requestString(progressDialog, "/order/initauthSign", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // Only keys present in the reply overwrite a field; a parse error leaves the
                    // fields unchanged after the stack trace.
                    if(jo.has("authName")) {
                        EditUtils.setText(etApplicantName, jo.getString("authName"));
                    }
                    if(jo.has("authIdno")) {
                        EditUtils.setText(etApplicantIdNo, jo.getString("authIdno"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }
}
