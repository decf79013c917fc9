/*
 * Reads a UTF-8 SRT file into a list of Subtitle objects. Each block is an optional index line, an
 * optional time-range line, and text lines up to a blank line. Times become milliseconds through
 * SrtWriter.parseTime, and the marker token that SrtWriter.write puts in place of line breaks is
 * turned back into newlines. With addSegment, a subtitle's text gets trailing blank lines after a
 * long pause, or once about 100 characters end in a sentence. With linked, each subtitle's next
 * field points at the object filled after it.
 */
package com.hd.subtitle.srt.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SrtParser
{

    private static final Pattern TIME_RANGE_PATTERN =
            Pattern.compile("([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3}).*([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3})");

    private static final Pattern INDEX_PATTERN = Pattern.compile("(\\d+)");

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Parses without chaining the subtitles through next.
     */
    public static ArrayList<Subtitle> parse(String srtPath, boolean addSegment)
    {
        return parseFile(srtPath, addSegment, false);
    }
    public static ArrayList<Subtitle> parseFile(String srtPath, boolean addSegment, boolean linked)
    {
        // A null path gives an empty list rather than an exception.
        if (srtPath == null)
        {
            return new ArrayList<Subtitle>();
        }

        Log.d("hd/SRTParser", "getSubtitlesFromFile " + srtPath + " addSegment:" + addSegment);

        ArrayList<Subtitle> subs = new ArrayList<Subtitle>();

        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(srtPath)), UTF8));)
        {
            Subtitle currentSub = new Subtitle();
            // topSub is the previously parsed subtitle, used for the pause check; textCount is the
            // number of characters gathered since the last segment break.
            Subtitle topSub = null;
            int textCount = 0;

            StringBuilder sb = new StringBuilder();

            while (br.ready())
            {
                Pattern p;
                Matcher m;
                String line = br.readLine();

                // start index
                p = INDEX_PATTERN;
                m = p.matcher(line);
                // If the line contains digits they become the id, and the following line is read
                // as the time line.
                if (m.find())
                {
                    currentSub.id = Integer.parseInt(m.group(1));
                    line = br.readLine();
                }

                // start time and endtime
                p = TIME_RANGE_PATTERN;
                m = p.matcher(line);
                // Without a match, timeIn and timeOut stay 0 and the string times stay null.
                if (m.find())
                {
                    currentSub.startTime = m.group(1);
                    currentSub.timeIn = SrtWriter.parseTime(currentSub.startTime);
                    currentSub.endTime = m.group(2);
                    currentSub.timeOut = SrtWriter.parseTime(currentSub.endTime);
                }

                sb.setLength(0);
                String text;
                // Text lines are joined with no separator up to the first empty line or end of
                // file, so real line breaks come only from the marker replaced below.
                while (((line = br.readLine()) != null) && (!line.isEmpty()))
                {
                    sb.append(line);
                }
                text = sb.toString().replaceAll("enil_dne_n202008061140", "\n");

                if (addSegment)
                {
                    // 3秒停顿判断: gap of more than 5000 ms after the previous subtitle
                    boolean segmentBreak = false;
                    if (topSub != null)
                    {
                        // Example: a previous timeOut of 10000 and a timeIn of 15500 give a 5500
                        // ms gap, so this is a break; a timeIn of 14000 gives 4000 and no break.
                        segmentBreak = currentSub.timeIn > topSub.timeOut && currentSub.timeIn - topSub.timeOut > 5000;
                    }
                    Log.d("hd/SRTParser", "getSubtitlesFromFile  3s停顿判断:" + segmentBreak);

                    // 100字判断: at least 100 characters collected and the text ends a sentence
                    if (!segmentBreak)
                    {
                        // Example: earlier texts of 60 and 30 characters leave textCount at 90; a
                        // 15-character text ending in "。" raises it to 105, which meets both
                        // conditions.
                        textCount = textCount + countCharacters(text);
                        if (textCount >= 100 && isSentenceEnd(text))
                        {
                            segmentBreak = true;
                        }
                    }

                    Log.d("hd/SRTParser", "getSubtitlesFromFile  100字句号判断:" + segmentBreak);

                    if (segmentBreak)
                    {
                        // Pads the text to end in two newlines: "abc" and "abc\n" both become
                        // "abc\n\n", and text already ending in two is left alone.
                        if (!text.endsWith("\n\n"))
                        {
                            text = text.endsWith("\n") ? text + "\n" : text + "\n\n";
                        }
                        // The count restarts after any break, including a pause break.
                        textCount = 0;
                    }
                    topSub = currentSub;
                }
                currentSub.text = text;
                // textLength includes any newlines added for a segment break.
                currentSub.textLength = countCharacters(text);

                subs.add(currentSub);
                // With linked, the new empty Subtitle is stored in the current one's next before
                // it becomes current, so the list entries form a chain; the object made after the
                // last block is not added to the list.
                currentSub = linked ? (currentSub.next = new Subtitle()) : new Subtitle();

            }
        } catch (Exception e)
        {
            // Any error, such as a bad time string or a missing file, ends parsing; the subtitles
            // collected so far are still returned.
            Log.e("hd/", "error parsing srt file:" + e.getMessage());
        }

        return subs;
    }

    /**
     * Returns the String length of the text, or 0 for null or empty text.
     */
    private static int countCharacters(String text)
    {
        int result = 0;
        if (text == null || TextUtils.isEmpty(text))
        {
            return 0;
        }
        result = text.length();
        return result;
    }

    /**
     * True when s ends with one of 。 . ? ？ ! ！, optionally followed by a single newline; "Hi.\n\n"
     * does not count.
     */
    public static boolean isSentenceEnd(String s)
    {
        return (s.endsWith("。") || s.endsWith("。\n") ||
                s.endsWith(".") || s.endsWith(".\n") ||
                s.endsWith("?") || s.endsWith("?\n") ||
                s.endsWith("？") || s.endsWith("？\n") ||
                s.endsWith("!") || s.endsWith("!\n") ||
                s.endsWith("！") || s.endsWith("！\n"));
    }
}
