/*
 * Static audio settings used by the recorder: a 16 kHz sample rate, a 1600-frame callback period,
 * a mono channel count, an MP3 quality value, and a map from Android PCM encodings to bytes per
 * sample.
 */
package com.pelmezo.recording2text.recorder;

import android.media.AudioFormat;

public class AudioConfig2 {
    /** 默认的采样频率 */
    public static final int DEFAULT_SAMPLE_RATE = 16000;

    /** 默认回掉 position */
    private static int notificationPeriod = 1600;

    /** 默认每秒回调次数 */
    public static int getNotificationsPerSecond() {
        // 16000 / 1600 = 10 callbacks per second, each covering 100 ms. Integer division truncates
        // any remainder.
        return AudioConfig2.DEFAULT_SAMPLE_RATE / notificationPeriod;
    }

    public static int getChannelCount() {
        // Passes 16, which channelsForBitDepth maps to 1, so recordings are mono.
        return AudioConfig2.channelsForBitDepth(16);
    }

    public static double getMp3Quality() {
        return 10;
    }

    /** 返回每个采样所占的字节数 */
    public static int resolveFormatCode(int audioFormat) {
        if (audioFormat == AudioFormat.ENCODING_PCM_8BIT) {
            return 1;
        } else if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
            return 2;
        } else if (audioFormat == AudioFormat.ENCODING_PCM_FLOAT) {
            return 4;
        } else {
            // An unknown encoding prints a stack trace and falls back to 1 byte per sample instead
            // of throwing to the caller.
            try {
                throw new Exception("不知道该格式");
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }
    }

    public static int getNotificationPeriod() {
        return AudioConfig2.notificationPeriod;
    }

    /**
     * Only 16 yields one channel. Any other value, including 8 or 32, yields 2.
     */
    public static int channelsForBitDepth(int format) {
        if (format == 16) {
            return 1;
        }
        return 2;
    }
}
