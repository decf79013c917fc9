package com.pelmezo.recording2text.view.dialog.share

import com.pelmezo.recording2text.data.usecase.EnShareMenuType

/** Click on one of the "share as" choices (audio file, link, private link, video, Word, text, PDF, SRT). */
interface ShareToItemListener {
    fun onClickShareToItem(type: EnShareMenuType)
}
