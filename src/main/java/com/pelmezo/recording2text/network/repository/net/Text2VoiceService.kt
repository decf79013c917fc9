/*
 * Declares the text-to-speech endpoints for Retrofit. Each method is a suspend, form-encoded POST
 * built from its @Field annotations, and each reply arrives inside a BaseApiData wrapper.
 * texttoaudio and textTaskInfo both return Text2VoiceData, the second looked up by a task id.
 * voicemember and bgmusic fetch the voice list and the background-music list.
 */
package com.pelmezo.recording2text.network.repository.net

import com.pelmezo.recording2text.network.repository.BackGroundVoiceData
import com.pelmezo.recording2text.network.repository.BaseApiData
import com.pelmezo.recording2text.network.repository.ClassifyVoiceMember
import com.pelmezo.recording2text.network.repository.Text2VoiceData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface Text2VoiceService {

    @FormUrlEncoded
    @POST("v1/alivoice/texttoaudio")
    suspend fun texttoaudio(
        @Field("text") loginName: String,  //文本
        @Field("voice") username: String,
        @Field("supplier") phone: String,
        @Field("volume") vividId: String,
        @Field("speech_rate") entAccount: String,
        @Field("sample_rate") sample_rate: String = "16000",
        @Field("pitch_rate") pitch_rate: String = "5",
        @Field("format") format: String ="mp3",
        @Field("title") title: String = "one_key_record_${System.currentTimeMillis()}"
    ): BaseApiData<Text2VoiceData>


    @FormUrlEncoded
    @POST("v1/alivoice/textTaskInfo")
    suspend fun textTaskInfo(
        @Field("taskId") taskId: String
    ): BaseApiData<Text2VoiceData>


    @FormUrlEncoded
    @POST("v1/alivoice/voicemember")
    suspend fun voicemember(
        @Field("client") client: String = "android"
    ): BaseApiData<List<ClassifyVoiceMember>>


    @FormUrlEncoded
    @POST("v1/alivoice/bgmusic")
    suspend fun bgmusic(
        @Field("client") client: String = "android"
    ): BaseApiData<Map<String, BackGroundVoiceData>>
}
