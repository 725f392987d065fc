/*
 * Collects the details for an add-on accident policy tied to an existing vehicle order, then
 * submits the application. initData asks /accidentOrder/prepare about the product named by the
 * GOODS_ID extra, and setUi applies the answer: the copy limit, the unit price, the start date and
 * which optional sections show, and it creates the shared request bean. The copy count and an
 * optional seat count drive the displayed total. The insured and applicant fields can be filled by
 * scanning an ID card photo, whose recognition result comes back through the handler. On the next
 * button, prepareData2Service checks each required section in turn and copies its values into the
 * bean, and only a full pass posts the bean to /accidentOrder/apply and opens the check screen
 * with the returned order id.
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

import com.example.common.bean.CommonConstanse;
import com.example.common.bean.OrderResultDetail;
import com.example.common.bean.ReadIdCardBean;
import com.calbedex.otherinsurancelibrary.R;
import com.calbedex.otherinsurancelibrary.beans.MakeOrderInfo2ServiceBean;
import com.calbedex.otherinsurancelibrary.beans.MakeOrderResponse;
import com.calbedex.otherinsurancelibrary.beans.OtherInsuranceOrderInfoPrepareBean;
import com.calbedex.otherinsurancelibrary.beans.SolvencyBean;
import com.calbedex.otherinsurancelibrary.beans.TravelAddressBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.LogUtil;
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

/**
 * 标题：
 * 投保信息
 */

public class OtherInsuranceByOrderInfoActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    TextView tcNameTv;
    /** 购买数量 */
    EditText etNum;
    /**
     * Shows the total price and is written only by the two getAndSetTotalMoney overloads.
     */
    TextView totalTv;
    TextView priceTv;
    /**
     * Holds the start date. setUi sets it, selectDate changes it, and its text is the first value
     * of the bean's begin date.
     */
    TextView dateTv;
    LinearLayout orderLl;
    TextView carNumEt;
    EditText nameEt;
    EditText cardNumEt;
    EditText telNumEt;
    EditText emailEt;
    EditText addressEt;
    EditText insurePersonNameEt;
    EditText insurePersonCardNumEt;
    EditText insurePersonTelNumEt;
    EditText insurePersonEmailEt;
    EditText insurePersonAddressEt;
    LinearLayout insurePersonInfoLl;
    Button nextBtn;
    TextView orderIdEt;
    TextView vinEt;
    LinearLayout travelLl;
    TextView travelAddressTv;
    /**
     * Stays empty until a seat count from 5 to 8 is picked. Once it has text,
     * getAndSetTotalMoney() also multiplies by it, and submission requires it when vehicle info is
     * needed.
     */
    TextView tvStaffCount;
    /**
     * Filled from the order vehicle's engine number. When vehicle info is required, an empty value
     * stops submission and shows the view's hint as the message.
     */
    TextView tvEngineNo;
    /** 车辆信息补录项 */
    LinearLayout llVehicleInfoAddition;
    /** 旅游目的地 */
    LinearLayout travelAddressLl;
    /** 被保人信息 */
    LinearLayout insuredPersonInfoLl;
    /** 偿付能力 */
    CheckBox cbSolvency;
    ImageView ivReduce;
    ImageView ivAdd;
    /** 保单购买份数 */
    private int lot = 1;
    /**
     * Stays null until the prepare response parses. next() does nothing while it is null, and
     * prepareData2Service reads its flags to decide which sections to check.
     */
    private OtherInsuranceOrderInfoPrepareBean otherInsuranceOrderInfoPrepare;
    /** 目的地列表 */
    private List<TravelAddressBean> addressList;
    /** 选择的目的地 */
    private TravelAddressBean selectTravelAd;
    /** 单价 */
    private double unitPrice;
    /**
     * Created in setUi and filled step by step by selectDate and prepareData2Service. Values set
     * during an attempt that stopped at a later check stay on it for the next attempt.
     */
    private MakeOrderInfo2ServiceBean makeOrderInfo2ServiceBean;
    /**
     * Upper bound on copies, taken from the prepare response's max number. It stays 0 until that
     * response sets it.
     */
    private int maxLot;
    ImageView ivReadIdCardInsured;
    ImageView ivReadIdCardApplicant;
    CheckBox cbSimilar2OwnerInsured;
    private TextView tvSimilar2OwnerInsured;
    /**
     * The vehicle order passed in under CommonConstanse.ORDER_DETAIL. initData and setUi call
     * methods on it and on its vehicle, so the launching intent must carry this extra.
     */
    private OrderResultDetail orderDetailBean;
    /**
     * Created while the activity is built, so handleMessage runs on that thread and may update
     * views. readIdNO's worker sends it the recognition JSON in obj and the photo picker request
     * code in what.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the 识别中 dialog that readIdNO opened before any parsing, so the dialog also
            // goes away when recognition fails.
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            //识别结果
            String ocrResult = (String) msg.obj;
            ReadIdCardBean readIdCardBean = null;
            try {
                readIdCardBean = new Gson().fromJson(ocrResult, ReadIdCardBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // An empty or unreadable answer is a failed scan.
            if (readIdCardBean == null) {
                ToastUtil.showTextToastCenterShort("识别失败!");
                return;
            }
            // Only the code "success" fills fields. Any other code shows the server's message
            // instead.
            if(TextUtils.equals("success", readIdCardBean.getCode())){
                switch (msg.what){
                    // Request code CHOOSE_PHOTO_4_ID_INSURED comes from iv_take_idno_insured and
                    // fills the insured fields (nameEt group). Request code
                    // CHOOSE_PHOTO_4_ID_APPLICANT fills the applicant fields.
                    case CommonConstanse.CHOOSE_PHOTO_4_ID_INSURED:
                        EditUtils.setText(nameEt,readIdCardBean.getResult().getCardName());
                        EditUtils.setText(cardNumEt,readIdCardBean.getResult().getCardNo());
                        EditUtils.setText(addressEt,readIdCardBean.getResult().getCardAddr());
                        break;
                    case CommonConstanse.CHOOSE_PHOTO_4_ID_APPLICANT:
                        EditUtils.setText(insurePersonNameEt,readIdCardBean.getResult().getCardName());
                        EditUtils.setText(insurePersonCardNumEt,readIdCardBean.getResult().getCardNo());
                        EditUtils.setText(insurePersonAddressEt,readIdCardBean.getResult().getCardAddr());
                        break;
                }
                ToastUtil.showTextToastCenterLong("请仔细核对扫描的身份证信息");
            }else{
                ToastUtil.showTextToastCenterShort(readIdCardBean.getMessage());
            }
        }
    };
    /**
     * Lead-in for the solvency checkbox text. It contains both KEY_CLICK_KNOWN and
     * KEY_CLICK_PRODUCT, which getSolvency turns into clickable spans, and the server message
     * follows it.
     */
    private static final String KEY_HEAD = "我已同意投保须知和产品条款，并确认所填信息准确真实无误。";
    /** 点击条款 */
    private static final String KEY_CLICK_KNOWN = "投保须知";
    private static final String KEY_CLICK_PRODUCT = "产品条款";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_insurance_by_order_info;
    }
    @Override
    protected void initView() {
        // Looks up the views and wires click listeners. tvStaffCount, travelLl, dateTv, the add,
        // reduce and next controls and the two scan icons all go to onClick.
        tcNameTv = (TextView) findViewById(R.id.tcNameTv);
        dateTv = (TextView) findViewById(R.id.dateTv);
        priceTv = (TextView) findViewById(R.id.priceTv);
        ivReduce = (ImageView) findViewById(R.id.iv_reduce);
        etNum = (EditText) findViewById(R.id.et_num);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        totalTv = (TextView) findViewById(R.id.totalTv);
        carNumEt = (TextView) findViewById(R.id.carNumEt);
        orderLl = (LinearLayout) findViewById(R.id.orderLl);
        llVehicleInfoAddition = (LinearLayout) findViewById(R.id.ll_vehicle_addition);
        tvStaffCount = (TextView) findViewById(R.id.tv_staff_count);
        tvEngineNo = (TextView) findViewById(R.id.tv_engine_no);
        tvStaffCount.setOnClickListener(this);
        travelAddressLl = (LinearLayout) findViewById(R.id.travelAddressLl);
        travelLl = (LinearLayout) findViewById(R.id.travelLl);
        travelAddressTv = (TextView) findViewById(R.id.travelAddressTv);
        insuredPersonInfoLl = (LinearLayout) findViewById(R.id.insuredPersonInfoLl);
        orderIdEt = (TextView) findViewById(R.id.orderIdEt);
        vinEt = (TextView) findViewById(R.id.vinEt);
        nameEt = (EditText) findViewById(R.id.nameEt);
        cardNumEt = (EditText) findViewById(R.id.cardNumEt);
        telNumEt = (EditText) findViewById(R.id.telNumEt);
        emailEt = (EditText) findViewById(R.id.emailEt);
        addressEt = (EditText) findViewById(R.id.addressEt);
        insurePersonNameEt = (EditText) findViewById(R.id.insurePersonNameEt);
        insurePersonCardNumEt = (EditText) findViewById(R.id.insurePersonCardNumEt);
        insurePersonTelNumEt = (EditText) findViewById(R.id.insurePersonTelNumEt);
        insurePersonEmailEt = (EditText) findViewById(R.id.insurePersonEmailEt);
        insurePersonAddressEt = (EditText) findViewById(R.id.insurePersonAddressEt);
        insurePersonInfoLl = (LinearLayout) findViewById(R.id.insurePersonInfoLl);
        cbSolvency = (CheckBox) findViewById(R.id.cb_solvency);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        travelLl.setOnClickListener(this);
        ivReduce.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        dateTv.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        //该包名下隐藏订单区域,并获取偿付能力信息
        if ("com.alvalia.rb".equals(getPackageName())) {
            orderLl.setVisibility(View.GONE);
            // Only getSolvency makes cbSolvency visible here, and the consent check in
            // prepareData2Service runs only while it is visible.
            getSolvency();
        }
        ivReadIdCardInsured=(ImageView)findViewById(R.id.iv_take_idno_insured);
        ivReadIdCardApplicant=(ImageView)findViewById(R.id.iv_take_idno_applicant);
        ivReadIdCardInsured.setOnClickListener(this);
        ivReadIdCardApplicant.setOnClickListener(this);
        cbSimilar2OwnerInsured=(CheckBox)findViewById(R.id.cb_similar_2_owner_insured);
        cbSimilar2OwnerInsured.setOnCheckedChangeListener(this);
        tvSimilar2OwnerInsured = (TextView)findViewById(R.id.tv_similar_2_owner_insured);
    }
    @Override
    protected void initIntentData() {
        // initData and setUi read this value, so it has to be set before they run.
        orderDetailBean = (OrderResultDetail) getIntent().getSerializableExtra(CommonConstanse.ORDER_DETAIL);
    }
    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
    }
    @Override
    protected void initData() {
        // Starts the prepare request. Its answer arrives later and calls setUi, so the order
        // fields below are filled before the price and limits are known.
        getPrepareData();
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // Caps typed values above maxLot: with maxLot 5, typing 9 becomes 5. The
                    // setText call runs this watcher again, which then reads 5 and stops. lot
                    // itself is not changed here.
                    if (Integer.parseInt(s.toString().trim()) > maxLot){
                        String num = "" + maxLot;
                        etNum.setText(num);
                    }
                }
            }
        });
        etNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // An empty field keeps the previous lot. Otherwise the typed value becomes
                    // lot, and the total is recomputed only when focus leaves the field.
                    lot = TextUtils.isEmpty(etNum.getText().toString().trim()) ? lot : Integer.parseInt(etNum.getText().toString().trim());
                    getAndSetTotalMoney();
                }
            }
        });
        //设置订单相关字段回显
        EditUtils.setText(orderIdEt,orderDetailBean.getOrderId());
        EditUtils.setText(carNumEt,orderDetailBean.getLicenseNo());
        // getVehicle() and its insured and applicant objects are called on here and below, so the
        // order must carry them.
        EditUtils.setText(vinEt,orderDetailBean.getVehicle().getFrameNo());
        EditUtils.setText(tvEngineNo,orderDetailBean.getVehicle().getEngineNo());
        // The insured data fills the nameEt group and the applicant data fills the insurePerson
        // group, matching request codes CHOOSE_PHOTO_4_ID_INSURED and CHOOSE_PHOTO_4_ID_APPLICANT.
        EditUtils.setText(nameEt,orderDetailBean.getVehicle().getInsured().getPersonName());
        EditUtils.setText(cardNumEt,orderDetailBean.getVehicle().getInsured().getIdNo());
        EditUtils.setText(telNumEt,orderDetailBean.getVehicle().getInsured().getTelephone());
        EditUtils.setText(addressEt,orderDetailBean.getVehicle().getInsured().getAddress());
        EditUtils.setText(insurePersonNameEt,orderDetailBean.getVehicle().getApplicant().getPersonName());
        EditUtils.setText(insurePersonCardNumEt,orderDetailBean.getVehicle().getApplicant().getIdNo());
        EditUtils.setText(insurePersonTelNumEt,orderDetailBean.getVehicle().getApplicant().getTelephone());
        EditUtils.setText(insurePersonAddressEt,orderDetailBean.getVehicle().getApplicant().getAddress());
    }
    /**
     * 增加
     */
    void add() {
        // Example: with maxLot 3 and lot 3, lot becomes 4, the toast shows, and lot goes back to 3
        // before the field and total are refreshed.
        lot++;
        if (lot > maxLot) {
            ToastUtil.showTextToastBottomLong(OtherInsuranceByOrderInfoActivity.this, "已达到最大购买份数");
            lot = maxLot;
        }
        etNum.setText(String.valueOf(lot));
        getAndSetTotalMoney();
    }
    /**
     * 减少
     */
    void reduce() {
        // The count never drops below 1: from 1 it falls to 0 and is reset to 1.
        lot--;
        if (lot <= 0) {
            lot = 1;
        }
        etNum.setText(String.valueOf(lot));
        getAndSetTotalMoney();
    }
    /**
     * 下一步
     */
    void next() {
        // Does nothing until the prepare response has been parsed into
        // otherInsuranceOrderInfoPrepare.
        if (otherInsuranceOrderInfoPrepare != null) {
            prepareData2Service();
        }
    }
    void selectDate(){
        String timeStrSy = dateTv.getText().toString().trim();
        // The picker opens only when dateTv already has text, which setUi supplies. It offers
        // dates from this time tomorrow up to TimeHelper.getNext2YearTime() and starts at the date
        // shown.
        if (!TextUtils.isEmpty(timeStrSy)) {
            TimeSelector timeSelector = new TimeSelector(OtherInsuranceByOrderInfoActivity.this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    dateTv.setText(time);
                    //保存时间
                    makeOrderInfo2ServiceBean.setBeginDate(time);
                }
            }, TimeHelper.getStandardTimeWithYeay2Second(System.currentTimeMillis() + 24 * 60 * 60 * 1000), TimeHelper.getNext2YearTime(), timeStrSy);
            timeSelector.setMode(TimeSelector.MODE.YMD);
            timeSelector.setCallbackFormat("yyyy-MM-dd");
            timeSelector.setIsLoop(false);
            timeSelector.show();
        }
    }
    void selectTravelAddress(){
        ListDialog listDialog = new ListDialog(this);
        listDialog.setData(addressList);
        listDialog.setOnListDialogItemClickListener(travelAddressTv, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                // The selection changes only when the attribute code differs, so picking the same
                // destination again keeps the current object. prepareData2Service reads its
                // attribute code.
                if(selectTravelAd == null || !TextUtils.equals(selectTravelAd.getAttributeCode(),addressList.get(position).getAttributeCode())){
                    selectTravelAd = addressList.get(position);
                }
            }
        });
        listDialog.dialog.show();
    }
    private void getPrepareData(){
        Map<String,String> paramsMap = new HashMap<>();
        // The GOODS_ID extra identifies the product for the prepare request, the solvency request
        // and the bean.
        paramsMap.put("goodsId",getIntent().getStringExtra("GOODS_ID"));
        VolleyUtils.requestString("/accidentOrder/prepare", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    otherInsuranceOrderInfoPrepare = new Gson().fromJson(response, OtherInsuranceOrderInfoPrepareBean.class);
                    addressList = otherInsuranceOrderInfoPrepare.getTravelToAdressList();
                    setUi(otherInsuranceOrderInfoPrepare);
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }
        },paramsMap);
    }
    /**
     * 获取偿付能力
     */
    private void getSolvency() {
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("goodsId",getIntent().getStringExtra("GOODS_ID"));
        VolleyUtils.requestString("/accident/solvency", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                final SolvencyBean solvencyBean = new Gson().fromJson(response, SolvencyBean.class);
                // A null bean or an empty message hides the checkbox, which also drops the consent
                // requirement at submission.
                if (null != solvencyBean && !TextUtils.isEmpty(solvencyBean.getMsg())) {
                    cbSolvency.setVisibility(View.VISIBLE);
                    // The two click spans are paired with clickStrs by position. The first span
                    // (the notice) opens getNoticeUrl and the second (the product terms) opens
                    // getClauseUrl, so both lists must keep the same order.
                    String allStr = KEY_HEAD + solvencyBean.getMsg();
                    ArrayList<String> clickStrs = new ArrayList<>();
                    clickStrs.add(KEY_CLICK_KNOWN);
                    clickStrs.add(KEY_CLICK_PRODUCT);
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
                // A failed request is handled the same way as an empty message.
                cbSolvency.setVisibility(View.GONE);
            }
        },paramsMap);
    }
    /**
     * The start date is chosen in this order: the commercial start, then the compulsory start,
     * then today plus 8 days for two package names, otherwise today plus 1 day. 8 × 86,400,000 =
     * 691,200,000 ms, which still fits in an int, so the offset is computed without overflow.
     */
    private void setUi(OtherInsuranceOrderInfoPrepareBean otherInsuranceOrderInfoPrepareBean){
        if (!TextUtils.isEmpty(otherInsuranceOrderInfoPrepareBean.getMaxNumber())) {
            // Without a max number, maxLot keeps its earlier value, which is 0 on the first load.
            maxLot = Integer.parseInt(otherInsuranceOrderInfoPrepareBean.getMaxNumber());
        }
        //设置套餐名称
        EditUtils.setText(tcNameTv,otherInsuranceOrderInfoPrepareBean.getGoodsName());
        //设置保险起期
        if(!TextUtils.isEmpty(orderDetailBean.getRealCommercialStart())){
            //如果商业险起期不为空 直接设置为商业险起期的时间
            dateTv.setText(orderDetailBean.getRealCommercialStart());
        }else if(!TextUtils.isEmpty(orderDetailBean.getRealCompulsoryStart())){
            //如果交强险起期不为空 直接设置为交强险起期的时间
            dateTv.setText(orderDetailBean.getRealCompulsoryStart());
        }else if("com.alvalia.xrbx".equals(getPackageName()) || "com.alvalia.zsbx".equals(getPackageName())){
            //这两个包名下,投保日期为当前日期往后推迟8天
            dateTv.setText(TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis() + 8 * 24 * 60 * 60 * 1000));
        }else{
            //如果其它的,就全部往后推1天
            dateTv.setText(TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
        }
        //获得到单价
        String unitPriceStr = otherInsuranceOrderInfoPrepareBean.getUnitPrice();
        // An empty unit price leaves unitPrice at 0.0, so the total shows ￥0.0 while priceTv shows
        // only ￥.
        if (!TextUtils.isEmpty(unitPriceStr)) {
            unitPrice = Double.valueOf(otherInsuranceOrderInfoPrepareBean.getUnitPrice());
        }
        EditUtils.setText(priceTv,"￥"+unitPriceStr);
        // The total is computed before the bean exists because it depends only on lot, the seat
        // count and unitPrice.
        getAndSetTotalMoney();
        makeOrderInfo2ServiceBean = new MakeOrderInfo2ServiceBean();
        // Seeds the begin date with whatever dateTv now shows. selectDate replaces it later.
        makeOrderInfo2ServiceBean.setBeginDate(dateTv.getText().toString());
        makeOrderInfo2ServiceBean.setGoodsId(getIntent().getStringExtra("GOODS_ID"));
        //设置车辆信息补录项可见性
        llVehicleInfoAddition.setVisibility(otherInsuranceOrderInfoPrepareBean.getIsNeedVehicleInfo() ? View.VISIBLE : View.GONE);
        //目的地
        if ("yes".equals(otherInsuranceOrderInfoPrepareBean.getIsNeedTravelToAdress())) {
            travelAddressLl.setVisibility(View.VISIBLE);
        } else {
            travelAddressLl.setVisibility(View.GONE);
        }
        // Hiding cbSimilar2OwnerInsured does not change whether it is checked. prepareData2Service
        // still reads that state to decide whether the applicant fields are required.
        if ("yes".equals(otherInsuranceOrderInfoPrepareBean.getIsNeedInsured())) {
            //是否需要被保人,yes代表需要。
            insuredPersonInfoLl.setVisibility(View.VISIBLE);
            tvSimilar2OwnerInsured.setVisibility(View.VISIBLE);
            cbSimilar2OwnerInsured.setVisibility(View.VISIBLE);
        } else {
            //不需要
            insuredPersonInfoLl.setVisibility(View.GONE);
            tvSimilar2OwnerInsured.setVisibility(View.GONE);
            cbSimilar2OwnerInsured.setVisibility(View.GONE);
        }
    }
    private void getAndSetTotalMoney() {
        // Example: lot 3 at 12.5 shows "￥37.5". This is the plain double-to-string result, with no
        // rounding. Once a seat count is picked, the total keeps it.
        if (tvStaffCount.getText().length() > 0) {
            getAndSetTotalMoney(Integer.parseInt(tvStaffCount.getText().toString()));
            return;
        }
        EditUtils.setText(totalTv,"￥" + String.valueOf(lot * unitPrice));
    }
    /**
     * Checks sections in a fixed order: vehicle info, destination, insured, applicant, then
     * consent. It returns at the first failure after showing a message, and only a full pass
     * reaches submitData2Service.
     */
    private void prepareData2Service() {
        //份数
        makeOrderInfo2ServiceBean.setNumberOfInsured(TextUtils.isEmpty(etNum.getText().toString().trim()) ? lot : Integer.valueOf(etNum.getText().toString().trim()));
        //车牌号
        makeOrderInfo2ServiceBean.setLicenseNo(carNumEt.getText().toString().trim());
        //订单号
        makeOrderInfo2ServiceBean.setVehicleOrderId(orderIdEt.getText().toString().trim());
        //vin码
        makeOrderInfo2ServiceBean.setVin(vinEt.getText().toString().trim());
        //车辆补录信息
        if (otherInsuranceOrderInfoPrepare.getIsNeedVehicleInfo()) {
            if (tvStaffCount.getText().toString().trim().length() == 0){
                ToastUtil.showTextToastCenterShort("请选择核载人数");
                return;
            }
            if (tvEngineNo.getText().toString().trim().length() == 0){
                // The field's hint serves as the error text.
                ToastUtil.showTextToastCenterShort(tvEngineNo.getHint());
                return;
            }
            makeOrderInfo2ServiceBean.setStaffCount(tvStaffCount.getText().toString().trim());
            makeOrderInfo2ServiceBean.setEngineNo(tvEngineNo.getText().toString().trim());
        }
        //目的地
        if ("yes".equals(otherInsuranceOrderInfoPrepare.getIsNeedTravelToAdress())) {
            // Needs a chosen destination with a non-empty code, which comes from
            // selectTravelAddress.
            if (selectTravelAd == null || TextUtils.isEmpty(selectTravelAd.getAttributeCode())) {
                ToastUtil.showTextToastCenterShort("请选择旅游目的地");
                return;
            }
            makeOrderInfo2ServiceBean.setTravelToAdressCode(selectTravelAd.getAttributeCode());
        }
        //被保人
        if ("yes".equals(otherInsuranceOrderInfoPrepare.getIsNeedInsured())) {
            // Every insured field, email included, must be filled. When EditUtils.isEditNull
            // returns true, the attempt ends.
            if (EditUtils.isEditNull(nameEt, cardNumEt, telNumEt, emailEt, addressEt)) {
                return;
            }
            //将被保人的名字和身份证号码传入后台
            makeOrderInfo2ServiceBean.setInsuredName(nameEt.getText().toString().trim());
            String cardNumStr = cardNumEt.getText().toString().trim();
            // Only shorter values are rejected. Having at least 18 characters keeps the substrings
            // below within bounds.
            if (cardNumStr.length() < 18) {
                ToastUtil.showTextToastCenterShort("请检查身份证输入是否正确");
                return;
            }
            makeOrderInfo2ServiceBean.setInsuredCertificationCode(cardNumStr);
            //截取生日
            String birthdayStr = cardNumStr.substring(6, 10) + "-" + cardNumStr.substring(10, 12) + "-" + cardNumStr.substring(12, 14);
            makeOrderInfo2ServiceBean.setBirthday(birthdayStr);
            makeOrderInfo2ServiceBean.setInsuredMobile(telNumEt.getText().toString().trim());
            makeOrderInfo2ServiceBean.setInsuredEmail(emailEt.getText().toString().trim());
            makeOrderInfo2ServiceBean.setAddress(addressEt.getText().toString().trim());
        }
        //投保人
        if (!cbSimilar2OwnerInsured.isChecked()){
            if (EditUtils.isEditNull(insurePersonNameEt, insurePersonCardNumEt, insurePersonTelNumEt, insurePersonEmailEt, insurePersonAddressEt)) {
                return;
            }
            //将投保人的名字和身份证号码传入后台
            makeOrderInfo2ServiceBean.setAppntName(insurePersonNameEt.getText().toString().trim());
            String cardNumStr = insurePersonCardNumEt.getText().toString().trim();
            // Same length rule and birth date extraction as for the insured.
            if (cardNumStr.length() < 18) {
                ToastUtil.showTextToastCenterShort("请检查身份证输入是否正确");
                return;
            }
            makeOrderInfo2ServiceBean.setAppntCertificationCode(cardNumStr);
            //截取生日
            String birthdayStr = cardNumStr.substring(6, 10) + "-" + cardNumStr.substring(10, 12) + "-" + cardNumStr.substring(12, 14);
            makeOrderInfo2ServiceBean.setAppntBirthday(birthdayStr);
            makeOrderInfo2ServiceBean.setAppntMobile(insurePersonTelNumEt.getText().toString().trim());
            makeOrderInfo2ServiceBean.setAppntEmail(insurePersonEmailEt.getText().toString().trim());
            makeOrderInfo2ServiceBean.setAppntAddress(insurePersonAddressEt.getText().toString().trim());
        }else{
            makeOrderInfo2ServiceBean.setInsureSimilar2Insured();
        }
        //偿付能力是否同意
        if (cbSolvency.getVisibility() == View.VISIBLE) {
            if (!cbSolvency.isChecked()) {
                DialogUtils.showDialogMessage(isInCurrentActivity,OtherInsuranceByOrderInfoActivity.this,"请阅读并同意投保须知和产品条款!");
                return;
            }
        }
        submitData2Service();
    }
    private void submitData2Service() {
        // Sends the bean along with nextBtn and progressDialog. On success it opens the check
        // screen with the new ORDER_ID and leaves this activity in the back stack. Otherwise it
        // shows the server's error text in a dialog.
        VolleyUtils.requestString(nextBtn, progressDialog, "/accidentOrder/apply",  new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                MakeOrderResponse makeOrderResponse = new Gson().fromJson(response, MakeOrderResponse.class);
                if (makeOrderResponse.isApplySuccess()) {
                    Intent intent =new Intent(OtherInsuranceByOrderInfoActivity.this, OtherInsuranceOrderInfoCheckActivity.class);
                    intent.putExtra("ORDER_ID",makeOrderResponse.getOrderId());
                    startActivity(intent);
                }else{
                    DialogUtils.showDialogMessage(isInCurrentActivity,OtherInsuranceByOrderInfoActivity.this,makeOrderResponse.getErrorMessage());
                }
            }
        },makeOrderInfo2ServiceBean);
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Checking hides the applicant block and its scan icon. prepareData2Service reads the same
        // checkbox to skip applicant checks.
        if (id == R.id.cb_similar_2_owner_insured) {
            insurePersonInfoLl.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            ivReadIdCardApplicant.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_add) {
            add();
        } else if (id == R.id.iv_reduce) {
            reduce();
        } else if (id == R.id.nextBtn) {
            next();
        } else if (id == R.id.dateTv) {
            selectDate();
        } else if (id == R.id.travelLl) {
            selectTravelAddress();
        } else if (id == R.id.tv_staff_count) {
            // The seat counts offered are 5 to 8. Choosing one recomputes the total with that
            // count.
            final List<String> staffList = new ArrayList<>();
            staffList.add("5");
            staffList.add("6");
            staffList.add("7");
            staffList.add("8");
            ListDialog staffDialog = new ListDialog(this);
            staffDialog.setOnListDialogItemClickListener(tvStaffCount, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    getAndSetTotalMoney(Integer.parseInt(staffList.get(position)));
                }
            });
            staffDialog.setData(staffList);
            staffDialog.show();
        } else if (id == R.id.iv_take_idno_insured) {
            // A single photo, with the camera allowed, closes the picker once taken. The result
            // returns to onActivityResult with this request code.
            Intent intent1 = new Intent(this, PhotoPickerActivity.class);
            PhotoPickerIntent.setPhotoCount(intent1, 1);
            PhotoPickerIntent.setShowCamera(intent1, true);
            PhotoPickerIntent.setFinishAfterPhoto(intent1, true);
            // The request codes CHOOSE_PHOTO_4_ID_INSURED and CHOOSE_PHOTO_4_ID_APPLICANT are
            // reused as msg.what in the handler, so they must stay in step with its switch.
            startActivityForResult(intent1, CommonConstanse.CHOOSE_PHOTO_4_ID_INSURED);
        } else if (id == R.id.iv_take_idno_applicant) {
            Intent intent2 = new Intent(this, PhotoPickerActivity.class);
            PhotoPickerIntent.setPhotoCount(intent2, 1);
            PhotoPickerIntent.setShowCamera(intent2, true);
            PhotoPickerIntent.setFinishAfterPhoto(intent2, true);
            startActivityForResult(intent2, CommonConstanse.CHOOSE_PHOTO_4_ID_APPLICANT);
        }
    }
    /**
     * Example: lot 2, 5 seats and unit price 12.5 give 2 × 5 × 12.5 = 125.0, shown as ￥125.0.
     */
    private void getAndSetTotalMoney(int seats) {
        EditUtils.setText(totalTv,"￥" + String.valueOf(lot * seats * unitPrice));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored. Only the first path in SELECTED_PHOTOS is used,
        // because the picker is limited to one photo.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos.size() > 0){
                // requestCode is passed through so the handler knows which group of fields to
                // fill.
                readIdNO(photos.get(0),requestCode);
            }
        }
    }
    /**
     * 根据路径识别身份证
     */
    private void readIdNO(final String uri, final int requestCode) {
        // A null path or a missing file stops here, before the dialog appears.
        if (uri == null || !new File(uri).exists()) {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
            return;
        }
        // progressDialog is created on first use and reused afterwards. Both the handler and the
        // error path dismiss it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        DialogUtils.setMessage(progressDialog, "识别中");
        progressDialog.show();
        // The upload runs on a worker thread and hands its result to the handler. If an
        // IOException occurs, the dialog is closed with a message instead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The upload blocks and can throw IOException, so it runs on this worker
                    // thread rather than the UI thread.
                    String result = VolleyUtils.uploadVehicleImg("/vehicle/idcard", new File(uri), null);
                    // obtainMessage binds the message to handler, and sendToTarget delivers it to
                    // handleMessage on the handler's thread.
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    message.what = requestCode;
                    message.sendToTarget();
                    LogUtil.d("result", result);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Views can be changed only on the UI thread, so the dismiss and the toast are
                    // posted through handler.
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
    }
}
