/*
 * Runs VolleyUtils against a JDK HttpServer started on a free port for each test. UtilsLibraryInit
 * points the library at that server. The handler records the request path and URL-decoded body in
 * lastRequest, then replies with whatever status and body the test last set. The request helper
 * starts a call and runs the main looper until a listener fires, so the assertions see the
 * envelope, HTTP error, no-answer, no-network and relogin paths as the listeners received them.
 */
package com.renmeza.mylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.renmeza.mylibrary.base.BaseApplication;
import com.renmeza.mylibrary.bean.User;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import backend.BackendSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VolleyUtils against a local HTTP server: the answer's envelope, HTTP errors, no answer, no network, relogin. */
@RunWith(RobolectricTestRunner.class)
public class VolleyUtilsTest {
    private HttpServer server;
    /**
     * The server handler thread reads status and body and writes lastRequest, so these are
     * volatile for the test thread to see.
     */
    private volatile int status = 200;
    private volatile String body = "";
    private volatile String lastRequest = "";
    /**
     * Written by the listeners on the main looper, which the test thread drives itself.
     */
    private String answer;
    private boolean answered;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for any free port; the actual one is read back below.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads the whole request body, stopping when read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0; ) request.write(buffer, 0, n);
            // The form body is URL-decoded so the assertions can match fields literally, such as
            // jsonData={"page":2}.
            lastRequest = exchange.getRequestURI() + " " + URLDecoder.decode(request.toString("UTF-8"), "UTF-8");
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The length sent is the exact byte count of the UTF-8 body, so the client reads it
            // fully.
            exchange.sendResponseHeaders(status, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        // The base URL carries the port picked for this test's server.
        UtilsLibraryInit.init(RuntimeEnvironment.getApplication(), "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clears the static activity list that the relogin test adds to.
        BaseApplication.activityList.clear();
    }

    private void request(String path, Object data, String authsign) throws Exception {
        // Reset before each call, since one test may make several requests in a row.
        answered = false;
        // No view is passed, so no button is disabled during the call.
        VolleyUtils.requestString(null, null, path, result -> { answer = "ok:" + result; answered = true; },
                msg -> { answer = "error:" + msg; answered = true; }, data, authsign);
        BackendSupport.idleUntil(() -> answered);
    }

    @Test
    public void successHandsTheResultToTheListenerAndSendsTheAccountAndData() throws Exception {
        AccountManager.setUser(new User("u-1"));
        AccountManager.setAddress("");
        body = "{\"success\":true,\"result\":{\"name\":\"x\"}}";
        request("/user/summary", Collections.singletonMap("page", 2), "sign-1");
        assertEquals("ok:{\"name\":\"x\"}", answer);
        assertTrue(lastRequest, lastRequest.startsWith("/user/summary"));
        assertTrue(lastRequest, lastRequest.contains("uuid=u-1"));
        // The data map goes out as JSON in a jsonData form field, next to the uuid and authsign
        // fields.
        assertTrue(lastRequest, lastRequest.contains("jsonData={\"page\":2}"));
        assertTrue(lastRequest, lastRequest.contains("authsign=sign-1"));
    }

    @Test
    public void failureHandsTheResultOrMessageToTheErrorListener() throws Exception {
        body = "{\"success\":false,\"message\":\"手机号已注册\"}";
        request("/user/register", null, null);
        assertEquals("error:手机号已注册", answer);

        // When both result and message are present, the error listener gets result.
        body = "{\"success\":false,\"result\":\"余额不足\",\"message\":\"m\"}";
        request("/user/withdraw", null, null);
        assertEquals("error:余额不足", answer);

        body = "not json";
        request("/user/withdraw", null, null);
        // A body that is not JSON still reaches the error listener with a non-empty message; the
        // exact text is not pinned.
        assertTrue(answer, answer.startsWith("error:") && answer.length() > "error:".length());
    }

    @Test
    public void httpErrorsCarryTheirCode() throws Exception {
        status = 500;
        request("/user/summary", null, null);
        // A 500 gets the server-error text and a 404 gets the request-error text, each ending with
        // the HTTP code.
        assertEquals("error:服务器异常，异常编码500", answer);

        status = 404;
        request("/user/summary", null, null);
        assertEquals("error:网络请求出错，异常编码404", answer);
    }

    @Test
    public void aRequestLeftWithNoAnswerFreesTheButtonAndReachesTheErrorListener() throws Exception {
        // With the server stopped, the connection fails and no reply comes back.
        server.stop(0);
        View button = new View(RuntimeEnvironment.getApplication());
        VolleyUtils.requestString(button, null, "/user/summary", result -> answered = true,
                msg -> { answer = "error:" + msg; answered = true; }, null, null);
        // The button is disabled at once, when the call starts, and enabled again when the error
        // arrives.
        assertFalse(button.isEnabled());
        BackendSupport.idleUntil(() -> answered);
        // The error listener gets a null message, which the concatenation turns into "null".
        assertEquals("error:null", answer);
        assertTrue(button.isEnabled());
    }

    @Test
    public void withNoNetworkTheErrorListenerGetsNullAndNothingIsSent() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the shorter overload calls the error listener with null at once,
        // and the server never sees a request, so lastRequest stays empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        answer = "unset";
        VolleyUtils.requestString("/user/summary", result -> answer = "ok", msg -> answer = msg);
        assertNull(answer);
        assertEquals("", lastRequest);
    }

    @Test
    public void reloginClearsTheAccountAndOpensTheLoginScreen() {
        AccountManager.setUser(new User("u-2"));
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity does not add itself to the list, so it is added by hand.
        BaseApplication.activityList.add(current);
        body = "{\"success\":false,\"relogin\":\"yes\",\"message\":\"请重新登录\"}";
        VolleyUtils.requestString("/user/summary", result -> answered = true, msg -> answered = true);
        // Polls for up to 10 seconds, running the main looper each round, until an activity start
        // is recorded.
        long end = System.currentTimeMillis() + 10000;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.alvalia.fzbx.view.main.LoginAty", started.getComponent().getClassName());
        // The stored user's uuid must end up null or empty.
        assertEquals("", AccountManager.readUser().getUuid() == null ? "" : AccountManager.readUser().getUuid());
    }
}
