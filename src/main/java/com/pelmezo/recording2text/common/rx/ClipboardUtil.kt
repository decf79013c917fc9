package com.pelmezo.recording2text.common.rx

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** The system clipboard as the text-to-speech screen uses it: copy, paste and "is there text". */
object ClipboardUtil {

    private fun manager(context: Context) =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun copy(context: Context, text: CharSequence) {
        manager(context).setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /** The clipboard's first item as text, or null when it holds none. */
    fun getClipData(context: Context): CharSequence? {
        val clip = manager(context).primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).coerceToText(context)
    }

    fun hasClipData(context: Context): Boolean = !getClipData(context).isNullOrEmpty()

    /** The clipboard text, empty when there is none. */
    fun getText(context: Context): String = getClipData(context)?.toString() ?: ""
}
