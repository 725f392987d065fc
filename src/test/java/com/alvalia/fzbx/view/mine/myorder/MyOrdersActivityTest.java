/*
 * Exercises the orders screen. Its ViewPager holds one page per order state, and its top tabs
 * switch between the vehicle and other-insurance page sets. The tests open it on a chosen page
 * through the index extra, reach a page's list through its PullToLoadView and follow a tapped
 * order into MyOrderActivity. They also recreate the activity to count the list requests made
 * afterwards, and check which search screen each tab set starts. SentRequests counts show which
 * pages asked for data.
 */
package com.alvalia.fzbx.view.mine.myorder;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvalia.fzbx.R;
import com.alvalia.fzbx.view.home.MyOrderActivity;
import com.calbedex.otherinsurancelibrary.views.SearchOtherInsuranceActivity;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders, answered by the backend stand-in (data/order/list/waitpay: OR202611280002 of vehicle V1002, then a
 * merged order; data/order/detail/OR202611280002: 待付款).
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The job, as the mine tab opens it on "wait pay" (index 2): the page's orders load, tapping one opens it with 付款. */
    @Test
    public void openAWaitingOrder() throws Exception {
        // index 2 selects the wait-pay page, so both the pager position and the cb_wait_pay radio
        // button must reflect it.
        MyOrdersActivity screen = Robolectric.buildActivity(MyOrdersActivity.class,
                new Intent(app, MyOrdersActivity.class).putExtra("index", 2)).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager_order);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.cb_wait_pay)).isChecked());
        // The page's list is reached through the fragment the adapter returns for position 2,
        // which must already have a view.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        RecyclerView rows = ((PullToLoadView) page.findViewById(R.id.lv_order_list)).getRecyclerViewList();
        assertTrue("orders shown", BackendSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 2));
        assertEquals("1", SentRequests.lastJson("/order/list/waitpay").get("pageIndex").getAsString());
        // A RecyclerView creates its rows only after measure and layout, so these calls come
        // before findViewHolderForAdapterPosition.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Tapping the whole row opens the order, carrying the first order's orderId and vehicleId.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("OR202611280002", order.getStringExtra("orderId"));
        assertEquals("V1002", order.getStringExtra("vehicleId"));

        MyOrderActivity shown = Robolectric.buildActivity(MyOrderActivity.class, order).setup().get();
        Button pay = shown.findViewById(R.id.btn_pay);
        // The pay button is set up from the detail answer, so its visibility and its 付款 label are
        // awaited together.
        assertTrue("pay offered", BackendSupport.idleUntil(() -> pay.getVisibility() == View.VISIBLE
                && "付款".equals(pay.getText().toString().trim())));
        // 待付款 is the status from the detail answer, and the customer notice (客户告知) is shown with
        // it.
        assertEquals("待付款", ((TextView) shown.findViewById(R.id.tv_status)).getText().toString());
        TextView notice = shown.findViewById(R.id.tv_customer_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("客户告知", notice.getText().toString());
    }

    /** Recreated, e.g. after a rotation, each restored order tab loads its own list again, as the new tabs do. */
    @Test
    public void restoredTabsKeepTheirLists() throws Exception {
        // The controller is kept, not just the activity, so that the same screen can be recreated.
        ActivityController<MyOrdersActivity> screen = Robolectric.buildActivity(MyOrdersActivity.class,
                new Intent(app, MyOrdersActivity.class).putExtra("index", 2)).setup();
        // The paid page loads although the wait-pay page is current, so pages other than the
        // selected one load too.
        assertTrue(BackendSupport.idleUntil(() -> SentRequests.count("/order/list/paid") == 1));
        screen.recreate();
        // Three requests per list after one recreation: one before it and two after it, the
        // restored page's and the new page's.
        assertTrue(BackendSupport.idleUntil(() -> SentRequests.count("/order/list/paid") == 3));
        assertEquals(3, SentRequests.count("/order/list"));
        assertEquals(3, SentRequests.count("/order/list/underwrite"));
    }

    /** The search goes by the top tab: vehicle orders to SearchOrderActivity; other insurance with its page's type. */
    @Test
    public void searchFollowsTheTabSet() throws Exception {
        // No index extra, so the vehicle tab set shows, and a search there starts
        // SearchOrderActivity with the typed key.
        MyOrdersActivity screen = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        EditText key = screen.findViewById(R.id.et_search);
        key.setText("苏A67890");
        screen.findViewById(R.id.btn_search).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchOrderActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("苏A67890", search.getStringExtra("key"));

        // Choosing other insurance swaps the visible radio group.
        screen.findViewById(R.id.rb_otherInsurance).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.radiogroup_other).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.radiogroup_vehicle).getVisibility());
        // rb_paid_other moves the pager to position 1.
        screen.findViewById(R.id.rb_paid_other).performClick();
        ViewPager pager = screen.findViewById(R.id.viewpager_order);
        assertEquals(1, pager.getCurrentItem());
        key.setText("李女士");
        screen.findViewById(R.id.btn_search).performClick();
        search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchOtherInsuranceActivity.class.getName(), search.getComponent().getClassName());
        // Type 7 is expected for this page; 0 is only the default getIntExtra returns when the
        // extra is missing.
        assertEquals(7, search.getIntExtra("type", 0));
        assertEquals("李女士", search.getStringExtra("key"));
    }

    /** 非车险 puts the non-auto pages on the pager in place of the vehicle ones, and their orders are asked for. */
    @Test
    public void otherInsuranceShowsItsOwnOrders() throws Exception {
        MyOrdersActivity screen = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        screen.findViewById(R.id.rb_otherInsurance).performClick();
        // Any count above zero passes: switching tab sets only has to make the other-insurance
        // pages ask for their orders.
        assertTrue("non-auto orders asked for", BackendSupport.idleUntil(() -> SentRequests.count("/order/accident/list") > 0));
    }
}
