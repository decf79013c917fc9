package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.feature.audio.secondsToMillisLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun AudioSpeedToneChangeActivity.ResetVamCoroutine() {
    // Read before reset and rebuild so the playback position carries over afterwards.
    val progress = audioEngine.progress  // 记录当前播放进度

    audioEngine.virtualAudio?.reset()  // 重置虚拟音频引擎

    audioEngine.music.setSpeed(playbackSpeed, false)
    audioEngine.music.setMusicFilter(musicFilterType, pitchSemitones + 0.5f)  // 设置音频（变速、效果、滤镜）

    audioEngine.virtualAudio?.addMusic(audioEngine.music)  // 添加音频素材
    audioEngine.virtualAudio?.build()  // 构建虚拟音频引擎

    setDurationMs(secondsToMillisLong(audioEngine.durationSeconds))  // 更新音频时长

    // Only the text reset switches to the main thread; the rest stays on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        ResetTextCoroutine()  // 重置文本框
    }

    audioEngine.applyProgress(progress)  // 应用当前播放进度.

    if (mBinding.playButton.isChecked) {
        audioEngine.play()  // 如果正在播放，恢复播放
    }
}
