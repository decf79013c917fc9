/*
 * Pairs a FileExtItem with an EnShareMenuType, which is used here without any import.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.items.FileExtItem

data class ShareMenuUseCase(
        val fileItem: FileExtItem,
        val menuType: EnShareMenuType,
) : UseCase
