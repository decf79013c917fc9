package com.pelmezo.recording2text.callback

import com.pelmezo.recording2text.support.file.model.scan.FileInfo
import com.pelmezo.recording2text.support.file.model.scan.ScanState
import java.util.concurrent.ConcurrentHashMap

/**
 * The per-key events carry groupId and key, while onSummaryReady carries only groupId and a
 * ScanState.
 */
interface RecordingCallback {
    fun onSegmentsReady(
        groupId: String,
        key: String,
        segments: List<FileInfo>,
    )

    fun onSpeakersUpdated(
        groupId: String,
        key: String,
        speakers: ConcurrentHashMap<String, ArrayList<FileInfo>>,
    )

    fun onProgress(
        groupId: String,
        key: String,
        progress: Int,
    )

    fun onSummaryReady(
        groupId: String,
        state: ScanState,
    )
}
