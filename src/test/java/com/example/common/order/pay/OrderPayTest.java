/*
 * A Robolectric test of paying an order with Alipay from the pay screen. The order bean is built
 * from JSON with two payment modes, and only the known one is expected to appear as a channel.
 * Paying fetches the signed order string and runs the Alipay call. It then sends the result status
 * to the confirm path, and the unpaid status must produce a failure toast while the screen stays
 * open and no other activity starts.
 */
package com.example.common.order.pay;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.example.common.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renmeza.definelibrary.bean.OrderDetailBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an order as MyOrderActivity opens it (extra "orderDetail"), answered by the backend stand-in
 * (data/order/checkAttroney: no signature needed; data/order/alipay/_: the signed order string;
 * data/order/alipayConfirm: accepted). The Alipay stand-in answers unpaid (6001).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {
    /**
     * Context for the intent and for reading started activities from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The job: the known channels are shown, Alipay is chosen and paid; an unpaid answer is reported and not taken as paid. */
    @Test
    public void alipayUnpaidIsNotTakenAsPaid() throws Exception {
        OrderDetailBean order = new Gson().fromJson("{\"orderId\":\"OR202612010002\",\"orderStatusName\":\"待支付\","
                + "\"orderAmount\":\"4810.50\",\"paymentModeList\":[{\"paymentCode\":2,\"displayName\":\"支付宝\"},"
                + "{\"paymentCode\":99,\"displayName\":\"未知渠道\"}]}", OrderDetailBean.class);
        OrderPayActivity screen = Robolectric.buildActivity(OrderPayActivity.class,
                new Intent(app, OrderPayActivity.class).putExtra("orderDetail", order)).setup().get();
        ListView channels = screen.findViewById(R.id.lv_pay_channel);
        assertEquals("unknown channel dropped", 1, channels.getAdapter().getCount());
        Button pay = screen.findViewById(R.id.btn_pay_now);
        assertEquals("立即支付", pay.getText().toString());

        // One click is expected to run the whole chain, from the order-string request to the
        // confirm request, without further input.
        pay.performClick();
        // The confirm comes before the toast, so it is polled first and the toast after it.
        assertTrue("result confirmed", BackendSupport.idleUntil(() -> SentRequests.count("/order/alipayConfirm") == 1));
        assertTrue(BackendSupport.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject sent = SentRequests.lastJson("/order/alipayConfirm");
        assertEquals("OR202612010002", sent.get("orderId").getAsString());
        // The Alipay status 6001 is forwarded unchanged, as a string.
        assertEquals("6001", sent.get("resultStatus").getAsString());
        // The order-string path ends with the order id, and the body repeats it.
        assertEquals("OR202612010002", SentRequests.lastJson("/order/alipay/OR202612010002").get("orderId").getAsString());
        assertFalse("stays on the pay screen", screen.isFinishing());
        // getNextStartedActivity returns null when nothing was started, so no result page opened.
        assertNull("no success page", shadowOf(app).getNextStartedActivity());
    }
}
