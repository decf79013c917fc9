package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType
import com.pelmezo.recording2text.util.Logger

/**
 * Implements () -> Unit so an instance can be passed wherever a no-argument callback is expected.
 * Each instance is fixed to one menu type and one item.
 */
class ShareMenuHandler(
    private val type: EnShareMenuType,
    private val activity: AudioReviewActivity,
    private val item: FileExtItem
) : () -> Unit {

    fun handleShareMenu() {
        Logger.logWtf("GotoActivityUtil", "onSelectShareMenu: $type")
        // Menu types not listed here reach the else branch and do nothing. Only the Word and PDF
        // actions also receive the menu type.
        when (type) {
            EnShareMenuType.ShareAudioFile -> activity.shareAudioFile(item)
            EnShareMenuType.ShareVideo -> activity.shareVideo(item)
            EnShareMenuType.ShareWord -> activity.shareWord(type, item)
            EnShareMenuType.SharePdf -> activity.sharePdf(type, item)
            EnShareMenuType.ShareRecognizeText -> activity.shareRecognizeText(item)
            EnShareMenuType.ShareSrt -> activity.shareSrt(item)
            EnShareMenuType.ShareLink -> activity.shareLink(item)
            EnShareMenuType.SharePrivateLink -> activity.sharePrivateLink(item)
            else -> {}
        }
    }

    override fun invoke() {
        handleShareMenu()
    }
}
