package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.enums.EnFileExtItemOperateType
import com.pelmezo.recording2text.data.items.FileExtItem

/**
 * 文件操作
 */
data class FileOperateCase(
    @EnFileExtItemOperateType var operateType: Int,
    var fileExtItem: FileExtItem
) : UseCase
