/*
 * Exports a recording's recognized text, translated text or both, and hands the result on for
 * sharing. shareRecordFile reads the texts through TextFileLoader from the item's file paths,
 * while shareTexts takes strings already in memory. Both feed doShare, which logs a click event
 * and routes TXT to SubtitleMerger and Word or PDF to TextToPdfPresenter. fileFormat codes are 2,
 * 6 and 7, and fileContentType codes are 0, 1 and 2.
 */
package com.pelmezo.recording2text.module.record.presenter

import android.app.Activity
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.common.rx.SubtitleMerger
import com.pelmezo.recording2text.network.pdf.TextFileLoader
import com.pelmezo.recording2text.util.DateUtils
import com.pelmezo.recording2text.util.touch.nullToEmpty
import com.pelmezo.recording2text.view.toast.HdToastManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 分享功能 Presenter
 */
class SharePresenter(
    private val sharePdfModel: TextToPdfPresenter,
    private val shareTxtModel: SubtitleMerger,
    private val srtFileToTextRequest: TextFileLoader
) {

    /**
     * Holds the subscription from the most recent shareRecordFile call; each call reassigns it,
     * and its error handlers dispose it.
     */
    private var disposable: Disposable? = null

    // 处理文件路径构建逻辑
    private fun buildOutputFilePath(file: File, fileFormat: Int): String {
        // Builds a bare file name with no directory: the base name, then the current time string,
        // then an extension chosen by fileFormat. For example, /sdcard/meeting.m4a with format 6
        // gives meeting, the time string and .pdf. Any code other than 2, 6 or 7 throws
        // IllegalArgumentException.
        return when (fileFormat) {
            2 -> {
                file.nameWithoutExtension + DateUtils.currentTimeString() + ".doc"  // 2 表示 Word
            }
            6 -> {
                file.nameWithoutExtension + DateUtils.currentTimeString() + ".pdf"  // 6 表示 PDF
            }
            7 -> {
                file.nameWithoutExtension + DateUtils.currentTimeString() + ".txt"  // 7 表示 TXT
            }
            else -> throw IllegalArgumentException("不支持该格式")
        }
    }

    // 处理文本拼接
    private fun joinTexts(recognizeText: String, translateText: String): String {
        // Recognized text comes first, then one newline, then the translation.
        return recognizeText + "\n" + translateText
    }

    // 提取分享逻辑
    private fun doShare(context: Activity, fileExtItem: FileExtItem, fileFormat: Int, fileContentType: Int, text: String, dimensionPosition: Int) {
        // This is computed before the content-type switch, so an unsupported fileFormat throws
        // here even though the txt branches never use the path.
        val outputPath = buildOutputFilePath(File(fileExtItem.filePath), fileFormat)

        when (fileContentType) {
            0 -> {  // 识别文本
                trackHdEventButtonClick(dimensionPosition,R.string.style_document,R.string.document_share_srt)
                // Format 7 goes to exportTxt with the raw text and a label string; Word (2) and
                // PDF (6) both go to exportToPdf with the built output name.
                if (fileFormat == 7) { shareTxtModel.exportTxt(context, text, context.getString(R.string.txt_zhushi), fileExtItem) }
                else { sharePdfModel.exportToPdf(text, fileFormat, outputPath) }
            }
            1 -> {  // 翻译文本
                trackHdEventButtonClick(dimensionPosition,R.string.style_document,R.string.document_share_txt)
                if (fileFormat == 7) { shareTxtModel.exportTxt(context, text, context.getString(R.string.txt_fanyi), fileExtItem) }
                else { sharePdfModel.exportToPdf(text, fileFormat, outputPath) }
            }
            2 -> {  // 识别文本+翻译文字
                trackHdEventButtonClick(dimensionPosition,R.string.style_document,R.string.document_share_srt_txt)
                // The combined content reuses the txt_zhushi label from case 0, not txt_fanyi.
                if (fileFormat == 7) { shareTxtModel.exportTxt(context, text, context.getString(R.string.txt_zhushi), fileExtItem) }
                else { sharePdfModel.exportToPdf(text, fileFormat, outputPath) }
            }
        }
    }

    // 读取识别、翻译文件内容后分享，并处理错误
    fun shareRecordFile(
        context: Activity,
        item: FileExtItem,
        fileFormat: Int,
        fileContentType: Int,
        dimensionPosition: Int
    ) {
        // A null path becomes File(""). Both loaders are built here even when fileContentType
        // needs only one of them.
        val recognizeFile = File(item.recognizeFilePath.nullToEmpty())
        val translateFile = File(item.translateFilePath.nullToEmpty())

        val recognizeFileRequest = srtFileToTextRequest.loadText(recognizeFile)
        val translateFileRequest = srtFileToTextRequest.loadText(translateFile)

        when (fileContentType) {
            0 -> {  // 识别文本
                // Cases 0 and 1 set no schedulers, so doShare runs on whatever thread loadText
                // emits on; only case 2 forces io and main.
                disposable = recognizeFileRequest
                    .subscribe(
                        { recognizeText ->
                            doShare(context, item, fileFormat, fileContentType, recognizeText.nullToEmpty(), dimensionPosition)
                        },
                        { throwable ->
                            HdToastManager.showErrorMessage(throwable.message)
                            disposable?.dispose()
                        }
                    )
            }
            1 -> {  // 翻译文本
                disposable = translateFileRequest
                    .subscribe(
                        { translateText ->
                            doShare(context, item, fileFormat, fileContentType, translateText.nullToEmpty(), dimensionPosition)
                        },
                        { throwable ->
                            HdToastManager.showErrorMessage(throwable.message)
                            disposable?.dispose()
                        }
                    )
            }
            2 -> {  // 识别文本+翻译文字
                // zip emits only after both loaders have emitted, pairing their first values
                // through joinTexts. An error from either source skips doShare and goes to the
                // toast handler.
                disposable = Observable.zip(recognizeFileRequest, translateFileRequest, BiFunction<String, String, String> {  recognizeText, translateText -> joinTexts(recognizeText, translateText) })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {   combinedText ->
                            doShare(context, item, fileFormat, fileContentType, combinedText, dimensionPosition)
                        },
                        {  throwable ->
                            HdToastManager.showErrorMessage(throwable.message)
                            disposable?.dispose()
                        }
                    )
            }
        }
    }

    // 处理文本数据的分享
    fun shareTexts(
        context: Activity,
        item: FileExtItem,
        fileFormat: Int,
        fileContentType: Int,
        recognizeString: String,
        translateString: String,
        dimensionPosition: Int
    ) {
        // Same routing as shareRecordFile, but with strings already in memory, so nothing is
        // loaded or subscribed. Content types other than 0, 1 and 2 do nothing.
        when (fileContentType) {
            0 -> {  // 识别文本
                doShare(context, item, fileFormat, fileContentType, recognizeString, dimensionPosition)
            }
            1 -> {  // 翻译文本
                doShare(context, item, fileFormat, fileContentType, translateString, dimensionPosition)
            }
            2 -> {  // 识别文本+翻译文字
                // Same newline join as joinTexts, written inline.
                val combinedText = recognizeString + "\n" + translateString
                doShare(context, item, fileFormat, fileContentType, combinedText, dimensionPosition)
            }
        }
    }
}
