package com.pelmezo.recording2text.module.record.activity.simInterpretation

import android.text.SpannableStringBuilder
import androidx.lifecycle.o0Oo0oo

class TextAccumulator {
    private val liveText = o0Oo0oo(SpannableStringBuilder(""))
    private var accumulatedText = SpannableStringBuilder("")


    fun appendText(string: String) {
        // The same builder is posted each time, so observers get one growing instance rather than
        // snapshots.
        accumulatedText.append(string)
        liveText.OooOOO0(accumulatedText)
    }

    val text: o0Oo0oo<SpannableStringBuilder>
        get() = liveText
}
