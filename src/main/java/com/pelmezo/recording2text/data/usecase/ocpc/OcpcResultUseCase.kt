package com.pelmezo.recording2text.data.usecase.ocpc

import androidx.annotation.Keep

import com.pelmezo.recording2text.data.usecase.UseCase

/**
 * 接收oCPC上传回来的消息
 * */
@Keep
class OcpcResultUseCase : UseCase
