/*
 * Makes output file paths named by category and timestamp inside a directory. The directory is
 * created if needed, and its ".nomedia" marker is added or removed so media scanners either skip
 * or include it. Audio paths default to a "ve" folder under the public DCIM directory when no
 * directory is given.
 */
package com.pridaria.util;

import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class OutputFileUtils {

    /**
     * Creates the directory if needed and removes or adds its ".nomedia" marker.
     */
    public static void ensureNoMediaDir(File outputFile, boolean visiable) {
        // The result of mkdirs is not checked, so a failure shows up only when the file is later
        // written.
        if (!outputFile.exists()) {
            outputFile.mkdirs();
        }
        File nomedia = new File(outputFile, ".nomedia");
        // Visible output must have no marker; hidden output gets an empty one. Failure to create
        // it is silently ignored.
        if (visiable) {
            if (nomedia.exists()) {
                nomedia.delete();
            }
        } else {
            if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String buildTimestampName(String category, String extension) {
        // In Android's DateFormat, "kk" is the hour from 1 to 24. The name has second precision:
        // category, then year-month-day, then hour-minute-second.
        CharSequence format = DateFormat.format("yyyyMMdd_kkmmss", new Date());
        return String.format("%s_%s.%s", category, format, extension);
    }

    public static String createAudioFile(String key) {
        // A null or empty key falls back to the default output directory.
        if (!TextUtils.isEmpty(key)) {
            return createFile(key, "AUDIO", "mp3", true);
        } else {
            return createFile(getDefaultOutputDir(), "AUDIO", "mp3", true);
        }
    }

    public static String createFile(String key, String category, String extension, boolean visiable) {
        // The key names the directory, not the file.
        File outputFile = new File(key);
        ensureNoMediaDir(outputFile, visiable);
        // Only the path is built; the file itself is not created.
        File aFile = new File(outputFile, buildTimestampName(category, extension));
        return aFile.toString();
    }

    public static String getDefaultOutputDir() {
        // A "ve" folder inside the shared DCIM directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ve").getAbsolutePath();
    }

}
