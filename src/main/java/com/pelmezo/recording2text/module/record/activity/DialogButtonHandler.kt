package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice

/**
 * Maps the three dialog choices to activity actions; any other choice does nothing.
 */
class DialogButtonHandler(private val activity: AudioChangeVoiceActivity) : (ThreeButtonChoice) -> Unit {
    override fun invoke(choice: ThreeButtonChoice) {
        when (choice) {
            ThreeButtonChoice.Button1 -> activity.binding.durationText.performClick()
            ThreeButtonChoice.Button2 -> activity.handleBackPressed()
            ThreeButtonChoice.Button3 -> activity.showDialog()
            else -> Unit
        }
    }
}
