/*
 * Groups blocking file helpers for copying, moving, UTF-8 text and little-endian 16-bit sample
 * data, plus a coroutine wrapper that writes any object as Gson JSON. moveFile reports each
 * outcome through the ConvertCallback instead of returning a value. It tries a rename first and
 * falls back to copyFile, then deletes the source. readShortList depends on readShortArray, which
 * loads the whole file and hands its bytes to bytesToShorts. Exceptions are caught inside each
 * helper and become false, an empty result or null.
 */
package com.pelmezo.recording2text.util.file

import android.util.Log
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.callback3.ConvertCallback
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets

/**
 * 一般文件类操作
 */
object FileDataWriter {
    @JvmStatic
    fun copyFile(oldPath: String, newPath: String): Boolean {
        Logger.logWtf("FileDataWriter", "copyFile oldPath:$oldPath newPath:$newPath")
        try {
            val oldFile = File(oldPath)
            // A missing source returns true without creating newPath.
            if (!oldFile.exists()) {
                //文件不存在时
                return true
            }
            // use closes both streams even when a read or write throws, and FileOutputStream
            // overwrites any existing newPath instead of appending to it.
            FileInputStream(oldPath).use { fis ->
                FileOutputStream(newPath).use { fos ->
                    val buffer = ByteArray(1444)
                    var byteRead: Int
                    // Only byteRead bytes are written on each pass, so a final short read of, say,
                    // 300 bytes copies no stale buffer contents.
                    while (fis.read(buffer).also { byteRead = it } != -1) {
                        fos.write(buffer, 0, byteRead)
                    }
                }
            }
            return true
        } catch (e: java.lang.Exception) {
            Logger.logWtf("FileDataWriter", "copyFile oldPath:$oldPath newPath:$newPath")
            // Any exception, such as an unwritable target, yields false, and a partly written
            // target may remain on disk.
            return false
        }
    }
    /**
     * 移动文件
     */
    @JvmStatic
    fun moveFile(
        srcFile: File,
        destFile: File,
        destFolder: File,
        callback: ConvertCallback
    ) {
        // A missing source or a directory stops the move with import_fail, and no other callback
        // fires.
        if (!srcFile.exists() || !srcFile.isFile) {
            callback.onProgress(R.string.import_fail)
            return;
        }
        // 确保目标文件夹存在
        if (!destFolder.exists()) {
            destFolder.mkdirs()
        }
        // The candidate path is the source's name inside destFolder, passed through
        // StoragePaths.buildUniqueFilePath. Both the database check and the move use the returned
        // path.
        val destFilePath =
            StoragePaths.buildUniqueFilePath(
                destFolder.getAbsolutePath() + File.separator + srcFile.name,
                destFolder.absolutePath,
            )
        // If the database already records this path, the move stops with exist_transfile and the
        // source stays where it is.
        if (FileExtItemDbUtil.isFileDbExist(destFilePath)) {
            callback.onProgress(R.string.exist_transfile)
            return
        }
        val targetFile = File(destFilePath)
        // Removes any file already at the target path before the rename or the copy writes there.
        FileUtils2.deleteFileQuietly(targetFile)
        Logger.logWtf("FileDataWriter", "移动到 " + destFilePath)

        // 尝试使用 renameTo
        if (srcFile.renameTo(targetFile)) {
            callback.onFileReady(targetFile);
            return;
        }
        val oldPath: String = srcFile.getAbsolutePath()
        // 如果 renameTo 失败，手动复制
        if (copyFile(oldPath, destFilePath)) {
            // The source is deleted only after copyFile returns true, so a failed copy leaves the
            // original in place.
            FileUtils2.deleteFileQuietly(srcFile)
            callback.onFileReady(targetFile);
        } else {
            callback.onProgress(R.string.copy_fail)
        }
    }

