/*
 * Maps each choice from a three-button dialog to an action on the activity; values other than the
 * three buttons do nothing.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice

internal class ButtonActionHandler(private val activity: AudioSpeedToneChangeActivity) : (ThreeButtonChoice) -> Unit {
    override operator fun invoke(it: ThreeButtonChoice) {
        when (it) {
            // Fires whatever click listener the time text has, so Button1 acts like tapping it.
            ThreeButtonChoice.Button1 -> activity.mBinding.timeText.performClick()
            ThreeButtonChoice.Button2 -> activity.handleBackPressed()
            ThreeButtonChoice.Button3 -> activity.showConfirmDialog()
            else -> { }
        }
    }
}
