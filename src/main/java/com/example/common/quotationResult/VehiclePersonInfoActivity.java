/*
 * Fills a read-only screen with the vehicle owner, insured and applicant details of an order
 * passed in by intent. initView binds every row container and value view from
 * activity_vehicle_person_info. initIntentData stores the OrderResultDetail extra in a field.
 * initData reads that field and the bound views, so it depends on both of the other steps having
 * run first. For each of the three roles the same sequence repeats: the name, then a
 * personal-or-group branch on the person group type, then the rows common to both; if the detail
 * or its vehicle is missing, a failure dialog is shown instead.
 */
package com.example.common.quotationResult;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderResultDetail;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.VehiclePersonInfoBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.EditUtils;

/**
 * The lifecycle hooks below override the base activity, and isInCurrentActivity, used for the
 * error dialog, is inherited from it rather than declared here.
 */
public class VehiclePersonInfoActivity extends BaseActivity {
    /**
     * Value views, eight per role in the same order for owner, insured and applicant; each is
     * filled from the matching getter of that role's PersonInfoBean.
     */
    private TextView tvOwnerName;
    private TextView tvOwnerIdPersonnel;
    private TextView tvOwnerIdGroup;
    private TextView tvOwnerIdEndTime;
    private TextView tvOwnerBirthday;
    private TextView tvOwnerGender;
    private TextView tvOwnerTel;
    private TextView tvOwnerAddress;
    private TextView tvInsuredName;
    private TextView tvInsuredIdPersonnel;
    private TextView tvInsuredIdGroup;
    private TextView tvInsuredIdEndTime;
    private TextView tvInsuredBirthday;
    private TextView tvInsuredGender;
    private TextView tvInsuredTel;
    private TextView tvInsuredAddress;
    private TextView tvApplicantName;
    private TextView tvApplicantIdPersonnel;
    private TextView tvApplicantIdGroup;
    private TextView tvApplicantIdEndTime;
    private TextView tvApplicantBirthday;
    private TextView tvApplicantGender;
    private TextView tvApplicantTel;
    private TextView tvApplicantAddress;
    /**
     * Row containers paired with the value views above; initData passes each pair to
     * EditUtils.setTextWithControlView, and in the person/group branch also sets some containers'
     * visibility directly.
     */
    private LinearLayout llOwnerName;
    private LinearLayout llOwnerTel;
    private LinearLayout llOwnerAddress;
    private LinearLayout llInsuredName;
    private LinearLayout llInsuredTel;
    private LinearLayout llInsuredAddress;
    private LinearLayout llApplicantName;
    private LinearLayout llApplicantTel;
    private LinearLayout llApplicantAddress;
    private LinearLayout llOwnerIdPersonnel;
    private LinearLayout llOwnerIdGroup;
    private LinearLayout llOwnerIdEndTime;
    private LinearLayout llOwnerBirthday;
    private LinearLayout llOwnerGender;
    private LinearLayout llInsuredIdPersonnel;
    private LinearLayout llInsuredIdGroup;
    private LinearLayout llInsuredIdEndTime;
    private LinearLayout llInsuredBirthday;
    private LinearLayout llInsuredGender;
    private LinearLayout llApplicantIdPersonnel;
    private LinearLayout llApplicantIdGroup;
    private LinearLayout llApplicantIdEndTime;
    private LinearLayout llApplicantBirthday;
    private LinearLayout llApplicantGender;
    /**
     * Assigned only in initIntentData; stays null when the intent lacks the extra, which sends
     * initData straight to the error dialog.
     */
    private OrderResultDetail orderResultDetail;
    /**
     * Matched against getPersonGroupType to choose the personal layout; writing it as
     * PERSON.equals(...) keeps a null group type from throwing, so null simply falls to the group
     * layout.
     */
    public static final String PERSON = "personnel";
    public static final String GROUP = "group";
    /**
     * Rows that belong only to the group layout, tax registration number and contact person, shown
     * in the group branch and hidden in the personal branch for every role.
     */
    private LinearLayout llOwnerTaxRegisterNo;
    private TextView tvOwnerTaxRegisterNo;
    private LinearLayout llOwnerConnector;
    private LinearLayout llInsuredTaxRegisterNo;
    private TextView tvInsuredTaxRegisterNo;
    private LinearLayout llInsuredConnector;
    private TextView tvInsuredConnector;
    private LinearLayout llApplicantTaxRegisterNo;
    private TextView tvApplicantTaxRegisterNo;
    private LinearLayout llApplicantConnector;
    private TextView tvApplicantConnector;
    private TextView tvOwnerConnector;
    /**
     * Id type name labels for the personal layout, one per role.
     */
    private TextView idTypeOwner;
    private TextView idTypeInsured;
    private TextView idTypeApplicant;
    /**
     * Id type name labels for the group layout; each role's getIdTypeName goes to exactly one of
     * these or to its personal label above, depending on the branch taken.
     */
    private TextView tvIdTypeGroupOwner;
    private TextView tvIdTypeGroupInsured;
    private TextView tvIdTypeGroupApplicant;

