package com.pelmezo.recording2text.network.repository

/**
 * A synthesis task (`v1/alivoice/texttoaudio`, `textTaskInfo`): its id, and the audio's link once
 * the task is done.
 */
class Text2VoiceData(
    var task_id: String? = null,
    var file_link: String? = null,
)
