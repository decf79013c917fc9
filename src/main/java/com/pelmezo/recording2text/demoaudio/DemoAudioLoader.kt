/*
 * Copies a bundled demo recording and its subtitle file from the app assets into internal storage,
 * then registers them in the database as one file record. This happens only while the stored
 * enable flag is on. loadDemoAudio checks and clears the flag in TranslateUsageStore first. It
 * then streams the MP3 asset, then the SRT asset. Only after both copies does it insert a
 * FileExtItem that points at the two copied paths.
 */
package com.pelmezo.recording2text.demoaudio

import android.content.Context
import android.content.res.AssetManager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.db.utils.ext.setFileSource
import com.pelmezo.recording2text.settings.TranslateUsageStore
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileUtils2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DemoAudioLoader {
    fun loadDemoAudio(context: Context) {
        Logger.logTrace("LoadDemoAudioModel", "initDemoAudio")

        // The flag is cleared before any copying starts, so if an IOException interrupts the copy,
        // the demo is not attempted again on a later call.
        if (TranslateUsageStore.getInstance().isDemoAudioEnabled) {
            Logger.logVerbose("LoadDemoAudioModel", "导入默认音频资源")

            // 只向DB 中插入一次demo
            TranslateUsageStore.getInstance().isDemoAudioEnabled = false

            val assetManager: AssetManager = context.assets
            try {
                val filesDir = context.filesDir
                // Destination file names come from string resources, while the asset paths are
                // fixed strings under the demo folder.
                val audioDestFilePath = filesDir.toString() + File.separator + context.getString(R.string.demo_audio_name) + ".mp3"
                val srtDestFilePath = filesDir.toString() + File.separator + context.getString(R.string.demo_text_name) + ".srt"
                val assertFilePath = "demo" + File.separator + "示例音频.mp3"
                val assertSrtFilePath = "demo" + File.separator + "示例文本.srt"
                Logger.logInfo("LoadDemoAudioModel", "audioDestFilePath:$audioDestFilePath")
                Logger.logInfo("LoadDemoAudioModel", "srtDestFilePath:$srtDestFilePath")
                Logger.logInfo("LoadDemoAudioModel", "assertFilePath:$assertFilePath")
                Logger.logInfo("LoadDemoAudioModel", "assertSrtFilePath:$assertSrtFilePath")
                FileOutputStream(audioDestFilePath).use { out ->
                    assetManager.open(assertFilePath).use { input ->
                        val buffer = ByteArray(1024)
                        var len: Int = 0
                        // read returns the number of bytes filled, or -1 at end of stream; each
                        // pass writes only those len bytes, so a short final chunk is not padded
                        // with stale buffer data.
                        while (input.read(buffer).also { len = it } != -1) {
                            out.write(buffer, 0, len)
                        }
                        out.flush()

                        val srtFile = File(srtDestFilePath)
                        // The old subtitle file is removed before writing; the audio target needs
                        // no such step because FileOutputStream truncates an existing file.
                        FileUtils2.deleteFileQuietly(srtFile)
                        FileOutputStream(srtFile).use { srtOut ->
                            assetManager.open(assertSrtFilePath).use { srtInput ->
                                val buffer = ByteArray(1024)
                                var len: Int = 0
                                while (srtInput.read(buffer).also { len = it } != -1) {
                                    srtOut.write(buffer, 0, len)
                                }
                                srtOut.flush()
                                // The record is built inside both use blocks, so it is inserted
                                // only if both copies finished without an exception. A non-empty
                                // recognizeFilePath makes FileMenuBuilder label slot 0 as
                                // translate-again for this file.
                                val demoAudioFile = FileExtItem().apply {
                                    fileType = "ADD_FILE"
                                    filePath = audioDestFilePath
                                    recognizeFilePath = srtDestFilePath
                                    state = "2"
                                }

                                insertOrReplace(setFileSource(setFileHighLightState(demoAudioFile, true), 1))
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught, and it is just logged; any other exception
                // propagates out of loadDemoAudio.
                Logger.logInfo("LoadDemoAudioModel", "initDemoAudio  " + e.message)
            }
        }
    }
}
