/*
 * Declares one Retrofit endpoint that posts a caller-built body and parses a UserSourceOcpcResult.
 */
package com.pelmezo.recording2text.network.repository.net

import com.pelmezo.recording2text.network.beans.ocpc.UserSourceOcpcResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface OcpcService {

    @POST("common/get_utm_source")
    suspend fun getOcpc(@Body disposition: RequestBody): UserSourceOcpcResult

}
