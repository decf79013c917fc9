package com.pelmezo.recording2text.data.usecase

/**
 * 标记时间通知
 */
data class FlagTimeSeekUseCase(val time: Float) : UseCase
