/*
 * Enumerates four outcome codes, one of which ExtAudioImportReceiverUseCase carries in its code
 * field.
 */
package com.pelmezo.recording2text.data.usecase.importAudio

import androidx.annotation.Keep

@Keep
enum class ExtAudioImportReceiverCode {
    SECURITY_FAIL,
    PARSE_URL_FAIL,
    PERMISSION_NOT_GRANTED,
    SUCCESS
}
