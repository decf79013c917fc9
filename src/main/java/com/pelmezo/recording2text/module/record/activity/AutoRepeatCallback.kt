/*
 * When an observed property changes, it reads the view model's loading value and passes it to the
 * player model's setLooping.
 */
package com.pelmezo.recording2text.module.record.activity

import androidx.databinding.Observable
import com.pelmezo.recording2text.util.Logger

class AutoRepeatCallback(
    private val activity: AudioReviewActivity
) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        val autoRepeat = activity.getViewModelFor().loading.get()
        // A null value is neither logged nor applied, so the looping state stays as it was.
        if (autoRepeat != null) {
            Logger.logWtf("AudioReviewActivity", "setAutoRepeat :$autoRepeat")
            activity.getPlayerModel().setLooping(autoRepeat)
        }
    }
}
