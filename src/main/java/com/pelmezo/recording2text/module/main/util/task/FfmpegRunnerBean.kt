/*
 * Pairs FFmpeg command arguments with their listener so a queued run can be started later.
 */
package com.pelmezo.recording2text.module.main.util.task

import com.solnero.mediakits.fftools.FFmpegCmd

internal data class FfmpegRunnerBean(
    val commands: Array<String>,
    val onHandleListener: FFmpegCmd.OnCmdListener
)
