package com.pelmezo.recording2text.module.start.activity

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.demoaudio.DemoAudioLoader
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.settings.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Scenes before entering the main view
 */
class WelcomeViewModel(private val context: Context) : BaseViewModel() {

    //set when the database has to be upgraded first
    val appReadyLiveData: MutableLiveData<Boolean> = MutableLiveData()
    //set when the main page can be opened
    val dbUpgradeLiveData: MutableLiveData<Boolean> = MutableLiveData()


    fun load() {
        // All steps run in order on the IO dispatcher, and the upgrade check comes last.
        viewModelScope.launch {
            val databaseNeedUpgrade = withContext(Dispatchers.IO) {
                //To generate a unique ID
                AppPreferences.getInstance().fetchUuid()
                //Clean up some useless data
                FileExtItemDbUtil.clearInvalidData()
                //create directory resources
                StoragePaths.createAppDirs(context)

                //load the demo audio unless the channel disables it
                if (!ChannelChecker.isDisabled()) {
                    // This runs after createAppDirs, so the app directories exist by the time demo
                    // audio loads.
                    DemoAudioLoader().loadDemoAudio(context)
                }

                //DB needs to be upgraded, first jump to the upgrade window
                GreenDaoDbManager.getInstance().needUpgrade()
            }

            // Exactly one of the two LiveData is set, back on the main thread. The upgrade path
            // later sets dbUpgradeLiveData through the activity, so the main page opens either way.
            if (databaseNeedUpgrade) {//if DB needs to be upgraded, start the upgrade first
                appReadyLiveData.value = true
            } else {//if DB does not need to be upgraded, jump directly to the main page
                dbUpgradeLiveData.value = true
            }
        }
    }


}
