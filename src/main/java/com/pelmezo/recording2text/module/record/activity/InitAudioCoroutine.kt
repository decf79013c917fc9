/*
 * Applies the activity's audio settings only if the select checkbox is checked, with a message
 * shown before and after.
 */
package com.pelmezo.recording2text.module.record.activity

class InitAudioCoroutine(private val activity: AudioReviewActivity) {

    fun run() {
        activity.showMessageFor("initAudioSet  ")
        if (activity.mBinding.selectCheckBox.isChecked) {
            activity.applyAudioSettings()
        }
        activity.showMessageFor("initAudioSet end")
    }
}
