/*
 * Tests the VIN check that runs before a car is saved, using a real EditText in a Robolectric
 * activity. Each outcome is read from three places: the method's return value, the latest dialog
 * Robolectric recorded, and a flag the continue listener sets. The same field and listener are
 * reused across the valid, all-digit and short-VIN cases, so each case depends on the one before
 * it.
 */
package com.example.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The VIN check before a car is saved: 17 characters, not all digits; a wrong length may go on. */
@RunWith(RobolectricTestRunner.class)
public class InputCheckUtilsTest {
    /**
     * Set only by the continue listener passed to every check. It keeps its value across the
     * checks in the test, so it is cleared again before the cancel case.
     */
    private boolean goneOn;

    @Test
    public void vinMustHaveSeventeenCharactersAndNotOnlyDigits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText vin = new EditText(activity);
        activity.setContentView(vin);

        vin.setText("LSVAU2180N2123456");
        assertTrue(InputCheckUtils.checkVINResultCanContinue(activity, vin, v -> goneOn = true));
        // This is the first check in a fresh test, so any recorded dialog would have come from the
        // valid VIN itself.
        assertNull(ShadowDialog.getLatestDialog());

        vin.setText("12345678901234567");
        // Seventeen digits pass the length rule but break the not-all-digits rule. The check
        // returns false and only shows a message, with no way to go on.
        assertFalse(InputCheckUtils.checkVINResultCanContinue(activity, vin, v -> goneOn = true));
        assertEquals("车架号不允许录入纯数字！", content(ShadowDialog.getLatestDialog()));

        // A wrong length asks; 继续 goes on through the listener, 修改 returns to the field.
        vin.setText("LSVAU2180N212");
        assertFalse(InputCheckUtils.checkVINResultCanContinue(activity, vin, v -> goneOn = true));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您输入的车架号LSVAU2180N212不是17位，确认无误请点’继续’，需要修改请点‘修改’！", content(ask));
        // tv_sure is the dialog's 继续 button, which calls the listener passed in.
        ask.findViewById(R.id.tv_sure).performClick();
        assertTrue(goneOn);

        goneOn = false;
        // The return value is ignored here; the call only serves to raise a fresh ask dialog for
        // the same 13-character VIN.
        InputCheckUtils.checkVINResultCanContinue(activity, vin, v -> goneOn = true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(goneOn);
        // 修改 (tv_cancel) does not call the listener and hands focus back to the VIN field so the
        // user can correct it.
        assertTrue(vin.isFocused());
    }

    private static String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }
}
