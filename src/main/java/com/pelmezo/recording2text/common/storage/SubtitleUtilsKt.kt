/*
 * Helpers for flattening subtitle entries into one string and for refilling a list in place.
 */
package com.pelmezo.recording2text.common.storage

import com.hd.subtitle.srt.util.Subtitle

import java.util.ArrayList

fun joinSubtitleText(list: List<Subtitle>?): String {
    // A null or empty list yields an empty string.
    if (list.isNullOrEmpty()) return ""
    val sb = StringBuilder()
    for (sub in list) {
        // Entry texts are concatenated with no separator between them.
        sb.append(sub.text)
    }
    return sb.toString()
}

fun <T> ArrayList<T>?.replaceContents(newList: ArrayList<T>?): ArrayList<T>? {
    // The receiver is cleared even when newList is null or empty, so it ends up empty. A null
    // receiver returns null.
    this?.clear()
    if (!newList.isNullOrEmpty() && this != null) {
        this.addAll(newList)
    }
    return this
}
