package com.alvaza;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.MusicFilterType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An audio edit: clips (Music) placed one after another or on their timeline ranges, each trimmed, sped up
 * or slowed down, faded and set to its volume, mixed into one track. The edit can be played (the mix is
 * rendered to a cache file) and exported in the AudioConfig's rate and channels, in the format the output's name
 * asks for (WAV as 16-bit PCM, others through Debian's ffmpeg at the AudioConfig's bit rate). Each clip's
 * voice filter and pitch are applied, and a clip shorter than its timeline range repeats to fill it.
 */
public class VirtualAudio {
    private static final int PROGRESS_MAX = 1000;
    private static final double PULSATOR_HZ = 2;
    private final Context context;
    private final List<Music> musics = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean previewStale = true;
    private volatile boolean exportCancelled;

    /** The screens make it in a field initialiser, before their context is attached: it is read at use only. */
    public VirtualAudio(Context context) {
        this.context = context;
    }

    /**
     * The length of a file's audio in seconds, and its format into config (when given): the file's own bit rate,
     * or that of its 16-bit samples for a WAV file.
     */
    public static float getMediaInfo(String path, AudioConfig config) {
        try {
            AudioRender.Pcm pcm = AudioRender.info(path);
            if (config != null) {
                int bitRate = pcm.bitRate > 0 ? pcm.bitRate : pcm.rate * pcm.channels * 16;
                config.setAudioEncodingParameters(pcm.channels, pcm.rate, bitRate);
            }
            return pcm.frames / (float) pcm.rate;
        } catch (IOException e) {
            return 0;
        }
    }

    public Music createMusic(String path) {
        return new Music(path);
    }

    public void addMusic(Music music) {
        musics.add(music);
        previewStale = true;
    }

    public void reset() {
        musics.clear();
        previewStale = true;
        releasePlayer();
    }

    /** Takes the clips as they are now for playing; the mix is rendered when playing starts. */
    public void build() {
        previewStale = true;
        releasePlayer();
    }

    /** Length of the edit, seconds. */
    public float getDuration() {
        float end = 0;
        float cursor = 0;
        for (Music music : musics) {
            float start = music.getTimelineStart() >= 0 ? music.getTimelineStart() : cursor;
            cursor = start + music.getOutputLength();
            end = Math.max(end, cursor);
        }
        return end;
    }

