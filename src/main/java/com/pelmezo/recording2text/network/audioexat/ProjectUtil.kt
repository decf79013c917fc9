/*
 * MD5 helpers that return a 32-character lowercase hex digest of a string's UTF-8 bytes.
 */
package com.pelmezo.recording2text.network.audioexat

import java.math.BigInteger
import java.security.MessageDigest

object ProjectUtil {
    /**
     * 补全MD5
     */
    fun fillMD5(md5: String): String {
        // Prepends zeros until the string is 32 characters long: a 31-digit hex string gains one
        // leading "0".
        return if (md5.length == 32) md5 else fillMD5("0$md5")
    }

    /**
     * MD5加密
     */
    fun getMD5(str: String): String {
        // BigInteger drops leading zero digits; a digest starting with byte 0x0a prints only 31
        // digits, hence fillMD5.
        try {
            // 拿到一个MD5转换器，如果想使用SHA-1或SHA-256，则传入SHA-1,SHA-256
            val messageDigest = MessageDigest.getInstance("MD5")
            // 输入的字符串转换成字节数组
            val inputByteArray = str.toByteArray()
            // inputByteArray是输入字符串转换得到的字节数组
            messageDigest.update(inputByteArray)
            // 转换并返回结果，也是字节数组，包含16个元素
            val resultByteArray = messageDigest.digest()
            // 字节数组转换成十六进制字符串返回
            return fillMD5(BigInteger(1, resultByteArray).toString(16))
        } catch (e: Exception) {
            // Any failure surfaces as an unchecked RuntimeException wrapping the cause.
            throw RuntimeException("MD5加密错误:" + e.message, e)
        }
    }
}
