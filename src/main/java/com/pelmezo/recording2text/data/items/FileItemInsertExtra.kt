package com.pelmezo.recording2text.data.items

import androidx.annotation.Keep

/**
 * 文件内字幕插入拓展类
 */
@Keep
class FileItemInsertExtra
