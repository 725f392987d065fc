/*
 * Wires the views of an OfferResultActivity layout to the activity's fields and click handlers,
 * and later clears those fields again. bind walks a fixed list of view ids in order. For each id
 * it looks the view up through the finder in the given source, casts it to the type of the
 * matching field and assigns it. For clickable ids it also installs a debounced listener that
 * forwards the tap to a method on the target. unbind sets to null every field that bind assigned,
 * so the fields are only usable between a call to bind and the following call to unbind; the
 * target instance is the only state the two methods share.
 */
package com.alvalia.fzbx.view.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvalia.fzbx.R;

/**
 * The type bound lets T be OfferResultActivity or a subclass of it. Because the binder writes the
 * fields and calls the handlers directly from this package, none of those members can be private.
 */
public class OfferResultActivity$$ViewBinder<T extends com.alvalia.fzbx.view.home.OfferResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups strictly in the order written. findRequiredView throws when an id is absent
   * from source, and castView throws when the view is not of the field's type. So a layout missing
   * any one of these ids stops binding at that point: fields earlier in the list stay assigned and
   * later ones are left untouched.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its own lookup
    // and before the local is reassigned, which is what puts every listener on the view it was
    // meant for.
    View view;
    // The last string argument names the field, and the handler method where there is one, only
    // for the error message raised on failure. It plays no part in finding the view.
    view = finder.findRequiredView(source, R.id.tv_autonomyAdjustValue, "field 'tvAutonomyAdjustValue'");
    // castView takes its result type from the assignment, so the declared type of
    // tvAutonomyAdjustValue decides what kind of view must sit under this id.
    target.tvAutonomyAdjustValue = finder.castView(view, R.id.tv_autonomyAdjustValue, "field 'tvAutonomyAdjustValue'");
    // Each row layout and the text view inside it are bound as two separate required ids, so the
    // layout must contain both.
    view = finder.findRequiredView(source, R.id.ll_autonomyAdjustValue, "field 'llAutonomyAdjustValue'");
    target.llAutonomyAdjustValue = finder.castView(view, R.id.ll_autonomyAdjustValue, "field 'llAutonomyAdjustValue'");
    view = finder.findRequiredView(source, R.id.tv_channelAdjustValue, "field 'tvChannelAdjustValue'");
    target.tvChannelAdjustValue = finder.castView(view, R.id.tv_channelAdjustValue, "field 'tvChannelAdjustValue'");
    view = finder.findRequiredView(source, R.id.ll_channelAdjustValue, "field 'llChannelAdjustValue'");
    target.llChannelAdjustValue = finder.castView(view, R.id.ll_channelAdjustValue, "field 'llChannelAdjustValue'");
    view = finder.findRequiredView(source, R.id.ll_sales_user, "field 'llSalesUser'");
    target.llSalesUser = finder.castView(view, R.id.ll_sales_user, "field 'llSalesUser'");
    // This id is both a field and a click source, so its description mentions both. The field is
    // assigned by castView before the listener is attached to the same view.
    view = finder.findRequiredView(source, R.id.tv_sales_user, "field 'tvSalesUser' and method 'chooseSalesUser'");
    target.tvSalesUser = finder.castView(view, R.id.tv_sales_user, "field 'tvSalesUser'");
    // DebouncingOnClickListener lets one click through and ignores further clicks on any debounced
    // view until a runnable it posts re-enables them. This keeps a quick double tap from running a
    // handler such as chooseSalesUser twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The clicked view p0 is dropped here because chooseSalesUser takes no argument. The
          // handler knows which view was tapped only because it is the method that got called.
          target.chooseSalesUser();
        }
      });
    // The whole row llSpecialAgreement is the click target here, not a text view inside it.
    view = finder.findRequiredView(source, R.id.ll_special_agreement, "field 'llSpecialAgreement' and method 'jump2SpecialAgreement'");
    target.llSpecialAgreement = finder.castView(view, R.id.ll_special_agreement, "field 'llSpecialAgreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.jump2SpecialAgreement();
        }
      });
    // cbSpecial is bound without a listener, so this binder attaches no click handling to it.
    view = finder.findRequiredView(source, R.id.cb_special, "field 'cbSpecial'");
    target.cbSpecial = finder.castView(view, R.id.cb_special, "field 'cbSpecial'");
    view = finder.findRequiredView(source, R.id.ll_ncd, "field 'llNCD'");
    target.llNCD = finder.castView(view, R.id.ll_ncd, "field 'llNCD'");
    view = finder.findRequiredView(source, R.id.tv_ncd, "field 'tvNcd'");
    target.tvNcd = finder.castView(view, R.id.tv_ncd, "field 'tvNcd'");
    // tvCarCheckStatus, tvCarCheckDate and tvUncheckedReason all forward to the same
    // onViewClicked. That one method therefore has to tell them apart from the view it receives,
    // for example by its id.
    view = finder.findRequiredView(source, R.id.tv_car_check_status, "field 'tvCarCheckStatus' and method 'onViewClicked'");
    target.tvCarCheckStatus = finder.castView(view, R.id.tv_car_check_status, "field 'tvCarCheckStatus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Passing p0 through is what lets onViewClicked branch on the source view; every other
          // handler in this binder takes no argument.
          target.onViewClicked(p0);
        }
      });
    // This is the second of the three views that share onViewClicked. Binding another view to that
    // method means onViewClicked also needs a case for the new id.
    view = finder.findRequiredView(source, R.id.tv_car_check_date, "field 'tvCarCheckDate' and method 'onViewClicked'");
    target.tvCarCheckDate = finder.castView(view, R.id.tv_car_check_date, "field 'tvCarCheckDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The two car-check text inputs are bound as plain fields; reading what was typed into them is
    // left to the target.
    view = finder.findRequiredView(source, R.id.et_car_check_person, "field 'etCarCheckPerson'");
    target.etCarCheckPerson = finder.castView(view, R.id.et_car_check_person, "field 'etCarCheckPerson'");
    view = finder.findRequiredView(source, R.id.et_car_check_detail, "field 'etCarCheckDetail'");
    target.etCarCheckDetail = finder.castView(view, R.id.et_car_check_detail, "field 'etCarCheckDetail'");
    view = finder.findRequiredView(source, R.id.ll_has_checked, "field 'llHasChecked'");
    target.llHasChecked = finder.castView(view, R.id.ll_has_checked, "field 'llHasChecked'");
    // This is the third view that feeds onViewClicked. The row llUncheckedReason, bound right
    // after it, is a separate field with no listener.
    view = finder.findRequiredView(source, R.id.tv_unchecked_reason, "field 'tvUncheckedReason' and method 'onViewClicked'");
    target.tvUncheckedReason = finder.castView(view, R.id.tv_unchecked_reason, "field 'tvUncheckedReason'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_unchecked_reason, "field 'llUncheckedReason'");
    target.llUncheckedReason = finder.castView(view, R.id.ll_unchecked_reason, "field 'llUncheckedReason'");
    // ll_car_check (field llCarCheck) and ll_carCheck (field ll_carCheck, bound further down) are
    // different ids assigned to different fields. Changing either one in the layout affects only
    // its own field.
    view = finder.findRequiredView(source, R.id.ll_car_check, "field 'llCarCheck'");
    target.llCarCheck = finder.castView(view, R.id.ll_car_check, "field 'llCarCheck'");
    view = finder.findRequiredView(source, R.id.ll_earnings_commercial, "field 'llEarningCommercial'");
    target.llEarningCommercial = finder.castView(view, R.id.ll_earnings_commercial, "field 'llEarningCommercial'");
    view = finder.findRequiredView(source, R.id.ll_earnings_compulsory, "field 'llEarningCompulsory'");
    target.llEarningCompulsory = finder.castView(view, R.id.ll_earnings_compulsory, "field 'llEarningCompulsory'");
    view = finder.findRequiredView(source, R.id.ll_earnings_tax, "field 'llEarningTax'");
    target.llEarningTax = finder.castView(view, R.id.ll_earnings_tax, "field 'llEarningTax'");
    view = finder.findRequiredView(source, R.id.ll_car_checker, "field 'llCarChecker'");
    target.llCarChecker = finder.castView(view, R.id.ll_car_checker, "field 'llCarChecker'");
    // Tapping tvCarChecker calls chooseCarChecker, while the enclosing row llCarChecker just above
    // is bound without a listener.
    view = finder.findRequiredView(source, R.id.tv_car_checker, "field 'tvCarChecker' and method 'chooseCarChecker'");
    target.tvCarChecker = finder.castView(view, R.id.tv_car_checker, "field 'tvCarChecker'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.chooseCarChecker();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_repair_plant, "field 'llRepairPlant'");
    target.llRepairPlant = finder.castView(view, R.id.ll_repair_plant, "field 'llRepairPlant'");
    view = finder.findRequiredView(source, R.id.tv_repair_plant, "field 'tvRepairPlant'");
    target.tvRepairPlant = finder.castView(view, R.id.tv_repair_plant, "field 'tvRepairPlant'");
    // The double-input row and its name and id-number inputs are bound as plain fields with no
    // click handling.
    view = finder.findRequiredView(source, R.id.ll_double_input, "field 'llDoubleInput'");
    target.llDoubleInput = finder.castView(view, R.id.ll_double_input, "field 'llDoubleInput'");
    view = finder.findRequiredView(source, R.id.et_double_input_person_name, "field 'etDoubleInputPersonName'");
    target.etDoubleInputPersonName = finder.castView(view, R.id.et_double_input_person_name, "field 'etDoubleInputPersonName'");
    view = finder.findRequiredView(source, R.id.et_double_input_person_id_no, "field 'etDoubleInputPersonIdNo'");
    target.etDoubleInputPersonIdNo = finder.castView(view, R.id.et_double_input_person_id_no, "field 'etDoubleInputPersonIdNo'");
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark'");
    target.llRemark = finder.castView(view, R.id.ll_remark, "field 'llRemark'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.remarkEt, "field 'remarkEt'");
    target.remarkEt = finder.castView(view, R.id.remarkEt, "field 'remarkEt'");
    // The effective-date and expiry-date views each call their own handler with no argument, so
    // neither handler receives the view that was tapped.
    view = finder.findRequiredView(source, R.id.tv_effected_date_applicant, "field 'tvEffectedDateApplicant' and method 'chooseEffectedDateApplicant'");
    target.tvEffectedDateApplicant = finder.castView(view, R.id.tv_effected_date_applicant, "field 'tvEffectedDateApplicant'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.chooseEffectedDateApplicant();
        }
      });
    // The rows around the date text views are bound separately from the clickable text views, so a
    // tap on the row outside the text view does not reach the date handlers.
    view = finder.findRequiredView(source, R.id.ll_effected_date_applicant, "field 'llEffectedDateApplicant'");
    target.llEffectedDateApplicant = finder.castView(view, R.id.ll_effected_date_applicant, "field 'llEffectedDateApplicant'");
    // The id tv_effectiveness_long is assigned to cbEffectivenessLong. castView checks against the
    // field's declared type, not the id's prefix, so the element under this id must match whatever
    // type that field declares.
    view = finder.findRequiredView(source, R.id.tv_effectiveness_long, "field 'cbEffectivenessLong'");
    target.cbEffectivenessLong = finder.castView(view, R.id.tv_effectiveness_long, "field 'cbEffectivenessLong'");
    view = finder.findRequiredView(source, R.id.tv_expired_date_applicant, "field 'tvExpiredDateApplicant' and method 'chooseExpiredDateApplicant'");
    target.tvExpiredDateApplicant = finder.castView(view, R.id.tv_expired_date_applicant, "field 'tvExpiredDateApplicant'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.chooseExpiredDateApplicant();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_expired_date_applicant, "field 'llExpiredDateApplicant'");
    target.llExpiredDateApplicant = finder.castView(view, R.id.ll_expired_date_applicant, "field 'llExpiredDateApplicant'");
    // Tapping tvEarningsAllowance calls expandEarningAllowance. The allowance rows and texts bound
    // after it are plain fields without listeners.
    view = finder.findRequiredView(source, R.id.tv_earnings_allowance, "field 'tvEarningsAllowance' and method 'expandEarningAllowance'");
    target.tvEarningsAllowance = finder.castView(view, R.id.tv_earnings_allowance, "field 'tvEarningsAllowance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.expandEarningAllowance();
        }
      });
    // The commercial, compulsory and tax allowance rows each bind as a row and text pair, in the
    // same pattern as the non-allowance earnings rows bound earlier.
    view = finder.findRequiredView(source, R.id.ll_earnings_detail_allowance, "field 'llEarningsDetailAllowance'");
    target.llEarningsDetailAllowance = finder.castView(view, R.id.ll_earnings_detail_allowance, "field 'llEarningsDetailAllowance'");
    view = finder.findRequiredView(source, R.id.ll_earnings_commercial_allowance, "field 'llEarningCommercialAllowance'");
    target.llEarningCommercialAllowance = finder.castView(view, R.id.ll_earnings_commercial_allowance, "field 'llEarningCommercialAllowance'");
    view = finder.findRequiredView(source, R.id.tv_earnings_commercial_allowance, "field 'tvEarningCommercialAllowance'");
    target.tvEarningCommercialAllowance = finder.castView(view, R.id.tv_earnings_commercial_allowance, "field 'tvEarningCommercialAllowance'");
    view = finder.findRequiredView(source, R.id.ll_earnings_compulsory_allowance, "field 'llEarningCompulsoryAllowance'");
    target.llEarningCompulsoryAllowance = finder.castView(view, R.id.ll_earnings_compulsory_allowance, "field 'llEarningCompulsoryAllowance'");
    view = finder.findRequiredView(source, R.id.tv_earnings_compulsory_allowance, "field 'tvEarningCompulsoryAllowance'");
    target.tvEarningCompulsoryAllowance = finder.castView(view, R.id.tv_earnings_compulsory_allowance, "field 'tvEarningCompulsoryAllowance'");
    view = finder.findRequiredView(source, R.id.ll_earnings_tax_allowance, "field 'llEarningTaxAllowance'");
    target.llEarningTaxAllowance = finder.castView(view, R.id.ll_earnings_tax_allowance, "field 'llEarningTaxAllowance'");
    view = finder.findRequiredView(source, R.id.tv_earnings_tax_allowance, "field 'tvEarningTaxAllowance'");
    target.tvEarningTaxAllowance = finder.castView(view, R.id.tv_earnings_tax_allowance, "field 'tvEarningTaxAllowance'");
    view = finder.findRequiredView(source, R.id.sl_body, "field 'slBody'");
    target.slBody = finder.castView(view, R.id.sl_body, "field 'slBody'");
    view = finder.findRequiredView(source, R.id.ll_delivery_date, "field 'll_delivery_date'");
    target.ll_delivery_date = finder.castView(view, R.id.ll_delivery_date, "field 'll_delivery_date'");
    // The field oneKeyHelpView and the handler oneKeyHelp have different names but share the id
    // R.id.oneKeyHelp, so the same view both fills the field and triggers the method.
    view = finder.findRequiredView(source, R.id.oneKeyHelp, "field 'oneKeyHelpView' and method 'oneKeyHelp'");
    target.oneKeyHelpView = finder.castView(view, R.id.oneKeyHelp, "field 'oneKeyHelpView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.oneKeyHelp();
        }
      });
    // The view under keyboardViewLl is cast to whatever type myKeyboardView declares.
    view = finder.findRequiredView(source, R.id.keyboardViewLl, "field 'myKeyboardView'");
    target.myKeyboardView = finder.castView(view, R.id.keyboardViewLl, "field 'myKeyboardView'");
    view = finder.findRequiredView(source, R.id.invoiceInformationLl, "field 'invoiceInformationLl'");
    target.invoiceInformationLl = finder.castView(view, R.id.invoiceInformationLl, "field 'invoiceInformationLl'");
    // The invoice section binds a row and an input for each item. Only the invoice type and id
    // type selectors get listeners; the text inputs are plain fields.
    view = finder.findRequiredView(source, R.id.tv_fpType, "field 'tv_fpType' and method 'chooseInvoiceType'");
    target.tv_fpType = finder.castView(view, R.id.tv_fpType, "field 'tv_fpType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.chooseInvoiceType();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_nsr_idType, "field 'll_nsr_idType'");
    target.ll_nsr_idType = finder.castView(view, R.id.ll_nsr_idType, "field 'll_nsr_idType'");
    view = finder.findRequiredView(source, R.id.tv_nsrIdType, "field 'tv_nsrIdType' and method 'chooseIdType'");
    target.tv_nsrIdType = finder.castView(view, R.id.tv_nsrIdType, "field 'tv_nsrIdType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.chooseIdType();
        }
      });
    // The label row keeps its own text view tv_nsr_labelNameTv apart from the input et_nsr_label,
    // so the two can be set independently.
    view = finder.findRequiredView(source, R.id.ll_nsr_label, "field 'll_nsr_label'");
    target.ll_nsr_label = finder.castView(view, R.id.ll_nsr_label, "field 'll_nsr_label'");
    view = finder.findRequiredView(source, R.id.tv_nsr_labelNameTv, "field 'tv_nsr_labelNameTv'");
    target.tv_nsr_labelNameTv = finder.castView(view, R.id.tv_nsr_labelNameTv, "field 'tv_nsr_labelNameTv'");
    view = finder.findRequiredView(source, R.id.et_nsr_label, "field 'et_nsr_label'");
    target.et_nsr_label = finder.castView(view, R.id.et_nsr_label, "field 'et_nsr_label'");
    view = finder.findRequiredView(source, R.id.ll_nsr_address, "field 'll_nsr_address'");
    target.ll_nsr_address = finder.castView(view, R.id.ll_nsr_address, "field 'll_nsr_address'");
    view = finder.findRequiredView(source, R.id.et_nsr_address, "field 'et_nsr_address'");
    target.et_nsr_address = finder.castView(view, R.id.et_nsr_address, "field 'et_nsr_address'");
    view = finder.findRequiredView(source, R.id.ll_nsr_tel, "field 'll_nsr_tel'");
    target.ll_nsr_tel = finder.castView(view, R.id.ll_nsr_tel, "field 'll_nsr_tel'");
    view = finder.findRequiredView(source, R.id.et_nsr_tel, "field 'et_nsr_tel'");
    target.et_nsr_tel = finder.castView(view, R.id.et_nsr_tel, "field 'et_nsr_tel'");
    view = finder.findRequiredView(source, R.id.ll_nsr_bankName, "field 'll_nsr_bankName'");
    target.ll_nsr_bankName = finder.castView(view, R.id.ll_nsr_bankName, "field 'll_nsr_bankName'");
    view = finder.findRequiredView(source, R.id.et_nsr_bankName, "field 'et_nsr_bankName'");
    target.et_nsr_bankName = finder.castView(view, R.id.et_nsr_bankName, "field 'et_nsr_bankName'");
    view = finder.findRequiredView(source, R.id.ll_nsr_bankAccount, "field 'll_nsr_bankAccount'");
    target.ll_nsr_bankAccount = finder.castView(view, R.id.ll_nsr_bankAccount, "field 'll_nsr_bankAccount'");
    view = finder.findRequiredView(source, R.id.et_nsr_bankAccount, "field 'et_nsr_bankAccount'");
    target.et_nsr_bankAccount = finder.castView(view, R.id.et_nsr_bankAccount, "field 'et_nsr_bankAccount'");
    // ll_zyjjfs is bound as a row only; no input for it is bound in this binder.
    view = finder.findRequiredView(source, R.id.ll_zyjjfs, "field 'll_zyjjfs'");
    target.ll_zyjjfs = finder.castView(view, R.id.ll_zyjjfs, "field 'll_zyjjfs'");
    view = finder.findRequiredView(source, R.id.ll_zcjg, "field 'll_zcjg'");
    target.ll_zcjg = finder.castView(view, R.id.ll_zcjg, "field 'll_zcjg'");
    view = finder.findRequiredView(source, R.id.et_zcjg, "field 'et_zcjg'");
    target.et_zcjg = finder.castView(view, R.id.et_zcjg, "field 'et_zcjg'");
    // These ll_carCheck rows are a second group of car-check fields, separate from the llCarCheck
    // group bound earlier.
    view = finder.findRequiredView(source, R.id.ll_carCheck, "field 'll_carCheck'");
    target.ll_carCheck = finder.castView(view, R.id.ll_carCheck, "field 'll_carCheck'");
    view = finder.findRequiredView(source, R.id.ll_carCheckTime, "field 'll_carCheckTime'");
    target.ll_carCheckTime = finder.castView(view, R.id.ll_carCheckTime, "field 'll_carCheckTime'");
    // The time and duration views each open their own handler with no argument. The address and
    // reason views below are inputs bound without listeners.
    view = finder.findRequiredView(source, R.id.tv_carCheckTime, "field 'tv_carCheckTime' and method 'chooseCarCheckTime'");
    target.tv_carCheckTime = finder.castView(view, R.id.tv_carCheckTime, "field 'tv_carCheckTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.chooseCarCheckTime();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_carCheckDuration, "field 'll_carCheckDuration'");
    target.ll_carCheckDuration = finder.castView(view, R.id.ll_carCheckDuration, "field 'll_carCheckDuration'");
    view = finder.findRequiredView(source, R.id.tv_carCheckDuration, "field 'tv_carCheckDuration' and method 'chooseCarCheckDuration'");
    target.tv_carCheckDuration = finder.castView(view, R.id.tv_carCheckDuration, "field 'tv_carCheckDuration'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.chooseCarCheckDuration();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_carCheckAddress, "field 'll_carCheckAddress'");
    target.ll_carCheckAddress = finder.castView(view, R.id.ll_carCheckAddress, "field 'll_carCheckAddress'");
    view = finder.findRequiredView(source, R.id.et_carCheckAddress, "field 'et_carCheckAddress'");
    target.et_carCheckAddress = finder.castView(view, R.id.et_carCheckAddress, "field 'et_carCheckAddress'");
    view = finder.findRequiredView(source, R.id.ll_carCheckReason, "field 'll_carCheckReason'");
    target.ll_carCheckReason = finder.castView(view, R.id.ll_carCheckReason, "field 'll_carCheckReason'");
    view = finder.findRequiredView(source, R.id.et_carCheckReason, "field 'et_carCheckReason'");
    target.et_carCheckReason = finder.castView(view, R.id.et_carCheckReason, "field 'et_carCheckReason'");
    // The two free-cover text views and the online-products pair are display fields only, with no
    // click handling attached.
    view = finder.findRequiredView(source, R.id.tv_has_free_commercial, "field 'tvHasFreeCommercial'");
    target.tvHasFreeCommercial = finder.castView(view, R.id.tv_has_free_commercial, "field 'tvHasFreeCommercial'");
    view = finder.findRequiredView(source, R.id.tv_has_free_compulsory, "field 'tvHasFreeCompulsory'");
    target.tvHasFreeCompulsory = finder.castView(view, R.id.tv_has_free_compulsory, "field 'tvHasFreeCompulsory'");
    view = finder.findRequiredView(source, R.id.ll_isOnlineProducts, "field 'll_isOnlineProducts'");
    target.ll_isOnlineProducts = finder.castView(view, R.id.ll_isOnlineProducts, "field 'll_isOnlineProducts'");
    view = finder.findRequiredView(source, R.id.tv_isOnlineProducts, "field 'tv_isOnlineProducts'");
    target.tv_isOnlineProducts = finder.castView(view, R.id.tv_isOnlineProducts, "field 'tv_isOnlineProducts'");
    // The goods-info row and its two text views finish the field bindings; only click-only
    // bindings follow.
    view = finder.findRequiredView(source, R.id.ll_unautoGoodInfo, "field 'llUnautoGoodInfo'");
    target.llUnautoGoodInfo = finder.castView(view, R.id.ll_unautoGoodInfo, "field 'llUnautoGoodInfo'");
    view = finder.findRequiredView(source, R.id.tv_unautoGoodsName, "field 'tvUnAutoGoodsName'");
    target.tvUnAutoGoodsName = finder.castView(view, R.id.tv_unautoGoodsName, "field 'tvUnAutoGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_accidentPremium, "field 'tvAccidentPremium'");
    target.tvAccidentPremium = finder.castView(view, R.id.tv_accidentPremium, "field 'tvAccidentPremium'");
    // tv_person_info and tv_vehicle_info are bound for clicks only. No field receives them, so the
    // target holds no reference to these views and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_person_info, "method 'jump2PersonInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.jump2PersonInfo();
        }
      });
    // This is the last binding. Adding a field means adding a lookup in bind and a matching null
    // assignment in unbind.
    view = finder.findRequiredView(source, R.id.tv_vehicle_info, "method 'jump2VehicleInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.jump2VehicleInfo();
        }
      });
  }

  /**
   * unbind only sets the fields on target to null. It does not remove the click listeners that
   * bind installed, so those listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind assigned them. A field that bind assigns but is not
    // listed here would keep its view reference after unbind.
    target.tvAutonomyAdjustValue = null;
    target.llAutonomyAdjustValue = null;
    target.tvChannelAdjustValue = null;
    target.llChannelAdjustValue = null;
    target.llSalesUser = null;
    target.tvSalesUser = null;
    target.llSpecialAgreement = null;
    target.cbSpecial = null;
    target.llNCD = null;
    target.tvNcd = null;
    target.tvCarCheckStatus = null;
    target.tvCarCheckDate = null;
    target.etCarCheckPerson = null;
    target.etCarCheckDetail = null;
    target.llHasChecked = null;
    target.tvUncheckedReason = null;
    target.llUncheckedReason = null;
    target.llCarCheck = null;
    target.llEarningCommercial = null;
    target.llEarningCompulsory = null;
    target.llEarningTax = null;
    target.llCarChecker = null;
    target.tvCarChecker = null;
    target.llRepairPlant = null;
    target.tvRepairPlant = null;
    target.llDoubleInput = null;
    target.etDoubleInputPersonName = null;
    target.etDoubleInputPersonIdNo = null;
    target.llRemark = null;
    target.tvRemark = null;
    target.remarkEt = null;
    target.tvEffectedDateApplicant = null;
    target.llEffectedDateApplicant = null;
    target.cbEffectivenessLong = null;
    target.tvExpiredDateApplicant = null;
    target.llExpiredDateApplicant = null;
    target.tvEarningsAllowance = null;
    target.llEarningsDetailAllowance = null;
    target.llEarningCommercialAllowance = null;
    target.tvEarningCommercialAllowance = null;
    target.llEarningCompulsoryAllowance = null;
    target.tvEarningCompulsoryAllowance = null;
    target.llEarningTaxAllowance = null;
    target.tvEarningTaxAllowance = null;
    target.slBody = null;
    target.ll_delivery_date = null;
    target.oneKeyHelpView = null;
    target.myKeyboardView = null;
    target.invoiceInformationLl = null;
    target.tv_fpType = null;
    target.ll_nsr_idType = null;
    target.tv_nsrIdType = null;
    target.ll_nsr_label = null;
    target.tv_nsr_labelNameTv = null;
    target.et_nsr_label = null;
    target.ll_nsr_address = null;
    target.et_nsr_address = null;
    target.ll_nsr_tel = null;
    target.et_nsr_tel = null;
    target.ll_nsr_bankName = null;
    target.et_nsr_bankName = null;
    target.ll_nsr_bankAccount = null;
    target.et_nsr_bankAccount = null;
    target.ll_zyjjfs = null;
    target.ll_zcjg = null;
    target.et_zcjg = null;
    // ll_carCheck is cleared here, apart from llCarCheck above, matching the two separate ids that
    // bind assigned.
    target.ll_carCheck = null;
    target.ll_carCheckTime = null;
    target.tv_carCheckTime = null;
    target.ll_carCheckDuration = null;
    target.tv_carCheckDuration = null;
    target.ll_carCheckAddress = null;
    target.et_carCheckAddress = null;
    target.ll_carCheckReason = null;
    target.et_carCheckReason = null;
    target.tvHasFreeCommercial = null;
    target.tvHasFreeCompulsory = null;
    target.ll_isOnlineProducts = null;
    target.tv_isOnlineProducts = null;
    target.llUnautoGoodInfo = null;
    target.tvUnAutoGoodsName = null;
    // The two click-only views from the end of bind have no fields, so the list ends with
    // tvAccidentPremium.
    target.tvAccidentPremium = null;
  }
}
