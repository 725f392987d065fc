// Stand-in for the Alipay pay SDK's PayTask (com.alipay.sdk.app.PayTask), which is not served.
// A plain stand-in for the payment service: it never pays and answers as a cancelled payment.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers in the SDK's result format, with status 6001 (cancelled by the user): unpaid. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消支付};result={}";
    }
}
