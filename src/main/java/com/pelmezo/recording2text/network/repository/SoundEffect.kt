/*
 * A playable sound effect whose play URL is its url field. Its play state lives in a mutable
 * field, and setVoiceUrl ignores its argument.
 */
package com.pelmezo.recording2text.network.repository

data class SoundEffect constructor(
    val id:String,
    val name:String,
    val urlwav:String,
    val url:String
):IPlayable, java.io.Serializable {
    /**
     * This is declared outside the constructor, so it is left out of equals, hashCode, copy and
     * toString.
     */
    private var playState: PlayState? = PlayState.STATE_PAUSE

    // falls back to STATE_PAUSE when the field was left unset
    override val state: PlayState
        get() {
            if (playState == null) {
                playState = PlayState.STATE_PAUSE
            }
            return playState!!
        }

    override fun setState(state: PlayState) {
        playState = state
    }

    override val play: String
        get() = url

    override fun setVoiceUrl(voiceUrl: String?) {

    }
}
