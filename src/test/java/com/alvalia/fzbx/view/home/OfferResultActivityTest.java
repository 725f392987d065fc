/*
 * Builds OfferResultActivity from the quotation detail in the backend's Q-2 file, sometimes edited
 * first, and checks the prices shown, the order it submits, the e-policy check and the delivery
 * picker. open waits until the screen has sent /order/prepare once and shows the vehicle check
 * code from that answer, so each test starts from a prepared screen. A submitted order goes
 * through /order/apply to MyOrderActivity, which the first test builds from the captured intent to
 * check what the order screen loads.
 */
package com.alvalia.fzbx.view.home;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalia.fzbx.R;
import com.example.common.bean.OrderResultDetail;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renmeza.mylibrary.bean.ListDialogBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quotation result as QuotationActivity starts it: the /quotation/detail answer
 * (data/quotation/detail/Q-2.json) read into an OrderResultDetail, passed as "orderResultDetail".
 */
@RunWith(RobolectricTestRunner.class)
public class OfferResultActivityTest {
    private OfferResultActivity screen;

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Parses the file afresh on each call, relative to the working directory, so edits made by one
     * test never reach another; the detail itself is the answer's result member.
     */
    private static JsonObject detail() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/backend/data/quotation/detail/Q-2.json")), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("result");
    }

    private void open(JsonObject detail) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferResultActivity.class)
                .putExtra("orderResultDetail", new Gson().fromJson(detail, OrderResultDetail.class));
        screen = Robolectric.buildActivity(OfferResultActivity.class, intent).setup().get();
        // Both conditions are checked together because the request can be counted before its
        // answer has reached the view.
        assertTrue("prepared", BackendSupport.idleUntil(() -> SentRequests.count("/order/prepare") == 1
                && "CK-7".equals(text(R.id.tv_check_vehicle_code))));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void showsThePricesAndSubmitsTheOrder() throws Exception {
        open(detail());
        assertEquals("人保财险", text(R.id.tv_company));
        // The expected strings keep each field's own decimals, 4210.50 here but 3200.5 below, so a
        // change in number formatting fails these checks.
        assertEquals("¥ 4210.50", text(R.id.tv_money));
        assertEquals("¥ 3200.5", text(R.id.tv_money_shangye));
        assertEquals("¥ 3019.34", text(R.id.tv_money_sy_total));
        assertEquals("¥ 181.16", text(R.id.tv_money_sy_added));
        assertEquals("¥ 950.0", text(R.id.tv_money_jiaoqiang));
        assertEquals("¥ 60.00", text(R.id.tv_chechuan_tax));
        assertEquals("2027-01-01", text(R.id.tv_start_date_shangye));
        assertEquals("2027-01-02", text(R.id.tv_start_date_jiaoqiang));
        assertEquals("1、请核对车主证件\n2、保单次日生效", text(R.id.tv_messages));

        screen.findViewById(R.id.btn_offer_now).performClick();
        Intent[] next = new Intent[1];
        assertTrue("order screen started", BackendSupport.idleUntil(() -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(MyOrderActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("O-1", next[0].getStringExtra("orderId"));
        JsonObject sent = SentRequests.lastJson("/order/apply");
        assertEquals("Q-2", sent.get("quotationId").getAsString());
        assertEquals("V-1", sent.get("vehicleId").getAsString());
        assertEquals(0, sent.get("affirmReader").getAsInt());
        assertEquals("0", sent.get("epolicy").getAsString());
        // Submitting finishes the result screen once the order screen is started.
        assertTrue(screen.isFinishing());

        // Built from the captured intent, so MyOrderActivity gets orderId O-1 exactly as the
        // result screen passed it.
        MyOrderActivity order = Robolectric.buildActivity(MyOrderActivity.class, next[0]).setup().get();
        TextView status = order.findViewById(R.id.tv_status);
        // The status is set from the order's backend answer, which arrives after setup, so it is
        // polled.
        assertTrue("order shown", BackendSupport.idleUntil(() -> "待付款".equals(status.getText().toString())));
        assertEquals("O-1", ((TextView) order.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("¥ 4210.50", ((TextView) order.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("¥ 3200.5", ((TextView) order.findViewById(R.id.tv_money_shangye)).getText().toString());
    }

    @Test
    public void aCompulsoryOnlyQuoteHidesTheCommercialRowAndAnEpolicyNeedsAnEmail() throws Exception {
        JsonObject detail = detail();
        // No commercial premium and applyCommercial false make a compulsory-only quote; the two
        // e-policy flags set to yes make the e-policy box start checked.
        detail.remove("commercialPremium");
        detail.addProperty("applyCommercial", "false");
        detail.addProperty("isSupportEpolicy", "yes");
        detail.addProperty("openEpolicy", "yes");
        open(detail);
        assertEquals(View.GONE, visibility(R.id.ll_shangye));
        assertEquals(View.VISIBLE, visibility(R.id.ll_jiaoqiang));
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_is_epolicy)).isChecked());

        screen.findViewById(R.id.btn_offer_now).performClick();
        // With the e-policy on and no email typed, submitting stops at this toast, and the count
        // below confirms that no order was applied.
        assertTrue(BackendSupport.idleUntil(() -> "请输入电子保单接收邮箱帐号".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, SentRequests.count("/order/apply"));
    }

    @Test
    public void theDeliveryPickerOffersExpressAndSelfPickup() throws Exception {
        open(detail());
        screen.findViewById(R.id.tv_address).performClick();
        ListView[] list = new ListView[1];
        // The dialog's list view has its id in another library's R class; findViewById returns
        // null until the dialog's content is there, so the poll retries.
        assertTrue("delivery modes shown", BackendSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && (list[0] = ShadowDialog.getLatestDialog().findViewById(com.renmeza.definelibrary.R.id.lv_dialog)) != null));
        ListAdapter modes = list[0].getAdapter();
        assertEquals(2, modes.getCount());
        assertEquals("快递配送", ((ListDialogBean) modes.getItem(0)).getName());
        assertEquals("网点自取", ((ListDialogBean) modes.getItem(1)).getName());
    }
}
