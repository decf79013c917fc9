package com.pelmezo.recording2text.data.usecase

/**
 * 播放器信息订阅
 */
data class PlayerUseCase(val state: Int, val process: Float) : UseCase
