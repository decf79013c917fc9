package com.pelmezo.recording2text.common.rx

import android.content.Context

/**
 * Only hands the message to ClipboardUtil.copy; no share intent is started.
 */
fun share(context: Context, msg: String?) {
    ClipboardUtil.copy(context, msg.orEmpty())
}
