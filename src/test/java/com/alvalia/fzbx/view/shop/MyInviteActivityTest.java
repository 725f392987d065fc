/*
 * Checks the list's pull indicator in MyInviteActivity. A load that the account's server refuses
 * must still end the SwipeRefreshLayout's refreshing state. A later initLoad against a working
 * address must list both invitations, with the indicator off.
 */
package com.alvalia.fzbx.view.shop;

import android.support.v4.widget.SwipeRefreshLayout;

import com.alvalia.fzbx.R;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendRule;

import static backend.BackendSupport.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My invitations, answered by the backend stand-in (data/saleteam/invite/myinvite: two invitations). */
@RunWith(RobolectricTestRunner.class)
public class MyInviteActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** A refresh that the account's server refuses ends the pull indicator; the next one lists the invitations. */
    @Test
    public void aFailedRefreshEndsThenTheNextListsTheInvitations() throws Exception {
        // With a user stored and the address under /refused, the load that setup starts gets a
        // refusal.
        AccountManager.setUser(new User("5f0c2a9e"));
        AccountManager.setAddress("http://localhost:8765/refused");
        MyInviteActivity screen = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        PullToLoadView list = screen.findViewById(R.id.pull_my_invite);
        // The SwipeRefreshLayout is taken as the PullToLoadView's first child; the cast fails if
        // the layout differs.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getChildAt(0);
        assertTrue("refresh ended", idleUntil(() -> !pull.isRefreshing()));

        AccountManager.setAddress("http://localhost:8765/");
        // initLoad starts a new load on the same view, now against the working address.
        list.initLoad();
        assertTrue("listed", idleUntil(() -> list.getRecyclerViewList().getAdapter().getItemCount() == 2));
        assertFalse(pull.isRefreshing());
    }
}