    @Override
    protected int getLayoutId() {
        // Every id that initView looks up must exist in this layout, because findViewById returns
        // null for a missing id and initData would then throw on first use.
        return R.layout.activity_vehicle_person_info;
    }

    @Override
    protected void initView() {
        // Owner block; the insured and applicant blocks below mirror it id for id, so a new row
        // must be added to all three.
        tvOwnerName = (TextView) findViewById(R.id.tv_owner_name);
        llOwnerIdPersonnel = (LinearLayout) findViewById(R.id.ll_owner_id_personnel);
        idTypeOwner = findViewById(R.id.id_type_owner);
        tvOwnerIdPersonnel = (TextView) findViewById(R.id.tv_owner_id_personnel);
        llOwnerIdEndTime = (LinearLayout) findViewById(R.id.ll_owner_id_end_time);
        tvOwnerIdEndTime = (TextView) findViewById(R.id.tv_owner_id_end_time);
        llOwnerBirthday = (LinearLayout) findViewById(R.id.ll_owner_birthday);
        tvOwnerBirthday = (TextView) findViewById(R.id.tv_owner_birthday);
        llOwnerGender = (LinearLayout) findViewById(R.id.ll_owner_gender);
        tvOwnerGender = (TextView) findViewById(R.id.tv_owner_gender);
        llOwnerIdGroup = (LinearLayout) findViewById(R.id.ll_owner_id_group);
        tvIdTypeGroupOwner = findViewById(R.id.tv_id_type_group_owner);
        tvOwnerIdGroup = (TextView) findViewById(R.id.tv_owner_id_group);
        tvOwnerTel = (TextView) findViewById(R.id.tv_owner_tel);
        tvOwnerAddress = (TextView) findViewById(R.id.tv_owner_address);
        llOwnerTaxRegisterNo = (LinearLayout) findViewById(R.id.ll_owner_tax_register_no);
        tvOwnerTaxRegisterNo = (TextView) findViewById(R.id.tv_owner_tax_register_no);
        llOwnerConnector = (LinearLayout) findViewById(R.id.ll_owner_connector);
        tvOwnerConnector = (TextView) findViewById(R.id.tv_owner_connector);

        tvInsuredName = (TextView) findViewById(R.id.tv_insured_name);
        llInsuredIdPersonnel = (LinearLayout) findViewById(R.id.ll_insured_id_personnel);
        idTypeInsured = findViewById(R.id.id_type_insured);
        tvInsuredIdPersonnel = (TextView) findViewById(R.id.tv_insured_id_personnel);
        llInsuredIdEndTime = (LinearLayout) findViewById(R.id.ll_insured_id_end_time);
        tvInsuredIdEndTime = (TextView) findViewById(R.id.tv_insured_id_end_time);
        llInsuredBirthday = (LinearLayout) findViewById(R.id.ll_insured_birthday);
        tvInsuredBirthday = (TextView) findViewById(R.id.tv_insured_birthday);
        llInsuredGender = (LinearLayout) findViewById(R.id.ll_insured_gender);
        tvInsuredGender = (TextView) findViewById(R.id.tv_insured_gender);
        llInsuredIdGroup = (LinearLayout) findViewById(R.id.ll_insured_id_group);
        tvIdTypeGroupInsured = findViewById(R.id.tv_id_type_group_insured);
        tvInsuredIdGroup = (TextView) findViewById(R.id.tv_insured_id_group);
        tvInsuredTel = (TextView) findViewById(R.id.tv_insured_tel);
        tvInsuredAddress = (TextView) findViewById(R.id.tv_insured_address);
        llInsuredTaxRegisterNo = (LinearLayout) findViewById(R.id.ll_insured_tax_register_no);
        tvInsuredTaxRegisterNo = (TextView) findViewById(R.id.tv_insured_tax_register_no);
        llInsuredConnector = (LinearLayout) findViewById(R.id.ll_insured_connector);
        tvInsuredConnector = (TextView) findViewById(R.id.tv_insured_connector);

        tvApplicantName = (TextView) findViewById(R.id.tv_applicant_name);
        llApplicantIdPersonnel = (LinearLayout) findViewById(R.id.ll_applicant_id_personnel);
        idTypeApplicant = findViewById(R.id.id_type_applicant);
        tvApplicantIdPersonnel = (TextView) findViewById(R.id.tv_applicant_id_personnel);
        llApplicantIdEndTime = (LinearLayout) findViewById(R.id.ll_applicant_id_end_time);
        tvApplicantIdEndTime = (TextView) findViewById(R.id.tv_applicant_id_end_time);
        llApplicantBirthday = (LinearLayout) findViewById(R.id.ll_applicant_birthday);
        tvApplicantBirthday = (TextView) findViewById(R.id.tv_applicant_birthday);
        llApplicantGender = (LinearLayout) findViewById(R.id.ll_applicant_gender);
        tvApplicantGender = (TextView) findViewById(R.id.tv_applicant_gender);
        llApplicantIdGroup = (LinearLayout) findViewById(R.id.ll_applicant_id_group);
        tvIdTypeGroupApplicant = findViewById(R.id.tv_id_type_group_applicant);
        tvApplicantIdGroup = (TextView) findViewById(R.id.tv_applicant_id_group);
        tvApplicantTel = (TextView) findViewById(R.id.tv_applicant_tel);
        tvApplicantAddress = (TextView) findViewById(R.id.tv_applicant_address);
        llApplicantTaxRegisterNo = (LinearLayout) findViewById(R.id.ll_applicant_tax_register_no);
        tvApplicantTaxRegisterNo = (TextView) findViewById(R.id.tv_applicant_tax_register_no);
        llApplicantConnector = (LinearLayout) findViewById(R.id.ll_applicant_connector);
        tvApplicantConnector = (TextView) findViewById(R.id.tv_applicant_connector);

        // Name, telephone and address containers are bound after the three role blocks; their
        // order does not matter because nothing reads them until initData.
        llOwnerName = (LinearLayout) findViewById(R.id.ll_owner_name);
        llOwnerTel = (LinearLayout) findViewById(R.id.ll_owner_tel);
        llOwnerAddress = (LinearLayout) findViewById(R.id.ll_owner_address);
        llInsuredName = (LinearLayout) findViewById(R.id.ll_insured_name);
        llInsuredTel = (LinearLayout) findViewById(R.id.ll_insured_tel);
        llInsuredAddress = (LinearLayout) findViewById(R.id.ll_insured_address);
        llApplicantName = (LinearLayout) findViewById(R.id.ll_applicant_name);
        llApplicantTel = (LinearLayout) findViewById(R.id.ll_applicant_tel);
        llApplicantAddress = (LinearLayout) findViewById(R.id.ll_applicant_address);
    }

