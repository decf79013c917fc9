/*
 * Keeps an ordered list of recognized subtitles in step with edits made to their joined text.
 * addAliResult appends one Subtitle per finished recognition result, and text offsets map onto
 * that list by summing textLength values in order. onTextChanged queues each edit and posts
 * message 1; handleMessage takes one queued edit per message on the handler's thread, deletes or
 * inserts characters in the matching subtitle through SubtitleEditor, and hands the list and
 * joined text to the Listener, which also hears when edits pile up and drain.
 */
package com.pelmezo.recording2text.recognition.result

import android.os.Handler
import android.os.Message
import android.util.Log
import com.pelmezo.recording2text.common.storage.joinSubtitleText
import com.pelmezo.recording2text.function.record.ali.AliResultBean
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.string.StringUtils
import com.hd.subtitle.srt.util.SrtWriter
import com.hd.subtitle.srt.util.Subtitle
import java.util.concurrent.LinkedBlockingDeque

/**
 * Handler(this) binds to the Looper of the constructing thread, so handleMessage runs on that
 * thread.
 */
class TextChangeModel(callback: Listener) : Handler.Callback {
    private val callback: Listener = callback

    private val handler: Handler = Handler(this)

    /**
     * Edits waiting to be applied, first in first out; onTextChanged adds and handleMessage polls
     * one per message.
     */
    private val pendingChanges: LinkedBlockingDeque<Segment> = LinkedBlockingDeque()
    /**
     * Subtitle pieces in text order; a piece covers offsets from the sum of earlier textLength
     * values up to that sum plus its own.
     */
    private val subtitles: MutableList<Subtitle> = ArrayList()
    /**
     * Lets handleMessage report the drained queue once instead of on every message.
     */
    private var backlogged = false

    private var mCancheTime: Long = 0
    /**
     * Hands out the live list, so later edits show through to the caller.
     */
    fun getSubtitles(): List<Subtitle> {
        return subtitles
    }

    fun setCacheTime(startTime: Long) {
        Logger.logInfo("MGC", "setmCancheTime mCancheTime=$startTime")
        mCancheTime = startTime
    }

    fun addAliResult(
        listId: Int,
        payloadBean: AliResultBean.PayloadBean,
        isStringEnd: Boolean,
        startTime: Long,
        endTime: Long
    ) {
        // Partial results are ignored; only a finished sentence becomes a subtitle.
        if (!isStringEnd) {
            return
        }

        Logger.logWtf(
            "hd/TextChangeModel",
            "addAliResultBean isStringEnd:" + isStringEnd + " index:" + payloadBean.index + " startTime:" + payloadBean.startTime + " endTime:" + payloadBean.time + " result:" + payloadBean.result
        )

        val subtitle = Subtitle()
        subtitle.text = payloadBean.result
        subtitle.textLength = StringUtils.safeLength(subtitle.text)
        // id is one below listId, e.g. listId 3 gives id 2.
        subtitle.id = listId - 1
        subtitle.timeIn = startTime
        subtitle.timeOut = endTime
        subtitle.startTime = SrtWriter.formatTime(subtitle.timeIn)
        subtitle.endTime = SrtWriter.formatTime(subtitle.timeOut)
        Logger.logVerbose(
            "MGC",
            "addAliResultBean timeIn=" + subtitle.timeIn + "---timeOut=" + subtitle.timeOut + "---mCancheTime=" + mCancheTime
        )
        Logger.logVerbose(
            "MGC",
            "addAliResultBean startTime=" + subtitle.startTime + "---endTime=" + subtitle.endTime + "---mCancheTime=" + mCancheTime
        )
        // Appended at the end with no sort or duplicate check, so offsets follow call order.
        subtitles.add(subtitle)
    }

