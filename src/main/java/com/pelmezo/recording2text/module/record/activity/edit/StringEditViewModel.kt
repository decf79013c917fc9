/*
 * Holds the edit screen's text, its current length and its limit as LiveData; StringEditActivity
 * sets the text once and updates the length on each change.
 */
package com.pelmezo.recording2text.module.record.activity.edit

import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel

class StringEditViewModel : BaseViewModel() {

    val editStringData = MutableLiveData<String>()

    val textLength = MutableLiveData(0)

    val maxLength = MutableLiveData(300)

    fun setEditString(editString: String) {
        editStringData.setValue(editString)
    }
}
