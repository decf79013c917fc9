package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.data.items.FileExtItem

/**
 * 文件适配 事件源分发
 */
class FileAdapterEventUseCase (val fileItem: FileExtItem, val eventType: Int) : UseCase
