package com.example.common.order;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.ApplyOrderBean;
import com.example.common.bean.OrderResultDetail;
import com.example.common.bean.SelectDutyBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quotation screen as FillCarMsgActivity opens it, answered by the backend stand-in
 * (data/quotation/insuerConfig.json: R2 with slaves R7, R9, R17 and mutex R21; R21 with slaves R22, R23).
 */
@RunWith(RobolectricTestRunner.class)
public class QuotationActivityTest {
    private QuotationActivity screen;

    @Before
    public void open() throws Exception {
        BackendSupport.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotationActivity.class)
                .putExtra("vehicleId", "V-1").putExtra("seats", 5);
        screen = Robolectric.buildActivity(QuotationActivity.class, intent).setup().get();
        assertTrue("config loaded", BackendSupport.idleUntil(() -> "100万".equals(text(R.id.tv_dszzr))));
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
    }

    private boolean checked(int id) {
        return ((CheckBox) view(id)).isChecked();
    }

    private void assertVisibility(int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(screen.getResources().getResourceEntryName(id), visibility, view(id).getVisibility());
        }
    }

    /** Taps the offer button; returns the order it sent once the result screen was asked for. */
    private ApplyOrderBean offer() throws Exception {
        click(R.id.btn_offer_now);
        ApplyOrderBean order = field("applyOrder");
        Intent[] next = new Intent[1];
        assertTrue("result screen started", BackendSupport.idleUntil(() -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals("com.alvalia.fzbx.view.home.OfferResultActivity", next[0].getComponent().getClassName());
        assertEquals("Q-1", ((OrderResultDetail) next[0].getSerializableExtra("orderResultDetail")).getQuotationId());
        return order;
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        Field f = QuotationActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(screen);
    }

    private static List<String> summary(List<SelectDutyBean> duties) {
        List<String> out = new ArrayList<>();
        for (SelectDutyBean d : duties) {
            out.add(d.getCoverageCode() + (d.isApply() ? "+" : "-") + (d.isChooseIrrespective() ? "i" : "")
                    + (d.getAmount() != null ? " " + d.getAmount() : "")
                    + (d.getDeductionRate() != null ? " rate " + d.getDeductionRate() : ""));
        }
        return out;
    }

    @Test
    public void quotationShowsThePlanAndSendsTheQuotation() throws Exception {
        // The plan's last insurer is preferred over the list's first; the plan's region is kept.
        assertEquals("人保财险", text(R.id.tv_insure_company));
        assertEquals("江苏省-南京市-玄武区", text(R.id.tv_location));
        assertTrue(checked(R.id.cb_commercial));
        assertTrue(checked(R.id.cb_compulsory));
        assertEquals("2027-01-01", text(R.id.tv_start_date_commercial));

        ApplyOrderBean order = offer();
        assertEquals("PLAN-1", order.getPlanId());
        assertEquals("RB", order.getSpecifyInsuerId());
        assertEquals("320102", order.getRegionCode());
        assertEquals("V-1", order.getVehicleId());
        assertEquals("true", order.getApplyCommercial());
        assertEquals("true", order.getApplyCompulsory());
    }

    @Test
    public void choosingARiskUnchecksItsMutexAndOpensOrClosesItsSlaves() {
        assertTrue(checked(R.id.cb_clss));
        assertFalse(checked(R.id.cb_quanmian));
        assertVisibility(View.VISIBLE, R.id.ll_blps, R.id.ll_ziran, R.id.ll_zhuanxiu, R.id.ll_addition_third);
        assertVisibility(View.GONE, R.id.ll_jdmpl, R.id.ll_chelun);

        // The comprehensive cover (R21) excludes vehicle damage (R2): R2's slaves close, R21's open.
        click(R.id.cb_quanmian);
        assertFalse(checked(R.id.cb_clss));
        assertVisibility(View.GONE, R.id.ll_blps, R.id.ll_ziran, R.id.ll_zhuanxiu);
        assertVisibility(View.VISIBLE, R.id.ll_jdmpl, R.id.ll_chelun);
        assertTrue("a slave keeps its own choice", checked(R.id.cb_ziran));

        click(R.id.cb_clss);
        assertFalse(checked(R.id.cb_quanmian));
        assertVisibility(View.VISIBLE, R.id.ll_blps, R.id.ll_ziran, R.id.ll_zhuanxiu);
        assertVisibility(View.GONE, R.id.ll_jdmpl, R.id.ll_chelun);

        // Third party (R3) carries its add-on row (R24).
        click(R.id.cb_dszzr);
        assertVisibility(View.GONE, R.id.ll_addition_third);
        click(R.id.cb_dszzr);
        assertVisibility(View.VISIBLE, R.id.ll_addition_third);
    }

    @Test
    public void deductibleBoxesShowOnlyForAChosenIrrespectiveRisk() {
        // "不计免赔" shows for a chosen risk whose category says irrespective, with the config's choice.
        assertVisibility(View.VISIBLE, R.id.rb_clss, R.id.rb_dszzr);
        assertTrue(checked(R.id.rb_clss));
        assertFalse(checked(R.id.rb_dszzr));
        // Self-ignition (R9) is not irrespective: its box stays hidden, its own deductible shows.
        assertVisibility(View.INVISIBLE, R.id.rb_ziran);
        assertVisibility(View.VISIBLE, R.id.et_ziran);
        assertEquals("500", text(R.id.et_ziran));
        // The repair-shop deductible is shown in percent.
        assertEquals("15.0", text(R.id.et_zhuanxui_mianpei));

        click(R.id.cb_clss);
        assertVisibility(View.INVISIBLE, R.id.rb_clss, R.id.tv_clss);
        click(R.id.cb_ziran);
        assertVisibility(View.INVISIBLE, R.id.et_ziran);

        // The absolute deductible rate (R22, under R21) shows its rate only while chosen.
        click(R.id.cb_quanmian);
        click(R.id.cb_jdmpl);
        assertVisibility(View.VISIBLE, R.id.tv_jdmpl);
        assertEquals("10%", text(R.id.tv_jdmpl));
        click(R.id.cb_jdmpl);
        assertVisibility(View.INVISIBLE, R.id.tv_jdmpl);
    }

    @Test
    public void theOrderCarriesWhatTheChosenRowsHold() throws Exception {
        ApplyOrderBean order = offer();
        assertEquals("[R21-, R2+i 100000, R3+ 1000000, R4-, R5-, R6-]", summary(order.getMainDutyList()).toString());
        assertEquals("[R7-, R8-, R17+ 0.15, R9+ 500, R10-, R16-, R24-]", summary(order.getAdditionalDutyList()).toString());
        assertEquals("100000", order.getCustomerNegotiatePrice());

        // With R21 instead of R2, R2's add-ons are left out and R21's are sent; R2's box goes as it stands.
        click(R.id.cb_quanmian);
        click(R.id.cb_jdmpl);
        order = offer();
        assertEquals("[R21+ 120000, R2-i, R3+ 1000000, R4-, R5-, R6-]", summary(order.getMainDutyList()).toString());
        assertEquals("[R22+ rate 0.1, R23-, R24-]", summary(order.getAdditionalDutyList()).toString());

        // Error paths: nothing is sent without a cover, nor without a commercial start date.
        click(R.id.cb_commercial);
        click(R.id.cb_compulsory);
        click(R.id.btn_offer_now);
        assertEquals("商业险和交强险至少选择一项，请选择后重试", ShadowToast.getTextOfLatestToast());
        assertSame(order, field("applyOrder"));
        click(R.id.cb_commercial);
        ((TextView) view(R.id.tv_start_date_commercial)).setText("");
        click(R.id.btn_offer_now);
        assertEquals("请选择商业险起期", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
