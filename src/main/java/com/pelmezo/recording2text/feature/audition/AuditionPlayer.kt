package com.pelmezo.recording2text.feature.audition

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.pelmezo.recording2text.network.repository.Mp3Player

/**
 * Plays an audition (the speech made from the text at the cursor) once through [Mp3Player]; the same URL
 * again pauses it. The player is released when the owner is destroyed.
 */
class AuditionPlayer(owner: LifecycleOwner) {
    private val player = Mp3Player { }

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                player.release()
            }
        })
    }

    fun play(url: String) = player.playVoice(url)
}
