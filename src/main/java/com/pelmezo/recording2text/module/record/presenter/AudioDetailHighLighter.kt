/*
 * Keeps subtitle text in one spannable string and, as playback time changes, colors the subtitle
 * that covers that time and scrolls to it. updateList must run first: it joins the subtitle texts,
 * stores each subtitle's range on the subtitle and attaches a SubtitleClickSpan over that range.
 * onUpdateTime finds the span whose time window holds the time, reads its range back from the text
 * and hands it to highLight, which recolors the text and pushes it into the edit text. Both public
 * calls run in viewModelScope and share the span list and the text.
 */
package com.pelmezo.recording2text.module.record.presenter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.widget.EditText
import android.widget.ScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.ui.bean.SubtitleSpan
import com.pelmezo.recording2text.view.textView.TextSpacingHelper
import com.hd.subtitle.srt.util.Subtitle
import kotlinx.coroutines.launch

class AudioDetailHighLighter : ViewModel() {
    /**
     * The subtitle highlighted last; onUpdateTime skips work while the time stays inside it, and
     * updateList clears it.
     */
    private var visibleSubtitle: Subtitle? = null
    var currentSubtitle: Subtitle? = null
    private val subtitles = mutableListOf<Subtitle>()
    private val spans = ArrayList<SubtitleSpan>()
    private var text = SpannableStringBuilder("")

    /**
     * Three separate span objects are needed even with equal colors, because one span object holds
     * only one range in a Spannable.
     */
    private val prefixSpan = ForegroundColorSpan(Color.parseColor("#000000"))
    private val highlightSpan = ForegroundColorSpan(Color.parseColor("#6292FF"))
    private val trailingSpan = ForegroundColorSpan(Color.parseColor("#000000"))

    // Colors [start, end) as highlighted, the rest as plain text, and pushes the result into the edit text.
    private suspend fun highLight(editText: EditText, start: Int, end: Int) {
        try {
            // All three spans are removed first because prefixSpan is not set again when start is
            // 0, so it would keep its old range.
            text.removeSpan(prefixSpan)
            text.removeSpan(highlightSpan)
            text.removeSpan(trailingSpan)
            // With start and end both 0, as updateList passes, nothing is highlighted and
            // trailingSpan covers the whole text.
            if (start > 0) text.setSpan(
                prefixSpan, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                highlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                trailingSpan, end, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            TextSpacingHelper.applySpacing(editText, text)
        } catch (e: Exception) {
            Log.d("AudioDetailHighLighter", "highLight  ${e.message}")
        }
    }

    fun onUpdateTime(
        editText: EditText,
        scrollView: ScrollView,
        time: Long,
        isScroll: Boolean
    ) {
        // Nothing to do while the time is still inside the subtitle that is already highlighted.
        visibleSubtitle.let {
            // isScroll forces a new search even while the time is still inside the current
            // subtitle.
            if (!isScroll && it != null && time >= it.timeIn && time <= it.timeOut) return
        }

        viewModelScope.launch {
            // If no subtitle covers the time, the previous highlight stays.
            val span = spans.firstOrNull { it.subtitle.timeIn <= time && it.subtitle.timeOut >= time } ?: return@launch
            currentSubtitle = span.subtitle

            val st = text.getSpanStart(span)
            val ed = text.getSpanEnd(span)

            visibleSubtitle = span.subtitle
            highLight(editText, st, ed)

            // layout is null until the edit text has been laid out, and then no scroll happens.
            editText.layout?.let {
                val line = it.getLineForOffset(st)
                val top = it.getLineTop(line)
                scrollView.scrollTo(0, top)
            }
        }
    }

    fun updateList(textView: EditText, list: List<Subtitle>) {
        viewModelScope.launch {
            subtitles.clear()
            subtitles.addAll(list)

            spans.clear()
            val ret = StringBuilder("")

            var index = 0
            subtitles.forEach {
                Log.d("AudioDetailHighLighter", "" + it.text)
                // The start is the running sum of text lengths, and the end adds textLengthOf; for
                // example, texts of length 4 and 6 give starts 0 and 4.
                val len = Subtitle.textLengthOf(it)
                it.reserved2 = index
                it.reserved1 = index + len

                index += it.text.length

                ret.append(it.text)
            }

            text = SpannableStringBuilder(ret.toString())

            subtitles.forEach {
                val span = SubtitleClickSpan(it)
                spans.add(span)
                text.setSpan(
                    span, it.reserved2, it.reserved1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            visibleSubtitle = null
            highLight(textView, 0, 0)

        }

    }

}
