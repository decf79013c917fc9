package com.pelmezo.recording2text.data.items

import androidx.annotation.Keep

/**
 * @param maxV 绘制频谱很最大值
 * @param wgPath 频谱wg格式文件的路径
 * @param tagPath 音频标记数据本地json文件路径
 */
@Keep
data class AudioInfoItem(
    var wgPath: String = "",
    var tagPath: String = "",
    var maxV: Float = -1.0f
)
