/*
 * Declares the form POST that fetches a voice list.
 */
package com.pelmezo.recording2text.network.repository.net

import com.pelmezo.recording2text.network.repository.SpeakerClassifyData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 语音列表API
 */
interface SpeakerService {

    /**
     * The leading slash makes Retrofit resolve the path from the host root. isorder defaults to
     * "0".
     */
    @FormUrlEncoded
    @POST("/api/v4/getvoicelist")
    suspend fun getVoiceList(@Field("classifyid") classifyid: String,
    @Field("isorder") isorder: String = "0"
                             ): SpeakerClassifyData
}
