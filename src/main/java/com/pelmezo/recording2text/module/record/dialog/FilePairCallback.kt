package com.pelmezo.recording2text.module.record.dialog

import com.pelmezo.recording2text.data.items.FileExtra

/**
 * Hands back the pause picked after punctuation and the one picked between paragraphs; null means none.
 */
fun interface FilePairCallback {
    fun onFilePair(punctuationPause: FileExtra?, paragraphPause: FileExtra?)
}
