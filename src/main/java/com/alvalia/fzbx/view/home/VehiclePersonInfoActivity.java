/*
 * Shows the owner, insured and applicant details of a vehicle insurance order on one read-only
 * screen. initIntentData pulls a serialized OrderResultDetail from the intent under the key
 * PERSON_INFO, and initData reads it to fill three parallel blocks of @Bind view fields. For each
 * person the group type chooses between an individual ID row and a group ID row plus contact row,
 * while name, expiry date, phone and address are filled the same way for all three. When the order
 * or its vehicle is absent, a failure dialog is shown instead and the views keep their layout
 * defaults.
 */
package com.alvalia.fzbx.view.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.common.bean.OrderResultDetail;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.VehiclePersonInfoBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.EditUtils;
import com.alvalia.fzbx.R;

/**
 * 车险订单-详情-投保信息界面
 */
public class VehiclePersonInfoActivity extends BaseActivity {

    //车主信息
    @Bind(R.id.tv_owner_name)
    TextView tvOwnerName;   //车主姓名
    /**
     * Each role has an individual and a group variant of the ID row; initData toggles the ll_
     * container and writes the number only into the tv_ view inside the visible one.
     */
    @Bind(R.id.tv_owner_id_personnel)
    TextView tvOwnerIdPersonnel; //车主类型个人-证件号码
    @Bind(R.id.ll_owner_id_personnel)
    LinearLayout llOwnerIdPersonnel; //车主类型个人-证件号码布局
    @Bind(R.id.tv_owner_id_group)
    TextView tvOwnerIdGroup; //车主类型团体-证件号码
    @Bind(R.id.ll_owner_id_group)
    LinearLayout llOwnerIdGroup; //车主类型团体-证件号码布局
    @Bind(R.id.tv_owner_tel)
    TextView tvOwnerTel; //车主-电话号码
    @Bind(R.id.tv_owner_address)
    TextView tvOwnerAddress; //车主-地址
    @Bind(R.id.tv_owner_connector)
    TextView tvOwnerConnector; //车主类型团体-联系人姓名
    @Bind(R.id.ll_owner_connector)
    LinearLayout llOwnerConnector;  //车主类型团体-联系人姓名布局
    /**
     * The end-time row is not switched by group type; its container is passed to
     * EditUtils.setTextWithControlView together with this text view.
     */
    @Bind(R.id.tv_owner_id_end_time)
    TextView tvIdEndTimeOwner;  //车主身份证到期时间
    @Bind(R.id.ll_owner_id_end_time)
    LinearLayout llIdEndTimeOwner;  //车主身份证到期时间布局

    //保险人信息
    @Bind(R.id.tv_insured_name)
    TextView tvInsuredName; //保险人-姓名
    @Bind(R.id.tv_insured_id_personnel)
    TextView tvInsuredIdPersonnel;  //保险人类型个人-证件号码
    @Bind(R.id.ll_insured_id_personnel)
    LinearLayout llInsuredIdPersonnel; //保险人类型个人-证件号码布局
    @Bind(R.id.tv_insured_id_group)
    TextView tvInsuredIdGroup;  //保险人类型团体-证件号码
    @Bind(R.id.ll_insured_id_group)
    LinearLayout llInsuredIdGroup; //保险人类型团体-证件号码布局
    @Bind(R.id.tv_insured_tel)
    TextView tvInsuredTel;  //保险人-电话号码
    @Bind(R.id.tv_insured_address)
    TextView tvInsuredAddress; //保险人-地址
    @Bind(R.id.tv_insured_connector)
    TextView tvInsuredConnector;    //保险人类型团体-联系人姓名
    @Bind(R.id.ll_insured_connector)
    LinearLayout llInsuredConnector;  //保险人类型团体-联系人姓名布局
    @Bind(R.id.tv_insured_id_end_time)
    TextView tvIdEndTimeInsured;    //保险人-身份证到期时间
    @Bind(R.id.ll_insured_id_end_time)
    LinearLayout llIdEndTimeInsured;  //保险人-身份证到期时间布局

