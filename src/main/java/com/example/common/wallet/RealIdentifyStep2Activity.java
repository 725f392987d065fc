/*
 * Collects a user's identity details on a form, prefilled from an ID-card bean passed in the
 * launching intent, and hands them on to the next step of a verification flow. initData fills the
 * fields, then getDefaultData fetches the nation, political outlook and education option lists in
 * one request and preselects any defaults. Tapping a picker field shows one shared ListDialog,
 * fetching that list first if it is still missing or empty. commit validates the form and copies
 * the values into the IdentifyUploadBean carried between screens. It then either starts the next
 * screen or, when the add flow has no step left, saves the data and returns to a home screen.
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
import com.example.common.bean.AttrQueryListCommitBean;
import com.example.common.bean.AttrQueryListResultBean;
import com.example.common.bean.AuthStatusBean;
import com.example.common.bean.IDCardDetailBean;
import com.example.common.bean.IdentifyUploadBean;
import com.example.common.utils.FzbxRouter;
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

/**
 * 录入身份信息界面
 */
public class RealIdentifyStep2Activity extends BaseActivity implements View.OnClickListener {


    private EditText etName;
    private TextView tvSex;
    private TextView tvNation;
    private EditText etIdNo;
    private EditText etAddress;
    private EditText etDepartmentName;
    private TextView tvIdStartTime;
    private TextView tvIdEndTime;
    private Button btnCommit;
    /**
     * Taken from the "idCard" extra; when it is absent the form starts with only today's date in
     * both date fields.
     */
    private IDCardDetailBean idCardDetailBean;
    /**
     * Gathers the data submitted across the flow's screens; it comes from the "uploadBean" extra
     * or is created fresh, so it is never null after initIntentData.
     */
    private IdentifyUploadBean uploadBean;
    private List<AttributeBean> nationList;
    /**
     * One dialog instance is shared by the nation, education and political outlook pickers; each
     * show method resets its data and listener before showing it.
     */
    private ListDialog listDialog;
    /**
     * The chosen nation item; commit submits its attribute code, while tvNation only shows its
     * name.
     */
    private AttributeBean selectNation;
    /**
     * Set only when the launcher passed "auth_add"; it decides the button label and which screen
     * comes after commit.
     */
    private AuthStatusBean authStatusBeanAdd;
    /**
     * Today's date as formatted by TimeHelper; it is the initial value of both date fields and the
     * fallback start value for the date pickers.
     */
    private String currentTimeStr;
    private List<AttributeBean> degreeList;
    private TextView tvDegree;
    private AttributeBean selectDegree;
    private TextView tvPoliticalOutlook;
    private List<AttributeBean> politicalOutLookList;
    private AttributeBean selectPoliticalOutlook;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_identify_step2;
    }

    @Override
    protected void initView() {
        etName = findViewById(R.id.et_name);
        tvSex = findViewById(R.id.tv_sex);
        tvNation = findViewById(R.id.tv_nation);
        etIdNo = findViewById(R.id.et_id_no);
        etAddress = findViewById(R.id.et_address);
        etDepartmentName = findViewById(R.id.et_department_name);
        tvIdStartTime = findViewById(R.id.tv_id_start_time);
        tvIdEndTime = findViewById(R.id.tv_id_end_time);
        btnCommit = findViewById(R.id.btn_commit);
        tvDegree = findViewById(R.id.tv_degree);
        tvPoliticalOutlook = findViewById(R.id.tv_political_outlook);
        // Only the button and the picker TextViews get this click listener; the EditTexts are
        // typed into directly.
        EditUtils.setViewsClick(this, btnCommit, tvSex, tvIdStartTime, tvIdEndTime, tvNation, tvDegree,tvPoliticalOutlook);
        listDialog = new ListDialog(this);
    }

    @Override
    protected void initIntentData() {
        // Each extra may be missing, in which case the cast simply yields null.
        idCardDetailBean = (IDCardDetailBean) getIntent().getSerializableExtra("idCard");
        uploadBean = (IdentifyUploadBean) getIntent().getSerializableExtra("uploadBean");
        if (uploadBean == null) {
            uploadBean = new IdentifyUploadBean();
        }
        authStatusBeanAdd = (AuthStatusBean) getIntent().getSerializableExtra("auth_add");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        if (authStatusBeanAdd != null) {
            List<String> list = authStatusBeanAdd.getAuthStepList();
            int size = list.size();
            // The button is relabelled only when the step list is non-empty and its last entry is
            // "3", the same code commit later passes to getNextStep.
            if (size > 0 && "3".equals(list.get(size - 1))) {
                btnCommit.setText("提交");
            }
        }
        // Both dates are set to today first so they are filled even without a card; the card's
        // dates then overwrite them when a card is present.
        currentTimeStr = TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis());
        EditUtils.setText(tvIdStartTime, currentTimeStr);
        EditUtils.setText(tvIdEndTime, currentTimeStr);
        if (idCardDetailBean != null) {
            EditUtils.setText(etName, idCardDetailBean.getCardName());
            EditUtils.setText(tvSex, idCardDetailBean.getCardSex());
            EditUtils.setText(tvNation, idCardDetailBean.getCardNation());
            EditUtils.setText(etIdNo, idCardDetailBean.getCardNo());
            EditUtils.setText(etAddress, idCardDetailBean.getCardAddr());
            EditUtils.setText(etDepartmentName, idCardDetailBean.getCardOrg());
            EditUtils.setText(tvIdStartTime, idCardDetailBean.getCardExStartDate());
            EditUtils.setText(tvIdEndTime, idCardDetailBean.getCardExEndDate());
        }
        // This runs after the card fields are set because the request sends tvNation's current
        // text as the NATIONALITY parameter.
        getDefaultData();
    }


    /**
     * 获取默认数据（学历 政治面貌、民族）
     */
    private void getDefaultData() {
        // A single request asks for all three attribute collections; the response is a list of
        // results, each tagged with the collection it belongs to.
        AttrQueryListCommitBean attrQueryListCommitBean = new AttrQueryListCommitBean();
        attrQueryListCommitBean.addParam(new AttrQueryListCommitBean.ParamBean("EDUCATIONALITY"));
        attrQueryListCommitBean.addParam(new AttrQueryListCommitBean.ParamBean("POLITICAL_OUTLOOK"));
        attrQueryListCommitBean.addParam(new AttrQueryListCommitBean.ParamBean("NATIONALITY", tvNation.getText().toString().trim()));
        VolleyUtils.requestString(progressDialog, "/insuer/attrQueryList", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                List<AttrQueryListResultBean> resultBeans = gson.fromJson(response, new TypeToken<List<AttrQueryListResultBean>>() {
                }.getType());
                for (AttrQueryListResultBean resultBean : resultBeans) {
                    switch (resultBean.getAttributeCollection()) {
                        case "NATIONALITY":
                            nationList = resultBean.getList();
                            for (AttributeBean attributeBean : nationList) {
                                // The first item flagged as default wins and replaces the nation
                                // text from the card; if none is flagged, selectNation stays null
                                // and commit will ask the user to choose.
                                if (attributeBean.isDefault()) {
                                    selectNation = attributeBean;
                                    tvNation.setText(selectNation.getAttributeName());
                                    break;
                                }
                            }
                            break;
                        case "POLITICAL_OUTLOOK":
                            politicalOutLookList = resultBean.getList();
                            for (AttributeBean attributeBean : politicalOutLookList) {
                                if (attributeBean.isDefault()) {
                                    selectPoliticalOutlook = attributeBean;
                                    tvPoliticalOutlook.setText(selectPoliticalOutlook.getAttributeName());
                                    break;
                                }
                            }
                            break;
                        case "EDUCATIONALITY":
                            // Education gets no preselection, so selectDegree is set only when the
                            // user picks from the education dialog.
                            degreeList = resultBean.getList();
                            break;
                    }
                }

            }
        }, attrQueryListCommitBean);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_commit) {  //提交
            commit();
        } else if (i == R.id.tv_sex) {   //性别处理
            List<String> sexList = new ArrayList<>();
            sexList.add("男");
            sexList.add("女");
            // Sex uses its own throwaway dialog with a fixed two-item list and no callback; no
            // selection field is kept, so commit reads the sex straight from tvSex's text.
            ListDialog dialog = new ListDialog(this);
            dialog.setData(sexList);
            dialog.setOnListDialogItemClickListener(tvSex, null);
            dialog.show();
        } else if (i == R.id.tv_id_start_time) {     //证件开始时间
            // An empty field makes the picker open on today's date.
            String timeStrIdStart = tvIdStartTime.getText().toString().trim();
            if (TextUtils.isEmpty(timeStrIdStart)) {
                timeStrIdStart = currentTimeStr;
            }
            // The picker works in year-month-day mode within a fixed range and returns
            // "yyyy-MM-dd" without wrap-around; the handler writes that string straight into the
            // field, and commit sends it as is.
            TimeSelector timeSelectorEnd = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    tvIdStartTime.setText(time);
                }
            }, "1979-01-01 00:00", "2299-12-31 00:00:00", timeStrIdStart);
            timeSelectorEnd.setMode(TimeSelector.MODE.YMD);
            timeSelectorEnd.setCallbackFormat("yyyy-MM-dd");
            timeSelectorEnd.setIsLoop(false);
            timeSelectorEnd.show();
        } else if (i == R.id.tv_id_end_time) {  //证件结束时间
            // Same behaviour as the start-date picker, but it writes into the end-date field;
            // nothing here checks that the end falls after the start.
            String timeStrIdEnd = tvIdEndTime.getText().toString().trim();
            if (TextUtils.isEmpty(timeStrIdEnd)) {
                timeStrIdEnd = currentTimeStr;
            }
            TimeSelector timeSelectorEnd = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    tvIdEndTime.setText(time);
                }
            }, "1979-01-01 00:00", "2299-12-31 00:00:00", timeStrIdEnd);
            timeSelectorEnd.setMode(TimeSelector.MODE.YMD);
            timeSelectorEnd.setCallbackFormat("yyyy-MM-dd");
            timeSelectorEnd.setIsLoop(false);
            timeSelectorEnd.show();
        } else if (i == R.id.tv_nation) {  //民族
            // The list is fetched on demand when the combined request left it missing or empty;
            // otherwise the cached list is shown at once. The education and political outlook
            // branches below follow the same rule.
            if (nationList == null || nationList.size() == 0) {
                getNationList();
            } else {
                showNationDialog();
            }
        } else if (i == R.id.tv_degree) { //文化程度
            if (degreeList == null || degreeList.size() == 0) {
                getDegrees();
            } else {
                showDegreeDialog();
            }
        }else if(i == R.id.tv_political_outlook){
            if (politicalOutLookList == null || politicalOutLookList.size() == 0) {
                getPoliticalOutlookList();
            } else {
                showPoliticalOutlookDialog();
            }
        }
    }


    /**
     * 查询民族列表
     */
    private void getNationList() {
        // The nation query is narrowed by the currently shown nation text when that text is not
        // blank; the other two list queries send only the collection name.
        Map<String, String> map = new HashMap<>();
        map.put("attributeCollection", "NATIONALITY");
        if (!TextUtils.isEmpty(tvNation.getText().toString().trim())) {
            map.put("attributeName", tvNation.getText().toString());
        }
        VolleyUtils.requestString(progressDialog, "/insuer/attrList", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // This replaces the cached list; on a null or empty result a toast is shown and
                // the list stays empty, so the next tap tries the request again.
                nationList = gson.fromJson(response, new TypeToken<List<AttributeBean>>() {
                }.getType());
                if (nationList == null || nationList.size() == 0) {
                    ToastUtil.showTextToastCenterShort("查询民族列表失败");
                } else {
                    showNationDialog();
                }

            }
        }, map);
    }

    /**
     * 民族选择对话框展示
     */
    private void showNationDialog() {
        // The shared dialog is rebound to the nation list and to tvNation; the callback keeps the
        // chosen item so commit can send its code.
        listDialog.setData(nationList);
        listDialog.setOnListDialogItemClickListener(tvNation, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                // The position indexes nationList as it stood when the dialog was shown.
                selectNation = nationList.get(position);
            }
        });
        listDialog.show();
    }


    /**
     * 查询政治面貌列表
     */
    private void getPoliticalOutlookList() {
        Map<String, String> map = new HashMap<>();
        map.put("attributeCollection", "POLITICAL_OUTLOOK");
        VolleyUtils.requestString(progressDialog, "/insuer/attrList", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // As with the nation list, an empty result leaves the cache empty so a later tap
                // sends the request again.
                politicalOutLookList = gson.fromJson(response, new TypeToken<List<AttributeBean>>() {
                }.getType());
                if (politicalOutLookList == null || politicalOutLookList.size() == 0) {
                    ToastUtil.showTextToastCenterShort("获取政治面貌失败");
                } else {
                    showPoliticalOutlookDialog();
                }

            }
        }, map);
    }

    /**
     * 政治面貌选择对话框展示
     */
    private void showPoliticalOutlookDialog() {
        // The shared dialog is rebound to political outlook; the selection lands in
        // selectPoliticalOutlook, whose code commit sends.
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
     * 获取文化程度
     */
    private void getDegrees() {
        Map<String, String> map = new HashMap<>();
        map.put("attributeCollection", "EDUCATIONALITY");
        VolleyUtils.requestString(progressDialog, "/insuer/attrList", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // Replaces the education list that getDefaultData may have set; an empty result
                // shows a toast instead of the dialog.
                degreeList = gson.fromJson(response, new TypeToken<List<AttributeBean>>() {
                }.getType());
                if (degreeList == null || degreeList.size() == 0) {
                    ToastUtil.showTextToastCenterShort("获取文化程度列表失败");
                } else {
                    showDegreeDialog();
                }

            }
        }, map);
    }


    /**
     * 显示文化程度选择对话框
     */
    private void showDegreeDialog() {
        // The shared dialog is rebound to education; picking an item sets selectDegree, which is
        // otherwise never assigned.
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
     * 开始提交 数据
     */
    private void commit() {
        // Checks run in order: any empty listed field, then an age under 18 computed by IDUtils
        // from the ID number, then a missing nation selection. When a field is empty this branch
        // does nothing, so commit stops with no message of its own.
        if (EditUtils.isEditNull(etName, tvSex, tvNation, etIdNo, etAddress, etDepartmentName, tvIdStartTime, tvIdEndTime, tvDegree,tvPoliticalOutlook)) {

        } else if (IDUtils.Age(etIdNo.getText().toString().trim()) < 18) {
            ToastUtil.showTextToastCenterShort("您还未满18周岁~");
        } else if (selectNation == null) {
            ToastUtil.showTextToastCenterShort("请选择民族");
        } else {
            // Typed text is trimmed before storing; nation, education and political outlook are
            // sent as attribute codes from the selected beans, not as the text shown on screen.
            uploadBean.setName(etName.getText().toString().trim());
            uploadBean.setSex(tvSex.getText().toString().trim());
            uploadBean.setNation(selectNation.getAttributeCode());
            uploadBean.setIdNo(etIdNo.getText().toString().trim());
            uploadBean.setAddress(etAddress.getText().toString().trim());
            uploadBean.setIdCardIssuedBy(etDepartmentName.getText().toString().trim());
            uploadBean.setIdCardPeriodFrom((tvIdStartTime.getText().toString().trim()));
            uploadBean.setIdCardPeriodTo((tvIdEndTime.getText().toString().trim()));
            uploadBean.setEducation(selectDegree.getAttributeCode());
            uploadBean.setPoliticalOutlook(selectPoliticalOutlook.getAttributeCode());
            // By default the photo screen comes next; in the add flow the auth status may choose a
            // different screen instead.
            Intent intent = new Intent(RealIdentifyStep2Activity.this, RealIdentifyPhotoActivity.class);
            if (authStatusBeanAdd != null) {
                // Asks for the step after "3"; an empty answer means no steps remain, so the data
                // is saved right here and no further screen opens.
                String nextStep = authStatusBeanAdd.getNextStep("3");
                if (TextUtils.isEmpty(nextStep)) {
                    saveAddMsg();
                    return;
                }
                // The replacement intent is built by the auth status bean from the current FROM
                // extra and the next step's code.
                intent = authStatusBeanAdd.getNextStepIntent(context, getIntent().getStringExtra("FROM"), nextStep);
            }
            // The same uploadBean and FROM value travel on, so later screens keep adding to one
            // bean and keep the same origin.
            intent
                    .putExtra("uploadBean", uploadBean)
                    .putExtra("FROM", getIntent().getStringExtra("FROM"));
            startActivity(intent);
        }
    }

    /**
     * 从添加级基本信息完善进来的
     */
    private void saveAddMsg() {
        // Posts the filled uploadBean to the user auth update endpoint; all navigation happens
        // only in the success callback.
        VolleyUtils.requestString(btnCommit, progressDialog,
                "/user/updateUserAuth", new VolleyUtils.SuccessListener() {

                    @Override
                    public void onSuccess(String response) {
                        // "Apply" routes through FzbxRouter. Otherwise the home activity is built
                        // from the package name, e.g. "com.alvalia.rb" gives
                        // "com.alvalia.rb.HomeNewActivity", and any other package gives
                        // "<package>.MainActivity".
                        if ("Apply".equals(getIntent().getStringExtra("FROM"))) {
                            FzbxRouter.jump2WithOut(context, true);
                        } else {
                            if ("com.alvalia.rb".equals(getPackageName())) {
                                Intent intent = new Intent();
                                intent.setClassName(getPackageName(), getPackageName() + ".HomeNewActivity");
                                // The home screen is told it was reached from "userInfo".
                                intent.putExtra("FROM", "userInfo");
                                // CLEAR_TOP finishes the activities above an existing home
                                // instance in the task, which includes this form, so Back does not
                                // lead back into the flow.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                // Same launch as the branch above, differing only in the target
                                // class name.
                                intent.setClassName(getPackageName(), getPackageName() + ".MainActivity");
                                intent.putExtra("FROM", "userInfo");
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                    }
                }, uploadBean);
    }
}
