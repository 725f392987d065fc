/*
 * A Robolectric test of the help commit screen, opened as from the help list with its help,
 * vehicle and quotation extras. It waits until the info request fills the contact field. Two
 * commits are rejected in turn, one for an empty contact and one for a missing description after a
 * type that needs it is picked from the dialog. The third commit finishes the screen, and the test
 * then checks the result returned to the list and the JSON body recorded for the submit path.
 */
package com.example.common.onekeyhelp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.onekeyhelp.aty.OneKeyHelpCommitActivity;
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
 * One-key help commit, answered by the backend stand-in (data/onekeyhelp/info: contact 李明 13800138000,
 * question type 01 by default, a description asked for type 03; data/onekeyhelp/submit: success).
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyHelpCommitActivityTest {
    /**
     * Context for building the intent; read when the test instance is created.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The job: opened from the help list, pick a type that needs a description, fill it, commit; the list gets its row back. */
    @Test
    public void commitFromList() throws Exception {
        // flowFlag goes in as an int and is expected as the string "2" in the body; position 4
        // must come back in the result; the empty orderId must not appear in the body.
        Intent intent = new Intent(app, OneKeyHelpCommitActivity.class).putExtra("isFromList", true)
                .putExtra("helpId", "H3001").putExtra("flowFlag", 2).putExtra("vehicleId", "V1001")
                .putExtra("quotationId", "Q202612010001").putExtra("orderId", "").putExtra("status", "1")
                .putExtra("position", 4);
        OneKeyHelpCommitActivity screen = Robolectric.buildActivity(OneKeyHelpCommitActivity.class, intent).setup().get();
        // The contact field is filled only after the info response arrives, so it is polled.
        assertTrue("help shown", BackendSupport.idleUntil(() -> "李明".equals(text(screen, R.id.et_connector_name))));
        assertEquals("报价问题", text(screen, R.id.tv_question_type));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_question_desc).getVisibility());

        ((EditText) screen.findViewById(R.id.et_connector_name)).setText("");
        screen.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_connector_name)).setText("王芳");

        screen.findViewById(R.id.tv_question_type).performClick();
        // getLatestDialog returns the most recently created dialog, here the type list.
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = types.findViewById(R.id.lv_dialog);
        // Item position 2 (id 2) is the third type; it is expected to show the description row and
        // be sent as workType "03".
        list.performItemClick(null, 2, 2);
        assertEquals("其他问题", text(screen, R.id.tv_question_type));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_question_desc).getVisibility());
        screen.findViewById(R.id.btn_commit).performClick();
        // The description row is now visible but empty, so this commit is rejected as well.
        assertEquals("请描述您遇到的问题", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SentRequests.count("/onekeyhelp/submit"));
        ((EditText) screen.findViewById(R.id.et_desc)).setText("报价页打不开");
        screen.findViewById(R.id.btn_commit).performClick();
        // The screen finishes only after the submit succeeds, so finishing is polled.
        assertTrue("committed", BackendSupport.idleUntil(screen::isFinishing));

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The position extra is echoed so the list can update the row it opened from; -1 would
        // mean it was missing.
        assertEquals(4, shadowOf(screen).getResultIntent().getIntExtra("position", -1));
        JsonObject sent = SentRequests.lastJson("/onekeyhelp/submit");
        assertEquals("2", sent.get("flowFlag").getAsString());
        assertEquals("H3001", sent.get("helpId").getAsString());
        assertEquals("V1001", sent.get("vehicleId").getAsString());
        assertEquals("03", sent.get("workType").getAsString());
        assertEquals("报价页打不开", sent.get("question").getAsString());
        assertEquals("王芳", sent.get("name").getAsString());
        // Only the name was edited, so the phone still comes from the info response.
        assertEquals("13800138000", sent.get("phone").getAsString());
        assertFalse(sent.has("orderId"));
        assertFalse(sent.has("questionPic"));
    }
}