    public void start() {
        MediaPlayer p = preparedPlayer();
        if (p != null) {
            p.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Moves playing to a time, seconds. */
    public void seekTo(float seconds) {
        MediaPlayer p = preparedPlayer();
        if (p != null) {
            p.seekTo(Math.round(seconds * 1000));
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Exports the edit to path on a background thread; the listener hears from the main thread. */
    public void export(Context context, String path, AudioConfig config, ExportListener listener) {
        exportCancelled = false;
        AudioConfig format = config != null ? config : new AudioConfig();
        List<Music> clips = new ArrayList<>(musics);
        mainHandler.post(listener::onExportStart);
        new Thread(() -> {
            int result;
            try {
                short[] mix = mix(clips, format.getAudioSampleRate(), format.getAudioNumChannels(), listener);
                if (mix == null) {
                    result = BaseVirtual.WHAT_EXPORT_CANCEL;
                } else {
                    AudioRender.encode(mix, format, path);
                    result = BaseVirtual.RESULT_SUCCESS;
                }
            } catch (IOException | RuntimeException e) {
                result = BaseVirtual.RESULT_FAILED;
            }
            if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                new File(path).delete();
            }
            final int end = result;
            mainHandler.post(() -> listener.onExportEnd(end, 0, path));
        }, "alvaza-export").start();
    }

    public void cancelExport() {
        exportCancelled = true;
    }

    /** The clips mixed; null when the export was cancelled. */
    private short[] mix(List<Music> clips, int rate, int channels, ExportListener listener) throws IOException {
        List<short[]> parts = new ArrayList<>();
        List<Integer> offsets = new ArrayList<>();
        int total = 0;
        float cursor = 0;
        for (int i = 0; i < clips.size(); i++) {
            Music music = clips.get(i);
            short[] all = AudioRender.convert(AudioRender.decode(music.getPath()), rate, channels, music.getChannel());
            int frames = all.length / channels;
            int from = Math.min(frames, Math.round(music.getTrimStart() * rate));
            int to = Math.max(from, Math.min(frames, Math.round(music.getTrimEnd() * rate)));
            // as a tape the pitch follows the speed, unless the pitch is kept or a voice filter sets it
            boolean tape = !music.isKeepPitch() && music.getFilterType() == MusicFilterType.MUSIC_FILTER_NORMAL;
            short[] part = AudioRender.stretch(all, channels, from, to, tape ? music.getSpeed() : 1);
            float tempo = tape ? 1 : music.getSpeed();
            String graph = music.getFilterType().graph(tempo, music.getPitch() - 0.5f);
            if (graph != null) {
                part = AudioRender.filter(part, rate, channels, graph, (int) (part.length / channels / tempo));
            }
            float start = music.getTimelineStart() >= 0 ? music.getTimelineStart() : cursor;
            int length = Math.round(music.getOutputLength() * rate);
            if (music.getTimelineEnd() > music.getTimelineStart() && part.length > 0 && part.length < length * channels) {
                // a clip shorter than its place on the timeline repeats to fill it
                short[] looped = new short[length * channels];
                for (int j = 0; j < looped.length; j++) {
                    looped[j] = part[j % part.length];
                }
                part = looped;
            }
            length = Math.min(part.length / channels, length);
            shape(part, channels, length, rate, music);
            int offset = Math.round(start * rate);
            parts.add(part);
            offsets.add(offset);
            cursor = start + length / (float) rate;
            total = Math.max(total, offset + length);
            if (exporting(listener, (i + 1) * PROGRESS_MAX / (clips.size() + 1))) {
                return null;
            }
        }
        short[] out = new short[total * channels];
        for (int i = 0; i < parts.size(); i++) {
            short[] part = parts.get(i);
            int base = offsets.get(i) * channels;
            int length = Math.min(part.length, out.length - base);
            for (int j = 0; j < length; j++) {
                out[base + j] = AudioRender.clamp(out[base + j] + part[j]);
            }
        }
        return exporting(listener, PROGRESS_MAX) ? null : out;
    }

    /** Volume and fades over the first length frames of a clip. */
    private static void shape(short[] part, int channels, int length, int rate, Music music) {
        float gain = music.getMixFactor() / 100f;
        int fadeIn = Math.round(music.getFadeIn() * rate);
        int fadeOut = Math.round(music.getFadeOut() * rate);
        for (int f = 0; f < length; f++) {
            float g = gain;
            if (f < fadeIn) {
                g *= f / (float) fadeIn;
            }
            if (f >= length - fadeOut) {
                g *= (length - f) / (float) fadeOut;
            }
            // The pulsator swings the sound between the two channels twice a second.
            float swing = channels == 2 ? music.getApulsator() * (1 + (float) Math.sin(2 * Math.PI * PULSATOR_HZ * f / rate)) / 2 : 0;
            for (int c = 0; c < channels; c++) {
                float pan = c == 0 ? 1 - swing : 1 - music.getApulsator() + swing;
                part[f * channels + c] = AudioRender.clamp(part[f * channels + c] * g * (channels == 2 ? pan : 1));
            }
        }
        for (int i = length * channels; i < part.length; i++) {
            part[i] = 0;
        }
    }

    /** Reports progress on the main thread; true when the export was cancelled. */
    private boolean exporting(ExportListener listener, int progress) {
        if (listener != null && !exportCancelled) {
            mainHandler.post(() -> listener.onExporting(progress, PROGRESS_MAX));
        }
        return listener != null && exportCancelled;
    }

    private MediaPlayer preparedPlayer() {
        if (player != null && !previewStale) {
            return player;
        }
        releasePlayer();
        File preview = new File(context.getCacheDir(), "virtual_audio_preview.wav");
        AudioConfig format = new AudioConfig();
        try {
            short[] mix = mix(new ArrayList<>(musics), format.getAudioSampleRate(), format.getAudioNumChannels(), null);
            AudioRender.writeWav(preview, mix, format.getAudioSampleRate(), format.getAudioNumChannels());
            MediaPlayer p = new MediaPlayer();
            try {
                p.setDataSource(preview.getPath());
                p.prepare();
            } catch (IOException | RuntimeException e) {
                p.release();
                throw e;
            }
            player = p;
            previewStale = false;
            return p;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
