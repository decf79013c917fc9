/*
 * Decides the outcome of a recognition export, which calls startExport with code 7. Unlike the
 * file exports, it reads the activity's textContent property and the userViewModel's isVip(). It
 * also dismisses the nullable loadingDialog only when one exists. VIP users with no text have
 * recognition stopped. Non-VIP users are shown the translate purchase for this audioId from the
 * AUDIO_DETAIL source unless text exists and the audio lasts at most one minute.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.data.enums.EnSubItemSourceType
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.file.batch.FileInfoRefresher
import com.pelmezo.recording2text.media.purchase.dialog.showTranslatePurchase
import com.pelmezo.recording2text.util.touch.dismissSafely
import java.util.concurrent.TimeUnit

class RecognizeTextCoroutine(
    private val item: FileExtItem,
    private val activity: AudioReviewActivity
){


    fun run() {
        FileInfoRefresher.refreshFileInfo(item)
        val textContent = activity.textContent
        val useInfo = activity.userViewModel.isVip()
        if (useInfo) {
            if (textContent.isNotEmpty()) {
                activity.loadingDialog?.dismissSafely()
                activity.startExport(item, 7)
            } else {
                activity.loadingDialog?.dismissSafely()
                activity.stopRecognize()
            }
        } else {
            if (textContent.isNotEmpty()) {
                // A length of 60 seconds exports here; 61 opens the purchase prompt.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1L)) {
                    activity.loadingDialog?.dismissSafely()
                    activity.startExport(item, 7)
                } else {
                    activity.showTranslatePurchase(activity.audioId, EnSubItemSourceType.AUDIO_DETAIL)
                }
            } else {
                activity.showTranslatePurchase(activity.audioId, EnSubItemSourceType.AUDIO_DETAIL)
            }
        }
    }
}
