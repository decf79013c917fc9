package com.pelmezo.recording2text.module.record.activity

import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.PlayerUseCase
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.module.record.presenter.RecognizeTaskPresenter
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.scrollview.scrollToTop
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import kotlinx.coroutines.launch

class AudioReviewActivity : Hilt_AudioReviewActivity(), CompoundButton.OnCheckedChangeListener,
    OnLanguageSelectedListener, CopyResultSelectDialog.CopyResultCallback, VoiceLineWaveView.FlingListener,
    GoogleShareSelectDialog.ShareMenuCallback{

    lateinit var recognizeTaskPresenter: RecognizeTaskPresenter

    private var fileExtItem: FileExtItem? = null
    private val audioPlayer by lazy { PlayerModel(transientDataProvider) }

    private val fifthViewModel by viewModels<AudioReviewViewModel>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initPlayer() {
        log("initPlayer ")
        lifecycleScope.launch {
            val disposable = transientDataProvider.useCase(PlayerUseCase::class.java)
                .subscribe { (state, time) ->
                    // 0: position update, 1: prepared, 2: completion
                    when (state) {
                        1 -> {
                            Logger.logVerbose("AudioReviewActivity", "onPlayerPrepared")

                            // Prepared is the first point where duration is known, so it is
                            // published here for the duration display.
                            audioPlayer.updateTime(time)
                            audioPlayer.durationState.update(audioPlayer.duration)
                        }

                        2 -> {
                            Logger.logVerbose("AudioReviewActivity", "onPlayerCompletion")
                            // On completion, uncheck the play toggle and pin the wave at its end,
                            // even if the last position update fell short of 1.
                            mBinding.selectCheckBox.isChecked = false
                            mBinding.waveView.stopRecording()
                            mBinding.waveView.curPos = 1f
                        }

                        0 -> {
                            audioPlayer.updateTime(time)
                            // Fraction of playback done, from 0 to 1. For example, time 30 against
                            // a duration of 120 gives curPos 0.25 and progressPercent 25.
                            curPos = time / audioPlayer.duration
                            progressPercent = (curPos * 100).toInt()
                            // Skip moving the bar while the user is dragging it, so position
                            // updates don't fight the drag.
                            if (!mBinding.progressBar.isPressed) {
                                mBinding.progressBar.progress = progressPercent
                            }
                            mBinding.waveView.curPos = curPos
                            // At the end, stop the wave animation. A return to 0, as in a restart,
                            // scrolls the recognized text back to the top.
                            if (progressPercent >= 100) {
                                mBinding.waveView.stopRecording()
                            } else if (progressPercent == 0) {
                                mBinding.scrollViewRecognize.scrollToTop()
                            }
                        }
                    }
                }
            // Registered with addDisposable. Nothing else in this class disposes the subscription.
            addDisposable(disposable)

            mBinding.progressBar.setOnSeekBarChangeListener(ProgressSeekBarListener(this@AudioReviewActivity))
            timeSeekUtil.seekProgressLiveData.observe(this@AudioReviewActivity, ProgressChangeObserver(this@AudioReviewActivity))

            fifthViewModel.progress.observe(RepeatModeCallback(this@AudioReviewActivity))
            fifthViewModel.loading.observe(AutoRepeatCallback(this@AudioReviewActivity))
            // Seeded after the observer is attached, so AutoRepeatCallback receives the saved loop
            // setting.
            fifthViewModel.loading.setValue(profileSettings.loop)

            mBinding.editIcon.setOnClickListener {
                this@AudioReviewActivity.trackHdEventButtonClick(2131822492, 2131822666)
                lifecycleScope.launch {
                    playerSetDialog.show(
                        fifthViewModel.progress,
                        fifthViewModel.loading
                    )
                }
            }
        }
        log("initPlayer end")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initPlayerView() {
        lifecycleScope.launch {
            mBinding.selectCheckBox.setOnCheckedChangeListener(this@AudioReviewActivity)
            mBinding.waveView.canScroll = true
            mBinding.waveView.listener = this@AudioReviewActivity
            // The wave stays still until playback starts.
            mBinding.waveView.stopRecording()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initRecognizeView() {
        log("initRecognizeView ")
        lifecycleScope.launch {
            EditTextUtils.applySensitiveWordFilter(mBinding.nameInput)
            mBinding.nameInput.addTextChangedListener(textWatcher)
            mBinding.scrollViewRecognize.isVerticalScrollBarEnabled = true

            if (recognizeText.isNotEmpty()) {
                showRecognizeText(true)
            }else {
                // The text is reset and the input cleared so the empty state starts blank.
                recognizeText = ""
                mBinding.nameInput.setText("")
                onRecognizeTextEmpty()
            }
        }
    }

}
