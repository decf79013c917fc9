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

    val context: Context
        @JvmName("context") get() = application

    /** Whether the application has been handed in yet. */
    @JvmStatic
    fun isInitialized(): Boolean = ::application.isInitialized

    /** The same as [context], for the callers that ask for it as a call. */
    @JvmStatic
    fun getContext(): Context = application
}
