/*
 * Binds the car message screen's views and click handlers onto a CarMessageActivity for
 * ButterKnife. bind runs once with a Finder and a source that holds the inflated layout. It looks
 * up each view by resource id, casts it to the type of the matching target field and stores it
 * there. Views that act on a tap get a debounced listener that calls a method on the target.
 * unbind later clears every field it set, so the views are not reached through the target after
 * that point.
 */
package com.alvalia.fzbx.view.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvalia.fzbx.R;

/**
 * The type parameter lets the same binder serve CarMessageActivity and any subclass, since every
 * assignment only touches fields and methods declared for CarMessageActivity.
 */
public class CarMessageActivity$$ViewBinder<T extends CarMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids makes bind fail on the first one
   * that is absent, and the later fields stay unset. The quoted string is only used in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener below is attached right after its
    // own lookup. Moving a setOnClickListener call after the next assignment to view would put
    // that listener on the wrong widget.
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // castView casts the found View to the declared type of scrollView, so changing the widget
    // class in the layout without changing the field type fails here and not later.
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // Four preview fields (owner, vehicle, insured, applicant) are bound the same way, each
    // needing its own id in the layout.
    view = finder.findRequiredView(source, R.id.preview_owner, "field 'previewViewOwner'");
    target.previewViewOwner = finder.castView(view, R.id.preview_owner, "field 'previewViewOwner'");
    view = finder.findRequiredView(source, R.id.preview_vehicle, "field 'previewVehicle'");
    target.previewVehicle = finder.castView(view, R.id.preview_vehicle, "field 'previewVehicle'");
    view = finder.findRequiredView(source, R.id.preview_insured, "field 'previewInsured'");
    target.previewInsured = finder.castView(view, R.id.preview_insured, "field 'previewInsured'");
    view = finder.findRequiredView(source, R.id.preview_applicant, "field 'previewApplicant'");
    target.previewApplicant = finder.castView(view, R.id.preview_applicant, "field 'previewApplicant'");
    // This view is both stored in a field and given a click handler, which is why the error text
    // names the field and the method together.
    view = finder.findRequiredView(source, R.id.iv_take_idno_owner, "field 'ivTakeIdCardOwner' and method 'takeIdNOOwner'");
    target.ivTakeIdCardOwner = finder.castView(view, R.id.iv_take_idno_owner, "field 'ivTakeIdCardOwner'");
    // The debouncing listener drops a tap that arrives while an earlier click is still being
    // handled, so a quick double tap starts takeIdNOOwner only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click view is ignored here because takeIdNOOwner takes no argument; the owner,
        // insured and applicant buttons each have their own method.
        target.takeIdNOOwner();
      }
    });
    // The insured and applicant camera buttons repeat the owner pattern with their own ids and
    // target methods.
    view = finder.findRequiredView(source, R.id.iv_take_idno_insured, "field 'ivTakeIdCardInsured' and method 'takeIdNOInsured'");
    target.ivTakeIdCardInsured = finder.castView(view, R.id.iv_take_idno_insured, "field 'ivTakeIdCardInsured'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeIdNOInsured();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_take_idno_applicant, "field 'ivTakeIdCardApplicant' and method 'takeIdNOApplicant'");
    target.ivTakeIdCardApplicant = finder.castView(view, R.id.iv_take_idno_applicant, "field 'ivTakeIdCardApplicant'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeIdNOApplicant();
      }
    });
    // The vehicle certificate box and its container are bound as plain fields with no listener, so
    // any reaction to them has to be wired in the activity itself.
    view = finder.findRequiredView(source, R.id.cb_vehicle_certificate, "field 'cbVehicleCertificate'");
    target.cbVehicleCertificate = finder.castView(view, R.id.cb_vehicle_certificate, "field 'cbVehicleCertificate'");
    view = finder.findRequiredView(source, R.id.ll_vehicle_certificate, "field 'llVehicleCertificate'");
    target.llVehicleCertificate = finder.castView(view, R.id.ll_vehicle_certificate, "field 'llVehicleCertificate'");
    // Unit type containers and labels come in owner, insured and applicant triples and are bound
    // in that order.
    view = finder.findRequiredView(source, R.id.ll_unit_type_owner, "field 'llUnitTypeOwner'");
    target.llUnitTypeOwner = finder.castView(view, R.id.ll_unit_type_owner, "field 'llUnitTypeOwner'");
    view = finder.findRequiredView(source, R.id.ll_unit_type_insured, "field 'llUnitTypeInsured'");
    target.llUnitTypeInsured = finder.castView(view, R.id.ll_unit_type_insured, "field 'llUnitTypeInsured'");
    view = finder.findRequiredView(source, R.id.ll_unit_type_applicant, "field 'llUnitTypeApplicant'");
    target.llUnitTypeApplicant = finder.castView(view, R.id.ll_unit_type_applicant, "field 'llUnitTypeApplicant'");
    // The owner label uses the id tv_unit_type, not a name ending in _owner like its siblings, so
    // a layout rename must keep this id.
    view = finder.findRequiredView(source, R.id.tv_unit_type, "field 'tvUnitTypeOwner'");
    target.tvUnitTypeOwner = finder.castView(view, R.id.tv_unit_type, "field 'tvUnitTypeOwner'");
    view = finder.findRequiredView(source, R.id.tv_unit_insured, "field 'tvUnitTypeInsured'");
    target.tvUnitTypeInsured = finder.castView(view, R.id.tv_unit_insured, "field 'tvUnitTypeInsured'");
    view = finder.findRequiredView(source, R.id.tv_unit_applicant, "field 'tvUnitTypeApplicant'");
    target.tvUnitTypeApplicant = finder.castView(view, R.id.tv_unit_applicant, "field 'tvUnitTypeApplicant'");
    // Each of the four owner details (nation, live address, career, business scope) binds an input
    // field followed by the container that holds it.
    view = finder.findRequiredView(source, R.id.et_nation_owner, "field 'etNationOwner'");
    target.etNationOwner = finder.castView(view, R.id.et_nation_owner, "field 'etNationOwner'");
    view = finder.findRequiredView(source, R.id.ll_nation_owner, "field 'llNationOwner'");
    target.llNationOwner = finder.castView(view, R.id.ll_nation_owner, "field 'llNationOwner'");
    view = finder.findRequiredView(source, R.id.et_live_address_owner, "field 'etLiveAddressOwner'");
    target.etLiveAddressOwner = finder.castView(view, R.id.et_live_address_owner, "field 'etLiveAddressOwner'");
    view = finder.findRequiredView(source, R.id.ll_live_address_owner, "field 'llLiveAddressOwner'");
    target.llLiveAddressOwner = finder.castView(view, R.id.ll_live_address_owner, "field 'llLiveAddressOwner'");
    view = finder.findRequiredView(source, R.id.et_career_owner, "field 'etCareerOwner'");
    target.etCareerOwner = finder.castView(view, R.id.et_career_owner, "field 'etCareerOwner'");
    view = finder.findRequiredView(source, R.id.ll_career_owner, "field 'llCareerOwner'");
    target.llCareerOwner = finder.castView(view, R.id.ll_career_owner, "field 'llCareerOwner'");
    view = finder.findRequiredView(source, R.id.et_business_scope_owner, "field 'etBusinessScopeOwner'");
    target.etBusinessScopeOwner = finder.castView(view, R.id.et_business_scope_owner, "field 'etBusinessScopeOwner'");
    view = finder.findRequiredView(source, R.id.ll_business_scope_owner, "field 'llBusinessScopeOwner'");
    target.llBusinessScopeOwner = finder.castView(view, R.id.ll_business_scope_owner, "field 'llBusinessScopeOwner'");
    // The insured block repeats the owner block's four input and container pairs with _insured
    // ids.
    view = finder.findRequiredView(source, R.id.et_nation_insured, "field 'etNationInsured'");
    target.etNationInsured = finder.castView(view, R.id.et_nation_insured, "field 'etNationInsured'");
    view = finder.findRequiredView(source, R.id.ll_nation_insured, "field 'llNationInsured'");
    target.llNationInsured = finder.castView(view, R.id.ll_nation_insured, "field 'llNationInsured'");
    view = finder.findRequiredView(source, R.id.et_live_address_insured, "field 'etLiveAddressInsured'");
    target.etLiveAddressInsured = finder.castView(view, R.id.et_live_address_insured, "field 'etLiveAddressInsured'");
    view = finder.findRequiredView(source, R.id.ll_live_address_insured, "field 'llLiveAddressInsured'");
    target.llLiveAddressInsured = finder.castView(view, R.id.ll_live_address_insured, "field 'llLiveAddressInsured'");
    view = finder.findRequiredView(source, R.id.et_career_insured, "field 'etCareerInsured'");
    target.etCareerInsured = finder.castView(view, R.id.et_career_insured, "field 'etCareerInsured'");
    view = finder.findRequiredView(source, R.id.ll_career_insured, "field 'llCareerInsured'");
    target.llCareerInsured = finder.castView(view, R.id.ll_career_insured, "field 'llCareerInsured'");
    view = finder.findRequiredView(source, R.id.et_business_scope_insured, "field 'etBusinessScopeInsured'");
    target.etBusinessScopeInsured = finder.castView(view, R.id.et_business_scope_insured, "field 'etBusinessScopeInsured'");
    view = finder.findRequiredView(source, R.id.ll_business_scope_insured, "field 'llBusinessScopeInsured'");
    target.llBusinessScopeInsured = finder.castView(view, R.id.ll_business_scope_insured, "field 'llBusinessScopeInsured'");
    // The applicant block is the third copy of the same four pairs, with _applicant ids.
    view = finder.findRequiredView(source, R.id.et_nation_applicant, "field 'etNationApplicant'");
    target.etNationApplicant = finder.castView(view, R.id.et_nation_applicant, "field 'etNationApplicant'");
    view = finder.findRequiredView(source, R.id.ll_nation_applicant, "field 'llNationApplicant'");
    target.llNationApplicant = finder.castView(view, R.id.ll_nation_applicant, "field 'llNationApplicant'");
    view = finder.findRequiredView(source, R.id.et_live_address_applicant, "field 'etLiveAddressApplicant'");
    target.etLiveAddressApplicant = finder.castView(view, R.id.et_live_address_applicant, "field 'etLiveAddressApplicant'");
    view = finder.findRequiredView(source, R.id.ll_live_address_applicant, "field 'llLiveAddressApplicant'");
    target.llLiveAddressApplicant = finder.castView(view, R.id.ll_live_address_applicant, "field 'llLiveAddressApplicant'");
    view = finder.findRequiredView(source, R.id.et_career_applicant, "field 'etCareerApplicant'");
    target.etCareerApplicant = finder.castView(view, R.id.et_career_applicant, "field 'etCareerApplicant'");
    view = finder.findRequiredView(source, R.id.ll_career_applicant, "field 'llCareerApplicant'");
    target.llCareerApplicant = finder.castView(view, R.id.ll_career_applicant, "field 'llCareerApplicant'");
    view = finder.findRequiredView(source, R.id.et_business_scope_applicant, "field 'etBusinessScopeApplicant'");
    target.etBusinessScopeApplicant = finder.castView(view, R.id.et_business_scope_applicant, "field 'etBusinessScopeApplicant'");
    view = finder.findRequiredView(source, R.id.ll_business_scope_applicant, "field 'llBusinessScopeApplicant'");
    target.llBusinessScopeApplicant = finder.castView(view, R.id.ll_business_scope_applicant, "field 'llBusinessScopeApplicant'");
    // The field myKeyboardView is filled from the id keyboardViewLl, so the field name and the
    // layout id do not match.
    view = finder.findRequiredView(source, R.id.keyboardViewLl, "field 'myKeyboardView'");
    target.myKeyboardView = finder.castView(view, R.id.keyboardViewLl, "field 'myKeyboardView'");
    // The vehicle photo button only gets a listener: the view is not kept in any field, and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_take_photo_vehicle, "method 'takeVehiclePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeVehiclePhoto();
      }
    });
    // Eighteen tip views, six each for owner, insured and applicant, share this one handler. Each
    // gets its own listener object, but all call tipMessage.
    view = finder.findRequiredView(source, R.id.dateStartTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so tipMessage can tell from its id which of the eighteen
        // tips was tapped.
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dateEndTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nationTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liveAddressTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.careerTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scopeTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    // The insured tips start here; their ids carry an insured prefix instead of a suffix.
    view = finder.findRequiredView(source, R.id.insuredCardDateStartTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insuredCardDateEndTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insuredNationTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insuredAddressTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insuredCareerTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insuredScopeTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    // The applicant tips mirror the insured ones with an applicant prefix.
    view = finder.findRequiredView(source, R.id.applicantCardDateStartTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.applicantCardDateEndTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.applicantNationTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.applicantAddressTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.applicantCareerTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
    // This is the last required lookup, so reaching the end of bind means every id above exists in
    // the layout.
    view = finder.findRequiredView(source, R.id.applicantScopeTipTv, "method 'tipMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipMessage(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners set in bind stay on their views and still refer to the
   * target.
   */
  @Override public void unbind(T target) {
    // The fields are nulled in the same order they were bound, which makes it easy to check that
    // the two lists match when a field is added.
    target.scrollView = null;
    target.previewViewOwner = null;
    target.previewVehicle = null;
    target.previewInsured = null;
    target.previewApplicant = null;
    target.ivTakeIdCardOwner = null;
    target.ivTakeIdCardInsured = null;
    target.ivTakeIdCardApplicant = null;
    target.cbVehicleCertificate = null;
    target.llVehicleCertificate = null;
    target.llUnitTypeOwner = null;
    target.llUnitTypeInsured = null;
    target.llUnitTypeApplicant = null;
    target.tvUnitTypeOwner = null;
    target.tvUnitTypeInsured = null;
    target.tvUnitTypeApplicant = null;
    target.etNationOwner = null;
    target.llNationOwner = null;
    target.etLiveAddressOwner = null;
    target.llLiveAddressOwner = null;
    target.etCareerOwner = null;
    target.llCareerOwner = null;
    target.etBusinessScopeOwner = null;
    target.llBusinessScopeOwner = null;
    target.etNationInsured = null;
    target.llNationInsured = null;
    target.etLiveAddressInsured = null;
    target.llLiveAddressInsured = null;
    target.etCareerInsured = null;
    target.llCareerInsured = null;
    target.etBusinessScopeInsured = null;
    target.llBusinessScopeInsured = null;
    target.etNationApplicant = null;
    target.llNationApplicant = null;
    target.etLiveAddressApplicant = null;
    target.llLiveAddressApplicant = null;
    target.etCareerApplicant = null;
    target.llCareerApplicant = null;
    target.etBusinessScopeApplicant = null;
    target.llBusinessScopeApplicant = null;
    // myKeyboardView is the last field assigned in bind, so the clearing list ends here too.
    target.myKeyboardView = null;
  }
}
