/*
 * Checks the feedback screen's commit. Text of spaces only is refused with a toast and the screen
 * stays open. Real text is sent once to /feedback/create with its surrounding spaces removed,
 * after which the screen shows a success toast and finishes.
 */
package com.alvalia.fzbx.view.mine.more;

import android.widget.EditText;

import com.alvalia.fzbx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback, answered by the backend stand-in (data/feedback/create: success). */
@RunWith(RobolectricTestRunner.class)
public class FankuiActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The job: type feedback, commit; it is sent trimmed, thanked for, and the screen closes. An empty text is refused. */
    @Test
    public void sendFeedback() throws Exception {
        FankuiActivity screen = Robolectric.buildActivity(FankuiActivity.class).setup().get();
        EditText content = screen.findViewById(R.id.et_content);
        // Three spaces count as empty, so the emptiness check runs on trimmed text; 请输入反馈内容 asks
        // for the feedback content.
        content.setText("   ");
        screen.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        content.setText(" 报价页面加载慢 ");
        screen.findViewById(R.id.btn_commit).performClick();
        // Finishing marks the answer's arrival; 提交成功 is the success toast, and a count of one
        // shows the refused attempt sent nothing.
        assertTrue("sent", BackendSupport.idleUntil(screen::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SentRequests.count("/feedback/create"));
        assertEquals("报价页面加载慢", SentRequests.lastJson("/feedback/create").get("content").getAsString());
    }
}
