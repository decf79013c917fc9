/*
 * Breaks a text into FileExtra pieces by applying each separator in turn, so later separators also
 * split the pieces left by earlier ones.
 */
package com.pelmezo.recording2text.module.record.presenter

import com.pelmezo.recording2text.data.items.FileExtra

object FileExtraSplitter {
    private fun splitExtra(fileExtra: FileExtra, extra: FileExtra): List<FileExtra> {
        // Entries marked isExtra pass through unsplit.
        if (fileExtra.isExtra) return listOf(fileExtra)

        val list = arrayListOf<FileExtra>()
        // For example, "a|b|" split on "|" gives a, extra, b, extra: empty pieces are dropped, but
        // the separator after every piece except the last is kept.
        fileExtra.original.split(extra.extra).forEachIndexed { index, s ->
            if (s.isNotEmpty()) {
                list.add(FileExtra("", s))
            }

            if (index != fileExtra.original.split(extra.extra).size - 1) {
                list.add(extra)
            }
        }

        return list
    }

    private fun splitAll(list: List<FileExtra>, extra: FileExtra): List<FileExtra> {
        val ret = arrayListOf<FileExtra>()
        list.forEach {
            ret.addAll(splitExtra(it, extra))
        }

        return ret
    }

    fun splitText(text: String, splitStr: List<FileExtra>): List<FileExtra> {
        var ret = listOf<FileExtra>(FileExtra("", text))

        splitStr.forEach {
            ret = splitAll(ret, it)
        }

        return ret
    }
}
