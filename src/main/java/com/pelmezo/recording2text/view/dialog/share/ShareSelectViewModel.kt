package com.pelmezo.recording2text.view.dialog.share

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the share dialog: whether the default share targets are offered (while false or unset, their icons
 * show).
 */
class ShareSelectViewModel : ViewModel() {
    val defaultShareEnabled = MutableLiveData<Boolean>()
}
