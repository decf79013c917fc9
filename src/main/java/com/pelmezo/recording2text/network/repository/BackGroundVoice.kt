/*
 * Describes one playable background track whose url is also its play source, with a mutable play
 * state that starts paused.
 */
package com.pelmezo.recording2text.network.repository

data class BackGroundVoice(
    val id: String,
    val name: String,
    val duration: String,
    val url: String,
    ):IPlayable{
    override val play: String
        get() = url

    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore it.
     */
    private var playState: PlayState? = PlayState.STATE_PAUSE

    /**
     * Stores and returns STATE_PAUSE if the state is null, so callers get a non-null value.
     */
    override val state: PlayState
        get() {
            // 为空时回退为暂停状态
            if (playState == null) {
                playState = PlayState.STATE_PAUSE
            }
            return playState!!
        }

    override fun setState(state: PlayState) {
        this.playState=state
    }

    override fun setVoiceUrl(voiceUrl: String?) {

    }


}
