/*
 * Tests the rules of the other-insurance order form. The @Before method opens the form for
 * GOODS10011 and waits for the ￥50.00 price before any test acts. The tests then cover the count
 * stepper and its total, and the checks that refuse Next before /accidentOrder/apply. They also
 * cover the plate lookup that fills the form, the ID scan's failures, and Next while prepare data
 * is missing. pick, setText and text come from OtherInsuranceJobsTest, and next clicks Next and
 * compares the latest toast with the expected refusal.
 */
package com.calbedex.otherinsurancelibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.calbedex.otherinsurancelibrary.views.OtherInsuranceOrderInfoActivity;
import com.google.gson.JsonObject;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.bean.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendRule;
import backend.SentRequests;

import static backend.BackendSupport.idleUntil;
import static com.calbedex.otherinsurancelibrary.OtherInsuranceJobsTest.pick;
import static com.calbedex.otherinsurancelibrary.OtherInsuranceJobsTest.setText;
import static com.calbedex.otherinsurancelibrary.OtherInsuranceJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order form's rules: the count and total, what it refuses before /accidentOrder/apply, the person lookup, the ID scan. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormRulesTest {
    /**
     * Rebuilt before each test, so no test sees another's form state.
     */
    private OtherInsuranceOrderInfoActivity form;

    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void openTheFormForTheFirstGoods() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OtherInsuranceOrderInfoActivity.class)
                .putExtra("GOODS_ID", "GOODS10011");
        form = Robolectric.buildActivity(OtherInsuranceOrderInfoActivity.class, start).setup().get();
        // The price showing marks the form's data as arrived.
        assertTrue(idleUntil(() -> "￥50.00".equals(text(form, R.id.priceTv))));
    }

    private void next(String refusal) {
        form.findViewById(R.id.nextBtn).performClick();
        // String.valueOf makes a missing toast compare as the text null.
        assertEquals(refusal, String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCountStaysFromOneToTheMaximumAndTheTotalFollowsIt() {
        // From 1, four taps reach the maximum of 5 and the fifth is refused with 已达到最大购买份数; the
        // total is 5 × 50 = 250, shown with one decimal, unlike the two-decimal price.
        for (int i = 0; i < 5; i++) {
            form.findViewById(R.id.iv_add).performClick();
        }
        assertEquals("5", text(form, R.id.et_num));
        assertEquals("已达到最大购买份数", ShadowToast.getTextOfLatestToast());
        assertEquals("￥250.0", text(form, R.id.totalTv));
        // Five reductions from 5 stop at the minimum of 1, and the total returns to 50.
        for (int i = 0; i < 5; i++) {
            form.findViewById(R.id.iv_reduce).performClick();
        }
        assertEquals("1", text(form, R.id.et_num));
        assertEquals("￥50.0", text(form, R.id.totalTv));

        EditText count = form.findViewById(R.id.et_num);
        // A typed 9 is brought back to the maximum of 5.
        count.setText("9");
        assertEquals("5", text(form, R.id.et_num));
        // A count typed in counts once the field is left.
        assertTrue(count.requestFocus());
        // With the field focused, 2 stays as typed; moving focus to the name field makes the total
        // 2 × 50 = 100.
        count.setText("2");
        assertTrue(form.findViewById(R.id.nameEt).requestFocus());
        assertEquals("￥100.0", text(form, R.id.totalTv));
        // The add button counts on from the typed 2, giving 3.
        form.findViewById(R.id.iv_add).performClick();
        assertEquals("3", text(form, R.id.et_num));
        // An emptied count is taken as the last one counted: the form goes on to its checks.
        setText(form, R.id.et_num, "");
        // The empty count raises no refusal of its own; the first check that fails is the missing
        // seat count.
        next("请选择核载人数");
        // Once seats are picked, a changed count keeps them in the total: 2 × 5 seats × 50.
        form.findViewById(R.id.tv_staff_count).performClick();
        // pick(0) chooses the first seat option, and the reduce tap lowers the count from 3 to 2.
        pick(0);
        form.findViewById(R.id.iv_reduce).performClick();
        assertEquals("￥500.0", text(form, R.id.totalTv));
    }

    /** An ID scan whose upload fails, or whose answer is no JSON, closes its dialog with a message. */
    @Test
    public void aFailedIdScanEndsItsDialogWithAMessage() throws Exception {
        AccountManager.setUser(new User("5f0c2a9e"));
        // Port 0 takes a free port, and closing the socket leaves nothing listening there, so the
        // upload cannot connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        AccountManager.setAddress("http://localhost:" + closed.getLocalPort());
        scanId("上传失败，请检查网络");
        // The account's server answers with a web page.
        AccountManager.setAddress("http://localhost:8765/files/xxpl.html?");
        scanId("识别失败!");
    }

    private void scanId(String message) throws Exception {
        // The scan button starts a photo picker; its intent is answered with RESULT_OK and the
        // temp file's path under SELECTED_PHOTOS.
        form.findViewById(R.id.iv_take_idno_insured).performClick();
        File photo = File.createTempFile("idcard", ".jpg");
        shadowOf(form).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        // The scanning dialog is the latest one after the result, and it must be closed once the
        // message shows.
        Dialog scanning = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> message.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(scanning.isShowing());
    }

    /** Next does nothing while the prepare data has not come; here the account's server refuses it. */
    @Test
    public void nextWaitsForThePrepareData() throws Exception {
        AccountManager.setUser(new User("5f0c2a9e"));
        AccountManager.setAddress("http://localhost:8765/refused");
        // Built separately, after the refused address is set, because the form from @Before was
        // opened against the working server.
        OtherInsuranceOrderInfoActivity refused = Robolectric.buildActivity(OtherInsuranceOrderInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherInsuranceOrderInfoActivity.class)
                        .putExtra("GOODS_ID", "GOODS10011")).setup().get();
        // The toast naming /accidentOrder/prepare shows that this request failed.
        assertTrue(idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/accidentOrder/prepare")));
        refused.findViewById(R.id.nextBtn).performClick();
        // The apply path would be under the refused address, and its count of zero shows Next sent
        // nothing.
        assertEquals(0, SentRequests.count("/refused/accidentOrder/apply"));
    }

    @Test
    public void nothingIsSentUntilEachRequiredPartIsRightThenTheApplicantGoesAsEntered() throws Exception {
        // The refusals come in order: seat count, engine number, insured name, the insured's ID
        // number, the applicant's name, then the applicant's ID number.
        next("请选择核载人数");
        form.findViewById(R.id.tv_staff_count).performClick();
        // The second seat option is sent later as staffCount 6.
        pick(1);
        next("请输入发动机号");
        setText(form, R.id.et_engine_no, "E7654321");
        next("请输入被保人姓名");
        setText(form, R.id.nameEt, "王五");
        // A 14-character ID number fills the field but fails the ID check, and the 18-character
        // one below passes it.
        setText(form, R.id.cardNumEt, "11010119900307");
        setText(form, R.id.telNumEt, "13900000002");
        setText(form, R.id.emailEt, "wangwu@example.com");
        setText(form, R.id.addressEt, "北京市东城区1号");
        next("请检查身份证输入是否正确");
        setText(form, R.id.cardNumEt, "110101199003071234");
        next("请输入投保人姓名");
        setText(form, R.id.insurePersonNameEt, "李四");
        setText(form, R.id.insurePersonCardNumEt, "31010119880506");
        setText(form, R.id.insurePersonTelNumEt, "13900000001");
        setText(form, R.id.insurePersonEmailEt, "lisi@example.com");
        setText(form, R.id.insurePersonAddressEt, "上海市黄浦区南京东路100号");
        next("请检查身份证输入是否正确");
        setText(form, R.id.insurePersonCardNumEt, "310101198805061234");
        form.findViewById(R.id.nextBtn).performClick();

        // Apply goes out exactly once, and each birthday comes from its ID number: 19900307 gives
        // 1990-03-07, and 19880506 gives 1988-05-06.
        assertTrue(idleUntil(() -> SentRequests.count("/accidentOrder/apply") > 0));
        assertEquals(1, SentRequests.count("/accidentOrder/apply"));
        JsonObject sent = SentRequests.lastJson("/accidentOrder/apply");
        assertEquals("6", sent.get("staffCount").getAsString());
        assertEquals("E7654321", sent.get("engineNo").getAsString());
        assertEquals("王五", sent.get("insuredName").getAsString());
        assertEquals("1990-03-07", sent.get("birthday").getAsString());
        assertEquals("李四", sent.get("appntName").getAsString());
        assertEquals("310101198805061234", sent.get("appntCertificationCode").getAsString());
        assertEquals("1988-05-06", sent.get("appntBirthday").getAsString());
        assertEquals("lisi@example.com", sent.get("appntEmail").getAsString());
    }

    @Test
    public void leavingThePlateFieldFillsTheFormFromThatVehiclesOrder() throws Exception {
        EditText plate = form.findViewById(R.id.carNumEt);
        // Focus goes to the plate field before typing because the lookup runs only when focus
        // leaves it.
        assertTrue(plate.requestFocus());
        plate.setText("沪A12345");
        assertTrue(form.findViewById(R.id.vinEt).requestFocus());

        // The order id appearing marks the lookup's answer; the plate was sent as vechicleNo.
        assertTrue(idleUntil(() -> "VO202611280017".equals(text(form, R.id.orderIdEt))));
        assertEquals("沪A12345", SentRequests.lastJson("/accidentOrder/loadPersonByVehicle").get("vechicleNo").getAsString());
        assertEquals("沪A12345", text(form, R.id.carNumEt));
        assertEquals("LSVAU2180N2123456", text(form, R.id.vinEt));
        assertEquals("E1234567", text(form, R.id.et_engine_no));
        // The insured and the applicant are both filled from the answer, with the same person in
        // both.
        assertEquals("李四", text(form, R.id.nameEt));
        assertEquals("310101198805061234", text(form, R.id.cardNumEt));
        assertEquals("李四", text(form, R.id.insurePersonNameEt));
        assertEquals("上海市黄浦区南京东路100号", text(form, R.id.insurePersonAddressEt));
    }
}
