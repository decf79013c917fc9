package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice

/**
 * Button1 calls performClick on durationText, so it runs whatever tapping that text runs. Button2
 * goes back and Button3 discards the recording.
 */
class DialogButtonHandler(
    private val activity: AudioVolumeActivity,
) : (ThreeButtonChoice) -> Unit {
    override fun invoke(it: ThreeButtonChoice) {
        when (it) {
            ThreeButtonChoice.Button1 -> {
                com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.durationText.performClick()
            }
            ThreeButtonChoice.Button2 -> activity.handleBackPressed()
            ThreeButtonChoice.Button3 -> com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.discardRecording(activity)
            else -> {}
        }
    }
}
