package com.pelmezo.recording2text.module.main.util.bean

/**
 * One part of an audio split: the part of srcFilePath from startTime to endTime (milliseconds)
 * is written to destFilePath.
 */
data class SplitSegment(
    val srcFilePath: String,
    val destFilePath: String,
    val startTime: Long,
    val endTime: Long
)
