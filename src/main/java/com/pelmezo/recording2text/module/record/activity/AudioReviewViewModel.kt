/*
 * Holds the state of the recording playback page as LiveData and ObservableField values that a
 * view can bind to. Most values are set from outside. controlsVisible is derived from
 * recognizeActive and fullScreen, and it only updates after observeChanges has been called with a
 * lifecycle owner.
 */
package com.pelmezo.recording2text.module.record.activity

import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger

/**
 * AudioReviewActivity 的 ViewModel
 * 职责：管理录音回放页面的状态（全屏模式、识别状态等）
 */

class AudioReviewViewModel(profileUserInfo: UserManager) : BaseViewModel() {
    /**
     * Read once from ChannelChecker when the view model is created.
     */
    val liveEnabled =
        MutableLiveData(ChannelChecker.isDisabled())

    val position = MutableLiveData<Int?>(0)


    val title = MutableLiveData<String?>("")
    /**
     * Snapshot of the user's VIP flag at creation; nothing here refreshes it.
     */
    val isMember = MutableLiveData<Boolean>(profileUserInfo.isVip)
    val userName = MutableLiveData<String?>("")
    val progress = ObservableField<Int>()
    val loading = ObservableField<Boolean>()
    private val recognizeActive = MutableLiveData<Boolean>(true)
                                                          /**
     * 全屏状态
     */
    val fullScreen = MutableLiveData<Boolean?>(false)

    val controlsVisible = MutableLiveData(false)

    val userNameOrEmpty: String
        get() = userName.value ?: ""

    /**
     * A null fullScreen value counts as not full screen.
     */
    val isFullScreen: Boolean
        get() = fullScreen.value == true

    val isRecognizeActive: Boolean
        get() = recognizeActive.value == true

    /**
     * Call this once with the page's owner before relying on controlsVisible. Observing delivers
     * the current values as soon as the owner is started, so controlsVisible is computed right
     * away and again on every later change.
     */
    fun observeChanges(owner: LifecycleOwner) {
        recognizeActive.observe(owner) {
            Logger.logWtf("AudioReviewViewModel", "liveRecognizeIsEmpty ${fullScreen.value}")
            updateControlsVisible()
        }
        fullScreen.observe(owner) {
            Logger.logWtf("AudioReviewViewModel", "liveFullScreen ${fullScreen.value}")
            updateControlsVisible()
        }
    }

    /**
     * 识别状态下隐藏控件，否则仅在非全屏时显示
     */
    private fun updateControlsVisible() {
        // Recognition active gives false regardless of full screen. If it is inactive, full screen
        // false gives true and full screen true gives false.
        controlsVisible.value = if (isRecognizeActive) {
            false
        } else {
            !isFullScreen
        }
    }

    /**
     * 设置全屏状态
     */

    fun setFullScreen(isFull: Boolean) {
        fullScreen.value = isFull
    }


    fun setRecognizeActive(active: Boolean) {
        recognizeActive.value = active
    }
}
