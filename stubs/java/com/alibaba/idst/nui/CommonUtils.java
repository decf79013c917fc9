/*
 * Stand-in for the Alibaba Cloud intelligent speech SDK (com.alibaba.idst, NUI/NLS), which is vendor-download
 * only and runs a native recognition engine and a cloud service: neither can run here. Its recognition is
 * handed on to Debian's pocketsphinx (English) through stub.speech.LiveRecognizer.
 */
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

/** The engine's workspace: the SDK copies its model assets there; this stand-in has none, so it makes the folder. */
public class CommonUtils {

    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "asr_my").getAbsolutePath();
    }

    public static boolean copyAssetsData(Context context) {
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }
}
