/*
 * Saves a finished recording by moving the temporary audio file to its final location, writing the
 * waveform samples and time tags to text files, and recording a FileExtItem row in the database.
 * It returns an AudioReviewArgItem that opens the saved file. There are two entry points:
 * saveRecorder for plain recordings, and saveRecordAndTranslating for recordings with live
 * recognition, which can also write an SRT subtitle file. Both run all file and database work on
 * Dispatchers.IO, so callers must invoke them from a coroutine.
 */
package com.pelmezo.recording2text.module.record.presenter

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnAudioWaveFormat
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.db.utils.ext.setRecognizeLanguage
import com.pelmezo.recording2text.ui.bean.TimeTag
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.hd.subtitle.srt.util.SrtWriter
import com.hd.subtitle.srt.util.Subtitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object RecordDataSaveUtil {

    /**
     * The wave path is the audio track directory plus the localized txt_file_wave prefix, the name
     * and the WG1 suffix, so for a name of "rec1" the file lands at <trackDir>/<prefix>rec1<WG1
     * suffix>; the tag file follows the same pattern with ".txt".
     */
    suspend fun saveRecorder(
        context: Context,
        tempFile: File,
        targetFile: File,
        fileNameNoSuffix : String,
        waveBytes : MutableList<Short>,
        timeTags : MutableList<TimeTag>): AudioReviewArgItem =
        withContext(Dispatchers.IO){
            val fileExtItem = FileExtItem()

                // save wave data
                val waveFilePath = StoragePaths.getAudioTrackDir() + File.separator +
                        context.getString(R.string.txt_file_wave) + fileNameNoSuffix +
                        EnAudioWaveFormat.WG1.toSuffix()
                FileDataWriter.saveToText(waveBytes, waveFilePath)
                fileExtItem.waveGraphPath = waveFilePath

                // save tags data
                val tagFilePath = StoragePaths.getAudioTrackTagDir() + File.separator +
                        context.getString(R.string.txt_file_tag) + fileNameNoSuffix + ".txt"
                FileDataWriter.saveToText(timeTags, tagFilePath)
                fileExtItem.tagPath = tagFilePath

                // The move is skipped when both paths are the same. renameTo can fail, for
                // instance across file systems, so the fallback copies with overwrite and then
                // deletes the temp file.
                if(tempFile.absolutePath != targetFile.absolutePath){
                    if (!tempFile.renameTo(targetFile)) {
                        tempFile.copyTo(targetFile, overwrite = true)
                        tempFile.delete()
                    }
                }

                fileExtItem.filePath = targetFile.absolutePath
                fileExtItem.state = "20"
                fileExtItem.tasktag = null
                fileExtItem.fileType = "RECORDER"
                fileExtItem.createTime = System.currentTimeMillis()

                // The highlight flag is set before insertOrReplace, so the stored row already
                // carries it together with every field set above.
                fileExtItem.setFileHighLightState(true)
                fileExtItem.insertOrReplace()

            // DEFAULT_PAGE is the page value for plain recordings, while saveRecordAndTranslating
            // returns FILE_FRAGMENT_PAGE.
            return@withContext AudioReviewArgItem().apply {
                filePath = targetFile.absolutePath
                firstEnter = true
                page = EnPage.DEFAULT_PAGE
            }
        }

    /**
     * Unlike saveRecorder, the caller passes the wave and tag file paths, and the audio move is
     * tried without comparing source and target paths.
     */
    suspend fun saveRecordAndTranslating(
        tempFilePath: File,
        finalAudioFile: File,
        translateFile: File,
        translateStr: String,
        fileWavRecord: String,
        fileTimeTag: String,
        trackBytes: MutableList<Short>,
        timeTags: MutableList<TimeTag>,
        subtitles: List<Subtitle>,
        recognizeLanguage : EnRecognizeLanguage
        )
    : AudioReviewArgItem
        = withContext(Dispatchers.IO) {
        // 转存文件
        if (!tempFilePath.renameTo(finalAudioFile)) {
            tempFilePath.copyTo(finalAudioFile, overwrite = true)
            tempFilePath.delete()
        }

        // 保存语音识别数据
        val translateSrtPath: String = translateFile.absolutePath
        val fileExtItem = FileExtItem()
        fileExtItem.filePath = finalAudioFile.absolutePath
        fileExtItem.fileType = "RECORD_AND_TRANSLATING"
        fileExtItem.tasktag = ""
        fileExtItem.createTime = System.currentTimeMillis()
        // The state is "20" when there is no recognized text and "2" when there is, matching
        // saveRecorder's "20" for a recording without text.
        fileExtItem.state = if (translateStr.isEmpty()) "20" else "2"

        // 写入识别半段
        if (translateStr.isNotEmpty() && subtitles.isNotEmpty()) {
            // frontEnd holds the previous subtitle's timeOut, and any start before it is raised to
            // it. For example, with [0–3000] followed by [2500–5000], the second timeIn becomes
            // 3000 and its startTime text is reformatted; timeOut values are never changed.
            var frontEnd: Long = 0
            for (subtitle in subtitles) {
                if (subtitle.timeIn < frontEnd){
                    subtitle.timeIn = frontEnd
                    subtitle.startTime = SrtWriter.formatTime(frontEnd)
                }
                frontEnd = subtitle.timeOut
            }
            // The cast requires subtitles to actually be an ArrayList at runtime; any other List
            // implementation throws ClassCastException here.
            SrtWriter.write(subtitles as ArrayList<Subtitle>, 1, File(translateSrtPath))
            // recognizeFilePath is set only when the SRT was written, so an empty transcript
            // leaves it unset.
            fileExtItem.recognizeFilePath = translateSrtPath
        }
        // 写入音频波形数据
        FileDataWriter.saveToText(trackBytes, fileWavRecord)
        fileExtItem.waveGraphPath = fileWavRecord
        // 写入音频时间符号
        FileDataWriter.saveToText(timeTags, fileTimeTag)
        fileExtItem.tagPath = fileTimeTag

        fileExtItem.setFileHighLightState(true)
        fileExtItem.setRecognizeLanguage(recognizeLanguage)
        fileExtItem.insertOrReplace()
        return@withContext AudioReviewArgItem().apply {
            filePath = finalAudioFile.absolutePath
            firstEnter = true
            page = EnPage.FILE_FRAGMENT_PAGE
        }
    }
}
