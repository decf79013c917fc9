/*
 * Handles the two options of a playback dialog for the activity: the first rewinds the player and
 * restarts it, and the second passes the stored index to the activity.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.view.dialog.OptionDialog

internal class MediaPlayerCallback(
    private val activity: TextToVoiceActivity,
    private val index: Int
) : OptionDialog.OnOptionClickListener {
    override fun onFirstClick(position: Int) {
        // 第一项：播放进度归零后重新播放
        val playerController = TextToVoiceActivity.getMediaPlayer(activity)
        playerController.seekTo(0L)
        TextToVoiceActivity.restartPlayback(activity)
    }

    override fun onSecondClick(position: Int) {
        // 第二项：交由 Activity 按索引处理
        TextToVoiceActivity.handleSecondClick(activity, index)
    }
}
