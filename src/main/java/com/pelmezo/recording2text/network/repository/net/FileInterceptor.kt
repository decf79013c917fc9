/*
 * OkHttp interceptor that signs each request. It collects the query parameters into a key-sorted
 * map and adds a timestamp, the device id and a fixed product value. It joins the pairs as
 * key=value text, appends a salt, and takes the MD5 of the result. Every pair and the resulting
 * datasign are added as headers on the outgoing request.
 */
package com.pelmezo.recording2text.network.repository.net

import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.util.hash.Md5Util
import com.pelmezo.recording2text.settings.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.TreeMap

class FileInterceptor : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var url = request.url
        val urlBuilder = request.headers.newBuilder()
        // Keys are sorted with String.compareTo, so the signed text has a fixed order: deviceid
        // comes before productinfo, and productinfo before timestamp. When a name repeats, only
        // its first value is kept.
        val params = TreeMap<String, Any> { o1, o2 -> o1.compareTo(o2) }// 创建一个 key 按照自然顺序排列的，不可重复元素（key）映射（value）的映射
        // 遍历所有的参数
        for (name in url.queryParameterNames) {
            val value = url.queryParameter(name)
            if (value!=null) {
                params[name] = value
            }
        }

        // A non-empty "none" parameter strips every collected parameter from the URL, so the
        // values travel only as headers. "none" itself is then left out of the signature.
        val tag = params["none"]?.toString() ?: ""
        if (tag.isNotEmpty()) {
            var prams = params.keys.iterator()
            while (prams.hasNext()) {
                val key = prams.next()
                val builder = url.newBuilder()
                builder.removeAllQueryParameters(key)
                url = builder.build()
            }
            // 从参数中删除自定义的参数
            params.remove("none")
        }

        // 获取校准时间戳
        if (!params.containsKey("timestamp")) {
            // A timestamp already present in the query is kept; the server time from TokenManager
            // is used only when it is missing.
            val timestamp = TokenManager.getInstance().serviceTime
            params["timestamp"] = timestamp
        }
        // 获取设备序列号
        val deviceId = AppPreferences.getInstance().uuid
        params["deviceid"] = deviceId

        // 写入所有的校验属性
        params["productinfo"] = "7C47BBA642822DB8D9459F41F4223E8782928E73AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
        // 进行参数加密（排序、拼接key）
        val sb = StringBuilder()
        // Each pair is added both to the signed text and as a header; with a=1 and b=2 the text is
        // "&a=1&b=2" at this point.
        for (key in params.keys) {
            sb.append("&$key=").append(params[key])
            urlBuilder.add(key, params[key].toString())           //重新构建
        }
        // This removes the leading '&'. The builder is never empty here, because deviceid and
        // productinfo are always set.
        sb.deleteCharAt(0)
        sb.append("YOUR_SIGN_SALT")
        val sbTemp = sb.toString()

        // 对加密后的签名做MD5校准，并且将签名传递给服务器
        urlBuilder.add("datasign", Md5Util.md5(sbTemp))


        //构建请求
        val newRequestBuilder = request.newBuilder()
            .url(url)
            .headers(urlBuilder.build())

        // The original headers are kept, and the added pairs are placed after them.
        val build = newRequestBuilder.build()
        return chain.proceed(build)
    }

    companion object {
        const val TAG = "FileInterceptor"
    }

}
