/*
 * Runs step one of real-name identification end to end, the way the router opens it. Photos are
 * taken by answering the camera activity with a real JPEG file; each upload finishes in the
 * background. Commit is then tapped repeatedly until its toast moves on to the next missing item.
 * After the region is chosen, commit reads the card and opens step 2. The test checks the intent
 * extras built from the uploaded file ids, the region code and the card details. A second test
 * feeds step 4 a recorded-video result and checks that tapping the thumbnail plays that file.
 */
package com.example.common.wallet;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.IDCardDetailBean;
import com.example.common.bean.IdentifyUploadBean;
import com.example.common.utils.FzbxRouter;
import com.renmeza.definelibrary.sweetcamera.CameraActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name identification as this app runs it: FzbxRouter opens RealIdentifyActivity (data/file/upload:
 * file F202612010001; data/vehicle/idcarddetail, idcardbackdetail: the card read; data/region: 江苏-南京-玄武).
 * The photos are real JPEGs, decoded and compressed as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealIdentifyTest {
    /**
     * Activities started from any screen are recorded on the application, so the later intent
     * checks read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Taps a photo slot, checks the camera is opened for the expected side, and returns a 64x40
     * black JPEG as that camera's result.
     */
    private void photo(RealIdentifyActivity screen, int view, int side) throws Exception {
        screen.findViewById(view).performClick();
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(side, camera.getIntExtra("type", 0));
        File file = File.createTempFile("idcard", ".jpg");
        // A real JPEG file is written because, under NATIVE graphics mode, the screen decodes and
        // compresses it as on a device.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // receiveResult routes the result to the screen's onActivityResult with the path extra the
        // camera would set.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("CameraBitmapPath", file.getAbsolutePath()));
    }

    /** The job: both sides of the ID card and the region, checked in that order, then the card read and step 2 opened. */
    @Test
    public void identifyStepOne() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // "remains" is passed through to step 2 as the FROM extra, and is checked there.
        FzbxRouter.jump2Identify(from, "remains");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(RealIdentifyActivity.class.getName(), intent.getComponent().getClassName());
        RealIdentifyActivity screen = Robolectric.buildActivity(RealIdentifyActivity.class, intent).setup().get();
        TextView area = screen.findViewById(R.id.tv_area);
        // With nothing uploaded yet, commit stops at the first missing item, the front photo.
        screen.findViewById(R.id.btn_commit).performClick();
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());

        photo(screen, R.id.iv_add_pic_front, FzbxRouter.PHOTO_FRONT);
        // Commit is clicked inside the wait loop because the toast only changes once the front
        // upload has finished.
        assertTrue("front uploaded", BackendSupport.idleUntil(() -> {
            screen.findViewById(R.id.btn_commit).performClick();
            return "请上传身份证反面照片".equals(ShadowToast.getTextOfLatestToast());
        }));
        photo(screen, R.id.iv_add_pic_background, FzbxRouter.PHOTO_BACK);
        assertTrue("back uploaded", BackendSupport.idleUntil(() -> {
            screen.findViewById(R.id.btn_commit).performClick();
            // Once both sides are uploaded, the missing-region toast is the area field's own hint
            // text.
            return area.getHint().toString().equals(ShadowToast.getTextOfLatestToast());
        }));

        area.performClick();
        Dialog regions = ShadowDialog.getLatestDialog();
        // Choosing the region loads the districts for city 3201 in the background; exactly one
        // such request is expected.
        assertTrue("districts asked for", BackendSupport.idleUntil(() -> SentRequests.count("/region/cities/3201") == 1));
        // The sleep gives the district answer time to be posted before the main looper runs it, so
        // the list is filled before confirming.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The region dialog is confirmed without any other selection, and the field shows
        // province, city and district joined by "-".
        regions.findViewById(R.id.btn_myinfo_sure).performClick();
        assertEquals("江苏省-南京市-玄武区", area.getText().toString());

        // With both photos and the region present, commit sends the card read instead of showing a
        // toast.
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue("card read", BackendSupport.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RealIdentifyStep2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("remains", next.getStringExtra("FROM"));
        // The card is read once, by the front photo's file id.
        assertEquals(1, SentRequests.count("/vehicle/idcarddetail/F202612010001"));
        IdentifyUploadBean upload = (IdentifyUploadBean) next.getSerializableExtra("uploadBean");
        // Both sides carry the same id because every upload gets the same file id back.
        assertEquals("F202612010001", upload.getIdCardFront());
        assertEquals("F202612010001", upload.getIdCardBack());
        // 320102 is the code of the district chosen above.
        assertEquals("320102", upload.getAgentCertRegion());
        IDCardDetailBean card = (IDCardDetailBean) next.getSerializableExtra("idCard");
        assertEquals("南京市公安局玄武分局", card.getCardOrg());
        assertEquals("张三", card.getCardName());
    }

    /** In step 4, tapping the recorded video's thumbnail plays it from its file. */
    @Test
    public void theRecordedVideoPlaysFromItsFile() throws Exception {
        RealIdentifyStep4Activity step4 = Robolectric.buildActivity(RealIdentifyStep4Activity.class).setup().get();
        File video = File.createTempFile("identify", ".mp4");
        // Request code 1000 with that output-filename extra is how the recorder's result reaches
        // step 4.
        step4.onActivityResult(1000, Activity.RESULT_OK,
                new Intent().putExtra("com.jmolsmobile.extraoutputfilename", video.getAbsolutePath()));
        step4.findViewById(R.id.iv_take_video).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(video), play.getData());
    }
}
