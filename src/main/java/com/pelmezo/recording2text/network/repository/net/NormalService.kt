/*
 * Declares the Retrofit endpoints behind the repository, all as suspend functions. They cover
 * form-encoded POSTs for voice and sound-effect lists, a GET for server UTC time, a raw-body
 * upload and a delete for bgm files, and a download by full URL.
 */
package com.pelmezo.recording2text.network.repository.net

import com.pelmezo.recording2text.network.beans.pub.ServerUtcTimeBean
import com.pelmezo.recording2text.network.beans.translate.BaseResponse
import com.pelmezo.recording2text.network.repository.BaseApiData
import com.pelmezo.recording2text.network.repository.SoundEffectClassifyData
import com.pelmezo.recording2text.network.repository.SoundEffectData
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * getSoundEffectClassify and getSoundEffect post to the same path and differ only in sending
 * isorder or classifyid. uploadBgm sends its metadata as query parameters and caller-built headers
 * beside the raw body.
 */
interface NormalService {

    /**
     * 获取语音列表
     */
    @FormUrlEncoded
    @POST("/api/v4/getvoicelist")
    suspend fun getVoiceList(@Field("classifyid") classifyid: String, @Field("isorder") isOrder: String = "0"): BaseResponse

    /**
     * Returns ServerUtcTimeBean rather than BaseResponse, so HdBaseRepository checks its code
     * directly instead of through apiCall.
     */
    @GET("/api/v4/getUTCTime")
    suspend fun getUTCTime(): ServerUtcTimeBean

    /**
     * 获取音效分类列表
     */
    @FormUrlEncoded
    @POST("/api/v4/getsoundeffect")
    suspend fun getSoundEffectClassify(@Field("isorder") isOrder: String = "0"): SoundEffectClassifyData

    /**
     * 获取指定的音效
     */
    @FormUrlEncoded
    @POST("/api/v4/getsoundeffect")
    suspend fun getSoundEffect(@Field("classifyid") classifyid: String): SoundEffectData

    /**
     * 上传bgm
     */
    @POST("/api/v4/CosUploadFileSimple")
    suspend fun uploadBgm(
        @HeaderMap headers: MutableMap<String, Any>,
        @Query("filename") fileName: String,
        @Query("maxsize") maxSize: String,
        @Query("foldername") folderName: String,
        @Query("chunk") chunk: String,
        @Body body: RequestBody
    ): BaseApiData<String>

    /**
     * 删除bgm
     */
    @POST("/api/v4/DelCosFile")
    suspend fun delBgm(@Query("cosfilepath") cosfilepath: String): BaseApiData<String>

    // 通过完整路径下载文件
    @GET
    suspend fun download(@Url url: String): ResponseBody
}
