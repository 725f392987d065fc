package com.example.common.poster;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.example.common.poster.bean.PosterBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
 * Posters, answered by the backend stand-in (data/poster/tagList: 推荐 first; data/poster/hotRecommend:
 * group 早安 (tag 11) with P1101 and P1102, P1102 collected).
 */
@RunWith(RobolectricTestRunner.class)
public class PostersActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The posters of the first recommended group, once shown. */
    private static ViewGroup group(PostersActivity screen) {
        GridView grid = screen.findViewById(R.id.gridview);
        if (grid == null || grid.getChildCount() == 0) {
            return null;
        }
        return grid.getChildAt(0).findViewById(R.id.ll_posters);
    }

    /** The job: the recommended tab lists its groups; choosing a poster opens PosterShareActivity on it. */
    @Test
    public void choosingPosterOpensShare() throws Exception {
        PostersActivity screen = Robolectric.buildActivity(PostersActivity.class,
                new Intent(app, PostersActivity.class)).setup().visible().get();
        assertTrue("groups shown", BackendSupport.idleUntil(() -> group(screen) != null && group(screen).getChildCount() == 2));
        assertEquals("6", SentRequests.lastJson("/poster/hotRecommend").get("tagId").getAsString());

        group(screen).getChildAt(1).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(PosterShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("position", -1));
        assertEquals("11", share.getStringExtra("tag"));
        PosterBean[] posters = new Gson().fromJson(share.getStringExtra("poster"), PosterBean[].class);
        assertEquals("P1102", posters[1].getPid());

        PosterShareActivity shown = Robolectric.buildActivity(PosterShareActivity.class, share).setup().get();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.iv_left).getVisibility());
        assertEquals(R.mipmap.ic_collect, shadowOf(((android.widget.ImageView) shown.findViewById(R.id.iv_collect))
                .getDrawable()).getCreatedFromResId());
    }

    /** Taps a grid's first group outside its thumbnails, then collects the poster the share screen opens on; returns its icon. */
    private ImageView collectFromFirstGroup(Activity screen, int sent) throws Exception {
        GridView grid = screen.findViewById(R.id.gridview);
        assertTrue("groups shown", BackendSupport.idleUntil(() -> grid.getCount() > 0));
        grid.performItemClick(null, 0, 0);
        ImageView collect = Robolectric.buildActivity(PosterShareActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().findViewById(R.id.iv_collect);
        collect.performClick();
        assertTrue("collect sent", BackendSupport.idleUntil(() -> SentRequests.count("/poster/collect") == sent));
        return collect;
    }

    /** A tapped group, in the recommended tab or in my posters, hands the share screen its own posters; collecting turns the icon on. */
    @Test
    public void tappingGroupSharesItsPosters() throws Exception {
        ImageView collect = collectFromFirstGroup(Robolectric.buildActivity(PostersActivity.class,
                new Intent(app, PostersActivity.class)).setup().visible().get(), 1);
        assertEquals("P1101", SentRequests.lastJson("/poster/collect").get("pid").getAsString());
        assertTrue("collected", BackendSupport.idleUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.ic_collect));
        collectFromFirstGroup(Robolectric.buildActivity(MyPostersActivity.class).setup().visible().get(), 2);
        assertEquals("P1102", SentRequests.lastJson("/poster/collect").get("pid").getAsString());
    }

    /** With a single poster and no more to come, the share screen offers no next poster. */
    @Test
    public void onePosterHasNoNextArrow() {
        PosterShareActivity shown = Robolectric.buildActivity(PosterShareActivity.class, new Intent(app, PosterShareActivity.class)
                .putExtra("poster", "[{\"pid\":\"P1101\"}]").putExtra("tag", "11")).setup().get();
        assertEquals(View.GONE, shown.findViewById(R.id.iv_right).getVisibility());
    }

    /** In a group of two, going to the second poster and back to the first offers the second again. */
    @Test
    public void backOnTheFirstOfTwoPostersShowsTheNextArrow() {
        PosterShareActivity shown = Robolectric.buildActivity(PosterShareActivity.class, new Intent(app, PosterShareActivity.class)
                .putExtra("poster", "[{\"pid\":\"P1101\"},{\"pid\":\"P1102\"}]").putExtra("tag", "11")).setup().get();
        shown.findViewById(R.id.iv_right).performClick();
        assertEquals(View.GONE, shown.findViewById(R.id.iv_right).getVisibility());
        shown.findViewById(R.id.iv_left).performClick();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.iv_right).getVisibility());
    }

    /** Opened on a full page of 12 posters, the share screen asks for the next 12 three posters from the end. */
    @Test
    public void aFullPageAsksForTheNextPageOfTwelve() throws Exception {
        StringBuilder twelve = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            twelve.append(i == 1 ? "[" : ",").append("{\"pid\":\"P").append(1100 + i).append("\"}");
        }
        PosterShareActivity shown = Robolectric.buildActivity(PosterShareActivity.class, new Intent(app, PosterShareActivity.class)
                .putExtra("poster", twelve + "]").putExtra("tag", "11")).setup().get();
        for (int i = 0; i < 9; i++) {
            shown.findViewById(R.id.iv_right).performClick();
        }
        assertTrue("next page asked", BackendSupport.idleUntil(() -> SentRequests.count("/poster/pictureList") == 1));
        JsonObject sent = SentRequests.lastJson("/poster/pictureList");
        assertEquals("2", sent.get("pageNo").getAsString());
        assertEquals("12", sent.get("pageSize").getAsString());
    }

    /** A new avatar, picked and cropped, is uploaded; the upload's dialog closes with its answer. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUploadedAvatarClosesItsDialog() throws Exception {
        PosterUserInfoEditActivity screen = Robolectric.buildActivity(PosterUserInfoEditActivity.class).setup().get();
        File picked = File.createTempFile("avatar", ".jpg");
        screen.onActivityResult(CommonConstanse.CHOOSE_PHOTO, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(picked.getAbsolutePath()))));
        assertEquals("com.android.camera.action.CROP", shadowOf(app).getNextStartedActivity().getAction());
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(Environment.getExternalStorageDirectory(), "header.jpg"));
        screen.onActivityResult(CommonConstanse.CROP_PHOTO, Activity.RESULT_OK, null);
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(uploading.isShowing());
        assertTrue("uploaded", BackendSupport.idleUntil(() -> SentRequests.count("/file/upload") == 1));
        assertTrue("dialog closed", BackendSupport.idleUntil(() -> !uploading.isShowing()));
    }
}
