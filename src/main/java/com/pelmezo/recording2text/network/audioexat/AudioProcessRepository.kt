/*
 * Wraps the audio processing HTTP API in RxJava Flowables: it creates a voice extraction task,
 * queries its state, downloads a file with progress and uploads a local audio file in 1 MiB chunks
 * from a given chunk index. All calls share one RetrofitManager, built when the object is first
 * used. Its interceptor adds a Connection: close header to every request. Upload and download
 * report progress as stream items, and the upload ends with a completion item that follows a 100
 * percent uploading item.
 */
package com.pelmezo.recording2text.network.audioexat

import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.network.request.filetotxt.ApiException
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import kotlin.math.ceil

/**
 * 音视频处理接口仓库
 */
object AudioProcessRepository {

    /**
     * 1 shl 20 = 1,048,576 bytes: the size of every upload chunk and the unit used to skip chunks
     * that were already sent.
     */
    private const val CHUNK_SIZE = 0x1 shl 20

    private val retrofitManager = RetrofitManager.newInstance().apply {
        setBaseUrl(AppUrls.getBaseUrl())
        addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder().apply {
                    // 每次请求后关闭连接
                    header("Connection", "close")
                }.build()
            )
        }
        build()
    }

    /**
     * 创建人声提取任务
     *
     * @param audio_url 音频URL地址
     * @return [TaskInfoResp]
     */
    fun createVoiceExtractionTask(audio_url: String): Flowable<TaskInfoResp> {
        val req = VoiceExtractionReq(audio_url).apply {
            build()
        }
        return retrofitManager.create(AudioProcessService::class.java)
            .createVoiceExtractionTask(req)
    }

    /**
     * 文件下载
     *
     * @param url 文件下载地址
     * @param outputStream 文件输出流
     */
    fun downloadFile(url: String, outputStream: OutputStream): Flowable<DownloadProgress> {
        // The caller owns outputStream: bytes are written to it but it is never closed here, while
        // the response stream is closed in finally.
        return retrofitManager.create(AudioProcessService::class.java)
            .downLoadFile(url)
            .flatMap { body ->
                Flowable.create<DownloadProgress>({ emitter ->
                    var lastProegross = 0L
                    var current = 0L
                    val stream = body.byteStream()
                    val buffer = ByteArray(1 shl 20)
                    var len = 0
                    try {
                    while (stream.read(buffer).also { len = it } != -1) {
                        val progress = DownloadProgress().apply {
                            total = body.contentLength()
                            outputStream.write(buffer, 0, len)
                            current += len
                            this.current = current
                            // An item is emitted only when the whole percent changes; a 10,000,000
                            // byte body after a first 1,048,576 byte read gives 104,857,600 /
                            // 10,000,000 = 10.
                            val proegross = 100 * current / body.contentLength()
                            if (proegross != lastProegross) {
                                emitter.onNext(this)
                                lastProegross = proegross
                            }
                        }
                    }
                    } finally {
                        // Closed even when a read or write throws; Flowable.create then passes the
                        // exception to onError, so onComplete is reached only after a normal end
                        // of stream.
                        stream.close()
                    }
                    emitter.onComplete()
                }, BackpressureStrategy.BUFFER)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 查询任务状态
     *
     * @param task_id 任务ID
     * @return [TaskStateResp]
     */
    fun queryTaskState(task_id: String): Flowable<TaskStateResp> {
        val req = TaskStateReq(task_id).apply {
            build()
        }
        return retrofitManager.create(AudioProcessService::class.java)
            .queryTaskState(req)
    }

    /**
     * 音频分片上传接口
     *
     * @param path 音频文件路径
     * @param index 开始分片索引
     * @return [Flowable]<[VoiceExtractionProcessInfo]>
     */
    @JvmOverloads
    fun uploadAudio(path: String, index: Int = 0): Flowable<VoiceExtractionProcessInfo> {
        var raf: FileInputStream? = null
        try {
            var indexTmp = index
            val file = File(path)
            // Example: a 2.5 MiB file gives ceil(2.5) = 3 chunks, with indexes 0 to 2.
            val chunkcount =
                ceil(file.length().toFloat() / CHUNK_SIZE.toFloat()).toInt()
            val buffer = ByteArray(CHUNK_SIZE) //每个请求的分片大小
            val filemd5 = MD5Utils.getFileMd5(path)
            var length = 0
            raf = FileInputStream(file)
            //索引越界时从最后一个分片开始
            val start = indexTmp.let { if (it >= chunkcount) chunkcount - 1 else it }
            indexTmp = start
            //跳过已上传字节，避免重复上传
            raf.skip((start * CHUNK_SIZE).toLong())
            // The chunk indexes run from start to the last one, and map reads each chunk into the
            // shared buffer in that same order, so index and file position stay in step.
            return Flowable.range(indexTmp, chunkcount - start)
                .map {
                    length = raf!!.read(buffer)
                    val chunk = UploadChunk(
                        filemd5,
                        CHUNK_SIZE,
                        it,
                        chunkcount
                    ).apply {
                        build()
                    }

                    // The file part is limited to length, so a short last chunk sends only its
                    // real bytes.
                    var requestBody = MultipartBody.Builder().run {
                        addFormDataPart("deviceid", chunk.deviceid!!)
                        addFormDataPart("timestamp", chunk.timestamp!!.toString())
                        addFormDataPart("productinfo", chunk.productinfo!!)
                        addFormDataPart("filemd5", filemd5)
                        addFormDataPart("chunksize", chunk.chunksize.toString())
                        addFormDataPart("chunkindex", chunk.chunkindex.toString())
                        addFormDataPart("chunkcount", chunk.chunkcount.toString())
                        addFormDataPart("datasign", chunk.datasign!!)
                        addFormDataPart(
                            "file",
                            file.name,
                            RequestBody.create(
                                "application/json".toMediaType(),
                                buffer, 0, length
                            )
                        )
                        setType(MultipartBody.FORM)
                        build()
                    }
                    requestBody
                }
                .flatMap {
                    retrofitManager.create(AudioProcessService::class.java)
                        .uploadAudio(it)
                }
                .map { resp ->
                    if (resp.isSuccess) {
                        // indexTmp counts finished chunks from start; resuming at 2 of 3, the
                        // first success makes it 3, which gives 100 percent and UPLOAD_COMPLETE.
                        ++indexTmp
                        VoiceExtractionProcessInfo(
                            100 * indexTmp / chunkcount,
                            indexTmp,
                            if (indexTmp == chunkcount) ProcessState.UPLOAD_COMPLETE else ProcessState.UPLOADING,
                            resp.url
                        )
                    } else {
                        // A failed response ends the stream with onError (code -1 when none)
                        // rather than with an ERROR item.
                        throw ApiException("上传失败", resp.code ?: -1)
                    }
                }
                .flatMap {
                    if (it.state == ProcessState.UPLOADING) {
                        Flowable.just(it)
                    } else {
                        Flowable.just(
                            VoiceExtractionProcessInfo(
                                100, indexTmp,
                                ProcessState.UPLOADING, it.url
                            ), it
                        )
                    }
                }
                .doFinally {
                    // Closes the file when the returned stream completes, fails or is cancelled.
                    raf?.close()
                }
        } catch (e: Exception) {
            // Only failures during setup, such as opening the file, land here, because the chunk
            // steps run later on subscription; they yield one ERROR item with zero progress.
            raf?.close()
            return Flowable.just(VoiceExtractionProcessInfo(0, 0, ProcessState.ERROR, ""))
        }
    }

}
