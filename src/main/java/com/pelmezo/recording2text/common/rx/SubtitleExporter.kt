/*
 * Turns a recording's subtitles into a .srt copy in the share cache directory, opens the share
 * chooser for it and reports the outcome as a ConvertResult. Both paths remove line breaks inside
 * each cue's text before writing, so every cue becomes a single line. The output is named after a
 * source file's base name.
 */
package com.pelmezo.recording2text.common.rx

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.util.file.getFileExtension
import com.pelmezo.recording2text.util.file.saveSubtitles
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.hd.subtitle.srt.util.SrtParser
import com.hd.subtitle.srt.util.Subtitle
import java.io.File

/**
 * A null or empty recognizeFilePath, or a missing file, gives NotExist. A txt file gives Txt with
 * nothing written or shared, an srt file is converted and shared for Success, and any other
 * extension gives Fail. For example, "/rec/meeting.srt" is written to "<share cache>/meeting.srt".
 */
fun FileExtItem.convertRecognized(context: Context): ConvertResult {
    val recognizedFile = recognizeFilePath
    if (recognizedFile == null || recognizedFile.isEmpty()) {
        return ConvertResult.NotExist
    }
    val converted = File(recognizedFile)
    val targetPath = StoragePaths.getShareCacheDir() + File.separator + converted.nameWithoutExtension + ".srt"
    val targetFile = File(targetPath)

    if (converted.exists()) {
        val extension: String? = converted.getFileExtension()
        if (extension == "txt") {
            return ConvertResult.Txt
        } else if (extension == "srt") {
            // The parsed Subtitle objects are edited in place before the list is written out.
            val subtitles = SrtParser.parse(converted.getAbsolutePath(), false)
            subtitles.forEach {
                it.text = it.text.replace("\n", "", true)
            }
            // targetFile points at this same path, so the file shared is the one just written.
            File(targetPath).saveSubtitles(subtitles)
            ShareIntents.shareFile(context, targetFile, "")
            HdToastManager.showToastRes(R.string.text_saved)
            return ConvertResult.Success
        } else {
            return ConvertResult.Fail
        }
    } else{
        return ConvertResult.NotExist
    }
}


/**
 * Writes a caller-supplied cue list instead of parsing one; an empty list gives NotExist and
 * nothing is written. The name comes from filePath, not recognizeFilePath, and the caller's
 * Subtitle objects keep the stripped text.
 */
fun FileExtItem.saveSubtitles(context: Context, list: ArrayList<Subtitle>): ConvertResult {
    if (list.isEmpty()) {
        return ConvertResult.NotExist
    }

    val fileExt: File = File(filePath)
    val dest = StoragePaths.getShareCacheDir() + File.separator + fileExt.nameWithoutExtension + ".srt"
    list.forEach {
        it.text = it.text.replace("\n", "", true)
    }
    File(dest).saveSubtitles(list)
    ShareIntents.shareFile(context, File(dest), "")
    HdToastManager.showToastRes(R.string.text_saved)
    return ConvertResult.Success
}

/**
 * Export, or "open with": hands the file to another app through the system chooser under [title].
 */
object SubtitleExporter {
    /**
     * A thin pass-through; a missing file gets shareFile's file_not_exist toast.
     */
    fun exportTo(context: Context, title: String, filePath: String) {
        ShareIntents.shareFile(context, File(filePath), title)
    }
}
