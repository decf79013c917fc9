/*
 * Sends debug, warning and error messages to Logcat under a tag prefixed with "hd/", while the
 * other levels do nothing and return 0. File logging needs init to set the shared logFile first.
 * writeLog then appends to that file; before init, or after init failed, writeLog hands the
 * message to logInfo, which discards it.
 */
package com.pelmezo.recording2text.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
    public static File logFile;

    public static int logDebug(String loggerName, String data) {
        return Log.d("hd/" + loggerName, data);
    }

    public static void logQuiet(String loggerName, String data) {
    }

    public static int logInfo(String loggerName, String data) {
        return 0;
    }

    public static int logWarn(String loggerName, String data) {
        return Log.w("hd/" + loggerName, data);
    }

    public static int logError(String loggerName, String data) {
        return Log.e("hd/" + loggerName, data);
    }

    public static int logWtf(String loggerName, String data) {
        return 0;
    }

    public static int logEvent(String loggerName, String data) {
        return 0;
    }

    public static int logSilent(String data) {
        return 0;
    }

    public static void init(Context context) {
        // Only the first successful init takes effect, because a set logFile keeps its file. Any
        // exception, such as a null external cache dir, leaves logFile null and file logging stays
        // off.
        if (logFile != null) {
            return;
        }
        try {
            File dirFile = new File(context.getExternalCacheDir().getAbsolutePath() + File.separator + "HdLog");
            logFile = new File(dirFile.getAbsolutePath() + File.separator + "LOG" + formatTime(System.currentTimeMillis()) + ".txt");
            // Only the directory is created here; FileWriter creates the file itself on the first
            // writeLog.
            dirFile.mkdirs();
        } catch (Exception e) {
            logFile = null;
        }
    }

    public static void writeLog(String loggerName, String data) {
        //打印到文件
        if (logFile == null) {
            logInfo(loggerName, data);
            return;
        }
        // Opening the file in append mode on every call keeps earlier entries. Each entry is the
        // logger name followed directly by the timestamp on one line, then the data on the next
        // line.
        try (FileWriter fw = new FileWriter(logFile, true);
             BufferedWriter writer = new BufferedWriter(fw)) {
            writer.append(loggerName);
            writer.append(formatTime(System.currentTimeMillis()));
            writer.newLine();
            writer.append(data);
            writer.newLine();
        } catch (IOException e) {
            // 写入失败时忽略
        }
    }

    public static int logTrace(String loggerName, String data) {

        return 0;

    }

    public static int logWithTime(String loggerName, String data, long time) {

        return 0;

    }

    public static int logVerbose(String loggerName, String data) {

        return 0;

    }

    public static int logFatal(String loggerName, String data) {

        return 0;

    }

    private static String formatTime(long time) {
        // Uses the default zone, and the same text forms part of the log file name in init.
        return new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss.SSS").format(new Date(time));
    }
}
