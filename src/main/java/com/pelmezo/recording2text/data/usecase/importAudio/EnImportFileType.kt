/*
 * Enumerates four file categories, one of which ExtAudioImportReceiverUseCase stores in its
 * fileType field.
 */
package com.pelmezo.recording2text.data.usecase.importAudio

import androidx.annotation.Keep

@Keep
enum class EnImportFileType {
    Video,
    Audio,
    Document,
    Unknown,
}
