/*
 * Checks the rules that gate the order flow by driving real activities under Robolectric against
 * BackendRule. The detail screen answers the next button with a toast until the notice and the
 * clause are both clicked, and asks for both again when other goods are picked. The order view
 * hides pay and delete for a paid order and cancels an unpaid one. The pay screens drop unknown
 * channels and show a QR dialog. The helpers text, pick and lastStarted are shared from
 * OtherInsuranceJobsTest, and each test waits with idleUntil for the asynchronous loads before it
 * asserts.
 */
package com.calbedex.otherinsurancelibrary;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedex.otherinsurancelibrary.pay.OrderPayActivity;
import com.calbedex.otherinsurancelibrary.views.OtherInsuranceDetailActivity;
import com.calbedex.otherinsurancelibrary.views.OtherInsuranceOrderInfoActivity;
import com.calbedex.otherinsurancelibrary.views.OtherInsuranceOrderInfoCheckActivity;
import com.example.common.bean.OtherInsuranceOrderCheckBean;
import com.example.common.order.pay.MergePayActivity;
import com.google.gson.Gson;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;
import backend.SentRequests;

import static backend.BackendSupport.idleUntil;
import static com.calbedex.otherinsurancelibrary.OtherInsuranceJobsTest.lastStarted;
import static com.calbedex.otherinsurancelibrary.OtherInsuranceJobsTest.pick;
import static com.calbedex.otherinsurancelibrary.OtherInsuranceJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the product detail (read before ordering), the order view (pay, delete) and the pay screens (channels, QR code). */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensRulesTest {

    /**
     * JUnit needs the rule to be public. It answers the requests the screens send, and the tests
     * read those requests back through SentRequests.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Waits until the order id field shows the given id, which happens only after the order detail
     * has loaded. The assertion fails the test if that never happens, so callers always get a
     * loaded screen.
     */
    private static OtherInsuranceOrderInfoCheckActivity openOrder(String orderId) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OtherInsuranceOrderInfoCheckActivity.class)
                .putExtra("ORDER_ID", orderId);
        final OtherInsuranceOrderInfoCheckActivity order = Robolectric.buildActivity(OtherInsuranceOrderInfoCheckActivity.class, start).setup().get();
        assertTrue(idleUntil(() -> orderId.equals(text(order, R.id.orderIdTv))));
        return order;
    }

    /**
     * The check reads the latest toast, not a toast raised by this click. A stale toast with the
     * same text would also pass, so callers reset ShadowToast first where an earlier toast could
     * match.
     */
    private static void click(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOrderFormOpensOnlyOnceTheNoticeAndClauseOfTheChosenGoodsAreRead() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OtherInsuranceDetailActivity.class)
                .putExtra("PACKAGE_ID", "PKG1001");
        final OtherInsuranceDetailActivity detail = Robolectric.buildActivity(OtherInsuranceDetailActivity.class, start).setup().get();
        final RecyclerView cover = ((PullToLoadView) detail.findViewById(R.id.pull_other_insurances_detail)).getRecyclerViewList();
        // The cover list reaching four rows is the sign that the goods and detail requests have
        // both come back.
        assertTrue(idleUntil(() -> cover.getAdapter().getItemCount() == 4));
        // With nothing read yet, the notice is asked for before the clause.
        click(detail, R.id.nextBtn, "请点击并阅读投保须知");
        detail.findViewById(R.id.tipTv).performClick();
        // Once the notice is read, the clause is the only thing still missing.
        click(detail, R.id.nextBtn, "请点击并阅读产品条款");
        detail.findViewById(R.id.tiaokuanTv).performClick();

        // Choosing the other goods asks for both to be read again.
        detail.findViewById(R.id.nameTv).performClick();
        // Position 1 is zero-based, so this picks the second goods in the dialog that the name
        // field opened.
        pick(1);
        assertEquals("驾乘意外险 尊享款（每座30万）", text(detail, R.id.nameTv));
        // Picking goods reloads the detail with the new goods id. The wait ensures the reset of
        // the read flags has happened before next is pressed.
        assertTrue(idleUntil(() -> "GOODS10012".equals(SentRequests.lastJson("/accident/loadDetail").get("goodsId").getAsString())));
        click(detail, R.id.nextBtn, "请点击并阅读投保须知");
        detail.findViewById(R.id.tipTv).performClick();
        detail.findViewById(R.id.tiaokuanTv).performClick();
        // Drains every start queued so far, so the lastStarted call after the click sees only the
        // start that the click caused.
        lastStarted();
        detail.findViewById(R.id.nextBtn).performClick();
        Intent form = lastStarted();
        assertEquals(OtherInsuranceOrderInfoActivity.class.getName(), form.getComponent().getClassName());
        // The form receives the goods chosen in the dialog, not the first goods that loaded with
        // the package.
        assertEquals("GOODS10012", form.getStringExtra("GOODS_ID"));
    }

    @Test
    public void aPaidOrderOffersNeitherPayNorDeleteAnUnpaidOneCanBeCancelled() throws Exception {
        // This id comes back as a paid order and the one below as unpaid; only the unpaid one
        // shows pay and delete.
        OtherInsuranceOrderInfoCheckActivity paid = openOrder("AO202611150003");
        assertEquals(View.GONE, paid.findViewById(R.id.nextBtn).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.btn_delete).getVisibility());

        final OtherInsuranceOrderInfoCheckActivity unpaid = openOrder("AO202612010001");
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.btn_delete).getVisibility());
        unpaid.findViewById(R.id.btn_delete).performClick();
        // The screen finishes only after the cancel request returns, so the test waits on
        // isFinishing rather than asserting at once.
        assertTrue(idleUntil(unpaid::isFinishing));
        assertEquals("AO202612010001", SentRequests.lastJson("/accidentOrder/cancel/AO202612010001").get("orderId").getAsString());
        // The opener learns of the deletion from RESULT_OK together with the deleteSuccess extra.
        assertEquals(Activity.RESULT_OK, shadowOf(unpaid).getResultCode());
        assertTrue(shadowOf(unpaid).getResultIntent().getBooleanExtra("deleteSuccess", false));
    }

    @Test
    public void thePayScreenOffersOnlyKnownChannelsAndTheChosenOneSetsThePayButton() {
        // Three channels are listed. Code 7 is not one the screen knows, so only codes 4 and 5
        // should remain, in the order given.
        OtherInsuranceOrderCheckBean order = new Gson().fromJson("{\"orderId\":\"AO202612010001\",\"orderStatus\":\"payment\","
                + "\"orderAmount\":\"250.00\",\"paymentModeList\":[{\"paymentCode\":7,\"displayName\":\"未知渠道\"},"
                + "{\"paymentCode\":4,\"displayName\":\"银行卡支付\"},{\"paymentCode\":5,\"displayName\":\"微信好友代付\"}]}",
                OtherInsuranceOrderCheckBean.class);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("DATA", order);
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, start).setup().get();
        ListView channels = pay.findViewById(com.example.common.R.id.lv_pay_channel);
        // Three listed minus the unknown code 7 gives two rows, with code 4 first.
        assertEquals(2, channels.getAdapter().getCount());
        assertEquals(4, ((com.renmeza.definelibrary.bean.PayChannel) channels.getAdapter().getItem(0)).getPaymentCode());
        assertEquals("立即支付", text(pay, com.example.common.R.id.btn_pay_now));
        // Row 1 is the friend-pay channel (code 5), which changes the pay button's text from
        // paying to sharing.
        channels.performItemClick(null, 1, 1);
        assertEquals("分享给微信好友", text(pay, com.example.common.R.id.btn_pay_now));
        View first = channels.getAdapter().getView(0, null, channels);
        // Once another row is chosen, the first row's check mark hides, so only one row is marked
        // at a time.
        assertEquals(View.GONE, first.findViewById(com.example.common.R.id.iv_selected).getVisibility());

        // An order with no channel configured can't be paid.
        order.setPaymentModeList(null);
        // The copied intent keeps the component and swaps DATA for the order that now has no
        // channel list.
        OrderPayActivity none = Robolectric.buildActivity(OrderPayActivity.class,
                new Intent(start).putExtra("DATA", order)).setup().get();
        // The missing-channel toast shows as soon as the screen opens.
        assertEquals("未配置支付方式，请联系客服", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion proves the pay click itself shows the toast again.
        ShadowToast.reset();
        click(none, com.example.common.R.id.btn_pay_now, "未配置支付方式，请联系客服");
    }

    /** Opened for such an order, the merged pay screen shows the QR code that the first channel fetches. */
    @Test
    public void theMergedPayScreenShowsTheOrdersQrCode() throws Exception {
        // A single channel, code 11, which the merged pay screen uses to fetch the QR code.
        OtherInsuranceOrderCheckBean order = new Gson().fromJson("{\"orderId\":\"AO202612010001\",\"orderAmount\":\"250.00\","
                + "\"paymentModeList\":[{\"paymentCode\":11,\"displayName\":\"微信扫码支付\"}]}", OtherInsuranceOrderCheckBean.class);
        MergePayActivity pay = Robolectric.buildActivity(MergePayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MergePayActivity.class).putExtra("DATA", order)).setup().get();
        pay.findViewById(com.example.common.R.id.btn_pay_now).performClick();
        // A dialog without the order-number view, such as a progress dialog, does not count. The
        // test waits for the QR dialog itself.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.renmeza.definelibrary.R.id.tv_order_num) != null));
        assertEquals("AO202612010001", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.renmeza.definelibrary.R.id.tv_order_num)).getText().toString());
    }
}
