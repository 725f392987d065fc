/*
 * Screen for viewing or filling in one special agreement clause, opened with the agreement, any
 * earlier filled copy, its list position and a quotation id as Intent extras. initData fetches the
 * clause text from the server and lays out the screen by agreement type: 0 shows fixed text, 1 and
 * 3 show an editable box, and 2 turns numbered % placeholders into tappable blanks. Type-2 blanks
 * live as text segments in fillStrList, which doFill renders and setSpan's dialogs rewrite. The
 * title's confirm action writes the result into the bean and returns it with RESULT_OK.
 */
package com.example.common.specialagreement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderPrepareBean;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.InputDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgreementDetailActivity extends BaseActivity {


    /**
     * Separator placed between blank values in the updateClause of a type-2 agreement, e.g.
     * "100|May".
     */
    private static final String KEY_SPLIT = "|";
    /**
     * Ten underscores marking an unfilled blank; a filled blank is written instead as its value
     * wrapped in two underscores on each side, e.g. "__100__".
     */
    private static final String KEY_CLICK = "__________";
    TitleView titleAgreementDetail;
    TextView tvAgreementName;
    TextView tvAgreementDetail;
    EditText etAgreementDetail;
    /**
     * Bean being edited; its clause is replaced from the server response, and updateClause and
     * totalClause are set on confirm before it is returned.
     */
    private OrderPrepareBean.SpecialAgreementListBean specialAgreementListBean;

    /**
     * Earlier filled copy from the caller, read only to prefill the input; may be null.
     */
    private OrderPrepareBean.SpecialAgreementListBean oldFillBean;
    /**
     * Row index in the caller's list, echoed back in the result; -1 when the caller passed none.
     */
    private int position;
    /**
     * Type-2 clause split into segments, each ending in exactly one blank (KEY_CLICK or
     * "__value__"), plus an optional trailing plain-text segment. Blank order here matches the
     * value order in updateClause.
     */
    private List<String> fillStrList = new ArrayList<>();
    private String quotationId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_detail;
    }

    @Override
    protected void initView() {
        titleAgreementDetail = (TitleView) findViewById(R.id.title_agreement_detail);
        tvAgreementName = (TextView) findViewById(R.id.tv_agreement_name);
        tvAgreementDetail = (TextView) findViewById(R.id.tv_agreement_detail);
        etAgreementDetail = (EditText) findViewById(R.id.et_agreement_detail);
        titleAgreementDetail.setRightTitle("确定");
        titleAgreementDetail.setRightTextColor(R.color.theme_color);
        // Confirm fills updateClause and totalClause according to agreementType, then returns the
        // bean. A type outside 0 to 3 matches no case and the bean goes back unchanged.
        titleAgreementDetail.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (specialAgreementListBean.getAgreementType()) {
                    case 0:
                        specialAgreementListBean.setTotalClause(tvAgreementDetail.getText().toString());
                        specialAgreementListBean.setUpdateClause(tvAgreementDetail.getText().toString());
                        break;
                    case 1:
                    case 3:
                        // Types 1 and 3 refuse to close while the box is empty or whitespace-only;
                        // both clauses then receive the text as typed, untrimmed.
                        if (etAgreementDetail.getText().toString().trim().length() == 0) {
                            ToastUtil.showTextToastCenterShort("请输入特约内容");
                            return;
                        }
                        specialAgreementListBean.setUpdateClause(etAgreementDetail.getText().toString());
                        specialAgreementListBean.setTotalClause(etAgreementDetail.getText().toString());
                        break;
                    case 2:
                        StringBuilder stringBuffer = new StringBuilder();
                        int size = fillStrList.size();
                        if (size > 0) {
                            // Drops the trailing plain-text segment, which holds no blank and so
                            // no "__". This mutates fillStrList, but the activity finishes right
                            // after.
                            if (!fillStrList.get(size - 1).contains("__")) {
                                fillStrList.remove(fillStrList.size() - 1);
                            }
                        }
                        size = fillStrList.size();
                        for (int i = 0; i < size; i++) {
                            String oldStr = fillStrList.get(i);
                            // Takes everything from the first "__", i.e. the blank at the
                            // segment's end, and stripping the underscores leaves the value.
                            // Trace: segments "Pay __100__" and " yuan by __________" give "100"
                            // and "" (unfilled), joined as "100|".
                            String str = oldStr.substring(oldStr.indexOf("__"));
                            if (KEY_CLICK.equals(str)) {
                                stringBuffer.append("");
                            } else {
                                stringBuffer.append(str.replaceAll("__", ""));
                            }
                            if (i != size - 1) {
                                stringBuffer.append(KEY_SPLIT);
                            }
                        }
                        specialAgreementListBean.setUpdateClause(stringBuffer.toString());
                        // totalClause keeps the rendered text with underscores around values, e.g.
                        // "Pay __100__ yuan by __________.".
                        specialAgreementListBean.setTotalClause(tvAgreementDetail.getText().toString());
                        break;
                }
                // Result extras: "fillValue" carries the updated bean and "position" the caller's
                // row index.
                Intent intent = new Intent();
                intent.putExtra("fillValue", specialAgreementListBean);
                intent.putExtra("position", position);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initIntentData() {
        // The agreement extra must be present: initData and the confirm handler dereference it
        // without a null check. The fillValue extra may be absent.
        specialAgreementListBean = (OrderPrepareBean.SpecialAgreementListBean) getIntent().getSerializableExtra("agreement");
        oldFillBean = (OrderPrepareBean.SpecialAgreementListBean) getIntent().getSerializableExtra("fillValue");
        position = getIntent().getIntExtra("position", -1);
        quotationId = getIntent().getStringExtra("quotationId");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        tvAgreementName.setText(specialAgreementListBean.getName());
        getAgreementDetail();

    }

    /**
     * Posts the agreement code and quotation id to /order/specialAgreementByCode. The response is
     * parsed as a SpecialAgreementListBean, and only its clause is copied onto the current bean,
     * so the type and other fields still come from the Intent.
     */
    private void getAgreementDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("specialCode", specialAgreementListBean.getAgreementCode());
        map.put("quotationId", quotationId);
        VolleyUtils.requestString(titleView, progressDialog, "/order/specialAgreementByCode", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                OrderPrepareBean.SpecialAgreementListBean newBean = new Gson().fromJson(response, OrderPrepareBean.SpecialAgreementListBean.class);
                // A null parse result shows an error dialog and leaves both detail views
                // untouched.
                if (newBean == null) {
                    DialogUtils.showDialogMessage(isInCurrentActivity, AgreementDetailActivity.this, "获取特约详情失败，请返回重试!");
                } else {
                    specialAgreementListBean.setClause(newBean.getClause());
                    switch (specialAgreementListBean.getAgreementType()) {
                        case 0:
                            tvAgreementDetail.setVisibility(View.VISIBLE);
                            etAgreementDetail.setVisibility(View.GONE);
                            tvAgreementDetail.setText(specialAgreementListBean.getClause());
                            break;
                        case 1:
                        case 3:
                            tvAgreementDetail.setVisibility(View.GONE);
                            etAgreementDetail.setVisibility(View.VISIBLE);
                            // Prefill prefers the earlier filled text when it is non-empty;
                            // otherwise it uses the server clause.
                            if (oldFillBean != null && !TextUtils.isEmpty(oldFillBean.getUpdateClause())) {
                                etAgreementDetail.setText(oldFillBean.getUpdateClause());
                            } else {
                                etAgreementDetail.setText(specialAgreementListBean.getClause());
                            }
                            SociaxUIUtils.showSoftKeyborad(AgreementDetailActivity.this, etAgreementDetail);
                            EditUtils.requestFocus(etAgreementDetail);
                            break;
                        case 2:
                            tvAgreementDetail.setVisibility(View.VISIBLE);
                            etAgreementDetail.setVisibility(View.GONE);
                            int keyClickLength = KEY_CLICK.length();
                            // Each numbered placeholder such as "%1%" or "% 2 %" (and also "%%")
                            // becomes a KEY_CLICK blank; getClause must be non-null here.
                            String allStr = specialAgreementListBean.getClause().replaceAll("%\\s*[0-9]*\\s*%","__________");
                            int fillIndex = 0;
                            String[] fillValues;
                            // Values for the blanks come from the earlier updateClause split on
                            // "|", else the bean's valueList, else none. String.split drops
                            // trailing empty strings, so "100||" gives one value, and the bound
                            // check below treats the later blanks as unfilled.
                            if (oldFillBean != null && oldFillBean.getUpdateClause() != null) {
                                fillValues = oldFillBean.getUpdateClause().split("\\|");
                            } else if (specialAgreementListBean.getValueList() != null && specialAgreementListBean.getValueList().size() > 0) {
                                //以前没填写过
                                fillValues = new String[specialAgreementListBean.getValueList().size()];
                                for (int i = 0; i < specialAgreementListBean.getValueList().size(); i++) {
                                    fillValues[i] = specialAgreementListBean.getValueList().get(i);
                                }
                            } else {
                                fillValues = new String[]{};
                            }
                            // Cuts allStr just after each blank. Trace: "Pay __________ yuan by
                            // __________." with values ["100","May"] yields "Pay __100__", " yuan
                            // by __May__", then "." as trailing text.
                            while (allStr.contains(KEY_CLICK)) {
                                int index = allStr.indexOf(KEY_CLICK);
                                String str = allStr.substring(0, index + keyClickLength);
                                // A blank takes its value only if one exists at this index and is
                                // non-empty; otherwise KEY_CLICK stays, and the blank renders as
                                // unfilled.
                                if (fillValues.length > 0 && fillIndex < fillValues.length && !TextUtils.isEmpty(fillValues[fillIndex]))
                                    fillStrList.add(str.replace(KEY_CLICK, "__" + fillValues[fillIndex] + "__"));
                                else
                                    fillStrList.add(str);
                                allStr = allStr.substring(index + keyClickLength);
                                fillIndex++;
                            }
                            // Text after the last blank becomes a segment of its own, one with no
                            // blank in it.
                            if (allStr.length() > 0) {
                                fillStrList.add(allStr);
                            }
                            doFill(tvAgreementDetail, fillStrList);
                            break;
                    }
                }
            }
        }, map);
    }

    /**
     * Rebuilds the whole TextView from the segments, so it must run again after any segment
     * changes. A segment containing KEY_CLICK gets its span on that blank, one with at least two
     * "__" gets its span from the first "__" to its end, and anything else is appended as plain
     * text.
     */
    private void doFill(TextView textView, List<String> mList) {
        textView.setText("");
        for (int i = 0; i < mList.size(); i++) {
            String strAll = mList.get(i);
            int index = strAll.indexOf(KEY_CLICK);
            if (index >= 0) {
                setSpan(textView, strAll, KEY_CLICK, i, mList);
            } else {
                int indexStartHead = strAll.indexOf("__");
                int indexStartLast = strAll.lastIndexOf("__");
                // No "__" or a single occurrence means there is no filled blank, as in the
                // trailing text.
                if (indexStartHead < 0 || indexStartLast == indexStartHead) {
                    textView.append(strAll);
                    continue;
                }
                String clickStr = strAll.substring(indexStartHead);
                setSpan(textView, strAll, clickStr, i, mList);
            }
        }
        // LinkMovementMethod passes taps on to the ClickableSpans; without it the blanks would not
        // respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Appends one segment with its blank styled and clickable; position is the segment index in
     * fillStrList, not the activity field of the same name.
     */
    private void setSpan(final TextView textView, final String strAll, final String clickStr, final int position, final List<String> fillStrList) {
        int index = strAll.indexOf(clickStr);
        int length = clickStr.length();
        SpannableString spannableCondition = new SpannableString(strAll);
        spannableCondition.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                InputDialog dialog = new InputDialog(AgreementDetailActivity.this);
                dialog.setTitle("请输入");
                dialog.setEtInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                dialog.setSingleLine(false);
                dialog.setContent(null);
                // For a filled blank the dialog starts with its current value: "__100__" minus two
                // characters at each end is "100".
                if (!TextUtils.equals(KEY_CLICK, clickStr)) {
                    dialog.initEditText("请输入", clickStr.substring(2, clickStr.length() - 2));
                }
                dialog.setOnOkClickListener(new InputDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick(String value) {
                        // Wraps the new value as "__value__", stores the rewritten segment at its
                        // index and re-renders everything. An empty value gives "____", which
                        // doFill still treats as filled and confirm turns into an empty value.
                        String newStr = strAll.replace(clickStr, "__" + value + "__");
                        fillStrList.set(position, newStr);
                        doFill(textView, fillStrList);
                    }
                });
                dialog.show();
            }
        }, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // URLSpan subclass over the same range, drawn without an underline.
        spannableCondition.setSpan(new URLSpan(strAll) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colours the blank range with warning_red.
        spannableCondition.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.warning_red)),
                index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableCondition);
    }
}
