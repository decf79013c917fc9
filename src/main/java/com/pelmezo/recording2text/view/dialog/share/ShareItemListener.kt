package com.pelmezo.recording2text.view.dialog.share

import com.pelmezo.recording2text.data.usecase.EnShareMenuType

/** Click on one of the share dialog's targets (WeChat, QQ, Moments, more). */
interface ShareItemListener {
    fun onClickShareItem(type: EnShareMenuType)
}
