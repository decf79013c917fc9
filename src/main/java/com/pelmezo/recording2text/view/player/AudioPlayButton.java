/*
 * Shows one of two drawables depending on a playing flag. setPlaying stores the flag and swaps the
 * image. Each image setter reapplies the current flag, so a new drawable appears at once.
 */
package com.pelmezo.recording2text.view.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.util.Logger;

/**
 * 音频播放按钮
 */
public class AudioPlayButton extends AppCompatImageView {
    private String logTag = "AudioPlayButton";
    private int playingImageRes = R.drawable.audio_play_button_playing;
    private int pauseImageRes = R.drawable.audio_play_button_paused;
    /**
     * Starts false, but the constructor applies no image, so until setPlaying or an image setter
     * runs the view shows whatever its layout attributes set.
     */
    private boolean playing = false;


    public AudioPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPauseImg(int pauseImg) {
        this.pauseImageRes = pauseImg;
        setPlaying(playing);
    }

    public void setPlaying(boolean playing) {
        Logger.logDebug(logTag, "setPlaying " + playing);
        this.playing = playing;
        if (playing) {
            setImageResource(playingImageRes);
        } else {
            setImageResource(pauseImageRes);
        }
    }

    public void setPlayingImg(int playingImg) {
        this.playingImageRes = playingImg;
        setPlaying(playing);
    }


}