    //投保人信息
    @Bind(R.id.tv_applicant_name)
    TextView tvApplicantName; //投保人-姓名
    @Bind(R.id.tv_applicant_id_personnel)
    TextView tvApplicantIdPersonnel;  //投保人类型个人-证件号码
    @Bind(R.id.ll_applicant_id_personnel)
    LinearLayout llApplicantIdPersonnel; //投保人类型个人-证件号码布局
    @Bind(R.id.tv_applicant_id_group)
    TextView tvApplicantIdGroup;  //投保人类型团体-证件号码
    @Bind(R.id.ll_applicant_id_group)
    LinearLayout llApplicantIdGroup; //投保人类型团体-证件号码布局
    @Bind(R.id.tv_applicant_tel)
    TextView tvApplicantTel;  //投保人-电话号码
    @Bind(R.id.tv_applicant_address)
    TextView tvApplicantAddress; //投保人-地址
    @Bind(R.id.tv_applicant_connector)
    TextView tvApplicantConnector;    //投保人类型团体-联系人姓名
    @Bind(R.id.ll_applicant_connector)
    LinearLayout llApplicantConnector;  //投保人类型团体-联系人姓名布局
    @Bind(R.id.tv_applicant_id_end_time)
    TextView tvIdEndTimeApplicant;    //投保人-身份证到期时间
    @Bind(R.id.ll_applicant_id_end_time)
    LinearLayout llIdEndTimeApplicant;    //投保人-身份证到期时间布局

    /**
     * Set in initIntentData and read in initData, so initData depends on the intent having been
     * read first; it stays null when the intent carried no PERSON_INFO extra, which sends initData
     * to the failure dialog.
     */
    private OrderResultDetail orderResultDetail;    //界面信息

    @Override
    protected int getLayoutId() {
        // This layout has to contain every id bound above, because the binder looks each one up as
        // required.
        return R.layout.activity_vehicle_person_info;
    }

