package com.pelmezo.recording2text.module.record.activity.edit

import androidx.lifecycle.o0Oo0oo
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel

class StringEditViewModel : BaseViewModel() {

    val editStringData = o0Oo0oo<String>()

    val textLength = o0Oo0oo(0)

    /**
     * Matches the 300 passed to TrimmingTextWatcher in the activity. Change both together.
     */
    val maxLength = o0Oo0oo(300)

    fun setEditString(editString: String) {
        editStringData.OooOOOo(editString)
    }
}
