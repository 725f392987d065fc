/*
 * Binds the TextView fields of VehicleInfoDetailActivity to views looked up by id, and clears them
 * again on unbind. bind does one lookup-and-cast pair per @Bind field, writing straight into the
 * target's fields. unbind nulls the same fields. The three lists (the @Bind fields, the bind pairs
 * and the unbind assignments) hold the same 26 fields, so a new @Bind field needs a pair in bind
 * and a null in unbind.
 */
package com.alvalia.fzbx.view.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvalia.fzbx.R;

/**
 * The type parameter lets the same binder serve VehicleInfoDetailActivity and any subclass of it.
 */
public class VehicleInfoDetailActivity$$ViewBinder<T extends VehicleInfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source object is what the finder searches, so one binder works with whatever root the
   * caller hands in.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is only needed until the following cast is
    // assigned.
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is not in the layout,
    // so a layout missing any of these ids stops binding there.
    view = finder.findRequiredView(source, R.id.tv_license_no, "field 'tvLicenseNo'");
    // castView converts the found view to the field's type, TextView here, and reports the quoted
    // field name if the view is of another type.
    target.tvLicenseNo = finder.castView(view, R.id.tv_license_no, "field 'tvLicenseNo'");
    view = finder.findRequiredView(source, R.id.tv_register_date, "field 'tvRegisterDate'");
    target.tvRegisterDate = finder.castView(view, R.id.tv_register_date, "field 'tvRegisterDate'");
    view = finder.findRequiredView(source, R.id.tv_vin, "field 'tvVin'");
    target.tvVin = finder.castView(view, R.id.tv_vin, "field 'tvVin'");
    view = finder.findRequiredView(source, R.id.tv_engine_no, "field 'tvEngineNo'");
    target.tvEngineNo = finder.castView(view, R.id.tv_engine_no, "field 'tvEngineNo'");
    view = finder.findRequiredView(source, R.id.tv_vehicle_type_code, "field 'tvVehicleTypeCode'");
    target.tvVehicleTypeCode = finder.castView(view, R.id.tv_vehicle_type_code, "field 'tvVehicleTypeCode'");
    view = finder.findRequiredView(source, R.id.tv_model_name, "field 'tvModelName'");
    target.tvModelName = finder.castView(view, R.id.tv_model_name, "field 'tvModelName'");
    view = finder.findRequiredView(source, R.id.tv_vehicle_property, "field 'tvVehicleProperty'");
    target.tvVehicleProperty = finder.castView(view, R.id.tv_vehicle_property, "field 'tvVehicleProperty'");
    view = finder.findRequiredView(source, R.id.tv_transfer_date, "field 'tvTransferDate'");
    target.tvTransferDate = finder.castView(view, R.id.tv_transfer_date, "field 'tvTransferDate'");
    view = finder.findRequiredView(source, R.id.tv_benefit_person, "field 'tvBenefitPerson'");
    target.tvBenefitPerson = finder.castView(view, R.id.tv_benefit_person, "field 'tvBenefitPerson'");
    view = finder.findRequiredView(source, R.id.tv_benefit_rate, "field 'tvBenefitRate'");
    target.tvBenefitRate = finder.castView(view, R.id.tv_benefit_rate, "field 'tvBenefitRate'");
    // From here some ids use mixed case, such as tv_runCardCertificateDate; they must match the
    // layout ids exactly.
    view = finder.findRequiredView(source, R.id.tv_runCardCertificateDate, "field 'tvRunCardCertificateDate'");
    target.tvRunCardCertificateDate = finder.castView(view, R.id.tv_runCardCertificateDate, "field 'tvRunCardCertificateDate'");
    view = finder.findRequiredView(source, R.id.tv_vehicleCertificateType, "field 'tvVehicleCertificateType'");
    target.tvVehicleCertificateType = finder.castView(view, R.id.tv_vehicleCertificateType, "field 'tvVehicleCertificateType'");
    view = finder.findRequiredView(source, R.id.tv_CertificateNo, "field 'tvCertificateNo'");
    target.tvCertificateNo = finder.castView(view, R.id.tv_CertificateNo, "field 'tvCertificateNo'");
    view = finder.findRequiredView(source, R.id.tv_vehicleCertificateDate, "field 'tvVehicleCertificateDate'");
    target.tvVehicleCertificateDate = finder.castView(view, R.id.tv_vehicleCertificateDate, "field 'tvVehicleCertificateDate'");
    view = finder.findRequiredView(source, R.id.tv_purchase_price, "field 'tvPurchasePrice'");
    target.tvPurchasePrice = finder.castView(view, R.id.tv_purchase_price, "field 'tvPurchasePrice'");
    // The remaining pairs follow the same find-then-cast pattern, in the order the fields are
    // declared in the activity.
    view = finder.findRequiredView(source, R.id.tv_seats, "field 'tvSeats'");
    target.tvSeats = finder.castView(view, R.id.tv_seats, "field 'tvSeats'");
    view = finder.findRequiredView(source, R.id.tv_ton, "field 'tvTon'");
    target.tvTon = finder.castView(view, R.id.tv_ton, "field 'tvTon'");
    view = finder.findRequiredView(source, R.id.tv_displacement, "field 'tvDisplacement'");
    target.tvDisplacement = finder.castView(view, R.id.tv_displacement, "field 'tvDisplacement'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_power, "field 'tvPower'");
    target.tvPower = finder.castView(view, R.id.tv_power, "field 'tvPower'");
    view = finder.findRequiredView(source, R.id.tv_energy_type, "field 'tvEnergyType'");
    target.tvEnergyType = finder.castView(view, R.id.tv_energy_type, "field 'tvEnergyType'");
    view = finder.findRequiredView(source, R.id.tv_vehicle_kind, "field 'tvVehicleKind'");
    target.tvVehicleKind = finder.castView(view, R.id.tv_vehicle_kind, "field 'tvVehicleKind'");
    view = finder.findRequiredView(source, R.id.tv_vehicle_style, "field 'tvVehicleStyle'");
    target.tvVehicleStyle = finder.castView(view, R.id.tv_vehicle_style, "field 'tvVehicleStyle'");
    view = finder.findRequiredView(source, R.id.tv_printer_name, "field 'tvPrinterName'");
    target.tvPrinterName = finder.castView(view, R.id.tv_printer_name, "field 'tvPrinterName'");
    view = finder.findRequiredView(source, R.id.tv_license_type, "field 'tvLicenseType'");
    target.tvLicenseType = finder.castView(view, R.id.tv_license_type, "field 'tvLicenseType'");
    view = finder.findRequiredView(source, R.id.tv_plate_color, "field 'tvPlateColor'");
    // The final pair binds the plate-colour view; after this line every field listed in unbind has
    // been assigned.
    target.tvPlateColor = finder.castView(view, R.id.tv_plate_color, "field 'tvPlateColor'");
  }

  /**
   * Unbinding nulls every field set in bind, so the activity no longer holds references to its
   * views afterwards.
   */
  @Override
  public void unbind(T target) {
    // Assignments follow the same order as in bind; keep them matched when fields are added or
    // removed.
    target.tvLicenseNo = null;
    target.tvRegisterDate = null;
    target.tvVin = null;
    target.tvEngineNo = null;
    target.tvVehicleTypeCode = null;
    target.tvModelName = null;
    target.tvVehicleProperty = null;
    target.tvTransferDate = null;
    target.tvBenefitPerson = null;
    target.tvBenefitRate = null;
    target.tvRunCardCertificateDate = null;
    target.tvVehicleCertificateType = null;
    target.tvCertificateNo = null;
    target.tvVehicleCertificateDate = null;
    target.tvPurchasePrice = null;
    target.tvSeats = null;
    target.tvTon = null;
    target.tvDisplacement = null;
    target.tvWeight = null;
    target.tvPower = null;
    target.tvEnergyType = null;
    target.tvVehicleKind = null;
    target.tvVehicleStyle = null;
    target.tvPrinterName = null;
    target.tvLicenseType = null;
    target.tvPlateColor = null;
  }
}
