/*
 * Gson type adapter that reads any JSON value recursively into plain values. Arrays become lists,
 * objects become key-sorted TreeMaps, and strings and booleans pass through. Numbers become Long
 * when they are whole and Double otherwise, and null stays null.
 */
package com.pelmezo.recording2text.network.repository.net

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.TreeMap

class GsonTypeAdapter : TypeAdapter<Any?>() {

    // Writes nothing; this adapter only reads.
    override fun write(out: JsonWriter, value: Any?) {

    }

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Any? = when (`in`.peek()) {
        JsonToken.BEGIN_ARRAY -> {
            val list: MutableList<Any?> = ArrayList()
            `in`.beginArray()
            while (`in`.hasNext()) {
                // Each element goes back through the same when, so nesting of any depth is
                // handled.
                val read = read(`in`)
                list.add(read)
            }
            `in`.endArray()
            list
        }
        JsonToken.BEGIN_OBJECT -> {
            // Because the map is a TreeMap, entries follow key order rather than document order,
            // and a repeated key keeps its last value.
            val map: MutableMap<String, Any?> = TreeMap()
            `in`.beginObject()
            while (`in`.hasNext()) {
                val name = `in`.nextName()
                map[name] = read(`in`)
            }
            `in`.endObject()
            map
        }
        JsonToken.STRING -> {
            `in`.nextString()
        }
        JsonToken.NUMBER -> {
            // Every number is read as a Double first; 3.0 becomes 3L while 3.5 stays 3.5.
            val num = `in`.nextDouble()
            // Values above Long.MAX_VALUE, such as 1e20, stay Double.
            if (num > Long.MAX_VALUE) {
                num
            } else {
                if (num == num.toLong().toDouble()) num.toLong() else num
            }
        }
        JsonToken.BOOLEAN -> {
            `in`.nextBoolean()
        }
        JsonToken.NULL -> {
            // nextNull consumes the null token so the reader moves on.
            `in`.nextNull()
            null
        }
        else -> throw IllegalStateException()
    }
}
