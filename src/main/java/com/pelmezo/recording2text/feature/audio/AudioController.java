/*
 * Plays one FileExtItem at a time through an AudioPlayer and remembers its list index. It forwards
 * the player's prepared, position and completion events to a PlaybackListener, tagged with that
 * item and index. play() loads and starts a path, but while already playing it reloads only when
 * the path changes. Completion stops the player, clears the playing flag and reports the finish.
 * Events are dropped while no listener or no item is set.
 */
package com.pelmezo.recording2text.feature.audio;

import com.pelmezo.recording2text.audio.player.AudioPlayer;
import com.pelmezo.recording2text.audio.player.AudioPlayerListener;
import com.pelmezo.recording2text.data.items.FileExtItem;

public class AudioController {

    /**
     * 回调
     */
    public interface PlaybackListener {
        void onItemPrepared(FileExtItem currentItem, int itemIndex);
        void onItemProgress(FileExtItem currentItem, long position, int itemIndex);
        void onItemFinished(FileExtItem currentItem, int itemIndex);
    }

    private final AudioPlayer player;
    /**
     * Set by play() and cleared only by onPlaybackCompleted(); seek() does nothing while it is
     * false.
     */
    private boolean playing;
    private int itemIndex;
    private String currentPath;
    private FileExtItem currentItem;
    private PlaybackListener listener;

    public AudioController() {
        player = new AudioPlayer();
        playing = false;
        itemIndex = 0;
        currentPath = "";
        initPlayer();
    }

    /**
     * The listener is read inside each callback rather than captured, so assigning it after
     * initPlayer() still takes effect.
     */
    public AudioController(PlaybackListener playbackListener) {
        player = new AudioPlayer();
        playing = false;
        itemIndex = 0;
        currentPath = "";
        initPlayer();
        listener = playbackListener;
    }

    private void initPlayer() {
        player.setListener(new AudioPlayerListener() {
            @Override
            public void onCompletion() {
                onPlaybackCompleted();
            }

            @Override
            public void onPrepared() {
                if (listener != null && currentItem != null) {
                    listener.onItemPrepared(currentItem, itemIndex);
                }
            }

            @Override
            public void onPosition(float position) {
                if (listener != null && currentItem != null) {
                    // The position is multiplied by 1000 and truncated, so 2.5 reports 2500 and
                    // 0.0004 reports 0.
                    listener.onItemProgress(
                            currentItem, (long) (position * 1000), itemIndex);
                }
            }
        });
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored unless play() has been called since the last completion.
     */
    public void seek(float seconds) {
        if (playing) {
            player.seekTo(seconds);
        }
    }

    public FileExtItem getCurrentItem() {
        return currentItem;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play(FileExtItem fileExtItem, int position) {
        currentItem = fileExtItem;
        itemIndex = position;
        String path = fileExtItem.getFilePath();
        // While playing the same path, only the item and index change and playback keeps running;
        // play(a, 3) then play(a, 5) later reports index 5 without restarting.
        if (playing) {
            if (!currentPath.equals(path)) {
                currentPath = path;
                player.loadMusic(path);
                player.play();
            }
        } else {
            currentPath = path;
            player.loadMusic(path);
            player.play();
        }
        playing = true;
    }

    /**
     * Also reached from the player's onCompletion; the playing guard makes a second call a no-op,
     * so onItemFinished fires at most once per play().
     */
    public void onPlaybackCompleted() {
        if (playing) {
            player.stop();
            playing = false;
            if (listener != null && currentItem != null) {
                listener.onItemFinished(currentItem, itemIndex);
            }
        }
    }
}
