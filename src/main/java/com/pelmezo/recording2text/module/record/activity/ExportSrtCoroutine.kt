package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.rx.ConvertResult
import com.pelmezo.recording2text.common.rx.convertRecognized
import com.pelmezo.recording2text.common.rx.saveSubtitles
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.view.toast.HdToastManager

/**
 * 导出srt: shares the transcript of the review screen as an SRT file. The subtitles on screen (with
 * the user's edits) are written when there are any, else the stored recognition file is converted.
 */
class ExportSrtCoroutine(private val item: FileExtItem, private val activity: AudioReviewActivity) {

    fun run(): ConvertResult {
        val subtitles = activity.subtitles
        val result = if (subtitles.isNotEmpty()) {
            item.saveSubtitles(activity, subtitles)
        } else {
            item.convertRecognized(activity)
        }
        when (result) {
            ConvertResult.NotExist -> HdToastManager.showErrorMessage(activity.getString(R.string.file_not_exist))
            ConvertResult.Txt, ConvertResult.Fail -> HdToastManager.showErrorMessage(activity.getString(R.string.open_failed))
            else -> {}
        }
        return result
    }
}
