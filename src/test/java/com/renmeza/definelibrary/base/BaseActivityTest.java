/*
 * Tests BaseActivity through HookActivity, a subclass that records each lifecycle hook in its
 * calls list. Its intent extras control the progress style and whether a dialog is built. The
 * tests check three things: the hook order on a fresh create and on a create with saved state,
 * that the loading dialog shows only while the activity is resumed, and that an ACTION_DOWN
 * outside the focused field hides both the system and the custom keyboard.
 * BaseApplication.activityList is static and shared, so it is emptied after every test.
 */
package com.renmeza.definelibrary.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.renmeza.definelibrary.Keyboard.CustomKeyboard;
import com.renmeza.definelibrary.Keyboard.MyKeyboardView;
import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.base.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BaseActivity as its screens rely on it: the hook order, the loading dialog, the outside-tap keyboard rule. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A minimal screen; the extras "style" and "noDialog" answer getProgressStyle and shouldInitDialog. */
    public static class HookActivity extends BaseActivity {
        /**
         * Hooks append in the order they run; a suffix marks a broken precondition, so a failing
         * list comparison shows which hook saw the wrong state.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void doSomethingBeforeCreate() {
            calls.add("before");
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_multi_line_input;
        }

        @Override
        protected void initView() {
            // By the time initView runs, the layout must already be set and the context field must
            // point at this activity; if not, the entry becomes "initView: no views".
            calls.add("initView" + (findViewById(R.id.et_motto) != null && context == this ? "" : ": no views"));
        }

        @Override
        protected void initIntentData() {
            calls.add("initIntentData");
        }

        @Override
        protected void initData() {
            // When shouldInitDialog is true, the dialog must be built before initData; otherwise
            // the entry gets the ": no dialog" suffix.
            calls.add("initData" + (shouldInitDialog() && progressDialog == null ? ": no dialog" : ""));
        }

        @Override
        protected void initDataWithSaveDate(Bundle savedInstanceState) {
            // Only the create with a saved Bundle records this, between initIntentData and
            // initData.
            calls.add("saved");
        }

        @Override
        public int getProgressStyle() {
            // Without the extra this answers PROGRESS_STYLE_NORMAL.
            return getIntent().getIntExtra("style", PROGRESS_STYLE_NORMAL);
        }

        @Override
        protected boolean shouldInitDialog() {
            // Without the extra a dialog is built.
            return !getIntent().getBooleanExtra("noDialog", false);
        }
    }

    @After
    public void clearActivities() {
        // The list keeps every BaseActivity created (the first test checks this), so without
        // clearing, activities from one test would remain in the next.
        BaseApplication.activityList.clear();
    }

    @Test
    public void onCreateRunsTheHooksInOrder() {
        HookActivity first = Robolectric.buildActivity(HookActivity.class).setup().get();
        assertEquals(Arrays.asList("before", "initView", "initIntentData", "initData"), first.calls);
        assertTrue(BaseApplication.activityList.contains(first));

        // create(Bundle) runs only onCreate; an empty Bundle is still non-null, which is what
        // makes the "saved" hook run.
        HookActivity recreated = Robolectric.buildActivity(HookActivity.class).create(new Bundle()).get();
        assertEquals(Arrays.asList("before", "initView", "initIntentData", "saved", "initData"), recreated.calls);
    }

    @Test
    public void loadingDialogIsAProgressDialogShownOnlyWhileInFront() {
        // The car style is for another package only; this app keeps the plain dialog.
        Intent intent = new Intent().putExtra("style", BaseActivity.PROGRESS_STYLE_CAR);
        ActivityController<HookActivity> controller = Robolectric.buildActivity(HookActivity.class, intent).setup();
        HookActivity activity = controller.get();
        // Even with the car style requested, the dialog built is a ProgressDialog.
        assertTrue(activity.progressDialog instanceof ProgressDialog);

        activity.showProgressDialog("提交中");
        assertTrue(activity.progressDialog.isShowing());
        // Pausing hides a dialog that is showing, and while paused showProgressDialog does
        // nothing.
        controller.pause();
        assertFalse(activity.progressDialog.isShowing());
        activity.showProgressDialog();
        assertFalse(activity.progressDialog.isShowing());
        controller.resume();
        // After resume the same call shows the dialog again.
        activity.showProgressDialog();
        assertTrue(activity.progressDialog.isShowing());
        activity.dismissProgressDialog();
        assertFalse(activity.progressDialog.isShowing());

        HookActivity noDialog = Robolectric.buildActivity(HookActivity.class,
                new Intent().putExtra("noDialog", true)).setup().get();
        noDialog.showProgressDialog();
        // With noDialog set, no dialog is ever built, and showProgressDialog does not create one
        // later.
        assertNull(noDialog.progressDialog);
    }

    /**
     * Only ACTION_DOWN goes through the activity's dispatchTouchEvent, where the outside-tap rule
     * runs; x and y are window pixels.
     */
    private static void tap(HookActivity activity, float x, float y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void tapOutsideTheFocusedFieldHidesBothKeyboards() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.et_motto);
        MyKeyboardView keyboardView = new MyKeyboardView(activity, null);
        activity.addContentView(keyboardView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        // The custom keyboard stays open for another (ID number) field while this one has focus.
        activity.customKeyboard = new CustomKeyboard(activity, keyboardView);
        // Runs the pending layout work so the field and keyboard view have real positions and
        // sizes before they are measured below.
        shadowOf(Looper.getMainLooper()).idle();
        field.requestFocus();
        // Robolectric answers getCurrentFocus from its shadow, not from the window.
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        ShadowInputMethodManager keyboard = shadowOf(imm);
        // Marks the shadow's soft input as visible, so the later checks can see it being hidden.
        imm.showSoftInput(field, 0);
        int[] at = new int[2];
        field.getLocationInWindow(at);
        // Vertical centre of the field; for a field at y 200 with height 100, middleY is 250.
        float middleY = at[1] + field.getHeight() / 2f;

        // A tap in the middle of the field is inside, so the system keyboard stays up.
        tap(activity, at[0] + field.getWidth() / 2f, middleY);
        assertTrue(keyboard.isSoftInputVisible());
        // A tap on the custom keyboard's band at the bottom keeps both, so its keys stay usable.
        tap(activity, 100, SociaxUIUtils.getWindowHeight(activity) - 1);
        assertTrue(keyboard.isSoftInputVisible());
        assertTrue(activity.customKeyboard.isShowKeyboard());
        // The field's own edge counts as outside.
        tap(activity, at[0], middleY);
        assertFalse(keyboard.isSoftInputVisible());
        assertFalse(activity.customKeyboard.isShowKeyboard());
    }
}
