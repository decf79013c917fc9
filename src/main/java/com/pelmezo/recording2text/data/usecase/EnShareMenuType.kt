/*
 * Enumerates twelve share menu entries, covering messaging apps, file formats and links.
 */
package com.pelmezo.recording2text.data.usecase

enum class EnShareMenuType {
    ShareFriends,
    ShareWeChat,
    ShareQQ,
    ShareMore,
    ShareAudioFile,
    ShareVideo,
    ShareWord,
    SharePdf,
    ShareRecognizeText,
    SharePrivateLink,
    ShareSrt,
    ShareLink
}
