/*
 * Playback states sent to the player callback, each paired with an integer value.
 */
package com.pelmezo.recording2text.network.repository

enum class PlayState(val value: Int) {
    STATE_PAUSE(0),
    STATE_PLAYING(1),
    STATE_LOADING(2),
    STATE_COMPLETE(3),
}
