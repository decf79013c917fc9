/*
 * A bottom list of four share targets. show stores the share mode and both callbacks, then shows
 * the dialog; onCreate builds the list on the first show. A tapped row reports the mode held at
 * that moment together with its menu type. The cancel listener and the row handler read their
 * callbacks only when they fire, so a later show with new ones takes effect.
 */
package com.pelmezo.recording2text.view.dialog.share

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.usecase.EnShareMenuType

/**
 * Where a share link goes: WeChat, Moments, QQ or another app. The share mode (public or private)
 * travels with the choice.
 */
class ShareToAppSelectDialog(activity: Activity) : Dialog(activity) {

    private var mode = EnAudioShareMode.PUBLIC_SHARE
    private var onSelect: ((EnAudioShareMode, EnShareMenuType) -> Unit)? = null

    /**
     * This is registered before onCancel is assigned, but it reads the field only when the dialog
     * is cancelled (back key or a touch outside), not when it is dismissed.
     */
    init {
        setOnCancelListener { onCancel?.invoke() }
    }

    private var onCancel: (() -> Unit)? = null

    fun show(mode: EnAudioShareMode, onCancel: () -> Unit = {}, onSelect: (EnAudioShareMode, EnShareMenuType) -> Unit) {
        this.mode = mode
        this.onSelect = onSelect
        this.onCancel = onCancel
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBottomList(
            listOf(
                R.string.share_to_wechat to EnShareMenuType.ShareWeChat,
                R.string.share_to_moments to EnShareMenuType.ShareFriends,
                R.string.audio_review_float_more_qq to EnShareMenuType.ShareQQ,
                R.string.share_mode_system_share to EnShareMenuType.ShareMore,
            )
        ) { menu -> onSelect?.invoke(mode, menu) }
    }
}
