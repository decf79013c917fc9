/*
 * Holds one pinyin as a search-key form and a numbered form.
 */
package com.pelmezo.recording2text.module.record.activity

data class Pinyin(
    /**
     * 作为搜索关键字
     */
    val maskPy: String,

    /**
     * 数字拼音
     */
    val numberPy: String
)
