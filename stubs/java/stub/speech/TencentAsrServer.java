package stub.speech;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Tencent Cloud's real-time speech recognition service (a websocket service of the vendor's cloud,
 * which can't be had here): a websocket server on 127.0.0.1 (Java-WebSocket) speaking the protocol the app's
 * client (asr.core) speaks, its recognition handed on to Debian's pocketsphinx (English) through
 * {@link LiveRecognizer}. A session opens at /asr/v2/&lt;appid&gt;?secretid=..&amp;engine_model_type=..&amp;voice_id=..
 * &amp;timestamp=..&amp;expired=..&amp;nonce=..&amp;signature=.. and is answered {"code":0,...}, or an error code and
 * the close when a parameter is missing (4001) or the signature or its expiry fails (4002: the stand-in can't
 * know the temporary secret, so it checks that one is there). Binary messages are the PCM (8 or 16 kHz by the
 * engine model); {"type":"end"} ends it. Each sentence gives results with slice_type 0 (begin), 1 (its text
 * so far) and 2 (its end), with index, start_time, end_time (ms) and voice_text_str; then {"final":1}.
 * The app reads its address from the system property tencent.asr.url ("ws://127.0.0.1:port").
 */
public final class TencentAsrServer extends WebSocketServer {
    private final CountDownLatch started = new CountDownLatch(1);

    private TencentAsrServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
        setDaemon(true);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static TencentAsrServer launch(int port) throws InterruptedException {
        TencentAsrServer server = new TencentAsrServer(port);
        server.start();
        server.started.await();
        System.out.println("[tencent-asr] listening on " + server.url());
        return server;
    }

    /** The address the app takes as tencent.asr.url. */
    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> query = query(handshake.getResourceDescriptor());
        String voiceId = query.getOrDefault("voice_id", "");
        for (String name : new String[]{"secretid", "engine_model_type", "voice_id", "timestamp", "expired", "nonce"}) {
            if (query.getOrDefault(name, "").isEmpty()) {
                refuse(conn, 4001, "missing parameter " + name, voiceId);
                return;
            }
        }
        long expired = parseLong(query.get("expired"));
        if (query.getOrDefault("signature", "").isEmpty() || expired < System.currentTimeMillis() / 1000) {
            refuse(conn, 4002, "authentication failed", voiceId);
            return;
        }
        int rate = query.get("engine_model_type").startsWith("8k") ? 8000 : 16000;
        boolean punctuation = !"1".equals(query.get("filter_punc"));
        AtomicInteger messages = new AtomicInteger();
        conn.setAttachment(new LiveRecognizer(rate, new LiveRecognizer.Listener() {
            @Override
            public void onBegin(int index, long beginMs) {
                send(conn, result(0, index, "", beginMs, beginMs));
            }

            @Override
            public void onText(int index, String text, long beginMs, long endMs, boolean end) {
                send(conn, result(end ? 2 : 1, index, end && punctuation ? LiveRecognizer.punctuated(text) : text,
                        beginMs, endMs));
            }

            @Override
            public void onCompleted() {
                JsonObject done = message(0, "success");
                done.addProperty("final", 1);
                send(conn, done);
                conn.close(1000);
            }

            @Override
            public void onFailed(String error) {
                refuse(conn, 5000, "recognition failed: " + error, voiceId);
            }

            private JsonObject message(int code, String text) {
                JsonObject out = new JsonObject();
                out.addProperty("code", code);
                out.addProperty("message", text);
                out.addProperty("voice_id", voiceId);
                out.addProperty("message_id", voiceId + "_" + messages.incrementAndGet());
                return out;
            }

            private JsonObject result(int sliceType, int index, String text, long beginMs, long endMs) {
                JsonObject result = new JsonObject();
                result.addProperty("slice_type", sliceType);
                result.addProperty("index", index - 1);
                result.addProperty("start_time", beginMs);
                result.addProperty("end_time", endMs);
                result.addProperty("voice_text_str", text);
                result.addProperty("word_size", 0);
                result.add("word_list", new JsonArray());
                JsonObject out = message(0, "success");
                out.add("result", result);
                return out;
            }
        }));
        JsonObject hello = new JsonObject();
        hello.addProperty("code", 0);
        hello.addProperty("message", "success");
        hello.addProperty("voice_id", voiceId);
        send(conn, hello);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer audio) {
        LiveRecognizer recognizer = conn.getAttachment();
        if (recognizer != null) {
            byte[] pcm = new byte[audio.remaining()];
            audio.get(pcm);
            recognizer.feed(pcm, pcm.length);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        LiveRecognizer recognizer = conn.getAttachment();
        if (recognizer != null && message.replace(" ", "").contains("\"type\":\"end\"")) {
            recognizer.finish();
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        LiveRecognizer recognizer = conn.getAttachment();
        if (recognizer != null) recognizer.cancel();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[tencent-asr] " + ex);
    }

    private static void refuse(WebSocket conn, int code, String text, String voiceId) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", text);
        out.addProperty("voice_id", voiceId);
        send(conn, out);
        conn.close(1000);
    }

    private static void send(WebSocket conn, JsonObject message) {
        if (conn.isOpen()) conn.send(message.toString());
    }

    private static Map<String, String> query(String resource) {
        Map<String, String> out = new HashMap<>();
        int q = resource.indexOf('?');
        if (q < 0) return out;
        for (String pair : resource.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void main(String[] args) throws Exception {
        launch(Integer.parseInt(args.length > 0 ? args[0] : "18181"));
        Thread.currentThread().join();
    }
}