    @Override
    protected void initIntentData() {
        // The key must match the one the launching screen uses. getSerializableExtra returns null
        // when the key is absent, and the cast throws ClassCastException if a different
        // Serializable type was stored under it.
        orderResultDetail = (OrderResultDetail) getIntent().getSerializableExtra("quotationDetail");
    }

    /**
     * Nothing is restored from the saved bundle, so the screen's content depends only on the
     * intent extra.
     */
    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // Both the detail and its vehicle must be present; otherwise no row is filled and only the
        // dialog in the else branch appears.
        if (orderResultDetail != null && orderResultDetail.getVehicle() != null) {
            // Owner, insured and applicant are all read from the same vehicle object, so the three
            // blocks describe one vehicle.
            VehiclePersonInfoBean.PersonInfoBean mOwner = orderResultDetail.getVehicle().getOwner();
            // Name is set before the branch because both layouts show it.
            EditUtils.setTextWithControlView(llOwnerName, tvOwnerName, mOwner.getPersonName());
            // Personal layout: the group-only rows (group id, contact, tax number) are hidden and
            // the id number and its type name go to the personal rows. For example, a group type
            // of "personnel" lands here, while "group", any other string or null takes the else
            // branch.
            if (PERSON.equals(mOwner.getPersonGroupType())) {
                llOwnerIdGroup.setVisibility(View.GONE);
                llOwnerConnector.setVisibility(View.GONE);
                llOwnerTaxRegisterNo.setVisibility(View.GONE);
                EditUtils.setTextWithControlView(llOwnerIdPersonnel, tvOwnerIdPersonnel, mOwner.getIdNo());
                EditUtils.setText(idTypeOwner, mOwner.getIdTypeName());
            } else {
                llOwnerIdPersonnel.setVisibility(View.GONE);
                llOwnerConnector.setVisibility(View.VISIBLE);
                llOwnerTaxRegisterNo.setVisibility(View.VISIBLE);
                EditUtils.setTextWithControlView(llOwnerIdGroup, tvOwnerIdGroup, mOwner.getIdNo());
                EditUtils.setText(tvOwnerConnector, mOwner.getLinkName());
                EditUtils.setText(tvOwnerTaxRegisterNo, mOwner.getTaxRegisterNo());
                EditUtils.setText(tvIdTypeGroupOwner, mOwner.getIdTypeName());
            }
            // Rows common to both layouts (expiry date, birthday, gender, telephone, address);
            // placing them after the branch means each is set whatever the group type is.
            EditUtils.setTextWithControlView(llOwnerIdEndTime, tvOwnerIdEndTime, mOwner.getExpiredDate());
            EditUtils.setTextWithControlView(llOwnerBirthday, tvOwnerBirthday, mOwner.getBirthday());
            EditUtils.setTextWithControlView(llOwnerGender, tvOwnerGender, mOwner.getGenderName());
            EditUtils.setTextWithControlView(llOwnerTel, tvOwnerTel, mOwner.getTelephone());
            EditUtils.setTextWithControlView(llOwnerAddress, tvOwnerAddress, mOwner.getAddress());

            // Insured block, same shape as the owner block above.
            VehiclePersonInfoBean.PersonInfoBean mInsured = orderResultDetail.getVehicle().getInsured();
            EditUtils.setTextWithControlView(llInsuredName, tvInsuredName, mInsured.getPersonName());
            // Here each branch sets the visibility of both id rows explicitly, so the result does
            // not rest on the layout's initial visibility.
            if (PERSON.equals(mInsured.getPersonGroupType())) {
                llInsuredIdPersonnel.setVisibility(View.VISIBLE);
                llInsuredIdGroup.setVisibility(View.GONE);
                llInsuredConnector.setVisibility(View.GONE);
                llInsuredTaxRegisterNo.setVisibility(View.GONE);
                EditUtils.setTextWithControlView(llInsuredIdPersonnel, tvInsuredIdPersonnel, mInsured.getIdNo());
                EditUtils.setText(idTypeInsured, mInsured.getIdTypeName());
            } else {
                llInsuredIdPersonnel.setVisibility(View.GONE);
                llInsuredIdGroup.setVisibility(View.VISIBLE);
                llInsuredConnector.setVisibility(View.VISIBLE);
                llInsuredTaxRegisterNo.setVisibility(View.VISIBLE);
                EditUtils.setTextWithControlView(llInsuredIdGroup, tvInsuredIdGroup, mInsured.getIdNo());
                EditUtils.setText(tvInsuredConnector, mInsured.getLinkName());
                EditUtils.setText(tvInsuredTaxRegisterNo, mInsured.getTaxRegisterNo());
                EditUtils.setText(tvIdTypeGroupInsured, mInsured.getIdTypeName());
            }
            // Common rows for the insured, filled after the branch just as for the owner.
            EditUtils.setTextWithControlView(llInsuredIdEndTime, tvInsuredIdEndTime, mInsured.getExpiredDate());
            EditUtils.setTextWithControlView(llInsuredBirthday, tvInsuredBirthday, mInsured.getBirthday());
            EditUtils.setTextWithControlView(llInsuredGender, tvInsuredGender, mInsured.getGenderName());
            EditUtils.setTextWithControlView(llInsuredTel, tvInsuredTel, mInsured.getTelephone());
            EditUtils.setTextWithControlView(llInsuredAddress, tvInsuredAddress, mInsured.getAddress());

            // Applicant block, same shape as the insured block.
            VehiclePersonInfoBean.PersonInfoBean mApplicant = orderResultDetail.getVehicle().getApplicant();
            EditUtils.setTextWithControlView(llApplicantName, tvApplicantName, mApplicant.getPersonName());
            // Personal layout for the applicant; both id rows get an explicit visibility, as for
            // the insured.
            if (PERSON.equals(mApplicant.getPersonGroupType())) {
                llApplicantIdPersonnel.setVisibility(View.VISIBLE);
                llApplicantIdGroup.setVisibility(View.GONE);
                llApplicantConnector.setVisibility(View.GONE);
                llApplicantTaxRegisterNo.setVisibility(View.GONE);
                EditUtils.setTextWithControlView(llApplicantIdPersonnel, tvApplicantIdPersonnel, mApplicant.getIdNo());
                EditUtils.setText(idTypeApplicant, mApplicant.getIdTypeName());
            } else {
                llApplicantIdPersonnel.setVisibility(View.GONE);
                llApplicantIdGroup.setVisibility(View.VISIBLE);
                llApplicantConnector.setVisibility(View.VISIBLE);
                llApplicantTaxRegisterNo.setVisibility(View.VISIBLE);
                EditUtils.setTextWithControlView(llApplicantIdGroup, tvApplicantIdGroup, mApplicant.getIdNo());
                EditUtils.setText(tvApplicantConnector, mApplicant.getLinkName());
                EditUtils.setText(tvApplicantTaxRegisterNo, mApplicant.getTaxRegisterNo());
                EditUtils.setText(tvIdTypeGroupApplicant, mApplicant.getIdTypeName());
            }
            // Common rows for the applicant, set after the branch regardless of the group type.
            EditUtils.setTextWithControlView(llApplicantIdEndTime, tvApplicantIdEndTime, mApplicant.getExpiredDate());
            EditUtils.setTextWithControlView(llApplicantBirthday, tvApplicantBirthday, mApplicant.getBirthday());
            EditUtils.setTextWithControlView(llApplicantGender, tvApplicantGender, mApplicant.getGenderName());
            EditUtils.setTextWithControlView(llApplicantTel, tvApplicantTel, mApplicant.getTelephone());
            EditUtils.setTextWithControlView(llApplicantAddress, tvApplicantAddress, mApplicant.getAddress());
        } else {
            // Reached when the intent had no detail or the detail had no vehicle; the message
            // means "failed to get information", and the views keep whatever the layout defines
            // because none was filled.
            DialogUtils.showDialogMessage(isInCurrentActivity, VehiclePersonInfoActivity.this, "获取信息失败");
        }
    }
}
