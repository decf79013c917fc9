package com.alvaza;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

/** An audio clip from a file. */
public class Music {
    private final String path;
    private float duration = -1;

    public Music(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Length of the file's audio, seconds; 0 when it can't be read. */
    public float getDuration() {
        if (duration < 0) {
            duration = readDuration(path);
        }
        return duration;
    }

    static float readDuration(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/") && format.containsKey(MediaFormat.KEY_DURATION)) {
                    return format.getLong(MediaFormat.KEY_DURATION) / 1_000_000f;
                }
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            extractor.release();
        }
        return 0;
    }
}
