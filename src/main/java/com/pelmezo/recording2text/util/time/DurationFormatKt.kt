package com.pelmezo.recording2text.util.time

/** [TimeFormatter.formatDurationSeconds] in the form `durationMs.formatDurationSeconds()`. */
fun Long.formatDurationSeconds(): String = TimeFormatter.formatDurationSeconds(this)
