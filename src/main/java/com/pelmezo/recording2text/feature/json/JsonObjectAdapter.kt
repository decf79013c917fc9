/*
 * Turns any JSON value into plain Kotlin values, recursing so arrays become lists and objects
 * become maps, and picks the narrowest numeric type for each number; writing is a no-op.
 */
package com.pelmezo.recording2text.feature.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * Gson 的 Object 解析，数字优先解析为 int/long，否则为 double
 */
internal class JsonObjectAdapter : TypeAdapter<Any?>() {

    /**
     * Emits no JSON for any value; only reading is implemented.
     */
    override fun write(out: JsonWriter, value: Any?) {
    }

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Any? {
        return when (`in`.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                val list: MutableList<Any?> = ArrayList()
                `in`.beginArray()
                while (`in`.hasNext()) {
                    list.add(read(`in`))
                }
                `in`.endArray()
                list
            }

            JsonToken.BEGIN_OBJECT -> {
                val map: MutableMap<String, Any?> = HashMap()
                `in`.beginObject()
                while (`in`.hasNext()) {
                    // A repeated key keeps only its last value, and the HashMap keeps no key
                    // order.
                    val name = `in`.nextName()
                    val any = read(`in`)
                    map[name] = any
                }
                `in`.endObject()
                map
            }

            JsonToken.STRING -> `in`.nextString()
            JsonToken.NUMBER -> {
                // Numbers are read as their text, so the type follows the literal: "7" gives Int
                // 7, "3000000000" gives Long, and "2.0" or "1e3" give Double; a digit-only literal
                // beyond the Long range makes toLong throw NumberFormatException.
                val valueStr = `in`.nextString()
                when {
                    // 如是double返回
                    valueStr.contains(".") || valueStr.contains("e") || valueStr.contains("E") -> valueStr.toDouble()
                    // 转化为int
                    valueStr.toLong() in Int.MIN_VALUE..Int.MAX_VALUE -> valueStr.toInt()
                    // 转化为long
                    else -> valueStr.toLong()
                }
            }

            JsonToken.BOOLEAN -> `in`.nextBoolean()
            JsonToken.NULL -> {
                `in`.nextNull()
                null
            }

            else -> throw IllegalStateException()
        }
    }
}
