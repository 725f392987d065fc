/*
 * Activity that lets the user complete a vehicle's details before asking for a quotation. It loads
 * the vehicle's module data from "/vehicle/step/vehicleModule" and flattens the needInputList
 * entries into an inputName-to-value map, a display-name map and per-field option lists. Gson then
 * turns the flat map into a ModuleBean, and initData2UI copies it into the edit fields and
 * selector labels. Tapping a selector opens one shared ListDialog loaded with that field's
 * options, and each pick replaces the matching select* field. The offer button requires a seat
 * count, writes the text fields and selected codes back into moduleBean, posts it to
 * "/vehicle/module/save" and, on success, opens QuotationActivity. A RefreshInterfaceEvent on
 * EventBus repeats the load; the EventBus registration made in initData is removed in onDestroy.
 */
package com.alvalia.fzbx.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.bean.RefreshInterfaceEvent;
import com.example.common.order.QuotationActivity;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.ModuleBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补全车辆详情
 */

public class FillCarMsgActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private EditText etPurchasePrice;
    private EditText etSeats;
    private EditText etVehicleTon;
    private EditText etDisplacement;
    private EditText etWeight;
    private EditText et_power;
    private EditText etModelPrintName;
    private TextView tvFuelType;
    private TextView tvUsageProperty;
    private TextView tvVehicleKind;
    private TextView tvVehicleStyle;
    private TextView tvLicenseType;
    private TextView tvPlateColor;
    private Button btnOffer;
    /**
     * Option lists for the six selectors, taken from attributeListMap by initData2UI. Each stays
     * null until a load succeeds, and stays null if the response gave no attributeList for that
     * input.
     */
    private List<AttributeBean> fuelList;
    private List<AttributeBean> usagePropertyList;
    private List<AttributeBean> carTypeList;
    private List<AttributeBean> vehicleStyleList;
    private List<AttributeBean> licenseTypeList;
    private List<AttributeBean> plateColorList;
    /**
     * Current choice for each selector. initData2UI seeds it from the loaded code and display
     * name, a dialog pick replaces it, and saveModule writes its attribute code back into
     * moduleBean.
     */
    private AttributeBean selectFuel;
    private AttributeBean selectUsageProperty;
    private AttributeBean selectVehicleKind;
    private AttributeBean selectVehicleStyle;
    private AttributeBean selectLicenseType;
    private AttributeBean selectPlateColor;
    /**
     * One dialog instance serves all six selectors, so each show method must set both the data and
     * the listener again before showing it.
     */
    private ListDialog listDialog;
    /**
     * Null until the first load is parsed; saveModule does nothing while it is null.
     */
    private ModuleBean moduleBean;
    private String vehicleId;
    /**
     * Keyed by inputName and filled during each load. Entries are overwritten but never cleared,
     * so a key missing from a later response keeps its earlier list.
     */
    private Map<String, List<AttributeBean>> attributeListMap = new HashMap<>();
    /**
     * Display names keyed by inputName. Like attributeListMap, this map is only added to and is
     * shared between the initial load and the event-driven reload.
     */
    private Map<String,String> displayMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_car_msg;
    }

    @Override
    protected void initIntentData() {
        // The vehicle id is sent with both the load request and the save request and is forwarded
        // to QuotationActivity.
        vehicleId = getIntent().getStringExtra("vehicleId");
    }

    @Override
    protected void initData() {
        titleView.setTitle("补全车辆详情");
        // Registers this activity so that onEventMainThread receives RefreshInterfaceEvent posts;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        titleView.setRightIsBackHome();
        listDialog = new ListDialog(this);
        // Must run after listDialog is created and the views are bound, because its success
        // callback fills the views and the dialogs read the lists it stores.
        getVehicleModuleData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that a recreated activity can restore the id through initDataWithSaveDate.
        outState.putString("vehicleId", vehicleId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        vehicleId = bundle.getString("vehicleId");
    }

    /**
     * Sends vehicleId with the progress dialog shown. The reply must carry "rbCode" and a
     * "needInputList" array of inputName, inputValue and optional displayName and attributeList
     * fields.
     */
    private void getVehicleModuleData() {
        Map<String, String> map = new HashMap<>();
        map.put("vehicleId", vehicleId);
        VolleyUtils.requestString(progressDialog, "/vehicle/step/vehicleModule", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // Flat map of field name to string value, later serialized to a JSON object so
                    // that Gson can fill the matching ModuleBean properties in one step.
                    Map<String, String> mapJson = new HashMap();
                    mapJson.put("rbCode", jo.getString("rbCode"));
                    JSONArray ja = jo.getJSONArray("needInputList");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo1 = ja.getJSONObject(i);
                        String key = jo1.getString("inputName");
                        // isNull is true both for a JSON null and for a missing key, so those
                        // inputs become "". For example, {"inputName":"seats","inputValue":5}
                        // stores "seats" as "5".
                        mapJson.put(key, jo1.isNull("inputValue") ? "" : jo1.getString("inputValue") + "");
                        if (jo1.has("displayName")){
                            displayMap.put(key,jo1.getString("displayName"));
                        }
                        if (jo1.has("attributeList")) {
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds AttributeBean objects rather than untyped maps.
                            List<AttributeBean> list = new Gson().fromJson(jo1.getString("attributeList"), new TypeToken<List<AttributeBean>>() {
                            }.getType());
                            attributeListMap.put(key, list);
                        }
                    }
                    Gson gson = new Gson();
                    // This round trip maps each inputName onto the ModuleBean property with the
                    // same JSON name. Gson ignores names with no matching property.
                    moduleBean = gson.fromJson(gson.toJson(mapJson), ModuleBean.class);
                    initData2UI();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * Runs only after moduleBean has been rebuilt. It overwrites any unsaved edits in the form
     * with the loaded values.
     */
    private void initData2UI() {
        EditUtils.setText(etPurchasePrice, moduleBean.getPurchasePrice());
        EditUtils.setText(etSeats, moduleBean.getSeats());
        EditUtils.setText(etVehicleTon, moduleBean.getVehicleTon());
        EditUtils.setText(etDisplacement, moduleBean.getDisplacement());
        EditUtils.setText(etWeight, moduleBean.getWeight());
        EditUtils.setText(et_power, moduleBean.getPower());
        EditUtils.setText(etModelPrintName, moduleBean.getModelPrintName());
        // Each selection is built from the loaded code plus the server's display name, so the
        // label shows that name before any pick. If no displayName was sent, the name passed here
        // is null.
        selectFuel = new AttributeBean(moduleBean.getFuelType(),displayMap.get("fuelType"));
        tvFuelType.setText(selectFuel.getAttributeName());
        selectUsageProperty = new AttributeBean(moduleBean.getUsageProperty(),displayMap.get("usageProperty"));
        tvUsageProperty.setText(selectUsageProperty.getAttributeName());
        selectVehicleKind = new AttributeBean(moduleBean.getVehicleKind(),displayMap.get("vehicleKind"));
        tvVehicleKind.setText(selectVehicleKind.getAttributeName());
        selectVehicleStyle = new AttributeBean(moduleBean.getVehicleStyle(),displayMap.get("vehicleStyle"));
        tvVehicleStyle.setText(selectVehicleStyle.getAttributeName());
        selectLicenseType = new AttributeBean(moduleBean.getLicenseType(),displayMap.get("licenseType"));
        tvLicenseType.setText(selectLicenseType.getAttributeName());
        selectPlateColor = new AttributeBean(moduleBean.getPlateColor(),displayMap.get("plateColor"));
        tvPlateColor.setText(selectPlateColor.getAttributeName());
        // The lists are read again on every load, so the dialogs always show the latest options.
        fuelList = attributeListMap.get("fuelType");
        usagePropertyList = attributeListMap.get("usageProperty");
        vehicleStyleList = attributeListMap.get("vehicleStyle");
        carTypeList = attributeListMap.get("vehicleKind");
        licenseTypeList = attributeListMap.get("licenseType");
        plateColorList = attributeListMap.get("plateColor");
    }

    /**
     * Sets the data and then the listener, and shows the shared dialog with the usage-property
     * options.
     */
    private void showUsagePropertyDialog() {
        listDialog.setData(usagePropertyList);
        listDialog.setOnListDialogItemClickListener(tvUsageProperty, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                // A pick replaces the selection only when none exists or when its attribute code
                // differs. Choosing the same code keeps the existing object.
                if (selectUsageProperty == null) {
                    selectUsageProperty = usagePropertyList.get(position);
                } else {
                    if (!TextUtils.equals(selectUsageProperty.getAttributeCode(), usagePropertyList.get(position).getAttributeCode())) {
                        selectUsageProperty = usagePropertyList.get(position);
                    }
                }
            }
        });
        listDialog.dialog.show();
    }

    private void showVehicleKindDialog() {
        listDialog.setOnListDialogItemClickListener(tvVehicleKind, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                // The choice is compared by attribute code, so choosing the entry that is already
                // selected leaves selectVehicleKind unchanged.
                if (!TextUtils.equals(selectVehicleKind.getAttributeCode(), carTypeList.get(position).getAttributeCode())) {
                    selectVehicleKind = carTypeList.get(position);
                }
            }
        });
        listDialog.setData(carTypeList);
        listDialog.dialog.show();
    }

    private void showFuelDialog() {
        listDialog.setOnListDialogItemClickListener(tvFuelType, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                // Unlike usage property and vehicle kind, the fuel choice is replaced on every
                // pick, even when the code is the same.
                selectFuel = fuelList.get(position);
            }
        });
        listDialog.setData(fuelList);
        listDialog.dialog.show();
    }

    private void showVehicleStyleDialog() {
        listDialog.setOnListDialogItemClickListener(tvVehicleStyle, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                selectVehicleStyle = vehicleStyleList.get(position);
            }
        });
        listDialog.setData(vehicleStyleList);
        listDialog.dialog.show();
    }

    /**
     * Binds every view and routes all six selector labels and the offer button to this activity's
     * onClick.
     */
    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_fill_msg);
        etPurchasePrice = (EditText) findViewById(R.id.et_purchase_price);
        etSeats = (EditText) findViewById(R.id.et_seats);
        etVehicleTon = (EditText) findViewById(R.id.et_vehicle_ton);
        etDisplacement = (EditText) findViewById(R.id.et_displacement);
        etWeight = (EditText) findViewById(R.id.et_weight);
        et_power = (EditText) findViewById(R.id.et_power);
        etModelPrintName = (EditText) findViewById(R.id.et_model_print_name);
        tvFuelType = (TextView) findViewById(R.id.tv_energy_type);
        tvUsageProperty = (TextView) findViewById(R.id.tv_usage_property);
        tvVehicleKind = (TextView) findViewById(R.id.tv_car_type);
        tvVehicleStyle = (TextView) findViewById(R.id.tv_vehicle_style);
        tvLicenseType = (TextView) findViewById(R.id.tv_license_type);
        tvPlateColor = (TextView) findViewById(R.id.tv_plate_color);
        btnOffer = (Button) findViewById(R.id.btn_offer_now);
        tvFuelType.setOnClickListener(this);
        tvUsageProperty.setOnClickListener(this);
        tvVehicleKind.setOnClickListener(this);
        tvVehicleStyle.setOnClickListener(this);
        tvLicenseType.setOnClickListener(this);
        tvPlateColor.setOnClickListener(this);
        btnOffer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each selector id opens its own list dialog, and the offer button
        // starts the save.
        switch (v.getId()) {
            case R.id.tv_energy_type:
                showFuelDialog();
                break;
            case R.id.tv_usage_property:
                showUsagePropertyDialog();
                break;
            case R.id.tv_car_type:
                showVehicleKindDialog();
                break;
            case R.id.tv_vehicle_style:
                showVehicleStyleDialog();
                break;
            case R.id.tv_license_type:
                showLicenseTypeDialog();
                break;
            case R.id.tv_plate_color:
                showPlateColorDialog();
                break;
            case R.id.btn_offer_now:
                saveModule();
                break;
        }
    }

    /**
     * Same pattern as the other selectors: load the license-type options, attach a listener that
     * stores the picked entry, then show.
     */
    private void showLicenseTypeDialog() {
        listDialog.setData(licenseTypeList);
        listDialog.setOnListDialogItemClickListener(tvLicenseType, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                selectLicenseType = licenseTypeList.get(position);
            }
        });
        listDialog.dialog.show();
    }

    /**
     * Plate-colour selector: every pick replaces selectPlateColor with the chosen list entry.
     */
    private void showPlateColorDialog() {
        listDialog.setData(plateColorList);
        listDialog.setOnListDialogItemClickListener(tvPlateColor, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                selectPlateColor = plateColorList.get(position);
            }
        });
        listDialog.dialog.show();
    }

    private void saveModule() {
        if (moduleBean != null) {
            // Seat count is the only required field and is checked after trimming. The other text
            // fields are sent even when empty, as empty strings.
            if (TextUtils.isEmpty(etSeats.getText().toString().trim())) {
                ToastUtil.showTextToastCenterShort("请输入座位数");
            } else {
                // moduleBean is changed in place, so the values set here stay in it if the request
                // does not succeed.
                moduleBean.setVehicleId(vehicleId);
                moduleBean.setPurchasePrice(etPurchasePrice.getText().toString().trim());
                moduleBean.setSeats(etSeats.getText().toString().trim());
                moduleBean.setVehicleTon(etVehicleTon.getText().toString().trim());
                moduleBean.setDisplacement(etDisplacement.getText().toString().trim());
                moduleBean.setWeight(etWeight.getText().toString().trim());
                moduleBean.setPower(et_power.getText().toString().trim());
                moduleBean.setModelPrintName(etModelPrintName.getText().toString().trim());
                // Each code is written only when a selection exists; otherwise the value loaded
                // from the server is kept.
                if (selectFuel != null) {
                    moduleBean.setFuelType(selectFuel.getAttributeCode());
                }
                if (selectUsageProperty != null) {
                    moduleBean.setUsageProperty(selectUsageProperty.getAttributeCode());
                }
                if (selectVehicleKind != null) {
                    moduleBean.setVehicleKind(selectVehicleKind.getAttributeCode());
                }
                if (selectVehicleStyle != null) {
                    moduleBean.setVehicleStyle(selectVehicleStyle.getAttributeCode());
                }
                if (selectLicenseType != null) {
                    moduleBean.setLicenseType(selectLicenseType.getAttributeCode());
                }
                if (selectPlateColor != null) {
                    moduleBean.setPlateColor(selectPlateColor.getAttributeCode());
                }
                // The whole ModuleBean is the request payload. The offer button and the progress
                // dialog are both handed to the request helper.
                VolleyUtils.requestString(btnOffer, progressDialog, "/vehicle/module/save", new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        Intent intent = new Intent(FillCarMsgActivity.this, QuotationActivity.class);
                        intent.putExtra("vehicleId", vehicleId);
                        // The seat text is read again when the response arrives, so the value
                        // forwarded as an int is whatever the field holds at that moment.
                        intent.putExtra("seats", Integer.parseInt(etSeats.getText().toString().trim()));
                        startActivity(intent);
                    }
                }, moduleBean);
            }
        }
    }

    /**
     * EventBus delivers to onEventMainThread on the UI thread, so the views can be updated
     * directly. A null event is ignored.
     */
    public void onEventMainThread(RefreshInterfaceEvent event) {
        if (event != null) {
            Map<String, String> map = new HashMap<>();
            map.put("vehicleId", vehicleId);
            // Repeats the parsing in getVehicleModuleData but without the progress dialog. The
            // reply replaces moduleBean and refreshes the form, discarding unsaved edits.
            VolleyUtils.requestString("/vehicle/step/vehicleModule", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        Map<String, String> mapJson = new HashMap();
                        mapJson.put("rbCode", jo.getString("rbCode"));
                        JSONArray ja = jo.getJSONArray("needInputList");
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo1 = ja.getJSONObject(i);
                            String key = jo1.getString("inputName");
                            mapJson.put(key, jo1.isNull("inputValue") ? "" : jo1.getString("inputValue") + "");
                            if (jo1.has("displayName")){
                                displayMap.put(key,jo1.getString("displayName"));
                            }
                            if (jo1.has("attributeList")) {
                                List<AttributeBean> list = new Gson().fromJson(jo1.getString("attributeList"), new TypeToken<List<AttributeBean>>() {
                                }.getType());
                                attributeListMap.put(key, list);
                            }
                        }
                        Gson gson = new Gson();
                        moduleBean = gson.fromJson(gson.toJson(mapJson), ModuleBean.class);
                        initData2UI();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, map);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription so that later RefreshInterfaceEvent posts no longer reach this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
