package com.pelmezo.recording2text.audio.player

/**
 * The playback speeds the players offer (0.5x to 2x, as in the speed dialog's rows); a preset is an index into
 * them, 2 being the normal speed (the stored default).
 */
object PlaybackSpeed {
    private val SPEEDS = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

    /** Sets the preset's speed on the loaded clip and returns it. */
    fun applySpeedPreset(player: AudioPlayer, preset: Int): Float {
        val speed = SPEEDS[preset.coerceIn(SPEEDS.indices)]
        player.setSpeed(speed)
        return speed
    }
}
