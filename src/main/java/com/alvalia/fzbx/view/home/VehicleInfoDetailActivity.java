/*
 * Shows the vehicle details of an order in read-only text views. The OrderResultDetail arrives as
 * a serializable intent extra. The @Bind fields are assigned by the companion ViewBinder. initData
 * then copies each vehicle property into its view through EditUtils.setText. If the detail or its
 * vehicle is missing, a message dialog is shown instead and the views keep their layout text.
 */
package com.alvalia.fzbx.view.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.example.common.bean.OrderResultDetail;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.VehiclePersonInfoBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.EditUtils;
import com.alvalia.fzbx.R;

/**
 * 车主车辆信息
 */
public class VehicleInfoDetailActivity extends BaseActivity {
    @Bind(R.id.tv_license_no)
    TextView tvLicenseNo;
    @Bind(R.id.tv_register_date)
    TextView tvRegisterDate;
    @Bind(R.id.tv_vin)
    TextView tvVin;//车架号
    @Bind(R.id.tv_engine_no)
    TextView tvEngineNo;
    @Bind(R.id.tv_vehicle_type_code)
    TextView tvVehicleTypeCode;
    @Bind(R.id.tv_model_name)
    TextView tvModelName;
    @Bind(R.id.tv_vehicle_property)
    TextView tvVehicleProperty;
    @Bind(R.id.tv_transfer_date)
    TextView tvTransferDate;
    @Bind(R.id.tv_benefit_person)
    TextView tvBenefitPerson;//受益人
    @Bind(R.id.tv_benefit_rate)
    TextView tvBenefitRate;
    @Bind(R.id.tv_runCardCertificateDate)
    TextView tvRunCardCertificateDate;
    @Bind(R.id.tv_vehicleCertificateType)
    TextView tvVehicleCertificateType;
    @Bind(R.id.tv_CertificateNo)
    TextView tvCertificateNo;
    @Bind(R.id.tv_vehicleCertificateDate)
    TextView tvVehicleCertificateDate;
    @Bind(R.id.tv_purchase_price)
    TextView tvPurchasePrice;
    @Bind(R.id.tv_seats)
    TextView tvSeats;
    @Bind(R.id.tv_ton)
    TextView tvTon;
    @Bind(R.id.tv_displacement)
    TextView tvDisplacement;
    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.tv_power)
    TextView tvPower;
    @Bind(R.id.tv_energy_type)
    TextView tvEnergyType;
    @Bind(R.id.tv_vehicle_kind)
    TextView tvVehicleKind;
    @Bind(R.id.tv_vehicle_style)
    TextView tvVehicleStyle;
    @Bind(R.id.tv_printer_name)
    TextView tvPrinterName;
    @Bind(R.id.tv_license_type)
    TextView tvLicenseType;
    @Bind(R.id.tv_plate_color)
    TextView tvPlateColor;
    /**
     * Only ever set from the "PERSON_INFO" extra; nothing is saved in onSaveInstanceState.
     */
    private OrderResultDetail orderResultDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_info_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initIntentData() {
        // The cast expects the extra to be an OrderResultDetail; the result is null if the extra
        // is absent.
        orderResultDetail = (OrderResultDetail) getIntent().getSerializableExtra("PERSON_INFO");
    }

    /**
     * Nothing to restore here, since this screen writes no state of its own.
     */
    @Override
    protected void initDataWithSaveDate(Bundle bundle) {

    }

    @Override
    protected void initData() {
        // Both checks are needed: a detail without a vehicle would otherwise fail on the first
        // getter.
        if (orderResultDetail != null && orderResultDetail.getVehicle() != null) {
            VehiclePersonInfoBean vehicle = orderResultDetail.getVehicle();
            EditUtils.setText(tvLicenseNo, vehicle.getLicenseNo());
            EditUtils.setText(tvRegisterDate, vehicle.getRegisterDate());
            // Field and getter names differ in places: tvVin shows frameNo, tvEnergyType fuelType,
            // tvVehicleKind vehicleType and tvPrinterName modelPrintName; change these pairs as
            // written.
            EditUtils.setText(tvVin, vehicle.getFrameNo());
            EditUtils.setText(tvEngineNo, vehicle.getEngineNo());
            EditUtils.setText(tvVehicleTypeCode, vehicle.getModelCode());
            EditUtils.setText(tvModelName, vehicle.getModelName());
            EditUtils.setText(tvVehicleProperty, vehicle.getUsageProperty());
            EditUtils.setText(tvTransferDate, vehicle.getTransferDate());
            EditUtils.setText(tvBenefitPerson, vehicle.getBeneficiary());
            EditUtils.setText(tvBenefitRate, vehicle.getBenefitRate());
            EditUtils.setText(tvRunCardCertificateDate, vehicle.getRunCardCertificateDate());
            EditUtils.setText(tvVehicleCertificateType, vehicle.getVehicleCertificateType());
            EditUtils.setText(tvCertificateNo, vehicle.getCertificateNo());
            EditUtils.setText(tvVehicleCertificateDate, vehicle.getVehicleCertificateDate());
            // Getters are passed to EditUtils.setText whatever their type; each one must have a
            // setText overload for its value.
            EditUtils.setText(tvPurchasePrice, vehicle.getPurchasePrice());
            EditUtils.setText(tvSeats, vehicle.getSeats());
            EditUtils.setText(tvTon, vehicle.getVehicleTon());
            EditUtils.setText(tvDisplacement, vehicle.getDisplacement());
            EditUtils.setText(tvWeight, vehicle.getWeight());
            EditUtils.setText(tvPower, vehicle.getPower());
            EditUtils.setText(tvEnergyType, vehicle.getFuelType());
            EditUtils.setText(tvVehicleKind, vehicle.getVehicleType());
            EditUtils.setText(tvVehicleStyle, vehicle.getVehicleStyle());
            EditUtils.setText(tvPrinterName, vehicle.getModelPrintName());
            EditUtils.setText(tvLicenseType, vehicle.getLicenceTypeCode());
            EditUtils.setText(tvPlateColor, vehicle.getPlateColor());
        } else {
            // Shown when either the detail or its vehicle is null; none of the views are written
            // in that case.
            DialogUtils.showDialogMessage(isInCurrentActivity, this, "获取信息失败");
        }
    }
}
