/*
 * Covers step 2 of the recorded sale under Robolectric when only the ID card front has been
 * chosen. The screen is built with an UpdateRecordBean that holds the order id. The test waits for
 * the prepare request, returns a picked photo through the activity-result path and presses Next.
 * It expects the front to be uploaded once, a prompt for the back, and the upload dialog to close.
 */
package com.example.common.shuanglu;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.UpdateRecordBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendRule;
import backend.SentRequests;

import static backend.BackendSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Step 2 of the recorded sale, the ID card, as step 1 opens it; answered by the backend stand-in
 * (data/record/prepare: no card on file; data/file/uploadShuangLu: file F202612010005).
 */
@RunWith(RobolectricTestRunner.class)
public class SlStep2ActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    /** With only the front picked, Next uploads it, then asks for the back and closes the upload's dialog. */
    @Test
    public void withNoBackTheFrontsUploadEndsWithAPrompt() throws Exception {
        // Only the order id is set, and it forms the path of the prepare request.
        UpdateRecordBean record = new UpdateRecordBean();
        record.setOrderId("OR202612010002");
        SlStep2Activity step2 = Robolectric.buildActivity(SlStep2Activity.class,
                new Intent(app, SlStep2Activity.class).putExtra(CommonConstanse.UPDATE_RECORE_BEAN, record)).setup().get();
        // Waiting for the prepare request to be sent before picking photos keeps the test in the
        // same order as a real run.
        assertTrue(idleUntil(() -> SentRequests.count("/record/prepare/OR202612010002") == 1));
        // Tapping the front image starts a picker. receiveResult answers that exact started
        // intent, so the result reaches the screen with the request code the screen chose.
        step2.findViewById(R.id.iv_sl_step2_front).performClick();
        // The temporary file is empty; only its path is handed back, in the "SELECTED_PHOTOS"
        // list.
        File front = File.createTempFile("front", ".jpg");
        shadowOf(step2).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(front.getAbsolutePath()))));

        step2.findViewById(R.id.btn_next_2).performClick();
        // Right after Next, the latest dialog is the upload's progress dialog.
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(uploading.isShowing());
        // The prompt for the back comes only after the front's upload has been answered.
        assertTrue("back asked for", idleUntil(() -> "请选择身份证反面照".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, SentRequests.count("/file/uploadShuangLu"));
        // The dialog must be dismissed on this path too, even though the step stops at the prompt.
        assertTrue("dialog closed", idleUntil(() -> !uploading.isShowing()));
    }
}
