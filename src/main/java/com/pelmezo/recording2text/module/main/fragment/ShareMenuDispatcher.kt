/*
 * Defers one share-menu choice for a file item: invoking it logs the chosen type and calls the
 * matching FileFragment share method.
 */
package com.pelmezo.recording2text.module.main.fragment

import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType

internal class ShareMenuDispatcher(
    private val type: EnShareMenuType,
    private val fragment: FileFragment,
    private val fileItem: FileExtItem,
) : () -> Unit {

    /**
     * Types outside these eight, such as the friends, WeChat, QQ and "more" targets, throw an
     * Exception.
     */
    override fun invoke() {
        Logger.logWtf("FileFragment", "onSelectShareMenu: $type")
        // Word, PDF, recognized text and SRT also receive the type itself; audio, video and both
        // link variants get only the file item.
        when (type) {
            EnShareMenuType.ShareAudioFile -> fragment.shareAudioFile(fileItem)
            EnShareMenuType.ShareVideo -> fragment.shareVideo(fileItem)
            EnShareMenuType.ShareWord -> fragment.shareWord(type, fileItem)
            EnShareMenuType.SharePdf -> fragment.sharePdf(type, fileItem)
            EnShareMenuType.ShareRecognizeText -> fragment.shareRecognizeText(type, fileItem)
            EnShareMenuType.ShareSrt -> fragment.shareSrt(type, fileItem)
            EnShareMenuType.ShareLink -> fragment.shareLink(fileItem)
            EnShareMenuType.SharePrivateLink -> fragment.sharePrivateLink(fileItem)
            else -> throw Exception("不支持该 EnShareMenuType $type")
        }
    }
}
