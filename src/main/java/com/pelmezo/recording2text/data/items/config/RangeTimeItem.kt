package com.pelmezo.recording2text.data.items.config

/**
 * A time range in milliseconds: from startTime (inclusive) to endTime (exclusive).
 */
data class RangeTimeItem(val startTime: Long, val endTime: Long)
