/*
 * An activity form that both adds and edits a delivery address: a non-null address extra switches
 * it to edit mode, pre-filling the fields and seeding the region selection. On start it runs an
 * asynchronous chain of region requests, province then city then district, where each step keeps
 * the seeded choice if the returned list contains it and otherwise takes the first entry. The
 * chain and the region dialog share the select* fields and selectAreaCode, which ends up holding
 * the code of the deepest level available. The confirm button validates the inputs into a request
 * map and posts it to the create or edit endpoint, closing the screen on success.
 */
package com.alvalia.fzbx.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.example.common.bean.CommonConstanse;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.wheelview.dialog.ChangeAddressDialog;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.ListDialogModel;
import com.renmeza.mylibrary.bean.RegionSummary;
import com.alvalia.fzbx.R;
import com.example.common.quotationResult.bean.AddressBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private EditText etName, etTel, etDetailAddr;//详情地址
    private TextView tvArea;//选择所在地区
    private EditText etInvoiceTitle;//发票抬头
    private Button btnSure;

    /**
     * Non-null means edit mode; it picks the title, the pre-filled values, the addressId parameter
     * and the edit endpoint.
     */
    private AddressBean addressBean;
    /**
     * Supplies the starting region only in add mode; in edit mode the region comes from
     * addressBean.
     */
    private RegionSummary orderAddress;
    private String quotationId;
    private String vehicleId;

    /**
     * Sent as deliveryRegionCode. It is set by the dialog or by the region chain, cleared on
     * request errors, and while null checkInput refuses to submit.
     */
    private String selectAreaCode; //选择城市编码

    /**
     * The current region choice. It is seeded from addressBean or orderAddress and replaced by a
     * list's first entry when the fetched list does not contain it.
     */
    private ListDialogModel selectProvince;
    private ListDialogModel selectCity;
    private ListDialogModel selectArea;
    private List<ListDialogModel> provinceList;
    private List<ListDialogModel> cityList;
    private List<ListDialogModel> areaList;
    /**
     * Filled by the generated view binder rather than by initView like the other fields.
     */
    @Bind(R.id.et_beizhu)
    EditText etBeizhu;//备注

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initIntentData() {
        addressBean = (AddressBean) getIntent().getSerializableExtra("address");
        orderAddress = (RegionSummary) getIntent().getSerializableExtra("orderAddress");
        // These keys match those written in onSaveInstanceState, so a restored instance reads the
        // same values.
        quotationId = getIntent().getStringExtra(CommonConstanse.QUOTATION_ID);
    }

    @Override
    protected void initData() {
        if (addressBean == null) {
            titleView.setTitle("添加地址");
            // vehicleId is read only in add mode; in edit mode it stays null and checkInput still
            // puts that null under vehicleId.
            vehicleId=getIntent().getStringExtra("vehicleId");
            if(orderAddress!=null){
                selectProvince=orderAddress.getProvince();
                selectCity=orderAddress.getCity();
                selectArea=orderAddress.getDistrict();
            }
        } else {
            titleView.setTitle("修改地址");
            EditUtils.setText(etName, addressBean.getAddressee());
            EditUtils.setText(etTel, addressBean.getAddresseePhone());
            EditUtils.setText(etDetailAddr, addressBean.getDeliveryAddress());
            // Seeding the selection before initProvince lets the chain keep the saved region when
            // the server lists still contain it.
            selectProvince=addressBean.getRegionSummary().getProvince();
            selectCity=addressBean.getRegionSummary().getCity();
            selectArea=addressBean.getRegionSummary().getDistrict();
            EditUtils.setText(etInvoiceTitle, addressBean.getInvoiceTitle());
            EditUtils.setText(etBeizhu, addressBean.getRemark());
        }
        // Runs in both modes and only after seeding, because each step of the chain compares
        // against the current selection.
        initProvince();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these three values are saved; vehicleId, the selections and selectAreaCode are
        // rebuilt by initData.
        outState.putSerializable("address",addressBean);
        outState.putSerializable("orderAddress",orderAddress);
        outState.putString(CommonConstanse.QUOTATION_ID,quotationId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
        addressBean= (AddressBean) savedInstanceState.getSerializable("address");
        orderAddress= (RegionSummary) savedInstanceState.getSerializable("orderAddress");
        quotationId=savedInstanceState.getString(CommonConstanse.QUOTATION_ID);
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


        // Both clickable views route into onClick, which switches on the view id.
        tvArea.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area://选择所在地区
                // A new dialog is built on each tap, preloaded with the current selection so it
                // opens on the chosen region.
                final ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(this);
                mChangeAddressDialog.isShowArea();
                mChangeAddressDialog.setAddress(selectProvince,selectCity, selectArea);
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(ListDialogModel province,ListDialogModel city, ListDialogModel area) {
                        selectProvince=province;
                        selectCity = city;
                        selectArea = area;
                        // Here the code comes from the dialog's getSelectCityCode, not from the
                        // chain's getCode logic.
                        selectAreaCode = mChangeAddressDialog.getSelectCityCode();
                        AreaUtil.initAreaText(tvArea,selectProvince,selectCity,selectArea);
                    }
                });
                break;
            case R.id.btn_sure://确定

                // A null map means one of the checks failed and a toast (or EditUtils' own
                // handling) has already run, so nothing is sent.
                Map<String, String> map = checkInput();
                if (map != null) {
                    if (addressBean ==null) {//新增地址
                        commit(map);
                    } else {//编辑地址
                        editAddress(map);
                    }
                }
                break;
        }
    }

    /**
     * Checks run in order (name, phone, region, detail address), and the first failure stops the
     * rest, leaving map null. The phone must be exactly 11 characters, so a 10-character entry
     * shows the phone toast and returns null. Invoice title and remark are optional and added only
     * when non-empty after trim.
     */
    private Map<String, String> checkInput() {
        Map<String, String> map = null;
        String name = EditUtils.checkEditText(etName);
        if (name != null) {
            String tel = EditUtils.checkEditText(etTel);
            if (tel != null) {
                if (tel.length() != 11) {
                    ToastUtil.showTextToastCenterShort("手机号不合法，请输入11位手机号");
                } else {//手机号合法
                    if (selectAreaCode == null) {
                        ToastUtil.showTextToastCenterShort("请选择地区");
                    } else {//有选择的城市
                        String address = EditUtils.checkEditText(etDetailAddr);
                        if (address != null) {
                            String invoiceTitle = etInvoiceTitle.getText().toString().trim();
                            map = new HashMap<>();
                            // addressId is present only in edit mode and identifies which record
                            // editAddress changes.
                            if (addressBean != null) {
                                map.put("addressId", addressBean.getAddressId());
                            }
                            if (!TextUtils.isEmpty(quotationId)) {
                                map.put("quotationId", quotationId);
                            }

                            // Always sent as the string "false" from this screen.
                            map.put("isCommonAddress", "false");
                            map.put("deliveryRegionCode", selectAreaCode);
                            map.put("vehicleId",vehicleId);//车辆id
                            map.put("addressee", name);
                            map.put("addresseePhone", tel);
                            map.put("deliveryAddress", address);
                            if (!TextUtils.isEmpty(invoiceTitle)) {
                                map.put("invoiceTitle", invoiceTitle);
                            }
                            String remark = etBeizhu.getText().toString().trim();
                            if(!TextUtils.isEmpty(remark)){
                                map.put("remark", remark);
                            }
                        }
                    }
                }
            }
        }
        return map;
    }
    /**
     * 编辑保存地址
     */
    private void editAddress(Map<String, String> map) {
        // Sends the map, which carries addressId in edit mode, to the edit endpoint. btnSure and
        // progressDialog are passed to the helper, and on success the activity just closes.
        VolleyUtils.requestString(btnSure, progressDialog, "/delivery/edit/{addressId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                finish();
            }
        }, map);
    }

    /**
     * 保存新增地址
     */
    private void commit(Map<String, String> map) {
        // Same request shape as editAddress but to the create endpoint, with no addressId in the
        // map.
        VolleyUtils.requestString(btnSure, progressDialog, "/delivery/create", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                finish();
            }
        }, map);
    }

    //获取省列表
    private void initProvince() {
        // The list is recreated on each call so a repeated fetch does not append duplicates.
        provinceList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        VolleyUtils.requestString("/region/province", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray ja = new JSONArray(result);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        ListDialogModel province = new ListDialogModel();
                        province.setId(jo.getInt("provinceCode"));
                        province.setName(jo.getString("provinceName"));
                        provinceList.add(province);
                    }
                    // An empty province response clears every selection and the code, which blocks
                    // submission until the dialog supplies a region.
                    if(provinceList==null||provinceList.size()==0){
                        selectProvince=null;
                        selectCity=null;
                        selectArea=null;
                        selectAreaCode=null;
                    }else {
                        // Keeps the seeded province if the list contains it, otherwise falls back
                        // to the first one returned; for example, with no seed the first province
                        // is selected.
                        if(selectProvince==null||(!AreaUtil.isListContaionsArea(provinceList,selectProvince))){
                            selectProvince=provinceList.get(0);
                        }
                        // initCity reads selectProvince's id, so it may only run once a province
                        // is fixed here.
                        initCity();
                    }
                    // This refreshes the label before the city request returns; the later steps
                    // refresh it again when they finish.
                    AreaUtil.initAreaText(tvArea,selectProvince,selectCity,selectArea);

                } catch (JSONException e) {
                    // A parse failure leaves the selections as they were and sends no further
                    // requests.
                    e.printStackTrace();
                }
            }
        },new VolleyUtils.ErrorListener(){
            @Override
            public void onError(String result) {
                // A failed province request clears the whole selection, so no stale code can be
                // submitted.
                selectProvince=null;
                selectCity=null;
                selectArea=null;
                selectAreaCode=null;
            }
        }, map);
    }
    //获取市列表
    private  void initCity(){
        cityList=new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // The province's id, not its code, is sent as provinceCode.
        map.put("provinceCode",selectProvince.getId()+"");
        VolleyUtils.requestString("/region/cities/{provinceCode}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray ja = new JSONArray(result);
                    // A non-empty list continues to the district level; an empty one ends the
                    // chain at the province.
                    if (ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            ListDialogModel city = new ListDialogModel();
                            city.setId(jo.getInt("cityCode"));
                            city.setName(jo.getString("cityName"));
                            cityList.add(city);
                        }
                        if (selectCity==null||(!AreaUtil.isListContaionsArea(cityList,selectCity))) {
                            // Same keep-or-first rule as for provinces, applied to the city list.
                            selectCity = cityList.get(0);
                        }

                        // Runs only after selectCity is set, since getArea reads its id.
                        getArea();
                    }else {//返回的数据为空
                        selectCity =null;
                        selectArea=null;
                        // With no cities, the province's getCode value becomes the submitted
                        // region code.
                        selectAreaCode=selectProvince.getCode();//直接使用省级编码
                    }
                    AreaUtil.initAreaText(tvArea,selectProvince,selectCity,selectArea);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new VolleyUtils.ErrorListener(){
            @Override
            public void onError(String result) {
                // The error clears only the city level and below; the province choice stays.
                selectCity =null;
                selectArea=null;
                selectAreaCode=null;
            }
        }, map);
    }
    //获取区（县）列表
    private  void getArea(){
        areaList=new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // The selected city's id is sent as cityCode.
        map.put("cityCode",selectCity.getId()+"");
        VolleyUtils.requestString("/region/cities/{cityCode}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray ja = new JSONArray(result);
                    if (ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            ListDialogModel city = new ListDialogModel();
                            city.setId(jo.getInt("cityCode"));
                            city.setName(jo.getString("cityName"));
                            areaList.add(city);
                        }
                        // Same keep-or-first rule, now over the returned district list.
                        if (selectArea==null||(!AreaUtil.isListContaionsArea(areaList,selectArea))) {
                            selectArea = areaList.get(0);
                        }
                        // The district's code is the deepest level, so it becomes the submitted
                        // code.
                        selectAreaCode=selectArea.getCode();//区（县）的code
                    }else{
                        selectArea=null;
                        // With no districts, the city's code is used instead.
                        selectAreaCode=selectCity.getCode();//直接使用市级编码
                    }

                    AreaUtil.initAreaText(tvArea,selectProvince,selectCity,selectArea);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new VolleyUtils.ErrorListener(){
            @Override
            public void onError(String result) {
                // A failed district request drops the district and the code but keeps the province
                // and city choice.
                selectArea=null;
                selectAreaCode=null;
            }
        }, map);
    }
}
