/*
 * Rewrites form-encoded requests before sending. Their fields are copied into a sorted map,
 * adjusted and extended with device, product and time fields, then signed with an MD5 datasign
 * over the sorted key=value string. The result is sent as a JSON body instead. Requests whose body
 * is not a FormBody pass through unchanged.
 */
package com.pelmezo.recording2text.network.repository.net

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import android.text.TextUtils
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.util.hash.Md5Util
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.TreeMap

class PostInterceptor : Interceptor {
    /**
     * HTML escaping is disabled so characters such as = and & in values are written literally into
     * the JSON body.
     */
    private val mGson: Gson by lazy { GsonBuilder().disableHtmlEscaping().create() }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var original = chain.request()
        val requestBody = original.body        //原有的请求体
        if (requestBody is FormBody) {
            val formBody = requestBody as FormBody
            // The TreeMap keeps keys sorted, which fixes the order of the signed string; a
            // repeated form name keeps only its last value.
            val formMap = TreeMap<String, Any>()
            // 将原有参数循环添加到map中，后面方便使用
            var i = 0
            val size = formBody.size
            while (i < size) {
                val key = formBody.name(i)
                val value = formBody.value(i)
                formMap[key] = value
                i++
            }
            //---------//获取和存入自己的参数----------
            if (formMap.containsKey("none")) {
                // A none field is dropped before signing, so it is neither signed nor sent.
                formMap.remove("none")
            }
            // The usertoken is only filled when the caller already included the key; it is removed
            // if nobody is logged in or the stored token is empty.
            if (formMap.containsKey("usertoken")) {        //如果参数中有usertoken就传，否则不传
                if (UserManager.getInstance().isLoggedIn()) {
                    val userinfoBean = UserManager.getInstance().userInfo
                    val usertoken: String? = userinfoBean?.usertoken
                    if (TextUtils.isEmpty(usertoken)) {
                        formMap.remove("usertoken")
                    } else {
                        formMap["usertoken"] = usertoken!!
                    }
                } else {
                    formMap.remove("usertoken")
                }
            }

            // 空的classifyid不参与签名，签名后再补回
            var toCustomization = false
            if (formMap.containsKey("classifyid")) {
                val classifyid = formMap["classifyid"] as String
                if (TextUtils.isEmpty(classifyid)) {
                    toCustomization = true
                    formMap.remove("classifyid")
                }

            }

            // A caller-supplied timestamp is kept; otherwise the server-synced time is used.
            if (!formMap.containsKey("timestamp")) {
                val timestamp = TokenManager.getInstance().serviceTime
                formMap["timestamp"] = timestamp
            }

            val uuid: String = AppPreferences.getInstance().uuid
            formMap["deviceid"] = uuid

            val productinfo = "7C47BBA642822DB8D9459F41F4223E8782928E7" +
                    "3AEBB68FC47767A49FDC0DEC266D1AFFAC34EDB52"
            // deviceid and productinfo are added before signing, so they are covered by datasign
            // and the map is never empty.
            formMap["productinfo"] = productinfo

            val sb = StringBuilder()
            val keys = formMap.keys
            // For example, fields a=1 and b=2 build "&a=1&b=2…". The leading & is then removed,
            // and the salt is appended directly after the last value.
            for (key in keys) {
                sb.append("&").append(key).append("=").append(formMap[key])
            }
            sb.deleteCharAt(0)
            sb.append("YOUR_SIGN_SALT")
            val oldNewValue = sb.toString()
            val datasign = Md5Util.md5(oldNewValue)
            formMap["datasign"] = datasign


            // An empty classifyid is restored only after signing, so the server receives it while
            // the signature excludes it.
            if (toCustomization) {
                formMap["classifyid"] = ""
            }

            //---------//获取和存入自己的参数----------
            val parameters = mGson.toJson(formMap)
            //新的request body
            val requestBuilder = original.newBuilder()
            val newRequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), parameters)

            // post() replaces the form body with the JSON body and sets the method to POST.
            original = requestBuilder.post(newRequestBody).build()
        }

        val response = chain.proceed(original)

        return response
    }
}
