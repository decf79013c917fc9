package com.alvaza;

import com.alvaza.models.MusicFilterType;

import java.io.IOException;

/**
 * An audio clip from a file, as an editor takes it: the part of the file used (time range), where it sits in
 * the result (timeline range; without one it follows the clip before it), speed, volume (mix factor, percent),
 * fades, and the channel used (0 both, 1 left, 2 right). All times in seconds.
 */
public class Music {
    private final String path;
    private float duration = -1;
    private float trimStart;
    private float trimEnd = -1;
    private float timelineStart = -1;
    private float timelineEnd = -1;
    private float speed = 1f;
    private boolean keepPitch;
    private MusicFilterType filterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    private float pitch = 0.5f;
    private int mixFactor = 100;
    private float fadeIn;
    private float fadeOut;
    private int channel;
    private float apulsator;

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

    public void setTimeRange(float start, float end) {
        trimStart = Math.max(0, start);
        trimEnd = end;
    }

    public void setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }

    /** keepPitch: stretch the time only; otherwise the pitch follows the speed (as a tape) unless a voice filter is set. */
    public void setSpeed(float speed, boolean keepPitch) {
        this.speed = speed > 0 ? speed : 1f;
        this.keepPitch = keepPitch;
    }

    /** A voice filter and its pitch: 0.5 is the filter's own voice, each 1 more or less a semitone up or down. */
    public void setMusicFilter(MusicFilterType type, float pitch) {
        filterType = type;
        this.pitch = pitch;
    }

    public void setMixFactor(int factor) {
        mixFactor = factor;
    }

    public void setFadeInOut(float fadeIn, float fadeOut) {
        this.fadeIn = Math.max(0, fadeIn);
        this.fadeOut = Math.max(0, fadeOut);
    }

    public void selectChannel(int channel) {
        this.channel = channel;
    }

    /** Depth of the surround pulsator (0 off, up to 1): the sound swings between left and right. */
    public void setApulsatorDB(float depth) {
        apulsator = Math.max(0, Math.min(1, depth));
    }

    float getTrimStart() {
        return trimStart;
    }

    /** End of the used part, seconds. */
    float getTrimEnd() {
        return trimEnd > 0 ? Math.min(trimEnd, getDuration()) : getDuration();
    }

    float getTimelineStart() {
        return timelineStart;
    }

    float getTimelineEnd() {
        return timelineEnd;
    }

    float getSpeed() {
        return speed;
    }

    boolean isKeepPitch() {
        return keepPitch;
    }

    MusicFilterType getFilterType() {
        return filterType;
    }

    float getPitch() {
        return pitch;
    }

    int getMixFactor() {
        return mixFactor;
    }

    float getFadeIn() {
        return fadeIn;
    }

    float getFadeOut() {
        return fadeOut;
    }

    int getChannel() {
        return channel;
    }

    float getApulsator() {
        return apulsator;
    }

    /** Seconds this clip lasts in the result: its timeline range (repeated to fill it) where one is given. */
    float getOutputLength() {
        if (timelineStart >= 0 && timelineEnd > timelineStart) {
            return timelineEnd - timelineStart;
        }
        return Math.max(0, getTrimEnd() - trimStart) / speed;
    }

    static float readDuration(String path) {
        try {
            AudioRender.Pcm info = AudioRender.info(path);
            return info.frames / (float) info.rate;
        } catch (IOException e) {
            return 0;
        }
    }
}
