/*
 * Tells whether a file starts with one fixed 10-byte header by comparing the uppercase hex text of
 * those bytes with a constant.
 */
package com.pelmezo.recording2text.scan.location

import java.io.IOException
import java.io.RandomAccessFile

object FileHeaderChecker {
    private fun bytesToHex(bytes: ByteArray?): String? {
        val sb = StringBuilder()
        if (bytes != null && bytes.isNotEmpty()) {
            for (b in bytes){
                // Masking with 0xFF turns negative bytes positive, so -1 gives "FF"; a single
                // digit, such as "2", is padded to "02".
                val hexString = Integer.toHexString(b.toInt() and 0xFF)
                val builder = StringBuilder(hexString.uppercase())
                if (builder.length < 2) {
                    sb.append(0)
                }
                sb.append(builder)
            }
        } else {
            return null
        }
        println("HexString: $sb")
        return sb.toString()
    }

    // Compares the first 10 bytes of the file with a fixed hex header.
    fun matchesHeader(path: String): Boolean {
        try {
            RandomAccessFile(path, "r").use { raf ->
                val b = ByteArray(10)
                // A file shorter than 10 bytes leaves the rest of b zero; an open or read failure
                // ends in false.
                raf.read(b)
                return "02232153494C4B5F5633" == bytesToHex(b)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }
}
