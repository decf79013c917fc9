package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice

/**
 * Maps the three dialog buttons to activity actions; any other choice is ignored.
 */
internal class DialogButtonHandler(private val activity: AudioCompressionActivity) : Function1<ThreeButtonChoice, Unit> {
  override fun invoke(it: ThreeButtonChoice) {
    when(it)  {
      ThreeButtonChoice.Button1 -> {
        // Reuses the start-time view's click handler.
        activity.mBinding.startTimeText.performClick()
      }
      ThreeButtonChoice.Button2 -> {
        activity.handleBackPressed()
      }
      ThreeButtonChoice.Button3 -> {
        activity.showConfirmDialog()
      }
    else -> {

    }
    }
  }
}
