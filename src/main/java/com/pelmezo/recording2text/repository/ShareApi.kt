/*
 * Retrofit declarations for the share endpoints. Each one posts a body built by the caller and
 * emits the parsed result as an RxJava Observable, so the request goes out only once the
 * Observable is subscribed.
 */
package com.pelmezo.recording2text.repository

import com.pelmezo.recording2text.network.beans.share.ModifyShareInfoResult
import com.pelmezo.recording2text.network.beans.share.ShareBlockUploaderResult
import com.pelmezo.recording2text.network.beans.share.ShareUploadedFileBean
import com.pelmezo.recording2text.network.beans.translate.AddTaskBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's share links: create the share task, publish the uploaded file, poll, change it. */
interface ShareApi {
    /**
     * The paths are relative and resolve against the base URL of the Retrofit instance that
     * creates this interface.
     */
    @POST("api/v4/createshare")
    fun createShare(@Body body: RequestBody): Observable<AddTaskBean>

    @POST("api/v4/sharefile")
    fun submitTaskFile(@Body body: RequestBody): Observable<ShareUploadedFileBean>

    @POST("api/v4/auditshare")
    fun auditShare(@Body body: RequestBody): Observable<ShareBlockUploaderResult>

    @POST("api/v4/modifyshare")
    fun modifyShare(@Body body: RequestBody): Observable<ModifyShareInfoResult>
}
