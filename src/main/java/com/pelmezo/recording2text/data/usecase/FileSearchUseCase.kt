package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.items.FileExtItem

/**
 * 搜索文件回调 通知
 */
data class FileSearchUseCase(val fileItem: FileExtItem) : UseCase
