package com.pelmezo.recording2text.module.record.activity

import android.view.View
import android.view.animation.Animation
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.getRecognizeLanguage
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.util.time2.TimeUtils
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import kotlinx.coroutines.launch
import OooOOO.OooO00o.oo00o

class AudioReviewActivity : Hilt_AudioReviewActivity(),
    CompoundButton.OnCheckedChangeListener, OnLanguageSelectedListener,
    CopyResultSelectDialog.CopyResultCallback,
    VoiceLineWaveView.FlingListener, GoogleShareSelectDialog.ShareMenuCallback {

    private var recognizeLanguage: EnRecognizeLanguage? = null

    private var animation: Animation? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initData() {
        audioReviewViewModel.bindHost(getPageHost())
        audioReviewDialogsViewModel.bindHost(getPageHost())
        waveViewModel.bindHost(getPageHost())
        audioReviewViewModel.attachActivity(this)

        observeViewModel(soundEffectViewModel)
        observeLiveData(soundEffectViewModel.soundEffectList) {
            getCurrentPosition()
        }
        val fileExtItem =
            intent.getSerializableExtra("FileExtItem\u6570\u636e\u7ed3\u6784\u4f53") as FileExtItem
        // Sound effects are loaded for every file type except "RECORD_AND_TRANSLATING".
        if (fileExtItem.fileType != "RECORD_AND_TRANSLATING") {
            soundEffectViewModel.loadSoundEffects()
        }

        progressHelper.getPositionLiveData().observe(this, { seconds ->
            if (frameFlagDialog.isResumed) {
                frameFlagDialog.onFrameTimeChanged(mBinding.waveView.middlePos)
            }
            updateRecognizePosition()
            if (isRecognizeResultVisible()) {
                // The highlighter takes milliseconds, so the position in seconds is converted
                // first, for example 2 s becomes 2000 ms.
                getHighLighter().onUpdateTime(
                    mBinding.editRecognizeResult,
                    mBinding.scrollViewRecognize,
                    TimeUtils.secToMs(seconds),
                    false
                )
            }
        })

        audioReviewViewModel.getPosition().observe(this, { position ->
            if (position > 0) {
                // The share menu tag is true only when the file's recognize language is not WWEY.
                mBinding.shareMenu.tag = getRecognizeLanguage(mFileExtItem) != EnRecognizeLanguage.WWEY
                mBinding.menuView.tag = true
                audioReviewViewModel.setRecognizeActive(false)
            } else {
                mBinding.shareMenu.tag = false
                mBinding.menuView.tag = false
                mBinding.hintText.visibility = View.GONE
                audioReviewViewModel.setRecognizeActive(true)
                // The hint is only shown when the tool layout is not visible.
                if (mBinding.toolLayout.visibility != View.VISIBLE) {
                    setHintVisible(true)
                }
            }
        })
        observeShareData()
        subscribeUserInfoChange {
            audioReviewViewModel.getIsMember().value = (getUserManager().isMember())
            // The hint stays visible while there is no recognized text.
            setHintVisible(mBinding.editRecognizeResult.text.isNullOrEmpty())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initDialogs() {
        lifecycleScope.launch {
            audioReviewDialogsViewModel.checkAudioPermission(this@AudioReviewActivity)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFontSizeSetView() {
        lifecycleScope.launch {
            showMessageFor("initFontSizeSetView ")
            val textSize = getDisplayTextSizeStore().getDisplayTextSize()
            mBinding.editRecognizeResult.textSize = textSize
            mBinding.searchInput.textSize = textSize
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initMenus() {
        lifecycleScope.launch {
            showMessageFor("initMenus ")
            setupMenuItems()
            // This runs after setupMenuItems, so hiding the share menu for a disabled channel is
            // applied last.
            if (ChannelChecker.isDisabled()) {
                mBinding.shareMenu.visibility = View.GONE
            }
        }
    }
    /**
     * These are lazy delegates, so declaring them below initData is fine. They are created on
     * first use.
     */
    private val audioReviewViewModel by viewModels<AudioReviewViewModel>()

    val audioReviewDialogsViewModel by viewModels<AudioReviewDialogsViewModel>()
    private val waveViewModel by viewModels<WaveViewModel>()
    private val progressHelper by lazy { PlayerModel(true) }
    private val soundEffectViewModel by viewModels<SoundEffectViewModel>()

    private var progressJob: oo00o? = null

    private var autoScroll = false
}
