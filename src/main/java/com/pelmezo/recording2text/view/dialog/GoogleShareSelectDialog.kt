/*
 * Shows a fixed five-entry bottom menu for one file and passes the chosen entry to the callback.
 * The chained setters store the callback and the file, and they are meant to be called before
 * show. A click made while no file is set sends nothing, yet the dialog still closes.
 */
package com.pelmezo.recording2text.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType
import com.pelmezo.recording2text.view.dialog.share.setBottomList

/**
 * The share menu of the channel without the WeChat and QQ services: the audio file, the
 * transcript or its exports through the system share sheet.
 */
class GoogleShareSelectDialog(activity: Activity) : Dialog(activity) {

    interface Callback {
        fun onShareMenuClick(type: EnShareMenuType, item: FileExtItem)
    }

    private var callback: Callback? = null
    private var item: FileExtItem? = null

    fun setCallback(callback: Callback): GoogleShareSelectDialog {
        this.callback = callback
        return this
    }

    fun setFileExtItem(item: FileExtItem): GoogleShareSelectDialog {
        this.item = item
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The menu is built in onCreate. Each pair ties a label resource to the menu type that is
        // passed to the callback on a click.
        setBottomList(
            listOf(
                R.string.btn_share to EnShareMenuType.ShareAudioFile,
                R.string.share_menu_recognize_text to EnShareMenuType.ShareRecognizeText,
                R.string.share_menu_export_word_2 to EnShareMenuType.ShareWord,
                R.string.share_menu_export_pdf to EnShareMenuType.SharePdf,
                R.string.share_menu_export_srt to EnShareMenuType.ShareSrt,
            )
        ) { menu ->
            item?.let { callback?.onShareMenuClick(menu, it) }
            // This runs after the callback on every click, even when the item or the callback is
            // null.
            dismiss()
        }
    }
}
