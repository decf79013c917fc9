/*
 * Stand-in for the media kit's FFmpeg command runner (com.solnero.mediakits.fftools), a wrapper over a native
 * FFmpeg library that is not here. It hands each command line on to Debian's ffmpeg binary as it is (same
 * arguments, same output; "-nostdin" added, as a library has no console to ask on; an AMR output, which Debian's
 * ffmpeg can't encode, is encoded by Debian's sox from ffmpeg's 8 kHz mono WAV), on the calling thread, and
 * reports ffmpeg's exit code, its progress (seconds written of the input's seconds, from its "time=" lines) and
 * its last message line. In callback mode 2 the listener is called on the main thread, as the app's listeners
 * (which set LiveData) need. cancel() stops the running command.
 */
package com.solnero.mediakits.fftools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCmd {
    /** Result code of a command that could not run: the ffmpeg binary is not available. */
    public static final int NOT_AVAILABLE = -1;
    private static final Pattern TIME = Pattern.compile("(?:Duration: |time=)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static volatile boolean running;
    private static volatile int callbackMode;
    private static volatile Process process;
    /** The running command's begin has reached its listener: only then can a cancel() be meant for it. */
    private static volatile boolean heard;

    public interface OnCmdListener {
        void onFfmpegHandlerBegin();

        void onFfmpegHandlerEnd(int resultCode, String resultMessage);

        void onProgress(int progress, int duration);
    }

    /** Runs an FFmpeg command line (argv, "ffmpeg" first) on the calling thread. */
    public static void execute(String[] command, OnCmdListener listener) {
        running = true;
        heard = listener == null;
        try {
            report(listener, l -> {
                heard = true;
                l.onFfmpegHandlerBegin();
            });
            List<String> argv = new ArrayList<>(Arrays.asList(command));
            argv.set(0, "ffmpeg");
            argv.add(1, "-nostdin");
            String output = argv.get(argv.size() - 1);
            File amrSource = null;
            int code;
            String message = "";
            Process p = null;
            try {
                // Debian's ffmpeg has no AMR encoder: ffmpeg writes the command's audio as 8 kHz mono WAV, which
                // Debian's sox (libopencore-amrnb) encodes to the AMR-NB file asked for
                if (output.toLowerCase(Locale.ROOT).endsWith(".amr")) {
                    amrSource = File.createTempFile("ffmpeg-amr", ".wav");
                    argv.add(2, "-y");
                    argv.addAll(argv.size() - 1, List.of("-ar", "8000", "-ac", "1"));
                    argv.set(argv.size() - 1, amrSource.getPath());
                }
                p = new ProcessBuilder(argv).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                process = p;
                int duration = 0;
                BufferedReader err = new BufferedReader(new InputStreamReader(p.getErrorStream(), StandardCharsets.UTF_8));
                StringBuilder line = new StringBuilder();
                for (int c = err.read(); c >= 0; c = err.read()) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    Matcher time = TIME.matcher(line);
                    if (time.find()) {
                        int seconds = (int) (Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60
                                + Double.parseDouble(time.group(3)));
                        if (line.indexOf("Duration: ") >= 0) {
                            duration = Math.max(duration, seconds);
                        } else {
                            final int done = seconds;
                            final int total = duration;
                            report(listener, l -> l.onProgress(done, total));
                        }
                    }
                    if (line.length() > 0) {
                        message = line.toString();
                    }
                    line.setLength(0);
                }
                code = p.waitFor();
                if (code == 0 && amrSource != null) {
                    Process sox = new ProcessBuilder("sox", amrSource.getPath(), "-t", "amr-nb", output)
                            .redirectErrorStream(true).start();
                    String soxMessage = new String(sox.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
                    code = sox.waitFor();
                    message = soxMessage;
                }
            } catch (IOException e) {
                code = NOT_AVAILABLE;
                message = "ffmpeg is not available: " + e.getMessage();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                p.destroy();
                code = NOT_AVAILABLE;
                message = "interrupted";
            } finally {
                if (amrSource != null) {
                    amrSource.delete();
                }
            }
            final int result = code;
            final String text = code == 0 ? "" : message;
            report(listener, l -> l.onFfmpegHandlerEnd(result, text));
        } finally {
            process = null;
            running = false;
        }
    }

    private interface Call {
        void on(OnCmdListener listener);
    }

    /** Calls the listener on this thread, or in callback mode 2 on the main thread. */
    private static void report(OnCmdListener listener, Call call) {
        if (listener == null) {
            return;
        }
        android.os.Looper main = android.os.Looper.getMainLooper();
        if (callbackMode == 2 && main != null && !main.isCurrentThread()) {
            new android.os.Handler(main).post(() -> call.on(listener));
        } else {
            call.on(listener);
        }
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * Stops the running command, once its begin has been reported (a listener that cancels as it hears the end of
     * the last command doesn't stop the next); it ends with ffmpeg's exit code.
     */
    public static void cancel() {
        Process p = process;
        if (p != null && heard) {
            p.destroy();
        }
    }

    public static void setCallbackMode(int mode) {
        callbackMode = mode;
    }

    public static void setNeedLog(boolean needLog) {
    }
}
