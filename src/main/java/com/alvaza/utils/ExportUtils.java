package com.alvaza.utils;

import android.os.Handler;
import android.os.Looper;

import com.alvaza.AudioRender;
import com.alvaza.BaseVirtual;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.io.IOException;

/** Single-file exports of the audio SDK. */
public class ExportUtils {

    /**
     * Writes the file's audio played backwards to dest, in the format its name asks for (AudioRender.encode, at
     * the default bit rate), on a background thread.
     */
    public static void reverseAudio(String src, String dest, ExportListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onExportStart);
        new Thread(() -> {
            int result;
            try {
                AudioRender.Pcm pcm = AudioRender.decode(src);
                short[] reversed = new short[pcm.samples.length];
                int frames = reversed.length / pcm.channels;
                for (int f = 0; f < frames; f++) {
                    System.arraycopy(pcm.samples, (frames - 1 - f) * pcm.channels, reversed, f * pcm.channels,
                            pcm.channels);
                }
                main.post(() -> listener.onExporting(500, 1000));
                AudioConfig format = new AudioConfig();
                format.setAudioEncodingParameters(pcm.channels, pcm.rate, format.getAudioBitrate());
                AudioRender.encode(reversed, format, dest);
                result = BaseVirtual.RESULT_SUCCESS;
            } catch (IOException | RuntimeException e) {
                result = BaseVirtual.RESULT_FAILED;
            }
            final int end = result;
            main.post(() -> listener.onExportEnd(end, 0, dest));
        }, "alvaza-reverse").start();
    }
}
