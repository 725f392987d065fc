/*
 * Collects a delivery address (recipient, phone, province/city/district, street address, optional
 * invoice title and remark) and posts it to the server. It creates a new address when no
 * AddressBean was passed in and edits that bean otherwise. Intent extras or the saved-state bundle
 * fill the fields, then initData prefills the form and starts a chained region load: provinces,
 * then the chosen province's cities, then getArea's list for the chosen city. Each step keeps a
 * preselected entry that the loaded list still contains, falls back to the first entry otherwise,
 * and finally sets selectAreaCode, which saving requires; the region dialog can replace the
 * selection and code directly.
 */
package com.example.common.quotationResult.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.example.common.quotationResult.bean.AddressBean;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.wheelview.dialog.ChangeAddressDialog;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.ListDialogModel;
import com.renmeza.mylibrary.bean.RegionSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private EditText etName;
    private EditText etTel;
    private TextView tvArea;
    private EditText etDetailAddr;
    private Button btnSure;
    EditText etBeizhu;

    /**
     * Read from the intent only in add mode; in edit mode it stays null.
     */
    private String vehicleId;
    //报价ID
    private String quotationId;
    //订单ID
    private String orderId;

    //选择的省，市，区/县
    private ListDialogModel selectProvince;
    private ListDialogModel selectCity;
    private ListDialogModel selectArea;
    /**
     * Region code sent as deliveryRegionCode, taken from the deepest level that had entries, e.g.
     * the province's own code when that province has no cities; null until the load chain or the
     * dialog sets it, and checkInput refuses to save while it is null.
     */
    private String selectAreaCode;

    /**
     * Non-null means edit mode: it decides the title, the prefill, the addressId map entry and
     * which endpoint the save uses.
     */
    private AddressBean addressBean;
    /**
     * Region to preselect in add mode only; ignored when an address is being edited.
     */
    private RegionSummary orderAddress;
    private EditText etInvoiceTitle;

    /**
     * Each list is rebuilt on its load, and contains-checks against it decide whether a
     * preselected entry is kept.
     */
    private List<ListDialogModel> provinceList;
    private List<ListDialogModel> cityList;
    private List<ListDialogModel> areaList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address_common;
    }

    @Override
    protected void initIntentData() {
        // Both extras may be absent; initData treats a null addressBean as add mode.
        addressBean = (AddressBean) getIntent().getSerializableExtra("address");
        orderAddress = (RegionSummary) getIntent().getSerializableExtra("orderAddress");
        quotationId = getIntent().getStringExtra(CommonConstanse.QUOTATION_ID);
        orderId = getIntent().getStringExtra(CommonConstanse.ORDER_ID);
    }

    @Override
    protected void initData() {
        if (addressBean == null) {
            titleView.setTitle("添加地址");
            vehicleId = getIntent().getStringExtra("vehicleId");
            if (orderAddress != null) {
                selectProvince = orderAddress.getProvince();
                selectCity = orderAddress.getCity();
                selectArea = orderAddress.getDistrict();
            }
        } else {
            titleView.setTitle("修改地址");
            EditUtils.setText(etName, addressBean.getAddressee());
            EditUtils.setText(etTel, addressBean.getAddresseePhone());
            EditUtils.setText(etDetailAddr, addressBean.getDeliveryAddress());
            // The edited address is expected to carry a region summary, since getRegionSummary()
            // is dereferenced without a check.
            selectProvince = addressBean.getRegionSummary().getProvince();
            selectCity = addressBean.getRegionSummary().getCity();
            selectArea = addressBean.getRegionSummary().getDistrict();
            EditUtils.setText(etInvoiceTitle, addressBean.getInvoiceTitle());
            EditUtils.setText(etBeizhu, addressBean.getRemark());
        }
        // Runs in both modes, so a prefilled region is checked against the server lists and
        // selectAreaCode gets set even if the user never opens the region dialog.
        initProvince();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys initIntentData reads so initDataWithSaveDate can restore the state
        // after the activity is recreated.
        outState.putSerializable("address", addressBean);
        outState.putSerializable("orderAddress", orderAddress);
        outState.putString(CommonConstanse.QUOTATION_ID, quotationId);
        outState.putString(CommonConstanse.ORDER_ID, orderId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        addressBean = (AddressBean) bundle.getSerializable("address");
        orderAddress = (RegionSummary) bundle.getSerializable("orderAddress");
        quotationId = bundle.getString(CommonConstanse.QUOTATION_ID);
        orderId = bundle.getString(CommonConstanse.ORDER_ID);
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_add_address);
        etName = (EditText) findViewById(R.id.et_name);
        etTel = (EditText) findViewById(R.id.et_tel);
        etDetailAddr = (EditText) findViewById(R.id.et_detail_address);
        tvArea = (TextView) findViewById(R.id.tv_area);
        etInvoiceTitle = (EditText) findViewById(R.id.et_invoiceTitle);
        btnSure = (Button) findViewById(R.id.btn_sure);
        etBeizhu = (EditText) findViewById(R.id.et_beizhu);
        tvArea.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_area) {      //选择城市
            // The dialog opens on the current selection; its listener overwrites all three levels
            // and takes the code from getSelectCityCode(), bypassing the network chain.
            final ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(this);
            mChangeAddressDialog.isShowArea();
            mChangeAddressDialog.setAddress(selectProvince, selectCity, selectArea);
            mChangeAddressDialog.show();
            mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {

                @Override
                public void onClick(ListDialogModel selectProvince, ListDialogModel selectCity, ListDialogModel selectArea) {
                    AddAddressActivity.this.selectProvince = selectProvince;
                    AddAddressActivity.this.selectCity = selectCity;
                    AddAddressActivity.this.selectArea = selectArea;
                    selectAreaCode = mChangeAddressDialog.getSelectCityCode();
                    AreaUtil.initAreaText(tvArea, AddAddressActivity.this.selectProvince, AddAddressActivity.this.selectCity, AddAddressActivity.this.selectArea);
                }
            });
        } else if (id == R.id.btn_sure) {     //保存地址
            // A null map means a check failed, so nothing is sent.
            Map<String, String> map = checkInput();
            if (map != null) {
                // Same mode test as initData: no bean creates, a bean edits.
                if (addressBean == null) {
                    commit(map);
                } else {
                    editAddress(map);
                }
            }
        }
    }

    /**
     * 检查输入是否合法
     *
     * @return 提交的map
     */
    private Map<String, String> checkInput() {
        Map<String, String> map = null;

        // Each check returns early, so fields after the first rejected one are not checked at all.
        String name = EditUtils.checkEditText(etName);
        if (name == null) {
            return null;
        }

        String tel = EditUtils.checkEditText(etTel);
        if (tel == null) {
            return null;
        }

        // Only the length is tested here: a 10-character entry is rejected, any 11 characters
        // pass.
        if (tel.length() != 11) {
            ToastUtil.showTextToastCenterShort("手机号不合法，请输入11位手机号");
            return null;
        }

        // Still null when the region load failed or has not finished and the dialog was not used.
        if (selectAreaCode == null) {
            ToastUtil.showTextToastCenterShort("请选择地区");
            return null;
        }
        String address = EditUtils.checkEditText(etDetailAddr);
        if (address == null) {
            return null;
        }

        // Invoice title and remark are optional and enter the map only when non-empty after
        // trimming.
        String invoiceTitle = etInvoiceTitle.getText().toString().trim();

        map = new HashMap<>();
        // addressId is sent only in edit mode, matching the {addressId} segment of the edit path.
        if (addressBean != null) {
            map.put("addressId", addressBean.getAddressId());
        }
        // quotationId takes precedence over orderId, so at most one of the two is sent.
        if (!TextUtils.isEmpty(quotationId)) {
            map.put("quotationId", quotationId);
        } else if (!TextUtils.isEmpty(orderId)) {
            map.put("orderId", orderId);
        }
        // Every save from this screen is marked as not a common address.
        map.put("isCommonAddress", "false");
        map.put("deliveryRegionCode", selectAreaCode);
        map.put("vehicleId", vehicleId);
        map.put("addressee", name);
        map.put("addresseePhone", tel);
        map.put("deliveryAddress", address);
        if (etBeizhu.getText().toString().trim().length() > 0) {
            map.put("remark", etBeizhu.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(invoiceTitle)) {
            map.put("invoiceTitle", invoiceTitle);
        }
        return map;
    }

    //修改地址
    private void editAddress(Map<String, String> map) {
        // On success the screen closes; with no error listener, a failed request leaves the form
        // open.
        VolleyUtils.requestString(btnSure, progressDialog, "/delivery/edit/{addressId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                finish();
            }
        }, map);
    }

    //提交新地址
    private void commit(Map<String, String> map) {
        VolleyUtils.requestString(btnSure, progressDialog, "/delivery/create", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                finish();
            }
        }, map);
    }

    //获取省列表
    private void initProvince() {
        // The list is replaced before the request so the success handler fills a fresh list.
        provinceList = new ArrayList<ListDialogModel>();
        Map<String, String> map = new HashMap<String, String>();
        VolleyUtils.requestString("/region/province", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray ja = new JSONArray(response);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        ListDialogModel province = new ListDialogModel();
                        province.setId(jo.getInt("provinceCode"));
                        province.setName(jo.getString("provinceName"));
                        provinceList.add(province);
                    }
                    // An empty province response clears every selection level and the code, which
                    // blocks saving.
                    if (provinceList == null || provinceList.size() == 0) {
                        selectProvince = null;
                        selectCity = null;
                        selectArea = null;
                        selectAreaCode = null;
                    } else {
                        // Keeps the prefilled province if the server list still has it; otherwise,
                        // e.g. for a province that is no longer listed, provinceList.get(0) is
                        // selected.
                        if (selectProvince == null || !AreaUtil.isListContaionsArea(provinceList, selectProvince)) {
                            selectProvince = provinceList.get(0);
                        }
                        // Reached only with a non-null selectProvince, which initCity
                        // dereferences.
                        initCity();
                    }
                    // Shows what is known so far; initCity and getArea refresh the label again
                    // when they finish.
                    AreaUtil.initAreaText(tvArea, selectProvince, selectCity, selectArea);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // A failed load leaves no selection, so checkInput will ask the user to pick a
                // region.
                selectProvince = null;
                selectCity = null;
                selectArea = null;
                selectAreaCode = null;
            }
        }, map);
    }

    //获取城市列表
    private void initCity() {
        cityList = new ArrayList<ListDialogModel>();
        Map<String, String> map = new HashMap<String, String>();
        // The province's id, not its code, is sent as provinceCode.
        map.put("provinceCode", "" + selectProvince.getId());
        VolleyUtils.requestString("/region/cities/{provinceCode}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray ja = new JSONArray(response);
                    if (ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            ListDialogModel city = new ListDialogModel();
                            city.setId(jo.getInt("cityCode"));
                            city.setName(jo.getString("cityName"));
                            cityList.add(city);
                        }
                        // Same keep-or-first rule as for provinces, applied to the loaded cities.
                        if (selectCity == null || !AreaUtil.isListContaionsArea(cityList, selectCity)) {
                            selectCity = cityList.get(0);
                        }
                        getArea();
                    } else {
                        // A province without cities is the final level: city and district are
                        // cleared and the province's own code is submitted.
                        selectCity = null;
                        selectArea = null;
                        selectAreaCode = selectProvince.getCode();
                    }
                    AreaUtil.initAreaText(tvArea, selectProvince, selectCity, selectArea);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // On failure the province stays selected but the code is cleared, so saving is
                // blocked until the dialog is used.
                selectCity = null;
                selectArea = null;
                selectAreaCode = null;
            }
        }, map);
    }

    //获取区列表
    private void getArea() {
        areaList = new ArrayList<ListDialogModel>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityCode", "" + selectCity.getId());
        VolleyUtils.requestString("/region/cities/{cityCode}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray ja = new JSONArray(response);
                    if (ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            ListDialogModel city = new ListDialogModel();
                            city.setId(jo.getInt("cityCode"));
                            city.setName(jo.getString("cityName"));
                            areaList.add(city);
                        }
                        // Same keep-or-first rule again, applied to getArea's list.
                        if (selectArea == null || !AreaUtil.isListContaionsArea(areaList, selectArea)) {
                            selectArea = areaList.get(0);
                        }
                        // The district is the deepest level here, so its code becomes the
                        // submitted code.
                        selectAreaCode = selectArea.getCode();
                    } else {
                        // With no entries the city is the final level and its code is submitted.
                        selectArea = null;
                        selectAreaCode = selectCity.getCode();
                    }
                    AreaUtil.initAreaText(tvArea, selectProvince, selectCity, selectArea);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // Province and city stay selected, but the cleared code blocks saving.
                selectArea = null;
                selectAreaCode = null;
            }
        }, map);
    }
}
