/*
 * Drives AudioRecordActivity and AudioPreviewActivity under Robolectric, with real files in the
 * sandbox. The recording tests pair a click on the record button with runService, which hands each
 * startService intent the screen sends to a RecSdkService controller, since Robolectric only
 * records started services; they then wait on RecSdkManager.isRecording. The preview tests give a
 * one-byte file a length through ShadowMediaPlayer and write its transcript and waveform at the
 * paths AudioFileUtils derives from the audio path. AsrManager.INSTANCE outlives each test, so
 * tearDown stops its engine.
 */
package com.pridaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.net.time.ServerTime;
import com.google.gson.Gson;
import com.pelmezo.recording2text.TestApp;
import com.pelmezo.recording2text.module.record.activity.TestMicrophone;
import com.pridaria.R;
import com.pridaria.audio.core.RecSdkManager;
import com.pridaria.audio.core.RecSdkService;
import com.pridaria.util.AudioFileUtils;
import com.syrador.asr.AsrManager;
import com.syrador.recognition.RecognitionEngine;
import com.syrador.recognition.RecognitionResult2;
import com.syrador.recognition.RecognitionState;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * The recording SDK's screens: the recorder with its ASR engine choice and its recording, saved as the MP3
 * that its name asks for, and the preview of a recording.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordingScreensTest {
    @Rule
    public final TestMicrophone.RecordingSetUp recordingSetUp = new TestMicrophone.RecordingSetUp();

    @After
    public void tearDown() {
        AsrManager.INSTANCE.stopEngine();
    }

    @Test
    public void recorderOpensWithAlibabaAndTheEnginePanelSwitchesToTencent() {
        // A zero offset marks the server clock as synced before the recorder builds its engine.
        ServerTime.getInstance().updateOffset(0);
        AudioRecordActivity activity = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        assertEquals("录音", text(activity, R.id.tvTitle));
        assertEquals("阿里云-普通话", text(activity, R.id.asr_engine_Type));

        // Robolectric does not draw the popup, so the test calls its click listener with the
        // engine item itself, then idles the looper to run what that click posts.
        activity.findViewById(R.id.btnRight).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_asr_engine));
        shadowOf(Looper.getMainLooper()).idle();

        ((RadioGroup) activity.findViewById(R.id.engine_group)).check(R.id.engine_tencent);
        // Confirming the panel switches the shared manager's engine and relabels the screen;
        // afterwards the radio group is no longer in the view tree.
        activity.findViewById(R.id.ivSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RecognitionEngine.Tencent, AsrManager.INSTANCE.getEngine());
        assertEquals("腾讯云-普通话-简", text(activity, R.id.asr_engine_Type));
        assertEquals(null, activity.findViewById(R.id.engine_group));
    }

    @Test
    public void aRecordingFromTheMicrophoneIsSavedAsMp3() throws InterruptedException {
        AudioRecordActivity activity = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        // Android runs the SDK's service with each command the screen sends it
        ServiceController<RecSdkService> service = Robolectric.buildService(RecSdkService.class).create();
        // The first click starts recording. The wait returns once the service reports it, and the
        // sleep lets half a second of samples through before the second click stops it.
        activity.findViewById(R.id.btnAudioRecorder).performClick();
        runService(service, RecSdkManager::isRecording);
        Thread.sleep(500);
        activity.findViewById(R.id.btnAudioRecorder).performClick();
        runService(service, () -> !RecSdkManager.isRecording());

        // Only files named like a recording count, and exactly one is expected.
        File[] saved = new File(AudioFileUtils.getAudioDir(activity))
                .listFiles((dir, name) -> name.startsWith("AUDIO_") && name.endsWith(".mp3"));
        assertEquals(1, saved.length);
        // Checks the file's bytes, not just its extension.
        assertTrue("MPEG audio under " + saved[0].getName(), TestApp.INSTANCE.isMp3(saved[0]));
    }

    @Test
    public void closingTheRecorderWhileItRecordsDoesNotCrash() throws InterruptedException {
        ActivityController<AudioRecordActivity> controller = Robolectric.buildActivity(AudioRecordActivity.class).setup();
        ServiceController<RecSdkService> service = Robolectric.buildService(RecSdkService.class).create();
        controller.get().findViewById(R.id.btnAudioRecorder).performClick();
        runService(service, RecSdkManager::isRecording);
        // The screen is torn down while the service still records; the test passes if nothing
        // throws while the looper and the service wind down.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the waveform's 50 ms ticks
        service.destroy(); // as the screen's stopService does
    }

    /** Hands the service each command started for it and runs the main looper, until done holds (20 s at most). */
    private static void runService(ServiceController<RecSdkService> service, BooleanSupplier done)
            throws InterruptedException {
        // If done never holds, the loop simply ends after 20 s, and the caller's own assertions
        // decide the outcome.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Drains every queued start intent; intents for other services are dropped.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (RecSdkService.class.getName().equals(next.getComponent().getClassName())) {
                    service.withIntent(next).startCommand(0, 0);
                }
            }
            // Runs what the service's commands posted to the main thread before checking done
            // again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void previewShowsTheTranscriptSavedBesideTheRecording() throws Exception {
        // A one-byte file is enough, because ShadowMediaPlayer answers for this path with a 3000
        // ms length instead of reading the file.
        File audio = new File(RuntimeEnvironment.getApplication().getCacheDir(), "AUDIO_1.mp3");
        Files.write(audio.toPath(), new byte[] {0});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        File asr = new File(AudioFileUtils.getAsrPath(RuntimeEnvironment.getApplication(), audio.getPath()));
        asr.getParentFile().mkdirs();
        // Three results: 今天 at 0–800 ms, one that holds only the engine, and 下雨 at 6000–7000 ms.
        // The assertions check only the first and the last text.
        Files.write(asr.toPath(), new Gson().toJson(Arrays.asList(
                new RecognitionResult2(RecognitionEngine.Alibaba, "今天", 0, 800, RecognitionState.RECOGNIZED),
                RecognitionResult2.ofEngine(RecognitionEngine.Alibaba),
                new RecognitionResult2(RecognitionEngine.Alibaba, "下雨", 6000, 7000, RecognitionState.RECOGNIZED)))
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(AudioFileUtils.getWfmPath(RuntimeEnvironment.getApplication(), audio.getPath())).toPath(),
                "[1,2,3]".getBytes(StandardCharsets.UTF_8));

        // The preview reads the recording's path from the action_path extra and shows the file
        // name as its title.
        Intent intent = new Intent().putExtra("action_path", audio.getPath());
        ActivityController<AudioPreviewActivity> controller = Robolectric.buildActivity(AudioPreviewActivity.class, intent).setup();
        AudioPreviewActivity activity = controller.get();
        assertEquals("AUDIO_1.mp3", text(activity, R.id.tvTitle));

        // Polls the transcript view, idling the looper, until the last result shows up.
        long until = SystemClock.uptimeMillis() + 5000;
        String shown = "";
        while (!shown.contains("下雨") && System.currentTimeMillis() > 0 && until > SystemClock.uptimeMillis()) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = text(activity, R.id.audio_text);
        }
        assertTrue(shown, shown.startsWith("今天"));
        assertTrue(shown, shown.endsWith("下雨"));
        controller.pause().stop().destroy(); // its progress timer would post into the next tests
    }

    @Test
    public void leavingThePreviewBeforeItsTranscriptIsReadDoesNotCrash() throws Exception {
        // a released player throws, as on a device
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // AUDIO_2 gets a 3000 ms length.
        File audio = audio("AUDIO_2.mp3", 3000);
        File asr = new File(AudioFileUtils.getAsrPath(RuntimeEnvironment.getApplication(), audio.getPath()));
        asr.getParentFile().mkdirs();
        // a pipe holds the screen's reader until the test writes to it, after the screen is gone
        new ProcessBuilder("mkfifo", asr.getPath()).start().waitFor();
        Files.write(new File(AudioFileUtils.getWfmPath(RuntimeEnvironment.getApplication(), audio.getPath())).toPath(),
                "[1]".getBytes(StandardCharsets.UTF_8));
        preview(audio).pause().stop().destroy();
        // Writing to the pipe blocks until a reader has opened it; the empty list then reaches the
        // screen's reader after the screen is destroyed.
        Files.write(asr.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        // Waits up to 5 s for the reader's result to be posted to the main looper, then runs it;
        // the test passes if that late delivery throws nothing.
        for (long end = System.currentTimeMillis() + 5000; shadowOf(Looper.getMainLooper()).isIdle()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewShowsTheLengthOfAnHourLongRecordingInAHalfHourZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30, and 3,700,000 ms is 1 h 1 min 40 s, so the expected text is
        // 01:01:40. A length formatted as a clock time in this zone would come out 5 h 30 min off.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            ActivityController<AudioPreviewActivity> controller = preview(audio("AUDIO_3.mp3", 3_700_000));
            assertEquals("01:01:40", text(controller.get(), R.id.tv_duration));
            controller.pause().stop().destroy();
        } finally {
            // Restores the default zone so that later tests run in it.
            TimeZone.setDefault(zone);
        }
    }

    /** An audio file of the given length (ms) as the media player sees it. */
    private static File audio(String name, int millis) throws Exception {
        // The one-byte content is never decoded; ShadowMediaPlayer supplies the length for this
        // path.
        File audio = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(audio.toPath(), new byte[] {0});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return audio;
    }

    private static ActivityController<AudioPreviewActivity> preview(File audio) {
        return Robolectric.buildActivity(AudioPreviewActivity.class, new Intent().putExtra("action_path", audio.getPath())).setup();
    }

    /**
     * Returns null for a missing view; any other view must be a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
