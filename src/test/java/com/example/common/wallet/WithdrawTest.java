/*
 * Tests withdrawal through two screens against the backend rule's account data. The first test
 * goes from the wallet balance to LcbApplyOutActivity: it restores the last card, types an amount,
 * enters the password on InputPswDialog's key pad, then checks the request body and the detail
 * screen opened. The second test drives ApplyOutActivity's amount checks, then a card returned by
 * the chooser without an id. It checks that the card's own fields are sent in place of an id. The
 * static pad() and press() helpers find the pad among Robolectric's shown dialogs and tap its keys
 * by their labels.
 */
package com.example.common.wallet;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CardBean;
import com.example.common.lcb.LcbApplyOutActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdrawal, answered by the backend stand-in (data/account: 500 available, 200 left this month,
 * last withdrawal to card BC1001 of 招商银行, a password is set; data/user/query/authStatus: passed).
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * Started activities are recorded on the application, so the test reads the next screen's
     * intent from here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The showing password pad (InputPswDialog), or null. */
    public static Dialog pad() {
        // A dialog counts as the pad only while it is showing and has a key_board view, so
        // dismissed pads are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.key_board) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps the pad's keys by their labels ("删除" is backspace). */
    public static void press(Dialog pad, String... keys) {
        ViewGroup board = pad.findViewById(R.id.key_board);
        for (String key : keys) {
            // Keys sit in rows inside the board. Every key whose label matches is clicked, and a
            // label found nowhere is silently skipped.
            for (int r = 0; r < board.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) board.getChildAt(r);
                for (int k = 0; k < row.getChildCount(); k++) {
                    // This cast requires every child of a row to be a TextView.
                    TextView view = (TextView) row.getChildAt(k);
                    if (key.equals(view.getText().toString())) {
                        view.performClick();
                    }
                }
            }
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The job: from the wallet, withdraw to the last card with the password; the app opens LcbApplyOutActivity. */
    @Test
    public void withdrawToLastCard() throws Exception {
        RemainsWalletActivity wallet = Robolectric.buildActivity(RemainsWalletActivity.class).setup().get();
        // The balance loads in the background, so the test waits for the account's 500 to appear.
        assertTrue("balance shown", BackendSupport.idleUntil(() -> "500".equals(text(wallet, R.id.tv_remains_money))));
        wallet.findViewById(R.id.ll_apply_out).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LcbApplyOutActivity.class.getName(), intent.getComponent().getClassName());
        // The wallet hands the available and monthly limits to the next screen as strings.
        assertEquals("500", intent.getStringExtra("maxout"));
        assertEquals("200", intent.getStringExtra("maxOutMonth"));

        LcbApplyOutActivity screen = Robolectric.buildActivity(LcbApplyOutActivity.class, intent).setup().get();
        // The last withdrawal card is restored from the account data; the wait ends when its bank
        // name is shown.
        assertTrue("last card restored", BackendSupport.idleUntil(() -> "招商银行".equals(text(screen, R.id.tv_way_name))));
        ((EditText) screen.findViewById(R.id.et_apply_out)).setText("150");
        screen.findViewById(R.id.btn_sure_apply).performClick();
        assertTrue("password pad shown", BackendSupport.idleUntil(() -> pad() != null));
        // Entering the sixth digit submits the withdrawal with no further tap.
        press(pad(), "1", "2", "3", "4", "5", "6");
        assertTrue("withdrawal sent", BackendSupport.idleUntil(screen::isFinishing));

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(WalletDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ApplyOut", detail.getStringExtra("FROM"));
        // The card is sent by its id alone; no card number is included.
        JsonObject sent = SentRequests.lastJson("/account/newWithdraw");
        assertEquals("150", sent.get("amount").getAsString());
        assertEquals("bank", sent.get("method").getAsString());
        assertEquals("BC1001", sent.get("bankcardId").getAsString());
        assertEquals("123456", sent.get("passWord").getAsString());
        assertFalse(sent.has("cardNum"));
    }

    /** ApplyOutActivity (for apps outside FzbxRouter's list): the amount's range, and a new card sent by its fields. */
    @Test
    public void applyOutChecksAmountAndSendsNewCard() throws Exception {
        // maxout is passed directly, since no wallet screen comes before this one.
        ApplyOutActivity screen = Robolectric.buildActivity(ApplyOutActivity.class,
                new Intent(app, ApplyOutActivity.class).putExtra("maxout", "500")).setup().get();
        assertTrue("last card restored", BackendSupport.idleUntil(() -> "招商银行".equals(text(screen, R.id.tv_way_name))));
        EditText amount = screen.findViewById(R.id.et_apply_out);
        View sure = screen.findViewById(R.id.btn_sure_apply);
        // An empty amount is caught before any request is sent.
        sure.performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        sure.performClick();
        // Zero falls outside the range, whose upper bound 500 is taken from maxout.
        assertEquals("您可提现金额为0-500", ShadowToast.getTextOfLatestToast());
        amount.setText("600");
        // 600 is above maxout, so the field's input rule rejects it and the text stays empty.
        assertEquals("over the limit can't be typed", "", amount.getText().toString());

        // A card the chooser returns without an id goes by its bank, address number, number and code.
        screen.findViewById(R.id.ll_way_of_pay).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseOutWayActivity.class.getName(), chooser.getComponent().getClassName());
        // This screen allows WeChat as a way out.
        assertTrue(chooser.getBooleanExtra("supportWeChat", false));
        CardBean card = new Gson().fromJson("{\"bankCode\":\"icbc\",\"bankName\":\"工商银行\",\"cardNum\":\"6222020000001234\","
                + "\"openingBank\":\"工商银行南京分行\",\"bankAddressNo\":\"3201\"}", CardBean.class);
        // Type 1010 with a card extra is the chooser's answer for a bank card.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("type", 1010).putExtra("card", card));
        assertEquals("工商银行", text(screen, R.id.tv_way_name));
        amount.setText("120");
        sure.performClick();
        // With a valid amount and card, sure sends a withdrawal check, not the withdrawal itself.
        assertTrue("check sent", BackendSupport.idleUntil(() -> SentRequests.count("/account/withdrawCheck") == 1));
        JsonObject sent = SentRequests.lastJson("/account/withdrawCheck");
        assertEquals("120", sent.get("amount").getAsString());
        assertEquals("工商银行南京分行", sent.get("openingBank").getAsString());
        assertEquals("3201", sent.get("bankAddressNo").getAsString());
        assertEquals("6222020000001234", sent.get("cardNum").getAsString());
        assertEquals("icbc", sent.get("bankCode").getAsString());
        // A card without an id is sent by bank code, card number, opening bank and address number,
        // with no bankcardId.
        assertFalse(sent.has("bankcardId"));
        assertEquals("shown promotion row is sent even empty", "", sent.get("promotionCost").getAsString());
    }
}
