package com.pelmezo.recording2text.network.beans.other

/**
 * One VIP benefit card: its picture, title and description (resources).
 */
data class VipDetailBean(
    val imgId: Int,
    val titleId: Int,
    val contentId: Int
)
