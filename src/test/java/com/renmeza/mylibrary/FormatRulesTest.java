/*
 * Checks the shared formatting and account helpers in three groups. CashierInputFilter is tested
 * by feeding single edits through its InputFilter method. FormatUtils is tested on money strings
 * and digit extraction. AccountManager is tested on storing, reading and clearing the current and
 * last-login users.
 */
package com.renmeza.mylibrary;

import android.text.SpannableStringBuilder;

import com.renmeza.mylibrary.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Layer 1's rules for money, amounts typed by the user and the stored account. */
@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {

    /**
     * Simulates typing at the end of the text; by the InputFilter rule, a null result means the
     * edit is accepted unchanged, so the helper returns what was typed.
     */
    private static String type(CashierInputFilter filter, String before, String typed) {
        SpannableStringBuilder dest = new SpannableStringBuilder(before);
        CharSequence out = filter.filter(typed, 0, typed.length(), dest, before.length(), before.length());
        return out == null ? typed : out.toString();
    }

    @Test
    public void cashierInputKeepsTwoDecimalsAndTheMaximum() {
        CashierInputFilter filter = new CashierInputFilter(1000);
        // A leading dot is rejected, and so is a third decimal or a second dot.
        assertEquals("", type(filter, "", "."));
        assertEquals("5", type(filter, "12.3", "5"));
        assertEquals("", type(filter, "12.34", "5"));
        assertEquals("", type(filter, "12.3", "."));
        assertEquals("", type(filter, "12", "a"));
        // 999 followed by 9 makes 9999, which is over 1000 and rejected; 100 followed by 0 makes
        // exactly 1000, which is accepted, so the maximum is inclusive.
        assertEquals("", type(filter, "999", "9"));
        assertEquals("0", type(filter, "100", "0"));
    }

    @Test
    public void anEditInsideTheAmountIsCheckedAsTheTextItMakes() {
        // The maximum here is 20, so edits that push the value above 20 are refused.
        CashierInputFilter filter = new CashierInputFilter(20);
        // Typed over a selection, the digit replaces it.
        assertEquals("5", filter.filter("5", 0, 1, new SpannableStringBuilder("12"), 0, 2).toString());
        // Typed in front, it makes 91.5, which is over the maximum.
        assertEquals("", filter.filter("9", 0, 1, new SpannableStringBuilder("1.5"), 0, 0).toString());
    }

    @Test
    public void moneyFormats() {
        // Negative and null amounts both print as "¥ 0.0" with one decimal, while a valid amount
        // gets two decimals.
        assertEquals("¥ 0.0", FormatUtils.formatRMB(-3));
        assertEquals("¥ 5.00", FormatUtils.formatRMB(5));
        assertEquals("¥ 0.0", FormatUtils.formatRMB((String) null));
        // The WithoutNull variant returns null for an empty string, and getNumbers keeps only the
        // digits, in order.
        assertNull(FormatUtils.formatRMBWithoutNull(""));
        assertEquals("3.50", FormatUtils.formatDecimal2Dot(3.5));
        assertEquals("123", FormatUtils.getNumbers("a1-2b3"));
    }

    @Test
    public void accountStoreKeepsTheUserUntilCleared() {
        // This relies on no last-login user being stored when the test starts.
        assertNull(AccountManager.readLastLoginUser());
        AccountManager.setUser(new User("u-9"));
        AccountManager.setLastLoginUser(new User("u-8"));
        assertEquals("u-9", AccountManager.getUuid());
        assertEquals("u-8", AccountManager.readLastLoginUser().getUuid());
        AccountManager.clear();
        // After clear, readUser still returns an object, but its uuid is null, while
        // readLastLoginUser returns null itself.
        assertNull(AccountManager.readUser().getUuid());
        assertNull(AccountManager.readLastLoginUser());
    }
}
