package com.pelmezo.recording2text.network.beans.other

/** One VIP benefit card of the pay page: its picture, title and text (resource ids). */
data class VipDetailBean(
    val imgId: Int,
    val titleId: Int,
    val contentId: Int
)
