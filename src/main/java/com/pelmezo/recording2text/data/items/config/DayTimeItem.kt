package com.pelmezo.recording2text.data.items.config

/**
 * Clock fields of one moment: hour of day, minute and second.
 */
data class DayTimeItem(val hour: Int, val minuter: Int, val second: Int)
