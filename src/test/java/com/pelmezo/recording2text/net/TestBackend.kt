package com.pelmezo.recording2text.net

import android.app.Application
import android.content.Context
import android.os.Looper
import com.pelmezo.recording2text.TestApp
import org.robolectric.RuntimeEnvironment
import com.pelmezo.recording2text.auth.AppUrls
import com.pelmezo.recording2text.data.enums.EnArgLoginType
import com.pelmezo.recording2text.factory.RetrofitServiceFactory
import com.pelmezo.recording2text.factory.ServiceProvider
import com.pelmezo.recording2text.network.request.login.sms.SmsLoginRequest
import com.pelmezo.recording2text.network.request.login.sms.SmsVerCodeReq
import com.pelmezo.recording2text.provider.rx.ResponseTransformer
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.AppPreferences
import io.reactivex.Observable
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer

/**
 * Starts the backend stand-in once (on a free port of 127.0.0.1) and points the app at it through
 * the backend.url setting; prepares the app's context and preferences as the start-up does.
 */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty(AppUrls.BASE_URL_PROPERTY, it.baseUrl()) }
    }

    fun setUpApp(): Application {
        server
        val app = RuntimeEnvironment.getApplication()
        AppContext.application = app
        app.getSharedPreferences("PolicyView", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit()
        AppPreferences.getInstance().initPrefs(app)
        return app
    }

    /** Runs the main looper until [done] holds, as the app's main thread would. */
    fun runUntil(seconds: Long = 20, done: () -> Boolean) {
        TestApp.waitFor(seconds.toInt(), done = done)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The first item of [source], or its error, delivered through the main looper. */
    fun <T : Any> await(source: Observable<T>): Result<T> {
        var result: Result<T>? = null
        val d = source.take(1).subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        runUntil { result != null }
        d.dispose()
        return result ?: Result.failure(AssertionError("no answer"))
    }

    /** Logs [phone] in with the code the backend texts it and keeps the user as the SMS login screen does. */
    fun logIn(phone: String) {
        await(SmsVerCodeReq().requestSmsVerCode(EnArgLoginType.quicklogin, phone, "")).getOrThrow()
        val service = RetrofitServiceFactory.create(ServiceProvider.getBaseUrlRetrofit())
        val login = await(SmsLoginRequest(service, SchedulerTransformer(), ResponseTransformer())
            .smsLogin(phone, "", server.lastSmsCode(phone))).getOrThrow()
        UserManager.getInstance().setLoginState(1)
        UserManager.getInstance().setUserInfo(login.userinfo)
    }
}
