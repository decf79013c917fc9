/*
 * Tests the signed websocket URL for the real-time recognition service and the HMAC-SHA1 signer it
 * uses. The query test checks the parameters WsUrlBuilder derives from a RecognizerParams and a
 * ResultInfo, and that they come out in sorted key order. It also checks that the URL's signature
 * is the signer's output over the host, path and that query. The tencent.asr.url system property
 * is cleared before each test and restored after, so the URLs built here use the service's own
 * address.
 */
package asr.core.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.crypto.sign.HmacSigner;
import app.net.time.ServerTime;
import asr.core.model.ResultInfo;
import speech.asr.core.config.RecognizerParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/** The signed websocket URL of the real-time recognition service, and the HMAC-SHA1 signer under it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WsUrlBuilderTest {
    /**
     * Read once when the test instance is built, before serviceAddress clears it, so that
     * standInAddress can put the value back.
     */
    private final String standIn = System.getProperty("tencent.asr.url");

    /** The service's own address: the setting that points it at the stand-in is left out here. */
    @Before
    public void serviceAddress() {
        System.clearProperty("tencent.asr.url");
    }

    @After
    public void standInAddress() {
        // Restored only if it was set, so a run without the property leaves it unset.
        if (standIn != null) System.setProperty("tencent.asr.url", standIn);
    }

    @Test
    public void signerGivesBase64OfHmacSha1() {
        // The expected value is the Base64 form of the 20-byte HMAC-SHA1 digest, which is why it
        // is 28 characters long and ends in one padding sign.
        assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=",
                new HmacSigner("key").sign("The quick brown fox jumps over the lazy dog"));
    }

    @Test
    public void urlCarriesTheSortedQueryAndItsSignature() throws Exception {
        // With a server-time offset of 7 s, timestamp and expired both sit 7 above the params' own
        // time. For example, 1000 gives 1007 and 37007, with expired 36000 s (ten hours) later.
        ServerTime.getInstance().updateOffset(7);
        RecognizerParams params = new RecognizerParams.RecognizerParamsBuilder().setEngineModel("16k_en").build();
        ResultInfo app = new ResultInfo(1250000, 0, "AKIDsecret", "key", null);

        Map<String, String> query = WsUrlBuilder.buildParams("voice-1", params, app);
        long now = params.getTimestampSeconds();
        assertEquals(String.valueOf(now + 7), query.get("timestamp"));
        assertEquals(String.valueOf(now + 36000 + 7), query.get("expired"));
        assertEquals("AKIDsecret", query.get("secretid"));
        assertEquals("16k_en", query.get("engine_model_type"));
        // No hotword was set on the params, and the builder must leave the key out rather than
        // send it empty.
        assertFalse(query.containsKey("hotword_id"));
        // The keys must already be in sorted order, as a TreeMap over the same entries would give,
        // because the signed string joins them in iteration order.
        assertEquals(new ArrayList<>(new TreeMap<>(query).keySet()), new ArrayList<>(query.keySet()));

        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            joined.append(joined.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        HmacSigner signer = new HmacSigner("secretKey");
        // The signed text is the host, path and app id followed by the joined query, with no
        // scheme. The signature is URL-encoded in the URL, since Base64 can contain +, / and =.
        String signature = signer.sign("asr.cloud.tencent.com/asr/v2/1250000?" + joined);
        assertEquals("wss://asr.cloud.tencent.com/asr/v2/1250000?" + joined + "&signature="
                + URLEncoder.encode(signature, "UTF-8"), WsUrlBuilder.buildWsUrl(query, app, signer));
    }

    @Test
    public void noQueryGivesTheBareUrl() throws Exception {
        // With an empty query the URL ends at the path, without the app id or a signature.
        assertEquals("wss://asr.cloud.tencent.com/asr/v2/",
                WsUrlBuilder.buildWsUrl(new TreeMap<>(), new ResultInfo(1, 0, "id", "key", null), new HmacSigner("k")));
    }
}
