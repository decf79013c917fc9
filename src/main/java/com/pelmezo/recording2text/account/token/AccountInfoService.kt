/*
 * Declares the Retrofit POST endpoints for account operations, relative to a base URL set
 * elsewhere. Every method takes an already built RequestBody and returns an RxJava Observable of
 * the raw response string, so signing requests and parsing the JSON are left to callers such as
 * EditHeadImageReq and EditUserBaseInfoReq.
 */
package com.pelmezo.recording2text.account.token

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

interface AccountInfoService{
    @POST("api/v4/changebasicinfo")
    fun editUserBaseInfo(@Body body: RequestBody): Observable<String>

    @POST("api/v4/changenick")
    fun changeNick(@Body body: RequestBody): Observable<String>

    /**
     * This is the only endpoint with headers. Its body is raw image bytes, so the signed request
     * fields travel in the header map instead.
     */
    @Headers("Content-Type: application/octet-stream")
    @POST("api/v4/changephoto")
    fun changePhoto(
        @HeaderMap parameters: MutableMap<String, Any>,
        @Body body : RequestBody
    ): Observable<String>

    @POST("api/v4/loginquick")
    fun loginQuick(@Body body: RequestBody): Observable<String>

    //用户绑定现有帐号
    @POST("api/v4/safbindaccount")
    fun safBindAccount(@Body body: RequestBody): Observable<String>

    @POST("api/v4/memprofile")
    fun memProfile(@Body body: RequestBody): Observable<String>

    //第三方快捷登录
    @POST("api/v4/safloginquick")
    fun safLoginQuick(@Body body: RequestBody): Observable<String>

    @POST("api/v4/checktoken")
    fun checkToken(@Body body: RequestBody): Observable<String>

    //绑定用户（注册）
    @POST("api/v4/bindaccount")
    fun bindAccount(@Body body: RequestBody): Observable<String>

    @POST("api/v4/membasicinfo")
    fun memBasicInfo(@Body body: RequestBody): Observable<String>
}
