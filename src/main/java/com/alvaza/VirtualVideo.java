package com.alvaza;

import com.alvaza.models.AudioConfig;
import com.alvaza.models.VideoConfig;

/** Media file facts for the video side of the SDK; of a file here only its audio counts. */
public class VirtualVideo {

    /** The length of the file's audio in seconds, and its audio bitrate into config. */
    public static float getMediaInfo(String path, VideoConfig config, boolean audioOnly) {
        AudioConfig audio = new AudioConfig();
        float duration = VirtualAudio.getMediaInfo(path, audio);
        if (config != null && duration > 0) {
            config.setAudioBitrate(audio.getAudioBitrate());
        }
        return duration;
    }
}
