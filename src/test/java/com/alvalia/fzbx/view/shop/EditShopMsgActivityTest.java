package com.alvalia.fzbx.view.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 店铺信息 as the shop tab opens it, answered by the backend stand-in (data/saleteam/myteam: the owner's shop). */
@RunWith(RobolectricTestRunner.class)
public class EditShopMsgActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void shopInfoOpensFromTheShopTabWithTheShopsData() throws Exception {
        User user = new User("5f0c2a9e");
        user.setLoginStep("success");
        AccountManager.setUser(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_shop).performClick();
        assertTrue("shop loaded", BackendSupport.idleUntil(() -> {
            View entry = main.findViewById(R.id.captain_shopIntroRl);
            return entry != null && entry.isShown();
        }));
        main.findViewById(R.id.captain_shopIntroRl).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditShopMsgActivity.class.getName(), intent.getComponent().getClassName());

        EditShopMsgActivity screen = Robolectric.buildActivity(EditShopMsgActivity.class, intent).setup().get();
        EditText name = screen.findViewById(R.id.et_shop_name);
        assertEquals("张三的保险小店", name.getText().toString());
        assertTrue("the owner may edit", name.isEnabled());
    }
}
