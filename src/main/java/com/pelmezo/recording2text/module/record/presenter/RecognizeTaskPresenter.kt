/*
 * Starts and cancels speech-recognition jobs for each recording, keeping one RxJava Disposable per
 * FileExtItem id. startRecognition builds a fresh AudioToSrtRepository from four task requests and
 * stores the subscription it returns. cancelRecognition disposes that subscription and writes the
 * cancelled state to the database. transientDataProvider must be assigned before startRecognition,
 * or reading the lateinit property throws.
 */
package com.pelmezo.recording2text.module.record.presenter

import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.queryNewest
import com.pelmezo.recording2text.function.db.utils.ext.setCancel
import com.pelmezo.recording2text.function.db.utils.ext.setFileDealState
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.translate.task.AudioBlockUploadTask
import com.pelmezo.recording2text.translate.task.AddSrtTaskRequest
import com.pelmezo.recording2text.translate.task.DownloadUrlTaskRequest
import com.pelmezo.recording2text.translate.task.VoiceToSrtTaskStateRequest
import io.reactivex.disposables.Disposable
import java.util.HashMap

class RecognizeTaskPresenter {

    /**
     * Keyed by FileExtItem.id; a new start for the same id overwrites the entry.
     */
    private val tasks = HashMap<Long, Disposable>()

    lateinit var transientDataProvider: UseCaseDispatcher

    fun startRecognition(fileExtItem: FileExtItem, language: EnRecognizeLanguage) {
        val repository = AudioToSrtRepository(
            transientDataProvider,
            AddSrtTaskRequest(),
            AudioBlockUploadTask(),
            VoiceToSrtTaskStateRequest(),
            DownloadUrlTaskRequest()
        )
        // Stop any earlier job for this id before its Disposable is overwritten; an id with no
        // entry is skipped.
        tasks[fileExtItem.id]?.dispose()
        val disposable = repository.startRecognition(fileExtItem, fileExtItem.filePath, language)
        tasks[fileExtItem.id] = disposable
    }

    fun cancelRecognition(fileExtItem: FileExtItem) {
        // With no stored job the dispose is skipped, but the state write below still runs on the
        // item returned by queryNewest(), not on the passed object.
        tasks[fileExtItem.id]?.dispose()

        // "20": 识别完成、未翻译
        fileExtItem.queryNewest().setState("20").setFileDealState(false).setCancel(true).update()
    }
}
