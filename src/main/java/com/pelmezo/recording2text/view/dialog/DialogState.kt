package com.pelmezo.recording2text.view.dialog

import androidx.databinding.ObservableField

/**
 * State of the playback speed choice shared by the audio editor and its speed dialog: the index of the selected
 * speed (0..5). The bindings read it as speedIndex or intLiveData, the editor sets it through selectedPosition.
 */
class DialogState {
    val speedIndex = ObservableField(0)

    val intLiveData: ObservableField<Int> get() = speedIndex

    fun selectedPosition(): ObservableField<Int> = speedIndex
}
