package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** For tests: what the backend stand-in printed of each request (path, then one line a parameter). */
public final class SentRequests {
    private static final PrintStream ORIGINAL = System.out;
    private static ByteArrayOutputStream seen;

    private SentRequests() {
    }

    /** Starts a fresh record; the console still gets everything. */
    public static synchronized void start() {
        final ByteArrayOutputStream record = seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                ORIGINAL.write(b, off, len);
                synchronized (record) {
                    record.write(b, off, len);
                }
            }
        }, true));
    }

    public static synchronized void stop() {
        System.setOut(ORIGINAL);
    }

    private static String text() {
        synchronized (seen) {
            return new String(seen.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** How many requests were sent to path. */
    public static int count(String path) {
        return text().split("POST " + path + "\n", -1).length - 1;
    }

    /** The jsonData of the last request sent to path, or null when none was. */
    public static JsonObject lastJson(String path) {
        String all = text();
        int at = all.lastIndexOf("POST " + path + "\n");
        if (at < 0) {
            return null;
        }
        int from = all.indexOf("  jsonData = ", at) + "  jsonData = ".length();
        return JsonParser.parseString(all.substring(from, all.indexOf('\n', from))).getAsJsonObject();
    }
}
