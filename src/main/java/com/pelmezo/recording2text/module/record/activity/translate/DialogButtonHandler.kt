/*
 * Maps a three-button dialog choice to an activity action: Button1 clicks the subtitle text view,
 * Button2 runs back handling and Button3 shows the dialog again; other choices do nothing.
 */
package com.pelmezo.recording2text.module.record.activity.translate

import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice

internal class DialogButtonHandler(
    private val activity: AudioStereoSynthesisActivity
) : (ThreeButtonChoice) -> Unit {
    override fun invoke(choice: ThreeButtonChoice) {
        when (choice) {
            ThreeButtonChoice.Button1 -> activity.mBinding.subtitleText.performClick()
            ThreeButtonChoice.Button2 -> activity.handleBackPressed()
            ThreeButtonChoice.Button3 -> activity.showDialog()
            else -> {}
        }
    }
}
