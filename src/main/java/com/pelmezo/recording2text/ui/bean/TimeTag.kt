/*
 * Holds a numbered tag text with an optional time text, and a timestamp that defaults to -1.
 */
package com.pelmezo.recording2text.ui.bean

class TimeTag @JvmOverloads constructor(
    val index: Int, val info: String, val time: String = "", val timestamp: Long = -1L
)
