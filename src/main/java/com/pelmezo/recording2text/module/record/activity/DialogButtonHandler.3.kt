package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice

class DialogButtonHandler(private val activity: AudioEditorActivity) : (ThreeButtonChoice) -> Unit {
   override fun invoke(it: ThreeButtonChoice) {
      // Button1 reuses subtitleText's own click handling; any other choice is ignored.
      when (it) {
         ThreeButtonChoice.Button1 -> activity.binding.subtitleText.performClick()
         ThreeButtonChoice.Button2 -> activity.onDialogDismiss()
         ThreeButtonChoice.Button3 -> activity.onThirdButtonClick()
         else -> {}
      }

   }
}
