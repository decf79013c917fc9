package com.pelmezo.recording2text.network.audioexat

import java.io.File
import java.security.MessageDigest

/** The strings the audio processing service signs and the file digest its chunk uploads carry. */
object MD5Utils {

    /** The fields as "key=value" joined by "&", in the map's order. */
    @JvmStatic
    fun appendArgumentMapToMd5String(map: Map<String, Any>): String =
        map.entries.joinToString("&") { "${it.key}=${it.value}" }

    /** The MD5 of the file's bytes, 32 hex digits. */
    @JvmStatic
    fun getFileMd5(path: String): String {
        val digest = MessageDigest.getInstance("MD5")
        File(path).inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read: Int
            while (input.read(buffer).also { read = it } != -1) digest.update(buffer, 0, read)
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
