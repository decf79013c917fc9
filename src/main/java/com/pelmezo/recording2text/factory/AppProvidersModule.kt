/*
 * Factory methods that hand out the app's shared objects. Some return an existing singleton:
 * preferences, the A/B config, the token and user managers, and the use-case dispatcher. Others
 * build a new instance on every call: the background task manager, record config, recorder prefs,
 * font-size store and search service. The module itself keeps no state, so callers that need one
 * shared object must keep what a building method returns. Go by each method's return type rather
 * than its name.
 */
package com.pelmezo.recording2text.factory

import android.content.Context
import com.pridaria.audio.core.RecordConfig
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.background.task.BackgroundTaskManager
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.network.request.VipInfoRequest
import com.pelmezo.recording2text.search.FileSearchProvider
import com.pelmezo.recording2text.search.FileSearchService
import com.pelmezo.recording2text.settings.AbTestConfig
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.settings.fontsize.RecorderFontSizeStore
import com.pelmezo.recording2text.translation.repository.TranslateRepository

class AppProvidersModule {

    fun provideTranslateViewModel(
        context: Context,
        translateRepository: TranslateRepository,
        transientDataProvider: UseCaseDispatcher,
        resourceProvider: ResourceProvider,
        vipInfoRequest: VipInfoRequest
    ): BackgroundTaskManager {
        // The dispatcher is passed in as transientDataProvider, and a new BackgroundTaskManager is
        // built on each call.
        return BackgroundTaskManager(context, translateRepository, transientDataProvider, resourceProvider, vipInfoRequest)
    }

    fun provideAudioConfig(): RecordConfig {
        return RecordConfig().apply {
            // Mono audio at 16000 Hz and 16 bits per sample; the buffer size is 64 * 4000 =
            // 256000, in whatever unit RecordConfig uses.
            setSampleRate(16000)
            setBufferSize(64 * 4000)
            setChannels(1)
            setBitDepth(16)
            setGain(80)
            setVolume(80)
        }
    }

    fun provideRecorder(): AppPreferences {
        return AppPreferences.getInstance()
    }

    fun provideSessionStore(): AbTestConfig {
        return AbTestConfig.instance
    }

    fun provideSessionHelper(): RecorderPrefs {
        // A new RecorderPrefs is built on each call, unlike the getInstance-based providers.
        return RecorderPrefs()
    }

    fun provideLanguageManager(): TokenManager {
        return TokenManager.getInstance()
    }

    fun provideSettingsManager(): UserManager {
        return UserManager.getInstance()
    }

    fun provideRequestHelper(context: Context): RecorderFontSizeStore {
        return RecorderFontSizeStore(context)
    }

    fun provideUseCaseDispatcher(): UseCaseDispatcher {
        return UseCaseDispatcher.getInstance()
    }

    fun provideRepository(): FileSearchService {
        // Returns a fresh FileSearchProvider behind the FileSearchService type.
        return FileSearchProvider()
    }
}
