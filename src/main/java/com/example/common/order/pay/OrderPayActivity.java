/*
 * Runs the payment screen for one order. It loads the order from the launching intent or saved
 * state, keeps only the payment channels PayUtils recognizes, lists them, and sends the pay button
 * into a flow for the selected channel. A click goes through onClick, which handles a few codes
 * itself. Most codes then go through checkAttroney, which may first route to PaintActivity (whose
 * result replays the click) or to an SMS-code dialog before jump2Pay picks the request for that
 * code. Each request posts the order id to a server path through VolleyUtils, then opens a link,
 * shows a dialog, starts the Alipay SDK on a worker thread, or returns to the main screen. Alipay
 * results come back through a Handler that holds the activity weakly, and WeChat results arrive as
 * EventBus events while the screen is resumed.
 */
package com.example.common.order.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.common.R;
import com.example.common.adapter.PayChannelAdapter;
import com.example.common.bean.CheckPaintBean;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.HistoryCardBean;
import com.example.common.bean.PayResult;
import com.example.common.bean.WechatPayBean;
import com.example.common.bean.WxPayResult;
import com.example.common.utils.PayUtils;
import com.renmeza.definelibrary.ListView4ScrollView;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.definelibrary.bean.PayChannel;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.renmeza.definelibrary.dialog.NewNotifyDialog;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.definelibrary.dialog.SingleBtnNotifyDialog;
import com.renmeza.definelibrary.dialog.SmsVerificationDialog;
import com.renmeza.definelibrary.dialog.WxErDialog2;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.ShareUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.base.BaseApplication;
import com.renmeza.mylibrary.uploadimage.ImageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the pay button and the item listener for the channel list, so
 * onClick and onItemClick share selectChannel as their common state.
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Message code the Alipay worker thread stamps on its result so OrderPayHandler routes it to
     * updateResult; it must not equal any other what value sent to the same handler.
     */
    private static final int ALIPAY = 1111;
    private static final int WECHAT_PAY = 2222;
    private final int CHECK = 1112;
    /**
     * Request code for PaintActivity; onActivityResult matches it and replays the pay click only
     * when the result is RESULT_OK.
     */
    private static final int PAINT = 1088;
    /**
     * Every server request reads its order id from here, so it must be set before initData or
     * initDataWithSaveDate use it.
     */
    private OrderDetailBean orderDetailBean;

    private TextView tvOrderNO;
    private TextView tvOrderStatus;
    private TextView tvOrderPay;
    private ListView4ScrollView lvChannel;
    private Button btnPay;
    /**
     * Holds the last urlCode from the QR response of getWxErMsg; it is overwritten on each
     * successful request.
     */
    private String urlCode;
    private IWXAPI wxApi;
    /**
     * Channels shown in the list after filtering; onItemClick indexes into it by adapter position,
     * so it must stay in step with the adapter.
     */
    private List<PayChannel> mList;
    private PayChannelAdapter adapter;
    /**
     * Starts as the first channel in initData and changes in onItemClick; onClick and jump2Pay
     * branch on its payment code, and it stays null when no channel is configured.
     */
    private PayChannel selectChannel;
    private OrderPayHandler handler;

    /**
     * Set on the main thread by OrderPayHandler just before updateResult reads it, including again
     * inside that request's success callback.
     */
    private PayResult payResult;
    /**
     * Stays null until the card-list request answers; case 4 of jump2Pay uses null to decide
     * whether to fetch before moving on.
     */
    private List<HistoryCardBean> historyCardList;
    private TextView payMethodTv;
    private TextView tv_publicAccount;
    private LinearLayout publicAccountLl;
    /**
     * Raw response of the second QR request, kept after the dialog is built.
     */
    private String rbErUrlCode;
    private EventBus eventBus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    /**
     * Share data filled by getShareWxMsg; imageUri is set only after the picture finishes loading
     * and is saved. The code-5 share path and the 32/50 paths read these fields, which stay null
     * until the response arrives.
     */
    String imageUri, content, title, url;
    private String picUrl;

    @Override
    protected void initIntentData() {
        // Reads the order from the "orderDetail" extra; the cast assumes the sender stored an
        // OrderDetailBean under that key.
        orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("orderDetail");
    }

    @Override
    protected void initData() {
        titleView.setLeftTitle("我的订单");
        titleView.setTitle("订单支付");
        titleView.setRightIsBackHome();
        eventBus = EventBus.getDefault();
        // Fills the header from the order; the amount goes through FormatUtils.formatRMB before
        // display.
        tvOrderNO.setText(orderDetailBean.getOrderId());
        tvOrderStatus.setText(orderDetailBean.getOrderStatusName());
        tvOrderPay.setText(FormatUtils.formatRMB(orderDetailBean.getOrderAmount()));
        mList = orderDetailBean.getPaymentModeList();
        // Unknown channels are gathered first and removed in one call, because removing inside the
        // for-each loop would throw ConcurrentModificationException.
        List<PayChannel>removeList = new ArrayList<>();
        for(PayChannel payChannel: mList){
            // A channel survives only if PayUtils.isChannelExist accepts its payment code; the
            // empty branch keeps it.
            if(PayUtils.isChannelExist(payChannel.getPaymentCode())){
                // 存在
            }else{
                removeList.add(payChannel);
            }
        }
        mList.removeAll(removeList);

        adapter = new PayChannelAdapter(OrderPayActivity.this, mList);
        lvChannel.setAdapter(adapter);
        lvChannel.setOnItemClickListener(this);

        // With no channels left, selectChannel stays null and no share or card data is fetched;
        // onClick shows the same message again on every click.
        if (mList.size() == 0) {
            ToastUtil.showTextToastCenterShort("未配置支付方式，请联系客服");
        } else {
            // Preselects the first remaining channel and labels the button from its code, so the
            // pay button works without a list tap.
            selectChannel = mList.get(0);
            btnPay.setText(PayUtils.getClickStrByCode(selectChannel.getPaymentCode()));
            // Prefetches the share data and history cards with jump false, so later clicks can use
            // the cached values instead of waiting.
            getShareWxMsg();
            getHistoryCard(false);
            // For a user in "visit" mode the pay controls are hidden with INVISIBLE rather than
            // GONE, so the layout keeps their space.
            if ("visit".equals(AccountManager.readUser().getVisitMode())) {// 游客模式
                btnPay.setVisibility(View.INVISIBLE);
                payMethodTv.setVisibility(View.INVISIBLE);
                lvChannel.setVisibility(View.INVISIBLE);
            } else {
                btnPay.setVisibility(View.VISIBLE);
                payMethodTv.setVisibility(View.VISIBLE);
                lvChannel.setVisibility(View.VISIBLE);
            }
            // The public-account row appears only when the order carries a non-empty value.
            if(TextUtils.isEmpty(orderDetailBean.getPublicAccount())){
                publicAccountLl.setVisibility(View.GONE);
            }else{
                tv_publicAccount.setText(orderDetailBean.getPublicAccount());
                publicAccountLl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on resume and unregistering on pause means WxPayResult events are only
        // delivered while the screen is in the foreground.
        eventBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isRegistered check keeps unregister paired with a registration that actually
        // happened.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the order under "order", the key initDataWithSaveDate reads back.
        outState.putSerializable("order", orderDetailBean);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        // Restores the order from the saved bundle and fetches the share data again, because the
        // share fields are not saved.
        orderDetailBean = (OrderDetailBean) bundle.getSerializable("order");
        getShareWxMsg();
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_order_pay);
        tvOrderNO = (TextView) findViewById(R.id.tv_order_num);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvOrderPay = (TextView) findViewById(R.id.tv_order_pay);
        payMethodTv = (TextView) findViewById(R.id.payMethodTv);
        lvChannel = (ListView4ScrollView) findViewById(R.id.lv_pay_channel);
        btnPay = (Button) findViewById(R.id.btn_pay_now);
        btnPay.setOnClickListener(this);
        publicAccountLl = (LinearLayout) findViewById(R.id.publicAccountLl);
        tv_publicAccount = (TextView) findViewById(R.id.tv_publicAccount);
        // The handler is created here, so Alipay messages can only be handled after initView has
        // run.
        handler = new OrderPayHandler(new WeakReference<>(this));
    }

    /**
     * Static nested class with a WeakReference, so a queued Alipay message does not keep a closed
     * activity alive; if the activity is gone, the result is dropped.
     */
    private static class OrderPayHandler extends Handler {
        private final WeakReference<OrderPayActivity> weakReference;

        OrderPayHandler(WeakReference<OrderPayActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderPayActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case ALIPAY:
                    // msg.obj is the raw string returned by PayTask.pay. It is parsed into
                    // PayResult and stored on the activity before updateResult sends it to the
                    // server.
                    activity.payResult = new PayResult((String) msg.obj);
                    activity.updateResult();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay_now) {

            // Checked before selectChannel because an empty list also leaves selectChannel null,
            // and this gives the more specific message.
            if (mList == null || mList.size() == 0) {
                ToastUtil.showTextToastCenterShort("未配置支付方式，请联系客服");
                return;
            }
            if (selectChannel == null) {
                ToastUtil.showTextToastCenterShort("请选择支付方式");
            } else {
                // Code 5 shares to WeChat using the fields filled by getShareWxMsg and returns
                // without any server check; if that response has not arrived, the values passed
                // are null.
                if (selectChannel.getPaymentCode() == 5) {
                    ShareUtils.shareWX(false, OrderPayActivity.this,
                            title, url, content, imageUri, 5);
                    return;
                }
                // Code 33 shares the same title, content, url and picture URL through the Alipay
                // web-page share, again without a server check.
                if (selectChannel.getPaymentCode() == 33) {
                    ShareUtils.shareAlipayWebPage(title, content, url, picUrl);
                    return;
                }
                // Code 6 skips checkAttroney and asks for the payment link at once; every other
                // code goes through the server check first.
                if (selectChannel.getPaymentCode() == 6) {
                    getPayUrl();
                } else {
                    checkAttroney();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case PAINT:
                if(resultCode == RESULT_OK){
                    // After signing succeeds, the pay click is replayed with the same
                    // selectChannel, so checkAttroney runs again and the server decides whether
                    // signing is still needed.
                    onClick(btnPay);
                }
                break;
        }
    }

    /**
     * Builds the SMS-code dialog. OK submits the code through checkCode, the verify button
     * requests a new code, and the dialog is shown only while this activity is current.
     */
    private void showCodeInputDlg(View view) {
        final SmsVerificationDialog smsVerificationDialog = new SmsVerificationDialog(this);
        smsVerificationDialog.setContent("请输入验证码");
        // The tip line shows the order's getIsNeedNote value.
        smsVerificationDialog.setTipTv(orderDetailBean.getIsNeedNote());
        smsVerificationDialog.setOkBtnListener(new SmsVerificationDialog.OnOkClickListener() {
            @Override
            public void onOkClickListener(String code) {
                checkCode(view, code, smsVerificationDialog);
            }
        });

        smsVerificationDialog.seOnVerifyClickListener(new SmsVerificationDialog.OnVerifyClickListener() {
            @Override
            public void onVerifyClickListener() {
                sendAuthCode(view);
            }
        });

        // Both checks avoid showing the dialog over another screen or showing it twice.
        if (isInCurrentActivity && !smsVerificationDialog.dialog.isShowing()) {
            smsVerificationDialog.dialog.show();
        }
    }

    /**
     * 发送验证码
     */
    private void sendAuthCode(View view) {
        // No request is sent for an empty order id, and the success response is ignored, so the
        // dialog gives no feedback on sending.
        if (!TextUtils.isEmpty(orderDetailBean.getOrderId())) {
            Map<String, String> map = new HashMap<>();
            map.put("orderId", orderDetailBean.getOrderId());
            VolleyUtils.requestString(view, "/order/sendAuthCode",
                    new VolleyUtils.SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                        }
                    }, map);
        }
    }

    /**
     * 验证码提交
     */
    private void checkCode(View view, String code, final SmsVerificationDialog dialog) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        map.put("authCode", code);
        // Only a success listener is passed, so on a wrong code the dialog stays open. On success
        // the dialog is dismissed and payment continues through jump2Pay.
        VolleyUtils.requestString(view, progressDialog, "/order/submitAuthCode",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Dismisses only when the activity is current and the dialog is still
                        // showing, because the response can arrive after either has changed.
                        if (isInCurrentActivity && dialog != null && dialog.dialog.isShowing()) {
                            dialog.dialog.dismiss();
                        }
                        jump2Pay();
                    }
                }, map);
    }

    /**
     * Asks the server whether the order needs a signature. "yes" opens PaintActivity for a result,
     * "no" continues to payment, and any other value of getNeedAuth does nothing.
     */
    private void checkAttroney(){
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        VolleyUtils.requestString("/order/checkAttroney",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The whole response is parsed with Gson, and the same bean is passed on
                        // to PaintActivity as an extra.
                        CheckPaintBean bean = new Gson().fromJson(response, CheckPaintBean.class);
                        if("yes".equals(bean.getNeedAuth())){
                            Intent intent = new Intent(OrderPayActivity.this, PaintActivity.class);
                            intent.putExtra("checkPaintBean", bean);
                            intent.putExtra(CommonConstanse.ORDER_ID, orderDetailBean.getOrderId());
                            // The result returns to onActivityResult under PAINT, where RESULT_OK
                            // restarts the pay click.
                            startActivityForResult(intent, PAINT);
                        }else{if("no".equals(bean.getNeedAuth())){
                            // The SMS code step applies only in the package com.alvalia.xrbx, and
                            // only when the order needs a code that is not yet verified. The order
                            // is then fetched again to read its current state.
                            if ("com.alvalia.xrbx".equals(getPackageName()) &&
                                    orderDetailBean.getNeedAuthCode() &&
                                    !orderDetailBean.getAuthCode()) {
                                getOrderDetail();
                            } else {
                                jump2Pay();
                            }
                        }
                        }
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        // Server errors are shown as a toast, and the user can press pay again.
                        ToastUtil.showTextToastCenterShort(errorMessage);
                    }
                }, map);
    }

    /**
     * 获取订单信息
     */
    private void getOrderDetail() {
        // The map carries orderId for a path that contains an {orderId} placeholder.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        // The progress dialog is shown before the request and dismissed explicitly in the error
        // branch.
        showProgressDialog();
        VolleyUtils.requestString(btnPay, progressDialog, "/order/detail/{orderId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        OrderDetailBean orderDetail = gson.fromJson(response, OrderDetailBean.class);
                        // Reads the flags from the freshly fetched order rather than
                        // orderDetailBean, and the fetched object is not stored, so
                        // orderDetailBean keeps its old flags.
                        if (orderDetail.getNeedAuthCode() && !orderDetail.getAuthCode()) {
                            showCodeInputDlg(btnPay);
                        } else {
                            jump2Pay();
                        }
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        dismissProgressDialog();
                        // On failure the user can retry, which sends a new getOrderDetail request,
                        // or leave the screen with finish.
                        final NotifyDialog dialog = new NotifyDialog(context);
                        dialog.setMessage("订单信息获取失败：" + errorMessage);
                        dialog.setPositiveButton("重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getOrderDetail();
                            }
                        });

                        dialog.setNegativeButton("返回", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                }, map);
    }

    /**
     * 跳转支付
     */
    private void jump2Pay() {
        // Dispatches on the selected channel's code; a code not listed falls through and nothing
        // happens. It runs only after onClick has made sure selectChannel is not null.
        switch (selectChannel.getPaymentCode()) {
            case 2://支付宝
                getAliPayInfo();
                break;
            case 31:
                getErCodeUrl();
                break;
            case 3://快钱直链
                getKqPayUrl();
                break;
            case 4:
                // Case 4 uses the cached card list if the prefetch has answered; otherwise it
                // fetches with jump true, so jumpNext follows the response.
                if (historyCardList == null) {
                    getHistoryCard(true);
                } else {
                    jumpNext();
                }
                break;
            case 6:

                getPayUrl();
                break;
            case 8: //荣邦直付二维码
                getRbAlipay();
                break;
            case 9:
                ToastUtil.showTextToastCenterShort("待开放");
                break;
            case 11://微信二维码
                getWxErMsg();
                break;
            case 12:// 荣邦微信扫码
                getRbWxErMsg();
                break;
            case 16:// 线下支付，确认后更新支付方式
                // Codes 16 and 17 show the same confirmation but post to different server paths:
                // confirmOffLine16Pay for 16 and confirmOffLinePay for 17.
                IosNotifyDialog dialogs = new IosNotifyDialog(this);
                dialogs.setTitle("提示");
                dialogs.setMessage("您选择的是" + selectChannel.getDisplayName() + "，请确认?");
                dialogs.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmOffLine16Pay();
                    }
                });
                dialogs.setNegativeButton("取消");
                dialogs.show();
                break;
            case 17:// 线下支付，确认后更新支付方式
                IosNotifyDialog dialogc = new IosNotifyDialog(this);
                dialogc.setTitle("提示");
                dialogc.setMessage("您选择的是" + selectChannel.getDisplayName() + "，请确认?");
                dialogc.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmOffLinePay();
                    }
                });
                dialogc.setNegativeButton("取消");
                dialogc.show();
                break;
            // Codes 18 to 21 share one request, and the server tells them apart by the paymentCode
            // parameter.
            case 18:
            case 19:
            case 20:
            case 21:
                getZkingPayUrl();
                break;
            // Codes 23, 24, 25 and 29 share getYongchengUrl, which also sends paymentCode.
            case 23:
            case 24:
            case 25:
            case 29:
                getYongchengUrl();
                break;
            case 28://支票支付
                // Payment by cheque is confirmed first; only the positive button posts zhipiaoPay,
                // and "取消" simply closes the dialog.
                NewNotifyDialog zpDialog = new NewNotifyDialog(this);
                zpDialog.setTitle("提示");
                zpDialog.setMessage("选择支票方式付费，需线下联系我司财务处理到账及出单，请确认是否使用此方式付费？");
                zpDialog.setNegativeButton("取消");
                zpDialog.setPositiveButton("付费", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zhipiaoPay();
                    }
                });
                zpDialog.show();
                break;
            case 30:// 支付码支付
                getPayCode();
                break;
            case 50:
            case 32://分享支付
                // Opens the cached share url when getShareWxMsg has filled it; otherwise it
                // fetches the url first and opens it in the callback.
                if(TextUtils.isEmpty(url)){
                    getShareWxMsgAndShow();
                }else{
                    CommonUtil.jump2View(false, context, url);
                }
                break;
        }
    }

    /**
     * 支票支付
     */
    private void zhipiaoPay() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        // The server call marks the order for this method, and its success is treated like a
        // completed payment.
        VolleyUtils.requestString(btnPay, progressDialog, "/order/modifyAxatpPayZhipiao/{orderId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        jumpByPaySuccess();
                    }
                }, map);
    }

    /**
     * 永诚保险
     */
    private void getYongchengUrl() {
        // Sends the order id and the channel code; for example, code 23 is sent as the string "23"
        // through the empty-string concatenation.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        map.put("paymentCode", selectChannel.getPaymentCode() + "");
        VolleyUtils.requestString(btnPay, progressDialog, "/order/yongchengpay",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jo;
                        try {
                            jo = new JSONObject(response);
                            // A response without "url" is ignored silently, and a malformed one is
                            // only logged.
                            if (jo.has("url")) {
                                CommonUtil.jump2View(false, context, jo.getString("url"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, map);
    }

    /**
     * Posts to the same path as getYongchengUrl, with code 31 from jump2Pay. The returned url is
     * handed to WxErDialog2 with the order id and amount instead of being opened.
     */
    private void getErCodeUrl() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        map.put("paymentCode", selectChannel.getPaymentCode() + "");
        VolleyUtils.requestString(btnPay, progressDialog, "/order/yongchengpay",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jo;
                        try {
                            jo = new JSONObject(response);
                            if (jo.has("url")) {
                                WxErDialog2 erDialog2 = new WxErDialog2(OrderPayActivity.this);
                                erDialog2.setTitle("二维码");
                                erDialog2.setErText(orderDetailBean.getOrderId(), orderDetailBean.getOrderAmount(), jo.getString("url"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, map);
    }

    /**
     * 荣邦直付 支付宝
     */
    private void getRbAlipay() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        // The whole response string, not a JSON field, becomes the dialog's content.
        VolleyUtils.requestString(btnPay, progressDialog, "/order/alipayForQpicc/pic",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        new WxErDialog2(OrderPayActivity.this).setTitle("支付宝二维码支付")
                                .setErText(orderDetailBean.getOrderId(), orderDetailBean.getOrderAmount(), response);
                    }
                }, map);
    }

    private void getZkingPayUrl() {
        // Sets the progress text before the request, which is passed progressDialog but not
        // btnPay.
        DialogUtils.setMessage(progressDialog, "获取支付链接中...");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        map.put("paymentCode", selectChannel.getPaymentCode() + "");
        VolleyUtils.requestString(progressDialog, "/order/zkingpay",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jo;
                        try {
                            jo = new JSONObject(response);
                            // A response without "url" shows a failure dialog, while a parse error
                            // is only logged.
                            if (jo.has("url")) {
                                CommonUtil.jump2View(false, context, jo.getString("url"));
                            } else {
                                DialogUtils.showDialogMessage(isInCurrentActivity, OrderPayActivity.this,
                                        "获取支付链接失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        DialogUtils.showDialogMessage(isInCurrentActivity, OrderPayActivity.this, errorMessage);
                    }
                }, map);
    }

    /**
     * 快钱直链
     */
    private void getKqPayUrl() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        // Opens the "url" field with jump2View(true, ..., 3); a missing field or malformed JSON
        // ends in the failure toast.
        VolleyUtils.requestString(btnPay, progressDialog, "/99bill/direct",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jo;
                        try {
                            jo = new JSONObject(response);
                            CommonUtil.jump2View(true, OrderPayActivity.this, jo.getString("url"), 3);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showTextToastCenterShort("获取支付链接失败");
                        }
                    }
                }, map);
    }

    /**
     * 荣邦直付 微信
     */
    private void getRbWxErMsg() {
        DialogUtils.setMessage(progressDialog, "正在获取二维码");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        VolleyUtils.requestString(btnPay, progressDialog, "/order/wechatForQpicc/pic",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The progress dialog is dismissed here before the dialog is built.
                        dismissProgressDialog();
                        // The raw response is stored in rbErUrlCode and then given to WxErDialog2
                        // with the order id and amount.
                        rbErUrlCode = response;
                        new WxErDialog2(OrderPayActivity.this)
                                .setErText(orderDetailBean.getOrderId(),
                                        orderDetailBean.getOrderAmount(),
                                        rbErUrlCode);
                    }
                }, map);
    }

    /**
     * 更新支付方式16 成功跳转
     */
    private void confirmOffLine16Pay() {
        // Posts to the path for code 16; only a success response moves on to jumpByPaySuccess.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        VolleyUtils.requestString(btnPay, progressDialog, "/order/updateAxatpPaymentMode/{orderId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        jumpByPaySuccess();
                    }
                }, map);
    }

    /**
     * 更新支付方式17 成功跳转
     */
    private void confirmOffLinePay() {
        // Same as the code-16 confirmation, but posts to the path used by code 17.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        VolleyUtils.requestString(btnPay, progressDialog, "/order/modifyAxatpPaymentMode/{orderId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        jumpByPaySuccess();
                    }
                }, map);
    }

    /**
     * 支付成功跳转
     */
    private void jumpByPaySuccess() {
        // Every success path (server confirmations, cheque, WeChat confirm and Alipay "9000") ends
        // here.
        ToastUtil.showTextToastCenterShort("支付成功");
        Intent intent = new Intent();
        // Builds the class name from the package, so a package "a.b" targets "a.b.MainActivity".
        // With CLEAR_TOP, screens above an existing MainActivity are closed, and finish then
        // removes this screen too.
        intent.setClassName(getPackageName(), getPackageName() + ".MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("orderId", orderDetailBean.getOrderId());
        startActivity(intent);
        finish();
    }

    /**
     * 获取保险公司支付链接
     */
    private void getPayUrl() {
        // Gets the payment link for code 6. Errors and a missing "url" both show a dialog, but
        // only while the activity is current.
        DialogUtils.setMessage(progressDialog, "获取支付链接中...");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        VolleyUtils.requestString(progressDialog, "/order/insuerpay",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jo;
                        try {
                            jo = new JSONObject(response);
                            if (jo.has("url")) {
                                CommonUtil.jump2View(false, context, jo.getString("url"));
                            } else {
                                DialogUtils.showDialogMessage(isInCurrentActivity, OrderPayActivity.this, "获取支付链接失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        DialogUtils.showDialogMessage(isInCurrentActivity, OrderPayActivity.this, errorMessage);
                    }
                }, map);
    }

    /**
     * 微信支付二维码
     */
    private void getWxErMsg() {
        // Fetches the WeChat QR data; the dialog is built only when the response has a "urlCode"
        // field.
        DialogUtils.setMessage(progressDialog, "正在获取二维码");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        VolleyUtils.requestString(btnPay, progressDialog, "/order/wechatForAxatp/pic",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        dismissProgressDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(response);
                            if (jo.has("urlCode")) {
                                urlCode = jo.getString("urlCode");

                                new WxErDialog2(OrderPayActivity.this)
                                        .setErText(orderDetailBean.getOrderId(),
                                                orderDetailBean.getOrderAmount(),
                                                urlCode);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, map);
    }

    /**
     * 微信直付支付信息
     */
    private void getWechatPayInfo() {
        // Asks the server for WeChat prepay fields and passes them to the WeChat SDK. The SDK
        // outcome comes back later as a WxPayResult event to onEvent.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        VolleyUtils.requestString(btnPay, progressDialog, "/order/wechatForAxatp/apply",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        WechatPayBean bean = new Gson().fromJson(response, WechatPayBean.class);
                        // The API object is created and registered with the same app id that the
                        // request carries, before sendReq.
                        wxApi = WXAPIFactory.createWXAPI(OrderPayActivity.this, BaseApplication.weChatAppId);
                        wxApi.registerApp(BaseApplication.weChatAppId);
                        PayReq request = new PayReq();
                        request.appId = BaseApplication.weChatAppId;
                        request.partnerId = bean.getPartnerid();
                        request.prepayId = bean.getPrepayid();
                        // The server's package field is read through getAspackage and goes into
                        // packageValue.
                        request.packageValue = bean.getAspackage();
                        request.nonceStr = bean.getNoncestr();
                        request.timeStamp = bean.getTimestamp();
                        request.sign = bean.getSign();
                        wxApi.sendReq(request);
                    }
                }, map);
    }

    /**
     * EventBus calls this by its onEvent name only while the activity is registered, which lasts
     * from onResume to onPause.
     */
    public void onEvent(WxPayResult wxPayResult) {
        confirm(wxPayResult.getErrCode());
    }

    /**
     * 微信支付结果确认
     *
     * @param errCode 微信支付结果码
     */
    private void confirm(int errCode) {
        Map<String, String> map = new HashMap<>();
        // The WeChat error code is sent as a string, and any success response from the server
        // leads to jumpByPaySuccess whatever the code was.
        map.put("errCode", errCode + "");
        map.put("orderId", orderDetailBean.getOrderId());
        VolleyUtils.requestString(btnPay, "/order/wechatForAxatp/confirm",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        jumpByPaySuccess();
                    }
                }, map);
    }

    /**
     * 支付宝支付信息
     */
    private void getAliPayInfo() {
        DialogUtils.setMessage(progressDialog, "获取支付宝支付信息中");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        // notifyFlag "confirm" goes with the order id to the Alipay order-info request.
        map.put("notifyFlag", "confirm");
        VolleyUtils.requestString(btnPay, progressDialog, "/order/alipay/{orderId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(final String response) {
                        // 支付宝
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderPayActivity.this);
                                // The response is passed as the order string, and true asks the
                                // SDK to show its loading view.
                                String result = alipay.pay(response, true);
                                Message msg = new Message();
                                msg.what = ALIPAY;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }
                }, map);
    }

    /**
     * 支付码支付
     */
    private void getPayCode() {
        DialogUtils.setMessage(progressDialog, "获取支付码支付信息中");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        VolleyUtils.requestString(btnPay, progressDialog, "/order/cardForQpicc",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        SingleBtnNotifyDialog singleBtnNotifyDialog = new SingleBtnNotifyDialog(OrderPayActivity.this);
                        singleBtnNotifyDialog.setBtnLabel("确定");
                        // The server response is shown as the dialog's text as it is.
                        singleBtnNotifyDialog.setContent(response);
                        singleBtnNotifyDialog.dialog.show();
                    }
                }, map);
    }

    /**
     * 支付宝支付结果确认
     */
    private void updateResult() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        // Sends the status, result and memo parsed from the SDK string, so the server is told the
        // outcome whether or not the payment succeeded.
        map.put("resultStatus", payResult.getResultStatus());
        map.put("result", payResult.getResult());
        map.put("memo", payResult.getMemo());
        VolleyUtils.requestString(progressDialog, "/order/alipayConfirm",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Only the status "9000" counts as success; any other status shows "支付失败"
                        // after the server has been told.
                        if (payResult.getResultStatus().equals("9000")) {
                            jumpByPaySuccess();
                        } else {
                            ToastUtil.showTextToastCenterShort("支付失败");
                        }
                    }
                }, map);
    }

    /**
     * 获取历史卡信息
     */
    private void getHistoryCard(final boolean jump) {
        // No parameters or error listener are passed. With jump false it only fills the cache;
        // with true it continues to jumpNext once the list has arrived.
        VolleyUtils.requestString("/card/list",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic element type, so Gson builds
                        // HistoryCardBean objects and not raw maps.
                        historyCardList = gson.fromJson(response, new TypeToken<List<HistoryCardBean>>() {
                        }.getType());
                        if (jump) {
                            jumpNext();
                        }
                    }
                });
    }

    /**
     * 有历史卡时跳转选卡页面，否则跳转填写卡信息页面
     */
    private void jumpNext() {
        Intent intent;
        // A null or empty list both go to PayDetailMsgActivity; a non-empty list is sent to
        // PayByExistActivity as a JSON string. Either way the order id is attached.
        boolean hasHistoryCard = (historyCardList != null) && (historyCardList.size() > 0);
        if (hasHistoryCard) {
            intent = new Intent(this, PayByExistActivity.class);
            intent.putExtra("historyCard", new Gson().toJson(historyCardList));
        } else {
            intent = new Intent(this, PayDetailMsgActivity.class);
        }
        intent.putExtra("orderId", orderDetailBean.getOrderId());
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every flag before setting the tapped one, so at most one channel is marked after
        // a tap.
        for (PayChannel channel : mList) {
            channel.setSelect(false);
        }
        mList.get(position).setSelect(true);
        adapter.notifyDataSetChanged();
        // The selection and the button label follow the tap, so the next pay click uses the new
        // code.
        selectChannel = mList.get(position);
        btnPay.setText(PayUtils.getClickStrByCode(selectChannel.getPaymentCode()));
    }

    /**
     * Uses the same endpoint as getShareWxMsg but reads only "url"; it caches it so the next 32/50
     * click opens it directly.
     */
    private void getShareWxMsgAndShow() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        VolleyUtils.requestString(btnPay, progressDialog, "/orderShare/payment/wechat",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jo;
                        try {
                            jo = new JSONObject(response);
                            url = jo.getString("url");
                            CommonUtil.jump2View(false, context, url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, map);
    }

    /**
     * Fills picUrl, title, content and url from one response. The picture loads asynchronously, so
     * imageUri is set only later, in onLoadingComplete.
     */
    private void getShareWxMsg() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        VolleyUtils.requestString(btnPay, progressDialog, "/orderShare/payment/wechat",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jo;
                        try {
                            jo = new JSONObject(response);
                            // getString throws when a key is missing, so a missing "picUrl" skips
                            // the image load and also leaves title, content and url unset.
                            picUrl = jo.getString("picUrl");
                            // 获取分享图片
                            imageLoader.loadImage(picUrl, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    try {
                                        // Saves the loaded bitmap as "share_pay" and keeps the
                                        // returned path for the code-5 share; if saving fails,
                                        // imageUri keeps its previous value.
                                        imageUri = ImageUtil.saveFile("share_pay", bitmap);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });

                            // These are read after the image load has started, so a missing field
                            // here still leaves the picture loading.
                            title = jo.getString("shareTitle");
                            content = jo.getString("shareContent");
                            url = jo.getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, map);
    }
}
