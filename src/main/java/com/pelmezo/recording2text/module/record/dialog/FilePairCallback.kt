package com.pelmezo.recording2text.module.record.dialog

import com.pelmezo.recording2text.data.items.FileExtra

/**
 * Hands back a file's state before and after a change, as old and new.
 */
fun interface FilePairCallback {
    fun onFilePair(old: FileExtra?, new: FileExtra?)
}