    /**
     * 定位范围 用于删除
     */
    private fun locateRange(
        pos: Int,
        count: Int
    ): OperateResult? {
        val result = OperateResult()
        result.id = 0
        result.start = 0
        result.end = 0
        // Walks the pieces while pos + count lies beyond a piece's start and returns the last such
        // piece; with count 1 that is the piece holding pos. E.g. lengths 3 and 4: pos 2 stops at
        // piece 1 (3 > 3 fails) and returns piece 0, range 0..3; pos 5 returns piece 1, range
        // 3..7.
        var section_start = 0
        val size = subtitles.size
        for (i in 0 until size) {
            val subtitle: Subtitle = subtitles.get(i)
            if (pos + count > section_start) {
                result.id = i
                result.start = section_start
                result.end = result.start + subtitle.textLength
                section_start += subtitle.textLength

                if (i == subtitles.size - 1) {
                    return result
                }
            } else {
                if (result.start == 0 && result.end == 0) {
                    result.start = section_start
                    result.end = result.start + subtitle.textLength
                }

                return result
            }
        }
        // This log and the null below are reached only when subtitles is empty, since every
        // non-empty walk returns inside the loop.
        Log.d("hd/TextChangeModel", "getListId id：" + result.id + " start:" + result.start + " end:" + result.end)
        return null
    }

    /**
     * 定位范围 用户插入
     */
    private fun locateInsertRange(pos: Int): OperateResult? {
        val result = OperateResult()
        result.id = 0
        result.start = 0
        result.end = 0
        // Like locateRange, but at an exact boundary the character before it decides: after
        // punctuation the insert joins the next piece, otherwise it extends the previous one. E.g.
        // pieces "你好。" and "再见" send pos 3 to piece 1 at offset 0; with "你好" first, pos 2 goes to
        // piece 0 at offset 2.
        var section_start = 0
        val headText = StringBuilder()
        val size = subtitles.size
        for (i in 0 until size) {
            val subtitle: Subtitle = subtitles.get(i)
            if (pos > section_start) {
                result.id = i
                result.start = section_start
                result.end = result.start + subtitle.textLength
                section_start += subtitle.textLength
                headText.append(subtitle.text)

                if (i == subtitles.size - 1) {
                    return result
                }
            } else {
                //在左边界插入
                if (section_start == pos) {
                    //头部 是标点符号
                    if (isAfterPunctuation(headText.toString(), section_start)) {
                        result.id = i
                        result.start = section_start
                        result.end = result.start + subtitle.textLength
                        section_start += subtitle.textLength
                        headText.append(subtitle.text)

                        if (i == subtitles.size - 1) {
                            return result
                        }
                    } else {
                        if (result.start == 0 && result.end == 0) {
                            result.id = i
                            result.start = section_start
                            result.end = result.start + subtitle.textLength
                        }

                        return result
                    }
                } else {
                    if (result.start == 0 && result.end == 0) {
                        result.id = i
                        result.start = section_start
                        result.end = result.start + subtitle.textLength
                    }

                    return result
                }
            }
        }

        return null
    }

