/*
 * Receives recording status changes and volume values from RecorderController.
 */
package com.pelmezo.recording2text.module.record.activity.recorder

import com.pelmezo.recording2text.recorder.state.RecordStatus

interface RecorderCallback {
    fun onStatusChanged(status: RecordStatus)
    fun onVolumeChanged(volume: Double)
}
