/*
 * Starts recognition of a file's audio into SRT output. Each call builds a fresh
 * AudioToSrtPresenter with new task and request objects, starts it, and keeps the returned
 * Disposable in taskMap, keyed by the file's id.
 */
package com.pelmezo.recording2text.module.record.presenter

import io.reactivex.disposables.Disposable
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.translate.task.AddSrtTaskRequest
import com.pelmezo.recording2text.translate.task.AudioBlockUploadTask
import com.pelmezo.recording2text.translate.task.DownloadUrlTaskRequest
import com.pelmezo.recording2text.translate.task.VoiceToSrtTaskStateRequest

class RecognizeTaskManager(private val transientDataProvider: UseCaseDispatcher) {
    private val taskMap = HashMap<Long, Disposable>()

    fun startRecognition(fileExtItem: FileExtItem, language: EnRecognizeLanguage) {
        val audioToSrtPresenter = AudioToSrtPresenter(
            dataProvider = transientDataProvider,
            addSrtTaskRequest = AddSrtTaskRequest(),
            audioBlockUploadTask = AudioBlockUploadTask(),
            taskStateRequest = VoiceToSrtTaskStateRequest(),
            downloadUrlTaskRequest = DownloadUrlTaskRequest()
        )
        val filePath = fileExtItem.filePath
        val disposable = audioToSrtPresenter.start(fileExtItem, filePath, language)
        // A second start for the same id overwrites the stored handle, so the map holds only the
        // latest task for each file.
        taskMap[fileExtItem.id] = disposable
    }
}
