/*
 * Exercises the process-wide AsrManager.INSTANCE under Robolectric. The tests cover switching
 * engines and credentials, refusing an engine whose keys are missing, and ending a replaced
 * Alibaba engine's worker thread. They also cover how results become the HTML text passed to the
 * text callback, and the recognition of speech fed in as 16-bit samples. Because every test shares
 * the singleton, setUp puts in a full config for both engines before each test, and tearDown stops
 * the engine after it. The last test waits up to 30 s for the callback's text to hold the expected
 * words.
 */
package com.syrador.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import android.content.Context;

import app.net.time.ServerTime;
import com.pelmezo.recording2text.module.record.activity.TestMicrophone;
import com.syrador.recognition.AppCredentials;
import com.syrador.recognition.RecognitionEngine;
import com.syrador.recognition.RecognitionResult2;
import com.syrador.recognition.RecognitionState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsrManagerTest {
    private final AsrManager manager = AsrManager.INSTANCE;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // the clock counts as synced, so no engine asks the service for its time
        ServerTime.getInstance().updateOffset(0);
        // The config holds an app key and token for Alibaba, and an app id, secret id and secret
        // key for Tencent.
        manager.setConfig(new JSONObject().put("alibaba_appkey", "ali-key").put("alibaba_token", "t")
                .put("tencent_appid", 1250000).put("tencent_secretid", "id").put("tencent_secretkey", "key"));
    }

    @After
    public void tearDown() {
        manager.stopEngine();
    }

    @Test
    public void theChosenEngineTakesItsLanguageAndALanguageChangeGoesToIt() throws Exception {
        AppCredentials mandarin = new AppCredentials("16k_zh", "普通话-简");
        manager.initEngine(context, RecognitionEngine.Tencent, mandarin);
        assertEquals(RecognitionEngine.Tencent, manager.getEngine());
        // The manager keeps the very object passed in.
        assertSame(mandarin, manager.getCredentials());

        AppCredentials shanghai = new AppCredentials("ali-sh", "上海话");
        manager.initEngine(context, RecognitionEngine.Alibaba, shanghai);
        assertEquals(RecognitionEngine.Alibaba, manager.getEngine());
        assertSame(shanghai, manager.getCredentials());

        AppCredentials english = new AppCredentials("ali-en", "英文");
        // Starting recognition with other credentials replaces the stored ones.
        manager.startRecognition(english);
        assertSame(english, manager.getCredentials());

        // Stopping the engine keeps the engine choice.
        manager.stopEngine();
        assertEquals(RecognitionEngine.Alibaba, manager.getEngine());
    }

    @Test
    public void anEngineWithoutItsKeysIsNotBuiltAndKeepsTheOldOne() throws Exception {
        AppCredentials mandarin = new AppCredentials("16k_zh", "普通话-简");
        manager.initEngine(context, RecognitionEngine.Tencent, mandarin);
        // This config has only a Tencent app id, with no secret id or key, so the next Tencent
        // init leaves the earlier engine and its credentials in place.
        manager.setConfig(new JSONObject().put("tencent_appid", 1));
        manager.initEngine(context, RecognitionEngine.Tencent, new AppCredentials("16k_en", "英语"));
        assertSame(mandarin, manager.getCredentials());
    }

    @Test
    public void aNewAlibabaEngineEndsTheWorkerThreadOfTheOneItReplaces() throws Exception {
        // as the recorder screen does each time it opens (other sandboxes' engines may hold one each)
        long before = alibabaWorkers();
        AppCredentials mandarin = new AppCredentials("ali-key", "普通话");
        manager.initEngine(context, RecognitionEngine.Alibaba, mandarin);
        manager.initEngine(context, RecognitionEngine.Alibaba, mandarin);
        long end = System.currentTimeMillis() + 5000;
        while (alibabaWorkers() > before + 1 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(alibabaWorkers() <= before + 1);
    }

    private static long alibabaWorkers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("arcore_alibaba_process_thread")).count();
    }

    @Test
    public void partialTextIsReplacedByItsFinalAndALongPauseStartsANewLine() throws Exception {
        manager.initEngine(context, RecognitionEngine.Alibaba, new AppCredentials("ali-key", "普通话"));
        // A one-slot array lets the callback lambda store the latest text.
        final String[] text = new String[1];
        manager.setTextCallback(t -> text[0] = t);
        manager.clearResults();
        // clearResults reports an empty text to the callback at once.
        assertEquals("", text[0]);

        manager.onResult(new RecognitionResult2(RecognitionEngine.Alibaba, "你", 0, 400, RecognitionState.RECOGNIZING));
        // A result that is still being recognized is shown in red.
        assertEquals("<font color='#FF0000'>你</font>", text[0]);
        manager.onResult(new RecognitionResult2(RecognitionEngine.Alibaba, "你好", 0, 900, RecognitionState.RECOGNIZED));
        // The final result replaces the partial one rather than being appended to it.
        assertEquals("你好", text[0]);
        manager.onResult(new RecognitionResult2(RecognitionEngine.Alibaba, "再见", 5901, 6500, RecognitionState.RECOGNIZED));
        // The gap from 900 ms to 5901 ms is 5001 ms, which starts a new line.
        assertEquals("你好<br />再见", text[0]);
        manager.onResult(new RecognitionResult2(RecognitionEngine.Alibaba, "吧", 6600, 6900, RecognitionState.RECOGNIZED));
        // A 100 ms gap after 6500 ms keeps the text on the same line.
        assertEquals("你好<br />再见吧", text[0]);
    }

    @Test
    public void theAlibabaEngineHearsTheAudioFedToIt() throws Exception {
        manager.initEngine(context, RecognitionEngine.Alibaba, new AppCredentials("ali-key", "英文"));
        final String[] text = {""};
        manager.setTextCallback(t -> text[0] = t);
        // the recorder's microphone samples: English speech (espeak-ng), then a second of quiet
        short[] speech = TestMicrophone.speech(TestMicrophone.SPEECH);
        // The speech is followed by 16000 zero samples.
        manager.feedAudio(speech, speech.length);
        manager.feedAudio(new short[16000], 16000);
        long end = System.currentTimeMillis() + 30_000;
        while (!TestMicrophone.INSTANCE.heard(text[0]) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(text[0], TestMicrophone.INSTANCE.heard(text[0]));
    }
}
