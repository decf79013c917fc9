/*
 * Wraps one reassignable FileExtItem as a UseCase; equality follows the current item.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.items.FileExtItem

data class FileExtItemCase(
    var item: FileExtItem
) : UseCase
