package com.pelmezo.recording2text.network.beans.other

/**
 * One tag tab of the pay page C: its position, its text (a string resource) and its icon when not
 * selected (tabbg_unselected) and when selected (tabbg).
 */
data class TagCBean(
    val id: Int,
    val tag: Int,
    val tabbg_unselected: Int,
    val tabbg: Int
)
