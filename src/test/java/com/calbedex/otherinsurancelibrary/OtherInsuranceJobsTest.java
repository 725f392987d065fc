/*
 * Walks the non-auto insurance screens one job per test: product list to detail, order form to
 * submit, order view to pay screen, and the customer's orders tab to the order page. Each screen
 * is built from the intent that the previous screen started, read back with lastStarted, so the
 * hand-over extras are exercised as in the app. The static helpers here are shared with
 * OrderScreensRulesTest. Requests go to BackendRule and are checked through SentRequests once
 * idleUntil has let the asynchronous loads finish.
 */
package com.calbedex.otherinsurancelibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedex.otherinsurancelibrary.pay.OrderPayActivity;
import com.calbedex.otherinsurancelibrary.views.LcbOtherInsuranceInfoActivity;
import com.calbedex.otherinsurancelibrary.views.OtherInsuranceActivity;
import com.calbedex.otherinsurancelibrary.views.OtherInsuranceDetailActivity;
import com.calbedex.otherinsurancelibrary.views.OtherInsuranceOrderInfoActivity;
import com.calbedex.otherinsurancelibrary.views.OtherInsuranceOrderInfoCheckActivity;
import com.google.gson.JsonObject;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendRule;
import backend.SentRequests;

import static backend.BackendSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a job of the non-auto insurance screens, each started as the screen before it starts it. */
@RunWith(RobolectricTestRunner.class)
public class OtherInsuranceJobsTest {

    /**
     * Public because JUnit reads rules from public fields. It answers the screens' requests and
     * lets SentRequests report what was sent.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Casts to TextView, so the id must name a TextView or a subclass such as EditText or Button,
     * or the cast fails.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Setting the text directly still fires the field's TextWatchers, as typing would, so
     * listeners on the form react to it.
     */
    static void setText(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Lays the list out as a screen would and returns the row at position. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView binds rows only during layout. Measuring it at exactly 1080 by 4000
        // pixels gives room for the rows that the tests look up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out. A
        // row below the 4000-pixel height would therefore end in a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the item at position in the list dialog that is showing. */
    static void pick(int position) {
        // The latest dialog must be a list dialog with lv_dialog. Otherwise the lookup yields null
        // and the click throws.
        ListView list = ShadowDialog.getLatestDialog().findViewById(com.renmeza.definelibrary.R.id.lv_dialog);
        // The position doubles as the item id for the click listener.
        list.performItemClick(null, position, position);
    }

    /** The last activity that the app asked to start since the previous call, or null. */
    static Intent lastStarted() {
        Intent last = null;
        // getNextStartedActivity removes each intent it returns. The loop therefore empties the
        // queue and keeps the last one, and an immediate second call returns null.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    @Test
    public void browseTheProductsThenOpenOneShowsItsGoodsAndCover() throws Exception {
        OtherInsuranceActivity list = Robolectric.buildActivity(OtherInsuranceActivity.class).setup().get();
        final RecyclerView products = ((PullToLoadView) list.findViewById(R.id.pull_other_insurances)).getRecyclerViewList();
        // Three products in the list mean the first page has loaded.
        assertTrue(idleUntil(() -> products.getAdapter().getItemCount() == 3));
        View second = row(products, 1);
        assertEquals("境内旅行意外险", ((TextView) second.findViewById(R.id.nameTv)).getText().toString());

        second.performClick();
        // The row click starts the detail screen; the package id it carries is checked below.
        Intent toDetail = lastStarted();
        assertEquals(OtherInsuranceDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("PKG1002", toDetail.getStringExtra("PACKAGE_ID"));

        // Building the detail from the started intent carries PACKAGE_ID over exactly as the list
        // set it.
        OtherInsuranceDetailActivity detail = Robolectric.buildActivity(OtherInsuranceDetailActivity.class, toDetail).setup().get();
        final RecyclerView cover = ((PullToLoadView) detail.findViewById(R.id.pull_other_insurances_detail)).getRecyclerViewList();
        assertTrue(idleUntil(() -> cover.getAdapter().getItemCount() == 4));
        // The detail first asks for the package's goods, then loads the detail of the first goods,
        // GOODS10011, which also fills the name field.
        assertEquals("PKG1002", SentRequests.lastJson("/accident/loadGoods").get("goodsPackageId").getAsString());
        assertEquals("GOODS10011", SentRequests.lastJson("/accident/loadDetail").get("goodsId").getAsString());
        assertEquals("驾乘意外险 基础款（每座10万）", text(detail, R.id.nameTv));
        assertEquals("10万元", ((TextView) row(cover, 0).findViewById(R.id.priceTv)).getText().toString());
    }

    @Test
    public void fillTheOrderFormAndSubmitSendsTheOrderAndOpensIt() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OtherInsuranceOrderInfoActivity.class)
                .putExtra("GOODS_ID", "GOODS10011");
        final OtherInsuranceOrderInfoActivity form = Robolectric.buildActivity(OtherInsuranceOrderInfoActivity.class, start).setup().get();
        // The unit price ￥50.00 appearing shows that the goods for the form have loaded.
        assertTrue(idleUntil(() -> "￥50.00".equals(text(form, R.id.priceTv))));
        assertEquals("驾乘意外险 基础款（每座10万）", text(form, R.id.tcNameTv));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_vehicle_addition).getVisibility());

