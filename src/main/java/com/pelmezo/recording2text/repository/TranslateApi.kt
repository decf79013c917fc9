/*
 * Retrofit declarations for the translation endpoints. Each one posts a body built by the caller.
 * The task calls return RxJava Observables, which send their request only when subscribed.
 */
package com.pelmezo.recording2text.repository

import com.pelmezo.recording2text.network.beans.FastTextTranslateBean
import com.pelmezo.recording2text.network.beans.translate.BaseResponse
import com.pelmezo.recording2text.network.beans.translate.UploadPraResponse
import com.pelmezo.recording2text.network.beans.voicetotext.TaskResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Text translation: a task (create, upload the text, poll its state) or a quick translation. */
interface TranslateApi {
    @POST("api/v4/uploadpar")
    fun createTask(@Body body: RequestBody): Observable<UploadPraResponse>

    @POST("api/v4/uploadtext")
    fun uploadText(@Body body: RequestBody): Observable<BaseResponse>

    @POST("api/v4/taskstate")
    fun getTaskState(@Body body: RequestBody): Observable<TaskResponse>

    @POST("api/v4/quicktranslate")
    fun quickTranslateCall(@Body body: RequestBody): Observable<FastTextTranslateBean>

    /**
     * This posts to the same path as quickTranslateCall but suits coroutine callers. It returns
     * the parsed bean directly and throws on a failed call instead of emitting an error.
     */
    @POST("api/v4/quicktranslate")
    suspend fun quickTranslate(@Body body: RequestBody): FastTextTranslateBean
}
