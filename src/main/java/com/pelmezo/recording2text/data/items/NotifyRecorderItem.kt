package com.pelmezo.recording2text.data.items

import com.pelmezo.recording2text.data.enums.EnNotifyRecorderItemPage
import com.pelmezo.recording2text.data.enums.EnRecordStatus

/**
 * What the recording notification shows: the screen that records (and is returned to), the
 * recording state, the time recorded so far and an error text.
 */
class NotifyRecorderItem {
    @EnNotifyRecorderItemPage
    var page: Int = EnNotifyRecorderItemPage.RECORD_AND_TRANSLATING

    @EnRecordStatus
    var status: Int = 0

    var currentMs: Long = 0L

    var errorTips: String = ""

    /** Not started yet. */
    val isInit: Boolean
        get() = status == 0

    val isRecording: Boolean
        get() = status == 1
}
