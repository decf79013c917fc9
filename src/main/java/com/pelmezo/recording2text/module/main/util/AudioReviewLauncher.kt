/*
 * Opens the main screen through ActivityNavigator.openMainWithArgs, passing an AudioReviewArgItem
 * built from the given file path, first-enter flag and page.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.media.ActivityNavigator

fun Context.launchAudioReview(filePath: String, firstEnter: Boolean, page: EnPage) {
    ActivityNavigator.openMainWithArgs(
        this,
        AudioReviewArgItem()
            .setFilePath(filePath)
            .setFirstEnter(firstEnter)
            .setPage(page),
    )
}
