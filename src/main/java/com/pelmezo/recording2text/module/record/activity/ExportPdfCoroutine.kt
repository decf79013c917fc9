/*
 * Chooses what happens when the review screen exports the item with export code 6. After
 * refreshing the item's file info, it reads the screen's recognized text and the user's isVip
 * flag. VIP users with text export at once, and VIP users without text get a simulated click on
 * the export layout. Non-VIP users export directly only when text exists and the audio is short.
 * Every other case goes to requireShareAccess.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType
import com.pelmezo.recording2text.file.batch.FileInfoRefresher
import com.pelmezo.recording2text.util.touch.dismissSafely
import java.util.concurrent.TimeUnit

class ExportPdfCoroutine (private val item: FileExtItem,
                          private val activity: AudioReviewActivity,
                          private val type: EnShareMenuType
){

    fun run() {
        FileInfoRefresher.refreshFileInfo(item)
        val textContent = activity.getRecognizeResultText()
        val useInfo = UserManager.getInstance().isVip
        if (useInfo) {
            if (textContent.isNotEmpty()) {
                // Only the export and click branches dismiss progressDialog6; the
                // requireShareAccess branches leave it as it is.
                activity.progressDialog6.dismissSafely()

                activity.startExport(item, 6)
            } else {
                activity.progressDialog6.dismissSafely()

                activity.binding.exportLayout.callOnClick()
            }
        } else {
            if (textContent.isNotEmpty()) {
                // TimeUnit yields 60 here, so an audioLength of 60 exports directly while 61 asks
                // for share access.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    activity.progressDialog6.dismissSafely()

                    activity.startExport(item, 6)
                } else {
                    activity.requireShareAccess(type, item.fileType)
                }
            } else {
                activity.requireShareAccess(type, item.fileType)
            }
        }
    }
}
