package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice

/**
 * Maps the three dialog choices to activity actions; any other choice does nothing.
 */
class DialogButtonHandler(private val activity: AudioFadeinoutActivity) : (ThreeButtonChoice) -> Unit {
    
    override fun invoke(choice: ThreeButtonChoice) {
        onButtonClicked(choice)
    }
    
    private fun onButtonClicked(choice: ThreeButtonChoice) {
                when (choice) {
                    ThreeButtonChoice.Button1 -> {
                        // Reuses whatever startTimeText's click listener does by simulating a
                        // click.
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
}