    /**
     * All view content is set in initData, so this hook is left empty.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initIntentData() {
        // getSerializableExtra returns null when the key is missing, and the cast throws if the
        // extra holds some other Serializable type; the key must match the one the sending screen
        // used.
        orderResultDetail = (OrderResultDetail) getIntent().getSerializableExtra("PERSON_INFO");
    }

    /**
     * Nothing is restored from savedInstanceState here; the screen content comes only from the
     * intent extra.
     */
    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Both the order and its vehicle must be present; the code below then expects getOwner,
        // getInsured and getApplicant to return beans and calls their getters directly.
        if (orderResultDetail != null && orderResultDetail.getVehicle() != null) {
            //车主信息
            VehiclePersonInfoBean.PersonInfoBean ownerBean = orderResultDetail.getVehicle().getOwner();    //车主个人信息
            EditUtils.setText(tvOwnerName, ownerBean.getPersonName());
            // The literal comes first so a null group type falls into the else branch: only
            // exactly "personnel" shows the individual ID row, while null, an empty string or any
            // other value shows the group ID row and the contact row.
            if ("personnel".equals(ownerBean.getPersonGroupType())) {
                llOwnerIdPersonnel.setVisibility(View.VISIBLE);
                llOwnerIdGroup.setVisibility(View.GONE);
                llOwnerConnector.setVisibility(View.GONE);
                // Only the visible row's text view is filled; the hidden group text views keep
                // whatever the layout gave them.
                EditUtils.setText(tvOwnerIdPersonnel, ownerBean.getIdNo());
            } else {
                llOwnerIdPersonnel.setVisibility(View.GONE);
                llOwnerIdGroup.setVisibility(View.VISIBLE);
                llOwnerConnector.setVisibility(View.VISIBLE);
                EditUtils.setText(tvOwnerIdGroup, ownerBean.getIdNo());
                // The contact name is written only for groups, since its row is visible only in
                // this branch.
                EditUtils.setText(tvOwnerConnector, ownerBean.getLinkName());
            }
            // Runs after the type switch for both kinds of owner; it is the only setter here that
            // is also given a row container, so this row's visibility is not set by the branches
            // above.
            EditUtils.setTextWithControlView(llIdEndTimeOwner, tvIdEndTimeOwner, ownerBean.getExpiredDate());
            // Phone and address have no container toggle and are filled whatever the group type.
            EditUtils.setText(tvOwnerTel, ownerBean.getTelephone());
            EditUtils.setText(tvOwnerAddress, ownerBean.getAddress());

            //保险人信息
            VehiclePersonInfoBean.PersonInfoBean insuredBean = orderResultDetail.getVehicle().getInsured();  //保险人信息
            // Same sequence as the owner block, applied to the insured bean; a change to one block
            // usually has to be mirrored in the other two.
            EditUtils.setText(tvInsuredName, insuredBean.getPersonName());
            // As for the owner, a null or unrecognised group type takes the group branch here.
            if ("personnel".equals(insuredBean.getPersonGroupType())) {
                llInsuredIdPersonnel.setVisibility(View.VISIBLE);
                llInsuredIdGroup.setVisibility(View.GONE);
                llInsuredConnector.setVisibility(View.GONE);
                EditUtils.setText(tvInsuredIdPersonnel, insuredBean.getIdNo());
            } else {
                llInsuredIdPersonnel.setVisibility(View.GONE);
                llInsuredIdGroup.setVisibility(View.VISIBLE);
                llInsuredConnector.setVisibility(View.VISIBLE);
                EditUtils.setText(tvInsuredIdGroup, insuredBean.getIdNo());
                EditUtils.setText(tvInsuredConnector, insuredBean.getLinkName());
            }
            EditUtils.setTextWithControlView(llIdEndTimeInsured, tvIdEndTimeInsured, insuredBean.getExpiredDate());
            EditUtils.setText(tvInsuredTel, insuredBean.getTelephone());
            EditUtils.setText(tvInsuredAddress, insuredBean.getAddress());

            //投保人信息
            VehiclePersonInfoBean.PersonInfoBean ApplicantBean = orderResultDetail.getVehicle().getApplicant();  //投保人信息
            // Third copy of the same sequence, for the applicant bean.
            EditUtils.setText(tvApplicantName, ApplicantBean.getPersonName());
            if ("personnel".equals(ApplicantBean.getPersonGroupType())) {
                llApplicantIdPersonnel.setVisibility(View.VISIBLE);
                llApplicantIdGroup.setVisibility(View.GONE);
                llApplicantConnector.setVisibility(View.GONE);
                EditUtils.setText(tvApplicantIdPersonnel, ApplicantBean.getIdNo());
            } else {
                llApplicantIdPersonnel.setVisibility(View.GONE);
                llApplicantIdGroup.setVisibility(View.VISIBLE);
                llApplicantConnector.setVisibility(View.VISIBLE);
                EditUtils.setText(tvApplicantIdGroup, ApplicantBean.getIdNo());
                EditUtils.setText(tvApplicantConnector, ApplicantBean.getLinkName());
            }
            EditUtils.setTextWithControlView(llIdEndTimeApplicant, tvIdEndTimeApplicant, ApplicantBean.getExpiredDate());
            EditUtils.setText(tvApplicantTel, ApplicantBean.getTelephone());
            EditUtils.setText(tvApplicantAddress, ApplicantBean.getAddress());
        } else {
            // Reached when the extra was missing or the order had no vehicle; no view is filled,
            // and the message says that fetching the information failed.
            DialogUtils.showDialogMessage(isInCurrentActivity, this, "获取信息失败");
        }
    }
}
