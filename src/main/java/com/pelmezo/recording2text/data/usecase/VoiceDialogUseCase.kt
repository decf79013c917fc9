/*
 * A UseCase with no fields, so the type itself is the whole payload.
 */
package com.pelmezo.recording2text.data.usecase

import androidx.annotation.Keep

@Keep
class VoiceDialogUseCase : UseCase
