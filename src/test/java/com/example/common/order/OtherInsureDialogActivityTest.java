/*
 * Checks that the accident-package chooser keeps the goods confirmed on its detail screen across a
 * recreation. It must post those goods on the default EventBus only when it is destroyed after
 * buy. The test instance is the subscriber, collecting deliveries in a list. It registers inside
 * the test and unregisters in @After, so a failing assertion cannot leave it on the shared bus.
 */
package com.example.common.order;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.example.common.R;
import com.example.common.bean.QuotationPrepareBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The accident package chooser that the quotation opens; it reports the chosen goods on EventBus as it closes. */
@RunWith(RobolectricTestRunner.class)
public class OtherInsureDialogActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each delivered goods object in arrival order; its size counts the posts.
     */
    private final List<QuotationPrepareBean.PkgsBean.GoodsBean> posted = new ArrayList<>();

    /**
     * greenrobot EventBus finds public one-argument methods named onEvent by reflection; this one
     * receives only this goods type.
     */
    public void onEvent(QuotationPrepareBean.PkgsBean.GoodsBean goods) {
        posted.add(goods);
    }

    @After
    public void unregister() {
        // Runs after the test even when it fails.
        EventBus.getDefault().unregister(this);
    }

    /** A recreation, e.g. a rotation, posts nothing and keeps the goods chosen; buy posts them as it closes. */
    @Test
    public void theChoiceOutlivesARecreationAndGoesOutWithBuy() {
        EventBus.getDefault().register(this);
        // One package holding two goods, G1 and G2, both under package code P1.
        QuotationPrepareBean prepare = new Gson().fromJson("{\"pkgs\": [{\"pkgName\": \"驾乘意外\", \"goods\": ["
                + "{\"goodsCode\": \"G1\", \"goodsName\": \"基础款\", \"pkgCode\": \"P1\"},"
                + "{\"goodsCode\": \"G2\", \"goodsName\": \"升级款\", \"pkgCode\": \"P1\"}]}]}", QuotationPrepareBean.class);
        ActivityController<OtherInsureDialogActivity> chooser = Robolectric.buildActivity(OtherInsureDialogActivity.class,
                new Intent(app, OtherInsureDialogActivity.class).putExtra("bean", prepare)).setup();
        // With the one group expanded, flat positions are the group 0, G1 1 and G2 2, which is why
        // position 2 is expected to open G2.
        ExpandableListView list = chooser.get().findViewById(R.id.lv_pkgs);
        // The second goods, confirmed with two copies on its detail screen.
        list.performItemClick(null, 2, 0);
        Intent detail = shadowOf(chooser.get()).getNextStartedActivity();
        QuotationPrepareBean.PkgsBean.GoodsBean confirmed = (QuotationPrepareBean.PkgsBean.GoodsBean) detail.getSerializableExtra("bean");
        assertEquals("G2", confirmed.getGoodsCode());
        // The count is set on the returned goods object, and the same object is sent back as the
        // result.
        confirmed.setBuyAccount(2);
        shadowOf(chooser.get()).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("bean", confirmed));

        chooser.recreate();
        assertTrue(posted.isEmpty());
        chooser.get().findViewById(R.id.btn_buy).performClick();
        assertTrue(chooser.get().isFinishing());
        // The chooser is expected to post as it is destroyed, which is why posted is checked only
        // after destroy.
        chooser.pause().stop().destroy();
        // Exactly one post: the recreation added none and buy added one.
        assertEquals(1, posted.size());
        assertEquals("G2", posted.get(0).getGoodsCode());
        assertEquals(2, posted.get(0).getBuyAccount());
    }
}
