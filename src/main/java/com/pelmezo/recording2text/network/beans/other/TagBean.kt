package com.pelmezo.recording2text.network.beans.other

/** One tag of a pay page: its text and its background (both resource ids). */
data class TagBean(
    val tag: Int,
    val tabbg: Int
)
