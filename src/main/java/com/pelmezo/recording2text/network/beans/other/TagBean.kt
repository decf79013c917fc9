package com.pelmezo.recording2text.network.beans.other

/**
 * One tag of the pay page: its text (a string resource) and its icon or background (tabbg).
 */
data class TagBean(
    val tag: Int,
    val tabbg: Int
)
