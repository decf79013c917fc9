package com.pelmezo.recording2text.net

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.settings.AppContext
import stub.backend.BackendServer

/**
 * Starts the backend stand-in once (on a free port of 127.0.0.1) and points the app at it through
 * the backend.url setting, before any Retrofit client of the app is built.
 */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty(AppUrls.BASE_URL_PROPERTY, it.baseUrl()) }
    }

    fun setUpApp(): Application {
        server
        val app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        return app
    }
}
