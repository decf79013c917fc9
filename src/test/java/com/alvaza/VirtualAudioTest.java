/*
 * Tests that a VirtualAudio edit renders its clips into one WAV as expected. Each test builds
 * constant-valued mono clips at 8000 Hz, so any output sample can be predicted by arithmetic. It
 * then exports through the listener-based export, decodes the result and checks chosen samples.
 * The last test checks that a cancelled export leaves the edit still able to play.
 */
package com.alvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.Arrays;

/** An edit of clips exported as one WAV: trim, speed, volume, fades and placement on the timeline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VirtualAudioTest {
    private static final int RATE = 8000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes frames samples all equal to value, so after a clip is trimmed, sped up or scaled, its
     * level is still a single known number.
     */
    private File wav(String name, short value, int frames) throws Exception {
        short[] samples = new short[frames];
        Arrays.fill(samples, value);
        File file = tmp.newFile(name);
        AudioRender.writeWav(file, samples, RATE, 1);
        return file;
    }

    private short[] export(VirtualAudio edit, File out) throws Exception {
        return export(edit, out, 1);
    }

    private short[] export(VirtualAudio edit, File out, int channels) throws Exception {
        AudioConfig config = new AudioConfig();
        config.setAudioEncodingParameters(channels, RATE, 128000);
        // MIN_VALUE marks that onExportEnd has not run yet; it is kept in an array so the
        // anonymous listener can write it.
        int[] result = {Integer.MIN_VALUE};
        edit.export(RuntimeEnvironment.getApplication(), out.getPath(), config, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return true;
            }

            @Override
            public void onExportEnd(int code, int extra, String path) {
                result[0] = code;
            }
        });
        // Polls for at most 500 × 10 ms = 5 s, idling the main looper each time so that any
        // callbacks the export posts there run. If the export has not ended by then, the success
        // assertion below fails on the sentinel.
        for (int i = 0; i < 500 && result[0] == Integer.MIN_VALUE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(BaseVirtual.RESULT_SUCCESS, result[0]);
        return AudioRender.decode(out.getPath()).samples;
    }

    @Test
    public void clipsFollowOneAnotherTrimmedSpedAndSetInVolume() throws Exception {
        VirtualAudio edit = new VirtualAudio(RuntimeEnvironment.getApplication());
        // Two seconds of 1000, trimmed to 0.5–1.5 s and mixed at 50, plays for one second at 1000
        // × 50 / 100 = 500.
        Music first = edit.createMusic(wav("a.wav", (short) 1000, RATE * 2).getPath());
        first.setTimeRange(0.5f, 1.5f);
        first.setMixFactor(50);
        Music second = edit.createMusic(wav("b.wav", (short) 2000, RATE * 2).getPath());
        // Two seconds at double speed also lasts one second, so the edit is 1 + 1 = 2 s, i.e.
        // 16000 samples.
        second.setSpeed(2f, false);
        edit.addMusic(first);
        edit.addMusic(second);
        assertEquals(2f, edit.getDuration(), 0.001f);

        short[] out = export(edit, tmp.newFile("out.wav"));
        assertEquals(RATE * 2, out.length);
        // Sample 10 falls in the first clip. Sample 8010 lies one second in, inside the second
        // clip, which follows the first without a gap.
        assertEquals(500, out[10]);
        assertEquals(2000, out[RATE + 10]);
    }

    @Test
    public void clipsOnTheTimelineMixAndFadeIn() throws Exception {
        VirtualAudio edit = new VirtualAudio(RuntimeEnvironment.getApplication());
        Music bed = edit.createMusic(wav("bed.wav", (short) 1000, RATE).getPath());
        // A 0.5 s fade-in ramps the bed from 0 at the start to half level at 0.25 s (sample 2000),
        // hence 500 with a tolerance of 1.
        bed.setFadeInOut(0.5f, 0f);
        Music voice = edit.createMusic(wav("voice.wav", (short) 3000, RATE).getPath());
        // Placed at 0.5–0.75 s on the timeline, the voice overlaps the bed after its fade-in ends,
        // so their samples add up to 1000 + 3000 = 4000. The export still spans the bed's full 1
        // s.
        voice.setTimelineRange(0.5f, 0.75f);
        edit.addMusic(bed);
        edit.addMusic(voice);

        short[] out = export(edit, tmp.newFile("mix.wav"));
        assertEquals(RATE, out.length);
        assertEquals(0, out[0]);
        assertEquals(500, out[RATE / 4], 1);
        assertEquals(4000, out[RATE / 2 + 10]);
        // The last sample lies after the voice's range, so the bed plays alone at 1000.
        assertEquals(1000, out[RATE - 1]);
    }

    @Test
    public void surroundDepthSwingsTheSoundBetweenTheChannels() throws Exception {
        VirtualAudio edit = new VirtualAudio(RuntimeEnvironment.getApplication());
        Music music = edit.createMusic(wav("mono.wav", (short) 1000, RATE).getPath());
        music.setApulsatorDB(0.5f);
        edit.addMusic(music);

        // Exporting with 2 channels interleaves the output, so frame i is the left channel at
        // index 2i and the right channel at 2i + 1.
        short[] out = export(edit, tmp.newFile("surround.wav"), 2);
        // Two swings a second: at 1/8 s the left channel is lowest, at 3/8 s the right one.
        int quarter = RATE / 8, threeQuarters = RATE * 3 / 8;
        // A depth of 0.5 lowers the swinging channel to 1000 × (1 − 0.5) = 500 while the other
        // channel stays at 1000.
        assertEquals(500, out[quarter * 2], 2);
        assertEquals(1000, out[quarter * 2 + 1], 2);
        assertEquals(1000, out[threeQuarters * 2], 2);
        assertEquals(500, out[threeQuarters * 2 + 1], 2);
    }

    @Test
    public void theEditStillPlaysAfterAnExportWasCancelled() throws Exception {
        VirtualAudio edit = new VirtualAudio(RuntimeEnvironment.getApplication());
        edit.addMusic(edit.createMusic(wav("play.wav", (short) 1000, RATE).getPath()));
        // Gives the shadow media player a 1000 ms duration and no preparation delay for any
        // source, so playback can start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Cancels while no export is under way, then checks that start still puts the edit into
        // the playing state.
        edit.cancelExport();
        edit.start();
        assertTrue(edit.isPlaying());
    }
}
