package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.adapter.language.AudioOperation
import com.pelmezo.recording2text.data.items.FileExtItem

/**
 * 浮动窗口的点击菜单选项
 */
data class FloatMenuUseCase(val fileItem: FileExtItem, val menuOperateType: AudioOperation) :
    UseCase
