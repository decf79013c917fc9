/*
 * Use case pairing a FileExtItem with a delete flag, both mutable.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.items.FileExtItem

class AudioMergeFileSelectUseCase(
    var item: FileExtItem,
    var delete: Boolean
) :
    UseCase
