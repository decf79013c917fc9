/*
 * Turns a list of subtitles into one editable text that carries a SubtitleSpan over each
 * subtitle's characters, and keeps each subtitle's text in step with the user's edits. onCreate
 * takes EditDetailUseCase from the dispatcher and builds the text from cloned subtitles,
 * highlighting the one whose timeIn equals the playback time, then publishes it. The textWatcher
 * then receives every edit and switches to the edit box's own Editable. It sends replacements and
 * deletions to adjustSpansForReplace and pure insertions to adjustSelectedSpanForInsert; both
 * stretch spans over new characters and copy span contents back into subtitles. Clicking a span
 * moves the highlight and publishes that span and its start as the cursor position.
 */
package com.pelmezo.recording2text.module.record.activity

import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.usecase.EditDetailUseCase
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.record.activity.span.SubtitleSpan
import com.hd.subtitle.srt.util.Subtitle

class ProofEditViewModel(
    private val transientDataProvider: UseCaseDispatcher
) : BaseViewModel() {
    /**
     * The working text: assigned by buildSpannableText, then replaced by the Editable passed to
     * the watcher callbacks. Every span lookup reads positions from whichever object was stored
     * last. Null until the text has been built or an edit arrives.
     */
    private var text: Editable? = null
    /**
     * Span that was selected before the latest selection change; previousStartTime reads it.
     */
    private var previousSpan: SubtitleSpan? = null
    /**
     * Highlighted span, set while building (matching timeIn), by a click, or by selectSpan during
     * a replacement.
     */
    private var selectedSpan: SubtitleSpan? = null
    val textLiveData: MutableLiveData<Editable> = MutableLiveData()
    val selectedSpanLiveData: MutableLiveData<SubtitleSpan> = MutableLiveData()
    val cursorPositionLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Starts false and is posted true after every edit that passes the watcher's early returns.
     */
    val textChangedLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    // 根据光标位置查找结构
    private fun findSpanAt(position: Int): SubtitleSpan? {
        if (text == null) {
            return null
        }
        val spans = text!!.getSpans(
            0, text!!.length, SubtitleSpan::class.java
        )
        for (span in spans) {
            if (text!!.getSpanStart(span) == -1 && text!!.getSpanEnd(span) == -1) {
                resetSubtitle(span)
                continue
            }
            if (position in text!!.getSpanStart(span)..text!!.getSpanEnd(span)) {
                return span
            }
        }
        return null
    }

    /**
     * 判断start和end是否超出范围
     */
    private fun isOutOfRange(start: Int, end: Int): Boolean {
        if (text == null) {
            return false
        }
        return start < 0 || end > text!!.length
    }

    /**
     * Works on clones from subtitle.clone() rather than the given objects. An empty list leaves
     * text as it was.
     */
    private fun buildSpannableText(
        integerSubtitleList: List<Subtitle>,
        currentTimeInPlay: Long
    ) {
        val subtitles: MutableList<Subtitle> = ArrayList()
        for (subtitle in integerSubtitleList) {
            val clone = subtitle.clone() as Subtitle
            subtitles.add(clone)
        }
        if (subtitles.size > 0) {
            val spannableStringBuilder = SpannableStringBuilder()
            var replaceSpan: SubtitleSpan
            val size = subtitles.size
            for (i in 0 until size) {
                // Each span covers exactly its subtitle's characters; for texts "ab" and "cde" the
                // spans are 0..2 and 2..5.
                val start = spannableStringBuilder.length
                val subtitleContent = subtitles[i].text
                spannableStringBuilder.append(subtitleContent)
                val end = spannableStringBuilder.length
                replaceSpan = SubtitleSpan(subtitles[i])
                // Only an exact timeIn match selects a span; if several match, the last one wins,
                // and with no match selectedSpan is left unchanged.
                if (currentTimeInPlay == subtitles[i].timeIn) {
                    replaceSpan.color = Color.parseColor("#6292FF")
                    selectedSpan = replaceSpan
                }
                // Span flags decide who grows on typing: the first span is inclusive at its start
                // and the last is inclusive at its end, so typing at either end of the whole text
                // extends them. Interior boundaries are exclusive on both sides, so text typed
                // there joins no span until the watcher handlers assign it. A single span is
                // inclusive on both sides.
                if (i == 0) {
                    if (!isOutOfRange(start, end)) {
                        if (subtitles.size == 1) {
                            spannableStringBuilder.setSpan(
                                replaceSpan,
                                start,
                                end,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        } else {
                            spannableStringBuilder.setSpan(
                                replaceSpan,
                                start,
                                end,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                } else if (i == subtitles.size - 1) {
                    if (!isOutOfRange(start, end)) {
                        spannableStringBuilder.setSpan(
                            replaceSpan,
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                } else {
                    if (!isOutOfRange(start, end)) {
                        spannableStringBuilder.setSpan(
                            replaceSpan,
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                // Runs at click time, when text is normally the edit box's Editable, so the start
                // is read from that copy. The old selection turns black before the new one is
                // highlighted, so clicking the already selected span keeps it highlighted.
                replaceSpan.onClickListener = { span ->
                    if (text != null) {
                        // The cursor goes to the start of the clicked span.
                        val sStart = text!!.getSpanStart(span)
                        previousSpan = selectedSpan
                        previousSpan?.color = Color.BLACK
                        selectedSpan = span
                        selectedSpan?.color = Color.parseColor("#6292FF")
                        selectedSpanLiveData.value = selectedSpan
                        cursorPositionLiveData.value = sStart
                        Log.d(
                            "ProofEditViewModel",
                            ("initEditText: click start " + text!!.getSpanStart(span)
                                    + " end:"
                                    + text!!.getSpanEnd(span))
                        )
                    }
                }
            }
            // Stored only after every span is set.
            text = spannableStringBuilder
        }
    }

    /**
     * Blanks the subtitle of a span that was removed from the text, emptying its text and zeroing
     * its times and length.
     */
    private fun resetSubtitle(span: SubtitleSpan?) {
        span?.subtitle?.let {
            it.text = ""
            it.startTime = "0"
            it.endTime = "0"
            it.timeIn = 0
            it.timeOut = 0
            it.textLength = 0
        }
    }

    /**
     * Same recoloring order as the click listener, but nothing is published to the LiveData
     * fields.
     */
    private fun selectSpan(span: SubtitleSpan) {
        selectedSpan?.color = Color.BLACK
        previousSpan = selectedSpan
        span.color = Color.parseColor("#6292FF")
        selectedSpan = span
    }

    /**
     * Handles edits that removed or replaced characters. It selects the span at start, grows it
     * when the new characters were typed right at its end, and then refreshes every subtitle,
     * because one replacement can touch several spans.
     */
    private fun adjustSpansForReplace(start: Int, count: Int) {
        if (text == null) {
            return
        }
        val spans = text!!.getSpans(
            0, text!!.length, SubtitleSpan::class.java
        )

        val clickSpan = findSpanAt(start)
        // 检查当前span 更新状态和颜色
        if (clickSpan != null) {
            selectSpan(clickSpan)
            // Example: span 3..7, two characters put at 7, so the span becomes 3..9 if 9 does not
            // exceed the length.
            if (!isOutOfRange(text!!.getSpanStart(clickSpan), text!!.getSpanEnd(clickSpan) + count)
            ) {
                // 增加选中的范围
                if (start == text!!.getSpanEnd(clickSpan) && count > 0) {
                    text!!.setSpan(
                        clickSpan,
                        text!!.getSpanStart(clickSpan),
                        text!!.getSpanEnd(clickSpan) + count,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        // 更新选择的数据
        for (span in spans) {
            if (text!!.getSpanStart(span) == -1 && text!!.getSpanEnd(span) == -1) {
                resetSubtitle(span)
                continue
            }
            syncSubtitleFromText(span)
        }
    }

    // 处理因editText text变化导致的span 数据变化问题
    private fun adjustSelectedSpanForInsert(start: Int, count: Int) {
        if (text == null) {
            return
        }
        val selectedSpan = selectedSpan
        // An exclusive start shifts the span right by count. For example, span 5..9 with two
        // characters inserted at 5 becomes 7..11; start 5 equals 7 - 2, so the span is reset to
        // 5..11 to cover them.
        if (start == text!!.getSpanStart(selectedSpan) - count) {
            if (!isOutOfRange(
                    text!!.getSpanStart(selectedSpan) - count,
                    text!!.getSpanEnd(selectedSpan)
                ) && text!!.getSpanStart(selectedSpan) - count >= 0
            ) {
                // 光标插入到该span前
                text!!.setSpan(
                    selectedSpan,
                    text!!.getSpanStart(selectedSpan) - count,
                    text!!.getSpanEnd(selectedSpan),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            syncSubtitleFromText(selectedSpan)
        } else if (start == text!!.getSpanEnd(selectedSpan)) {
            // 光标插入到span后边
            // 扩大当前选中的span
            if (!isOutOfRange(
                    text!!.getSpanStart(selectedSpan),
                    text!!.getSpanEnd(selectedSpan) + count
                )
            ) {
                text!!.setSpan(
                    selectedSpan,
                    text!!.getSpanStart(selectedSpan),
                    text!!.getSpanEnd(selectedSpan) + count,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            syncSubtitleFromText(selectedSpan)
        } else {
            // The span already grew around an insertion inside it, so only its subtitle needs
            // refreshing.
            if (start in text!!.getSpanStart(selectedSpan)..text!!.getSpanEnd(selectedSpan)) {
                syncSubtitleFromText(selectedSpan)
            } else {
                // The insertion is away from the selection: the span holding start is extended by
                // count, and no span found means nothing changes.
                val span = findSpanAt(start)
                if (span != null) {
                    if (!isOutOfRange(
                            text!!.getSpanStart(span),
                            text!!.getSpanEnd(span) + count
                        )
                    ) {
                        text!!.setSpan(
                            span,
                            text!!.getSpanStart(span),
                            text!!.getSpanEnd(span) + count,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    syncSubtitleFromText(span)
                }
            }
        }
    }

    /**
     * Copies the characters currently under the span into its subtitle text and textLength;
     * positions come from text, so the span must belong to it.
     */
    private fun syncSubtitleFromText(span: SubtitleSpan?) {
        if (text == null) {
            return
        }
        span?.subtitle?.text =
            text!!.subSequence(text!!.getSpanStart(span), text!!.getSpanEnd(span)).toString()
        span?.subtitle?.textLength =
            text!!.subSequence(text!!.getSpanStart(span), text!!.getSpanEnd(span)).length
    }

    /**
     * Each read builds a new TextWatcher object, and all of them work on this view model's fields.
     */
    val textWatcher: TextWatcher
        get() = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // 输入框内容变化都会回调该方法
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (start < 0) {
                    return
                }
                // Skips a callback in which s is a different object with the same content and
                // equal before and count, such as the box loading a copy of text. Spans stay
                // untouched and nothing is posted.
                if (text !== s && text.toString() == s.toString() && before == count) {
                    return
                }
                // The edit box holds its own copy of the text, so spans are looked up in that one.
                if (s is Editable) {
                    text = s
                }

                if (text != null) {
                    // 通过替换添加
                    if (before > 0 && count >= 0) {
                        adjustSpansForReplace(start, count)
                    }

                    // 通过插入添加
                    if (before == 0 && count > 0) {
                        adjustSelectedSpanForInsert(start, count)
                    }
                }
                // Posted asynchronously, even when no span was adjusted.
                textChangedLiveData.postValue(true)
            }

            // Keeps text pointing at the latest Editable after each change.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    text = s
                }
            }
        }

    /**
     * Null only while text is null; a span not attached to text yields -1.
     */
    val selectedSpanStart: Int?
        get() = if (text == null) {
            null
        } else text!!.getSpanStart(selectedSpan)

    val selectedSpanEnd: Int?
        get() = if (text == null) {
            null
        } else text!!.getSpanEnd(selectedSpan)

    val selectedSubtitle: Subtitle?
        get() = selectedSpan?.subtitle

    /**
     * 0.0 when nothing is selected; otherwise the subtitle's timeOut as a Double.
     */
    val selectedEndTime: Double
        get() = if (selectedSpan == null) {
            0.0
        } else selectedSpan?.subtitle!!.timeOut.toDouble()

    val selectedStartTime: Double
        get() = if (selectedSpan == null) {
            0.0
        } else selectedSpan?.subtitle!!.timeIn.toDouble()

    /**
     * Start time of the span selected before the last selection change, or 0.0 if there was none.
     */
    val previousStartTime: Double
        get() = if (previousSpan == null) {
            0.0
        } else previousSpan?.subtitle!!.timeIn.toDouble()

    /**
     * Runs on ON_CREATE once this is registered as a lifecycle observer. Nothing is built unless
     * the dispatcher holds an EditDetailUseCase. setValue must run on the main thread, and text
     * may still be null when published.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val useCaseDispatcher = transientDataProvider
        if (useCaseDispatcher.hasUseCase(EditDetailUseCase::class.java)) {
            val editDetailUseCase = useCaseDispatcher.takeUseCase(EditDetailUseCase::class.java)
            editDetailUseCase?.let {
                buildSpannableText(
                    it.subtitles,
                    it.currentTimeInPlay
                )
                textLiveData.setValue(text)
            }
        }
    }
}
