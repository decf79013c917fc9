/*
 * Makes a PDF in two stages. A service call converts the parameters into a bean holding a download
 * URL, and that URL is then fetched into the share directory. createPdf subscribes to the
 * conversion, and downloadPdf starts the download. PdfDownloadCallback passes each download event
 * on to the optional PdfDownloadListener, and failures are turned into a localized message.
 */
package com.pelmezo.recording2text.network.pdf

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.download.DownloadRequest
import com.pelmezo.recording2text.download.DownloadListener
import com.pelmezo.recording2text.download.UrlDownloadRequest
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.network.beans.ocr.pdf.TextToPdfBean
import com.pelmezo.recording2text.network.beans.ocr.pdf.TextToPdfParam
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileUtils2
import java.io.File

class TextToPdfModel constructor(private val textToPdfService: TextToPdfRequest) {

    private fun downloadPdf(
        textToPdfBean: TextToPdfBean,
        saveName: String,
        pdfDownloadListener: PdfDownloadListener?
    ) {
        val dir = StoragePaths.getShareDir()
        val saveFilePath = dir + File.separator + saveName
        // clearDirectory runs on the save file's parent before the download starts. The parent is
        // the share directory itself when saveName contains no separator.
        FileUtils2.clearDirectory(File(saveFilePath).parentFile)
        val downloadArg =
            UrlDownloadRequest(textToPdfBean.downurl, saveFilePath)
        downloadArg.request(PdfDownloadCallback(pdfDownloadListener))
    }

    /**
     * The server converts the text first, then the returned downurl is downloaded. The listener
     * receives events from the download step, and an error if the conversion fails.
     */
    fun createPdf(
        textToPdfParam: TextToPdfParam, saveName: String,
        pdfDownloadListener: PdfDownloadListener?
    ) {
        // No scheduler is applied here, so downloadPdf runs on whatever thread the service's
        // Observable emits on.
        textToPdfService.convertTextToPdf(textToPdfParam)
            .subscribe({ bean ->
                downloadPdf(
                    bean,
                    saveName,
                    pdfDownloadListener
                )
            }, {
                Logger.logWtf(TAG, " onConvertError " + it.message)
                // A conversion error reaches the listener with the same download_fail text as a
                // download failure. Only the log keeps the real cause.
                pdfDownloadListener?.onError(
                    AppContext.context.getString(R.string.download_fail)
                )
            })

    }

    // 将下载回调转发给 PdfDownloadListener
    class PdfDownloadCallback(private val pdfDownloadListener: PdfDownloadListener?) :
        DownloadListener {

        override fun onStart(downloadArg: DownloadRequest) {
            Logger.logWtf(TAG, " onUrlDownloadStart ")
            pdfDownloadListener?.onStart()
        }

        override fun onProgress(downloadArg: DownloadRequest, progress: Int) {
            Logger.logWtf(TAG, " onUrlDownloadProgress ")

            pdfDownloadListener?.onProgress(progress)
        }

        /**
         * Nothing from downloadArg is passed on, so the listener gets only the generic message.
         */
        override fun onFailure(downloadArg: DownloadRequest) {
            Logger.logWtf(TAG, " onUrlDownloadError ")

            pdfDownloadListener?.onError(
                AppContext.context.getString(R.string.download_fail)
            )
        }

        override fun onSuccess(downloadArg: DownloadRequest) {
            Logger.logWtf(TAG, " onUrlDownloadComplete ")
            pdfDownloadListener?.onDownloadComplete(downloadArg)
        }
    }

    companion object {
        private const val TAG = "TextToPdfModel"
    }
}
