/*
 * Keeps a Gson instance that is built on first use and registers GsonTypeAdapter for
 * TreeMap<String, Any>. Its private toJson returns Long, String, Int and Boolean values unchanged,
 * turns Float and Double into Int, and serializes every other value to JSON text.
 */
package com.pelmezo.recording2text.network.repository.net

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.TreeMap

object ConvertObjectToMap {

    private val gson: Gson by lazy {
        val typeToken = object : TypeToken<TreeMap<String, Any>>() {}.type
        GsonBuilder()
            .registerTypeAdapter(typeToken, GsonTypeAdapter()) //重写Adapter
            .create()
    }

    private fun toJson(data: Any): Any {
        var data = data
        val isStr = data is String
        Log.d("TAG", "toJson() called with: data = $data-----$isStr")
        return if (data is Long || isStr || data is Int || data is Boolean) {
            data
        } else if (data is Float) {
            // Float and Double values are truncated toward zero, so 2.9 becomes 2 and -2.9 becomes
            // -2.
            data = data.toInt()
            data
        } else if (data is Double) {
            data = data.toInt()
            data
        } else {
            gson.toJson(data) // 非数字或非字符串的类型，才用gson转换
        }
    }
}
