/*
 * Shows a read-only page of a quotation's vehicle details taken from the intent extra
 * "quotationDetail". initView binds one text view per field, plus the row layout that holds it for
 * every field except the licence number. initIntentData reads the OrderResultDetail. initData then
 * copies each vehicle getter into its row through EditUtils, or shows an error dialog when there
 * is no detail or vehicle. initData needs both earlier steps to have run, because it reads the
 * detail field and writes to the bound views.
 */
package com.example.common.quotationResult;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderResultDetail;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.VehiclePersonInfoBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.EditUtils;

public class VehicleInfoDetailActivity extends BaseActivity {
    /**
     * This is null when the extra is missing, and initData treats that the same as a detail with
     * no vehicle.
     */
    private OrderResultDetail orderResultDetail;
    /**
     * These are row containers, one per displayed field, each handed to EditUtils together with
     * the text view for the same field.
     */
    private LinearLayout llRegisterDate;
    private LinearLayout llVin;
    private LinearLayout llEngineNo;
    private LinearLayout llVehicleTypeCode;
    private LinearLayout llModelName;
    private LinearLayout llVehicleProperty;
    private LinearLayout llTransferDate;
    private LinearLayout llBenefitPerson;
    private LinearLayout llRunCardCertificateDate;
    private LinearLayout llVehicleCertificateType;
    private LinearLayout llCertificateNo;
    private LinearLayout llVehicleCertificateDate;
    private LinearLayout llPurchasePrice;
    private LinearLayout llSeats;
    private LinearLayout llTon;
    private LinearLayout llDisplacement;
    private LinearLayout llWeight;
    private LinearLayout llPower;
    private LinearLayout llEnergyType;
    private LinearLayout llVehicleKind;
    private LinearLayout llVehicleStyle;
    private LinearLayout llPrinterName;
    private LinearLayout llLicenseType;
    private LinearLayout llPlateColor;
    /**
     * The licence number has no row field, so it is always written directly and no row is passed
     * for it.
     */
    private TextView tvLicenseNo;
    private TextView tvRegisterDate;
    private TextView tvVin;
    private TextView tvEngineNo;
    private TextView tvVehicleTypeCode;
    private TextView tvModelName;
    private TextView tvVehicleProperty;
    private TextView tvTransferDate;
    private TextView tvBenefitPerson;
    private TextView tvRunCardCertificateDate;
    private TextView tvVehicleCertificateType;
    private TextView tvCertificateNo;
    private TextView tvVehicleCertificateDate;
    private TextView tvPurchasePrice;
    private TextView tvSeats;
    private TextView tvTon;
    private TextView tvDisplacement;
    private TextView tvWeight;
    private TextView tvPower;
    private TextView tvEnergyType;
    private TextView tvVehicleKind;
    private TextView tvVehicleStyle;
    private TextView tvPrinterName;
    private TextView tvLicenseType;
    private TextView tvPlateColor;

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView, because findViewById returns
        // null for a missing id and the later write would then receive null.
        return R.layout.activity_vehicle_info_detail;
    }

    @Override
    protected void initView() {
        // Ids mix naming styles (tv_runCardCertificateDate, tv_CertificateNo), so a new field must
        // copy the exact layout id rather than follow a pattern.
        tvLicenseNo = findViewById(R.id.tv_license_no);
        tvRegisterDate = findViewById(R.id.tv_register_date);
        tvVin = findViewById(R.id.tv_vin);
        tvEngineNo = findViewById(R.id.tv_engine_no);
        tvVehicleTypeCode = findViewById(R.id.tv_vehicle_type_code);
        tvModelName = findViewById(R.id.tv_model_name);
        tvVehicleProperty = findViewById(R.id.tv_vehicle_property);
        tvTransferDate = findViewById(R.id.tv_transfer_date);
        tvBenefitPerson = findViewById(R.id.tv_benefit_person);
        tvRunCardCertificateDate = findViewById(R.id.tv_runCardCertificateDate);
        tvVehicleCertificateType = findViewById(R.id.tv_vehicleCertificateType);
        tvCertificateNo = findViewById(R.id.tv_CertificateNo);
        tvVehicleCertificateDate = findViewById(R.id.tv_vehicleCertificateDate);
        tvPurchasePrice = findViewById(R.id.tv_purchase_price);
        tvSeats = findViewById(R.id.tv_seats);
        tvTon = findViewById(R.id.tv_ton);
        tvDisplacement = findViewById(R.id.tv_displacement);
        tvWeight = findViewById(R.id.tv_weight);
        tvPower = findViewById(R.id.tv_power);
        tvEnergyType = findViewById(R.id.tv_energy_type);
        tvVehicleKind = findViewById(R.id.tv_vehicle_kind);
        tvVehicleStyle = findViewById(R.id.tv_vehicle_style);
        tvPrinterName = findViewById(R.id.tv_printer_name);
        tvLicenseType = findViewById(R.id.tv_license_type);
        tvPlateColor = findViewById(R.id.tv_plate_color);
        llRegisterDate = findViewById(R.id.ll_register_date);
        llVin = findViewById(R.id.ll_vin);
        llEngineNo = findViewById(R.id.ll_engine_no);
        llVehicleTypeCode = findViewById(R.id.ll_vehicle_type_code);
        llModelName = findViewById(R.id.ll_model_name);
        llVehicleProperty = findViewById(R.id.ll_vehicle_property);
        llTransferDate = findViewById(R.id.ll_transfer_date);
        llBenefitPerson = findViewById(R.id.ll_benefit_person);
        llRunCardCertificateDate = findViewById(R.id.ll_runCardCertificateDate);
        llVehicleCertificateType = findViewById(R.id.ll_vehicleCertificateType);
        llCertificateNo = findViewById(R.id.ll_CertificateNo);
        llVehicleCertificateDate = findViewById(R.id.ll_vehicleCertificateDate);
        llPurchasePrice = findViewById(R.id.ll_purchase_price);
        llSeats = findViewById(R.id.ll_seats);
        llTon = findViewById(R.id.ll_ton);
        llDisplacement = findViewById(R.id.ll_displacement);
        llWeight = findViewById(R.id.ll_weight);
        llPower = findViewById(R.id.ll_power);
        llEnergyType = findViewById(R.id.ll_energy_type);
        llVehicleKind = findViewById(R.id.ll_vehicle_kind);
        llVehicleStyle = findViewById(R.id.ll_vehicle_style);
        llPrinterName = findViewById(R.id.ll_printer_name);
        llLicenseType = findViewById(R.id.ll_license_type);
        llPlateColor = findViewById(R.id.ll_plate_color);
    }

    @Override
    protected void initIntentData() {
        // getSerializableExtra returns null when the key is absent, and the cast throws
        // ClassCastException if another Serializable type was stored under this key.
        orderResultDetail = (OrderResultDetail) getIntent().getSerializableExtra("quotationDetail");
    }

    /**
     * Left empty, so savedInstanceState is not used here, and the displayed data comes only from
     * orderResultDetail.
     */
    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Both checks are needed because getVehicle can be null even when the detail itself
        // arrived.
        if (orderResultDetail != null && orderResultDetail.getVehicle() != null) {
            VehiclePersonInfoBean vehicle = orderResultDetail.getVehicle();
            EditUtils.setText(tvLicenseNo, vehicle.getLicenseNo());
            // Each call pairs a row, its text view and one getter. Mixing a row and a text view
            // from different fields would apply the helper's row handling to the wrong line.
            EditUtils.setTextWithControlView(llRegisterDate, tvRegisterDate, vehicle.getRegisterDate());
            // The VIN row shows getFrameNo, not a getter named after VIN.
            EditUtils.setTextWithControlView(llVin, tvVin, vehicle.getFrameNo());
            EditUtils.setTextWithControlView(llEngineNo, tvEngineNo, vehicle.getEngineNo());
            // The vehicle type code row shows getModelCode, while the vehicle kind row below takes
            // getVehicleType.
            EditUtils.setTextWithControlView(llVehicleTypeCode, tvVehicleTypeCode, vehicle.getModelCode());
            EditUtils.setTextWithControlView(llModelName, tvModelName, vehicle.getModelName());
            EditUtils.setTextWithControlView(llVehicleProperty, tvVehicleProperty, vehicle.getUsageProperty());
            EditUtils.setTextWithControlView(llTransferDate, tvTransferDate, vehicle.getTransferDate());
            EditUtils.setTextWithControlView(llBenefitPerson, tvBenefitPerson, vehicle.getBeneficiary());
            EditUtils.setTextWithControlView(llRunCardCertificateDate, tvRunCardCertificateDate, vehicle.getRunCardCertificateDate());
            EditUtils.setTextWithControlView(llVehicleCertificateType, tvVehicleCertificateType, vehicle.getVehicleCertificateType());
            EditUtils.setTextWithControlView(llCertificateNo, tvCertificateNo, vehicle.getCertificateNo());
            EditUtils.setTextWithControlView(llVehicleCertificateDate, tvVehicleCertificateDate, vehicle.getVehicleCertificateDate());
            // Price, seats, tonnage and the other measured values are passed straight from their
            // getters with no formatting or units added here.
            EditUtils.setTextWithControlView(llPurchasePrice, tvPurchasePrice, vehicle.getPurchasePrice());
            EditUtils.setTextWithControlView(llSeats, tvSeats, vehicle.getSeats());
            EditUtils.setTextWithControlView(llTon, tvTon, vehicle.getVehicleTon());
            EditUtils.setTextWithControlView(llDisplacement, tvDisplacement, vehicle.getDisplacement());
            EditUtils.setTextWithControlView(llWeight, tvWeight, vehicle.getWeight());
            EditUtils.setTextWithControlView(llPower, tvPower, vehicle.getPower());
            // The energy type row is filled from getFuelType.
            EditUtils.setTextWithControlView(llEnergyType, tvEnergyType, vehicle.getFuelType());
            EditUtils.setTextWithControlView(llVehicleKind, tvVehicleKind, vehicle.getVehicleType());
            EditUtils.setTextWithControlView(llVehicleStyle, tvVehicleStyle, vehicle.getVehicleStyle());
            // The printer-name row shows getModelPrintName.
            EditUtils.setTextWithControlView(llPrinterName, tvPrinterName, vehicle.getModelPrintName());
            // The licence type row shows getLicenceTypeCode.
            EditUtils.setTextWithControlView(llLicenseType, tvLicenseType, vehicle.getLicenceTypeCode());
            EditUtils.setTextWithControlView(llPlateColor, tvPlateColor, vehicle.getPlateColor());
        } else {
            // This is reached when the extra was missing or had no vehicle. No view is written,
            // and the dialog reports the failure with the message shown.
            DialogUtils.showDialogMessage(isInCurrentActivity, this, "获取信息失败");
        }
    }
}
