package com.pelmezo.recording2text.data.usecase.importAudio

import androidx.annotation.Keep

import com.pelmezo.recording2text.data.usecase.UseCase

/**
 * 这个类是解析外部导入的音频、视频文件，得到对应的结果
 */
@Keep
class ExtAudioImportReceiverUseCase(
    // 得到的是解析出来的音频路径
    val filePath: String,
    val fileType: EnImportFileType,
    val code: ExtAudioImportReceiverCode,
    // 是否缓存文件
    var isCache : Boolean
) : UseCase
