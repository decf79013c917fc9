/*
 * Formats millisecond times as SRT timestamps, parses them back, and writes a subtitle list as a
 * UTF-8 SRT file in the layout SrtParser reads. Each written entry is an id line, a time-range
 * line, one text line with newlines swapped for a marker token, and a blank line.
 */
package com.hd.subtitle.srt.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SrtWriter
{
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    protected static final Pattern TIME_PATTERN =
            Pattern.compile("([\\d]{2}):([\\d]{2}):([\\d]{2}),([\\d]{3})");

    /**
     * Splits the time by integer division: 3723456 gives 1 h, 2 min, 3 s and 456 ms, so
     * "01:02:03,456". Negative parts are clamped to 0.
     */
    public static String formatTime(long milis)
    {
        long Hours = (int) milis / 1000 / 3600;
        long Mins = (int) milis / 1000 % 3600 / 60;
        long Secs = (int) milis / 1000 % 60;
        long Mili = milis % 1000;

        Hours = (Hours < 0) ? 0 : Hours;
        Mins = (Mins < 0) ? 0 : Mins;
        Secs = (Secs < 0) ? 0 : Secs;
        Mili = (Mili < 0) ? 0 : Mili;
        return String.format("%02d:%02d:%02d,%03d", Hours, Mins, Secs, Mili);
    }

    /**
     * Takes the first HH:MM:SS,mmm match anywhere in the string and returns its total in
     * milliseconds; "00:01:02,500" gives 62500. It throws when there is no match.
     */
    public static long parseTime(String time) throws Exception
    {
        Matcher matcher = TIME_PATTERN.matcher(time);
        if (time == null || time.isEmpty() || !matcher.find())
        {
            throw new Exception("incorret time format...");
        }
        // get the components of the time
        short hrs = Short.parseShort(matcher.group(1)); // hours
        byte min = Byte.parseByte(matcher.group(2)); // minutes
        byte sec = Byte.parseByte(matcher.group(3)); // seconds
        short mls = Short.parseShort(matcher.group(4)); // millis

        long time_point = 0;
        if (hrs > 0)
            time_point += hrs * 3600 * 1000L;

        if (min > 0)
            time_point += min * 60 * 1000L;

        if (sec > 0)
            time_point += sec * 1000L;

        time_point += mls;

        return time_point;
    }

    /**
     * Builds the SRT arrow line; 1000 and 2500 give "00:00:01,000 --> 00:00:02,500".
     */
    public static String formatTimeRange(long start, long end)
    {
        return formatTime(start) + " --> " + formatTime(end);
    }

    /**
     * Adds delay, in milliseconds, to both times of each entry. Entries with empty text are
     * skipped without renumbering, so the written ids keep any gaps. Returns true once every
     * remaining entry is written.
     */
    public static boolean write(ArrayList<Subtitle> subs, long delay, File file)
    {
        // Without subtitles or a file, the method returns false and writes nothing.
        if (subs == null || subs.isEmpty() || file == null)
            return false;

        try (FileOutputStream fos = new FileOutputStream(file);)
        {
            OutputStreamWriter fstream = new OutputStreamWriter(fos, UTF8);
            BufferedWriter br = new BufferedWriter(fstream);
            Subtitle sub;
            int len = subs.size();

            for (int i = 0; i < len; i++)
            {
                sub = subs.get(i);

                if (TextUtils.isEmpty(sub.text))
                {
                    continue;
                }
                br.write(String.valueOf(sub.id));
                br.newLine();
                br.write(formatTimeRange(sub.timeIn + delay, sub.timeOut + delay));
                br.newLine();
                // Line breaks become the marker token so the text stays on one line. SrtParser
                // ends a block's text at the first empty line, and it restores these newlines.
                br.write(sub.text.replace("\n", "enil_dne_n202008061140"));
                br.newLine();
                // Together with the newLine above, this leaves the blank line that ends the block.
                br.write("\n");
            }
            br.flush();
        } catch (Exception e)
        {
            Log.e("hd/", "" + e.getMessage());
            // An I/O failure is logged and reported as false, and the file may already be partly
            // written.
            return false;
        }

        return true;
    }
}
