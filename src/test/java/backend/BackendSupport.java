package backend;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** For tests: the backend stand-in on the port of the app's site URL, and waiting for its answers. */
public final class BackendSupport {
    private static final String STARTED = "backend.started";

    private BackendSupport() {
    }

    /**
     * Starts the stand-in once for the whole test run. Each Robolectric sandbox (e.g. one per graphics
     * mode) loads this class anew, so the mark is kept where all of them see it.
     */
    public static synchronized void start() throws IOException {
        if (System.getProperty(STARTED) == null) {
            Backend.start(Backend.DEFAULT_PORT);
            System.setProperty(STARTED, "yes");
        }
    }

    /** Runs the main looper until done says so, for ten seconds at most; returns done's last answer. */
    public static boolean idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.call();
    }
}
