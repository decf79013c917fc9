/*
 * Lets the user change an audio file's speed, pitch and sound effect, preview it with a waveform
 * and playback, choose an output name, and export the result. Lifecycle-bound ON_CREATE handlers
 * read the intent, set up the player, load audio and wave data, wire the controls and prepare the
 * editable title; they use binding, so onCreate must inflate it before they run. Slider changes
 * update the speed and tone fields and end in resetVam, which replaces a job that re-applies the
 * voice settings. The reset button's enabled state doubles as the "something changed" flag that
 * the back and export paths check.
 */
package com.pelmezo.recording2text.module.record.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.pelmezo.recording2text.R
import kotlin.jvm.internal.Ref
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.feature.audio.secondsToMillisFloat
import com.pelmezo.recording2text.feature.audio.secondsToMillisLong
import com.pelmezo.recording2text.audio.ActivityHelper
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.common.window.WindowUtil
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.items.AudioInfoItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.DefaultSoundEffectUseCase
import com.pelmezo.recording2text.databinding.WaveFragmentBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.record.activity.HelperFactory
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.audio.player.PlaybackListener
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.module.main.util.AudioChangeVoiceModel
import com.pelmezo.recording2text.module.main.util.SoundEffectViewModel2
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.setDebouncedClick
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.IntPair
import com.pelmezo.recording2text.view.dialog.ThreeButtonDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.alvaza.models.MusicFilterType
import com.zhihu.matisse.internal.ui.widget.MediaGridInset
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Collections
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Hosts the change-voice screen and receives save results from AudioChangeVoiceModel through
 * ChangeCallback.
 */
@AndroidEntryPoint
class AudioChangeVoiceActivity : Hilt_AudioChangeVoiceActivity(), AudioChangeVoiceModel.ChangeCallback {
    internal lateinit var binding: WaveFragmentBinding

    /** The title bar (an included layout, so typed nullable by its binding). */
    private val titleBar get() = binding.includedControls!!
    lateinit var viewModel: AudioChangeVoiceModel
    /**
     * Playback speed factor from 0.5 upward; 1.0 matches speed slider progress 50 through speed =
     * 0.5 + 0.01 * progress.
     */
    internal var speed = 1.0f
    /**
     * Pitch offset starting at -12; 0 matches tone slider progress 120 through tone = progress *
     * 0.1 - 12.
     */
    internal var tone = 0f
    /**
     * The pending voice re-apply job; every caller cancels it before resetVam starts a new one, so
     * only the latest settings are processed.
     */
    private var vamJob: Job? = null

    internal var audioPlayer = AudioPlayer()
    /**
     * Source path from the "key.data" extra; loadIntent requires it to be present.
     */
    private var audioFilePath = ""
    private var sourceFile = File("")
    /**
     * Unique output file made in initTitleBar; at export only its directory and extension are
     * kept, with audioName as the base name.
     */
    private var destFile = File("")
    private var inputName = ""
    /**
     * Last accepted output base name; resolveFileName puts it back into the field when a typed
     * name is rejected.
     */
    internal var audioName = ""
    private var hdNameResId = R.string.track_source_default
    /**
     * Source length in milliseconds, not scaled by speed; zero until loadAudio has loaded the
     * track.
     */
    internal var duration = 0L;

