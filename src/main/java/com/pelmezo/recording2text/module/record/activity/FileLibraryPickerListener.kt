package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.data.enums.EnSubItemSourceType
import com.pelmezo.recording2text.pay.vip.purchase.showTranslateVipPurchase
import com.pelmezo.recording2text.view.dialog.OkCancelDialog

class FileLibraryPickerListener(
    private val activity: AudioReviewActivity
) : OkCancelDialog.Callback {
    /**
     * The left button only closes the dialog. Nothing else happens.
     */
    override fun onLeftButtonClick() {
    }

    override fun onRightButtonClick() {
        // VIP users start recognition at once; others go to purchase, tagged with the file-library
        // source.
        if (activity.getPayModel().isVip()) {
            activity.startRecognize()
        } else {
            showTranslateVipPurchase(activity, activity.getPurchaseSourceTag(), EnSubItemSourceType.FILE_LIBRARY)
        }
    }
}
