/*
 * Second step of identity verification: it collects name, sex, nationality, ID number, address,
 * issuing office, ID validity dates, education and political outlook, then forwards them to step
 * 3. Card data passed in the intent prefills the fields first, and then a batch request loads the
 * three attribute lists and applies the server's default choices. Nationality, education and
 * political outlook are picked from lists cached in fields; a list that is still null or empty is
 * fetched on tap and its dialog opened when the reply arrives. Picks are kept as attribute beans
 * whose codes, not display names, go into the upload bean in commit.
 */
package com.example.common.lcb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.AttrQueryListCommitBean;
import com.example.common.bean.AttrQueryListResultBean;
import com.example.common.bean.IDCardDetailBean;
import com.example.common.bean.IdentifyUploadBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.IDUtils;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LcbRealIdentifyStep2Activity extends BaseActivity implements View.OnClickListener {

    private EditText etName, etIdNo,etAddress,etDepartmentName;
    private TextView tvSex, tvIdStartTime, tvIdEndTime,tvNation,tvDegree,tvPoliticalOutlook;
    /**
     * Shared by the nationality, education and political outlook pickers; each show method resets
     * both the data and the click listener before showing, so the dialog always reflects the list
     * last opened. The sex picker builds its own dialog instead.
     */
    private ListDialog listDialog;
    /**
     * Filled either by getDefaultData's batch reply or by a per-collection fetch on first tap;
     * onClick treats null and empty alike and fetches again.
     */
    private List<AttributeBean> nationList,politicalOutLookList,degreeList;
    /**
     * Set from a list item's default flag or from a dialog click; commit reads getAttributeCode()
     * from each, and stops with a prompt only when selectNation is null.
     */
    private AttributeBean selectNation,selectPoliticalOutlook,selectDegree;
    private IDCardDetailBean idCardDetailBean;
    /**
     * Today's date, used as the starting text of both validity fields and as the picker's seed
     * when a field has been emptied.
     */
    private String currentTimeStr;
    /**
     * Received from the previous step, filled in commit and passed on to step 3 as the same extra
     * key.
     */
    private IdentifyUploadBean uploadBean;
    /**
     * Holds the "male"/"female" code. It is set when the user picks from the sex dialog, or from
     * sex text prefilled from the ID card.
     */
    private String selectSex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_identify_step2_lcb;
    }

    @Override
    protected void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvNation = (TextView) findViewById(R.id.tv_nation);
        tvNation.setOnClickListener(this);
        etIdNo = (EditText) findViewById(R.id.et_id_no);
        etAddress = ((EditText) findViewById(R.id.et_address));
        etDepartmentName = ((EditText) findViewById(R.id.et_department_name));
        tvIdStartTime = (TextView) findViewById(R.id.tv_id_start_time);
        tvIdEndTime = (TextView) findViewById(R.id.tv_id_end_time);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        tvSex.setOnClickListener(this);
        tvIdStartTime.setOnClickListener(this);
        tvIdEndTime.setOnClickListener(this);
        tvDegree = ((TextView) findViewById(R.id.tv_degree));
        tvPoliticalOutlook = ((TextView) findViewById(R.id.tv_political_outlook));

        EditUtils.setViewsClick(this,tvSex,tvIdStartTime,tvIdEndTime,tvNation,tvDegree,tvPoliticalOutlook);

        listDialog = new ListDialog(this);
    }

    @Override
    protected void initIntentData() {
        // The card extra may be absent, which initData checks for; in that case the form starts
        // empty apart from the dates.
        idCardDetailBean = (IDCardDetailBean) getIntent().getSerializableExtra("idCard");
        uploadBean = (IdentifyUploadBean) getIntent().getSerializableExtra("uploadBean");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        currentTimeStr = TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis());
        // Both validity dates start at today; when a card bean is present, its own dates are
        // written over them below.
        EditUtils.setText(tvIdStartTime, currentTimeStr);
        EditUtils.setText(tvIdEndTime, currentTimeStr);
        if (idCardDetailBean != null) {// 显示身份证数据
            EditUtils.setText(etName, idCardDetailBean.getCardName());
            EditUtils.setText(tvSex, idCardDetailBean.getCardSex());
            // The sex code is derived from the text now shown rather than from the bean, so "男"
            // gives "male" and "女" gives "female"; any other text leaves selectSex unchanged.
            String cardSex = tvSex.getText().toString().trim();
            if ("男".equals(cardSex)) {
                selectSex = "male";
            } else if ("女".equals(cardSex)) {
                selectSex = "female";
            }
            EditUtils.setText(tvNation, idCardDetailBean.getCardNation());
            EditUtils.setText(etIdNo, idCardDetailBean.getCardNo());
            EditUtils.setText(etAddress,idCardDetailBean.getCardAddr());
            EditUtils.setText(etDepartmentName,idCardDetailBean.getCardOrg());
            EditUtils.setText(tvIdStartTime, idCardDetailBean.getCardExStartDate());
            EditUtils.setText(tvIdEndTime, idCardDetailBean.getCardExEndDate());
        }
        // Runs after the prefill so the nationality text taken from the card is already in
        // tvNation when the NATIONALITY parameter is built.
        getDefaultData();
    }

    /**
     * Sends one request carrying three collection parameters and expects a JSON array of result
     * beans, each tagged with its attributeCollection, which the switch routes to the matching
     * list. Nationality and political outlook take the first item flagged as default; education
     * gets no default, so it must be picked. The error callback does nothing, so on failure the
     * lists stay null and a later tap falls back to the single-collection fetch.
     */
    private void getDefaultData() {
        AttrQueryListCommitBean attrQueryListCommitBean = new AttrQueryListCommitBean();
        attrQueryListCommitBean.addParam(new AttrQueryListCommitBean.ParamBean("EDUCATIONALITY"));
        attrQueryListCommitBean.addParam(new AttrQueryListCommitBean.ParamBean("POLITICAL_OUTLOOK"));
        // Carries the current nationality text (from the card, or empty) as the second value of
        // the NATIONALITY parameter.
        attrQueryListCommitBean.addParam(new AttrQueryListCommitBean.ParamBean("NATIONALITY", tvNation.getText().toString().trim()));
        VolleyUtils.requestString(progressDialog, "/insuer/attrQueryList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                List<AttrQueryListResultBean> resultBeans = gson.fromJson(response, new TypeToken<List<AttrQueryListResultBean>>() {
                }.getType());
                for (AttrQueryListResultBean resultBean : resultBeans) {
                    switch (resultBean.getAttributeCollection()){
                        case "NATIONALITY":
                            nationList = resultBean.getList();
                            // Only the first default item is applied because of the break; if none
                            // is flagged, tvNation keeps the card's text and selectNation stays
                            // null, so commit asks for a nationality.
                            for (AttributeBean attributeBean : nationList) {
                                if(attributeBean.isDefault()){
                                    selectNation = attributeBean;
                                    // 设置民族默认值
                                    tvNation.setText(selectNation.getAttributeName());
                                    break;
                                }
                            }
                            break;
                        case "EDUCATIONALITY":
                            degreeList = resultBean.getList();
                            break;
                        case "POLITICAL_OUTLOOK":
                            politicalOutLookList = resultBean.getList();
                            for (AttributeBean attributeBean : politicalOutLookList) {
                                if(attributeBean.isDefault()){
                                    selectPoliticalOutlook = attributeBean;
                                    tvPoliticalOutlook.setText(selectPoliticalOutlook.getAttributeName());
                                    break;
                                }
                            }
                            break;
                    }
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
            }
        }, attrQueryListCommitBean);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) {
            commit();
        } else if (id == R.id.tv_sex) {
            // List order fixes the mapping in the callback below: position 0 is "male" and
            // position 1 is "female".
            final List<String> sexList = new ArrayList<>();
            sexList.add("男");sexList.add("女");
            ListDialog dialog = new ListDialog(LcbRealIdentifyStep2Activity.this);
            dialog.setData(sexList);
            dialog.setOnListDialogItemClickListener(tvSex, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    if(position == 0){
                        selectSex = "male";
                    }else if (position == 1){
                        selectSex = "female";
                    }
                }
            });
            dialog.show();
        } else if (id == R.id.tv_id_start_time) {
            // The picker opens at the field's current date, or at today if the field is blank; YMD
            // mode with the "yyyy-MM-dd" callback format writes back a date with no time part,
            // within the given start and end bounds.
            String timeStrIdStart = tvIdStartTime.getText().toString().trim();
            if (TextUtils.isEmpty(timeStrIdStart)) {
                timeStrIdStart = currentTimeStr;
            }
            TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    tvIdStartTime.setText(time);
                }
            }, "1979-01-01 00:00", "2299-12-31 00:00:00", timeStrIdStart);
            timeSelector.setMode(TimeSelector.MODE.YMD);
            timeSelector.setCallbackFormat("yyyy-MM-dd");
            timeSelector.setIsLoop(false);
            timeSelector.show();
        } else if (id == R.id.tv_id_end_time) {
            // Same setup as the start-date picker, except that the result goes to the end-date
            // field.
            String timeStrIdEnd = tvIdEndTime.getText().toString().trim();
            if (TextUtils.isEmpty(timeStrIdEnd)) {
                timeStrIdEnd = currentTimeStr;
            }
            TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    tvIdEndTime.setText(time);
                }
            }, "1979-01-01 00:00", "2299-12-31 00:00:00", timeStrIdEnd);
            timeSelector.setMode(TimeSelector.MODE.YMD);
            timeSelector.setCallbackFormat("yyyy-MM-dd");
            timeSelector.setIsLoop(false);
            timeSelector.show();
        } else if (id == R.id.tv_nation) {
            // The first tap with no cached list triggers a fetch whose success handler opens the
            // dialog, so the user sees the list once the reply arrives.
            if(nationList == null|| nationList.size() == 0){
                getNationList();
            } else{
                showNationDialog();
            }
        } else if (id == R.id.tv_degree) {
            if(degreeList == null|| degreeList.size() == 0){
                getDegrees();
            } else{
                showDegreeDialog();
            }
        } else if (id == R.id.tv_political_outlook) {
            if(politicalOutLookList == null|| politicalOutLookList.size() == 0){
                getPoliticalOutlookList();
            } else{
                showPoliticalOutlookDialog();
            }
        }
    }

    /**
     * Queries a single collection, adding the current nationality text as attributeName when it is
     * not blank, then replaces nationList with the reply and opens the dialog; an empty or null
     * reply shows a toast instead. No error listener is passed here.
     */
    private void getNationList() {
        Map<String,String> map = new HashMap<>();
        map.put("attributeCollection","NATIONALITY");
        if(!TextUtils.isEmpty(tvNation.getText().toString().trim())){
            map.put("attributeName",tvNation.getText().toString());
        }
        VolleyUtils.requestString(progressDialog, "/insuer/attrList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                nationList = gson.fromJson(response, new TypeToken<List<AttributeBean>>(){}.getType());
                if(nationList == null||nationList.size() == 0){
                    ToastUtil.showTextToastCenterShort("查询民族列表失败");
                }else{
                    showNationDialog();
                }
            }
        },map);
    }

    private void showNationDialog() {
        listDialog.setData(nationList);
        // The listener maps the clicked position back into nationList, which is why the data and
        // the listener are both set from the same list on every show.
        listDialog.setOnListDialogItemClickListener(tvNation, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                selectNation = nationList.get(position);
            }
        });
        listDialog.show();
    }

    /**
     * Works like getNationList for POLITICAL_OUTLOOK, with no name filter.
     */
    private void getPoliticalOutlookList() {
        Map<String,String> map = new HashMap<>();
        map.put("attributeCollection","POLITICAL_OUTLOOK");
        VolleyUtils.requestString(progressDialog, "/insuer/attrList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                politicalOutLookList = gson.fromJson(response, new TypeToken<List<AttributeBean>>(){}.getType());
                if(politicalOutLookList == null||politicalOutLookList.size() == 0){
                    ToastUtil.showTextToastCenterShort("查询文化程度失败");
                }else{
                    showPoliticalOutlookDialog();
                }
            }
        },map);
    }

    private void showPoliticalOutlookDialog() {
        listDialog.setData(politicalOutLookList);
        listDialog.setOnListDialogItemClickListener(tvPoliticalOutlook, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                selectPoliticalOutlook = politicalOutLookList.get(position);
            }
        });
        listDialog.show();
    }

    /**
     * Works like getNationList for EDUCATIONALITY, with no name filter.
     */
    private void getDegrees() {
        Map<String,String> map = new HashMap<>();
        map.put("attributeCollection","EDUCATIONALITY");
        VolleyUtils.requestString(progressDialog, "/insuer/attrList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                degreeList = gson.fromJson(response, new TypeToken<List<AttributeBean>>(){}.getType());
                if(degreeList == null||degreeList.size() == 0){
                    ToastUtil.showTextToastCenterShort("查询文化程度失败");
                }else{
                    showDegreeDialog();
                }
            }
        },map);
    }

    private void showDegreeDialog() {
        listDialog.setData(degreeList);
        listDialog.setOnListDialogItemClickListener(tvDegree, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                selectDegree = degreeList.get(position);
            }
        });
        listDialog.show();
    }

    /**
     * Checks run in this order and each failure returns early: any blank field in the listed
     * views, then an age under 18 computed from the ID number (for example 17 shows the toast and
     * stops), then a missing nationality. Only after all three pass is the upload bean filled and
     * step 3 started.
     */
    private void commit() {
        // 判空
        if(EditUtils.isEditNull(etName,tvSex,tvNation,etIdNo,etAddress,etDepartmentName,tvIdStartTime,tvIdEndTime,
                    tvDegree,tvPoliticalOutlook)){
            return;
        }
        int age = IDUtils.Age(etIdNo.getText().toString().trim());
        if (age < 18) {
            ToastUtil.showTextToastCenterShort("您还未满18周岁~");
            return;
        }
        if (selectNation == null) {
            ToastUtil.showTextToastCenterShort("请选择民族");
            return;
        }
        uploadBean.setName(etName.getText().toString().trim());
        uploadBean.setSex(selectSex);
        // Nationality, education and political outlook are sent as attribute codes, while name, ID
        // number, address, issuer and dates are sent as trimmed text.
        uploadBean.setNation(selectNation.getAttributeCode());
        uploadBean.setIdNo(etIdNo.getText().toString().trim());
        uploadBean.setAddress(etAddress.getText().toString().trim());
        uploadBean.setIdCardIssuedBy(etDepartmentName.getText().toString().trim());
        uploadBean.setIdCardPeriodFrom(tvIdStartTime.getText().toString().trim());
        uploadBean.setIdCardPeriodTo(tvIdEndTime.getText().toString().trim());
        uploadBean.setEducation(selectDegree.getAttributeCode());
        uploadBean.setPoliticalOutlook(selectPoliticalOutlook.getAttributeCode());
        // The "FROM" extra received by this screen is passed on unchanged, so later steps get the
        // same value.
        startActivity(new Intent(this, LcbRealIdentifyStep3Activity.class).putExtra("uploadBean", uploadBean)
                .putExtra("FROM",getIntent().getStringExtra("FROM")));
    }
}