    private val waveViewModelLazy: WaveViewModel by viewModels()
    private val utilHelperLazy by lazy { HelperFactory() }
    private val dialogLazy by lazy { ThreeButtonDialog(this, IntPair(R.string.dialog_exit, R.array.dialog_save_buttons), DialogButtonHandler(this)) }
    /**
     * Current effect filter; together with tone 0 and speed 1.0, MUSIC_FILTER_CUSTOM counts as the
     * unchanged state in updateFilterButtons.
     */
    internal var filterType = MusicFilterType.MUSIC_FILTER_CUSTOM

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntent() {
        // The !! makes a missing "key.data" extra fail here, before any file is opened.
        audioFilePath = intent.getStringExtra("key.data")!!
        hdNameResId = intent.getIntExtra("key.hdname", R.string.track_source_default)
        sourceFile = File(audioFilePath)
        binding.playButton.setPlayingImg(R.drawable.detail_play_black)
        binding.playButton.setPauseImg(R.drawable.detail_pause_black)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        audioPlayer.setListener(object : PlaybackListener {
            override fun onCompletion() {
                // Rewinds to the start and pauses, so the next play begins from zero.
                resetPlaybackState()
            }

            override fun onPrepared() {}
            override fun onPosition(pos: Float) {
                // The player reports source position in seconds; dividing by speed gives the
                // position on the output timeline, e.g. 10 s at speed 2.0 shows as 5000 ms.
                updateProgressDisplay(secondsToMillisFloat(pos / speed))
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadAudio() {
        waveViewModelLazy.waveData.observe(this) {
            // A non-positive zoom means none was stored, so the loudest sample becomes the scale;
            // Collections.max needs a non-empty waveList.
            if (it.zoom <= 0) {
                it.zoom = Collections.max(it.waveList).toFloat()
            }
            binding.waveView.setSamples(it.waveList, it.zoom)
        }
        lifecycleScope.launch {
            // Duration is read only after loadMusic returns, so the total time label and later
            // progress math use the loaded track.
            audioPlayer.loadMusic(audioFilePath)
            duration = secondsToMillisLong(audioPlayer.getDuration())
            binding.totalTimeText.text = TimeFormatter.formatDurationSeconds(duration)
            binding.setWaveViewModel(waveViewModelLazy)

            val item = FileExtItemDbUtil.queryItemDataByFilePath(audioFilePath); // 从数据库中获取数据
            // A stored database record supplies cached audio info; otherwise blank items carrying
            // only the path are passed instead.
            if (item != null) {
                waveViewModelLazy.loadWaveViewData(audioFilePath, item.audioInfoItem, item)
            } else {
                val audioInfo = AudioInfoItem()
                val fileInfoItem = FileExtItem().setFilePath(audioFilePath)
                waveViewModelLazy.loadWaveViewData(audioFilePath, audioInfo, fileInfoItem)
            }
            // Refreshes button state once the initial values are in place.
            updateFilterButtons()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        titleBar.backButton.setOnClickListener { onBackClick(it) }
        binding.speedText.setOnClickListener { onResetClick(it) }
        binding.rewindImage.setOnClickListener { onRewindClick(it) }
        binding.forwardImage.setOnClickListener { onForwardClick(it) }
        binding.playButton.setOnClickListener { onPlayClick(it) }
        binding.durationText.setOnClickListener { onConfirmClick(it) }
        binding.speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress maps linearly: 0 gives 0.5x, 50 gives 1.0x, 150 gives 2.0x.
                speed = 0.5f + 0.01f * progress
                binding.loadingText.text = String.format(Locale.getDefault(), "%.2fx", speed)
                updateFilterButtons()
                // Programmatic progress changes, as made by applySoundEffect, onParamStepClick or
                // onResetClick, get no stop-tracking callback, so one is simulated here to
                // re-apply the voice.
                if (!fromUser) {
                    onStopTrackingTouch(seekBar)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                vamJob?.cancel()
                resetVam()
            }
        })
        binding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 0 gives -12, 120 gives 0 and 240 gives +12; for example 95 gives -2.5.
                tone = progress * 0.1f - 12
                // Below 120 the tone is negative and already prints its minus sign; from 120 up a
                // plus is added, so 120 shows "+0.0".
                if (progress < 120) {
                    binding.hintText.text = String.format(Locale.getDefault(), "%.1f", tone)
                } else {
                    binding.hintText.text =
                        String.format(Locale.getDefault(), "+%.1f", tone)
                }
                updateFilterButtons()
                if (!fromUser) {
                    onStopTrackingTouch(seekBar)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                vamJob?.cancel()
                resetVam()
            }
        })
        // Playback position slider handling lives in VoiceSeekBarListener.
        binding.seekBar.setOnSeekBarChangeListener(VoiceSeekBarListener(Ref.FloatRef(), this))
        // All four step buttons share one handler that branches on the view id.
        binding.shareImage.setOnClickListener { onParamStepClick(it) }
        binding.prevImage.setOnClickListener { onParamStepClick(it) }
        binding.nextImage.setOnClickListener { onParamStepClick(it) }
        binding.volumeImage.setOnClickListener { onParamStepClick(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardShown(height: Int) {
                // nothing
            }

            // When the keyboard closes, focus is turned off on the name field, ending edit mode.
            override fun onKeyboardHidden(height: Int) {
                EditTextUtils.setFocusEnabled(titleBar.inputText, false)
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        lifecycleScope.launch {
            // The output file is created inside a coroutine, so the name field is filled only
            // after that completes.
            destFile = utilHelperLazy.createUniqueMp3File(sourceFile.nameWithoutExtension)
            audioName = destFile.nameWithoutExtension
            titleBar.inputText.setText(audioName)
            titleBar.inputText.hint = audioName
            EditTextUtils.setReadOnlyMode(titleBar.inputText, true)
            titleBar.micButton.visibility = View.VISIBLE
            titleBar.micButton.setImageResource(R.drawable.writeedit_)
            titleBar.inputText.isFocusable = true
            EditTextUtils.setFocusEnabled(titleBar.inputText, false)
            titleBar.inputText.addTextChangedListener(FileNameTextWatcher(this@AudioChangeVoiceActivity))
            titleBar.inputText.onFocusChangeListener =
                View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                    onTitleFocusChanged(
                        view,
                        hasFocus
                    )
                }
        }
        // These listeners are set outside the coroutine, so the icon and field respond even before
        // the default name arrives.
        titleBar.micButton.setDebouncedClick { switchToEditMode() }
        titleBar.inputText.setDebouncedClick { switchToEditMode() }
    }

    private fun onTitleFocusChanged(view: View, hasFocus: Boolean) {
        // On focus the cursor moves to the end of the name; on losing focus the candidate name is
        // checked and the field goes back to read-only.
        if (hasFocus) {
            titleBar.inputText
                .setSelection(titleBar.inputText.text.toString().length)
        } else {
            titleBar.micButton.visibility = View.VISIBLE
            resolveFileName(inputName)
            EditTextUtils.setReadOnlyMode(titleBar.inputText, true)
        }
    }

    override fun onBackPressed() {
        // Playback is paused first so audio does not keep playing behind the exit dialog.
        audioPlayer.pause()
        binding.playButton.setPlaying(false)
        // An enabled reset button means settings differ from the defaults, so the user is asked
        // before leaving; otherwise the screen closes directly.
        if (binding.speedText.isEnabled) {
            showExitDialog()
        } else {
            handleBackPressed()
        }
    }

    override fun handleBackPressed() {
        super.handleBackPressed()
        ActivityHelper.finishActivity(this@AudioChangeVoiceActivity)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only the start of a touch is checked: if the name field has focus and the touch lands
        // outside the header, the keyboard is hidden, and the keyboard watcher then turns off the
        // field's focus.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (titleBar.inputText.isFocused) {
                if (view != null && EditTextUtils.isTouchOutside(titleBar.headerLayout, event)) {
                    SoftKeyboardUtil.hideKeyboard(this)
                }
            }
        }
        // The event still goes on to normal dispatch in every case.
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on during editing and playback.
        WindowUtil.keepScreenOn(window)
        binding = WaveFragmentBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // viewModel is lateinit, so it must be assigned before this line.
        binding.setAudioChangeVoiceModel(viewModel)

        // TransientDataProvider
        val disposable = transientDataProvider.observeUseCase(DefaultSoundEffectUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { transientData -> applySoundEffect(transientData) }
        // DefaultSoundEffectUseCase values are received on the io scheduler and applied on the
        // main thread; the subscription is handed to addDisposable.
        addDisposable(disposable)

        // RecyclerView
        val space = resources.getDimensionPixelSize(R.dimen.paddingm)
        // Four-span spacing without edge padding; change animations are then turned off so
        // notifyItemChanged on a selection does not cross-fade the cell.
        binding.recyclerView.addItemDecoration(MediaGridInset(4, space, false))
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Moves the highlight from the previously selected effect to the new one, resets the old
     * item's text color, then applies the effect's tone and speed through the sliders.
     */
    private fun applySoundEffect(transientData: DefaultSoundEffectUseCase) {
        (viewModel.items[viewModel.selectedPosition] as SoundEffectViewModel2).selected.set(false)
        (viewModel.items[viewModel.selectedPosition] as SoundEffectViewModel2).color.set(Color.parseColor("#333333"))
        viewModel.selectedPosition = transientData.position
        viewModel.adapter.notifyItemChanged(transientData.position)
        filterType = transientData.type
        // SeekBar skips its listener when set to its current progress, so if both values already
        // match, the button state and voice job are refreshed here directly; otherwise the slider
        // callbacks do it.
        if (binding.volumeSeekBar.progress == ((transientData.tone + 12) / 0.1f).roundToInt() && speed == transientData.speed) {
            updateFilterButtons()
            vamJob?.cancel()
            resetVam()
        }
        // Inverse of the slider mappings, e.g. tone -3 gives (9 / 0.1) = 90 and speed 1.5 gives
        // 100; rounded, as 0.9 / 0.01 comes out a little under 90 in floats.
        binding.volumeSeekBar.progress = ((transientData.tone + 12) / 0.1f).roundToInt()
        binding.speedSeekBar.progress = ((transientData.speed - 0.5f) / 0.01f).roundToInt()
    }

    /**
     * The reset button's enabled state is the single "has changes" flag read by onBackPressed and
     * onConfirmClick; the export button only changes its background.
     */
    private fun updateFilterButtons() {
        if (tone == 0.0f && speed == 1.0f && filterType == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            binding.speedText.setTextColor(Color.parseColor("#301675FE"))
            binding.speedText.isEnabled = false
            binding.durationText.setBackgroundResource(R.drawable.record_export_disable)
        } else {
            binding.speedText.setTextColor(Color.parseColor("#1675FE"))
            binding.speedText.isEnabled = true
            binding.durationText.setBackgroundResource(R.drawable.record_export)
        }
    }

    fun resetVam() {
        // Runs on the main dispatcher inside lifecycleScope, so it ends with the activity and can
        // also be cancelled through vamJob.
        vamJob = lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                ResetVoiceCoroutine(this@AudioChangeVoiceActivity).run()
            }
        }
    }

    private fun onResetClick(view: View?) {
        pausePlayback()
        // With the default effect selected, only the sliders need resetting to 120 (tone 0) and 50
        // (speed 1.0), whose listeners re-apply the voice; otherwise the adapter's item 0 is
        // refreshed.
        if (viewModel.selectedPosition == 0) {
            binding.volumeSeekBar.progress = 120
            binding.speedSeekBar.progress = 50
        } else {
            viewModel.adapter.refreshItem(0)
        }
        HdToastManager.showResMessage(R.string.record_reset)
    }

    private fun onBackClick(view: View?) {
        onBackPressed()
    }

    private fun onForwardClick(view: View?) {
        forwardPlayback()
    }

    private fun onRewindClick(view: View?) {
        rewindPlayback()
    }

    private fun onPlayClick(view: View?) {
        togglePlaybackState()
    }

    private fun onConfirmClick(view: View?) {
        // Nothing is exported while all settings are at their defaults.
        if (!binding.speedText.isEnabled) {
            HdToastManager.showErrorMessage(getString(R.string.none_import_voice))
            return
        }
        pausePlayback()

        // When the player exposes a virtual audio, it is rebuilt from the loaded music with the
        // current speed, filter and tone over the full duration, then passed to doCrop with the
        // output path.
        audioPlayer.getVirtualAudio()?.let { virtualAudio ->
            virtualAudio.reset()
            audioPlayer.getMusic().setSpeed(speed, false)
            audioPlayer.getMusic().setMusicFilter(filterType, tone + 0.5f)
            audioPlayer.getMusic().setTimeRange(0f, audioPlayer.getDuration())
            virtualAudio.addMusic(audioPlayer.getMusic())
            virtualAudio.build()
            // The output path keeps destFile's directory and extension but swaps in audioName,
            // e.g. destFile /d/a(1).mp3 with audioName "mine" gives /d/mine.mp3.
            viewModel.doCrop(
                this@AudioChangeVoiceActivity,
                audioFilePath,
                File(destFile.parentFile, destFile.name.replaceFirst(destFile.nameWithoutExtension, audioName)).absolutePath,
                virtualAudio,
                hdNameResId
            )
        }

        // The statistics label is the default_sound_effect entry at the selected position, so that
        // array needs an entry for every list position.
        val types = resources.getStringArray(R.array.default_sound_effect)
        val sound: String = types[viewModel.selectedPosition].toString()
        trackHdEventButtonClick(
            this@AudioChangeVoiceActivity,
            getString(R.string.statistic_audio_change_voice),
            sound,
            getString(R.string.statistic_audio_start_change_voice)
        )
    }

    // Steps speed (±0.01) or tone (±0.1) depending on the clicked button
    private fun onParamStepClick(view: View) {
        var toneFormat = "+%.1f"
        when (view.id) {
            R.id.iv_add_speed -> {
                val value = min(2.0f, speed + 0.01f)
                // Formatting to two decimals and parsing back removes float drift from repeated
                // steps; Locale.ROOT keeps the dot separator so toFloat can parse it, e.g. 1.0 +
                // 0.01 becomes exactly "1.01".
                speed = String.format(Locale.ROOT, "%.2f", value).toFloat()
                // Setting progress also fires the slider listener, which recomputes speed from
                // progress and re-applies the voice.
                binding.speedSeekBar.progress = ((speed - 0.5f) / 0.01f).roundToInt()
                binding.loadingText.text = String.format(Locale.getDefault(), "%.2fx", value)
                trackHdEventButtonClick(this, R.string.statistic_audio_change_voice, R.string.statistic_audio_speed)
            }
            R.id.iv_add_tone -> {
                val value = min(12.0f, tone + 0.1f)
                // Negative values already print a minus sign, so the plus prefix is dropped for
                // them.
                if (value < 0f) {
                    toneFormat = "%.1f"
                }
                tone = String.format(Locale.ROOT, "%.1f", value).toFloat()
                binding.volumeSeekBar.progress = ((tone + 12) / 0.1f).roundToInt()
                binding.hintText.text = String.format(Locale.getDefault(), toneFormat, value)
                trackHdEventButtonClick(this, R.string.statistic_audio_change_voice, R.string.statistic_audio_tone)
            }
            R.id.iv_reduce_speed -> {
                // Clamped at 0.5, which is slider progress 0.
                val value = max(0.5f, speed - 0.01f)
                speed = String.format(Locale.ROOT, "%.2f", value).toFloat()
                binding.speedSeekBar.progress = ((speed - 0.5f) / 0.01f).roundToInt()
                binding.loadingText.text = String.format(Locale.getDefault(), "%.2fx", value)
                trackHdEventButtonClick(this, R.string.statistic_audio_change_voice, R.string.statistic_audio_speed)
            }
            R.id.iv_reduce_tone -> {
                // Clamped at -12, which is slider progress 0.
                val value = max(-12.0f, tone - 0.1f)
                if (value < 0f) {
                    toneFormat = "%.1f"
                }
                tone = String.format(Locale.ROOT, "%.1f", value).toFloat()
                binding.volumeSeekBar.progress = ((tone + 12) / 0.1f).roundToInt()
                binding.hintText.text = String.format(Locale.getDefault(), toneFormat, value)
                trackHdEventButtonClick(this, R.string.statistic_audio_change_voice, R.string.statistic_audio_tone)
            }
            else -> {}
        }
    }

    /**
     * After a successful save the screen closes and the main screen opens with the saved item.
     */
    override fun onSaved(item: AudioReviewArgItem) {
        ActivityHelper.finishActivity(this)
        ActivityNavigator.openMainWithArgs(this, item)
    }

    override fun onFailed() {
        // do nothing.
    }

    //
    // 播放器内部操作
    //------------------------------------------------------------------------------
    private fun updateProgressDisplayOfPlayer() {
        // Uses the same speed scaling as the player's position callback.
        updateProgressDisplay(secondsToMillisFloat(audioPlayer.getPosition() / speed))
    }

    /**
     * fMillis is output-timeline time; both progress views take it as a fraction of duration, the
     * seek bar as a whole percentage, e.g. 3000 of 12000 ms gives 0.25 and 25.
     */
    private fun updateProgressDisplay(fMillis: Float) {
        binding.currentTimeText.text = TimeFormatter.formatDurationSeconds(fMillis.toLong())
        binding.timeText.text = binding.currentTimeText.text
        binding.playLine.setPlayingProgress(fMillis / duration)
        binding.seekBar.progress =
            ((fMillis * 100) / duration).toInt()
    }

    /**
     * The play button's own state decides whether to pause or start.
     */
    internal fun togglePlaybackState() {
        if (binding.playButton.isPlaying()) {

            pausePlayback()
        } else {
            binding.emptyText.text = getString(R.string.time)
            binding.playButton.setPlaying(true)
            audioPlayer.play()
        }
    }

    private fun resetPlaybackState() {
        audioPlayer.seekTo(0f)
        audioPlayer.pause()
        binding.playButton.setPlaying(false)
        binding.emptyText.text = getString(R.string.default_time)
        updateProgressDisplayOfPlayer()
    }

    internal fun pausePlayback() {
        binding.playButton.setPlaying(false)
        audioPlayer.pause()
        binding.emptyText.text = getString(R.string.default_time)
    }

    private fun rewindPlayback() {
        // Seeking works in output time: the position is scaled to output ms, moved back 10 s and
        // floored at zero, then scaled back to source seconds. At speed 1.5 and 30 s source: 20000
        // - 10000 = 10000 ms, times 1.5 gives 15 s.
        val to = max(
            0f,
            secondsToMillisFloat(audioPlayer.getPosition() / speed) - 10000
        )
        audioPlayer.seekTo(floatMillisToSeconds(to * speed))
        updateProgressDisplayOfPlayer()
    }

    private fun forwardPlayback() {
        // Same as rewind but 10 s forward, capped at duration.
        val to = min(
            duration.toFloat(),
            secondsToMillisFloat(audioPlayer.getPosition() / speed) + 10000
        )
        audioPlayer.seekTo(floatMillisToSeconds(to * speed))
        updateProgressDisplayOfPlayer()
    }

    //
    // 文件名部分实现 -----------------------
    //------------------------------------------------------------------------------
    private fun switchToEditMode() {
        // Makes the name field editable, hides the edit icon and asks for the keyboard; losing
        // focus reverses the icon and read-only state through onTitleFocusChanged.
        EditTextUtils.setFocusEnabled(titleBar.inputText, true)
        titleBar.micButton.visibility = View.GONE
        EditTextUtils.setReadOnlyMode(titleBar.inputText, false)
        titleBar.inputText.requestFocus()
        SoftKeyboardUtil.showKeyboardAsync(this, titleBar.inputText)
    }

    private fun resolveFileName(filename: String) {
        // An empty name counts as taken from the start, so it is always rejected.
        var hasFile = TextUtils.isEmpty(filename)
        val musicPath = StoragePaths.getMusicDir() + File.separator + filename + ".mp3"
        // A name is taken if a database record exists for it in the music directory or in
        // filesDir; the toast is skipped when the match is the source file itself, but the name is
        // still rejected.
        if (FileExtItemDbUtil.isFileDbExist(musicPath)) {
            if (musicPath != sourceFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.file_name_exist))
            }
            hasFile = true
        }
        val filesPath = filesDir.toString() + File.separator + filename + ".mp3"
        if (FileExtItemDbUtil.isFileDbExist(filesPath)) {
            if (filesPath != sourceFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.file_name_exist))
            }
            hasFile = true
        }
        // A rejected name puts the last accepted audioName back; an accepted one is read from the
        // field and also becomes the hint.
        if (hasFile) {
            titleBar.inputText.setText(audioName)
        } else {
            audioName = titleBar.inputText.text.toString()
            titleBar.inputText.hint = audioName
        }
    }

    internal fun showConfirmDialog() {
        // Only dismisses the shared three-button dialog.
        dialogLazy.dismissSafely()
    }

    internal fun showExitDialog() {
        // Called from onBackPressed when there are changes; the dialog is built on first use.
        dialogLazy.showSafely()
    }

    override fun onPause() {
        super.onPause()
        // Pauses whenever the screen leaves the foreground.
        pausePlayback()
    }

    override fun onDestroy() {
        // The player is stopped and wave processing cancelled before the superclass teardown.
        audioPlayer.stop()
        waveViewModelLazy.cancelProcessing()
        super.onDestroy()
    }
}
