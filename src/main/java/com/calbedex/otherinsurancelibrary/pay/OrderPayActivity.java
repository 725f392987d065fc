/*
 * Shows one insurance order's number, status and amount, and lets the user pay it through one of
 * the payment channels listed on that order. The order arrives as a serializable extra or from
 * saved state. initData fills the views, drops channels PayUtils does not recognise and preselects
 * the first one. It also starts two background requests, one for share content and one for the
 * saved card list. The pay button either shares a payment page at once, fetches a payment link, or
 * first asks the server whether a signature is needed before jump2Pay dispatches on the channel's
 * payment code. The branches end in an opened link, a QR dialog, another screen or
 * jumpByPaySuccess; Alipay results return through MyHandler and WeChat SDK results through
 * EventBus.
 */
package com.calbedex.otherinsurancelibrary.pay;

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
import com.example.common.bean.OtherInsuranceOrderCheckBean;
import com.example.common.bean.PayResult;
import com.example.common.bean.WechatPayBean;
import com.example.common.bean.WxPayResult;
import com.example.common.order.pay.PaintActivity;
import com.example.common.utils.PayUtils;
import com.renmeza.definelibrary.ListView4ScrollView;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.PayChannel;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.renmeza.definelibrary.dialog.NewNotifyDialog;
import com.renmeza.definelibrary.dialog.SingleBtnNotifyDialog;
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
 * 其他保险单订单支付页面
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tvOrderNO;
    private TextView tvOrderStatus;
    private TextView tvOrderPay;
    private TextView payMethodTv;
    private ListView4ScrollView lvChannel;
    private Button btnPay;
    private LinearLayout publicAccountLl;
    private TextView tv_publicAccount;

    /**
     * Registered only between onResume and onPause, so onEvent receives WxPayResult events only
     * while this screen is in the foreground.
     */
    private EventBus eventBus;
    /**
     * Created in initData and holds the activity only weakly; getAliPayInfo's worker thread posts
     * the Alipay result through it, so that flow relies on initData having run.
     */
    private MyHandler weakHandler;

    /**
     * Source of the order id, status, amount, channel list and public account text; written to and
     * read from saved state under the key "insuranceOrder".
     */
    private OtherInsuranceOrderCheckBean otherInsuranceOrderCheckBean;
    /**
     * The order's channel list after initData removes unsupported channels; onItemClick indexes it
     * by the tapped position, so it must stay in the same order as the adapter's data.
     */
    private List<PayChannel> mList;
    /**
     * Null until initData picks the first channel or the user taps one; onClick checks for null
     * before any payment path runs.
     */
    private PayChannel selectChannel;
    private PayChannelAdapter adapter;
    private IWXAPI wxApi;

    /**
     * Message.what value that MyHandler uses to recognise the string returned by the Alipay SDK.
     */
    private static final int ALIPAY = 1111;
    private static final int WECHAT_PAY = 2222;
    private final int CHECK = 1112;

    /**
     * Set by MyHandler just before it calls updateResult, which reads this field; updateResult
     * must not run before it is assigned.
     */
    PayResult payResult;
    /**
     * Copied from the order bean in initData; most of the requests below send this field rather
     * than reading the bean again.
     */
    private String orderId;
    /**
     * Null means the card list has not been loaded yet; jump2Pay's code 4 branch uses that to
     * decide whether to fetch the list before opening the next screen.
     */
    private List<HistoryCardBean> historyCardList;
    /**
     * Share payload filled by getShareWxMsg; imageUri is the local path of the downloaded share
     * image. All stay null until that request and the image download finish, and a share started
     * earlier passes those nulls to ShareUtils.
     */
    String title, content, url, imageUri;
    /**
     * Remote image address from the share response, passed as the picture for the Alipay web-page
     * share.
     */
    private String picUrl;
    /**
     * The last QR strings received by getWxErMsg and getRbWxErMsg respectively.
     */
    private String urlCode, rbErUrlCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void initIntentData() {
        // The cast assumes the caller put an OtherInsuranceOrderCheckBean under "DATA"; initData
        // dereferences the bean straight away, so a missing extra fails there.
        otherInsuranceOrderCheckBean = (OtherInsuranceOrderCheckBean) getIntent().getSerializableExtra("DATA");
    }

    @Override
    protected void initData() {

        titleView.setLeftTitle("我的订单");
        titleView.setTitle("订单支付");
        titleView.setRightIsBackHome();

        eventBus = EventBus.getDefault();
        weakHandler = new MyHandler(this);

        //订单信息
        orderId = otherInsuranceOrderCheckBean.getOrderId();
        tvOrderNO.setText(orderId);
        String orderStatus = "";
        // Maps the server status code to a display label, for example "paid" gives 已支付待出单; any
        // code not listed leaves an empty string, so the status label shows blank.
        switch (otherInsuranceOrderCheckBean.getOrderStatus()) {
            case "payment":
                orderStatus = "待支付";
                break;
            case "underwriting":
                orderStatus = "核保中";
                break;
            case "paid":
                orderStatus = "已支付待出单";
                break;
            case "policy":
                orderStatus = "已投保";
                break;
            case "declinature":
                orderStatus = "订单退回";
            default:
                break;
        }

        tvOrderStatus.setText(orderStatus);
        // The amount goes through FormatUtils.formatRMB before display.
        tvOrderPay.setText(FormatUtils.formatRMB(otherInsuranceOrderCheckBean.getOrderAmount()));

        //支付方式列表填充
        mList = otherInsuranceOrderCheckBean.getPaymentModeList();
        // With no channels the method returns here, so the adapter, the default selection, the
        // share and card requests, the visit-mode check and the public account row are all
        // skipped; onClick repeats this check because of that.
        if (mList == null || mList.size() == 0) {
            ToastUtil.showTextToastCenterShort("未配置支付方式，请联系客服");
            return;
        }

        // Unsupported channels are collected first and removed afterwards, because removing from
        // mList inside the for-each loop would throw ConcurrentModificationException. For codes
        // [2, 99, 4] where PayUtils.isChannelExist(99) is false, the list becomes [2, 4].
        List<PayChannel> removeList = new ArrayList<>();
        for (PayChannel channel : mList) {
            int paymentCode = channel.getPaymentCode();
            if (!PayUtils.isChannelExist(paymentCode)) {
                removeList.add(channel);
            }
        }
        mList.removeAll(removeList);

        adapter = new PayChannelAdapter(this, mList);
        lvChannel.setAdapter(adapter);
        lvChannel.setOnItemClickListener(this);

        // Filtering can empty the list, in which case selectChannel stays null and the button
        // keeps its layout text.
        if (mList.size() > 0) {
            selectChannel = mList.get(0);
            // The button label follows the selected channel through PayUtils.getClickStrByCode;
            // onItemClick updates it the same way.
            btnPay.setText(PayUtils.getClickStrByCode(selectChannel.getPaymentCode()));
        }

        // Both requests run asynchronously. The card list is only cached here (jump is false), so
        // a later code 4 payment can skip fetching it.
        getShareWxMsg();
        getHistoryCard(false);

        //游客模式不显示支付入口
        if ("visit".equals(AccountManager.readUser().getVisitMode())) {
            btnPay.setVisibility(View.INVISIBLE);
            payMethodTv.setVisibility(View.INVISIBLE);
            lvChannel.setVisibility(View.INVISIBLE);
        } else {
            btnPay.setVisibility(View.VISIBLE);
            payMethodTv.setVisibility(View.VISIBLE);
            lvChannel.setVisibility(View.VISIBLE);
        }
        // The public account row is shown only when the order carries non-empty text for it.
        if (TextUtils.isEmpty(otherInsuranceOrderCheckBean.getPublicAccount())) {
            publicAccountLl.setVisibility(View.GONE);
        } else {
            tv_publicAccount.setText(otherInsuranceOrderCheckBean.getPublicAccount());
            publicAccountLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isRegistered guard keeps unregister from being called for a subscriber that is not
        // registered.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so initDataWithSaveDate can rebuild the order after the process is recreated.
        outState.putSerializable("insuranceOrder", otherInsuranceOrderCheckBean);
    }

    @Override
    protected void initDataWithSaveDate(Bundle saveInstanceState) {
        // Only the bean and the share info are restored here; fields such as orderId, mList and
        // selectChannel are not set by this method.
        otherInsuranceOrderCheckBean = (OtherInsuranceOrderCheckBean) saveInstanceState.getSerializable("insuranceOrder");
        getShareWxMsg();
    }

    @Override
    protected void initView() {
        // titleView is a field of BaseActivity; initData configures it later.
        titleView = (TitleView) findViewById(R.id.title_order_pay);
        tvOrderNO = (TextView) findViewById(R.id.tv_order_num);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvOrderPay = (TextView) findViewById(R.id.tv_order_pay);
        payMethodTv = (TextView) findViewById(R.id.payMethodTv);
        lvChannel = (ListView4ScrollView) findViewById(R.id.lv_pay_channel);
        btnPay = (Button) findViewById(R.id.btn_pay_now);
        // Only the pay button is given this listener, which is why onClick handles a single view
        // id.
        btnPay.setOnClickListener(this);
        publicAccountLl = (LinearLayout) findViewById(R.id.publicAccountLl);
        tv_publicAccount = (TextView) findViewById(R.id.tv_publicAccount);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        //支付
        if (i == R.id.btn_pay_now) {

            // Needed because initData returns early on an empty list and leaves mList empty or
            // null.
            if (mList == null || mList.size() == 0) {
                ToastUtil.showTextToastCenterShort("未配置支付方式，请联系客服");
                return;
            }

            // Codes 5 and 33 share a payment page straight away and code 6 fetches a link
            // directly; every other code goes through the server's signature check in
            // checkAttroney before jump2Pay.
            if (selectChannel == null) {
                ToastUtil.showTextToastCenterShort("请选择支付方式");
            } else if (selectChannel.getPaymentCode() == 5) {//微信分享者支付
                ShareUtils.shareWX(false, this, title, url, content, imageUri, ShareUtils.SHARE_TYPE_WEBPAGE);
            } else if (selectChannel.getPaymentCode() == 33) {//支付宝分享者支付
                ShareUtils.shareAlipayWebPage(title, content, url, picUrl);
            } else if (selectChannel.getPaymentCode() == 6) {
                getPayUrl();
            } else {
                checkAttroney();
            }
        }
    }

    /**
     * Asks /order/checkAttroney whether the order needs a signature. "yes" opens PaintActivity
     * with the parsed bean and the order id, "no" continues to jump2Pay, and any other needAuth
     * value does nothing. Request errors are shown as a toast.
     */
    private void checkAttroney() {
        Map<String, String> checkParams = new HashMap<>();
        checkParams.put("orderId", otherInsuranceOrderCheckBean.getOrderId());
        VolleyUtils.requestString("/order/checkAttroney", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                CheckPaintBean checkPaintBean = new Gson().fromJson(json, CheckPaintBean.class);
                if ("yes".equals(checkPaintBean.getNeedAuth())) {
                    Intent intent = new Intent(OrderPayActivity.this, PaintActivity.class);
                    intent.putExtra("checkPaintBean", checkPaintBean);
                    intent.putExtra(CommonConstanse.ORDER_ID, otherInsuranceOrderCheckBean.getOrderId());
                    startActivity(intent);
                } else if ("no".equals(checkPaintBean.getNeedAuth())) {
                    jump2Pay();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.showTextToastCenterShort(errorMsg);
            }
        }, checkParams);
    }

    private void jump2Pay() {
        // Dispatches on the selected channel's payment code; a code with no case here does nothing
        // when pressed. Several codes share a handler, for example 18 to 21 all go to
        // getZkingPayUrl, which sends the exact code to the server.
        switch (selectChannel.getPaymentCode()) {
            case 2:
                getAliPayInfo();
                break;
            case 3:
                getKqPayUrl();
                break;
            case 4:
                // When the cached list is missing, it is fetched with jump set to true, so
                // jumpNext runs only after the list has arrived.
                if (historyCardList == null) {
                    getHistoryCard(true);
                } else {
                    jumpNext();
                }
                break;
            case 5:
                ShareUtils.shareWX(false, this, title, url, content, imageUri, ShareUtils.SHARE_TYPE_WEBPAGE);
                break;
            case 6:
                getPayUrl();
                break;
            case 9:
                ToastUtil.showTextToastCenterShort("待开放");
                break;
            case 11:
                getWxErMsg();
                break;
            case 12:
                getRbWxErMsg();
                break;
            case 16:
                // Codes 16 and 17 show the same confirmation and differ only in the endpoint their
                // confirm methods call.
                IosNotifyDialog confirmDialog = new IosNotifyDialog(this);
                confirmDialog.setTitle("提示");
                confirmDialog.setMessage("您选择的是" + selectChannel.getDisplayName() + "，请确认?");
                confirmDialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmOffLine16Pay();
                    }
                });
                confirmDialog.setNegativeButton("取消");
                confirmDialog.show();
                break;
            case 17:
                IosNotifyDialog confirmDialog1 = new IosNotifyDialog(this);
                confirmDialog1.setTitle("提示");
                confirmDialog1.setMessage("您选择的是" + selectChannel.getDisplayName() + "，请确认?");
                confirmDialog1.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmOffLinePay();
                    }
                });
                confirmDialog1.setNegativeButton("取消");
                confirmDialog1.show();
                break;
            case 18:
            case 19:
            case 20:
            case 21:
                getZkingPayUrl();
                break;
            case 55:
                getRbPaymentUrl();
                break;
            case 31:
                getErCodeUrl();
                break;
            case 30:
                getPayCode();
                break;
            case 28:
                // The cheque choice is confirmed in a NewNotifyDialog first; only the 付费 button
                // calls zhipiaoPay.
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
            // Codes 23, 24, 25 and 29 open the returned link, while code 31 sends its request to
            // the same endpoint but shows the link as a QR dialog instead.
            case 23:
            case 24:
            case 25:
            case 29:
                getYongchengUrl();
                break;
        }
    }

    /**
     * Posts the order id to /order/unauto/insuerpay and opens the returned "url"; if that key is
     * missing, getString throws JSONException and the user sees the failure toast.
     */
    private void getRbPaymentUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", otherInsuranceOrderCheckBean.getOrderId());
        VolleyUtils.requestString(btnPay, progressDialog, "/order/unauto/insuerpay", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jo = new JSONObject(json);
                    CommonUtil.jump2View(false, context, jo.getString("url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showTextToastCenterShort("获取支付链接失败");
                }
            }
        }, params);
    }

    /**
     * The response body is not parsed; its raw text becomes the content of a one-button dialog.
     */
    private void getPayCode() {
        DialogUtils.setMessage(progressDialog, "获取支付码支付信息中");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", otherInsuranceOrderCheckBean.getOrderId());
        VolleyUtils.requestString(btnPay, progressDialog, "/order/cardForQpicc", new
                VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        SingleBtnNotifyDialog singleBtnNotifyDialog = new SingleBtnNotifyDialog(OrderPayActivity.this);
                        singleBtnNotifyDialog.setBtnLabel("确定");
                        singleBtnNotifyDialog.setContent(result);
                        singleBtnNotifyDialog.dialog.show();
                    }
                }, params);

    }

    /**
     * Any success response counts as a completed payment and goes straight to jumpByPaySuccess.
     */
    private void zhipiaoPay() {

        Map<String, String> params = new HashMap<>();
        params.put("orderId", otherInsuranceOrderCheckBean.getOrderId());
        VolleyUtils.requestString(btnPay, progressDialog, "/order/modifyAxatpPayZhipiao/{orderId}", new
                VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        jumpByPaySuccess();
                    }
                }, params);
    }

    /**
     * Sends the order id and the exact payment code; a response without "url" is ignored without
     * any message.
     */
    private void getYongchengUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", otherInsuranceOrderCheckBean.getOrderId());
        params.put("paymentCode", selectChannel.getPaymentCode() + "");
        VolleyUtils.requestString(btnPay, progressDialog, "/order/yongchengpay", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jo = new JSONObject(json);
                    if (jo.has("url")) {
                        CommonUtil.jump2View(false, context, jo.getString("url"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Uses the same endpoint and parameters as getYongchengUrl, but passes the returned url to
     * WxErDialog2 together with the order id and amount for display as a QR code.
     */
    private void getErCodeUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", otherInsuranceOrderCheckBean.getOrderId());
        params.put("paymentCode", selectChannel.getPaymentCode() + "");
        VolleyUtils.requestString(btnPay, progressDialog, "/order/yongchengpay", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jo = new JSONObject(json);
                    if (jo.has("url")) {
                        new WxErDialog2(OrderPayActivity.this).
                                setErText(otherInsuranceOrderCheckBean.getOrderId(),
                                        otherInsuranceOrderCheckBean.getOrderAmount(), jo.getString("url"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * The whole response body is passed to WxErDialog2 as the QR text, under an Alipay QR title.
     */
    private void getRbAlipay() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", otherInsuranceOrderCheckBean.getOrderId());
        VolleyUtils.requestString(btnPay, progressDialog, "/order/alipayForQpicc/pic", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                new WxErDialog2(OrderPayActivity.this).setTitle("支付宝二维码支付").
                        setErText(otherInsuranceOrderCheckBean.getOrderId(),
                                otherInsuranceOrderCheckBean.getOrderAmount(),
                                json);
            }
        }, params);
    }

    /**
     * Unlike most requests here it passes no button but has an error listener. A response without
     * "url" and a request error both show a dialog through DialogUtils, gated by BaseActivity's
     * isInCurrentActivity.
     */
    private void getZkingPayUrl() {
        DialogUtils.setMessage(progressDialog, "获取支付链接中...");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("paymentCode", selectChannel.getPaymentCode() + "");

        VolleyUtils.requestString(progressDialog, "/order/zkingpay", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("url")) {
                        CommonUtil.jump2View(false, context, jsonObject.getString("url"));
                    } else {
                        DialogUtils.showDialogMessage(isInCurrentActivity, OrderPayActivity.this, "获取支付链接失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMsg) {
                DialogUtils.showDialogMessage(isInCurrentActivity, OrderPayActivity.this, errorMsg);
            }
        }, params);
    }

    private void getKqPayUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/99bill/direct", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The url is trimmed before use and opened through the four-argument jump2View
                    // variant with true and 3, unlike the other link flows.
                    CommonUtil.jump2View(true,OrderPayActivity.this,jsonObject.getString("url").trim(),3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showTextToastCenterShort("获取支付链接失败");
                }
            }
        }, params);
    }

    /**
     * Runs only after the code 16 confirmation; any success response is treated as paid.
     */
    private void confirmOffLine16Pay() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/order/updateAxatpPaymentMode/{orderId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String json) {
                        jumpByPaySuccess();
                    }
                }, params);
    }

    /**
     * The code 17 counterpart of confirmOffLine16Pay, calling a different endpoint.
     */
    private void confirmOffLinePay() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/order/modifyAxatpPaymentMode/{orderId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String json) {
                        jumpByPaySuccess();
                    }
                }, params);
    }

    /**
     * Same handling as getZkingPayUrl, but it calls /order/insuerpay and sends only the order id.
     */
    private void getPayUrl() {
        DialogUtils.setMessage(progressDialog, "获取支付链接中...");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        VolleyUtils.requestString(progressDialog, "/order/insuerpay", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("url")) {
                        CommonUtil.jump2View(false, context, jsonObject.getString("url"));
                    } else {
                        DialogUtils.showDialogMessage(isInCurrentActivity, OrderPayActivity.this, "获取支付链接失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMsg) {
                DialogUtils.showDialogMessage(isInCurrentActivity, OrderPayActivity.this, errorMsg);
            }
        }, params);
    }

    /**
     * Reads the QR string from the "data" key; a response without it shows nothing. The progress
     * dialog is dismissed explicitly before the QR dialog appears.
     */
    private void getRbWxErMsg() {
        DialogUtils.setMessage(progressDialog, "正在获取二维码");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/order/wechatForQpicc/pic", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                dismissProgressDialog();
                try {
                    JSONObject jo = new JSONObject(json);
                    if (jo.has("data")) {
                        rbErUrlCode = jo.getString("data");
                        new WxErDialog2(OrderPayActivity.this).
                                setErText(otherInsuranceOrderCheckBean.getOrderId(),
                                        otherInsuranceOrderCheckBean.getOrderAmount(),
                                        rbErUrlCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);

    }

    /**
     * Same flow as getRbWxErMsg, but it calls a different endpoint and reads the QR string from
     * "urlCode".
     */
    private void getWxErMsg() {
        DialogUtils.setMessage(progressDialog, "正在获取二维码");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/order/wechatForAxatp/pic", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                dismissProgressDialog();
                try {
                    JSONObject jo = new JSONObject(json);
                    if (jo.has("urlCode")) {
                        urlCode = jo.getString("urlCode");
                        new WxErDialog2(OrderPayActivity.this).
                                setErText(otherInsuranceOrderCheckBean.getOrderId(),
                                        otherInsuranceOrderCheckBean.getOrderAmount(),
                                        urlCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Builds a WeChat PayReq from the server's prepay fields and hands it to the WeChat app. The
     * outcome comes back as a WxPayResult event delivered to onEvent.
     */
    private void getWechatPayInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/order/wechatForAxatp/apply", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                WechatPayBean wechatPayBean = new Gson().fromJson(json, WechatPayBean.class);
                // The app id is registered before sendReq, and the same id is written into the
                // request.
                wxApi = WXAPIFactory.createWXAPI(OrderPayActivity.this, BaseApplication.weChatAppId);
                wxApi.registerApp(BaseApplication.weChatAppId);
                PayReq request = new PayReq();
                request.appId = BaseApplication.weChatAppId;
                request.partnerId = wechatPayBean.getPartnerid();
                request.prepayId = wechatPayBean.getPrepayid();
                request.packageValue = wechatPayBean.getAspackage();
                request.nonceStr = wechatPayBean.getNoncestr();
                request.timeStamp = wechatPayBean.getTimestamp();
                request.sign = wechatPayBean.getSign();
                wxApi.sendReq(request);
            }
        }, params);
    }

    /**
     * EventBus calls this method by its name onEvent for each posted WxPayResult while registered.
     * Every error code, success or not, is forwarded to confirm.
     */
    public void onEvent(WxPayResult wxPayResult) {
        int errCode = wxPayResult.getErrCode();
        confirm(errCode);
    }

    private void confirm(int errCode) {
        Map<String, String> params = new HashMap<>();
        params.put("errCode", errCode + "");
        params.put("orderId", orderId);
        // The server response is not inspected; any success callback leads to jumpByPaySuccess.
        VolleyUtils.requestString(btnPay, "/order/wechatForAxatp/confirm", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                jumpByPaySuccess();
            }
        }, params);
    }

    private void getAliPayInfo() {
        DialogUtils.setMessage(progressDialog, "获取支付宝支付信息中");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The response body is used as-is as the Alipay order string passed to PayTask.pay.
        params.put("notifyFlag", "confirm");
        VolleyUtils.requestString(btnPay,
                progressDialog,
                "/order/alipay/{orderId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(final String json) {
                        // PayTask.pay blocks until the user leaves the Alipay flow, so it runs on
                        // a new thread and the result string is posted back through weakHandler.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderPayActivity.this);
                                // The second argument asks the Alipay SDK to show its own loading
                                // indicator.
                                String result = alipay.pay(json, true);

                                Message msg = new Message();
                                msg.what = ALIPAY;
                                msg.obj = result;
                                weakHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }, params);
    }

    /**
     * Sends the SDK's resultStatus, result and memo to /order/alipayConfirm, and decides success
     * only after the server replies. For example a status of "9000" leads to jumpByPaySuccess,
     * while any other string only shows a failure toast.
     */
    private void updateResult() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("resultStatus", payResult.getResultStatus());
        params.put("result", payResult.getResult());
        params.put("memo", payResult.getMemo());
        VolleyUtils.requestString(progressDialog, "/order/alipayConfirm", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                if (payResult.getResultStatus().equals("9000")) {
                    jumpByPaySuccess();
                } else {
                    ToastUtil.showTextToastCenterShort("支付失败");
                }
            }
        }, params);
    }

    /**
     * Returns to the activity named "<package>.MainActivity" built from the package name, so
     * package com.x.app targets com.x.app.MainActivity. FLAG_ACTIVITY_CLEAR_TOP clears the
     * activities stacked above an existing instance, the extras tell it which order was paid and
     * where the user came from, and finish closes this screen.
     */
    private void jumpByPaySuccess() {
        ToastUtil.showTextToastCenterShort("支付成功");
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), getPackageName() + ".MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("orderId", orderId);
        intent.putExtra("FROM", "OtherInsurance");
        startActivity(intent);
        finish();
    }

    /**
     * Fetches /card/list with no parameters and parses the JSON array into historyCardList. When
     * jump is true it continues to jumpNext; failures have no listener here, so nothing further
     * happens.
     */
    private void getHistoryCard(final boolean jump) {
        VolleyUtils.requestString("/card/list", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String msg) {
                historyCardList = new Gson().fromJson(msg, new TypeToken<List<HistoryCardBean>>() {
                }.getType());
                if (jump) {
                    jumpNext();
                }
            }
        });
    }

    /**
     * A non-empty card list opens PayByExistActivity with the list re-serialised as JSON under
     * "historyCard"; a null or empty list opens PayDetailMsgActivity. Both screens receive the
     * order id.
     */
    private void jumpNext() {
        boolean hasHistoryCard = historyCardList != null && historyCardList.size() > 0 ? true : false;
        Intent intentPay;
        if (hasHistoryCard) {
            intentPay = new Intent(OrderPayActivity.this, PayByExistActivity.class);
            intentPay.putExtra("historyCard", new Gson().toJson(historyCardList));
        } else {
            intentPay = new Intent(OrderPayActivity.this, PayDetailMsgActivity.class);
        }
        intentPay.putExtra("orderId", orderId);
        startActivity(intentPay);
    }

    /**
     * Reads picUrl, shareTitle, shareContent and url in that order. A missing key throws at its
     * getString, so the fields after it stay unset. The image download starts before the text
     * fields are read and finishes on its own schedule.
     */
    private void getShareWxMsg() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        VolleyUtils.requestString(btnPay, progressDialog, "/orderShare/payment/wechat", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jo = new JSONObject(json);
                    picUrl = jo.getString("picUrl");
                    imageLoader.loadImage(picUrl, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            try {
                                // The field needs the OrderPayActivity.this qualifier because the
                                // callback's imageUri parameter shadows it. The bitmap is saved
                                // under the name "share_pay" and its path becomes the share image.
                                OrderPayActivity.this.imageUri = ImageUtil.saveFile("share_pay", loadedImage);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                    title = jo.getString("shareTitle");
                    content = jo.getString("shareContent");
                    url = jo.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Clears every channel's flag before marking the tapped one, so exactly one is selected.
        // notifyDataSetChanged then redraws the highlight, and selectChannel and the button label
        // follow the new choice.
        for (PayChannel payChannel : mList) {
            payChannel.setSelect(false);
        }
        mList.get(i).setSelect(true);
        adapter.notifyDataSetChanged();
        selectChannel = mList.get(i);
        btnPay.setText(PayUtils.getClickStrByCode(selectChannel.getPaymentCode()));
    }

    /**
     * Static, with only a weak reference to the activity, so pending messages do not keep a
     * finished activity alive; if the activity has already been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<OrderPayActivity> mWeak;

        public MyHandler(OrderPayActivity orderPayActivity) {
            mWeak = new WeakReference<OrderPayActivity>(orderPayActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderPayActivity orderPayActivity = mWeak.get();
            if (orderPayActivity != null) {
                switch (msg.what) {
                    case ALIPAY:
                        // The raw SDK string is parsed into a PayResult and stored on the activity
                        // before updateResult reads it.
                        orderPayActivity.payResult = new PayResult((String) msg.obj);
                        // resultStatus 为“9000”代表支付成功，在 updateResult 中判断
                        orderPayActivity.updateResult();
                        break;
                }
            }
        }
    }


}
