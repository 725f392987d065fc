/*
 * Opens the PDF screen on a URL served by a one-shot local socket server. The server answers 200
 * with a chunked header and one chunk, then closes mid-body. The test checks that the screen shows
 * a progress dialog, then a failure toast with that dialog gone. The server thread runs alongside
 * the activity, and idleUntil lets main-looper work and the download proceed until each condition
 * holds.
 */
package com.example.common;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static backend.BackendSupport.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The PDF screen, on a file it downloads. */
@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {
    /**
     * Used only as the context for the start intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A download whose connection drops after the 200 answer ends its spinner and says it failed. */
    @Test
    public void aDroppedDownloadEndsItsSpinner() throws Exception {
        // Port 0 asks the system for a free port, and the URL below uses getLocalPort. A backlog
        // of 1 suffices for the single download connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("localhost"))) {
            Thread answer = new Thread(() -> {
                try (Socket client = server.accept()) {
                    // Reads the request once, up to 4096 bytes, without parsing it, just to take
                    // it off the socket before answering.
                    client.getInputStream().read(new byte[4096]);
                    OutputStream out = client.getOutputStream();
                    // A chunked body cut off after its first chunk.
                    out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n8\r\n%PDF-1.4\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    // Keeps the socket open for 300 ms so the client reads the first chunk. The
                    // connection then closes before the terminating chunk is sent.
                    Thread.sleep(300);
                } catch (Exception e) {
                    // Rethrowing ends only the server thread. The test learns of trouble through
                    // its own assertions.
                    throw new RuntimeException(e);
                }
            });
            answer.start();
            Robolectric.buildActivity(PdfActivity.class, new Intent(app, PdfActivity.class)
                    .putExtra("url", "http://localhost:" + server.getLocalPort() + "/policy-dropped.pdf")).setup();
            assertTrue("spinner shown", idleUntil(() -> ShadowDialog.getLatestDialog() != null));
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue("failure told", idleUntil(() -> "文件下载失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
            // The failure path must dismiss the spinner it showed.
            assertFalse(spinner.isShowing());
            // Joined so that the server thread has finished before the server socket closes.
            answer.join();
        }
    }
}
