/*
 * Base for request classes, giving subclasses an application context captured at construction, a
 * network availability check, and a ready flag with plain accessors.
 */
package com.pelmezo.recording2text.request

import android.content.Context
import com.pelmezo.recording2text.net.NetworkUtils
import com.pelmezo.recording2text.settings.AppContext

abstract class RequestBase {
    @JvmField
    protected var context: Context = AppContext.context

    private var ready = false

    protected val isNetworkAvailable: Boolean
        get() = NetworkUtils.isNetworkAvailable()

    fun getReady(): Boolean {
        return ready
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }
}
