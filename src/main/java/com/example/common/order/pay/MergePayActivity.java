/*
 * Lets the user pay for a merged order: two order ids with their amounts plus a total, all taken
 * from one of two serializable beans. initData picks orderId and the payment-channel list from
 * whichever bean is present, fills the summary and prefetches share data and saved cards. The pay
 * button routes on the selected channel's payment code. Most codes first pass checkAttroney, which
 * may open a signature screen, an SMS code check via getOrderDetail, or jump2Pay, where each code
 * starts its own server request. Alipay results come back through MergePayHandler into
 * updateResult, and WeChat results come in through EventBus; confirmed payments end in
 * jumpByPaySuccess.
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
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.common.R;
import com.example.common.adapter.PayChannelAdapter;
import com.example.common.bean.CheckPaintBean;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.HistoryCardBean;
import com.example.common.bean.OtherInsuranceOrderCheckBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener both for the pay button and for taps on the channel list, so
 * onClick and onItemClick share selectChannel and mList.
 */
public class MergePayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private TextView tvVehicleOrderId;
    private TextView tvVehicleOrderAccount;
    private TextView tvAccidentOrderId;
    private TextView tvAccidentOrderAccount;
    private TextView tvTotalAccount;
    private TextView payMethodTv;
    private ListView4ScrollView lvChannel;
    private Button btnPay;

    /**
     * Only one of these two beans is expected per launch; a null orderDetailBean is what selects
     * the other-insurance path throughout the class, for example in getOrderAmount and
     * jumpByPaySuccess.
     */
    private OrderDetailBean orderDetailBean;
    private OtherInsuranceOrderCheckBean otherInsuranceOrderCheckBean;
    private String orderId;
    /**
     * The same list objects are rendered by the adapter, so the select flags that onItemClick sets
     * on them change what the list shows after notifyDataSetChanged.
     */
    private List<PayChannel> mList;
    private PayChannelAdapter adapter;
    /**
     * Defaults to the first channel in initData and is replaced on each list tap; jump2Pay and
     * several requests read its payment code.
     */
    private PayChannel selectChannel;
    private IWXAPI wxApi;
    /**
     * Written by MergePayHandler on the handler's thread just before updateResult reads it.
     */
    PayResult payResult;
    /**
     * Used as Message.what so handleMessage can tell an Alipay result apart from other messages.
     */
    private static final int ALIPAY = 1111;
    private static final int WECHAT_PAY = 2222;
    private MergePayHandler handler;
    /**
     * Caches the QR text from getWxErMsg so a second tap on payment code 11 reopens the dialog
     * without a new request.
     */
    private String urlCode;
    /**
     * title, content, url, picUrl and imageUri are filled by getShareWxMsg; url is also set by
     * getShareWxMsgAndShow and is reused by codes 32 and 50.
     */
    String title;
    String content;
    String url;
    private String picUrl;
    /**
     * Set only when the share image finishes loading and is saved, so a share started before then
     * passes whatever value it still holds.
     */
    String imageUri;
    /**
     * Stays null until /card/list answers; jump2Pay uses null to decide whether it must fetch the
     * cards before calling jumpNext.
     */
    private List<HistoryCardBean> historyCardList;
    /**
     * Cache of the raw QR response for payment code 12, the counterpart of urlCode.
     */
    private String rbErUrlCode;
    private EventBus eventBus;


    private final int CHECK = 1112;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merge_pay;
    }

    @Override
    protected void initIntentData() {
        // Reads the launch extras under "orderDetail" and "DATA"; a saved state uses the key
        // "order" instead and is read back in initDataWithSaveDate.
        orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("orderDetail");
        otherInsuranceOrderCheckBean = (OtherInsuranceOrderCheckBean) getIntent().getSerializableExtra("DATA");
    }

    @Override
    protected void initData() {
        titleView.setRightIsBackHome();
        eventBus = EventBus.getDefault();
        // Without an order-detail bean, the id and channels come from the other bean.
        if (orderDetailBean == null) { //从其他爱车生活订单进下单成功跳过来
            orderId = otherInsuranceOrderCheckBean.getOrderId();
            mList = otherInsuranceOrderCheckBean.getPaymentModeList();
        } else { //普通保险订单
            orderId = orderDetailBean.getOrderId();
            mList = orderDetailBean.getPaymentModeList();
        }
        // The adapter is given the channel list itself, not a copy, so later flag changes on its
        // items are visible to it.
        adapter = new PayChannelAdapter(this, mList);
        lvChannel.setAdapter(adapter);
        lvChannel.setOnItemClickListener(this);
        // An empty channel list only shows a toast: the summary stays blank, nothing is
        // preselected and no share data or cards are requested.
        if (mList.size() == 0) {
            ToastUtil.showTextToastCenterShort("未配置支付方式，请联系客服");
        } else {
            // Preselects the first channel for paying and labels the button, but doesn't set that
            // item's select flag; only a tap in onItemClick does that.
            selectChannel = mList.get(0);
            btnPay.setText(PayUtils.getClickStrByCode(selectChannel.getPaymentCode()));
            if (orderDetailBean != null) {
                tvVehicleOrderId.setText(orderDetailBean.getOrderId());
                tvVehicleOrderAccount.setText(FormatUtils.formatRMB(orderDetailBean.getOrderAmount()));
                tvAccidentOrderId.setText(orderDetailBean.getAccidentOrdeId());
                tvAccidentOrderAccount.setText(FormatUtils.formatRMB(orderDetailBean.getAccidentOrderAmount()));
                tvTotalAccount.setText(FormatUtils.formatRMB(orderDetailBean.getPayAmount()));
            } else if (otherInsuranceOrderCheckBean != null) {
                tvVehicleOrderId.setText(otherInsuranceOrderCheckBean.getVehicleOrderId());
                tvVehicleOrderAccount.setText(FormatUtils.formatRMB(otherInsuranceOrderCheckBean.getVehicleOrderAmount()));
                tvAccidentOrderId.setText(otherInsuranceOrderCheckBean.getOrderId());
                tvAccidentOrderAccount.setText(FormatUtils.formatRMB(otherInsuranceOrderCheckBean.getOrderAmount()));
                tvTotalAccount.setText(FormatUtils.formatRMB(otherInsuranceOrderCheckBean.getPayAmount()));
            }
            // Both calls are fire-and-forget prefetches; getHistoryCard(false) only caches the
            // list and does not navigate.
            getShareWxMsg();
            getHistoryCard(false);
            // In visit mode the pay controls are made INVISIBLE, not GONE, so they keep their
            // space in the layout while no payment can be started from this screen.
            if ("visit".equals(AccountManager.readUser().getVisitMode())){
                btnPay.setVisibility(View.INVISIBLE);
                payMethodTv.setVisibility(View.INVISIBLE);
                lvChannel.setVisibility(View.INVISIBLE);
            }else {
                btnPay.setVisibility(View.VISIBLE);
                payMethodTv.setVisibility(View.VISIBLE);
                lvChannel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This registers with EventBus.getDefault(), so onEvent receives WxPayResult objects posted
        // to the shared bus. It only receives them between onResume and onPause.
        eventBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The check guards against a pause that no matching register preceded.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both beans are saved under fixed keys so initDataWithSaveDate can rebuild them after the
        // process is recreated.
        outState.putSerializable("order", orderDetailBean);
        outState.putSerializable("DATA", otherInsuranceOrderCheckBean);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        orderDetailBean = (OrderDetailBean) bundle.getSerializable("order");
        otherInsuranceOrderCheckBean = (OtherInsuranceOrderCheckBean) bundle.getSerializable("DATA");
        // After restoring the beans, only the share data is requested again.
        getShareWxMsg();
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_order_pay);
        tvVehicleOrderId = (TextView) findViewById(R.id.tv_vehicle_id);
        tvVehicleOrderAccount = (TextView) findViewById(R.id.tv_vehicle_amount);
        tvAccidentOrderId = (TextView) findViewById(R.id.tv_accident_id);
        tvAccidentOrderAccount = (TextView) findViewById(R.id.tv_accident_account);
        tvTotalAccount = (TextView) findViewById(R.id.tv_total_account);
        payMethodTv = (TextView) findViewById(R.id.payMethodTv);
        lvChannel = (ListView4ScrollView) findViewById(R.id.lv_pay_channel);
        btnPay = (Button) findViewById(R.id.btn_pay_now);
        // Only the pay button is wired here; the list's item listener is set in initData once the
        // adapter exists.
        btnPay.setOnClickListener(this);
        // The handler holds the activity only weakly, so a late Alipay result can't keep a
        // destroyed activity in memory; a null reference makes handleMessage drop the message.
        handler = new MergePayHandler(new WeakReference<>(this));
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: no channels, no selection, then codes 5 and 33 share the web page
        // and code 6 fetches a pay link, all without checkAttroney. Every other code goes through
        // checkAttroney, for example code 2 -> checkAttroney -> needAuth "no" -> jump2Pay ->
        // getAliPayInfo.
        if (v.getId() == R.id.btn_pay_now) {
            if (mList == null || mList.size() == 0) {
                ToastUtil.showTextToastCenterShort("未配置支付方式，请联系客服");
            } else if (selectChannel == null) {
                ToastUtil.showTextToastCenterShort("请选择支付方式");
            } else if (selectChannel.getPaymentCode() == 5) {
                ShareUtils.shareWX(false, this, title, url, content, imageUri, ShareUtils.SHARE_TYPE_WEBPAGE);
            } else if (selectChannel.getPaymentCode() == 33) {
                ShareUtils.shareAlipayWebPage(title, content, url, picUrl);
            } else if (selectChannel.getPaymentCode() == 6) {
                getPayUrl(); //一键支付
            } else {
                checkAttroney();
            }
        }
    }

    /**
     * Reached only from checkAttroney when orderDetailBean is set, so its order id is present; it
     * re-fetches the order to see whether an SMS code is still needed.
     */
    private void getOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        showProgressDialog();
        VolleyUtils.requestString(btnPay, progressDialog, "/order/detail/{orderId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                OrderDetailBean orderDetail = new Gson().fromJson(response, OrderDetailBean.class);
                // Shows the code dialog only when the server says a code is needed and not yet
                // given; otherwise payment starts at once.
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
                NotifyDialog dialog = new NotifyDialog(context);
                dialog.setMessage("订单信息获取失败：" + errorMessage);
                // Retry calls this method again with the same map; the negative button closes the
                // whole screen.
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
     * The OK button submits the typed code through checkCode, and the verify button asks the
     * server to send an SMS; both reuse the view passed in.
     */
    private void showCodeInputDlg(final View view) {
        final SmsVerificationDialog smsVerificationDialog = new SmsVerificationDialog(this);
        smsVerificationDialog.setContent("请输入验证码");
        smsVerificationDialog.setTipTv(orderDetailBean.getIsNeedNote());
        smsVerificationDialog.setOkBtnListener(new SmsVerificationDialog.OnOkClickListener() {
            @Override
            public void onOkClickListener(String etContent) {
                checkCode(view, etContent, smsVerificationDialog);
            }
        });
        smsVerificationDialog.seOnVerifyClickListener(new SmsVerificationDialog.OnVerifyClickListener() {
            @Override
            public void onVerifyClickListener() {
                sendAuthCode(view);
            }
        });
        // The dialog is shown only while this activity is current and not already visible, so
        // repeated calls don't stack dialogs.
        if (isInCurrentActivity && !smsVerificationDialog.dialog.isShowing()) {
            smsVerificationDialog.dialog.show();
        }
    }

    //发送验证码
    private void sendAuthCode(View view) {
        // An empty order id skips the request, and a successful send gives the user no feedback.
        if (!TextUtils.isEmpty(orderDetailBean.getOrderId())) {
            Map<String, String> map = new HashMap<>();
            map.put("orderId", orderDetailBean.getOrderId());
            VolleyUtils.requestString(view, "/order/sendAuthCode", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    //发送成功，无提示信息
                }
            }, map);
        }
    }

    /**
     * Sends the order id with the typed code; no error listener is given, so a rejected code
     * leaves the dialog open.
     */
    private void checkCode(final View view, String authCode, final SmsVerificationDialog dialog) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetailBean.getOrderId());
        map.put("authCode", authCode);
        VolleyUtils.requestString(view, progressDialog, "/order/submitAuthCode", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                if (isInCurrentActivity) {
                    if (dialog != null && dialog.dialog.isShowing()) {
                        dialog.dialog.dismiss();
                    }
                }
                // After the code is accepted, the flow restarts at checkAttroney;
                // orderDetailBean's local flags are unchanged, so in the matching package
                // getOrderDetail runs again and reads the server's updated state.
                checkAttroney();
            }
        }, map);
    }

    /**
     * Uses the orderId field rather than orderDetailBean, so it works in both launch paths.
     */
    private void checkAttroney() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyUtils.requestString("/order/checkAttroney", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                CheckPaintBean bean = new Gson().fromJson(response, CheckPaintBean.class);
                //选择要跳支付了，有授权和支付需求的跳签字页面
                if ("yes".equals(bean.getNeedAuth())) {
                    Intent intent = new Intent(MergePayActivity.this,PaintActivity.class);
                    intent.putExtra("checkPaintBean", bean);
                    intent.putExtra(CommonConstanse.ORDER_ID,orderId);
                    startActivity(intent);
                } else if ("no".equals(bean.getNeedAuth())) { //不需要签字
                    // The SMS-code detour applies only when the app's package name equals this
                    // value, only in the order-detail path, and only while the local bean still
                    // shows a code as needed and not given.
                    if ("com.alvalia.xrbx".equals(getPackageName()) && orderDetailBean != null && orderDetailBean.getNeedAuthCode() && !orderDetailBean.getAuthCode()) {
                        getOrderDetail();
                    } else {
                        jump2Pay();
                    }
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        }, map);
    }

    /**
     * Dispatches on the selected payment code; a code with no case here does nothing. Code 6
     * reaches getPayUrl here too, although onClick already sends it there directly.
     */
    private void jump2Pay() {
        switch (selectChannel.getPaymentCode()) {
            case 2: //支付宝
                getAliPayInfo();
                break;
            case 3:
                getKqPayUrl();
                break;
            case 4:
                // Fetches the cards first when the startup prefetch hasn't returned, and
                // getHistoryCard(true) then calls jumpNext itself.
                if (historyCardList == null){
                    getHistoryCard(true);
                }else {
                    jumpNext();
                }
                break;
            case 6:
                getPayUrl();
                break;
            case 9:
                ToastUtil.showTextToastCenterShort("待开放");
                break;
            case 11:
                // Reuses the cached QR text when present; otherwise getWxErMsg fetches it, stores
                // it and shows the same dialog.
                if (TextUtils.isEmpty(urlCode)) {
                    getWxErMsg();
                } else {
                    new WxErDialog2(this).setErText(orderId, getOrderAmount(), urlCode);
                }
                break;
            case 12:
                if (TextUtils.isEmpty(rbErUrlCode)) {
                    getRbWxErMsg();
                } else {
                    new WxErDialog2(this).setErText(orderId, getOrderAmount(), rbErUrlCode);
                }
                break;
            case 16:
                // Codes 16 and 17 build the same confirmation dialog and differ only in the
                // confirm method, and therefore the endpoint, they call.
                IosNotifyDialog dialog = new IosNotifyDialog(this);
                dialog.setTitle("提示");
                dialog.setMessage("您选择的是" + selectChannel.getDisplayName() + "，请确认?");
                dialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmOffLine16Pay();
                    }
                });
                dialog.setNegativeButton("取消");
                dialog.show();
                break;
            case 17:
                IosNotifyDialog dialog1 = new IosNotifyDialog(this);
                dialog1.setTitle("提示");
                dialog1.setMessage("您选择的是" + selectChannel.getDisplayName() + "，请确认?");
                dialog1.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmOffLinePay();
                    }
                });
                dialog1.setNegativeButton("取消");
                dialog1.show();
                break;
            case 18:
            case 19:
            case 20:
            case 21:
                // Four codes share one request; the code itself goes to the server as paymentCode.
                getZkingPayUrl();
                break;
            case 23:
            case 24:
            case 25:
            case 29:
                // These four codes also share one request that sends paymentCode; getErCodeUrl
                // posts to the same endpoint for code 31 but shows the link as a QR code.
                getYongchengUrl();
                break;
            case 28: //	支票
                // Code 28 asks for confirmation first; the positive button is what calls
                // zhipiaoPay.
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
            case 30:
                getPayCode();
                break;
            case 31:
                getErCodeUrl();
                break;
            case 32:
            case 50:
                // Opens the cached share url when getShareWxMsg or an earlier tap already set it;
                // otherwise it is fetched and opened.
                if (TextUtils.isEmpty(url)) {
                    getShareWxMsgAndShow();
                } else {
                    CommonUtil.jump2View(false,context,url);
                }
                break;
        }
    }

    /**
     * Hits the same endpoint as getShareWxMsg but keeps only url, storing it so later taps skip
     * the request; a reply without "url" throws, is caught, and nothing opens.
     */
    private void getShareWxMsgAndShow() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/orderShare/payment/wechat", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    url = jo.getString("url");
                    CommonUtil.jump2View(false, context, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * Any successful server reply is treated as a completed payment and leaves through
     * jumpByPaySuccess.
     */
    private void zhipiaoPay() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/order/modifyAxatpPayZhipiao/{orderId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                jumpByPaySuccess();
            }
        }, map);
    }

    /**
     * Same endpoint and fields as getYongchengUrl; here the returned url is drawn as a QR code in
     * a titled dialog, and a reply without "url" shows nothing.
     */
    private void getErCodeUrl() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("paymentCode", selectChannel.getPaymentCode() + "");
        VolleyUtils.requestString(btnPay, progressDialog, "/order/yongchengpay", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.has("url")) {
                        WxErDialog2 erDialog2 = new WxErDialog2(MergePayActivity.this);
                        erDialog2.setTitle("二维码");
                        erDialog2.setErText(orderId, getOrderAmount(), jo.getString("url"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * The whole response body is shown as the dialog text, with no parsing.
     */
    private void getPayCode() {
        DialogUtils.setMessage(progressDialog, "获取支付码支付信息中");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/order/cardForQpicc", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                SingleBtnNotifyDialog singleBtnNotifyDialog = new SingleBtnNotifyDialog(MergePayActivity.this);
                singleBtnNotifyDialog.setBtnLabel("确定");
                singleBtnNotifyDialog.setContent(response);
                singleBtnNotifyDialog.dialog.show();
            }
        }, map);
    }

    /**
     * A reply without "url" is silently ignored.
     */
    private void getYongchengUrl() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("paymentCode", selectChannel.getPaymentCode() + "");
        VolleyUtils.requestString(btnPay, progressDialog, "/order/yongchengpay", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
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
     * Unlike getYongchengUrl, this request goes without the pay button view and reports both a
     * missing "url" and a request error in a message dialog.
     */
    private void getZkingPayUrl() {
        DialogUtils.setMessage(progressDialog, "获取支付链接中...");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("paymentCode", selectChannel.getPaymentCode() + "");
        VolleyUtils.requestString(progressDialog, "/order/zkingpay", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.has("url")) {
                        CommonUtil.jump2View(false, context, jo.getString("url"));
                    } else {
                        DialogUtils.showDialogMessage(isInCurrentActivity, MergePayActivity.this, "获取支付链接失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                DialogUtils.showDialogMessage(isInCurrentActivity, MergePayActivity.this, errorMessage);
            }
        }, map);
    }

    /**
     * The url is trimmed before opening; a reply that lacks it or isn't JSON shows a toast
     * instead.
     */
    private void getKqPayUrl() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/99bill/direct", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    CommonUtil.jump2View(true, context, jo.getString("url").trim(), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showTextToastCenterShort("获取支付链接失败");
                }
            }
        }, map);
    }

    /**
     * The whole response body is the QR content: it is cached in rbErUrlCode and shown at once, so
     * later code-12 taps skip the request.
     */
    private void getRbWxErMsg() {
        DialogUtils.setMessage(progressDialog, "正在获取二维码");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/order/wechatForQpicc/pic", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                rbErUrlCode = response;
                new WxErDialog2(MergePayActivity.this).setErText(orderId, getOrderAmount(), rbErUrlCode);
            }
        }, map);
    }

    /**
     * Code 16's confirm; a successful reply counts as paid.
     */
    private void confirmOffLine16Pay() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/order/updateAxatpPaymentMode/{orderId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                jumpByPaySuccess();
            }
        }, map);
    }

    /**
     * Code 17's confirm; same handling as confirmOffLine16Pay with a different endpoint.
     */
    private void confirmOffLinePay() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/order/modifyAxatpPaymentMode/{orderId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                jumpByPaySuccess();
            }
        }, map);
    }


    /**
     * Every success path ends here: a toast, then a jump to MainActivity in the app's own package
     * with the order id.
     */
    private void jumpByPaySuccess() {
        ToastUtil.showTextToastCenterShort("支付成功");
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), getPackageName() + ".MainActivity");
        // With CLEAR_TOP, activities above an existing MainActivity are cleared instead of a new
        // one being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("orderId", orderId);
        // The "FROM" extra is added only in the other-insurance path, so the main screen can tell
        // which kind of order was paid.
        if (otherInsuranceOrderCheckBean != null) { //其它爱车生活保险
            intent.putExtra("FROM", "OtherInsurance");
        }
        startActivity(intent);
        // Finishing here keeps this screen from being reached with Back after the payment.
        finish();
    }

    /**
     * Used for code 6; a reply without "url" and a request error both end in a message dialog,
     * while malformed JSON is only logged.
     */
    private void getPayUrl() {
        DialogUtils.setMessage(progressDialog, "获取支付链接中...");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyUtils.requestString(progressDialog, "/order/insuerpay", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.has("url")) {
                        CommonUtil.jump2View(false, context, jo.getString("url"));
                    } else {
                        DialogUtils.showDialogMessage(isInCurrentActivity, MergePayActivity.this, "获取支付链接失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                DialogUtils.showDialogMessage(isInCurrentActivity, MergePayActivity.this, errorMessage);
            }
        }, map);
    }

    /**
     * The amount shown beside a QR code: the order detail's, or in the other-insurance flow the
     * order's own.
     */
    private String getOrderAmount() {
        // In the order-detail path this is the vehicle row's amount; in the other path it is the
        // amount shown in the accident row, not the total.
        return orderDetailBean != null ? orderDetailBean.getOrderAmount() : otherInsuranceOrderCheckBean.getOrderAmount();
    }

    /**
     * Keeps urlCode only when the reply has that key; a reply without it leaves the cache empty
     * and shows nothing.
     */
    private void getWxErMsg() {
        DialogUtils.setMessage(progressDialog, "正在获取二维码");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/order/wechatForAxatp/pic", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.has("urlCode")) {
                        urlCode = jo.getString("urlCode");
                        new WxErDialog2(MergePayActivity.this).setErText(orderId, getOrderAmount(), urlCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * Builds a WeChat PayReq from the server's signed fields and hands it to the WeChat SDK; the
     * outcome comes back later as a WxPayResult event to onEvent.
     */
    private void getWechatPayInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/order/wechatForAxatp/apply", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                WechatPayBean bean = new Gson().fromJson(response, WechatPayBean.class);
                wxApi = WXAPIFactory.createWXAPI(MergePayActivity.this, BaseApplication.weChatAppId);
                wxApi.registerApp(BaseApplication.weChatAppId);
                PayReq request = new PayReq();
                request.appId = BaseApplication.weChatAppId;
                request.partnerId = bean.getPartnerid();
                request.prepayId = bean.getPrepayid();
                request.packageValue = bean.getAspackage();
                request.nonceStr = bean.getNoncestr();
                request.timeStamp = bean.getTimestamp();
                request.sign = bean.getSign();
                wxApi.sendReq(request);
            }
        }, map);
    }

    /**
     * Any WxPayResult posted to the shared EventBus leads to the confirm call below.
     */
    public void onEvent(WxPayResult wxPayResult) {
        confirm(wxPayResult.getErrCode());
    }

    /**
     * Reports the WeChat error code with the order id. The success callback doesn't read errCode,
     * so whether a failed code reaches jumpByPaySuccess depends on the server's reply.
     */
    private void confirm(int errCode) {
        Map<String, String> map = new HashMap<>();
        map.put("errCode", errCode + "");
        map.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, "/order/wechatForAxatp/confirm", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                jumpByPaySuccess();
            }
        }, map);
    }

    /**
     * The server reply is the Alipay order string. PayTask.pay blocks until the Alipay flow ends,
     * so it runs on a new thread, and its result string is posted to the handler.
     */
    private void getAliPayInfo() {
        DialogUtils.setMessage(progressDialog, "获取支付宝支付信息中");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("notifyFlag", "confirm");
        VolleyUtils.requestString(btnPay, progressDialog, "/order/mergeAlipay/{orderId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PayTask payTask = new PayTask(MergePayActivity.this);
                        String result = payTask.pay(response, true);
                        Message message = new Message();
                        message.what = ALIPAY;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                }).start();
            }
        }, map);
    }

    /**
     * Static so it holds no implicit reference to the activity; the activity is reached only
     * through the weak reference.
     */
    private static class MergePayHandler extends Handler {

        private final WeakReference<MergePayActivity> weakReference;

        MergePayHandler(WeakReference<MergePayActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MergePayActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case ALIPAY:
                    // Parses the raw Alipay result string, then reports it to the server.
                    activity.payResult = new PayResult((String) msg.obj);
                    activity.updateResult();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends status, result and memo to the server; when the request succeeds, only status "9000"
     * leads to jumpByPaySuccess and any other status shows a failure toast.
     */
    private void updateResult() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("resultStatus", payResult.getResultStatus());
        map.put("result", payResult.getResult());
        map.put("memo", payResult.getMemo());
        VolleyUtils.requestString(progressDialog, "/order/alipayConfirm", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                if (payResult.getResultStatus().equals("9000")) {
                    jumpByPaySuccess();
                } else {
                    ToastUtil.showTextToastCenterShort("支付失败");
                }
            }
        }, map);
    }

    /**
     * With jump false this only caches the cards; with jump true, as from payment code 4, it goes
     * on to jumpNext once the list arrives.
     */
    private void getHistoryCard(final boolean jump) {
        VolleyUtils.requestString("/card/list", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                historyCardList = new Gson().fromJson(response, new TypeToken<List<HistoryCardBean>>() {
                }.getType());
                if (jump){
                    jumpNext();
                }
            }
        });
    }

    //历史卡查看，新卡查看
    private void jumpNext(){
        // A null or empty card list means there are no saved cards.
        boolean hasHistoryCard = false;
        if (historyCardList != null && historyCardList.size() > 0) {
                hasHistoryCard = true;
        }
        Intent intent;
        // With saved cards the list goes along as JSON to PayByExistActivity; without them
        // PayDetailMsgActivity opens, and both get the order id and isMerge true.
        if (hasHistoryCard) {
                intent = new Intent(this, PayByExistActivity.class);
                intent.putExtra("historyCard", new Gson().toJson(historyCardList));
        } else {
                intent = new Intent(this, PayDetailMsgActivity.class);
        }
        intent.putExtra("orderId", orderId);
        intent.putExtra("isMerge", true);
        startActivity(intent);
    }

    /**
     * Fills the share fields used by codes 5, 32, 33 and 50. getString throws on a missing key, so
     * fields after the first missing one stay unset; picUrl is read first, then the image load
     * starts before title, content and url.
     */
    private void getShareWxMsg() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/orderShare/payment/wechat", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    picUrl = jo.getString("picUrl");
                    imageLoader.loadImage(picUrl, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // Saves the loaded bitmap to a file named "share_pay" and keeps its
                            // uri for WeChat sharing; a failed save leaves imageUri unchanged.
                            try {
                                imageUri = ImageUtil.saveFile("share_pay", bitmap);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                    title = jo.getString("shareTitle");
                    content = jo.getString("shareContent");
                    url = jo.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clears every flag and then sets only the tapped one, so at most one channel is marked as
        // selected.
        for (PayChannel channel : mList) {
            channel.setSelect(false);
        }
        mList.get(position).setSelect(true);
        adapter.notifyDataSetChanged();
        selectChannel = mList.get(position);
        // The button label follows the chosen channel's code, as in initData.
        btnPay.setText(PayUtils.getClickStrByCode(selectChannel.getPaymentCode()));
    }
}
