package com.pelmezo.recording2text.network.beans.cloud.upload

import androidx.annotation.Keep
import java.io.File
import java.security.MessageDigest

/**
 * A file as the cloud knows it: index in its upload, name, size, content hash and, once
 * uploaded, the tag the server gave it.
 */
@Keep
class CloudFileInfoBean() {
    var fileindex: Int = 0
    var filename: String? = null
    var filesize: Long = 0
    var filehash: String? = null
    var filetag: String? = null

    constructor(file: File) : this() {
        filename = file.name
        filesize = file.length()
        filehash = if (file.isFile) md5Of(file) else null
    }

    private fun md5Of(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /** A file can be uploaded when it has a name and some bytes. */
    fun isValid(): Boolean = !filename.isNullOrEmpty() && filesize > 0
}
