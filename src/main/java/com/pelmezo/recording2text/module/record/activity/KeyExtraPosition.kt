/*
 * Pairs a pinyin key character with its extra character's position.
 */
package com.pelmezo.recording2text.module.record.activity

data class KeyExtraPosition(
    /**
     * 拼音关键字符
     */
    val key: Char,
    /**
     * 附加字符的位置
     */
    val extraPosition: ExtraPosition
)
