package com.pelmezo.recording2text.core.event.file

import com.pelmezo.recording2text.event.CodedEvent
import org.greenrobot.eventbus.EventBus

/** Tells the open screens, through the app's event bus, that a file was added to the file table. */
object FileChangeNotifier {
    const val EVENT_FILES_CHANGED = 1200

    fun notifyChanged() {
        EventBus.getDefault().post(CodedEvent<Any>(EVENT_FILES_CHANGED))
    }
}