    fun onTextChanged(charSequence: CharSequence, start: Int, deleteCount: Int, addCount: Int) {
        Logger.logVerbose(
            "hd/TextChangeModel",
            "onTextChanged_charSequence:" + charSequence.length + "-start:" + start + "-deleteCount:" + deleteCount + "-addCount:" + addCount
        )
        // One message is posted per edit; a message that finds the queue already drained returns
        // false without rescheduling.
        handler.sendEmptyMessage(1)
        pendingChanges.add(
            Segment(
                charSequence,
                start,
                deleteCount,
                addCount
            )
        )
        // Reported with true on every edit that leaves more than one queued, not just the first.
        if (pendingChanges.size > 1) {
            backlogged = true
            callback.onBacklogChanged(true)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            if (pendingChanges.isEmpty()) {
                return false
            }
            val seg: Segment = pendingChanges.poll()
            val text: CharSequence = seg.text
            var pos = seg.start
            var count = seg.end
            var add_count = seg.index

            // The edit is reduced to a pure insert or a pure delete, leaving the overlapping
            // replaced characters as they were: start 10, delete 2, add 5 becomes insert 3 at 12;
            // delete 5, add 2 becomes delete 3 at 12; equal counts change nothing.
            if (add_count > count) {
                pos = pos + count
                add_count = add_count - count
                count = 0
            } else if (add_count > 0) {
                pos = pos + add_count
                count = count - add_count
                add_count = 0
            }
            if (count > 0) { //删除
                var result: OperateResult? = null
                // Each character is located and removed in turn, so a range may cross subtitles.
                for (k in 0 until count) {
                    result = locateRange(pos, 1)
                    if (result == null) {
                        break
                    }
                    val subtitle: Subtitle = subtitles[result.id]

                    val p = pos - result.start

                    // p is the offset inside the located piece; reaching its text length ends this
                    // message with false, after the segment was polled and without posting the
                    // next message.
                    if (p >= subtitle.text.length) {
                        return false
                    }

                    Log.d("hd/TextChangeModel", "删除前 " + subtitle.text)
                    subtitle.text = SubtitleEditor.removeCharAt(subtitle.text, p)
                    Log.d("hd/TextChangeModel", "删除后 " + subtitle.text)
                    subtitle.textLength = StringUtils.safeLength(subtitle.text)
                    subtitles[result.id] = subtitle
                }
                // result is null only when the first lookup found no pieces, which is reported
                // through onEditFailed.
                if (result != null) {
                    // 字幕内容被修改
                    val subtitles = subtitles
                    callback.onSubtitlesUpdated(
                        subtitles,
                        joinSubtitleText(subtitles),
                        seg
                    )
                } else {
                    callback.onEditFailed()
                }
            } else if (add_count > 0) { //插入
                val result: OperateResult? = locateInsertRange(pos)

                if (result != null) {
                    val subtitle: Subtitle = subtitles[result.id]
                    // The inserted characters are read from the edited text itself, starting at
                    // the adjusted pos.
                    val add_text = text.subSequence(pos, pos + add_count).toString()
                    Log.d("hd/TextChangeModel", "插入位置 start:" + pos + " result.start:" + result.start)
                    var p = pos - result.start

                    // Unlike deletion, p equal to the text length is allowed, so an insert can
                    // append to the piece.
                    if (p > subtitle.text.length) {
                        return false
                    }

                    Log.d("hd/TextChangeModel", "插入前 " + subtitle.text)
                    subtitle.text = SubtitleEditor.insertAt(subtitle.text, p, add_text)
                    Log.d("hd/TextChangeModel", "插入后 " + subtitle.text)
                    subtitle.textLength = StringUtils.safeLength(subtitle.text)
                    subtitles[result.id] = subtitle

                    // 字幕内容被修改
                    (joinSubtitleText(subtitles)).also {
                        callback.onSubtitlesUpdated(
                            subtitles,
                            it,
                            seg
                        )
                    }
                } else {
                    callback.onEditFailed()
                }
            }

            Log.d("hd/TextChangeModel", "TextChange " + joinSubtitleText(subtitles))
            // With the queue empty the backlog flag is cleared and reported once and another
            // message is posted at once; with edits still queued the next is handled after 1000
            // ms.
            if (pendingChanges.isEmpty()) {
                if (backlogged) {
                    backlogged = false
                    callback.onBacklogChanged(false)
                }
                handler.sendEmptyMessage(1)
            } else {
                handler.sendEmptyMessageDelayed(1, 1000)
            }
        }
        return true
    }

    interface Listener {
        /**
         * Receives the live subtitle list, the text from joinSubtitleText and the applied segment.
         */
        fun onSubtitlesUpdated(
            subtitles: List<Subtitle>,
            result: String,
            seg: Segment
        )

        fun onEditFailed()
        /**
         * Called with true whenever a further edit waits, and with false once after the queue
         * drains.
         */
        fun onBacklogChanged(backlogged: Boolean)
    }

    companion object {
        fun isAfterPunctuation(string: String, start: Int): Boolean {
            // Start 0 or below counts as a boundary after punctuation; otherwise the single
            // character before start is compared with ASCII and full-width marks, and start above
            // string.length makes substring throw.
            if (start <= 0) {
                return true
            }

            val str = string.substring(start - 1, start)
            val punctuations = arrayOf(
                "。",
                ".",
                "?",
                "？",
                "!",
                "！",
                ",",
                "，",
                "、"
            )
            for (c in punctuations) {
                if ((c == str)) {
                    return true
                }
            }
            return false
        }
    }
}
