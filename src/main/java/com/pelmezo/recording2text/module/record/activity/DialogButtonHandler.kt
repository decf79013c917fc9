/*
 * Sends each choice from the three-button dialog to the screen this handler was built with,
 * picking the branch by the screen's runtime type. On every screen, Button1 fires a view's click
 * listener through performClick. Button2 goes back through handleBackPressed, except on the
 * text-to-voice screen, which finishes instead. Button3 runs an action that differs from screen to
 * screen. Apart from the screen reference the handler holds no state, so it can be invoked any
 * number of times.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice

/**
 * Maps the three dialog choices of an editing screen's exit dialog to that screen's actions; any
 * other choice does nothing. One handler serves each screen that passes itself in.
 */
class DialogButtonHandler(private val activity: Any) : (ThreeButtonChoice) -> Unit {
    /**
     * The screen is fixed at construction, so every call takes the same outer branch and only the
     * choice varies.
     */
    override fun invoke(choice: ThreeButtonChoice) {
        // Checks run top to bottom and the first matching type wins; an object of any other type
        // falls through, and the choice is dropped.
        when (activity) {
            is AudioChangeVoiceActivity -> onChangeVoice(activity, choice)
            is AudioCompressionActivity -> onCompression(activity, choice)
            is AudioEditorActivity -> onEditor(activity, choice)
            is AudioFadeinoutActivity -> onButtonClicked(activity, choice)
            is AudioMixingActivity -> onMixing(activity, choice)
            is AudioVolumeActivity -> onVolume(activity, choice)
            is TextToVoiceActivity -> onDialogButton(activity, choice)
        }
    }

    private fun onChangeVoice(activity: AudioChangeVoiceActivity, choice: ThreeButtonChoice) {
        when (choice) {
            // performClick runs whatever click listener the view already has, so this button
            // repeats that view's own tap behaviour.
            ThreeButtonChoice.Button1 -> activity.binding.durationText.performClick()
            ThreeButtonChoice.Button2 -> activity.handleBackPressed()
            ThreeButtonChoice.Button3 -> activity.showConfirmDialog()
            else -> Unit
        }
    }

    private fun onCompression(activity: AudioCompressionActivity, it: ThreeButtonChoice) {
        when (it) {
            ThreeButtonChoice.Button1 -> {
                activity.binding.startTimeText.performClick()
            }
            ThreeButtonChoice.Button2 -> {
                activity.handleBackPressed()
            }
            ThreeButtonChoice.Button3 -> {
                activity.dismissExitDialog()
            }
            else -> {

            }
        }
    }

    private fun onEditor(activity: AudioEditorActivity, it: ThreeButtonChoice) {
        when (it) {
            ThreeButtonChoice.Button1 -> activity.mBinding.subtitleText.performClick()
            ThreeButtonChoice.Button2 -> activity.handleBackPressed()
            ThreeButtonChoice.Button3 -> activity.dismissExitDialog()
            else -> {}
        }
    }

    private fun onButtonClicked(activity: AudioFadeinoutActivity, choice: ThreeButtonChoice) {
        when (choice) {
            ThreeButtonChoice.Button1 -> {
                activity.getBinding().startTimeText.performClick()
            }
            ThreeButtonChoice.Button2 -> {
                activity.handleBackPressed()
            }
            ThreeButtonChoice.Button3 -> {
                activity.showExitDialogFromActivity()
            }
            else -> {}
        }
    }

    private fun onMixing(activity: AudioMixingActivity, it: ThreeButtonChoice) {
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

    private fun onVolume(activity: AudioVolumeActivity, it: ThreeButtonChoice) {
        when (it) {
            ThreeButtonChoice.Button1 -> {
                // The !! throws a NullPointerException if the companion's getBinding returns null
                // for this screen.
                com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.getBinding(activity)!!.durationText.performClick()
            }
            ThreeButtonChoice.Button2 -> activity.handleBackPressed()
            ThreeButtonChoice.Button3 -> com.pelmezo.recording2text.module.record.activity.AudioVolumeActivity.Companion.discardRecording(activity)
            else -> {}
        }
    }

    /**
     * Unlike the other handlers this one is public, so it can be called directly with any
     * TextToVoiceActivity, not only through invoke.
     */
    fun onDialogButton(activity: TextToVoiceActivity, choice: ThreeButtonChoice) {
        when (choice) {
            ThreeButtonChoice.Button1 -> TextToVoiceActivity.getBinding(activity).btnSaveAudio.performClick()
            // This screen closes with finish rather than handleBackPressed, so the back-press path
            // the other screens use is not taken here.
            ThreeButtonChoice.Button2 -> activity.finish()
            ThreeButtonChoice.Button3 -> TextToVoiceActivity.handleThirdButton(activity)
            else -> Unit
        }
    }
}
