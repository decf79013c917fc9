package com.pelmezo.recording2text.module.record.activity

/**
 * 选择拼音key
 */
data class SelectPinyin(
    val startIndex: Int,
    //原始的匹配字符
    val hanzi: String,
    //用户替换(转换)成最终的数据
    val extra: String,
    //可能匹配的多个拼音
    val pinyin: ArrayList<Pinyin>,
    //用于识别是否是整个匹配
    var replaceAll: Boolean
)
