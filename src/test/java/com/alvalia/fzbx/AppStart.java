package com.alvalia.fzbx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvalia.fzbx.view.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendSupport;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -q test -Dtest=AppStart; not part of the normal suite): runs the
 * app from its launcher activity as a phone would, plays the system's part by starting each activity
 * that the app asks for, and for each screen prints its class and visible texts and saves a PNG
 * under target/screens/. The backend stand-in must answer on the site URL's port; it is started
 * here unless it already runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        try {
            BackendSupport.start();
        } catch (IOException alreadyRunning) {
            System.out.println("backend stand-in already running");
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        int n = 0;
        for (Activity screen : follow(SplashActivity.class, 6, 15000)) {
            n++;
            System.out.println("== screen " + n + ": " + screen.getClass().getName());
            for (String text : visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            save(screen, new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png"));
        }
    }

    /**
     * Starts first, then each activity that the app starts, until none is started within waitMs or
     * max screens were shown; returns the screens in order.
     */
    static List<Activity> follow(Class<? extends Activity> first, int max, long waitMs) throws Exception {
        List<Activity> screens = new ArrayList<>();
        Activity current = Robolectric.buildActivity(first).setup().get();
        screens.add(current);
        while (screens.size() < max) {
            Intent next = null;
            long end = System.currentTimeMillis() + waitMs;
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    Thread.sleep(20);
                }
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            screens.add(current);
        }
        return screens;
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void save(Activity screen, File file) throws IOException {
        View root = screen.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
