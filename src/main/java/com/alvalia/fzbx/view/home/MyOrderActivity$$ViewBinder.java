/*
 * Connects MyOrderActivity's view fields and click handlers to its inflated layout through
 * ButterKnife. bind takes each resource id in turn and looks up the view in source. It casts that
 * view to the field's declared type and stores it on target. For six ids it also attaches a
 * debouncing click listener that calls a method on target. unbind reverses only the field half,
 * setting each bound field back to null. bind must run once the layout is in place and before the
 * activity reads any of these fields, and the fields must not be read after unbind.
 */
package com.alvalia.fzbx.view.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeza.definelibrary.OneKeyHelpView;
import com.renmeza.definelibrary.SharePromotionView;
import com.alvalia.fzbx.R;

/**
 * Generic over T, so one binder serves MyOrderActivity and any subclass. Fields are written
 * directly on target from this class, so each must be non-private and of a type the matching cast
 * below accepts.
 */
public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener block below attaches to whatever view
    // was looked up just before it, so a lookup and its listener must stay adjacent when lines are
    // reordered.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, and the
    // quoted description goes into that error. A layout missing any of these ids therefore fails
    // here at bind time rather than at first use. castView then checks the type and also fails
    // with the field name if, for example, ll_sy_apply_no were not a LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_sy_apply_no, "field 'llSyApplyNo'");
    target.llSyApplyNo = (LinearLayout) finder.castView(view, R.id.ll_sy_apply_no, "field 'llSyApplyNo'");
    view = finder.findRequiredView(source, R.id.tv_sy_apply_no, "field 'tvSyApplyNo'");
    target.tvSyApplyNo = (TextView) finder.castView(view, R.id.tv_sy_apply_no, "field 'tvSyApplyNo'");
    view = finder.findRequiredView(source, R.id.ll_jq_apply_no, "field 'llJqApplyNo'");
    target.llJqApplyNo = (LinearLayout) finder.castView(view, R.id.ll_jq_apply_no, "field 'llJqApplyNo'");
    view = finder.findRequiredView(source, R.id.tv_jq_apply_no, "field 'tvJqApplyNo'");
    target.tvJqApplyNo = (TextView) finder.castView(view, R.id.tv_jq_apply_no, "field 'tvJqApplyNo'");
    view = finder.findRequiredView(source, R.id.tv_car_check_status, "field 'tvCarCheckStatus'");
    target.tvCarCheckStatus = (TextView) finder.castView(view, R.id.tv_car_check_status, "field 'tvCarCheckStatus'");
    view = finder.findRequiredView(source, R.id.ll_car_check_status, "field 'llCarCheckStatus'");
    target.llCarCheckStatus = (LinearLayout) finder.castView(view, R.id.ll_car_check_status, "field 'llCarCheckStatus'");
    view = finder.findRequiredView(source, R.id.tv_car_check_reasons, "field 'tvCarCheckReasons'");
    target.tvCarCheckReasons = (TextView) finder.castView(view, R.id.tv_car_check_reasons, "field 'tvCarCheckReasons'");
    view = finder.findRequiredView(source, R.id.ll_car_check_reason, "field 'llCarCheckReason'");
    target.llCarCheckReason = (LinearLayout) finder.castView(view, R.id.ll_car_check_reason, "field 'llCarCheckReason'");
    view = finder.findRequiredView(source, R.id.tv_car_check_date, "field 'tvCarCheckDate'");
    target.tvCarCheckDate = (TextView) finder.castView(view, R.id.tv_car_check_date, "field 'tvCarCheckDate'");
    view = finder.findRequiredView(source, R.id.ll_car_check_date, "field 'llCarCheckDate'");
    target.llCarCheckDate = (LinearLayout) finder.castView(view, R.id.ll_car_check_date, "field 'llCarCheckDate'");
    view = finder.findRequiredView(source, R.id.tv_car_check_person, "field 'tvCarCheckPerson'");
    target.tvCarCheckPerson = (TextView) finder.castView(view, R.id.tv_car_check_person, "field 'tvCarCheckPerson'");
    view = finder.findRequiredView(source, R.id.ll_car_check_person, "field 'llCarCheckPerson'");
    target.llCarCheckPerson = (LinearLayout) finder.castView(view, R.id.ll_car_check_person, "field 'llCarCheckPerson'");
    view = finder.findRequiredView(source, R.id.tv_car_check_detail, "field 'tvCarCheckDetail'");
    target.tvCarCheckDetail = (TextView) finder.castView(view, R.id.tv_car_check_detail, "field 'tvCarCheckDetail'");
    view = finder.findRequiredView(source, R.id.ll_car_check_detail, "field 'llCarCheckDetail'");
    target.llCarCheckDetail = (LinearLayout) finder.castView(view, R.id.ll_car_check_detail, "field 'llCarCheckDetail'");
    // The three earnings rows commercial, compulsory and tax are bound only as LinearLayout
    // containers, with no TextView paired to them here.
    view = finder.findRequiredView(source, R.id.ll_earnings_commercial, "field 'llEarningCommercial'");
    target.llEarningCommercial = (LinearLayout) finder.castView(view, R.id.ll_earnings_commercial, "field 'llEarningCommercial'");
    view = finder.findRequiredView(source, R.id.ll_earnings_compulsory, "field 'llEarningCompulsory'");
    target.llEarningCompulsory = (LinearLayout) finder.castView(view, R.id.ll_earnings_compulsory, "field 'llEarningCompulsory'");
    view = finder.findRequiredView(source, R.id.ll_earnings_tax, "field 'llEarningTax'");
    target.llEarningTax = (LinearLayout) finder.castView(view, R.id.ll_earnings_tax, "field 'llEarningTax'");
    view = finder.findRequiredView(source, R.id.tv_autonomyAdjustValue, "field 'tvAutonomyAdjustValue'");
    target.tvAutonomyAdjustValue = (TextView) finder.castView(view, R.id.tv_autonomyAdjustValue, "field 'tvAutonomyAdjustValue'");
    view = finder.findRequiredView(source, R.id.ll_autonomyAdjustValue, "field 'llAutonomyAdjustValue'");
    target.llAutonomyAdjustValue = (LinearLayout) finder.castView(view, R.id.ll_autonomyAdjustValue, "field 'llAutonomyAdjustValue'");
    view = finder.findRequiredView(source, R.id.tv_channelAdjustValue, "field 'tvChannelAdjustValue'");
    target.tvChannelAdjustValue = (TextView) finder.castView(view, R.id.tv_channelAdjustValue, "field 'tvChannelAdjustValue'");
    view = finder.findRequiredView(source, R.id.ll_channelAdjustValue, "field 'llChannelAdjustValue'");
    target.llChannelAdjustValue = (LinearLayout) finder.castView(view, R.id.ll_channelAdjustValue, "field 'llChannelAdjustValue'");
    view = finder.findRequiredView(source, R.id.ll_sales_user, "field 'llSalesUser'");
    target.llSalesUser = (LinearLayout) finder.castView(view, R.id.ll_sales_user, "field 'llSalesUser'");
    view = finder.findRequiredView(source, R.id.tv_sales_user, "field 'tvSalesUser'");
    target.tvSalesUser = (TextView) finder.castView(view, R.id.tv_sales_user, "field 'tvSalesUser'");
    view = finder.findRequiredView(source, R.id.ll_car_checker, "field 'llCarChecker'");
    target.llCarChecker = (LinearLayout) finder.castView(view, R.id.ll_car_checker, "field 'llCarChecker'");
    view = finder.findRequiredView(source, R.id.tv_car_checker, "field 'tvCarChecker'");
    target.tvCarChecker = (TextView) finder.castView(view, R.id.tv_car_checker, "field 'tvCarChecker'");
    view = finder.findRequiredView(source, R.id.ll_repair_plant, "field 'llRepairPlant'");
    target.llRepairPlant = (LinearLayout) finder.castView(view, R.id.ll_repair_plant, "field 'llRepairPlant'");
    view = finder.findRequiredView(source, R.id.tv_repair_plant, "field 'tvRepairPlant'");
    target.tvRepairPlant = (TextView) finder.castView(view, R.id.tv_repair_plant, "field 'tvRepairPlant'");
    // sl_body is the only ScrollView bound, so changing its type in the layout makes this cast
    // fail at bind time.
    view = finder.findRequiredView(source, R.id.sl_body, "field 'slBody'");
    target.slBody = (ScrollView) finder.castView(view, R.id.sl_body, "field 'slBody'");
    view = finder.findRequiredView(source, R.id.ll_delivery_date, "field 'll_delivery_date'");
    target.ll_delivery_date = (LinearLayout) finder.castView(view, R.id.ll_delivery_date, "field 'll_delivery_date'");
    // When an id carries both a field and a method, the lookup description names both, so a
    // missing view also reports the click handler it would have fed. The cast on the next line
    // uses the field-only text.
    view = finder.findRequiredView(source, R.id.oneKeyHelp, "field 'oneKeyHelpView' and method 'oneKeyHelp'");
    target.oneKeyHelpView = (OneKeyHelpView) finder.castView(view, R.id.oneKeyHelp, "field 'oneKeyHelpView'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it by posting to the main thread. A second tap on any of these six views before
    // that post runs is dropped, so a quick double tap on oneKeyHelp calls target.oneKeyHelp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The listener captures target rather than the clicked view, so p0 is ignored and the call
        // always reaches the activity instance passed to bind.
        target.oneKeyHelp();
      }
    });
    // Same pattern as oneKeyHelp: tvAgreements is stored as a field, and tapping it calls
    // jump2Agreements on the activity.
    view = finder.findRequiredView(source, R.id.tv_agreements, "field 'tvAgreements' and method 'jump2Agreements'");
    target.tvAgreements = (TextView) finder.castView(view, R.id.tv_agreements, "field 'tvAgreements'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.jump2Agreements();
      }
    });
    // ll_isOnlineProducts and tv_isOnlineProducts form a container-and-text pair like most rows
    // here. Their snake_case field names must match the activity's fields exactly, as they do in
    // unbind.
    view = finder.findRequiredView(source, R.id.ll_isOnlineProducts, "field 'll_isOnlineProducts'");
    target.ll_isOnlineProducts = (LinearLayout) finder.castView(view, R.id.ll_isOnlineProducts, "field 'll_isOnlineProducts'");
    view = finder.findRequiredView(source, R.id.tv_isOnlineProducts, "field 'tv_isOnlineProducts'");
    target.tv_isOnlineProducts = (TextView) finder.castView(view, R.id.tv_isOnlineProducts, "field 'tv_isOnlineProducts'");
    view = finder.findRequiredView(source, R.id.ll_unautoGoodInfo, "field 'llUnautoGoodInfo'");
    target.llUnautoGoodInfo = (LinearLayout) finder.castView(view, R.id.ll_unautoGoodInfo, "field 'llUnautoGoodInfo'");
    view = finder.findRequiredView(source, R.id.tv_unautoGoodsName, "field 'tvUnAutoGoodsName'");
    target.tvUnAutoGoodsName = (TextView) finder.castView(view, R.id.tv_unautoGoodsName, "field 'tvUnAutoGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_accidentPremium, "field 'tvAccidentPremium'");
    target.tvAccidentPremium = (TextView) finder.castView(view, R.id.tv_accidentPremium, "field 'tvAccidentPremium'");
    view = finder.findRequiredView(source, R.id.ll_resend_epolicy, "field 'llResenedEpolicy'");
    target.llResenedEpolicy = (LinearLayout) finder.castView(view, R.id.ll_resend_epolicy, "field 'llResenedEpolicy'");
    view = finder.findRequiredView(source, R.id.tv_resend_epolicy_name, "field 'tvResendEpolicyName'");
    target.tvResendEpolicyName = (TextView) finder.castView(view, R.id.tv_resend_epolicy_name, "field 'tvResendEpolicyName'");
    // tvSendEpolicy is both stored and clickable, and its tap calls reSendEpolicy.
    // tv_resend_epolicy_name and ll_resend_epolicy above are stored only.
    view = finder.findRequiredView(source, R.id.tv_send_epolicy, "field 'tvSendEpolicy' and method 'reSendEpolicy'");
    target.tvSendEpolicy = (TextView) finder.castView(view, R.id.tv_send_epolicy, "field 'tvSendEpolicy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.reSendEpolicy();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_customer_notice, "field 'tvCustomerNotice'");
    target.tvCustomerNotice = (TextView) finder.castView(view, R.id.tv_customer_notice, "field 'tvCustomerNotice'");
    // The same TextView stored as tvEarningsAllowance is the click target for
    // expandEarningAllowance. The allowance rows bound after it are only looked up and stored
    // here, and what expanding does to them is up to the activity.
    view = finder.findRequiredView(source, R.id.tv_earnings_allowance, "field 'tvEarningsAllowance' and method 'expandEarningAllowance'");
    target.tvEarningsAllowance = (TextView) finder.castView(view, R.id.tv_earnings_allowance, "field 'tvEarningsAllowance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.expandEarningAllowance();
      }
    });
    // Each allowance row below is a LinearLayout with its own TextView, bound in the same id order
    // as the plain earnings rows above.
    view = finder.findRequiredView(source, R.id.ll_earnings_detail_allowance, "field 'llEarningsDetailAllowance'");
    target.llEarningsDetailAllowance = (LinearLayout) finder.castView(view, R.id.ll_earnings_detail_allowance, "field 'llEarningsDetailAllowance'");
    view = finder.findRequiredView(source, R.id.ll_earnings_commercial_allowance, "field 'llEarningCommercialAllowance'");
    target.llEarningCommercialAllowance = (LinearLayout) finder.castView(view, R.id.ll_earnings_commercial_allowance, "field 'llEarningCommercialAllowance'");
    view = finder.findRequiredView(source, R.id.tv_earnings_commercial_allowance, "field 'tvEarningCommercialAllowance'");
    target.tvEarningCommercialAllowance = (TextView) finder.castView(view, R.id.tv_earnings_commercial_allowance, "field 'tvEarningCommercialAllowance'");
    view = finder.findRequiredView(source, R.id.ll_earnings_compulsory_allowance, "field 'llEarningCompulsoryAllowance'");
    target.llEarningCompulsoryAllowance = (LinearLayout) finder.castView(view, R.id.ll_earnings_compulsory_allowance, "field 'llEarningCompulsoryAllowance'");
    view = finder.findRequiredView(source, R.id.tv_earnings_compulsory_allowance, "field 'tvEarningCompulsoryAllowance'");
    target.tvEarningCompulsoryAllowance = (TextView) finder.castView(view, R.id.tv_earnings_compulsory_allowance, "field 'tvEarningCompulsoryAllowance'");
    view = finder.findRequiredView(source, R.id.ll_earnings_tax_allowance, "field 'llEarningTaxAllowance'");
    target.llEarningTaxAllowance = (LinearLayout) finder.castView(view, R.id.ll_earnings_tax_allowance, "field 'llEarningTaxAllowance'");
    view = finder.findRequiredView(source, R.id.tv_earnings_tax_allowance, "field 'tvEarningTaxAllowance'");
    target.tvEarningTaxAllowance = (TextView) finder.castView(view, R.id.tv_earnings_tax_allowance, "field 'tvEarningTaxAllowance'");
    // SharePromotionView and OneKeyHelpView are the only library view types bound. Their casts
    // need the layout to inflate those exact classes or subclasses of them.
    view = finder.findRequiredView(source, R.id.shareVipCard, "field 'shareVipCard'");
    target.shareVipCard = (SharePromotionView) finder.castView(view, R.id.shareVipCard, "field 'shareVipCard'");
    // A method-only binding. The view is still looked up, so a missing id fails bind, but it is
    // neither cast nor stored. Any View type works here, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_person_info, "method 'jump2PersonInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.jump2PersonInfo();
      }
    });
    // Same as tv_person_info: tapping it calls jump2VehicleInfo, and no field keeps the view.
    view = finder.findRequiredView(source, R.id.tv_vehicle_info, "method 'jump2VehicleInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.jump2VehicleInfo();
      }
    });
  }

  /**
   * Sets each field assigned in bind back to null, so the activity no longer holds these views.
   * The click listeners set in bind are left on their views, and the two method-only views are not
   * touched.
   */
  @Override public void unbind(T target) {
    // Any field added to bind needs a matching line here, or the activity keeps a reference to
    // that view after unbind.
    target.llSyApplyNo = null;
    target.tvSyApplyNo = null;
    target.llJqApplyNo = null;
    target.tvJqApplyNo = null;
    target.tvCarCheckStatus = null;
    target.llCarCheckStatus = null;
    target.tvCarCheckReasons = null;
    target.llCarCheckReason = null;
    target.tvCarCheckDate = null;
    target.llCarCheckDate = null;
    target.tvCarCheckPerson = null;
    target.llCarCheckPerson = null;
    target.tvCarCheckDetail = null;
    target.llCarCheckDetail = null;
    target.llEarningCommercial = null;
    target.llEarningCompulsory = null;
    target.llEarningTax = null;
    target.tvAutonomyAdjustValue = null;
    target.llAutonomyAdjustValue = null;
    target.tvChannelAdjustValue = null;
    target.llChannelAdjustValue = null;
    target.llSalesUser = null;
    target.tvSalesUser = null;
    target.llCarChecker = null;
    target.tvCarChecker = null;
    target.llRepairPlant = null;
    target.tvRepairPlant = null;
    target.slBody = null;
    target.ll_delivery_date = null;
    // oneKeyHelpView, tvAgreements, tvSendEpolicy and tvEarningsAllowance are cleared like plain
    // fields, while their views keep the listeners that call back into the activity.
    target.oneKeyHelpView = null;
    target.tvAgreements = null;
    target.ll_isOnlineProducts = null;
    target.tv_isOnlineProducts = null;
    target.llUnautoGoodInfo = null;
    target.tvUnAutoGoodsName = null;
    target.tvAccidentPremium = null;
    target.llResenedEpolicy = null;
    target.tvResendEpolicyName = null;
    target.tvSendEpolicy = null;
    target.tvCustomerNotice = null;
    target.tvEarningsAllowance = null;
    target.llEarningsDetailAllowance = null;
    target.llEarningCommercialAllowance = null;
    target.tvEarningCommercialAllowance = null;
    target.llEarningCompulsoryAllowance = null;
    target.tvEarningCompulsoryAllowance = null;
    target.llEarningTaxAllowance = null;
    target.tvEarningTaxAllowance = null;
    // Last field-bearing binding. tv_person_info and tv_vehicle_info follow it in bind but have no
    // field to reset.
    target.shareVipCard = null;
  }
}
