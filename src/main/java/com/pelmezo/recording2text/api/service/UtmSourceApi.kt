/*
 * Declares one Retrofit call that posts a caller-built raw body and delivers the response as an
 * RxJava Observable of String.
 */
package com.pelmezo.recording2text.api.service

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface UtmSourceApi {
  @POST("common/get_utm_source")
  fun getUtmSource(
    @Body body: RequestBody
  ): Observable<String>
}
