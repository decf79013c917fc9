/*
 * Pairs a FileExtItem with a Long position value as one UseCase.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.items.FileExtItem

data class FrameFlagUseCase(val audioInfoItem: FileExtItem, val curPos: Long) :
    UseCase
