/*
 * Property delegate that stores one value in the private "prefers_data" SharedPreferences file
 * under the given name. Long, String, Int, Boolean and Float use the native getters and setters,
 * chosen by the runtime type of the default on read and of the value on write. Any other type is
 * Java-serialized, its bytes turned one-for-one into chars through ISO-8859-1, and URL-encoded so
 * it can be kept as a String. The file is opened lazily, so AppContext.application must be set
 * before the first read or write.
 */
package com.pelmezo.recording2text.network.audioexat

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.pelmezo.recording2text.settings.AppContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.reflect.KProperty

class Preference<T>(val name: String, private val defaultValue: T) {
    private val prefs: SharedPreferences by lazy {
        AppContext.application.getSharedPreferences(
            "prefers_data", Context
                .MODE_PRIVATE
        )
    }

    /**
     * 将对象序列化为URL编码后的字符串
     */
    private fun <A> serialize(value: A): String {
        val bos = ByteArrayOutputStream()
        val oos = ObjectOutputStream(bos)
        oos.writeObject(value)
        // ISO-8859-1 maps each byte to exactly one char, which lets deSerialization get back the
        // same bytes.
        val serStr = bos.toString("ISO-8859-1")
        val serStrEnc = URLEncoder.encode(serStr, "UTF-8")
        oos.close()
        bos.close()
        return serStrEnc
    }

    /**
     * 将URL编码后的字符串反序列化为对象
     */
    private fun <A> deSerialization(data: String): A {
        val redStrDec = URLDecoder.decode(data, "UTF-8")
        val redStr = redStrDec.toByteArray(Charset.forName("ISO-8859-1"))
        val bis = ByteArrayInputStream(redStr)
        val ois = ObjectInputStream(bis)
        val value = ois.readObject()
        ois.close()
        bis.close()

        return value as A
    }

    private fun getSharePreferences(key: String, defaultValue: T): T {
        val res: Any? = when (defaultValue) {
            is Long -> prefs.getLong(key, defaultValue)
            is String -> prefs.getString(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            else -> {
                try {
                    // With no stored value, the serialized default is decoded back, giving an
                    // equal copy.
                    deSerialization(prefs.getString(key, serialize(defaultValue))!!)
                } catch (e: Exception) {
                    // An undecodable entry is blanked and the default returned, so the caller gets
                    // no exception.
                    prefs.edit().putString(key, "").apply()
                    defaultValue
                }
            }
        }
        return res as T
    }

    @SuppressLint("CommitPrefEdits")
    private fun putSharePreferences(key: String, value: T) {
        val editor = prefs.edit()
        // The when returns the editor from every branch, so the single chained apply() writes each
        // case asynchronously.
        when (value) {
            is Long -> editor.putLong(key, value)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> {
                editor.putString(key, serialize(value))
            }
        }.apply()
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Reads use only the constructor name; the owner and the property name play no part.
        return getSharePreferences(name, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putSharePreferences(name, value)
    }

}
