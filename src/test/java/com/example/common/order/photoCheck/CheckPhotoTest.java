package com.example.common.order.photoCheck;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order's photo check as MyOrderActivity opens it (extra "orderId"), answered by the backend
 * stand-in (data/order/cert/list: the ID card's front and one other photo are on file; data/file/upload: file F202612010001;
 * data/order/cert/add: accepted). The picked photo is a real JPEG, decoded and compressed as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckPhotoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The job: photos on file fill their slots; a picked photo is uploaded and added to the order under its slot's type. */
    @Test
    public void uploadPhotoForSlot() throws Exception {
        CheckPhotoActivity screen = Robolectric.buildActivity(CheckPhotoActivity.class,
                new Intent(app, CheckPhotoActivity.class).putExtra("orderId", "OR202612010002")).setup().get();
        View idCardPrompt = screen.findViewById(R.id.tv_upload_7);
        assertTrue("ID card slot filled", BackendSupport.idleUntil(() -> idCardPrompt.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_upload_1).getVisibility());
        assertEquals("左前方45度角照片", ((TextView) screen.findViewById(R.id.tv_upload_1)).getText().toString());
        assertEquals(R.mipmap.icon_check_help_1, shadowOf(((ImageView) screen.findViewById(R.id.iv_upload_1))
                .getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.tv_upload_1).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        File photo = File.createTempFile("left-front", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));

        assertTrue("list fetched again", BackendSupport.idleUntil(() -> SentRequests.count("/order/cert/list") == 2));
        assertEquals(1, SentRequests.count("/file/upload"));
        JsonObject sent = SentRequests.lastJson("/order/cert/add");
        assertEquals("OR202612010002", sent.get("orderId").getAsString());
        JsonObject cert = sent.getAsJsonArray("certList").get(0).getAsJsonObject();
        assertEquals("leftFrontCheck", cert.get("certType").getAsString());
        assertEquals("左前方45度角照片", cert.get("certName").getAsString());
        assertEquals("F202612010001", cert.get("certNo").getAsString());

        // A photo of a type with no slot goes to the more-photos screen, once however often the list loads.
        screen.findViewById(R.id.iv_upload_more).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(MorePhotosActivity.class.getName(), more.getComponent().getClassName());
        JsonArray others = JsonParser.parseString(more.getStringExtra("others")).getAsJsonArray();
        assertEquals(1, others.size());
        assertEquals("C202612010002", others.get(0).getAsJsonObject().get("certId").getAsString());
    }
}