        // The plus button raises the count from 1 to 2.
        form.findViewById(R.id.iv_add).performClick();
        assertEquals("2", text(form, R.id.et_num));
        // The total is 2 × 50.00 = 100. Note that it shows one decimal place while the unit price
        // shows two.
        assertEquals("￥100.0", text(form, R.id.totalTv));
        form.findViewById(R.id.tv_staff_count).performClick();
        // Position 0 of the staff dialog is 5 seats.
        pick(0);
        assertEquals("5", text(form, R.id.tv_staff_count));
        // The staff count multiplies in: 2 × 50 × 5 = 500.
        assertEquals("￥500.0", text(form, R.id.totalTv));
        setText(form, R.id.et_engine_no, "E1234567");
        setText(form, R.id.nameEt, "王五");
        setText(form, R.id.cardNumEt, "110101199003071234");
        setText(form, R.id.telNumEt, "13900000002");
        setText(form, R.id.emailEt, "wangwu@example.com");
        setText(form, R.id.addressEt, "北京市东城区1号");
        // Ticking "same as insured" hides the applicant block. The applicant fields asserted below
        // are then taken from the insured ones.
        form.findViewById(R.id.cb_similar_2_owner_insured).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.insurePersonInfoLl).getVisibility());
        form.findViewById(R.id.nextBtn).performClick();

        // Exactly one apply request is expected, so a double submit would keep this count from
        // ever being 1.
        assertTrue(idleUntil(() -> SentRequests.count("/accidentOrder/apply") == 1));
        // peekNextStartedActivity leaves the intent in the queue, so lastStarted can still read it
        // next.
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent opened = lastStarted();
        assertEquals(OtherInsuranceOrderInfoCheckActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("AO202612010001", opened.getStringExtra("ORDER_ID"));
        JsonObject sent = SentRequests.lastJson("/accidentOrder/apply");
        assertEquals("GOODS10011", sent.get("goodsId").getAsString());
        assertEquals(2, sent.get("numberOfInsured").getAsInt());
        assertEquals("5", sent.get("staffCount").getAsString());
        assertEquals("E1234567", sent.get("engineNo").getAsString());
        // The birthday comes from the ID number: characters 7 to 14 of 110101199003071234 read
        // 19900307, giving 1990-03-07.
        assertEquals("1990-03-07", sent.get("birthday").getAsString());
        // "Same as insured": the applicant is the insured person.
        assertEquals("王五", sent.get("appntName").getAsString());
        assertEquals("110101199003071234", sent.get("appntCertificationCode").getAsString());
        assertEquals("1990-03-07", sent.get("appntBirthday").getAsString());
        assertEquals("北京市东城区1号", sent.get("appntAddress").getAsString());
        // The begin date sent is whatever the form shows, so the check does not depend on the
        // current day.
        assertEquals(text(form, R.id.dateTv), sent.get("beginDate").getAsString());
    }

    @Test
    public void anUnpaidOrderOpensThePayScreenWhichShowsItsChannels() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OtherInsuranceOrderInfoCheckActivity.class)
                .putExtra("ORDER_ID", "AO202612010001");
        final OtherInsuranceOrderInfoCheckActivity order = Robolectric.buildActivity(OtherInsuranceOrderInfoCheckActivity.class, start).setup().get();
        // The order id appearing on screen is the sign that the detail request has returned.
        assertTrue(idleUntil(() -> "AO202612010001".equals(text(order, R.id.orderIdTv))));
        // The order id travels both in the request path and in its JSON body.
        assertEquals("AO202612010001", SentRequests.lastJson("/accidentOrder/detail/AO202612010001").get("orderId").getAsString());
        assertEquals(View.VISIBLE, order.findViewById(R.id.nextBtn).getVisibility());
        order.findViewById(R.id.nextBtn).performClick();
        Intent toPay = lastStarted();
        assertEquals(OrderPayActivity.class.getName(), toPay.getComponent().getClassName());

        // The pay screen gets the order the order view put in the intent, with no further request
        // needed for the header.
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, toPay).setup().get();
        assertEquals("AO202612010001", text(pay, com.example.common.R.id.tv_order_num));
        assertEquals("待支付", text(pay, com.example.common.R.id.tv_order_status));
        assertEquals("¥ 250.00", text(pay, com.example.common.R.id.tv_order_pay));
        ListView channels = pay.findViewById(com.example.common.R.id.lv_pay_channel);
        // Two channels are listed for this order, and the first row starts out selected.
        assertEquals(2, channels.getAdapter().getCount());
        View first = channels.getAdapter().getView(0, null, channels);
        assertEquals("支付宝支付", ((TextView) first.findViewById(com.example.common.R.id.tv_channel_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(com.example.common.R.id.iv_selected).getVisibility());
        assertEquals("立即支付", text(pay, com.example.common.R.id.btn_pay_now));
        // Opening the pay screen asks for the card list once.
        assertTrue(idleUntil(() -> SentRequests.count("/card/list") == 1));
    }

    @Test
    public void theCustomersUnpaidOrdersListOpensAnOrder() throws Exception {
        // TYPE 6 selects the unpaid-orders tab. Below, it turns into statusList "10" in the list
        // request.
        FzModelCustomerOtherInsuranceItemFragment tab = new FzModelCustomerOtherInsuranceItemFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", 6);
        tab.setArguments(args);
        // A plain FragmentActivity hosts the tab. commitNow attaches it at once, so getView is
        // usable on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final RecyclerView orders = ((PullToLoadView) tab.getView().findViewById(R.id.lv_customer_otherInsurance)).getRecyclerViewList();
        // Two orders in the list: row 0 unpaid, row 1 paid.
        assertTrue(idleUntil(() -> orders.getAdapter().getItemCount() == 2));
        JsonObject asked = SentRequests.lastJson("/order/accident/list");
        assertEquals("10", asked.get("statusList").getAsString());
        assertEquals("1", asked.get("pageIndex").getAsString());

        // The applicant's name carries its own label, so its line holds nothing else; no insured line is filled.
        TextView applicant = row(orders, 0).findViewById(R.id.insurePersonNameTv);
        assertEquals("投保人：李四", applicant.getText().toString());
        // The label is part of the name text, so the line's parent holds this one view only.
        assertEquals(1, ((ViewGroup) applicant.getParent()).getChildCount());
        // isShown is false when the view or any of its parents is hidden.
        assertFalse(row(orders, 0).findViewById(R.id.insuredPersonNameTv).isShown());
        row(orders, 0).findViewById(R.id.itemView).performClick();
        Intent toOrder = lastStarted();
        assertEquals(LcbOtherInsuranceInfoActivity.class.getName(), toOrder.getComponent().getClassName());
        final LcbOtherInsuranceInfoActivity order = Robolectric.buildActivity(LcbOtherInsuranceInfoActivity.class, toOrder).setup().get();
        // The order page counts as loaded once the order id field shows the first row's id.
        assertTrue(idleUntil(() -> "AO202612010001".equals(text(order, R.id.orderIdTv))));
        assertEquals("2026-12-02 ~ 2027-12-01", text(order, R.id.dateTv));
        // An unpaid order keeps the pay button visible.
        assertEquals(View.VISIBLE, order.findViewById(R.id.nextBtn).getVisibility());

        row(orders, 1).findViewById(R.id.itemView).performClick();
        // Each row click starts a fresh page, read from the queue that lastStarted drains.
        final LcbOtherInsuranceInfoActivity paid = Robolectric.buildActivity(LcbOtherInsuranceInfoActivity.class, lastStarted()).setup().get();
        assertTrue(idleUntil(() -> "AO202611150003".equals(text(paid, R.id.orderIdTv))));
        // The paid order's page hides the pay button.
        assertEquals(View.GONE, paid.findViewById(R.id.nextBtn).getVisibility());
    }
}
