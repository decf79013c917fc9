/*
 * Builds ffmpeg argument arrays for audio jobs: joining several inputs into one audio track,
 * looping a still image over audio into a video, encoding raw PCM or other media to MP3, cutting a
 * time range, and extracting audio in a chosen format. Each builder collects arguments in a list
 * and returns them as a String array whose first element is "ffmpeg"; nothing here runs the
 * command. formatTime turns millisecond values into the clock strings that buildSegmentCommand
 * passes to -ss and -t.
 */
package com.pelmezo.recording2text.ffmpeg;

import com.pelmezo.recording2text.data.enums.AudioFormat;
import com.pelmezo.recording2text.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FFmpegCommands {

    /**
     * Inputs become -i pairs in list order, so input i is referenced in the filter as [i:0], its
     * first stream. For two inputs the filter is "[0:0] [1:0] concat=n=2:v=0:a=1 [a]", which joins
     * audio only into the label [a] that -map sends to outputPath. An empty list gives concat=n=0
     * with no inputs.
     */
    public static String[] buildConcatCommand(List<String> inputPaths, String outputPath) {
        List<String> commandList = new ArrayList<>();
        commandList.add("ffmpeg");

        for (String path : inputPaths) {
            commandList.add("-i");
            commandList.add(path);
        }

        commandList.add("-filter_complex");

        StringBuilder filterStr = new StringBuilder("");
        for (int i = 0; i < inputPaths.size(); i++) {
            filterStr.append(String.format(Locale.getDefault(), "[%d:0] ", i));
        }
        filterStr.append(String.format(Locale.getDefault(), "concat=n=%d:v=0:a=1 [a]", inputPaths.size()));
        filterStr.append("");

        String filter = filterStr.substring(0, filterStr.length());
        Logger.logWtf("FFmpegExUtil", " :" + filter);
        commandList.add(filter);
        commandList.add("-map");
        commandList.add("[a]");
        commandList.add(outputPath);

        return commandList.toArray(new String[0]);
    }

    /**
     * A new formatter is made on each call, so no SimpleDateFormat state is shared between
     * threads. Example: 83_456 ms gives "00:01:23.456". Because the count is read as an instant
     * and HH is hour of day, 24 hours or more wrap around: 90_000_000 ms gives "01:00:00.000".
     */
    public static String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", java.util.Locale.getDefault());
        // GMT keeps the device offset out of the result; in a UTC+8 zone, 0 ms would otherwise
        // print as "08:00:00.000".
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(time);
    }

    /**
     * -loop 1 repeats the single image as a video stream, and -t ends the output at the given
     * duration because the looped image has no end of its own. The output is 10 fps at 376x210,
     * libx264 with every frame a keyframe (keyint=1, scenecut=0) in yuv420p, with AAC audio at
     * 32k. -y overwrites desFile.
     */
    public static String[] buildImageVideoCommand(String imgFile, String audioFile, String duration, String desFile) {
        List<String> commandList = new ArrayList<>();
        commandList.add("ffmpeg");
        commandList.add("-loop");
        commandList.add("1");
        commandList.add("-y");
        commandList.add("-i");
        commandList.add(imgFile);
        commandList.add("-i");
        commandList.add(audioFile);
        commandList.add("-r");
        commandList.add("10");
        commandList.add("-s");
        commandList.add("376x210");
        commandList.add("-t");
        commandList.add(duration);
        commandList.add("-vcodec");
        commandList.add("libx264");
        commandList.add("-acodec");
        commandList.add("aac");
        commandList.add("-strict");
        commandList.add("-2");
        commandList.add("-x264-params");
        commandList.add("keyint=1:scenecut=0");
        commandList.add("-ab");
        commandList.add("32k");
        commandList.add("-pix_fmt");
        commandList.add("yuv420p");
        commandList.add(desFile);

        return commandList.toArray(new String[0]);
    }

    /**
     * Raw PCM has no header, so the options before -i describe it: signed 16-bit little-endian,
     * 16000 Hz, one channel. -guess_layout_max 0 stops ffmpeg from guessing a channel layout. -y
     * overwrites mp3File.
     */
    public static String[] buildPcmToMp3Command(String pcmFile, String mp3File) {
        List<String> commandList = new ArrayList<>();
        commandList.add("ffmpeg");
        commandList.add("-y");
        commandList.add("-guess_layout_max");
        commandList.add("0");
        commandList.add("-ar");
        commandList.add("16000");
        commandList.add("-ac");
        commandList.add("1");
        commandList.add("-f");
        commandList.add("s16le");
        commandList.add("-i");
        commandList.add(pcmFile);
        commandList.add("-codec:a");
        commandList.add("libmp3lame");
        commandList.add(mp3File);
        return commandList.toArray(new String[0]);
    }

    public static String[] buildToMp3Command(String inputPath, String outPath) {
        List<String> commandList = new ArrayList<>();
        // Only an MP3 output names its encoder, libmp3lame; for any other path no codec is named and
        // ffmpeg picks the format's own from the extension. Both drop video and resample to 16 kHz.
        if (!outPath.toLowerCase(Locale.ROOT).endsWith(AudioFormat.MP3.getFormat())) {
            commandList.add("ffmpeg");
            commandList.add("-i");
            commandList.add(inputPath);
            commandList.add("-vn");
            commandList.add("-ar");
            commandList.add("16000");
            commandList.add(outPath);
        } else {
            commandList.add("ffmpeg");
            commandList.add("-i");
            commandList.add(inputPath);
            commandList.add("-vn");
            commandList.add("-ar");
            commandList.add("16000");
            commandList.add("-acodec");
            commandList.add("libmp3lame");
            commandList.add(outPath);
        }
        return commandList.toArray(new String[0]);
    }

    /**
     * Start 5_000 and end 12_500 give -ss 00:00:05.000 and -t 00:00:07.500. Placed after -i, -ss
     * is an output option, so ffmpeg decodes from the start and discards audio up to the offset.
     * The cut is written at 16 kHz, 128k and two channels, without video.
     */
    public static String[] buildSegmentCommand(String inputPath, String outputPath, long startTime, long endTime) {
        String strStartTime = formatTime(startTime);
        String strDuration = formatTime(endTime - startTime);
        Logger.logWtf("", "分割音频并进行格式转换 strStartTime：" + strStartTime + " strDuration:" + strDuration);
        List<String> commandList = new ArrayList<>();
        commandList.add("ffmpeg");
        commandList.add("-i");
        commandList.add(inputPath);
        commandList.add("-ss");
        commandList.add(strStartTime);
        commandList.add("-t");
        commandList.add(strDuration);
        commandList.add("-ar");
        commandList.add("16000");
        commandList.add("-ab");
        commandList.add("128k");
        commandList.add("-ac");
        commandList.add("2");
        commandList.add("-vn");
        commandList.add(outputPath);
        return commandList.toArray(new String[0]);
    }

    /**
     * The container comes from the enum's format string, not from outputPath's extension.
     */
    public static String[] buildExtractCommand(String inputPath, String outputPath, AudioFormat audioFormat) {
        List<String> commandList = new ArrayList<>();
        commandList.add("ffmpeg");
        commandList.add("-i");
        commandList.add(inputPath);
        commandList.add("-f");
        commandList.add(audioFormat.getFormat());
        commandList.add("-ab");
        commandList.add("128k");
        commandList.add("-vn");
        commandList.add(outputPath);
        return commandList.toArray(new String[0]);
    }
}
