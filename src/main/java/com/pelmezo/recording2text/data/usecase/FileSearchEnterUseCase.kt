package com.pelmezo.recording2text.data.usecase

/**
 * 搜索文件夹 通知
 */
data class FileSearchEnterUseCase(val folderName: String?) : UseCase
