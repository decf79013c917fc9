/*
 * Writes Subtitle cues to an SRT file with SrtWriter and parses them back with SrtParser. The
 * tests check the delay shift on cue times, multi-line text, marking after long pauses, the
 * writer's boolean result and a parse that stops at a malformed block. Each file lives in a
 * TemporaryFolder created fresh for every test.
 */
package com.hd.subtitle.srt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SrtRoundTripTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a cue by setting its fields directly, with times in milliseconds.
     */
    private static Subtitle cue(int id, long in, long out, String text) {
        Subtitle s = new Subtitle();
        s.id = id;
        s.timeIn = in;
        s.timeOut = out;
        s.text = text;
        return s;
    }

    @Test
    public void writtenCuesReadBackShiftedByTheDelayWithTheirLineBreaks() throws Exception {
        ArrayList<Subtitle> subs = new ArrayList<>();
        subs.add(cue(1, 0, 1500, "第一行\n第二行"));
        subs.add(cue(2, 1500, 3723456, "end."));
        File file = tmp.newFile("a.srt");

        // With a delay of 100, 1500 becomes 1600, written "00:00:01,600". 3723456 becomes 3723556
        // = 3600000 + 120000 + 3000 + 556, written "01:02:03,556".
        assertEquals(true, SrtWriter.write(subs, 100, file));
        String written = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertEquals(true, written.contains("00:00:01,600 --> 01:02:03,556"));

        // The times read back already include the delay, so the first cue's timeIn 0 returns as
        // 100.
        List<Subtitle> read = SrtParser.parse(file.getPath(), false);
        assertEquals(2, read.size());
        assertEquals(100, read.get(0).timeIn);
        assertEquals(1600, read.get(0).timeOut);
        assertEquals("第一行\n第二行", read.get(0).text);
        assertEquals(2, read.get(1).id);
        assertEquals(3723556, read.get(1).timeOut);
    }

    @Test
    public void segmentsBreakAfterAPauseOfMoreThanFiveSeconds() throws Exception {
        ArrayList<Subtitle> subs = new ArrayList<>();
        subs.add(cue(1, 0, 1000, "a"));
        // The gap from the end of "a" (1000) to the start of "b" (6001) is 5001 ms, just over five
        // seconds. The gap before "c" is zero.
        subs.add(cue(2, 6001, 7000, "b"));
        subs.add(cue(3, 7000, 8000, "c"));
        File file = tmp.newFile("b.srt");
        SrtWriter.write(subs, 1, file);

        List<Subtitle> read = SrtParser.parse(file.getPath(), true);
        assertEquals("a", read.get(0).text);
        // With segmenting on, the cue that starts after the long pause is expected to carry two
        // trailing newlines, while the others keep their text unchanged.
        assertEquals("b\n\n", read.get(1).text);
        assertEquals("c", read.get(2).text);
    }

    @Test
    public void aZeroDelayWritesButNoCuesWriteNothingAndABadBlockEndsTheParse() throws Exception {
        File file = tmp.newFile("c.srt");
        ArrayList<Subtitle> one = new ArrayList<>();
        one.add(cue(1, 0, 10, "x"));
        // A delay of 0 still writes and returns true, while an empty cue list returns false.
        assertEquals(true, SrtWriter.write(one, 0, file));
        assertFalse(SrtWriter.write(new ArrayList<>(), 5, file));

        // The second block's index 99999999999 exceeds the int range, and parsing is expected to
        // stop there with only the first cue kept.
        Files.write(file.toPath(), ("1\n00:00:01,000 --> 00:00:02,000\nok\n\n99999999999\n00:00:02,000 --> 00:00:03,000\nbad\n\n")
                .getBytes(StandardCharsets.UTF_8));
        List<Subtitle> read = SrtParser.parse(file.getPath(), false);
        assertEquals(1, read.size());
        assertEquals("ok", read.get(0).text);
    }
}
