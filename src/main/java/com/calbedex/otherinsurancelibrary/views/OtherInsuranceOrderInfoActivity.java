/*
 * Collects an insurance order on one screen and submits it. On start it requests the goods'
 * prepare data using the GOODS_ID extra, and setUi uses the response to set the copy limit, unit
 * price, start date and which sections show. Leaving the plate or order-number field asks the
 * server for stored vehicle and person data and fills the form. Scanning an ID photo fills the
 * insured or applicant fields through a background upload and a main-thread Handler. The next
 * button checks the visible sections, copies them into makeOrderInfo2ServiceBean (created by
 * setUi) and posts it; on success the order check screen opens with the returned order id.
 */
package com.calbedex.otherinsurancelibrary.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.bean.ReadIdCardBean;
import com.calbedex.otherinsurancelibrary.R;
import com.calbedex.otherinsurancelibrary.beans.MakeOrderInfo2ServiceBean;
import com.calbedex.otherinsurancelibrary.beans.MakeOrderResponse;
import com.calbedex.otherinsurancelibrary.beans.OtherInsuranceOrderInfoPrepareBean;
import com.calbedex.otherinsurancelibrary.beans.OtherInsurancePersonInfoBean;
import com.calbedex.otherinsurancelibrary.beans.SolvencyBean;
import com.calbedex.otherinsurancelibrary.beans.TravelAddressBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.definelibrary.dialog.SingleBtnNotifyDialog;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.mylibrary.AsteriskPasswordTransformationMethod;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.example.common.bean.CommonConstanse;

/**
 * 其他保险订单信息录入
 */
