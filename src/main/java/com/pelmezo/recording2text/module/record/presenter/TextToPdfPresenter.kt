/*
 * Shows a progress dialog, asks TextToPdfModel to turn the text into a file of the given type,
 * then shares the downloaded file and closes the dialog; on an error it shows a toast and closes
 * the dialog. One dialog instance is reused, and it is set up once before the request and again
 * when the model reports onStart.
 */
package com.pelmezo.recording2text.module.record.presenter

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.download.DownloadRequest
import com.pelmezo.recording2text.common.rx.ShareIntents
import com.pelmezo.recording2text.network.pdf.PdfDownloadListener
import com.pelmezo.recording2text.network.pdf.TextToPdfModel
import com.pelmezo.recording2text.network.beans.ocr.pdf.TextToPdfParam
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.view.progressbar.AutoProgressDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.io.File

/**
 * 文本导出为文件并分享的 Presenter
 */
class TextToPdfPresenter(
    context: Context,
    private val textToPdfModel: TextToPdfModel
) {

    /**
     * The context is read only through this wrapper, inside the completion callback.
     */
    private val lazyContext = lazy { context }
    private var progressDialog = AutoProgressDialog(context)


    private fun setupProgressDialog(
        fileType: Int
    ) {
        progressDialog.apply {
            setAutoIncrement(true)
            // Type 2 gets the PDF title and type 6 the JPG title; any other value keeps the
            // dialog's current title.
            when (fileType) {
                2 -> setTitleRes(R.string.dialog_title_generate_pdf)
                6 -> setTitleRes(R.string.dialog_title_generate_jpg)
            }
            // The maximum is 99, not 100, and the dialog auto-increments on its own.
            setMax(99F)
            setProgress(0F)
        }.show()
    }


    fun exportToPdf(
        content: String,
        fileType: Int,
        saveName: String
    ) {

        setupProgressDialog(fileType)

        // 文本转换参数
        val paramModel = TextToPdfParam(content)
        paramModel.setFileType(fileType)

        textToPdfModel.createPdf(paramModel, saveName, object : PdfDownloadListener {
            override fun onError(msg: String) {
                HdToastManager.showToastRes(R.string.toast_convert_fail)
                progressDialog.dismissSafely()
            }

            override fun onDownloadComplete(downloadArg: DownloadRequest) {

                val shareInfo = ShareIntents
                val shareFile = File(downloadArg.targetPath)
                // Shares the file at the request's targetPath with a localized share title.
                shareInfo.shareFile(lazyContext.value, shareFile, lazyContext.value .getString(R.string.dialog_title_share))
                progressDialog.dismissSafely()
            }


            override fun onStart() {
                // Runs the setup again, which resets progress to 0 and shows the same dialog.
                setupProgressDialog(fileType)
            }

            override fun onProgress(progress: Int) {
                // The integer progress is passed on as a float against the 99 maximum.
                progressDialog.setProgress(progress.toFloat())
            }

        })

    }


}
