/*
 * Wraps an ExoPlayer 2 SimpleExoPlayer, built once in the constructor with an adaptive track
 * selector and a default data source factory. setSource optionally attaches an event listener,
 * then prepares an http path as a URL or any other path as a local file. Either way it leaves
 * playback paused. play() and pause() then toggle play-when-ready, seekTo jumps within the current
 * window, and stop() and release() end playback. isPlaying counts the player as playing when it
 * wants to play and is neither idle nor ended, so buffering also counts.
 */
package com.pelmezo.recording2text.media.player.exo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pelmezo.recording2text.util.Logger;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class ExoAudioPlayer {

    private final Context context;
    private SimpleExoPlayer exoPlayer;
    /**
     * Shared by playUrl and playFile; it identifies requests with a user agent built from
     * "loader".
     */
    private DataSource.Factory mediaDataSourceFactory;

    public ExoAudioPlayer(Context context) {
        this.context = context;
        setupPlayer();
    }

    private void setupPlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        mediaDataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "loader"));
    }

    /**
     * Exceptions while building or preparing the source are only logged, leaving the player as it
     * was.
     */
    public void playUrl(String url) {
        try {
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(url));
            exoPlayer.prepare(mediaSource);
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
        } catch (Exception e) {
            Logger.logInfo("AudioPlayerManager", "setAudioUrl " + e.getMessage());
        }
    }

    public SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    /**
     * The released player is still consulted after release(), since the field is never cleared.
     */
    public boolean isPlaying() {
        return exoPlayer != null
                && exoPlayer.getPlaybackState() != Player.STATE_ENDED
                && exoPlayer.getPlaybackState() != Player.STATE_IDLE
                && exoPlayer.getPlayWhenReady();
    }

    public void pause() {
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.getPlaybackState();
    }

    public void release() {
        if (exoPlayer != null) {
            exoPlayer.release();
        }
    }

    /**
     * Each call adds the given listener and none is removed here. A null or empty path prepares
     * nothing and only pauses. Any path starting with "http", including https, is treated as a
     * URL.
     */
    public void setSource(String path, Player.EventListener eventListener) {
        if (eventListener != null) {
            exoPlayer.addListener(eventListener);
        }
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("http")) {
                playUrl(path);
            } else {
                playFile(new File(path));
            }
        }
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.getPlaybackState();
    }

    /**
     * The position is in milliseconds within the current window, as ExoPlayer's
     * seekTo(windowIndex, positionMs) expects.
     */
    public void seekTo(long seek) {
        int windowIndex = exoPlayer.getCurrentWindowIndex();
        exoPlayer.seekTo(windowIndex, seek);
    }

    public void playFile(File file) {
        try {
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(Uri.fromFile(file));
            exoPlayer.prepare(mediaSource);
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
        } catch (Exception e) {
            Logger.logInfo("AudioPlayerManager", "setAudioFile " + e.getMessage());
        }
    }

    public void play() {
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.getPlaybackState();
    }

    /**
     * With reset true, ExoPlayer also drops the prepared media and playback position, so setSource
     * is needed again before playing.
     */
    public void stop(boolean reset) {
        if (exoPlayer != null) {
            exoPlayer.stop(reset);
            exoPlayer.getPlaybackState();
        }
    }
}
