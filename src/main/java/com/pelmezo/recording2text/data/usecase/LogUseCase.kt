package com.pelmezo.recording2text.data.usecase

/**
 * 用于日志展示
 */
data class LogUseCase(val type: Int) : UseCase
