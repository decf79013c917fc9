/*
 * Reads a .txt file as plain text, or joins the subtitle text of a .srt file, and wraps the result
 * in an Observable.
 */
package com.pelmezo.recording2text.network.pdf

import android.text.TextUtils
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.api.ServiceException
import com.pelmezo.recording2text.common.storage.joinSubtitleText
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.hd.subtitle.srt.util.SrtParser
import io.reactivex.Observable
import java.io.File

/**
 * 主要加载txt，和srt文件
 */
class TextFileLoader {


    fun loadText(textFile: File): Observable<String?> {
        // A missing file emits an empty string, not an error.
        if (!textFile.exists()) {
            return Observable.just("")
        }

        val filePath = textFile.name
        var text = ""
        // The suffix check is case sensitive. Any other suffix leaves text empty, which leads to
        // the error below.
        if (filePath.endsWith(".txt")) {
            text = FileDataWriter.readText(textFile.absolutePath)

        } else if (filePath.endsWith(".srt")) {
            val subTitleList = SrtParser.parse(textFile.absolutePath, false)
            text = joinSubtitleText(subTitleList)
        }
        // Empty text from either format becomes a ServiceException carrying the localized
        // read_text_fail message.
        return if (TextUtils.isEmpty(text)) {
            Observable.error(ServiceException(AppContext.context.getString(R.string.read_text_fail)))
        } else {
            Observable.just(text)
        }
    }

}
