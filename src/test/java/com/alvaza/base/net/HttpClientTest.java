/*
 * Runs a small HTTP server on a free loopback port and drives HttpClient's static post, get,
 * postFile and asyncPost against it. The /echo handler records each request's headers, raw query
 * and body, then answers "ok", and each test asserts on what arrived. The test reads these fields
 * after the call returns. HttpClient.init runs before every test, so the key and secret that the
 * header checks expect are set before any request is sent.
 */
package com.alvaza.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alvaza.base.http.AsyncHttpResponseHandler;
import com.alvaza.base.http.NameValuePair;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The SDK's HTTP helper: how a post's body is typed, and the signed headers every request carries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {

    private HttpServer server;
    private String url;
    /**
     * Volatile because the server's handler thread writes these fields and the test thread reads
     * them.
     */
    private volatile Headers lastHeaders;
    private volatile String lastBody;
    private volatile String lastQuery;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            lastHeaders = exchange.getRequestHeaders();
            lastQuery = exchange.getRequestURI().getRawQuery();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                // Reads until read returns no more bytes, so a body longer than the 4096-byte
                // buffer arrives whole.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            lastBody = body.toString("UTF-8");
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            // The response length is declared up front, so the client gets a fixed-length "ok".
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
        HttpClient.init("key1", "secret1");
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges, and the next test
        // starts its own server on a new port.
        server.stop(0);
    }

    @Test
    public void postTypesTheBodyByItsBracesAndSendsFieldsAsAForm() {
        // The spaces around the JSON are expected to be trimmed from the sent body, and a body
        // starting with a brace is expected to be typed application/json.
        assertEquals("ok", HttpClient.post(url, "  {\"a\":1}  "));
        assertTrue(lastHeaders.getFirst("Content-Type").startsWith("application/json"));
        assertEquals("{\"a\":1}", lastBody);

        assertEquals("ok", HttpClient.post(url, "[1,2]"));
        // A body that starts with a bracket is not typed as JSON here.
        assertTrue(lastHeaders.getFirst("Content-Type").startsWith("text/x-markdown"));

        assertEquals("ok", HttpClient.post(url, new NameValuePair("name", "a b")));
        assertTrue(lastHeaders.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The space in the form value is expected as %20, not "+".
        assertEquals("name=a%20b", lastBody);
    }

    @Test
    public void requestsCarryTheAppKeyAndASignatureOfSecretNonceAndTime() {
        HttpClient.post(url, "{}");
        assertEquals("key1", lastHeaders.getFirst("Appkey"));
        String nonce = lastHeaders.getFirst("Nonce");
        String time = lastHeaders.getFirst("Timestamp");
        assertNotNull(nonce);
        // The signature is expected to be SHA1.toSHA1 of the secret, nonce and timestamp
        // concatenated in that order, for example "secret1" + nonce + time.
        assertEquals(SHA1.toSHA1("secret1" + nonce + time), lastHeaders.getFirst("Signature"));
        assertEquals(1, lastHeaders.get("Signature").size());
    }

    @Test
    public void anUploadCarriesTheAppKeyAndSignature() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        // The temp file is empty, so this checks only the upload's headers, not its content.
        assertEquals("ok", HttpClient.postFile(null, url,
                Collections.singletonList(new NameValuePair("file", file.getPath()))));
        assertEquals("key1", lastHeaders.getFirst("Appkey"));
        assertNotNull(lastHeaders.getFirst("Signature"));
    }

    @Test
    public void getSendsAValueWithAmpersandAndEqualsAsOneParameter() {
        assertEquals("ok", HttpClient.get(url, new NameValuePair("q", "a&b=c")));
        // Percent-encoding "&" and "=" keeps the value inside the single parameter q, instead of
        // splitting it into q=a and b=c.
        assertEquals("q=a%26b%3Dc", lastQuery);
    }

    @Test
    public void leavingTheScreenStopsItsRunningRequest() throws Exception {
        CountDownLatch arrived = new CountDownLatch(1);
        // The handler counts the latch down once the request arrives, then holds the response for
        // 3 s. That leaves the test time to cancel the request while it is still running.
        server.createContext("/slow", exchange -> {
            arrived.countDown();
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        Activity activity = new Activity();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        HttpClient.asyncPost(activity, url.replace("/echo", "/slow"), new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                failure.set(error);
            }
        });
        // Waiting for the latch makes sure the cancel hits a request the server already holds, not
        // one that was never sent.
        assertTrue(arrived.await(5, TimeUnit.SECONDS));
        HttpClient.cancelAsyncPost(activity);
        // Polls up to 40 × 50 ms = 2 s, idling the main looper so a failure callback posted there
        // runs. This is shorter than the handler's 3 s sleep.
        for (int i = 0; i < 40 && failure.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(failure.get());
    }
}
