/*
 * Rewrites form-encoded request bodies: the caller's fields are merged with fixed client fields,
 * the device id and, if a user is logged in, the user id, then re-added in key order. Requests
 * without a FormBody pass through unchanged.
 */
package com.pelmezo.recording2text.network.repository.net

import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.util.TreeMap

class PostText2VoiceInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val requestBody = request.body
        if (requestBody != null && requestBody is FormBody) {
            // 将表单字段与公共字段按key排序后重新组装
            val map = TreeMap<String, String>()

            // TreeMap sorts the keys, so a form name that appears more than once keeps only its
            // last value.
            for (i in 0 until requestBody.size) {
                val key = requestBody.name(i)
                val value = requestBody.value(i)
                map[key] = value
            }

            // logTreeMap refers to the same map, so a "none" field is dropped from the outgoing
            // body.
            val logTreeMap = if (map.containsKey("none")) map else null
            logTreeMap?.remove("none")

            // These are set after the caller's fields, so they overwrite any field with the same
            // name.
            map["client"] = "android"
            map["source"] = "572"//渠道号，app内置渠道号
            map["device_id"] = AppPreferences.getInstance().uuid
            map["soft_version"] = "1.0.0.0";

            val userInfo = UserManager.getInstance().userInfo
            if (null != userInfo) {
                map["user_id"] = "${userInfo.uid}"//如果已登录，则带上登录id,非登录不传
            }

            // Keys come out in ascending order, e.g. client, device_id, soft_version, source,
            // user_id.
            val build = FormBody.Builder()
            for (key in map.keys) {
                val value = map[key]
                if (value == null) continue
                val valueText = value.toString()
                if (valueText == null) continue
                build?.add(
                    key,
                    valueText
                )
            }

            // The rebuilt request is sent as a POST carrying the new body in place of the original
            // one.
            val requestBuilder = request.newBuilder()
            requestBuilder.post(build.build())
            request = requestBuilder.build()
        }

        val response = chain.proceed(request)

        return response
    }
}
