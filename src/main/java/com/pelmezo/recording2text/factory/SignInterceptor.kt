/*
 * OkHttp interceptor that re-signs JSON bodies sent to paths under /api/v4. It copies the body
 * into a buffer and parses it with the shared Gson into a map. Only when that map is non-empty and
 * has a productinfo key does it rewrite fields, recompute datasign and replace the body; any other
 * request is forwarded as it came.
 */
package com.pelmezo.recording2text.factory

import com.pelmezo.recording2text.feature.json.JsonObjectAdapter
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.net.SignUtils
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.util.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.lang.reflect.Type
import java.nio.charset.Charset

class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val paths = request.url.encodedPath
        val requestBody = request.body
        if (requestBody != null) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            val charset = Charset.forName("UTF-8")
            val contentType: MediaType? = requestBody.contentType()
            // Reads the body in its declared charset, falling back to UTF-8 when there is no
            // content type or the type names no charset.
            val bodyString = buffer.readString(contentType?.charset(charset) ?: charset)
            try {
                val type: Type = object : TypeToken<HashMap<String, Any>>() {}.type
                val map = gson.fromJson<Any>(bodyString, type) as HashMap<String, Any>
                if (paths.startsWith("/api/v4") && map.size > 0) {
                    if (map.containsKey("productinfo")) {
                        val productInfo: String =
                            "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
                        map["productinfo"] = productInfo
                        //如果是时间戳，也要同步为服务器相同的时间戳
                        if (map.containsKey("timestamp")) {
                            val serverTime: Long = TokenManager.getInstance().serviceTime
                            map["timestamp"] = serverTime
                        }
                        // The old datasign is removed first so that it is not part of the data
                        // being signed.
                        if (map.containsKey("datasign")) {
                            map.remove("datasign")
                        }

                        // For example, {productinfo, timestamp: 1, datasign: "x", a: 2} ends up
                        // holding the fixed productinfo, the server time and a: 2. Its datasign is
                        // then the MD5 of SignUtils.sign over those three fields.
                        val datasign: String = Md5Util.md5(SignUtils.sign(map))
                        map["datasign"] = datasign
                        val json: String = gson.toJson(map)
                        val builder: Request.Builder = request.newBuilder()
                        // post() sets the method to POST whatever the original method was, and the
                        // new body is always sent as UTF-8 JSON.
                        builder.post(RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json))
                        request = builder.build()
                    }
                }
            } catch (e: Exception) {
                Logger.logVerbose("PostInterceptor", "拦截设置异常：" + e.message)
                return chain.proceed(chain.request())
            }
        }
        return chain.proceed(request)
    }

    /**
     * One Gson is shared by all instances, with JsonObjectAdapter registered for the
     * HashMap<String, Any> type that bodies are parsed as.
     */
    companion object {
        private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(object : TypeToken<HashMap<String, Any>>() {}.type, JsonObjectAdapter())
            .create()
    }
}
