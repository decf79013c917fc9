/*
 * Stateless helpers that edit subtitle text by character index and write a subtitle list to an SRT
 * file; TextChangeModel calls the two string edits while it replays text changes.
 */
package com.pelmezo.recording2text.recognition.result

import android.util.Log
import com.hd.subtitle.srt.util.SrtWriter
import com.hd.subtitle.srt.util.Subtitle
import java.io.File

object SubtitleEditor {
    fun insertAt(
        content: String,
        pos: Int,
        insertString: String
    ): String {
        Log.d("hd/SrtUtil", "insertChar content:" + content + " pos:" + pos+" insertString:"+insertString)
        Log.d("hd/SrtUtil", "insertChar content.length:" + content.length )
        var content = content
        // A negative pos returns content unchanged; pos above content.length makes
        // StringBuilder.insert throw.
        if (pos < 0) {
            return content
        }
        val sb = StringBuilder(content)
        sb.insert(pos, insertString)

        content = sb.toString()

        return content
    }

    fun removeCharAt(
        s: String,
        pos: Int
    ): String {
        var result = s
        if (pos < 0) {
            return result
        }

        Log.d("hd/SrtUtil", "removeCharAt s:" + result + " pos:" + pos)
        // Both branches drop the character at pos, e.g. "abcd" at 1 gives "acd"; pos equal to the
        // length makes substring throw.
        if (result.length - 1 == pos) {
            result = result.substring(0, pos)
        } else {
            val first = result.substring(0, pos)
            val last = result.substring(pos + 1, result.length)
            result = first + last
        }

        return result
    }

    fun saveSubtitles(
        subList: ArrayList<Subtitle>,
        destSrtFile: File
    ): Boolean {
        if (!subList.isEmpty()) {
            //校验开始时间
            var lastEndTime: Long = 0
            for (subtitle in subList) {
                // A start earlier than the previous subtitle's end is raised to that end, e.g.
                // timeIn 4800 after timeOut 5000 becomes 5000; timeOut is left alone.
                if (subtitle.timeIn < lastEndTime) {
                    subtitle.startTime = SrtWriter.formatTime(lastEndTime)
                    subtitle.timeIn = lastEndTime
                }

                lastEndTime = subtitle.timeOut
            }

            SrtWriter.write(subList, 1, destSrtFile)
            return true
        }
        return false
    }
}
