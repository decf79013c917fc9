/*
 * Appends each string to one growing SpannableStringBuilder and posts that same builder through
 * LiveData, so observers always see the full text so far.
 */
package com.pelmezo.recording2text.module.record.activity.simInterpretation

import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData

class TextAccumulator {
    private val liveText = MutableLiveData(SpannableStringBuilder(""))
    private var accumulatedText = SpannableStringBuilder("")


    fun appendText(string: String) {
        accumulatedText.append(string)
        liveText.postValue(accumulatedText)
    }

    val text: MutableLiveData<SpannableStringBuilder>
        get() = liveText
}
