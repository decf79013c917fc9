/*
 * Inserts pause attachments chosen in a file-pair dialog into the activity's editor text. A
 * punctuation pause goes after punctuation and a paragraph pause goes before each newline. Each
 * chosen extra is first registered on the editor, then the whole text is rebuilt as a string and
 * written back into the editable buffer.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.module.record.dialog.FilePairCallback
import com.pelmezo.recording2text.tracking2.trackTextToVoiceClick

internal class ExtraSelectedListener(
    private val activity: TextToVoiceActivity
) : FilePairCallback {
    override fun onFilePair(punctuationPause: FileExtra?, paragraphPause: FileExtra?) {
        // 在标点之后或换行之前插入所选的附加内容
        activity.trackTextToVoiceClick(
            mode = TextToVoiceActivity.getTrackingIndex(activity),
            hdName = R.string.f2t_attachment_insertion
        )

        val binding = TextToVoiceActivity.getBinding(activity)
        val text = binding.editText.editableText

        punctuationPause?.let {
            binding.editText.addFileExtra(it)
            var s: String = text.toString()
            // 依次匹配标点、连续的破折号/省略号及非数字后的句点，在匹配处之后追加内容
            val search = arrayListOf<String>(
                "[。，；！：？,;!～~:?]",
                "[—|…]{2}",
                "\\D\\."
            )

            var j = 0
            val k = search.size
            while (j < k) {
                val match: MutableList<String> = ArrayList()
                // Matches come from the text as it was when this pattern started. Later patterns
                // run on text that already holds inserted content.
                for (mr in search[j].toRegex().findAll(s)) {
                    // Each distinct mark is handled once, because replace already covers every
                    // copy of it. For example, with content "X", "好，好，" becomes "好，X好，X" on the
                    // first "，", and the second "，" is skipped.
                    if (!match.contains(mr.value)) {
                        match.add(mr.value)
                        s = s.replace(mr.value, mr.value + it.content)
                    }
                }

                j++
            }
            // The buffer is cleared and refilled so the paragraph step below reads the updated
            // text.
            text?.clear()
            text?.insert(0, s)
        }

        paragraphPause?.let {
            binding.editText.addFileExtra(it)
            val s = text.toString().replace("\n", it.content + "\n")
            text?.clear()
            text?.insert(0, s)
        }
    }
}
