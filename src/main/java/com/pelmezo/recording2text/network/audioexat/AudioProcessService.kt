package com.pelmezo.recording2text.network.audioexat

import io.reactivex.rxjava3.core.Flowable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface AudioProcessService {

    /***
     * 创建人声提取任务
     *
     * @param voiceExtractionReq [VoiceExtractionReq]
     * @return [TaskInfoResp]
     */
    @POST("/api/v4/sub/ae-task/audio-separation")
    fun createVoiceExtractionTask(@Body voiceExtractionReq: VoiceExtractionReq):
        Flowable<TaskInfoResp>

    /***
     * 音频文件下载
     *
     * @param url 文件下载地址
     * @return [ResponseBody]
     */
    @Streaming
    @GET
    fun downLoadFile(@Url url: String): Flowable<ResponseBody>

    /***
     * 查询任务状态
     *
     * @param taskStateReq [TaskStateReq]
     * @return [TaskStateResp]
     */
    @POST("/api/v4/sub/ae-task/result")
    fun queryTaskState(@Body taskStateReq: TaskStateReq): Flowable<TaskStateResp>

    /***
     * 文件分片上传
     *
     * @param body [MultipartBody]
     * @return [FileUploadResp]
     */
    @POST("/api/v4/sub/chunk-upload/ae-audio")
    fun uploadAudio(@Body body: MultipartBody): Flowable<FileUploadResp>

}
