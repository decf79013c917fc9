/*
 * Stand-in for the media kit's FFmpeg command runner (com.solnero.mediakits.fftools), a wrapper over a native
 * FFmpeg library that is not here. It runs, on the calling thread, the audio commands it can do in plain Java on
 * what the audio SDK (com.alvaza.AudioRender) decodes: inputs (-i, joined one after another with a concat
 * filter), a cut (-ss start, -t length), a new rate (-ar) and channel count (-ac); the output is 16-bit PCM, raw
 * with -f s16le/s16be, else a WAV file under the name asked for. It has no encoder: a command that names one
 * (-acodec/-codec:a other than pcm_*, -vcodec) or that can't be done fails with NOT_AVAILABLE and writes no file.
 * In callback mode 2 the command runs, and its listener is called, on the main thread, as the app's listeners
 * (which set LiveData) need.
 */
package com.solnero.mediakits.fftools;

import com.alvaza.AudioRender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class FFmpegCmd {
    /** Result code of a command that could not run: the FFmpeg library is not available. */
    public static final int NOT_AVAILABLE = -1;
    private static volatile boolean running;
    private static volatile int callbackMode;

    public interface OnCmdListener {
        void onFfmpegHandlerBegin();

        void onFfmpegHandlerEnd(int resultCode, String resultMessage);

        void onProgress(int progress, int duration);
    }

    /** Runs an FFmpeg command line (argv, "ffmpeg" first) on the calling thread. */
    public static void execute(String[] command, OnCmdListener listener) {
        android.os.Looper main = android.os.Looper.getMainLooper();
        if (callbackMode == 2 && main != null && !main.isCurrentThread()) {
            running = true;
            new android.os.Handler(main).post(() -> execute(command, listener));
            return;
        }
        running = true;
        try {
            if (listener != null) {
                listener.onFfmpegHandlerBegin();
            }
            int seconds;
            try {
                seconds = run(command);
            } catch (IOException | RuntimeException e) {
                if (listener != null) {
                    listener.onFfmpegHandlerEnd(NOT_AVAILABLE, "FFmpeg is not available: " + e.getMessage());
                }
                return;
            }
            if (listener != null) {
                listener.onProgress(seconds, seconds);
                listener.onFfmpegHandlerEnd(0, "");
            }
        } finally {
            running = false;
        }
    }

    /** Does the command; returns the output's length in seconds. */
    private static int run(String[] command) throws IOException {
        List<String> inputs = new ArrayList<>();
        double start = 0;
        double length = -1;
        int rate = 0;
        int channels = 0;
        String format = null;
        for (int i = 1; i < command.length - 1; i++) {
            String option = command[i];
            String value = command[i + 1];
            switch (option) {
                case "-i": inputs.add(value); i++; break;
                case "-ss": start = seconds(value); i++; break;
                case "-t": length = seconds(value); i++; break;
                case "-ar": rate = Integer.parseInt(value); i++; break;
                case "-ac": channels = Integer.parseInt(value); i++; break;
                case "-f": format = value; i++; break;
                case "-acodec": case "-codec:a": case "-c:a":
                    if (!value.startsWith("pcm_")) {
                        throw new IOException("no " + value + " encoder");
                    }
                    i++;
                    break;
                case "-vcodec": case "-loop": throw new IOException("no video");
                default: break;
            }
        }
        if (inputs.isEmpty()) {
            throw new IOException("no input");
        }
        List<AudioRender.Pcm> decoded = new ArrayList<>();
        for (String input : inputs) {
            decoded.add(AudioRender.decode(input));
        }
        int outRate = rate > 0 ? rate : decoded.get(0).rate;
        int outChannels = channels > 0 ? channels : decoded.get(0).channels;
        List<short[]> parts = new ArrayList<>();
        int total = 0;
        for (AudioRender.Pcm pcm : decoded) {
            short[] part = AudioRender.convert(pcm, outRate, outChannels, 0);
            parts.add(part);
            total += part.length;
        }
        short[] all = new short[total];
        int at = 0;
        for (short[] part : parts) {
            System.arraycopy(part, 0, all, at, part.length);
            at += part.length;
        }
        int from = (int) Math.min(all.length / outChannels, Math.round(start * outRate)) * outChannels;
        int to = length < 0 ? all.length
                : (int) Math.min(all.length / outChannels, Math.round((start + length) * outRate)) * outChannels;
        short[] out = new short[Math.max(0, to - from)];
        System.arraycopy(all, from, out, 0, out.length);
        File target = new File(command[command.length - 1]);
        if ("s16le".equals(format) || "s16be".equals(format)) {
            ByteBuffer bytes = ByteBuffer.allocate(out.length * 2)
                    .order("s16le".equals(format) ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
            bytes.asShortBuffer().put(out);
            try (OutputStream stream = new FileOutputStream(target)) {
                stream.write(bytes.array());
            }
        } else {
            AudioRender.writeWav(target, out, outRate, outChannels);
        }
        return out.length / outChannels / outRate;
    }

    /** "12.5" or "HH:mm:ss.SSS" in seconds. */
    private static double seconds(String time) {
        double seconds = 0;
        for (String part : time.split(":")) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return seconds;
    }

    public static boolean isRunning() {
        return running;
    }

    public static void cancel() {
    }

    public static void setCallbackMode(int mode) {
        callbackMode = mode;
    }

    public static void setNeedLog(boolean needLog) {
    }
}
