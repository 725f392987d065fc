/*
 * Tests CustomKeyboard, the ID-number keyboard attached to one EditText. Keys are pressed by
 * touching the centre of each Keyboard.Key on the MyKeyboardView, then idling the looper so the
 * posted handling runs. The tests cover editing at the cursor, switching between the system
 * keyboard and this one, and the address lookup that runs when focus leaves the ID field. JUnit
 * builds a new instance for each test, so every test gets fresh views and a fresh keyboard.
 */
package com.renmeza.definelibrary.Keyboard;

import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.BackendSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ID-number keyboard: the input its keys make, which fields it serves, the address it fills in. */
@RunWith(RobolectricTestRunner.class)
public class CustomKeyboardTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final EditText idNo = new EditText(activity);
    private final EditText other = new EditText(activity);
    private final TextView address = new TextView(activity);
    private final MyKeyboardView keyboardView = new MyKeyboardView(activity, null);
    private final CustomKeyboard keyboard;

    /**
     * The keyboard view starts GONE and is bound to idNo; touching idNo is what makes it show.
     */
    public CustomKeyboardTest() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(idNo);
        root.addView(other);
        root.addView(address);
        root.addView(keyboardView);
        keyboardView.setVisibility(View.GONE);
        activity.setContentView(root);
        keyboard = new CustomKeyboard(activity, keyboardView, idNo);
    }

    /**
     * Sends a touch down and up at the same point, then runs the main looper for 200 ms so delayed
     * key handling completes.
     */
    private void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Finds each key by its first code and touches its centre, offset by the view's padding. A
     * code not on the current keyboard presses nothing.
     */
    private void press(int... codes) {
        for (int code : codes) {
            for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
                if (key.codes[0] == code) {
                    touch(keyboardView, keyboardView.getPaddingLeft() + key.x + key.width / 2f,
                            keyboardView.getPaddingTop() + key.y + key.height / 2f);
                }
            }
        }
    }

    @Test
    public void keysTypeMoveDeleteAndClearAtTheCursor() {
        touch(idNo, 1, 1);
        assertTrue(keyboard.isShowKeyboard());
        // "123" is typed, 9994 moves the cursor one place left, and X goes in before 3, giving
        // "12X3".
        press('1', '2', '3', 9994, 'X');
        assertEquals("12X3", idNo.getText().toString());
        // Delete removes the X before the cursor, 9996 moves past the 3, and the second delete
        // removes the 3, leaving "12".
        press(Keyboard.KEYCODE_DELETE, 9996, Keyboard.KEYCODE_DELETE);
        assertEquals("12", idNo.getText().toString());
        // Three left moves take the cursor to the start, where delete has nothing to remove.
        press(9994, 9994, 9994, Keyboard.KEYCODE_DELETE);
        assertEquals("12", idNo.getText().toString());
        // 9995 clears the whole field.
        press(9995);
        assertEquals("", idNo.getText().toString());
    }

    @Test
    public void onlyFieldsTaggedForItOpenIt() {
        // showSys gives idNo the system keyboard, so touching it leaves this keyboard hidden;
        // forbiddenSys switches it back.
        keyboard.showSys(idNo);
        touch(idNo, 1, 1);
        assertFalse(keyboard.isShowKeyboard());
        keyboard.forbiddenSys(idNo);
        touch(idNo, 1, 1);
        assertTrue(keyboard.isShowKeyboard());
    }

    @Test
    public void leavingTheIdFieldFillsItsAddress() throws Exception {
        BackendSupport.start();
        // The address view is filled only for the field the keyboard serves, and only once focus
        // moves away from it.
        keyboard.setAddressEditTexts(address);
        idNo.requestFocus();
        idNo.setText("110101199001010011");
        other.requestFocus();
        // The address comes back from the backend, so the test idles until the view has text.
        assertTrue(BackendSupport.idleUntil(() -> address.length() > 0));
        assertEquals("北京市北京市东城区", address.getText().toString());
    }
}
