package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice

internal class DialogButtonHandler(private val activity: AudioMixingActivity) :
    (ThreeButtonChoice) -> Unit {
    override operator fun invoke(it: ThreeButtonChoice) {
        // Button1 fires subtitleText's own click listener. Any choice other than these three is
        // ignored.
        when (it) {
            ThreeButtonChoice.Button1 -> {
                activity.mBinding.subtitleText.performClick()
            }

            ThreeButtonChoice.Button2 -> {
                activity.handleBackPressed()
            }

            ThreeButtonChoice.Button3 -> {
                activity.showMixingDialog()
            }

            else -> {}
        }
    }
}
