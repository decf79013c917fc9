/*
 * Builds paths inside an "audio" folder of the app's private files directory. The .asr and .wfm
 * paths for a recording keep only the last segment of the given name, so they sit side by side
 * there.
 */
package com.pridaria.util;

import android.content.Context;

import com.alvaza.base.lib.utils.FileUtils;

public class AudioFileUtils extends FileUtils {

    public static String getAudioDir(Context context) {
        return context.getFilesDir().toString() + "/audio/";
    }

    public static String getAsrPath(Context context, String fileName) {
        fileName = getFileName(fileName);
        return getAudioDir(context) + fileName + ".asr";
    }

    public static String getWfmPath(Context context, String fileName) {
        fileName = getFileName(fileName);
        return getAudioDir(context) + fileName + ".wfm";
    }

    /**
     * Returns the text after the last slash, or the input unchanged when it has none. For example,
     * "rec/a.mp3" gives "a.mp3", so the .asr path ends in "a.mp3.asr".
     */
    public static String getFileName(String filePath) {
        int start = filePath.lastIndexOf("/");
        if (start != -1) {
            return filePath.substring(start + 1);
        }
        return filePath;
    }

}
