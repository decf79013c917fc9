/*
 * Handles the two buttons of an OkCancelDialog on the review screen. The left button does nothing.
 * The right button starts recognition for VIP users; for everyone else it opens the translate VIP
 * purchase with the activity's purchase source tag and the FILE_LIBRARY source type.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.data.enums.EnSubItemSourceType
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.tracking2.showTranslateVipPurchase
import com.pelmezo.recording2text.view.dialog.OkCancelDialog

class FileLibraryPickerListener(
    private val activity: AudioReviewActivity
) : OkCancelDialog.Callback {
    override fun onLeftButtonClick() {
    }

    override fun onRightButtonClick() {
        if (UserManager.getInstance().isVip) {
            activity.startRecognition()
        } else {
            activity.showTranslateVipPurchase(activity.getPurchaseSourceTag(), EnSubItemSourceType.FILE_LIBRARY)

        }
    }
}
