/*
 * A UseCase with no fields, so only its type carries meaning.
 */
package com.pelmezo.recording2text.data.usecase

import androidx.annotation.Keep

@Keep
class UpdateFileMergeUseCase : UseCase
