package com.pelmezo.recording2text.data.usecase.ocpc

import androidx.annotation.Keep

import com.pelmezo.recording2text.data.usecase.UseCase

/**
 * 发送oCPC上传的消息
 * */
@Keep
class OcpcRequestUseCase : UseCase
