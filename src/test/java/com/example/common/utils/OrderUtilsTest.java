/*
 * Tests three groups of order helpers in OrderUtils against real Android views in a Robolectric
 * activity. findDefaultInList picks an entry from a config list. handleQuotationUi and dealRemark
 * show or hide a row from a QuotationValueBean parsed from JSON. notifySplitOrder asks for
 * confirmation, sends the split request and shows the new order numbers. The split test starts the
 * backend itself and waits on the main looper until the answer's dialog replaces the question.
 */
package com.example.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.QuotationValueBean;
import com.google.gson.Gson;
import com.renmeza.mylibrary.bean.AttributeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The order helpers: defaults from a config list, rows shown from the config, and the order split. */
@RunWith(RobolectricTestRunner.class)
public class OrderUtilsTest {
    private Activity activity;
    /**
     * Written by the quotation callback on each call, so every assertion reads the value from the
     * latest call only.
     */
    private AttributeBean selected;
    private boolean called;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the same bean the server's config would give, from JSON text, so each test states
     * only the fields it needs.
     */
    private static QuotationValueBean config(String json) {
        return new Gson().fromJson(json, QuotationValueBean.class);
    }

    /**
     * The boolean decides whether the first entry is taken when no code matches. A match always
     * wins, and an empty list gives null even when the first is forced.
     */
    @Test
    public void findDefaultInListTakesTheMatchOrTheFirstOnlyWhenItMust() {
        AttributeBean a = new AttributeBean("A", "甲"), b = new AttributeBean("B", "乙");
        List<AttributeBean> list = Arrays.asList(a, b);
        assertSame(b, OrderUtils.findDefaultInList(false, list, "B"));
        assertSame(a, OrderUtils.findDefaultInList(true, list, "C"));
        assertNull(OrderUtils.findDefaultInList(false, list, "C"));
        // An empty default code matches nothing, so the forced fallback returns the first entry,
        // a.
        assertSame(a, OrderUtils.findDefaultInList(true, list, ""));
        assertNull(OrderUtils.findDefaultInList(true, Collections.<AttributeBean>emptyList(), "A"));
    }

    @Test
    public void rowsFollowTheirConfig() {
        LinearLayout row = new LinearLayout(activity);
        TextView label = new TextView(activity);
        OrderUtils.HandleQuotationUICallBack callBack = (list, bean) -> { called = true; selected = bean; };

        // A null config hides the row, and the callback is never reached.
        OrderUtils.handleQuotationUi(null, row, label, null, callBack);
        assertEquals(View.GONE, row.getVisibility());
        assertFalse(called);

        // A passed-in selection is replaced by the entry the default names, and its name is shown.
        String shown = "{'display':'yes','defaultValue':'02','valueCollection':[{'attributeCode':'01','attributeName':'总公司'},{'attributeCode':'02','attributeName':'江苏分公司'}]}";
        // The default "02" wins over the passed "01": the label shows 江苏分公司 and the callback gets
        // the "02" entry.
        OrderUtils.handleQuotationUi(config(shown), row, label, new AttributeBean("01", "总公司"), callBack);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("江苏分公司", label.getText().toString());
        assertEquals("02", selected.getAttributeCode());
        // Without one, the raw default shows and nothing is selected.
        OrderUtils.handleQuotationUi(config(shown), row, label, null, callBack);
        assertEquals("02", label.getText().toString());
        assertNull(selected);

        // The remark row: a label falls back to 承保意见, the default goes into the text.
        EditText remark = new EditText(activity);
        // This config carries no label text, so the fixed 承保意见 label is shown and defaultValue
        // prefills the remark field.
        OrderUtils.dealRemark(config("{'display':'yes','defaultValue':'车况良好'}"), row, label, remark);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("承保意见", label.getText().toString());
        assertEquals("车况良好", remark.getText().toString());
        OrderUtils.dealRemark(null, row, label, remark);
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void splittingAnOrderAsksFirstThenShowsBothNewOrders() throws Exception {
        // No BackendRule is declared in this class, so the test starts the backend before the
        // split request goes out.
        BackendSupport.start();
        OrderUtils.notifySplitOrder(activity, null, "O-1");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请确认是否需要拆分", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        // The confirmation dialog's sure button is what sends the split request; nothing is sent
        // before it is clicked.
        ask.findViewById(R.id.tv_sure).performClick();

        // The result dialog appears only after the response arrives, so the test idles until the
        // latest dialog is no longer the question.
        assertTrue(BackendSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != ask));
        Dialog done = ShadowDialog.getLatestDialog();
        // The two new order numbers come from the backend's answer, one for commercial insurance
        // and one for compulsory insurance.
        assertEquals("订单拆分成功，拆分后的订单号为\n商业险：SY-1001\n交强险：JQ-1001",
                ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
        done.findViewById(R.id.tv_sure).performClick();
        // Confirming the result dialog finishes the calling activity.
        assertTrue(activity.isFinishing());
    }
}
