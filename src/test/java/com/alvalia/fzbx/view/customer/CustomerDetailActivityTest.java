/*
 * Opens CustomerDetailActivity with a CustomerOrder extra, waits for its quotation list to load
 * from the backend, and checks the tabs, each row's batch id and the intents that taps start. Each
 * test gets a fresh screen from open. batch reads whatever the list's adapter holds now, so
 * positions count within the tab shown, and next waits for the one started intent a tap leads to.
 * Which batch a row asks for is read from SentRequests by path.
 */
package com.alvalia.fzbx.view.customer;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.CarMessageBean;
import com.alvalia.fzbx.beans.CustomerOrder;
import com.alvalia.fzbx.beans.Dingdan;
import com.example.common.bean.OrderResultDetail;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A customer's detail as CustomerAdapter opens it (the list's CustomerOrder as "customer"), answered by
 * the backend stand-in (data/quotation/list/_.json: B-1 and B-3 ordered, B-2 priced;
 * data/quotation/summary/_.json and quotation/detail/Q-2.json for the chosen batch).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private CustomerDetailActivity screen;
    private ListView list;

    @Before
    public void open() throws Exception {
        BackendSupport.start();
        CustomerOrder customer = new CustomerOrder();
        customer.setVehicleId("V-1");
        customer.setOwnerName("张三");
        customer.setLicenseNo("苏A12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("customer", customer);
        // setup() creates, starts and resumes the screen; the quotation list arrives later, hence
        // the wait below.
        screen = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        list = (ListView) screen.findViewById(R.id.lv_dingdan);
        // A non-empty list here means the first tab, the ordered one, holds its rows.
        assertTrue("quotations loaded", BackendSupport.idleUntil(() -> list.getAdapter().getCount() > 0));
    }

    private String batch(int position) {
        // Works only while the list holds Dingdan rows; position 0 on the unordered tab is a
        // different batch than position 0 on the ordered one.
        return ((Dingdan) list.getAdapter().getItem(position)).getBatchQuotationId();
    }

    private Intent next() throws Exception {
        // Same one-element array pattern: the poll keeps the first intent it takes, because
        // getNextStartedActivity removes it from the queue.
        Intent[] next = new Intent[1];
        assertTrue("next screen started", BackendSupport.idleUntil(() -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void showsTheCustomersQuotationsAndOpensAChosenOne() throws Exception {
        assertEquals("张三", ((TextView) screen.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("苏A12345", ((TextView) screen.findViewById(R.id.et_license_num)).getText().toString());
        // The ordered tab first, then the not-yet-ordered one.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("B-1", batch(0));
        assertEquals("B-3", batch(1));
        screen.findViewById(R.id.rb_un_order).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("B-2", batch(0));

        // Position 0 of the unordered tab is B-2; the started intent carries quotation Q-2, the
        // detail the backend gives for the chosen batch.
        list.performItemClick(null, 0, 0);
        Intent result = next();
        assertEquals("com.alvalia.fzbx.view.home.OfferResultActivity", result.getComponent().getClassName());
        assertEquals("Q-2", ((OrderResultDetail) result.getSerializableExtra("orderResultDetail")).getQuotationId());
    }

    @Test
    public void requotesTheLastBatchOrEditsTheCar() throws Exception {
        screen.findViewById(R.id.btn_re_offer).performClick();
        Intent quote = next();
        assertEquals("com.example.common.order.QuotationActivity", quote.getComponent().getClassName());
        assertEquals("B-2", quote.getStringExtra("quotationId"));
        assertEquals("V-1", quote.getStringExtra("vehicleId"));

        screen.findViewById(R.id.tv_detail).performClick();
        // next() takes one started intent per call, so this is the car screen's intent and not the
        // earlier quote's.
        Intent car = next();
        assertEquals("com.alvalia.fzbx.view.home.CarMessageActivity", car.getComponent().getClassName());
        // The default is true, so this passes only when the extra is present and false.
        assertFalse("a car with a plate is not new", car.getBooleanExtra("isNewCar", true));
        assertEquals("V-1", ((CarMessageBean) car.getSerializableExtra("carMessage")).getVehicleId());
    }

    /** A row of the ordered tab asks for its own batch, not the one at that place in the full list. */
    @Test
    public void aRowOfTheOrderedTabOpensItsOwnBatch() throws Exception {
        assertEquals("B-3", batch(1));
        list.performItemClick(null, 1, 1);
        assertTrue("B-3 asked for", BackendSupport.idleUntil(() -> SentRequests.count("/quotation/summary/B-3") == 1));
        // B-2 is not on the ordered tab, so a request for it would mean the row was looked up by
        // its position in another list.
        assertEquals(0, SentRequests.count("/quotation/summary/B-2"));
    }
}
