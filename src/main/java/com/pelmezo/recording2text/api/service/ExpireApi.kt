/*
 * Declares one Retrofit suspend call that posts a caller-built raw body to v1/file/setexpire and
 * returns the parsed BaseResponse.
 */
package com.pelmezo.recording2text.api.service

import okhttp3.RequestBody
import com.pelmezo.recording2text.network.beans.translate.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ExpireApi {
  @POST("v1/file/setexpire")
  suspend fun setExpire(@Body body: RequestBody): BaseResponse
}
