/*
 * UseCase message with no fields, so its type alone is the signal.
 */
package com.pelmezo.recording2text.data.usecase.request

import com.pelmezo.recording2text.data.usecase.UseCase

class RefreshTxTokenUseCase : UseCase
