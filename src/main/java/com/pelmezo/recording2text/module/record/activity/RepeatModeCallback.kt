/*
 * On a property change, it reads the view model's progress value when it is non-null, stores it
 * back into progress and passes it to the player model's setAudioSessionId.
 */
package com.pelmezo.recording2text.module.record.activity

import androidx.databinding.Observable

class RepeatModeCallback(
    private val activity: AudioReviewActivity
) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        val repeatMode = activity.getViewModelFor().progress.get()
        if (repeatMode != null) {
            activity.getViewModelFor().progress.set(repeatMode)
            activity.getPlayerModel().setAudioSessionId(repeatMode)
        }
    }
}
