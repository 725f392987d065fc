/*
 * Checks under Robolectric that the signing-papers screen lists the papers of an order built from
 * JSON. It also checks that tapping a PDF paper starts an intent that resolves to PdfActivity and
 * carries the paper's link.
 */
package com.example.common.order.sign;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.example.common.PdfActivity;
import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.google.gson.Gson;
import com.renmeza.definelibrary.bean.OrderDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order's signing papers, as MyOrderActivity opens them with the order's details. */
@RunWith(RobolectricTestRunner.class)
public class AuthSignValuesActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A PDF paper's tap asks for the PDF screen, which PdfActivity answers, with the paper's link. */
    @Test
    public void pdfTapOpensThePdf() {
        // Gson fills only authSignValues here, and with a single PDF entry the list's first child
        // is that paper.
        OrderDetailBean order = new Gson().fromJson("{\"authSignValues\":[{\"content\":\"投保须知\",\"type\":\"PDF\","
                + "\"url\":\"http://localhost:8765/files/notice.pdf\"}]}", OrderDetailBean.class);
        // setup() takes the screen through create, start and resume, so the list is filled before
        // the tap. The bean goes in under the same extra key the screen is opened with.
        AuthSignValuesActivity screen = Robolectric.buildActivity(AuthSignValuesActivity.class,
                new Intent(app, AuthSignValuesActivity.class).putExtra(CommonConstanse.ORDER_DETAIL, order)).setup().get();
        ((ListView) screen.findViewById(R.id.lv_auth_sign_values)).getChildAt(0).performClick();
        // The shadow application queues started intents instead of launching them, and
        // getNextStartedActivity takes the one the tap produced.
        Intent pdf = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager checks that the intent matches PdfActivity as the
        // manifest declares it, whether it names the class directly or only an action.
        assertEquals(PdfActivity.class.getName(), app.getPackageManager()
                .resolveActivity(pdf, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // The link must arrive unchanged under the "url" extra, exactly as it appeared in the
        // order JSON.
        assertEquals("http://localhost:8765/files/notice.pdf", pdf.getStringExtra("url"));
    }
}
