/*
 * Observable state for one flag row: number, title and subtitle text, plus its time and position.
 */
package com.pelmezo.recording2text.view.progressbar.frameFlagDialog

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField

class FrameFlagItemViewModel : BaseObservable() {
    val index = ObservableField<String>()
    val title = ObservableField<String?>("")
    val subtitle = ObservableField<String>()

    var time: Long = -1L
    var position: Int = -1
}
