/*
 * Holds folder items and file items as two separate lists.
 */
package com.pelmezo.recording2text.file.batch

import com.pelmezo.recording2text.data.items.FileExtItem

data class FileBatchResult(
    val folderList: List<FileExtItem>,
    val fileList: List<FileExtItem>,
)
