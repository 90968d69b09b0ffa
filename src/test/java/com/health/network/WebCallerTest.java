/*
 * Checks how WebCaller handles replies and a missing network. A JDK HttpServer on a free loopback
 * port answers each POST with its body wrapped in square brackets. send() posts {"Status": status}
 * and runs the main looper until onSuccess writes result[0]. The offline test instead reads
 * result[1], which is set by onError.
 */
package com.health.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.Request;
import com.prayojana.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebCallerTest {

    /**
     * Slot 0 takes onSuccess text and slot 1 takes onError text; send() clears only slot 0, so
     * slot 1 keeps any earlier error.
     */
    private final String[] result = new String[2];

    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(String response) {
            result[0] = response;
        }

        @Override
        public void onError(String error) {
            result[1] = error;
        }
    };

    private void send(WebCaller caller, String url, String status) throws Exception {
        result[0] = null;
        caller.sendRequest(url, Request.Method.POST, new JSONObject().put("Status", status), callback);
        // There is no assertion on timeout: a missing reply leaves result[0] null and fails the
        // next assertEquals.
        for (long end = System.currentTimeMillis() + 10000; result[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void replyLosesOneCharacterEachSideAndOnlyFailHidesTheDialog() throws Exception {
        // The server wraps the posted JSON in brackets, as the app's server frames its replies.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = ("[" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "]")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            // Port 0 above lets the system choose a free port; the port actually used is read back
            // from the server's address.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/call";
            WebCaller caller = new WebCaller(Robolectric.buildActivity(Activity.class).setup().get(), true, false);

            send(caller, url, "Success");
            // The server sent [{"Status":"Success"}]; WebCaller passes on the text with its first
            // and last characters removed.
            assertEquals("{\"Status\":\"Success\"}", result[0]);
            assertTrue(caller.isDialogShowing());

            send(caller, url, "Fail");
            assertEquals("{\"Status\":\"Fail\"}", result[0]);
            // After a Success reply the dialog stays open, and after a Fail reply it is hidden.
            assertFalse(caller.isDialogShowing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void offlineFailsAtOnceWithTheMessage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes ConnectivityManager report no active network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebCaller caller = new WebCaller(activity, true, true);
        caller.sendRequest("http://127.0.0.1:9/call", Request.Method.POST, new JSONObject(), callback);
        // These are checked straight after sendRequest with no looper idling, so the offline error
        // must be delivered synchronously, with the msg_internet_unavailable_msg text and no
        // dialog left showing.
        assertEquals(activity.getString(R.string.msg_internet_unavailable_msg), result[1]);
        assertNull(result[0]);
        assertFalse(caller.isDialogShowing());
    }
}
