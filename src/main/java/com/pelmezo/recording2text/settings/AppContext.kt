package com.pelmezo.recording2text.settings

import android.app.Application
import android.content.Context

object AppContext {

    /**
     * Must be assigned before `context` is first read, or the lateinit access throws.
     */
    @JvmStatic
    lateinit var application: Application
    var speed: Float = 0f
    var loop: Boolean = false

    @JvmStatic
    val context: Context get() = application
}
