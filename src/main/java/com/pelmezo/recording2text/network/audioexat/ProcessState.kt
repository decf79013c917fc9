/*
 * States for a job's progress through upload, server task and download, plus cancel, error and
 * completion.
 */
package com.pelmezo.recording2text.network.audioexat

enum class ProcessState {
    IDLE, UPLOADING, UPLOAD_COMPLETE, TASK_CREATED, TASK_COMPLETE, DOWNLOADING, CANCEL, ERROR, COMPLETE
}
