/*
 * Shows one customer's vehicle and its quotations. The CustomerOrder comes from the intent extra
 * "customer" or from saved state; each onResume refetches the vehicle's quotation list, replaces
 * customer with the response and filters the entries by the checked tab in check(). Tapping an
 * entry chains requests: getSummaryQuotation takes the batch's first quotation id, getResultDetail
 * fetches it, and its status picks OfferResultActivity, MyOrderActivity or an error dialog. The
 * re-quote button and the detail link lead to QuotationActivity or CarMessageActivity.
 */
package com.alvalia.fzbx.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.common.bean.OrderResultDetail;
import com.example.common.order.QuotationActivity;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.DingdanListAdapter;
import com.alvalia.fzbx.beans.CarMessageBean;
import com.alvalia.fzbx.beans.CustomerOrder;
import com.alvalia.fzbx.beans.Dingdan;
import com.alvalia.fzbx.view.home.CarMessageActivity;
import com.alvalia.fzbx.view.home.MyOrderActivity;
import com.alvalia.fzbx.view.home.OfferResultActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户详情页
 */
public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Filled by the ButterKnife binder rather than by findViewById; initView and onPause use it,
     * so binding must have run before them.
     */
    @Bind(R.id.rg_order_type)
    RadioGroup rgOrderType;
    private ListView lvDingdan;
    /**
     * Remembered tab: 2 for rb_order and 1 for anything else. onPause writes it, and each list
     * refresh reapplies it.
     */
    private int currentType = 2;
    private DingdanListAdapter adapter;
    private TextView tvName;
    private TextView tvCarNO;
    private CustomerOrder customer;
    private RelativeLayout rlNoData;
    private Button btnReQuotation;
    /**
     * Kept apart from customer because each fetch replaces customer with the server response, and
     * this id is then copied back onto it.
     */
    private String batchQuotationId;//当前批量报价的报价单id
    /**
     * The entries currently given to the adapter. Item clicks index into this list by position, so
     * it is replaced together with the adapter data.
     */
    private List<Dingdan> shownDingdan = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    protected void initIntentData() {
        // May be null if the extra is missing; getDingdan then only shows a toast.
        customer = (CustomerOrder) getIntent().getSerializableExtra("customer");
    }

    @Override
    protected boolean shouldInitDialog() {
        return true;
    }


    @Override
    protected void initData() {
        titleView.setLeftTitle("客户");
        titleView.setTitle("客户详情");
        initCustomer();


    }

    @OnClick(R.id.tv_detail)
    void jump2Detail() {
        goToCarmessage();
    }

    private void initCustomer() {
        // With a null customer, the name and plate views keep their layout text.
        if (customer != null) {
            batchQuotationId = customer.getBatchQuotationId();
            tvName.setText(customer.getOwnerName());
            // A vehicle without a licence number shows a fixed placeholder instead.
            if (TextUtils.isEmpty(customer.getLicenseNo())) {
                tvCarNO.setText("新车未上牌");
            } else {
                tvCarNO.setText(customer.getLicenseNo());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving customer lets initDataWithSaveDate rebuild the header after the activity is
        // recreated.
        outState.putSerializable("customer", customer);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        customer = (CustomerOrder) bundle.getSerializable("customer");
        initCustomer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume shows quotations changed on the screens this one opens.
        getDingdan();
    }

    private void getDingdan() {
        if (customer == null) {
            ToastUtil.showTextToastCenterShort("获取订单详情失败，请重新尝试");
            return;
        }
        // The adapter is created on the first call that has a customer, and reused by later
        // refreshes and by check().
        if (adapter == null) {
            adapter = new DingdanListAdapter(this, new ArrayList<Dingdan>());
            lvDingdan.setAdapter(adapter);
        }
        Map<String, String> map = new HashMap<>();
        // The map carries vehicleId, matching the {vehicleId} placeholder in the path.
        map.put("vehicleId", customer.getVehicleId());
        VolleyUtils.requestString(progressDialog, "/quotation/list/{vehicleId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The response replaces the whole customer object, so the batch quotation id taken
                // from the incoming customer is restored onto it.
                customer = new Gson().fromJson(response, CustomerOrder.class);
                customer.setBatchQuotationId(batchQuotationId);
                // Re-quote is offered only when the vehicle has quotation entries and a last batch
                // quotation id.
                if (!CollectionUtils.isEmpty(customer.getQuotationSummaryResponseList()) && !TextUtils.isEmpty(customer.getLastBatchQuotationId())) {
                    btnReQuotation.setVisibility(View.VISIBLE);
                } else {
                    btnReQuotation.setVisibility(View.GONE);
                }
                lvDingdan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes shownDingdan, the filtered list, not the full quotation
                        // list.
                        Dingdan dingdan = shownDingdan.get(position);
                        getSummaryQuotation(dingdan.getBatchQuotationId());
                    }
                });
                // Reapplies the remembered tab's filter; for example, currentType 2 filters as
                // rb_order.
                check(currentType == 2 ? R.id.rb_order : R.id.rb_un_order);
            }
        }, map);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the checked tab so that the refresh in onResume reapplies the same filter.
        currentType = rgOrderType.getCheckedRadioButtonId() == R.id.rb_order ? 2 : 1;
    }

    private void getResultDetail(String quotationId) {
        Map<String, String> map = new HashMap<>();
        map.put("quotationId", quotationId);
        VolleyUtils.requestString(progressDialog, "/quotation/detail/{quotationId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                OrderResultDetail orderResultDetail = new Gson().fromJson(response, OrderResultDetail.class);
                // priced and success open the offer result with the whole detail; order needs an
                // orderId and opens that order; any other status shows the server's error message
                // in a dialog.
                switch (orderResultDetail.getStatus()) {
                    case "priced":
                    case "success":
                        Intent intent = new Intent(CustomerDetailActivity.this, OfferResultActivity.class);
                        intent.putExtra("orderResultDetail", orderResultDetail);
                        startActivity(intent);
                        break;
                    case "order":
                        if (TextUtils.isEmpty(orderResultDetail.getOrderId())) {
                            ToastUtil.showTextToastCenterShort("订单号不能为空");
                            return;
                        }
                        Intent intentPay = new Intent(CustomerDetailActivity.this, MyOrderActivity.class);
                        intentPay.putExtra("orderId", orderResultDetail.getOrderId());
                        startActivity(intentPay);
                        break;
                    default:
                        DialogUtils.showDialogMessage(isInCurrentActivity, CustomerDetailActivity.this, orderResultDetail.getErrorMessage());
                        break;
                }
            }
        }, map);
    }


    private void getSummaryQuotation(String quotationId) {

        Map<String, String> map = new HashMap<>();
        map.put("batchQuotationId", quotationId);
        VolleyUtils.requestString(progressDialog, "/quotation/summary/{batchQuotationId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only the batch's first quotation is opened. A missing list, an empty array
                    // or a missing quotationId raises JSONException, which is printed, and nothing
                    // opens.
                    JSONArray ja = object.getJSONArray("quotationSummaryList");
                    JSONObject jo = ja.getJSONObject(0);
                    getResultDetail(jo.getString("quotationId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }, map);
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_c_detail);
        tvName = (TextView) findViewById(R.id.tv_user_name);
        tvCarNO = (TextView) findViewById(R.id.et_license_num);
        lvDingdan = (ListView) findViewById(R.id.lv_dingdan);
        btnReQuotation = (Button) findViewById(R.id.btn_re_offer);
        btnReQuotation.setOnClickListener(this);
        rgOrderType.setOnCheckedChangeListener(this);
        rlNoData = (RelativeLayout) findViewById(R.id.noDataRl);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_re_offer:
                // Without a last batch quotation id, the user is sent to the car details;
                // otherwise QuotationActivity reopens that quotation for the vehicle.
                if (TextUtils.isEmpty(customer.getLastBatchQuotationId())) {
                    goToCarmessage();
                } else {
                    Intent intent = new Intent(this, QuotationActivity.class);
                    intent.putExtra("quotationId", customer.getLastBatchQuotationId());
                    intent.putExtra("vehicleId", customer.getVehicleId());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Builds a CarMessageBean from the current customer with status "complete". isNewCar is true
     * exactly when the licence number is empty, matching the placeholder case in initCustomer.
     */
    private void goToCarmessage() {
        CarMessageBean car = new CarMessageBean();
        car.setLicenseNo(customer.getLicenseNo());
        car.setOwnerName(customer.getOwnerName());
        car.setVehicleId(customer.getVehicleId());
        car.setStatus("complete");
        Intent intent = new Intent(CustomerDetailActivity.this, CarMessageActivity.class);
        intent.putExtra("carMessage", car);
        intent.putExtra("isNewCar", TextUtils.isEmpty(car.getLicenseNo()));
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changing tabs refilters the list already held in customer, without a new request.
        check(checkedId);
    }

    /**
     * Filters customer's quotation list for the given tab and switches between the list and the
     * no-data view. It uses adapter, which getDingdan creates.
     */
    private void check(int checkedId) {
        if (CollectionUtils.isEmpty(customer.getQuotationSummaryResponseList())) {
            adapter.setDate(new ArrayList<Dingdan>());
            lvDingdan.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            List<Dingdan> list = new ArrayList<>();
            List<Dingdan> allDingDan = new ArrayList<>();
            // Working on a copy keeps removeAll below from altering customer's own list.
            allDingDan.addAll(customer.getQuotationSummaryResponseList());
            for (Dingdan dingdan : allDingDan) {
                // Each tab collects the entries it hides: rb_order collects non-order entries, and
                // rb_un_order collects order entries. Any other id collects nothing, so every
                // entry stays.
                switch (checkedId) {
                    case R.id.rb_order:
                        if (!"order".equals(dingdan.getStatus())) {
                            list.add(dingdan);
                        }
                        break;
                    case R.id.rb_un_order:
                        if ("order".equals(dingdan.getStatus())) {
                            list.add(dingdan);
                        }
                        break;
                }
            }
            // Example: statuses [order, priced, order] under rb_order leave the two order entries;
            // under rb_un_order, only the priced one remains.
            allDingDan.removeAll(list);

            // An empty result only swaps the visible views; adapter and shownDingdan keep their
            // previous entries.
            if (CollectionUtils.isEmpty(allDingDan)) {
                lvDingdan.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
            } else {
                lvDingdan.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
                shownDingdan = allDingDan;
                adapter.setDate(allDingDan);
            }
        }
    }
}
