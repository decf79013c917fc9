/*
 * Binds a share menu type and a file item to the review activity, so invoking it routes the item
 * to the share method that matches that type.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType

class ShareMenuAction(
    private val type: EnShareMenuType,
    private val activity: AudioReviewActivity,
    private val item: FileExtItem
) : () -> Unit {

    fun shareByType() {
        // Word and PDF shares also receive the type, while audio, video and recognized-text shares
        // get only the item; any other type does nothing.
        when (type) {
            EnShareMenuType.ShareWord -> {
                activity.shareWord(type, item)
            }
            EnShareMenuType.SharePdf -> {
                activity.sharePdf(type, item)
            }
            EnShareMenuType.ShareAudioFile -> {
                activity.shareAudioFile(item)
            }
            EnShareMenuType.ShareVideo -> {
                activity.shareVideo(item)
            }
            EnShareMenuType.ShareRecognizeText -> {
                activity.shareRecognizeText(item)
            }
            else -> {
            }
        }
    }

    override operator fun invoke() {
        shareByType()
    }
}
