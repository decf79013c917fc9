package com.pelmezo.recording2text.data.items

import androidx.annotation.Keep

/**
 *   音频分享类型
 *   unit 0：私有文件 1：公有文件
 */
@Keep
enum class EnAudioShareMode(val value: Int) {
    /**
     * The value field, not the ordinal, carries the 0/1 code, so keep these numbers stable.
     */
    PRIVATE_SHARE(0),
    PUBLIC_SHARE(1)
}
