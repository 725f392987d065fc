/*
 * Exercises the delivery-address form under Robolectric along three paths: a new address for a
 * quotation, refused incomplete input, and editing a saved address. Each test starts the screen
 * through open(), which waits until the region text has been fully assembled. save() taps the
 * confirm button and returns the latest toast, so refusals can be compared with the fields' hints.
 * After a successful save each test waits for the screen to finish and then reads the JSON body
 * recorded for the create or edit path.
 */
package com.example.common.quotationResult.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.quotationResult.bean.AddressBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renmeza.mylibrary.bean.RegionSummary;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The delivery address form, answered by the backend stand-in (data/region: 江苏省 32, 南京市 3201,
 * 玄武区 320102; data/delivery).
 */
@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {
    /**
     * A complete province, city and district; the district code 320102 is what every saved address
     * must send as deliveryRegionCode.
     */
    private static final String REGION = "{\"province\":\"32\",\"provinceName\":\"江苏省\",\"city\":\"3201\",\"cityName\":\"南京市\","
            + "\"district\":\"320102\",\"districtName\":\"玄武区\"}";
    /**
     * open() assigns this field, and the helpers below read it, so open() must run first in every
     * test.
     */
    private Activity screen;

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * setClass keeps the caller's extras and points the intent at AddAddressActivity with the
     * application context.
     */
    private void open(Intent extras) throws Exception {
        screen = Robolectric.buildActivity(AddAddressActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), AddAddressActivity.class)).setup().get();
        // The text can be whole before the districts (the last step, which sets the code) arrive.
        assertTrue("districts asked for", BackendSupport.idleUntil(() -> SentRequests.count("/region/cities/3201") == 1));
        // The districts request has been sent, but its reply may still be in transit. The pause
        // gives it time before the main looper is drained.
        Thread.sleep(300);
        // Runs the queued main-thread work, including the reply's handling, so tv_area receives
        // its final text.
        shadowOf(Looper.getMainLooper()).idle();
        // Every test expects this Jiangsu text, including the one whose intent names only province
        // 11, so the form must have swapped in a listed region.
        assertEquals("江苏省-南京市-玄武区", text(R.id.tv_area));
    }

    /**
     * An EditText is a TextView, so this helper reads both labels and inputs.
     */
    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Each refused save is expected to toast, and its text is returned for comparison; successful
     * saves ignore the returned text.
     */
    private String save() {
        screen.findViewById(R.id.btn_sure).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The refusal toast for an empty required field equals that field's hint, so the tests compare
     * against the hint and don't copy the text.
     */
    private String hint(int id) {
        return ((EditText) screen.findViewById(id)).getHint().toString();
    }

    /** The job: a new address for a quotation, with the extras ChooseAddressActivity passes. */
    @Test
    public void addAddressForQuotation() throws Exception {
        // These are the extras ChooseAddressActivity passes. orderAddress is a RegionSummary
        // parsed from REGION and sets the form's region.
        open(new Intent().putExtra("vehicleId", "V-1").putExtra("quotationId", "Q-1")
                .putExtra("orderAddress", new Gson().fromJson(REGION, RegionSummary.class)));
        type(R.id.et_name, "李四");
        type(R.id.et_tel, "13900000000");
        type(R.id.et_detail_address, "中山路1号");
        save();
        assertTrue("saved", BackendSupport.idleUntil(screen::isFinishing));
        JsonObject sent = SentRequests.lastJson("/delivery/create");
        assertEquals("李四", sent.get("addressee").getAsString());
        assertEquals("13900000000", sent.get("addresseePhone").getAsString());
        assertEquals("中山路1号", sent.get("deliveryAddress").getAsString());
        assertEquals("320102", sent.get("deliveryRegionCode").getAsString());
        assertEquals("V-1", sent.get("vehicleId").getAsString());
        assertEquals("Q-1", sent.get("quotationId").getAsString());
        // The flag arrives as a JSON boolean, and getAsString turns it into "false".
        assertEquals("false", sent.get("isCommonAddress").getAsString());
        // A new address carries no addressId. remark and invoiceTitle were never typed, so they
        // must be missing rather than empty.
        assertFalse(sent.has("addressId") || sent.has("remark") || sent.has("invoiceTitle"));
    }

    /**
     * What the form refuses; a region the server no longer lists gives way to a listed one; of
     * quotationId and orderId only the first is sent; blank optional fields are left out.
     */
    @Test
    public void refusesIncompleteInput() throws Exception {
        // Both quotationId and orderId are given, and the region stops at a province, which
        // exercises the region replacement and the id precedence.
        open(new Intent().putExtra("vehicleId", "V-1").putExtra("quotationId", "Q-1").putExtra("orderId", "O-1")
                .putExtra("orderAddress", new Gson().fromJson("{\"province\":\"11\",\"provinceName\":\"北京市\"}", RegionSummary.class)));
        // The name is checked first, so an empty form is refused with the name field's hint.
        assertEquals(hint(R.id.et_name), save());
        type(R.id.et_name, "李四");
        assertEquals(hint(R.id.et_tel), save());
        // Ten digits fail the length rule; the eleven digits typed next pass it.
        type(R.id.et_tel, "1390000000");
        assertEquals("手机号不合法，请输入11位手机号", save());
        type(R.id.et_tel, "13900000000");
        assertEquals(hint(R.id.et_detail_address), save());

        type(R.id.et_detail_address, "中山路1号");
        // A remark of only spaces counts as blank and must be left out of the body.
        type(R.id.et_beizhu, "  ");
        type(R.id.et_invoiceTitle, "示例科技有限公司");
        save();
        assertTrue("saved", BackendSupport.idleUntil(screen::isFinishing));
        // A count of one means none of the four refused saves posted anything.
        assertEquals("refused saves sent nothing", 1, SentRequests.count("/delivery/create"));
        JsonObject sent = SentRequests.lastJson("/delivery/create");
        assertEquals("320102", sent.get("deliveryRegionCode").getAsString());
        assertEquals("Q-1", sent.get("quotationId").getAsString());
        // orderId is missing because quotationId came first, and remark is missing because it was
        // only spaces.
        assertFalse(sent.has("orderId") || sent.has("remark"));
        assertEquals("示例科技有限公司", sent.get("invoiceTitle").getAsString());
    }

    /** Editing a saved address from the list (AddressAdapter's extras): posts to its edit path. */
    @Test
    public void editsSavedAddress() throws Exception {
        // A saved address with id A-1 whose nested regionSummary is REGION, as the list hands it
        // over.
        AddressBean saved = new Gson().fromJson("{\"addressId\":\"A-1\",\"addressee\":\"王五\",\"addresseePhone\":\"13700000000\","
                + "\"deliveryAddress\":\"北京东路2号\",\"remark\":\"放门卫\",\"regionSummary\":" + REGION + "}", AddressBean.class);
        // The address arrives under "address" rather than "orderAddress", and the region text is
        // filled from its summary.
        open(new Intent().putExtra("address", saved).putExtra("orderId", "O-1"));
        // A supplied address switches the title to edit mode and fills the fields from the bean.
        assertEquals("修改地址", text(R.id.tv_title_center));
        assertEquals("王五", text(R.id.et_name));
        type(R.id.et_tel, "13700000001");
        save();
        assertTrue("saved", BackendSupport.idleUntil(screen::isFinishing));
        // The edit path ends in the address id, and the id is also repeated inside the body.
        JsonObject sent = SentRequests.lastJson("/delivery/edit/A-1");
        assertEquals("A-1", sent.get("addressId").getAsString());
        assertEquals("O-1", sent.get("orderId").getAsString());
        assertEquals("13700000001", sent.get("addresseePhone").getAsString());
        assertEquals("320102", sent.get("deliveryRegionCode").getAsString());
        // The remark was never retyped, yet it is still sent from the bean that prefilled the
        // form.
        assertEquals("放门卫", sent.get("remark").getAsString());
    }
}
