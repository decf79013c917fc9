/*
 * Copies the audio files bundled under the asset folder "audio" into an "audio" directory in
 * internal storage, and maps each music filter type to a file path there. copyAssets lists the
 * assets and creates the directory. It copies only when the directory holds fewer entries than the
 * asset folder. Each missing file is streamed over by copyAssetToFile, and every handled file,
 * copied or already present, is appended to copiedFiles. getFileForFilter only builds a path and
 * does not check that the file exists.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import android.content.res.AssetManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.ensureDirectory
import com.alvaza.models.MusicFilterType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AudioAssetCopier(context: Context) {
    private val assets: AssetManager = context.getAssets()
    private val audioDir: File = File(context.filesDir, "audio")
    /**
     * Filled by copyAssets in asset-list order and never cleared in this class, so a second
     * copying pass appends the same files again.
     */
    val copiedFiles: ArrayList<File> = ArrayList()

    @Throws(IOException::class)
    private fun copyAssetToFile(filePath: String, targetFile: File) {
        Logger.logWtf("", "copyAssertAudioToFile $filePath ${targetFile.absolutePath}")
        FileOutputStream(targetFile.absoluteFile).use { outputStream ->
            assets.open(filePath).use { inputStream ->
                val buffer = ByteArray(1024)
                var len: Int
                // read returns -1 at end of stream, and len holds the bytes actually read, so a
                // final short chunk is written at its exact length.
                while (inputStream.read(buffer).also { len = it } != -1) {
                    outputStream.write(buffer, 0, len)
                }
                outputStream.flush()
            }
        }
    }

    fun getFileForFilter(type: MusicFilterType): File {
        return when (type) {
            MusicFilterType.MUSIC_FILTER_NORMAL -> File(audioDir, "normal.mp3")
            MusicFilterType.MUSIC_FILTER_BOY -> File(audioDir, "boy.mp3")
            MusicFilterType.MUSIC_FILTER_GIRL -> File(audioDir, "girl.mp3")
            MusicFilterType.MUSIC_FILTER_MONSTER -> File(audioDir, "monster.mp3")
            MusicFilterType.MUSIC_FILTER_CARTOON -> File(audioDir, "cartoon.mp3")
            MusicFilterType.MUSIC_FILTER_REVERB -> File(audioDir, "reverb.mp3")
            MusicFilterType.MUSIC_FILTER_ECHO -> File(audioDir, "echo.mp3")
            MusicFilterType.MUSIC_FILTER_KTV -> File(audioDir, "ktv.mp3")
            else -> File("")
        }
    }

    fun copyAssets(){
        val audioFiles = assets.list("audio")
        if (audioFiles != null) {
            ensureDirectory(audioDir)
            val list = audioDir.listFiles()
            // Example: 8 assets and 5 files on disk runs the loop, while 8 or more files on disk
            // skips it entirely, even if some names differ.
            if (list == null || list.size < audioFiles.size || list.isEmpty()) {
                for (filename in audioFiles) {
                    val audioFile: String = "audio" + File.separator + filename
                    val targetFile = File(audioDir, filename)
                    if (!targetFile.exists()) {
                        try {
                            copyAssetToFile(audioFile, targetFile)
                        } catch (e: IOException) {
                            // The partial file is removed because later calls skip files that
                            // already exist; the rethrow stops the loop, so later assets are
                            // neither copied nor added.
                            targetFile.delete()
                            throw e
                        }
                    }else{
                        Logger.logWtf("", "copyAssertAudioToFile 文件已存在 ${targetFile.absolutePath}")
                    }
                    // Reached both after a copy and when the file already existed.
                    copiedFiles.add(targetFile)
                }
            }
        }
    }
}
