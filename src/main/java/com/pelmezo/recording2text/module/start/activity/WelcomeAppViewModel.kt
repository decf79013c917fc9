/*
 * Runs app startup setup away from the main thread, then reports when it is done. init launches a
 * coroutine in viewModelScope. initSdk switches to the IO dispatcher and performs the steps in a
 * fixed sequence, and only after all of them return does control come back to set AppContext.loop
 * and post true to initState. If any step throws, the coroutine ends early and initState is not
 * set.
 */
package com.pelmezo.recording2text.module.start.activity

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.common.crash.CrashHandler
import com.pelmezo.recording2text.scan.location.ScanPaths
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.audio.player.AlvaZaInitializer
import com.pelmezo.recording2text.app.webview.WebViewConfig
import com.pelmezo.recording2text.function.statistics.shence.HdSensorsExtUtil
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.util.Logger
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.smartcropperlib.SmartCropper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WelcomeAppViewModel :BaseViewModel(){
    /**
     * Only ever set to true, and only once every startup step has finished.
     */
    val initState = MutableLiveData<Boolean>()


    /**
     * Uses two contexts: AppContext.context for most SDK setup, and the caller's context only for
     * analytics setup.
     */
    fun init(context: Context) {
        viewModelScope.launch {
            initSdk(AppContext.context,context)
            AppContext.loop = true
            // setValue must run on the main thread; this holds because the code after withContext
            // resumes on viewModelScope's main dispatcher.
            initState.value = true
        }
    }

    /**
     * Each step blocks the IO thread until it returns, so a later step does not start before the
     * one before it has finished.
     */
    private suspend fun initSdk(app: Context, context: Context) = withContext(Dispatchers.IO) {

        AppPreferences.getInstance().loadPrefs()
        Logger.init(app)
        //设置扫描储存路径
        ScanPaths.refreshPaths(app)
        // 初始化 veEditor
        AlvaZaInitializer.initialize()
        // 初始化神策分析
        initSensors(AppContext.application, context)
        // 初始化智能裁剪SDK
        SmartCropper.buildImageDetector(app)
        CrashHandler.getInstance().init(app)
        // 记录网络环境
        logNetworkEnv()
        // 应用webview的隔离环境
        WebViewConfig.applyDataDirectorySuffix(app)
    }

    /**
     * 简单记录当前的API环境
     */
    private fun logNetworkEnv() {
        // Logs a fixed message; no environment is actually checked.
        Logger.logDebug("WelcomeAppViewModel", "网络正式环境")
    }

    /**
     * 初始化神策分析
     */
    private fun initSensors(
        app: Application,
        ctx: Context
    ) {
        // A new HdSensorsExtUtil instance is used only for init; the tracking call after it goes
        // through the class itself.
        HdSensorsExtUtil().init(app, ctx)
        // Reports AppContext.speed as the startup-time metric, always marked Success, with empty
        // context properties.
        HdSensorsExtUtil.trackMainFunctionTask(
            "应用程序启动时间", AppContext.speed, HdTaskResult.Success, HdContextProperties()
        )
    }
}
