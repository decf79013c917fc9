/*
 * Joins a finished prefix and an in-progress tail into one SpannableStringBuilder, colors the
 * prefix with the normal span and the trailing highlight with the blue span, and publishes the
 * result through the LiveData that text exposes.
 */
package com.pelmezo.recording2text.module.record.activity.simInterpretation

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData


class HighlightedText {

        private val liveText = MutableLiveData(SpannableStringBuilder(""))

        private var spannableText = SpannableStringBuilder("")

        private val highlightColorSpan = ForegroundColorSpan(Color.parseColor("#6292FF"))
        private val normalColorSpan = ForegroundColorSpan(Color.parseColor("#000000"))


        /**
         * 显示时间出现的字符串，显示特定色彩
         */
        fun updateHighlighted(AStringEnd: String, AStringChanging: String, highLightString: String) {
            spannableText = SpannableStringBuilder(AStringEnd + AStringChanging)
            spannableText.setSpan(
                normalColorSpan, 0, AStringEnd.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The highlight covers the last highLightString.length characters: with AStringEnd
            // "ab", AStringChanging "cd" and highLightString "cd" the text is "abcd", normal
            // covers 0 to 2 and highlight covers 2 to 4.
            spannableText.setSpan(
                highlightColorSpan,
                spannableText.length - highLightString.length, spannableText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )


            liveText.postValue(spannableText)
        }


        val text: MutableLiveData<SpannableStringBuilder>
            get() = liveText


}
