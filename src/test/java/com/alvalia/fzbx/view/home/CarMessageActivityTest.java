package com.alvalia.fzbx.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.CarMessageBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car details step as HomeFragment.createCar opens it (isNewCar false, the /vehicle/new bean with
 * the typed plate), answered by the backend stand-in (data/vehicle/step/vehicleInfo/_.json: a personal
 * owner, a company insured, the applicant as the insured).
 */
@RunWith(RobolectricTestRunner.class)
public class CarMessageActivityTest {
    private CarMessageActivity screen;

    @Before
    public void open() throws Exception {
        BackendSupport.start();
        SentRequests.start();
        CarMessageBean car = new CarMessageBean();
        car.setVehicleId("V-1");
        car.setLicenseNo("苏A12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarMessageActivity.class)
                .putExtra("isNewCar", false).putExtra("carMessage", car);
        screen = Robolectric.buildActivity(CarMessageActivity.class, intent).setup().get();
        assertTrue("vehicle info loaded", BackendSupport.idleUntil(() -> "LSVAB4182E2123456".equals(text(R.id.et_car_vin))));
    }

    @After
    public void close() {
        SentRequests.stop();
    }

    private TextView view(int id) {
        return (TextView) screen.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    /** Taps save and waits until the model step is asked for; returns its intent. */
    private Intent save() throws Exception {
        view(R.id.btn_sure).performClick();
        Intent[] next = new Intent[1];
        assertTrue("model step started", BackendSupport.idleUntil(() -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void savingTheLoadedCarSendsItAndAsksForTheModel() throws Exception {
        // The loaded usage property is the code that saving sends (85).
        assertEquals("家庭自用汽车", text(R.id.tv_usage_property));
        assertEquals("团体", text(R.id.tv_type_sured));
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_applicant_similar_2_insured)).isChecked());

        Intent next = save();
        assertEquals(ChooseCarModelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("V-1", next.getStringExtra("vehicleId"));
        JsonObject sent = SentRequests.lastJson("/vehicle/save");
        assertEquals("V-1", sent.get("vehicleId").getAsString());
        assertEquals("苏A12345", sent.get("licenseNo").getAsString());
        assertEquals("LSVAB4182E2123456", sent.get("frameNo").getAsString());
        assertEquals("85", sent.get("usageProperty").getAsString());
        assertEquals("2020-05-01", sent.get("registerDate").getAsString());
        assertEquals("no", sent.get("mortgage").getAsString());
        assertEquals("personnel", sent.get("ownerGroupType").getAsString());
        assertEquals("group", sent.get("insuredPersonGroupType").getAsString());
        assertEquals("李四", sent.get("insuredLinkName").getAsString());
        // A company insured's business scope is the insured's, and the applicant copies it.
        assertEquals("软件开发", sent.get("insuredBusiScope").getAsString());
        assertEquals("软件开发", sent.get("applicantBusiScope").getAsString());
        assertFalse("the personal owner has no business scope", sent.has("ownerBusiScope"));
        assertEquals("南京某某科技有限公司", sent.get("applicantName").getAsString());
    }

    /** On the model step that saving opens, 立即报价 with no model chosen asks for one. */
    @Test
    public void offerWithNoModelChosenAsksForOne() throws Exception {
        ChooseCarModelActivity models = Robolectric.buildActivity(ChooseCarModelActivity.class, save()).setup().get();
        RecyclerView list = models.findViewById(R.id.lv_car_models);
        assertTrue("models shown", BackendSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        models.findViewById(R.id.btn_offer_now).performClick();
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBadPlateVinOrShareSendsNothing() throws Exception {
        // No plate: the plate field's hint is shown.
        view(R.id.et_license_num).setText("");
        view(R.id.btn_sure).performClick();
        assertEquals(view(R.id.et_license_num).getHint(), ShadowToast.getTextOfLatestToast());
        view(R.id.et_license_num).setText("苏A12345");

        // A VIN not 17 long asks first; an all-digit VIN is refused.
        view(R.id.et_car_vin).setText("LSVAB4182E212345");
        view(R.id.btn_sure).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        asked.dismiss();
        view(R.id.et_car_vin).setText("12345678901234567");
        view(R.id.btn_sure).performClick();
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        view(R.id.et_car_vin).setText("LSVAB4182E2123456");

        // A mortgage needs a beneficiary with a share of 0 to 100.
        ((CheckBox) screen.findViewById(R.id.cb_anjie)).setChecked(true);
        view(R.id.btn_sure).performClick();
        assertEquals("请输入受益人", ShadowToast.getTextOfLatestToast());
        view(R.id.et_shouyi_name).setText("某银行");
        view(R.id.et_shouyi_num).setText("150");
        view(R.id.btn_sure).performClick();
        assertEquals("受益人份额为0~100", ShadowToast.getTextOfLatestToast());
        view(R.id.et_shouyi_num).setText(""); // no share is refused too: only the last tap below is sent
        view(R.id.btn_sure).performClick();

        view(R.id.et_shouyi_num).setText("33.5");
        save();
        assertEquals("only the last tap was sent", 1, SentRequests.count("/vehicle/save"));
        assertEquals("33.5", SentRequests.lastJson("/vehicle/save").get("benefitRate").getAsString());
        assertEquals("yes", SentRequests.lastJson("/vehicle/save").get("mortgage").getAsString());
    }
}
