/*
 * Walks the message flow from list to detail to order. MyMessageActivity loads its first page into
 * a PullToLoadView, and a tapped row starts MessageDetailActivity for a result. The detail's order
 * button then starts MyOrderActivity with the order number. The intent captured at each step is
 * used to build the next screen, so the test checks the extras passed between screens as well as
 * what each shows.
 */
package com.alvalia.fzbx.view.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvalia.fzbx.R;
import com.alvalia.fzbx.view.home.MyOrderActivity;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages, answered by the backend stand-in (data/message/list: two messages, the first unread;
 * data/message/detail: an order message with sourceCode 1, order OR202612010001).
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The cast throws ClassCastException if the view is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The job: the list loads, tapping a message opens its detail, whose order button opens the order. */
    @Test
    public void openMessageAndItsOrder() throws Exception {
        MyMessageActivity list = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // The RecyclerView sits inside the PullToLoadView, and its adapter's item count shows when
        // the list has loaded.
        RecyclerView rows = ((PullToLoadView) list.findViewById(R.id.pull_my_message)).getRecyclerViewList();
        assertTrue("list shown", BackendSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 2));
        assertEquals(1, SentRequests.lastJson("/message/list").get("pageIndex").getAsInt());
        assertEquals(View.GONE, list.findViewById(R.id.noDataIv).getVisibility());
        // A RecyclerView creates no view holders until it is measured and laid out; without these
        // calls findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        // The first message is the unread one, so its new-message marker is visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_warning_new).getVisibility());
        first.findViewById(R.id.itemLl).performClick();

        // The detail is started for a result with request code 1000, and the list sends the
        // message's id as messageId.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(MessageDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1000, opened.requestCode);
        assertEquals("M20261201001", opened.intent.getStringExtra("messageId"));

        // Built from the captured intent, so the detail gets the same messageId that the list
        // sent.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, opened.intent).setup().get();
        assertTrue("detail shown", BackendSupport.idleUntil(() -> "订单消息".equals(text(detail, R.id.tv_msg_title))));
        assertEquals("M20261201001", SentRequests.lastJson("/message/detail").get("messageId").getAsString());
        assertEquals("2026-12-01 10:25", text(detail, R.id.tv_msg_time));
        // For this order message the invitation block stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_invite).getVisibility());
        detail.findViewById(R.id.btn_order_detail).performClick();
        // The order button starts MyOrderActivity from the application, with the order number as
        // bizId.
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("OR202612010001", order.getStringExtra("bizId"));
    }
}
