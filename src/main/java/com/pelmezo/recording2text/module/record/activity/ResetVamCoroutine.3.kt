package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.feature.audio.secondsToMillisLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AudioVolumeActivity.resetVam() {
    // Read before the rebuild, because setting the level to 100 overwrites it.
    val savedVolume = volumeModel.currentVolume()
    volumeModel.virtualAudio()?.reset()
    volumeModel.setVolumeLevel(100)
    volumeModel.virtualAudio()?.addMusic(volumeModel.musicPath())
    volumeModel.virtualAudio()?.build()
    durationMillis = volumeModel.durationSeconds().secondsToMillisLong()

    // Only resetVolume runs on the main thread; the other steps stay on the caller's context.
    withContext(Dispatchers.Main) {
        resetVolume()
    }

    // Rebuilding the audio set the level to 100; put the previous level back.
    volumeModel.restoreVolume(savedVolume)
    if (mBinding.playButton.isPlaying()) {
        volumeModel.stop()
    }
}
