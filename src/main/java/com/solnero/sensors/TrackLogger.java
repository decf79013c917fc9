package com.solnero.sensors;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The log of tracked events: one file a day under the cache folder, one event (JSON) a line. */
public class TrackLogger {
    private final File dir;

    TrackLogger(Context context) {
        File base = context == null ? null
                : context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        dir = base == null ? null : new File(base, "SensorsLog");
    }

    synchronized void log(String line) {
        if (dir == null || !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, day + ".log"), StandardCharsets.UTF_8, true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException ignored) {
            // the log is a diagnostic aid: an event that can't be written is dropped
        }
    }

    /** The log files, or null when there are none yet. */
    public File[] getTrackLog() {
        return dir == null ? null : dir.listFiles();
    }

    /** The text of one log file; "" when it can't be read. */
    public String getTrackLogDetail(String path) {
        if (path == null) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public synchronized void clear() {
        File[] files = getTrackLog();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
