package com.calbedex.otherinsurancelibrary;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** For these tests: what the backend stand-in printed of each request (path, then one line a parameter). */
final class SentLog {
    private static final PrintStream ORIGINAL = System.out;
    private static ByteArrayOutputStream seen;

    private SentLog() {
    }

    /** Starts a fresh record; what the stand-in prints still reaches the console too. */
    static synchronized void start() {
        seen = new ByteArrayOutputStream();
        final ByteArrayOutputStream record = seen;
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

    private static String text() {
        synchronized (seen) {
            return new String(seen.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** How many requests were sent to path. */
    static int count(String path) {
        return text().split("POST " + path + "\n", -1).length - 1;
    }

    /** The jsonData of the last request sent to path, or null. */
    static JsonObject lastJson(String path) {
        String all = text();
        int at = all.lastIndexOf("POST " + path + "\n");
        if (at < 0) {
            return null;
        }
        int from = all.indexOf("  jsonData = ", at) + "  jsonData = ".length();
        return JsonParser.parseString(all.substring(from, all.indexOf('\n', from))).getAsJsonObject();
    }
}
