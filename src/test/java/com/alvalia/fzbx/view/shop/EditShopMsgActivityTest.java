/*
 * Reaches the shop screens through MainActivity. openShopTab stores a signed-in user, builds the
 * main screen, selects its shop tab and waits until the shop entry row shows; each test then
 * clicks from there. One test follows the row's intent into EditShopMsgActivity and checks that
 * the shop's name is filled in and editable. The other checks that the title's 条例 link starts a
 * page with the rules file address and leaves the main screen open.
 */
package com.alvalia.fzbx.view.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvalia.fzbx.MainActivity;
import com.alvalia.fzbx.R;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendRule;
import backend.BackendSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab of a 店长, answered by the backend stand-in (data/saleteam/myteam: the owner's shop). */
@RunWith(RobolectricTestRunner.class)
public class EditShopMsgActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The main screen on its shop tab, once the shop has loaded. */
    private static MainActivity openShopTab() throws Exception {
        // The account is stored before the main screen is built, with the login step that a
        // successful sign-in gets.
        User user = new User("5f0c2a9e");
        user.setLoginStep("success");
        AccountManager.setUser(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_shop).performClick();
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // the wait covers both the tab switch and the shop answer; the null check covers the row
        // not yet being in the layout.
        assertTrue("shop loaded", BackendSupport.idleUntil(() -> {
            View entry = main.findViewById(R.id.captain_shopIntroRl);
            return entry != null && entry.isShown();
        }));
        return main;
    }

    @Test
    public void shopInfoOpensFromTheShopTabWithTheShopsData() throws Exception {
        MainActivity main = openShopTab();
        main.findViewById(R.id.captain_shopIntroRl).performClick();
        // The start is recorded on the main screen's own shadow, not on the application's.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditShopMsgActivity.class.getName(), intent.getComponent().getClassName());

        EditShopMsgActivity screen = Robolectric.buildActivity(EditShopMsgActivity.class, intent).setup().get();
        EditText name = screen.findViewById(R.id.et_shop_name);
        // The name comes from the shop answer through the intent, and an enabled field means the
        // owner may edit it.
        assertEquals("张三的保险小店", name.getText().toString());
        assertTrue("the owner may edit", name.isEnabled());
    }

    /** 条例 on the tab's title opens the regulations page and leaves the main screen open. */
    @Test
    public void regulationsKeepTheMainScreen() throws Exception {
        MainActivity main = openShopTab();
        // The 条例 label is the left-hand text of the shop tab's title bar.
        TextView regulations = main.findViewById(R.id.title_my_shop).findViewById(R.id.tv_title_left);
        assertEquals("条例", regulations.getText().toString());
        // Consumes the starts the main screen made on its own, so that the next intent read
        // belongs to the regulations page.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens that the main screen itself asked for
        }
        regulations.performClick();
        // peekNextStartedActivity does not consume the intent, so the following
        // getNextStartedActivity still returns it.
        assertTrue("regulations page opened", BackendSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals("http://localhost:8765/files/company_rule.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        assertFalse(main.isFinishing());
    }
}
