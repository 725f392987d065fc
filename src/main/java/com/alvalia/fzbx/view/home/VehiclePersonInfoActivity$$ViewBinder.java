/*
 * Fills the view fields of VehiclePersonInfoActivity from an inflated layout and later clears them
 * again, following the ButterKnife ViewBinder contract. bind takes a Finder and a source, looks up
 * each resource id, casts the found view to the field's declared type and stores it straight into
 * the target's package-private field, so this class has to sit in the same package as the
 * activity. unbind sets the same thirty-three fields back to null so the activity no longer holds
 * its views. The class keeps no state of its own; everything it touches lives on the target.
 */
package com.alvalia.fzbx.view.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvalia.fzbx.R;

/**
 * The bound on T lets this binder serve VehiclePersonInfoActivity or any subclass of it, and
 * castView's return type is inferred from each assignment, so TextView fields get a TextView cast
 * and LinearLayout fields a LinearLayout cast.
 */
public class VehiclePersonInfoActivity$$ViewBinder<T extends com.alvalia.fzbx.view.home.VehiclePersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable is reused for every lookup; each pair of statements overwrites it
    // before the cast, so nothing carries over from one field to the next.
    View view;
    // findRequiredView throws with the quoted description when the id is not found in the source,
    // so a missing row fails here at bind time rather than later as a null field inside the
    // activity.
    view = finder.findRequiredView(source, R.id.tv_owner_name, "field 'tvOwnerName'");
    // castView throws, again naming the field, if the view found under this id is not of the
    // field's type, for example when the layout puts a different widget class under tv_owner_name.
    target.tvOwnerName = finder.castView(view, R.id.tv_owner_name, "field 'tvOwnerName'");
    view = finder.findRequiredView(source, R.id.tv_owner_id_personnel, "field 'tvOwnerIdPersonnel'");
    target.tvOwnerIdPersonnel = finder.castView(view, R.id.tv_owner_id_personnel, "field 'tvOwnerIdPersonnel'");
    // Row containers with ll_ ids are bound as LinearLayout so the activity can switch whole rows
    // on and off; castView checks that type just as it does for the text views.
    view = finder.findRequiredView(source, R.id.ll_owner_id_personnel, "field 'llOwnerIdPersonnel'");
    target.llOwnerIdPersonnel = finder.castView(view, R.id.ll_owner_id_personnel, "field 'llOwnerIdPersonnel'");
    view = finder.findRequiredView(source, R.id.tv_owner_id_group, "field 'tvOwnerIdGroup'");
    target.tvOwnerIdGroup = finder.castView(view, R.id.tv_owner_id_group, "field 'tvOwnerIdGroup'");
    view = finder.findRequiredView(source, R.id.ll_owner_id_group, "field 'llOwnerIdGroup'");
    target.llOwnerIdGroup = finder.castView(view, R.id.ll_owner_id_group, "field 'llOwnerIdGroup'");
    view = finder.findRequiredView(source, R.id.tv_owner_tel, "field 'tvOwnerTel'");
    target.tvOwnerTel = finder.castView(view, R.id.tv_owner_tel, "field 'tvOwnerTel'");
    view = finder.findRequiredView(source, R.id.tv_owner_address, "field 'tvOwnerAddress'");
    target.tvOwnerAddress = finder.castView(view, R.id.tv_owner_address, "field 'tvOwnerAddress'");
    view = finder.findRequiredView(source, R.id.tv_owner_connector, "field 'tvOwnerConnector'");
    target.tvOwnerConnector = finder.castView(view, R.id.tv_owner_connector, "field 'tvOwnerConnector'");
    view = finder.findRequiredView(source, R.id.ll_owner_connector, "field 'llOwnerConnector'");
    target.llOwnerConnector = finder.castView(view, R.id.ll_owner_connector, "field 'llOwnerConnector'");
    // The insured block repeats the owner block's nine ids with the insured prefix; the order of
    // lookups only decides which missing or mistyped view gets reported first.
    view = finder.findRequiredView(source, R.id.tv_insured_name, "field 'tvInsuredName'");
    target.tvInsuredName = finder.castView(view, R.id.tv_insured_name, "field 'tvInsuredName'");
    view = finder.findRequiredView(source, R.id.tv_insured_id_personnel, "field 'tvInsuredIdPersonnel'");
    target.tvInsuredIdPersonnel = finder.castView(view, R.id.tv_insured_id_personnel, "field 'tvInsuredIdPersonnel'");
    view = finder.findRequiredView(source, R.id.ll_insured_id_personnel, "field 'llInsuredIdPersonnel'");
    target.llInsuredIdPersonnel = finder.castView(view, R.id.ll_insured_id_personnel, "field 'llInsuredIdPersonnel'");
    view = finder.findRequiredView(source, R.id.tv_insured_id_group, "field 'tvInsuredIdGroup'");
    target.tvInsuredIdGroup = finder.castView(view, R.id.tv_insured_id_group, "field 'tvInsuredIdGroup'");
    view = finder.findRequiredView(source, R.id.ll_insured_id_group, "field 'llInsuredIdGroup'");
    target.llInsuredIdGroup = finder.castView(view, R.id.ll_insured_id_group, "field 'llInsuredIdGroup'");
    view = finder.findRequiredView(source, R.id.tv_insured_tel, "field 'tvInsuredTel'");
    target.tvInsuredTel = finder.castView(view, R.id.tv_insured_tel, "field 'tvInsuredTel'");
    view = finder.findRequiredView(source, R.id.tv_insured_address, "field 'tvInsuredAddress'");
    target.tvInsuredAddress = finder.castView(view, R.id.tv_insured_address, "field 'tvInsuredAddress'");
    view = finder.findRequiredView(source, R.id.tv_insured_connector, "field 'tvInsuredConnector'");
    target.tvInsuredConnector = finder.castView(view, R.id.tv_insured_connector, "field 'tvInsuredConnector'");
    view = finder.findRequiredView(source, R.id.ll_insured_connector, "field 'llInsuredConnector'");
    target.llInsuredConnector = finder.castView(view, R.id.ll_insured_connector, "field 'llInsuredConnector'");
    // The applicant block is the third copy of the same nine ids, so a row added to one role in
    // the layout needs its own pair of lines here for each role.
    view = finder.findRequiredView(source, R.id.tv_applicant_name, "field 'tvApplicantName'");
    target.tvApplicantName = finder.castView(view, R.id.tv_applicant_name, "field 'tvApplicantName'");
    view = finder.findRequiredView(source, R.id.tv_applicant_id_personnel, "field 'tvApplicantIdPersonnel'");
    target.tvApplicantIdPersonnel = finder.castView(view, R.id.tv_applicant_id_personnel, "field 'tvApplicantIdPersonnel'");
    view = finder.findRequiredView(source, R.id.ll_applicant_id_personnel, "field 'llApplicantIdPersonnel'");
    target.llApplicantIdPersonnel = finder.castView(view, R.id.ll_applicant_id_personnel, "field 'llApplicantIdPersonnel'");
    view = finder.findRequiredView(source, R.id.tv_applicant_id_group, "field 'tvApplicantIdGroup'");
    target.tvApplicantIdGroup = finder.castView(view, R.id.tv_applicant_id_group, "field 'tvApplicantIdGroup'");
    view = finder.findRequiredView(source, R.id.ll_applicant_id_group, "field 'llApplicantIdGroup'");
    target.llApplicantIdGroup = finder.castView(view, R.id.ll_applicant_id_group, "field 'llApplicantIdGroup'");
    view = finder.findRequiredView(source, R.id.tv_applicant_tel, "field 'tvApplicantTel'");
    target.tvApplicantTel = finder.castView(view, R.id.tv_applicant_tel, "field 'tvApplicantTel'");
    view = finder.findRequiredView(source, R.id.tv_applicant_address, "field 'tvApplicantAddress'");
    target.tvApplicantAddress = finder.castView(view, R.id.tv_applicant_address, "field 'tvApplicantAddress'");
    view = finder.findRequiredView(source, R.id.tv_applicant_connector, "field 'tvApplicantConnector'");
    target.tvApplicantConnector = finder.castView(view, R.id.tv_applicant_connector, "field 'tvApplicantConnector'");
    view = finder.findRequiredView(source, R.id.ll_applicant_connector, "field 'llApplicantConnector'");
    target.llApplicantConnector = finder.castView(view, R.id.ll_applicant_connector, "field 'llApplicantConnector'");
    // The six id-expiry views come last, and their field names put the role at the end
    // (tvIdEndTimeOwner) while the resource ids put it first (tv_owner_id_end_time); the
    // description strings use the field name, so error messages show tvIdEndTimeOwner.
    view = finder.findRequiredView(source, R.id.tv_owner_id_end_time, "field 'tvIdEndTimeOwner'");
    target.tvIdEndTimeOwner = finder.castView(view, R.id.tv_owner_id_end_time, "field 'tvIdEndTimeOwner'");
    view = finder.findRequiredView(source, R.id.ll_owner_id_end_time, "field 'llIdEndTimeOwner'");
    target.llIdEndTimeOwner = finder.castView(view, R.id.ll_owner_id_end_time, "field 'llIdEndTimeOwner'");
    view = finder.findRequiredView(source, R.id.tv_insured_id_end_time, "field 'tvIdEndTimeInsured'");
    target.tvIdEndTimeInsured = finder.castView(view, R.id.tv_insured_id_end_time, "field 'tvIdEndTimeInsured'");
    view = finder.findRequiredView(source, R.id.ll_insured_id_end_time, "field 'llIdEndTimeInsured'");
    target.llIdEndTimeInsured = finder.castView(view, R.id.ll_insured_id_end_time, "field 'llIdEndTimeInsured'");
    view = finder.findRequiredView(source, R.id.tv_applicant_id_end_time, "field 'tvIdEndTimeApplicant'");
    target.tvIdEndTimeApplicant = finder.castView(view, R.id.tv_applicant_id_end_time, "field 'tvIdEndTimeApplicant'");
    view = finder.findRequiredView(source, R.id.ll_applicant_id_end_time, "field 'llIdEndTimeApplicant'");
    target.llIdEndTimeApplicant = finder.castView(view, R.id.ll_applicant_id_end_time, "field 'llIdEndTimeApplicant'");
  }

  /**
   * unbind only drops references: it touches no text or visibility and checks nothing first, so
   * calling it on a target that was never bound simply writes null over null.
   */
  @Override
  public void unbind(T target) {
    // Fields are nulled in the same order bind assigns them, which keeps the two lists easy to
    // compare; every field set in bind has a matching line here, and a field added to one list
    // must be added to the other.
    target.tvOwnerName = null;
    target.tvOwnerIdPersonnel = null;
    target.llOwnerIdPersonnel = null;
    target.tvOwnerIdGroup = null;
    target.llOwnerIdGroup = null;
    target.tvOwnerTel = null;
    target.tvOwnerAddress = null;
    target.tvOwnerConnector = null;
    target.llOwnerConnector = null;
    target.tvInsuredName = null;
    target.tvInsuredIdPersonnel = null;
    target.llInsuredIdPersonnel = null;
    target.tvInsuredIdGroup = null;
    target.llInsuredIdGroup = null;
    target.tvInsuredTel = null;
    target.tvInsuredAddress = null;
    target.tvInsuredConnector = null;
    target.llInsuredConnector = null;
    target.tvApplicantName = null;
    target.tvApplicantIdPersonnel = null;
    target.llApplicantIdPersonnel = null;
    target.tvApplicantIdGroup = null;
    target.llApplicantIdGroup = null;
    target.tvApplicantTel = null;
    target.tvApplicantAddress = null;
    target.tvApplicantConnector = null;
    target.llApplicantConnector = null;
    // The six end-time fields close this list just as they close bind, keeping the two methods
    // aligned line for line.
    target.tvIdEndTimeOwner = null;
    target.llIdEndTimeOwner = null;
    target.tvIdEndTimeInsured = null;
    target.llIdEndTimeInsured = null;
    target.tvIdEndTimeApplicant = null;
    target.llIdEndTimeApplicant = null;
  }
}