    /**
     * bytes 转 shorts
     */
    private fun bytesToShorts(bytes: ByteArray?, byteOrder: ByteOrder): ShortArray? {
        if (bytes != null) {
            // An odd length drops the final byte: 5 bytes give 2 shorts.
            val shorts = ShortArray(bytes.size / 2)
            // In little-endian order the byte pair 0x34, 0x12 becomes 0x1234, which is 4660.
            ByteBuffer.wrap(bytes).order(byteOrder).asShortBuffer().get(shorts)
            return shorts
        }
        return null
    }

    /**
     * 读取文本文件。路径为空时返回空字符串
     */
    @JvmStatic
    fun readText(filePath :String?): String{
        if (filePath.isNullOrEmpty()) return ""
        val stringBuilder = StringBuilder()
        try {
            // readLine strips either \r\n or \n, and one \n is appended per line, so "a\r\nb"
            // comes back as "a\nb\n".
            BufferedReader(InputStreamReader(FileInputStream(filePath), StandardCharsets.UTF_8)).use { reader ->
                var line:String?
                while ((reader.readLine()
                        .also { line = it }) != null
                ) {
                    stringBuilder.append(line)
                    stringBuilder.append("\n")
                }
            }
        }catch (e:Exception){

        }
        // If an exception occurs, this returns whatever was read before it, which is an empty
        // string when opening fails.
        return stringBuilder.toString()
    }
    /**
     * 保存数据（字符串显示）
     */
    @JvmStatic
    fun saveText(data: String?, filePath: String?):Boolean {
        try {
            // FileOutputStream truncates an existing file, so this replaces its whole content.
            BufferedWriter(OutputStreamWriter(FileOutputStream(filePath), StandardCharsets.UTF_8)).use { writer ->
                writer.write(data)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("FileDataWriter", "saveText: ${Unit}")
        }
        // Every exception, including one from a null path, ends here as false.
        return false
    }
    /**
     * shortArray 转 List
     */
    @JvmStatic
    fun toShortList(array: ShortArray): List<Short> {
        // Boxes each value into a new list for callers that need a List<Short>.
        val list = ArrayList<Short>()
        for (i in array) {
            list.add(i)
        }
        return list
    }
    /**
     * 读取 short 文件。无任何内容就返回空
     */
    @JvmStatic
    fun readShortList(filePath: String?): List<Short?> {
        // A null or empty path returns an empty list without touching the disk.
        if (filePath.isNullOrEmpty()) return ArrayList()
        val shorts = readShortArray(filePath)
        val list = ArrayList<Short?>()
        // A null from readShortArray, which comes from a missing, unreadable or empty file, leaves
        // the list empty.
        shorts?.forEach { i ->
            list.add(i)
        }
        return list
    }
    /**
     * 读取 short 文件（小端序）。
     */
    fun readShortArray(path: String?): ShortArray? {
        val file = File(path)
        var bytes: ByteArray? = null
        try {
            FileInputStream(file).use { fis ->
                val inChannel = fis.channel
                // The buffer is sized to the whole file, so the file must fit in memory and its
                // size must fit in an Int.
                val byteBuffer = ByteBuffer.allocate(inChannel.size().toInt())
                // For an empty file, read returns 0 at once, bytes stays null and the method
                // returns null. Otherwise bytes refers to the backing array, which is filled once
                // the loop ends.
                while (inChannel.read(byteBuffer) > 0) {
                    bytes = byteBuffer.array()
                }
            }
        } catch (e: IOException) {
            // The exception is only printed, and bytes stays null if opening failed.
            e.printStackTrace()
        }
        return bytesToShorts(bytes, ByteOrder.LITTLE_ENDIAN)
    }
    suspend fun saveToText(shorts: Any?, fullPath: String?): Boolean {
        // Serialization and the blocking write run on the IO dispatcher, so the calling thread is
        // not blocked.
        return withContext(Dispatchers.IO){
            // Gson accepts any object, and a null argument is written as the text null.
            val json = Gson().toJson(shorts)
            saveText(json, fullPath)
        }
    }
}