public class OtherInsuranceOrderInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    TextView tcNameTv;
    TextView dateTv;
    TextView priceTv;
    ImageView ivReduce;
    EditText etNum;
    ImageView ivAdd;
    TextView totalTv;
    ImageView tipIv;
    Button nextBtn;
    EditText carNumEt;
    EditText orderIdEt;
    EditText telNumEt;
    EditText emailEt;
    EditText addressEt;
    EditText insurePersonNameEt;
    EditText insurePersonCardNumEt;
    EditText insurePersonTelNumEt;
    EditText insurePersonEmailEt;
    EditText insurePersonAddressEt;
    LinearLayout insurePersonInfoLl;
    LinearLayout travelAddressLl;
    LinearLayout travelLl;
    TextView travelAddressTv;
    LinearLayout insuredPersonInfoLl;
    EditText nameEt;
    EditText cardNumEt;
    CheckBox cbSimilar2OwnerInsured;
    TextView tvSimilar2OwnerInsured;
    /**
     * Upper limit on copies, parsed from the prepare response in setUi; it stays 0 until then.
     */
    private int maxLot;
    /**
     * Copy count shown in etNum. add() and reduce() keep it within 1..maxLot, and typed input
     * reaches it only when etNum loses focus.
     */
    private int lot = 1;
    /**
     * Per-copy price parsed in setUi; it is 0.0 until then, so early totals show ￥0.0.
     */
    private double unitPrice;
    /**
     * Null until the prepare response parses; next() and alert() check it before use.
     */
    private OtherInsuranceOrderInfoPrepareBean otherInsuranceOrderInfoPrepare;
    private List<TravelAddressBean> addressList;
    /**
     * Request body for /accidentOrder/apply. It is created in setUi, so selectDate and
     * prepareData2Service rely on the prepare response having arrived.
     */
    private MakeOrderInfo2ServiceBean makeOrderInfo2ServiceBean;
    /**
     * Destination picked in selectTravelAddress; required only when the prepare data asks for a
     * travel destination.
     */
    private TravelAddressBean selectTravelAd;
    /**
     * Seat-count choices, built on the first tap of tvStaffCount and reused after.
     */
    private List<String> staffList;
    CheckBox cbSolvency;
    EditText vinEt;
    ImageView ivReadIdCardInsured;
    ImageView ivReadIdCardApplicant;
    /**
     * Phrases inside the agreement text that getSolvency turns into links.
     */
    private static final String KEY_CLICK_KNOWN = "投保须知";
    private static final String KEY_CLICK_PRODUCT = "产品条款";
    private static final String KEY_HEAD = "我已同意投保须知和产品条款，并确认所填信息准确真实无误。";
    LinearLayout orderLl;
    LinearLayout llVehicleInfoAddition;
    TextView tvStaffCount;
    EditText etEngineNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance_order_info;
    }

    /**
     * Binds the view fields and registers this activity as the click listener for the tappable
     * ones.
     */
    @Override
    protected void initView() {
        tcNameTv = (TextView) findViewById(R.id.tcNameTv);
        dateTv = (TextView) findViewById(R.id.dateTv);
        priceTv = (TextView) findViewById(R.id.priceTv);
        ivReduce = (ImageView) findViewById(R.id.iv_reduce);
        etNum = (EditText) findViewById(R.id.et_num);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        totalTv = (TextView) findViewById(R.id.totalTv);
        tipIv = (ImageView) findViewById(R.id.tipIv);
        carNumEt = (EditText) findViewById(R.id.carNumEt);
        orderLl = (LinearLayout) findViewById(R.id.orderLl);
        llVehicleInfoAddition = (LinearLayout) findViewById(R.id.ll_vehicle_addition);
        tvStaffCount = (TextView) findViewById(R.id.tv_staff_count);
        etEngineNo = (EditText) findViewById(R.id.et_engine_no);
        // The engine number is shown masked with asterisks and kept upper-case.
        etEngineNo.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        EditUtils.setUpcase(etEngineNo);
        tvStaffCount.setOnClickListener(this);
        travelAddressLl = (LinearLayout) findViewById(R.id.travelAddressLl);
        travelLl = (LinearLayout) findViewById(R.id.travelLl);
        travelAddressTv = (TextView) findViewById(R.id.travelAddressTv);
        insuredPersonInfoLl = (LinearLayout) findViewById(R.id.insuredPersonInfoLl);
        orderIdEt = (EditText) findViewById(R.id.orderIdEt);
        vinEt = (EditText) findViewById(R.id.vinEt);
        nameEt = (EditText) findViewById(R.id.nameEt);
        cardNumEt = (EditText) findViewById(R.id.cardNumEt);
        telNumEt = (EditText) findViewById(R.id.telNumEt);
        emailEt = (EditText) findViewById(R.id.emailEt);
        addressEt = (EditText) findViewById(R.id.addressEt);
        ivReadIdCardInsured = (ImageView) findViewById(R.id.iv_take_idno_insured);
        ivReadIdCardApplicant = (ImageView) findViewById(R.id.iv_take_idno_applicant);
        cbSimilar2OwnerInsured = (CheckBox) findViewById(R.id.cb_similar_2_owner_insured);
        tvSimilar2OwnerInsured = (TextView) findViewById(R.id.tv_similar_2_owner_insured);
        insurePersonNameEt = (EditText) findViewById(R.id.insurePersonNameEt);
        insurePersonCardNumEt = (EditText) findViewById(R.id.insurePersonCardNumEt);
        insurePersonTelNumEt = (EditText) findViewById(R.id.insurePersonTelNumEt);
        insurePersonEmailEt = (EditText) findViewById(R.id.insurePersonEmailEt);
        insurePersonAddressEt = (EditText) findViewById(R.id.insurePersonAddressEt);
        insurePersonInfoLl = (LinearLayout) findViewById(R.id.insurePersonInfoLl);
        cbSolvency = (CheckBox) findViewById(R.id.cb_solvency);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        ivReadIdCardInsured.setOnClickListener(this);
        ivReadIdCardApplicant.setOnClickListener(this);
        travelLl.setOnClickListener(this);
        ivReduce.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        tipIv.setOnClickListener(this);
        dateTv.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        // Plate and VIN are normalised to upper case without spaces as they are typed.
        EditUtils.setUpcaseAndNoSpace(carNumEt);
        EditUtils.setUpcaseAndNoSpace(vinEt);

        cbSimilar2OwnerInsured.setOnCheckedChangeListener(this);

        // For one application package, the order-number row is hidden and the agreement checkbox
        // depends on the solvency request.
        if ("com.alvalia.rb".equals(getPackageName())) {
            orderLl.setVisibility(View.GONE);
            getSolvency();
        }
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    /**
     * Starts the prepare request and attaches focus and text listeners; the total and the order
     * bean are filled in only after that request answers.
     */
    @Override
    protected void initData() {
        getPrepareData();
        // Leaving the plate or order-number field starts a lookup of stored person data, using
        // whatever the two fields hold at that moment.
        carNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    getPersonInfo();
                }
            }
        });

        orderIdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    getPersonInfo();
                }
            }
        });

        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clamps typed counts above maxLot. The reset text equals maxLot, so the nested
                // callback stops there. Before setUi runs, maxLot is 0 and any positive entry is
                // reset to 0.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    if (Integer.parseInt(s.toString().trim()) > maxLot) {
                        String num = "" + maxLot;
                        etNum.setText(num);
                    }
                }
            }
        });

        etNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    // Empty text keeps the previous lot; otherwise the typed value becomes lot and
                    // the total is refreshed.
                    lot = TextUtils.isEmpty(etNum.getText().toString().trim()) ? lot : Integer.parseInt(etNum.getText().toString().trim());
                    getAndSetTotalMoney();
                }
            }
        });
    }

    //加
    void add() {
        // Example with maxLot 3: lot 3 becomes 4, the toast shows and lot goes back to 3. This
        // works from lot, not from the current text of etNum.
        lot++;
        if (lot > maxLot) {
            ToastUtil.showTextToastBottomLong(this, "已达到最大购买份数");
            lot = maxLot;
        }
        etNum.setText(String.valueOf(lot));
        getAndSetTotalMoney();
    }

    //减
    void reduce() {
        // Floors at 1, so a tap at lot 1 leaves it at 1.
        lot--;
        if (lot <= 0) {
            lot = 1;
        }
        etNum.setText(String.valueOf(lot));
        getAndSetTotalMoney();
    }

    //提示
    void alert() {
        // Shows the insure tip from the prepare data in a one-button dialog; setUi makes the icon
        // visible only when that tip is non-empty.
        if (otherInsuranceOrderInfoPrepare != null) {
            SingleBtnNotifyDialog singleBtnNotifyDialog = new SingleBtnNotifyDialog(this);
            singleBtnNotifyDialog.setTitle("提示");
            singleBtnNotifyDialog.setContent(otherInsuranceOrderInfoPrepare.getInsureTip());
            singleBtnNotifyDialog.setBtnLabel("确认");
            singleBtnNotifyDialog.dialog.show();
        }
    }

    //下一步
    void next() {
        // Does nothing until the prepare response has been parsed, as alert() does.
        if (otherInsuranceOrderInfoPrepare != null) {
            prepareData2Service();
        }
    }

    //选择日期
    void selectDate() {
        // Opens only once dateTv holds a date, which setUi provides. The picker allows dates from
        // now plus 24 hours up to TimeHelper.getNext2YearTime() and starts at the current label.
        // It returns yyyy-MM-dd, which is written to both the label and the order bean.
        String timeStrSy = dateTv.getText().toString().trim();
        if (!TextUtils.isEmpty(timeStrSy)) {
            TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    dateTv.setText(time);
                    makeOrderInfo2ServiceBean.setBeginDate(time);
                }
            }, TimeHelper.getStandardTimeWithYeay2Second(System.currentTimeMillis() + 24 * 60 * 60 * 1000), TimeHelper.getNext2YearTime(), timeStrSy);
            timeSelector.setMode(TimeSelector.MODE.YMD);//只显示 年月日
            timeSelector.setCallbackFormat("yyyy-MM-dd");
            timeSelector.setIsLoop(false);//不循环
            timeSelector.show();
        }
    }

    //选择旅游目的地
    void selectTravelAddress() {
        ListDialog listDialog = new ListDialog(this);
        // The double cast is needed because a List<TravelAddressBean> can't be cast directly to
        // List<Object>.
        listDialog.setData((List<Object>) (Object) addressList);
        listDialog.setOnListDialogItemClickListener(travelAddressTv, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                // Replaces the selection only when the tapped item has a different attribute code,
                // so picking the same destination again keeps the existing object.
                if (selectTravelAd == null
                        || !TextUtils.equals(selectTravelAd.getAttributeCode(), addressList.get(position).getAttributeCode())) {
                    selectTravelAd = addressList.get(position);
                }
            }
        });
        listDialog.dialog.show();
    }

    /**
     * 获取准备信息(Prepare接口)
     *
     * /accidentOrder/prepare
     */
    private void getPrepareData() {
        // GOODS_ID from the launching intent is the only parameter.
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", getIntent().getStringExtra("GOODS_ID"));
        VolleyUtils.requestString("/accidentOrder/prepare", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // If parsing throws, the fields stay null and setUi is not called. The form
                    // then keeps its layout defaults and next() does nothing.
                    otherInsuranceOrderInfoPrepare = new Gson().fromJson(response, OtherInsuranceOrderInfoPrepareBean.class);
                    addressList = otherInsuranceOrderInfoPrepare.getTravelToAdressList();
                    setUi(otherInsuranceOrderInfoPrepare);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    private void getSolvency() {
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", getIntent().getStringExtra("GOODS_ID"));
        VolleyUtils.requestString("/accident/solvency", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(final String response) {
                // A non-empty msg shows the agreement checkbox. An empty msg or a request error
                // hides it, and prepareData2Service checks the box only while it is visible.
                final SolvencyBean solvencyBean = new Gson().fromJson(response, SolvencyBean.class);
                if (solvencyBean != null && !TextUtils.isEmpty(solvencyBean.getMsg())) {
                    cbSolvency.setVisibility(View.VISIBLE);
                    // The text is the fixed agreement sentence followed by the server msg; the two
                    // KEY_CLICK phrases inside it are coloured and made clickable.
                    String allStr = "我已同意投保须知和产品条款，并确认所填信息准确真实无误。" + solvencyBean.getMsg();
                    ArrayList<String> clickStrs = new ArrayList<>();
                    clickStrs.add(KEY_CLICK_KNOWN);
                    clickStrs.add(KEY_CLICK_PRODUCT);
                    // Spans are added in the same order as clickStrs: the notice phrase opens
                    // getNoticeUrl and the product phrase opens getClauseUrl.
                    ArrayList<ClickableSpan> clickSpans = new ArrayList<>();
                    clickSpans.add(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            CommonUtil.jump2View(context, solvencyBean.getNoticeUrl());
                        }
                    });
                    clickSpans.add(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            CommonUtil.jump2View(context, solvencyBean.getClauseUrl());
                        }
                    });
                    EditUtils.setColorAndClickContainsClickStr(cbSolvency, allStr, clickStrs, "#F75E3F", clickSpans);
                } else {
                    cbSolvency.setVisibility(View.GONE);
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                cbSolvency.setVisibility(View.GONE);
            }
        }, map);
    }

    /**
     * 设置UI
     *
     * @param bean 准备信息Bean
     */
    private void setUi(OtherInsuranceOrderInfoPrepareBean bean) {
        // An empty max number leaves maxLot at 0.
        if (!TextUtils.isEmpty(bean.getMaxNumber())) {
            maxLot = Integer.parseInt(bean.getMaxNumber());
        }
        EditUtils.setText(tcNameTv, bean.getGoodsName());
        // Default start date when the server gives none. Two packages use now plus 8 days
        // (24*60*60*1000*8 = 691200000 ms, which fits in an int); all others use now plus one day.
        if ("com.alvalia.xrbx".equals(getPackageName()) || "com.alvalia.zsbx".equals(getPackageName())) {
            EditUtils.setText(dateTv, TextUtils.isEmpty(bean.getBeginDate()) ? TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis() + 24 * 60 * 60 * 1000 * 8) : bean.getBeginDate());
        } else {
            EditUtils.setText(dateTv, TextUtils.isEmpty(bean.getBeginDate()) ? TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis() + 24 * 60 * 60 * 1000) : bean.getBeginDate());
        }
        String unitPriceStr = bean.getUnitPrice();
        if (!TextUtils.isEmpty(unitPriceStr)) {
            // An empty price leaves unitPrice at 0.0, while priceTv still shows the raw string
            // after ￥.
            unitPrice = Double.valueOf(bean.getUnitPrice());
        }
        EditUtils.setText(priceTv, "￥" + unitPriceStr);
        // Runs before the bean exists and only updates totalTv.
        getAndSetTotalMoney();
        // The bean is recreated on each successful prepare response. It starts with the shown
        // begin date and GOODS_ID.
        makeOrderInfo2ServiceBean = new MakeOrderInfo2ServiceBean();
        makeOrderInfo2ServiceBean.setBeginDate(dateTv.getText().toString());
        makeOrderInfo2ServiceBean.setGoodsId(getIntent().getStringExtra("GOODS_ID"));
        // The vehicle block follows a boolean flag, while the travel destination and insured
        // blocks follow the string "yes"; any other value hides them.
        llVehicleInfoAddition.setVisibility(bean.getIsNeedVehicleInfo() ? View.VISIBLE : View.GONE);
        if ("yes".equals(bean.getIsNeedTravelToAdress())) {
            travelAddressLl.setVisibility(View.VISIBLE);
        } else {
            travelAddressLl.setVisibility(View.GONE);
        }
        if (otherInsuranceOrderInfoPrepare != null && !TextUtils.isEmpty(otherInsuranceOrderInfoPrepare.getInsureTip())) {
            tipIv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout.
            tipIv.setVisibility(View.INVISIBLE);
        }
        // The insured block and the same-as-insured checkbox show and hide together.
        if ("yes".equals(bean.getIsNeedInsured())) {
            insuredPersonInfoLl.setVisibility(View.VISIBLE);
            tvSimilar2OwnerInsured.setVisibility(View.VISIBLE);
            cbSimilar2OwnerInsured.setVisibility(View.VISIBLE);
        } else {
            insuredPersonInfoLl.setVisibility(View.GONE);
            tvSimilar2OwnerInsured.setVisibility(View.GONE);
            cbSimilar2OwnerInsured.setVisibility(View.GONE);
        }
    }

    /**
     * 根据车牌号或订单号获取人员信息
     * <p>
     * /accidentOrder/loadPersonByVehicle
     */
    private void getPersonInfo() {
        // The plate number has priority: if it is set, only vechicleNo is sent; otherwise the
        // order number is sent. With both empty, the request goes out with no parameters.
        final String carNumStr = carNumEt.getText().toString();
        final String orderId = orderIdEt.getText().toString();
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(carNumStr)) {
            map.put("vechicleNo", carNumStr);
        } else if (!TextUtils.isEmpty(orderId)) {
            map.put("vechicleOrderNo", orderId);
        }
        VolleyUtils.requestString("/accidentOrder/loadPersonByVehicle", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    OtherInsurancePersonInfoBean otherInsurancePersonInfoBean = new Gson().fromJson(response, OtherInsurancePersonInfoBean.class);
                    //自动填写车牌号与订单号
                    if (!TextUtils.isEmpty(carNumStr)) {
                        // Only the key field the user didn't type is filled from the response,
                        // using the same priority as the request.
                        EditUtils.setText(orderIdEt, otherInsurancePersonInfoBean.getVehicleOrderId());
                    } else if (!TextUtils.isEmpty(orderId)) {
                        EditUtils.setText(carNumEt, otherInsurancePersonInfoBean.getLicenseNo());
                    }
                    // Overwrites the vehicle, insured and applicant fields with the response
                    // values; both email fields are left as they are.
                    EditUtils.setText(vinEt, otherInsurancePersonInfoBean.getVin());
                    EditUtils.setText(etEngineNo, otherInsurancePersonInfoBean.getEngineNO());
                    EditUtils.setText(nameEt, otherInsurancePersonInfoBean.getInsuredName());
                    EditUtils.setText(cardNumEt, otherInsurancePersonInfoBean.getInsuredCertificationCode());
                    EditUtils.setText(telNumEt, otherInsurancePersonInfoBean.getInsuredMobile());
                    EditUtils.setText(addressEt, otherInsurancePersonInfoBean.getAddress());
                    EditUtils.setText(insurePersonNameEt, otherInsurancePersonInfoBean.getAppntName());
                    EditUtils.setText(insurePersonCardNumEt, otherInsurancePersonInfoBean.getAppntCertificationCode());
                    EditUtils.setText(insurePersonTelNumEt, otherInsurancePersonInfoBean.getAppntMobile());
                    EditUtils.setText(insurePersonAddressEt, otherInsurancePersonInfoBean.getAppntAddress());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * 计算设置总金额
     */
    private void getAndSetTotalMoney() {
        // Total is count times unit price, e.g. 2 × 50.0 shows "￥100.0". Once a seat count is
        // picked, the total keeps it.
        if (tvStaffCount.getText().length() > 0) {
            // The seat count takes priority over the plain lot once tvStaffCount has text, and
            // that text must parse as a number.
            getAndSetTotalMoney(Integer.parseInt(tvStaffCount.getText().toString()));
            return;
        }
        EditUtils.setText(totalTv, "￥" + String.valueOf(lot * unitPrice));
    }

    private void getAndSetTotalMoney(int seats) {
        // Example: lot 2, 5 seats and unit price 50.0 give ￥500.0.
        EditUtils.setText(totalTv, "￥" + String.valueOf(lot * seats * unitPrice));
    }

    /**
     * 将准备信息数据放到service's bean中
     */
    private void prepareData2Service() {
        // Empty etNum falls back to lot. Values set here and in later steps stay in the bean even
        // if a later check returns early.
        makeOrderInfo2ServiceBean.setNumberOfInsured(TextUtils.isEmpty(etNum.getText().toString().trim()) ? lot : Integer.valueOf(etNum.getText().toString().trim()));
        makeOrderInfo2ServiceBean.setLicenseNo(carNumEt.getText().toString().trim());
        makeOrderInfo2ServiceBean.setVehicleOrderId(orderIdEt.getText().toString().trim());
        makeOrderInfo2ServiceBean.setVin(vinEt.getText().toString().trim());
        // Checks run in section order: seat count and engine number, destination, insured,
        // applicant, then the agreement. The first failure shows a message and returns without
        // submitting.
        if (otherInsuranceOrderInfoPrepare.getIsNeedVehicleInfo()) {
            if (tvStaffCount.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请选择核载人数");
                return;
            }

            if (etEngineNo.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort(etEngineNo.getHint());
                return;
            }

            makeOrderInfo2ServiceBean.setStaffCount(tvStaffCount.getText().toString().trim());
            makeOrderInfo2ServiceBean.setEngineNo(etEngineNo.getText().toString().trim());
        }
        if ("yes".equals(otherInsuranceOrderInfoPrepare.getIsNeedTravelToAdress())) {
            if (selectTravelAd == null || TextUtils.isEmpty(selectTravelAd.getAttributeCode())) {
                ToastUtil.showTextToastCenterShort("请选择旅游目的地");
                return;
            }
            makeOrderInfo2ServiceBean.setTravelToAdressCode(selectTravelAd.getAttributeCode());
        }
        if ("yes".equals(otherInsuranceOrderInfoPrepare.getIsNeedInsured())) {
            // Returns when EditUtils.isEditNull reports one of the five insured fields as empty.
            if (EditUtils.isEditNull(nameEt, cardNumEt, telNumEt, emailEt, addressEt))
                return;
            makeOrderInfo2ServiceBean.setInsuredName(nameEt.getText().toString().trim());
            String cardNumStr = cardNumEt.getText().toString().trim();
            // Only IDs shorter than 18 characters are rejected; this also keeps the substrings
            // below within range.
            if (cardNumStr.length() < 18) {
                ToastUtil.showTextToastCenterShort("请检查身份证输入是否正确");
                return;
            }
            makeOrderInfo2ServiceBean.setInsuredCertificationCode(cardNumStr);
            // The birthday comes from characters 6 to 13 of the ID. If those eight digits are
            // 19900115, the result is 1990-01-15.
            String birthdayStr = cardNumStr.substring(6, 10) + "-" + cardNumStr.substring(10, 12) + "-" + cardNumStr.substring(12, 14);
            makeOrderInfo2ServiceBean.setBirthday(birthdayStr);
            makeOrderInfo2ServiceBean.setInsuredMobile(telNumEt.getText().toString().trim());
            makeOrderInfo2ServiceBean.setInsuredEmail(emailEt.getText().toString().trim());
            makeOrderInfo2ServiceBean.setAddress(addressEt.getText().toString().trim());
        }
        // Unchecked means a separate applicant, whose five fields are checked and parsed the same
        // way as the insured's. This runs whether or not the insured block is shown.
        if (!cbSimilar2OwnerInsured.isChecked()) {
            if (EditUtils.isEditNull(insurePersonNameEt, insurePersonCardNumEt, insurePersonTelNumEt, insurePersonEmailEt, insurePersonAddressEt))
                return;
            makeOrderInfo2ServiceBean.setAppntName(insurePersonNameEt.getText().toString().trim());
            String cardNumStr = insurePersonCardNumEt.getText().toString().trim();
            if (cardNumStr.length() < 18) {
                ToastUtil.showTextToastCenterShort("请检查身份证输入是否正确");
                return;
            }
            makeOrderInfo2ServiceBean.setAppntCertificationCode(cardNumStr);
            String birthdayStr = cardNumStr.substring(6, 10) + "-" + cardNumStr.substring(10, 12) + "-" + cardNumStr.substring(12, 14);
            makeOrderInfo2ServiceBean.setAppntBirthday(birthdayStr);
            makeOrderInfo2ServiceBean.setAppntMobile(insurePersonTelNumEt.getText().toString().trim());
            makeOrderInfo2ServiceBean.setAppntEmail(insurePersonEmailEt.getText().toString().trim());
            makeOrderInfo2ServiceBean.setAppntAddress(insurePersonAddressEt.getText().toString().trim());
        } else {
            // Checked means the bean takes the applicant from the insured.
            makeOrderInfo2ServiceBean.setInsureSimilar2Insured();
        }
        // The agreement check applies only when getSolvency made the checkbox visible.
        if (cbSolvency.getVisibility() == View.VISIBLE && !cbSolvency.isChecked()) {
            DialogUtils.showDialogMessage(isInCurrentActivity, this, "请阅读并同意投保须知和产品条款!");
        } else {
            submitData2Service();
        }
    }

    /**
     * 同意订单填写提交
     * /accidentOrder/apply
     */
    private void submitData2Service() {
        // Passes nextBtn and progressDialog to the request, with the bean as the body.
        VolleyUtils.requestString(nextBtn, progressDialog, "/accidentOrder/apply", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                MakeOrderResponse makeOrderResponse = new Gson().fromJson(response, MakeOrderResponse.class);
                // On success the check screen receives the new order id. On failure the server's
                // error message is shown and the user stays on this screen.
                if (makeOrderResponse.isApplySuccess()) {
                    Intent intent = new Intent(OtherInsuranceOrderInfoActivity.this, OtherInsuranceOrderInfoCheckActivity.class);
                    intent.putExtra("ORDER_ID", makeOrderResponse.getOrderId());
                    startActivity(intent);
                } else {
                    DialogUtils.showDialogMessage(isInCurrentActivity, OtherInsuranceOrderInfoActivity.this, makeOrderResponse.getErrorMessage());
                }

            }
        }, makeOrderInfo2ServiceBean);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_similar_2_owner_insured) {
            // Checked hides the applicant block and its scan icon; prepareData2Service then takes
            // the applicant from the insured.
            insurePersonInfoLl.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            ivReadIdCardApplicant.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id. Add, reduce, tip and date change only local state, while next
        // starts checking and submission.
        int id = v.getId();
        if (id == R.id.iv_add) {
            add();
        } else if (id == R.id.iv_reduce) {
            reduce();
        } else if (id == R.id.tipIv) {
            alert();
        } else if (id == R.id.nextBtn) {
            next();
        } else if (id == R.id.dateTv) {
            selectDate();
        } else if (id == R.id.travelLl) {
            selectTravelAddress();
        } else if (id == R.id.iv_take_idno_insured) {
            // Both scan icons open the same one-photo picker with the camera enabled. Only the
            // request code differs, and it decides which person's fields are filled.
            Intent intent = new Intent(this, PhotoPickerActivity.class);
            PhotoPickerIntent.setPhotoCount(intent, 1);
            PhotoPickerIntent.setShowCamera(intent, true);
            PhotoPickerIntent.setFinishAfterPhoto(intent,true);
            startActivityForResult(intent, CommonConstanse.CHOOSE_PHOTO_4_ID_INSURED);
        } else if (id == R.id.iv_take_idno_applicant) {
            Intent intent2 = new Intent(this, PhotoPickerActivity.class);
            PhotoPickerIntent.setPhotoCount(intent2, 1);
            PhotoPickerIntent.setShowCamera(intent2, true);
            PhotoPickerIntent.setFinishAfterPhoto(intent2,true);
            startActivityForResult(intent2, CommonConstanse.CHOOSE_PHOTO_4_ID_APPLICANT);
        } else if (id == R.id.tv_staff_count) {
            // Seat choices 5 to 8 are built once.
            if (staffList == null) {
                staffList = new ArrayList<>();
                staffList.add("5");
                staffList.add("6");
                staffList.add("7");
                staffList.add("8");
            }
            ListDialog staffDialog = new ListDialog(this);
            staffDialog.setOnListDialogItemClickListener(tvStaffCount, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    // Recomputes the total with the picked seat count; later calls to
                    // getAndSetTotalMoney() read the count from the text of tvStaffCount.
                    getAndSetTotalMoney(Integer.parseInt(staffList.get(position)));
                }
            });
            staffDialog.setData((List<Object>) (Object) staffList);
            staffDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and missing data are ignored. Only the first selected path is used, and
        // the original request code is passed on.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos =
                    data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos.size() > 0) {
                readIdNO(photos.get(0), requestCode);
            }
        }
    }

    private void readIdNO(final String uri, final int requestCode) {
        // The path must name an existing file; otherwise a toast asks for another photo.
        if (uri != null && new File(uri).exists()) {
            // Reuses progressDialog when present and shows it until the handler or the error path
            // dismisses it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            DialogUtils.setMessage(progressDialog, "识别中");
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The upload returns the response text directly, so it runs on a new
                        // thread rather than the main thread.
                        final String result = VolleyUtils.uploadVehicleImg("/vehicle/idcard", new File(uri), null);
                        Message message = handler.obtainMessage();
                        message.obj = result;
                        // The request code (CHOOSE_PHOTO_4_ID_INSURED for insured,
                        // CHOOSE_PHOTO_4_ID_APPLICANT for applicant) travels in what, so the
                        // handler knows which set of fields to fill.
                        message.what = requestCode;
                        message.sendToTarget();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // After a network error, the UI calls go through handler.post so they run
                        // on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                ToastUtil.showTextToastCenterShort("上传失败，请检查网络");
                            }
                        });
                    }
                }
            }).start();
        } else {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
        }
    }

    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs there and
     * can update views. It first dismisses the progress dialog if it is showing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String uploadResult = (String) msg.obj;
            ReadIdCardBean bean = null;
            try {
                bean = new Gson().fromJson(uploadResult, ReadIdCardBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // An empty or unreadable answer is a failed scan.
            if (bean == null) {
                ToastUtil.showTextToastCenterShort("识别失败!");
                return;
            }
            // Only the code "success" fills fields, with msg.what choosing which set; any other
            // code shows the server message.
            if (TextUtils.equals("success", bean.getCode())) {
                switch (msg.what) {
                    case CommonConstanse.CHOOSE_PHOTO_4_ID_INSURED:
                        EditUtils.setText(nameEt, bean.getResult().getCardName());
                        EditUtils.setText(cardNumEt, bean.getResult().getCardNo());
                        EditUtils.setText(addressEt, bean.getResult().getCardAddr());
                        break;
                    case CommonConstanse.CHOOSE_PHOTO_4_ID_APPLICANT:
                        EditUtils.setText(insurePersonNameEt, bean.getResult().getCardName());
                        EditUtils.setText(insurePersonCardNumEt, bean.getResult().getCardNo());
                        EditUtils.setText(insurePersonAddressEt, bean.getResult().getCardAddr());
                        break;
                }

                // The reminder follows every successful scan so the user checks the filled fields.
                ToastUtil.showTextToastCenterLong("请仔细核对扫描的身份证信息");
            } else {
                ToastUtil.showTextToastCenterShort(bean.getMessage());
            }
        }
    };
}
