package com.pelmezo.recording2text.data.enums

/** Steps of a file transcription task, in order: create, upload, poll state, get URL, download. */
enum class EnVoiceToSrtStatus {
    CREATE_TASK_START,
    CREATE_TASK_COMPLETE,
    UPLOAD_FILE_START,
    UPLOAD_FILE_COMPLETE,
    REQUEST_STATUS_START,
    REQUEST_STATUS_COMPLETE,
    REQUEST_DOWNLOAD_URL_START,
    REQUEST_DOWNLOAD_URL_COMPLETE,
    DOWNLOAD_FILE_START,
    DOWNLOAD_FILE_COMPLETE
}
