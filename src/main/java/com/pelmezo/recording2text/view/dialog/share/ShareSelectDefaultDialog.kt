package com.pelmezo.recording2text.view.dialog.share

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.usecase.EnShareMenuType

/**
 * 分享: what to share of a recording — the audio, a video, the transcript as text, Word, PDF or
 * SRT, or a public or private link. The caller decides whether the dialog stays open after a choice.
 */
class ShareSelectDefaultDialog(activity: Activity) : Dialog(activity) {

    private var callback: ((EnShareMenuType) -> Unit)? = null

    fun setCallback(callback: (EnShareMenuType) -> Unit): ShareSelectDefaultDialog {
        this.callback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBottomList(
            listOf(
                R.string.btn_share to EnShareMenuType.ShareAudioFile,
                R.string.mine_menu_share_to_media to EnShareMenuType.ShareVideo,
                R.string.share_menu_recognize_text to EnShareMenuType.ShareRecognizeText,
                R.string.share_menu_export_word_2 to EnShareMenuType.ShareWord,
                R.string.share_menu_export_pdf to EnShareMenuType.SharePdf,
                R.string.share_menu_export_srt to EnShareMenuType.ShareSrt,
                R.string.public_share to EnShareMenuType.ShareLink,
                R.string.auth_page_share_private to EnShareMenuType.SharePrivateLink,
            )
        ) { menu -> callback?.invoke(menu) }
    }
}
