/*
 * Holds one text insertion as a serializable value: content plus optional original text, link and
 * start index, where an empty string means absent. The extra property puts original before
 * content, so original "a" with content "b" gives "ab". Items that differ only in link or
 * startIndex compare equal.
 */
package com.pelmezo.recording2text.data.items

import android.text.TextUtils
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FileExtra(
    val content: String,
    val original: String = "",
    val link: String = "",
    val startIndex: Int = -1
) : Serializable {
    /**
     * 后插文字
     */
    val extra: String
        get() = original + content

    /**
     * 是否有后插文字
     */
    val isExtra: Boolean
        get() = !TextUtils.isEmpty(content)

    /**
     * 是否为多音字
     */
    val isHomoGraph: Boolean
        get() = original.isNotEmpty()

    /**
     * 是否为标记附加的语音
     */
    val isVoiceExtra: Boolean
        get() = !TextUtils.isEmpty(link)

    // 只比较 content 与 original
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FileExtra
        if (content != other.content) return false
        if (original != other.original) return false
        return true
    }

    /**
     * Hash mixes only the two fields that equals compares, so equal items always hash alike.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + original.hashCode()
        return result
    }
}
