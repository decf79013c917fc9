package com.pelmezo.recording2text.audio.player

import com.alvaza.base.lib.utils.CoreUtils
import com.pelmezo.recording2text.settings.AppContext

/** Hands the application to the alvaza audio engine before its first use. */
object AlvaZaInitializer {
    @JvmStatic
    fun initialize() {
        CoreUtils.init(AppContext.context)
    }
}
