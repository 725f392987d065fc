/*
 * Handles the delivery part of a quotation: the delivery date, the delivery mode with its express
 * address or self-pickup point, and the invoice title. For read-only use, setData(OrderDetailBean,
 * ...) copies an existing order's choices into the labels and disables the whole view group. For
 * editable use, setData(OrderResultDetail, Dialog) stores the quotation and a progress dialog. A
 * tap on the date opens a date picker, and a tap on the address fetches the delivery modes and
 * lists them in a ListDialog. Picking express or self-pickup starts an address screen for a
 * result, which the hosting Activity must forward to onActivityForResult so the choice is stored;
 * checkInput then copies that choice into the caller's request map.
 */
package com.example.common.quotationResult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.OrderResultDetail;
import com.example.common.quotationResult.address.ChooseAddressActivity;
import com.example.common.quotationResult.address.SelfPickAddrActivity;
import com.example.common.quotationResult.bean.AddressBean;
import com.example.common.quotationResult.bean.SelfPickAddress;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuotationDeliveryView extends FrameLayout implements View.OnClickListener {

    private LinearLayout llDeliveryDate;
    private TextView tvDeliveryDate;
    private TextView tvAddress;

    private OrderDetailBean orderDetailBean;
    private OrderResultDetail quotationDetail;
    private Dialog progressDialog;
    /**
     * selectAddress and selectSelfPickAddr hold the chosen express address or pickup point.
     * Setting one through result handling clears the other, and checkInput prefers the express
     * address if both are set.
     */
    private AddressBean selectAddress;
    private SelfPickAddress selectSelfPickAddr;
    /**
     * Fetched from the server on the first address tap and reused afterwards; it stays null until
     * a fetch succeeds.
     */
    private List<AttributeBean> deliveryModeList;
    private AttributeBean selectDeliveryMode;
    /**
     * Created lazily on the first address tap and kept for later taps.
     */
    private ListDialog listDialog;
    /**
     * Id of the chosen pickup point, which checkInput sends as selfPickUpId.
     */
    private String selfAddressId;
    private LinearLayout llInvoiceTitle;
    private TextView tvInvoiceTitle;

    public QuotationDeliveryView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_quotation_delivery, this);
        llDeliveryDate = view.findViewById(R.id.ll_delivery_date);
        tvDeliveryDate = view.findViewById(R.id.tv_delivery_date);
        tvAddress = view.findViewById(R.id.tv_address);
        tvDeliveryDate.setOnClickListener(this);
        tvAddress.setOnClickListener(this);

        // The default date is the current time plus 86,400,000 ms (one day), formatted by
        // TimeHelper.
        tvDeliveryDate.setText(TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
        llInvoiceTitle = findViewById(R.id.ll_invoice_title);
        tvInvoiceTitle = findViewById(R.id.tv_invoice_title);
    }


    public QuotationDeliveryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationDeliveryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Read-only binding of a placed order. Both arguments are stored, all children are disabled,
     * and orderDetail must be non-null.
     */
    public void setData(OrderDetailBean orderDetail, OrderResultDetail orderResultDetail) {
        this.orderDetailBean = orderDetail;
        this.quotationDetail = orderResultDetail;
        EditUtils.disableViewGroup(this);
        EditUtils.setTextWithControlView(llDeliveryDate, tvDeliveryDate, orderDetail.getDeliveryDate());
        EditUtils.setTextWithControlView(llInvoiceTitle, tvInvoiceTitle, orderDetail.getInvoiceTitle());
        // The view is hidden, and nothing more is bound, when the order has no delivery mode or is
        // self-pickup without a pickup address.
        if (TextUtils.isEmpty(orderDetail.getDeliveryMode()) || (TextUtils.equals("selfPickup", orderDetail.getDeliveryMode()) && TextUtils.isEmpty(orderDetail.getSelfPickupAddress()))) {
            setVisibility(GONE);
            tvAddress.setText("配送方式");
            return;
        }
        // The mode name is shown first. The branches below replace it with a name-plus-address
        // text for the two known modes, and any other mode keeps just the name.
        selectDeliveryMode = new AttributeBean(orderDetail.getDeliveryMode(), orderDetail.getDeliveryModeName());
        tvAddress.setText(orderDetail.getDeliveryModeName());
        // Example: for mode express with a region summary, the label becomes the mode name, a
        // colon, a line break and the text from getShowAddress. With a null region summary, only
        // the mode name stays.
        if (TextUtils.equals("express", orderDetail.getDeliveryMode())) {
            // Rebuilt from the order's delivery fields, so selectAddress is non-null after this
            // call for express orders.
            selectAddress = new AddressBean();
            selectAddress.setRegionSummary(orderDetail.getDeliveryRegionSummary());
            selectAddress.setDeliveryRegionCode(orderDetail.getDeliveryRegionCode());
            selectAddress.setDeliveryAddress(orderDetail.getDeliveryAddress());
            selectAddress.setAddressee(orderDetail.getAddressee());
            selectAddress.setAddresseePhone(orderDetail.getAddresseePhone());
            if (selectAddress != null && selectAddress.getRegionSummary() != null) {
                tvAddress.setText(String.format("%s:\n%s", orderDetail.getDeliveryModeName(), selectAddress.getShowAddress()));
            }
        } else if (TextUtils.equals("selfPickup", orderDetail.getDeliveryMode())) {
            // Self-pickup shows the mode name, the pickup address and the phone on three lines.
            tvAddress.setText(String.format("%s:\n%s\n%s", orderDetail.getDeliveryModeName(), orderDetail.getSelfPickupAddress(), orderDetail.getSelfPickupPhone()));
        }
        setVisibility(VISIBLE);
    }

    /**
     * Editable binding. It stores the quotation whose ids go with the address requests and the
     * dialog shown during the self-pickup request. The click handlers read quotationDetail without
     * a null check, so this must be called before the address label is used.
     */
    public void setData(OrderResultDetail orderResultDetail, Dialog progressDialog) {
        this.quotationDetail = orderResultDetail;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_delivery_date) {
            // The earliest date is built from today's date string as TimeHelper.getTimeIntByDay's
            // value plus one day and 1 ms. That value, formatted and suffixed with 00:00, becomes
            // the picker's lower bound.
            String currentTimeStr = TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis());
            long miniDate = TimeHelper.getTimeIntByDay(currentTimeStr) + 24 * 60 * 60 * 1000 + 1;
            String timeStr = tvDeliveryDate.getText().toString().trim();
            // An empty label falls back to that earliest date as the preselected value.
            if (TextUtils.isEmpty(timeStr)) {
                timeStr = TimeHelper.getStandardTimeWithYeay(miniDate);
            }
            // The picker runs in year-month-day mode without wrap-around and writes the picked day
            // back into the label as yyyy-MM-dd. The upper bound is a fixed far-future date.
            TimeSelector timeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    tvDeliveryDate.setText(time);
                }
            }, String.format("%s 00:00", TimeHelper.getStandardTimeWithYeay(miniDate)), "2299-12-31 00:00:00", timeStr);
            timeSelector.setMode(TimeSelector.MODE.YMD);
            timeSelector.setCallbackFormat("yyyy-MM-dd");
            timeSelector.setIsLoop(false);
            timeSelector.show();
        } else if (id == R.id.tv_address) {
            if (listDialog == null) {
                listDialog = new ListDialog(getContext());
            }
            // With a cached mode list, the dialog opens at once. Otherwise getDeliverModeList
            // fetches the list and opens the dialog itself on success.
            if (deliveryModeList != null && deliveryModeList.size() != 0) {
                listDialog.setData((List) deliveryModeList);
                listDialog.show();
            } else {
                getDeliverModeList();
            }
            // The listener is set again on every tap, possibly after the dialog is already
            // showing, and it captures the label text as it was at this tap.
            final String oldText = tvAddress.getText().toString().trim();
            listDialog.setOnListDialogItemClickListener(tvAddress, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    // position indexes deliveryModeList, the same list that was handed to the
                    // dialog.
                    selectDeliveryMode = deliveryModeList.get(position);
                    // The label goes back to its text from before the pick. It changes only when
                    // an address returns through onActivityForResult or when the self-pickup
                    // lookup finds nothing.
                    tvAddress.setText(oldText);
                    switch (selectDeliveryMode.getAttributeCode()) {
                        // Express opens the address chooser with request code 1000. It passes the
                        // vehicle, the delivery region, the quotation id, any current address and
                        // the order id.
                        case "express":
                            Intent intentAddr = new Intent(getContext(), ChooseAddressActivity.class);
                            intentAddr.putExtra("vehicleId", quotationDetail.getVehicleId());
                            intentAddr.putExtra("orderAddress", quotationDetail.getRegionSummaryDelivery());
                            intentAddr.putExtra(CommonConstanse.QUOTATION_ID, quotationDetail.getQuotationId());
                            if (selectAddress != null) {
                                intentAddr.putExtra("address", selectAddress);
                            }
                            if (orderDetailBean != null) {
                                intentAddr.putExtra("orderId", orderDetailBean.getOrderId());
                            }
                            intentAddr.putExtra("selfPick", false);
                            ((Activity) getContext()).startActivityForResult(intentAddr, 1000);
                            break;
                        case "selfPickup":
                            // Self-pickup first asks the server for pickup points before any
                            // screen opens.
                            getDefaultSelfPickAddress();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Posts the quotation id. If the returned JSON list has entries, it opens the pickup screen
     * with request code 1001. A null or empty list shows a toast and resets the label to a fixed
     * text.
     */
    private void getDefaultSelfPickAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("quotationId", quotationDetail.getQuotationId());
        VolleyUtils.requestString(progressDialog, "/order/selfPickupList", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String response) {
                List<SelfPickAddress> list = new Gson().fromJson(response, new TypeToken<List<SelfPickAddress>>() {
                }.getType());
                if (list != null && list.size() != 0) {
                    Intent intent = new Intent(getContext(), SelfPickAddrActivity.class);
                    // The raw response string is passed on, not the parsed list.
                    intent.putExtra("addrs", response);
                    if (orderDetailBean != null) {
                        intent.putExtra("orderId", orderDetailBean.getOrderId());
                    }
                    intent.putExtra("vehicleId", quotationDetail.getVehicleId());
                    ((Activity) getContext()).startActivityForResult(intent, 1001);
                } else {
                    ToastUtil.showTextToastCenterShort("该地区不支持自取，建议选择配送");
                    tvAddress.setText("配送方式");
                }
            }
        }, map);
    }

    /**
     * The host Activity must call this with its result. A null data Intent is ignored, so a screen
     * closed without data changes nothing.
     */
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        switch (requestCode) {
            //配送地址选择
            case 1000:
                // A returned address replaces any pickup point. A delete extra instead clears the
                // address and resets the label.
                if (data.hasExtra("address")) {
                    selectAddress = (AddressBean) data.getSerializableExtra("address");
                    selectSelfPickAddr = null;

                    tvAddress.setText(String.format("配送：\n%s", selectAddress.getShowAddress()));
                } else if (data.hasExtra("delete")) {
                    selectAddress = null;
                    tvAddress.setText("配送地址");
                }
                break;
            //自取地址选择
            case 1001:
                // A chosen pickup point replaces any express address and records its id for
                // checkInput.
                if (data.hasExtra("selfAddr")) {
                    selectSelfPickAddr = (SelfPickAddress) data.getSerializableExtra("selfAddr");
                    selfAddressId = selectSelfPickAddr.getId();
                    selectAddress = null;
                    tvAddress.setText(String.format("自取：\n%s\n%s", selectSelfPickAddr.getAddress(), selectSelfPickAddr.getPhone()));
                }
                break;
            default:
                // Any other request code still honours a delete extra.
                if (data.hasExtra("delete")) {
                    selectAddress = null;
                    tvAddress.setText("配送地址");
                }
                break;
        }
    }


    /**
     * Fetches the delivery-mode attribute collection. If the parsed list is null or empty, a toast
     * is shown and the dialog stays closed. listDialog is already non-null here, because onClick
     * creates it before calling this.
     */
    private void getDeliverModeList() {
        Map<String, String> map = new HashMap<>();
        map.put("attributeCollection", "POLICY_DELIVERY_MODE");
        VolleyUtils.requestString("/insuer/attrList", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String response) {
                deliveryModeList = new Gson().fromJson(response, new TypeToken<ArrayList<AttributeBean>>() {
                }.getType());
                if (deliveryModeList == null || deliveryModeList.isEmpty()) {
                    ToastUtil.showTextToastCenterShort("获取配送方式失败");
                    return;
                }
                listDialog.setData((List) deliveryModeList);
                listDialog.show();
            }
        }, map);
    }

    /**
     * Adds keys to the caller's map in place and removes none. Express wins when an address is
     * set, and self-pickup needs both the pickup object and its id. With neither, no deliveryMode
     * key is added. Example: a chosen pickup point plus a non-empty date label adds selfPickUpId,
     * deliveryMode selfPickup and deliveryDate.
     */
    public void checkInput(Map<String, Object> map) {
        if (selectAddress != null) {
            map.put("addressId", selectAddress.getAddressId());
            map.put("deliveryMode", "express");
        } else if (selectSelfPickAddr != null && selfAddressId != null) {
            map.put("selfPickUpId", selfAddressId);
            map.put("deliveryMode", "selfPickup");
        }
        // The date is sent only when the trimmed label is non-empty.
        if (!TextUtils.isEmpty(tvDeliveryDate.getText().toString().trim())) {
            map.put("deliveryDate", tvDeliveryDate.getText().toString().trim());
        }
    }
}
