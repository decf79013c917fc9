package com.pelmezo.recording2text.callback

import com.pelmezo.recording2text.feature.export.recording.model.RecordingSegment
import com.pelmezo.recording2text.feature.export.recording.model.RecordingState
import java.util.concurrent.ConcurrentHashMap

/**
 * The per-key events carry groupId and key, while onSummaryReady carries only groupId and a
 * RecordingState.
 */
interface RecordingCallback {
    fun onSegmentsReady(
        groupId: String,
        key: String,
        segments: List<RecordingSegment>,
    )

    fun onSpeakersUpdated(
        groupId: String,
        key: String,
        speakers: ConcurrentHashMap<String, ArrayList<RecordingSegment>>,
    )

    fun onProgress(
        groupId: String,
        key: String,
        progress: Int,
    )

    fun onSummaryReady(
        groupId: String,
        state: RecordingState,
    )
}
