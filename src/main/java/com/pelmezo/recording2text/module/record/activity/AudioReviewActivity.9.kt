package com.pelmezo.recording2text.module.record.activity

import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.core.translate.task.TranslateTaskSender
import com.pelmezo.recording2text.core.ui.keyboard.KeyboardHelper
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.data.enums.EnSubItemSourceType
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType
import com.pelmezo.recording2text.data.usecase.FlagTimeSeekUseCase
import com.pelmezo.recording2text.data.usecase.RefreshTagUseCase
import com.pelmezo.recording2text.data.usecase.TranslateUseCase
import com.pelmezo.recording2text.databinding.ActivityAudioReviewBinding
import com.pelmezo.recording2text.feature.audio.navigation.AudioTranslateNavigator
import com.pelmezo.recording2text.feature.translate.listener.LanguageSelectListener
import com.pelmezo.recording2text.function.db.utils.ext.closeTs
import com.pelmezo.recording2text.function.db.utils.ext.getFileSource
import com.pelmezo.recording2text.function.db.utils.ext.queryNewest
import com.pelmezo.recording2text.function.db.utils.ext.setRecognizeLanguage
import com.pelmezo.recording2text.function.db.utils.ext.setTranslateLanguage
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.base.activity.showShortToast
import com.pelmezo.recording2text.module.main.fragment.MainFileFragment
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.module.record.dialog.TranslateToLanguageDialog
import com.pelmezo.recording2text.setting.play.PlaybackSettings
import com.pelmezo.recording2text.util.logWtf
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(), CompoundButton.OnCheckedChangeListener, LanguageSelectListener,
    CopyResultSelectDialog.CopyResultCallback, VoiceLineWaveView.OnWaveProgressListener, GoogleShareSelectDialog.ShareMenuCallback {


    private lateinit var binding: ActivityAudioReviewBinding
    private lateinit var audioFile: File
    private lateinit var filePath: String
    private lateinit var fileExtItem: FileExtItem

    private val  translateLanguageDialog by lazy { TranslateToLanguageDialog(this@AudioReviewActivity) }

    private val  okCancelDialog2 by lazy { OkCancelDialog(this@AudioReviewActivity) }


    private val fifthViewModel: AudioReviewViewModel by viewModels()
    private val profileSettings = PlaybackSettings()

    private var mAudioJob: Job? = null
    private lateinit var recognizeLanguage: EnRecognizeLanguage;

    private var isTranslating = false;
    private lateinit var recognizedText: String;


    private fun showLanguageSelector() {
        // The first lambda runs when a language is chosen, the second on cancel, and each tracks
        // two click events.
        languageSelectDialog.show(
            { index, bean ->
                trackHdEventButtonClick(
                    this@AudioReviewActivity,
                    R.string.MAUDTAILictFTAButtonClick,
                    R.string.MAUDTAILictFMustSpecifyASourceLanApAButton,
                    R.string.MAUDTAILictFButtonClickNull
                )
                trackHdEventButtonClick(
                    this@AudioReviewActivity,
                    R.string.MAUDTAILictFTranDia,
                    R.string.MAUDTAILictFTranDiaButton,
                    R.string.MAUDTAILictFButtonClickNull
                )
                // The chosen source language is kept in memory, saved as the selection, and
                // written to the file record before the display refreshes.
                val sourceLan = bean.language
                recognizeLanguage = sourceLan
                languageManager.saveSelectedLanguage(bean)
                var fileExtItem = fileExtItem
                fileExtItem = fileExtItem.setRecognizeLanguage(bean.language)
                fileExtItem.update()
                AudioTranslateNavigator.onSourceLanguageChosen(this@AudioReviewActivity, index, sourceLan)
                refreshFromLanguage()

            },
            {
                trackHdEventButtonClick(
                    this@AudioReviewActivity,
                    R.string.MAUDTAILictFTAButtonClick,
                    R.string.MAUDTAILictFMustSpecifyASourceLanApAButton,
                    R.string.MAUDTAILictFDialogCancel
                )
                trackHdEventButtonClick(
                    this@AudioReviewActivity,
                    R.string.MAUDTAILictFTranDia,
                    R.string.MAUDTAILictFTranDiaButton,
                    R.string.MAUDTAILictFDialogCancel
                )

            }, { }
        )
    }

    private fun refreshFromLanguage() {
        renderTranslationDisplay()
        updateVipStatus()
    }

    override fun onLanguageSelected(targetLang: EnRecognizeLanguage) {
        logWtf("AudioReviewActivity", "onAudioTranslateSelect sourceLan:$recognizeLanguage aimLan:$targetLang")
        // The click events for English and Chinese are only tracked for VIP users; other targets
        // log nothing here.
        if (preferenceStore.isVip()) {
            if (targetLang == EnRecognizeLanguage.EN) {
                trackHdEventButtonClick(
                    this,
                    R.string.MAUDTAILictFTAButtonClick,
                    R.string.MAUDTAILictFEnglish
                )
            } else if (targetLang == EnRecognizeLanguage.ZH) {
                trackHdEventButtonClick(
                    this,
                    R.string.MAUDTAILictFTAButtonClick,
                    R.string.MAUDTAILictFChinese
                )
            }
            // Translation only starts while the translate layout is hidden; if it is already
            // showing, the selection is ignored.
            if (binding.translateLayout.visibility != View.GONE) { return }

            // With no recognized text there is nothing to translate, so the user gets a toast and
            // no task is sent.
            if (recognizedText.isEmpty()) {
                showShortToast( getString(R.string.recognized_empty))
                return
            }

            // The flag is set before any work so that a repeated selection cannot send a second
            // task for the same text.
            if (!isTranslating) {
                isTranslating = true
                openTranslate()
                // The item is reloaded with queryNewest before the target language is written, and
                // that reloaded item is what goes with the task.
                fileExtItem = fileExtItem.queryNewest()
                fileExtItem
                    .setTranslateLanguage(targetLang)
                    .closeTs(closeUp = false)
                    .update()
                TranslateTaskSender.sendTranslateTask(recognizedText, fileExtItem)

            }
        }else{
            // Users without VIP are sent to the VIP translate screen instead, and nothing is saved
            // for the file.
            AudioTranslateNavigator.showVipTranslate(this, targetLang,fileExtItem.fileType,EnSubItemSourceType.AUDIO_DETAIL)
        }

    }

    override fun onFling(progress: Float) {
        // The progress is a fraction from 0 to 1, and larger values are dropped. For example, 0.25
        // maps to 25 on the PROGRESS scale of 100.
        if (progress > 1.0f) { return }

        // The time text and the bar are only set here while playback is paused; the seek below
        // runs in both cases.
        if (!progressHelper.isPlaying()) {
            binding.timeText.text = getString(R.string.full_duration)
            binding.progressBar.progress = (progress * PROGRESS).toInt()
            checkProgressState()
        }

        progressHelper.seekToProgress(progress * PROGRESS)
    }


    override fun onShareMenuSelected(type: EnShareMenuType, fileExtItem: FileExtItem) {
        shareHelper
            .shareByType(this, ShareMenuAction(type, this, fileExtItem), MainFileFragment.shareScene())
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)

    fun createObservable() {
        printLog("createObservable ")
        transientDataProvider.observe(TranslateUseCase::class.java)
            .subscribe(::onTranslateResult).appendDisposable()

        transientDataProvider.observe(FlagTimeSeekUseCase::class.java)
            .subscribe(::onFlagTimeSeek).appendDisposable()

        transientDataProvider.observe(RefreshTagUseCase::class.java)
            .subscribe(::onTagsRefreshed)

            .appendDisposable()
    }


    private var mEnterAnim: Animation? = null

    /**
     * Only ACTION_DOWN is checked, so a gesture can hide the keyboard at most once.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // The keyboard is only hidden if focus could move to focusView, some view had focus
            // before the touch, and the touch is outside the edit text.
            if (binding.editLayout.focusView.requestFocus()) {
                if (v != null) {
                    if (EditTextUtils.shouldHideKeyboard(binding.editLayout.editText, ev)) {
                        KeyboardHelper.hideKeyboard(this)
                    }
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAnimations() {
        // This needs fileExtItem to be set; reading the lateinit property unset throws.
        lifecycleScope.launch {

            printLog("initAnimations ")

            binding.waveView.initWave()

            mShowAnimation = AnimationUtils.loadAnimation(this@AudioReviewActivity, R.anim.bottom_show)
            mHiddenAnimation = AnimationUtils.loadAnimation(this@AudioReviewActivity, R.anim.bottom_hidden)

            // Only a file source of 1 shows the import tag; any other value leaves its visibility
            // as laid out.
            if (fileExtItem.getFileSource() == 1) {
                binding.importTag.visibility = View.VISIBLE
            }

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudio() {

        // The saved speed goes both to the view model and to the player, so the two start from the
        // same value.
        val savedSpeed = profileSettings.getSpeed()
        fifthViewModel.progress.setValue(savedSpeed)
        printLog("setPlayResource 0 ")
        mAudioJob = progressHelper.init(lifecycleScope, filePath, savedSpeed)
        mAudioJob = lifecycleScope.launch {

            printLog("setPlayResource 1 ")

            withContext(Dispatchers.Main)
            {
            }

            mAudioJob?.cancel()

        }

    }


    companion object {
        /**
         * This is the scale for wave and bar progress, so a fraction f becomes f * 100.
         */
        private const val PROGRESS = 100
    }
}
