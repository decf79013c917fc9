package com.pelmezo.recording2text.network.audioexat

import android.content.Context
import com.pelmezo.recording2text.network.request.filetotxt.ApiException
import io.reactivex.rxjava3.core.Flowable
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Runs a vocal separation on the audio processing service: the audio is uploaded in chunks, a
 * separation task made on it and polled until its result is there, then the part asked for
 * (extractVoiceType 0: the voice, the result's video_url; 1: the accompaniment, its cover_url) is
 * downloaded to the destination. Each step is reported as a [VoiceExtractionProcessInfo]: the
 * upload fills the first half of the progress, the download the second.
 */
class VoiceExtractionHelper private constructor() {

    fun processExtraction(
        srcPath: String,
        extractVoiceType: Int,
        destPath: String
    ): io.reactivex.Flowable<VoiceExtractionProcessInfo> {
        val steps = AudioProcessRepository.uploadAudio(srcPath)
            .concatMap { info ->
                when (info.state) {
                    ProcessState.UPLOAD_COMPLETE -> separate(info.url, extractVoiceType, destPath)
                    ProcessState.ERROR -> Flowable.error(ApiException("", -1))
                    else -> Flowable.just(info.copy(progress = info.progress.coerceAtMost(100) / 2))
                }
            }
        return io.reactivex.Flowable.fromPublisher(steps)
    }

    private fun separate(audioUrl: String, extractVoiceType: Int, destPath: String): Flowable<VoiceExtractionProcessInfo> =
        AudioProcessRepository.createVoiceExtractionTask(audioUrl)
            .map { task -> if (task.isSuccess) task.task_id else throw ApiException(task.message ?: "", task.code ?: -1) }
            .concatMap { taskId -> awaitResult(taskId) }
            .concatMap { state ->
                val resultUrl = if (extractVoiceType == 0) state.video_url else state.cover_url
                if (resultUrl.isEmpty()) {
                    Flowable.error(ApiException("", 52500))
                } else {
                    download(resultUrl, state, destPath)
                }
            }

    /** Polls the task until its result addresses are there, at most [MAX_POLLS] times. */
    private fun awaitResult(taskId: String): Flowable<TaskStateResp> =
        Flowable.interval(0, POLL_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .take(MAX_POLLS)
            .concatMap { AudioProcessRepository.queryTaskState(taskId) }
            .map { state -> if (state.isSuccess) state else throw ApiException(state.message ?: "", state.code ?: -1) }
            .filter { it.video_url.isNotEmpty() || it.cover_url.isNotEmpty() }
            .take(1)
            .switchIfEmpty(Flowable.error(ApiException("", 52500)))

    private fun download(url: String, state: TaskStateResp, destPath: String): Flowable<VoiceExtractionProcessInfo> =
        Flowable.using(
            { FileOutputStream(destPath) },
            { out ->
                AudioProcessRepository.downloadFile(url, out)
                    .map { p ->
                        val percent = if (p.total > 0) (50 * p.current / p.total).toInt() else 0
                        VoiceExtractionProcessInfo(50 + percent, 0, ProcessState.DOWNLOADING, url, state.task_id, state, destPath)
                    }
            },
            { out -> out.close() }
        ).concatWith(Flowable.fromCallable {
            VoiceExtractionProcessInfo(100, 0, ProcessState.COMPLETE, url, state.task_id, state, destPath)
        })

    companion object {
        private const val MAX_POLLS = 150L
        private const val POLL_INTERVAL_SECONDS = 2L

        @JvmStatic
        fun with(context: Context): VoiceExtractionHelper = VoiceExtractionHelper()
    }
}
