package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice

internal class DialogButtonHandler(private val activity: TextToVoiceActivity) :
    (ThreeButtonChoice) -> Unit {

    /**
     * This lets the handler be passed as a lambda. It behaves the same as onDialogButton.
     */
    override fun invoke(choice: ThreeButtonChoice) {
        onDialogButton(choice)
    }

    fun onDialogButton(choice: ThreeButtonChoice) {
        // Any choice other than the three buttons is ignored.
        when (choice) {
            ThreeButtonChoice.Button1 -> TextToVoiceActivity.getBinding(activity).panelOne.performClick()
            ThreeButtonChoice.Button2 -> activity.finish()
            ThreeButtonChoice.Button3 -> TextToVoiceActivity.handleThirdButton(activity)
            else -> Unit
        }
    }
}
