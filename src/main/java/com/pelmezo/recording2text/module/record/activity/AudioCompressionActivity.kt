/*
 * Runs a screen where the user picks a target bitrate for one audio file with a slider, previews
 * it with a waveform and playback controls, names the output, and starts compression through the
 * injected model. Several methods carry ON_CREATE lifecycle annotations and read audioFilePath and
 * sourceFile, which loadIntent sets from the intent, and binding, which onCreate inflates. Slider
 * changes write audioBitrate and compressPercent, and updateCompressState turns them into the
 * enabled state of the compress and restore buttons. The restore button's state also decides
 * whether back shows the exit dialog. Playback positions are kept in milliseconds on screen but
 * converted to seconds for the player.
 */
package com.pelmezo.recording2text.module.record.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.ActivityHelper
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.feature.audio.millisToSeconds
import com.pelmezo.recording2text.feature.audio.secondsToMillisFloat
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.common.window.WindowUtil
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.items.AudioInfoItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.AudioCompressionBinding
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.audio.player.PlaybackListener as PlayerListener
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.main.util.AudioCompressionModel
import com.pelmezo.recording2text.util.file.getSizeInMb
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.setDebouncedClick
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.audio.AudioSelectListener
import com.pelmezo.recording2text.view.dialog.IntPair
import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice
import com.pelmezo.recording2text.view.dialog.ThreeButtonDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.alvaza.VirtualVideo
import com.alvaza.models.VideoConfig
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also receives the compression callbacks, so the model can finish this screen on success.
 */
@AndroidEntryPoint
class AudioCompressionActivity : Hilt_AudioCompressionActivity(),
    AudioCompressionModel.AudioCompressionCallback {
    /**
     * Runs doCrop on compress and is bound into the layout in onCreate.
     */
    @Inject
    lateinit var viewModel: AudioCompressionModel
    internal lateinit var binding: AudioCompressionBinding
    /**
     * Total length in milliseconds, zero until loadAudio's coroutine sets it; updateProgressUi
     * divides by it.
     */
    internal var durationMs = 0L
    /**
     * Target bitrate in bits per second from the slider; stays 0 until the first slider callback,
     * and any value below 32000 keeps the compress button disabled.
     */
    private var audioBitrate = 0
    /**
     * Job launched by the most recent resetVam call.
     */
    private var resetJob: Job? = null
    internal var audioPlayer = AudioPlayer()
    private var audioFilePath = ""
    /**
     * Replaced by the real file in loadIntent before it is read for size or name.
     */
    private var sourceFile = File("")
    /**
     * Unique mp3 path from initTitleBar; compressClick reuses only its directory and extension.
     */
    private var destFile = File("")
    /**
     * Live text of the name field, written by the TextWatcher on every edit.
     */
    internal var outputName = ""
    /**
     * Last accepted name; resolveFileName restores it when a typed name clashes.
     */
    private var fileName = ""
    /**
     * Label passed on to doCrop; the intent extra may replace this default.
     */
    private var hdNameRes = R.string.hd_tab_compress_audio
    private var compressPercent = 70
    /**
     * Makes the first slider callback record its percent as initialPercent.
     */
    private var firstProgress = true
    /**
     * Baseline percent; the restore button is enabled only while compressPercent differs from it.
     */
    private var initialPercent = 70

    private val waveViewModel: WaveViewModel by viewModels()
    private val fileNameBuilder: FileNameBuilder by lazy { FileNameBuilder() }
    private val threeButtonDialog: ThreeButtonDialog by lazy {
        // Only Button2 leaves the screen; every choice dismisses the dialog first.
        ThreeButtonDialog(this, IntPair(R.string.exit_save_compressed, R.array.exit_dialog_choices)) { choice: ThreeButtonChoice ->
            dismissExitDialog()
            if (choice == ThreeButtonChoice.Button2) {
                handleBackPressed()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadAudio() {
        // A zoom of 0 or less is replaced by the largest sample, so waveList must not be empty
        // here.
        waveViewModel.waveData.observe(this) { waveformData ->
            if (waveformData.zoom <= 0f) {
                waveformData.zoom = Collections.max(waveformData.waveList).toFloat()
            }
            binding.waveView.setSamples(waveformData.waveList, waveformData.zoom)
        }
        // The player must have its data source before getDuration is read and before the waveform
        // loads.
        lifecycleScope.launch {
            audioPlayer.setDataSource(audioFilePath)
            // getDuration is in seconds; for example 80.0 s becomes 80000 ms.
            durationMs = secondsToMillisFloat(audioPlayer.getDuration()).toLong()
            // Both labels start at the full length, before any position is reported.
            binding.totalTimeText.setText(TimeFormatter.formatDurationSeconds(durationMs))
            binding.timeText.setText(TimeFormatter.formatDurationSeconds(durationMs))
            binding.setViewModel(waveViewModel)
            val fileExtItem = FileExtItemDbUtil.queryItemDataByFilePath(audioFilePath)
            // A stored record reuses its saved audio info; otherwise a fresh item carrying only
            // the file path is used.
            if (fileExtItem != null) {
                waveViewModel.loadWaveViewData(
                    audioFilePath,
                    fileExtItem.getAudioInfoItem(),
                    fileExtItem
                )
            } else {
                waveViewModel.loadWaveViewData(
                    audioFilePath,
                    AudioInfoItem(),
                    FileExtItem().setFilePath(audioFilePath)
                )
            }
            updateCompressState()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        // The player reports positions in seconds, converted here to milliseconds for the UI.
        audioPlayer.setListener(object : PlayerListener {
            override fun onPrepared() {}
            override fun onCompletion() {
                // On completion playback rewinds to the start and the play button shows paused.
                resetPlayer()
            }

            override fun onPosition(position: Float) {
                updateProgressUi(secondsToMillisFloat(position))
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        // 拖动时选中的播放位置（毫秒）
        var selectedPosition = 0f
        // Remembers whether audio was playing when a drag began, so it resumes after the drag.
        var wasPlayingBeforeSelect = false
        // 音频选择监听方法
        binding.audioSelectView.bindTouchListener()
        binding.audioSelectView.setAudioSelectListener(object : AudioSelectListener {
            override fun onDragStart(startProgress: Float) {
                wasPlayingBeforeSelect = binding.playButton.isPlaying()
                pausePlayback()
            }

            override fun onSeekTo(progress: Float) {
                // progress is a fraction of the length; 0.25 × 80000 ms gives 20000 ms. The player
                // only seeks in onDragEnd.
                selectedPosition = progress * durationMs
                updateProgressUi(selectedPosition)
            }

            override fun onDragEnd(startProgress: Float) {
                audioPlayer.seekTo(floatMillisToSeconds(selectedPosition))
                if (wasPlayingBeforeSelect) {
                    togglePlayback()
                }
            }

            override fun onPlayingProgress(progress: Float) {}
        })
        binding.titleBar.backButton.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
        // 恢复初始压缩比
        binding.endTimeText.setOnClickListener(View.OnClickListener {
            pausePlayback()
            // Puts the compression slider back to its starting value before the restore button is
            // disabled.
            binding.compressSeekBar.resetProgress()
            binding.endTimeText.setEnabled(false)
            // Reloads the player's data source and redraws the position from it.
            resetVam()
            updateCompressState()
            HdToastManager.showResMessage(R.string.hd_compress_complete)
        })
        // 快退10秒
        binding.rewindButton.setOnClickListener(View.OnClickListener {
            rewindBy10s()
        })
        // 快进10秒
        binding.forwardButton.setOnClickListener(View.OnClickListener {
            fastForwardBy10s()
        })
        // 开始播放
        binding.playButton.setOnClickListener(View.OnClickListener {
            togglePlayback()
        })
        // 压缩按钮点击
        binding.startTimeText.setOnClickListener(View.OnClickListener {
            compressClick()
        })

        // Reads the source file's bitrate, which caps the slider's range.
        val mediaInfo = VideoConfig()
        VirtualVideo.getMediaInfo(audioFilePath, mediaInfo, true)
        val maxAudioBitrate = mediaInfo.audioBitrate
        // Span above the 32000 bps floor; a 128000 bps source gives 96000, so a slider value of
        // 0.5 maps to 32000 + 48000 = 80000 bps, about 62 percent.
        val totalAudioBitrate = maxAudioBitrate - 32000
        binding.sizeText.setText(String.format("%.2fMB", sourceFile.getSizeInMb()))
        // 压缩比进度变更
        binding.compressSeekBar.setOnProgressChangeListener { progress: Float ->
            onCompressProgressChanged(
                totalAudioBitrate,
                maxAudioBitrate,
                progress
            )
        }
        // If this reset reports through the listener, firstProgress is still true, so that value
        // becomes initialPercent.
        binding.compressSeekBar.resetProgress()
        // 播放进度设置
        var wasPlayingBeforeSeek = false
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // updateProgressUi also sets this bar, which reports fromUser false; the check
                // keeps those updates from feeding back into selectedPosition.
                if (fromUser) {
                    // The bar runs 0 to 100; 40 × 80000 / 100 gives 32000 ms, shared with the
                    // waveform drag through selectedPosition.
                    selectedPosition = progress * durationMs / 100f
                    updateProgressUi(selectedPosition)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                wasPlayingBeforeSeek = binding.playButton.isPlaying()
                pausePlayback()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                audioPlayer.seekTo(floatMillisToSeconds(selectedPosition))
                if (wasPlayingBeforeSeek) {
                    togglePlayback()
                }
            }
        })
        updateCompressState()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntent() {
        // The intent must carry this extra, or the non-null assertion throws.
        audioFilePath = intent.getStringExtra("key.data")!!
        hdNameRes = intent.getIntExtra("key.hdname", R.string.hd_tab_compress_audio)
        sourceFile = File(audioFilePath)
        binding.playButton.setPlayingImg(R.drawable.hd_ic_pause_new)
        binding.playButton.setPauseImg(R.drawable.hd_ic_play_new)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        lifecycleScope.launch {
            // The default output name comes from the source file's base name, made unique as an
            // mp3.
            destFile = fileNameBuilder.createUniqueMp3File(sourceFile.nameWithoutExtension)
            fileName = destFile.nameWithoutExtension
            binding.titleBar.inputText.setText(fileName)
            binding.titleBar.inputText.setHint(fileName)
            // The field stays read-only until switchToEditMode unlocks it.
            EditTextUtils.setReadOnlyMode(binding.titleBar.inputText, true)
            binding.titleBar.micButton.setVisibility(View.VISIBLE)
            binding.titleBar.micButton.setImageResource(R.drawable.titlebar_edit_icon)
            binding.titleBar.inputText.setFocusable(true)
            EditTextUtils.setFocusEnabled(binding.titleBar.inputText, false)
            // The watcher is added only after the initial text is set, so outputName stays empty
            // until the user edits.
            binding.titleBar.inputText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    outputName = s.toString()
                }
            })
            // Gaining focus puts the cursor at the end; losing focus checks the typed name,
            // restores the edit icon and locks the field again.
            binding.titleBar.inputText.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    binding.titleBar.inputText.setSelection(
                        binding.titleBar.inputText.text.toString().length
                    )
                } else {
                    binding.titleBar.micButton.setVisibility(View.VISIBLE)
                    resolveFileName(
                        outputName
                    )
                    EditTextUtils.setReadOnlyMode(binding.titleBar.inputText, true)
                }
            }
        }
        // Both the edit icon and the field itself open edit mode, with debounced clicks.
        binding.titleBar.micButton.setDebouncedClick { switchToEditMode() }
        binding.titleBar.inputText.setDebouncedClick { switchToEditMode() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        KeyboardHeightWatcher.attach(
            this,
            object : KeyboardHeightWatcher.KeyboardListener {
                override fun onKeyboardHidden(keyboardHeight: Int) {
                    // Once the keyboard hides, the name field can no longer take focus.
                    EditTextUtils.setFocusEnabled(binding.titleBar.inputText, false)
                }

                override fun onKeyboardShown(keyboardHeight: Int) {
                }
            }
        )
    }

    /**
     * Reloads the file into the player on the main thread, then shows the player's current
     * position.
     */
    fun resetVam() {
        resetJob = lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                audioPlayer.setDataSource(audioFilePath)
                updatePlaybackProgress()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On each touch down the name field asks for focus; if that works and something already
        // had focus, a touch outside the header hides the keyboard. The event is always passed on.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            /** 操作后的新焦点  */
            val requestFocus = binding.titleBar.inputText.requestFocus()
            if (requestFocus && v != null) {
                if (EditTextUtils.isTouchOutside(binding.titleBar.headerLayout, ev)) {
                    SoftKeyboardUtil.hideKeyboard(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Closes this screen and opens the main screen with the compression result.
     */
    override fun onCompressionSuccess(item: AudioReviewArgItem) {
        ActivityHelper.finishActivity(this)
        ActivityNavigator.openMainWithArgs(this, item)
    }

    /**
     * A failed compression leaves the screen as it is.
     */
    override fun onCompressionFail() {
    }

    override fun handleBackPressed() {
        super.handleBackPressed()
        ActivityHelper.finishActivity(this)
    }

    /**
     * The restore button is enabled only when the percent has changed, so only then does leaving
     * ask for confirmation.
     */
    override fun onBackPressed() {
        audioPlayer.pause()
        binding.playButton.setPlaying(false)
        if (binding.endTimeText.isEnabled()) {
            showExitDialog()
        } else {
            handleBackPressed()
        }
    }

    /**
     * Keeps the screen awake while this screen is shown; binding is inflated here and read by the
     * ON_CREATE methods.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.keepScreenOn(window)
        binding = AudioCompressionBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        binding.setCompressionModel(viewModel)
    }

    override fun onDestroy() {
        // Releases the player and stops waveform work before the activity is torn down.
        audioPlayer.release()
        waveViewModel.cancelProcessing()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the screen leaves the foreground.
        pausePlayback()
    }

    /**
     * Hides the edit icon, makes the field editable and focused, then asks for the keyboard.
     */
    private fun switchToEditMode() {
        EditTextUtils.setFocusEnabled(binding.titleBar.inputText, true)
        binding.titleBar.micButton.setVisibility(View.GONE)
        EditTextUtils.setReadOnlyMode(binding.titleBar.inputText, false)
        binding.titleBar.inputText.requestFocus()
        SoftKeyboardUtil.showKeyboardAsync(this, binding.titleBar.inputText)
    }

    // 检查同名文件，重名时恢复原文件名
    private fun resolveFileName(outputName: String) {
        // An empty name counts as a clash. Each name is checked against the database as an mp3 in
        // both the music directory and filesDir; for example "memo" becomes "memo.mp3" in each.
        var fileNameSameFlag = TextUtils.isEmpty(outputName)
        val newFileName = StoragePaths.getMusicDir() + File.separator + outputName + ".mp3"
        if (FileExtItemDbUtil.isFileDbExist(newFileName)) {
            fileNameSameFlag = true
            // Only a clash with a file other than the source raises the warning toast.
            if (newFileName != sourceFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.hd_file_name_maybe_have_same))
            }
        }
        val filesDirFileName = filesDir.toString() + File.separator + outputName + ".mp3"
        if (FileExtItemDbUtil.isFileDbExist(filesDirFileName)) {
            fileNameSameFlag = true
            if (filesDirFileName != sourceFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.hd_file_name_maybe_have_same))
            }
        }
        // On a clash the field reverts to the last accepted name; otherwise the new name is
        // accepted and also shown as the hint.
        if (fileNameSameFlag) {
            binding.titleBar.inputText.setText(fileName)
        } else {
            fileName = binding.titleBar.inputText.text.toString()
            binding.titleBar.inputText.setHint(fileName)
        }
    }

    // 压缩操作点击
    private fun compressClick() {
        // Pauses playback, then rebuilds the virtual audio from the player's current music before
        // passing it on.
        pausePlayback()
        val audio = audioPlayer.getVirtualAudio()
        if (audio != null) {
            audio.reset()
            audio.addMusic(audioPlayer.getMusic())
            audio.build()
            // The output path keeps destFile's directory and extension but uses fileName;
            // "rec(1).mp3" with fileName "memo" gives "memo.mp3" in the same folder.
            viewModel.doCrop(
                this,
                audioFilePath,
                File(
                    destFile.parentFile,
                    fileName + destFile.name.removePrefix(destFile.nameWithoutExtension)
                ).absolutePath,
                audio,
                hdNameRes,
                audioBitrate
            )
        }
        // The click is tracked even when getVirtualAudio returns null and nothing is compressed.
        trackHdEventButtonClick(this@AudioCompressionActivity, R.string.task_name_audio_compression, R.string.track_button_compression_save)
    }

    private fun onCompressProgressChanged(
        totalAudioBitrate: Int,
        maxAudioBitrate: Int,
        f: Float
    ) {
        // f scales the span above the 32000 bps floor, so f = 0 gives exactly 32000.
        this.audioBitrate = (32000 + f * totalAudioBitrate).toInt()
        if (maxAudioBitrate > 0) {
            // Integer division truncates; 80000 × 100 / 128000 gives 62. A bitrate of 0 or less
            // keeps the previous percent.
            compressPercent = this.audioBitrate * 100 / maxAudioBitrate
        }
        if (this.firstProgress) {
            this.firstProgress = false
            initialPercent = compressPercent
        }
        binding.titleText.setText("$compressPercent%")
        binding.artistText.setText(
            String.format("%.2fMB", sourceFile.getSizeInMb() * compressPercent / 100f)
        )
        updateCompressState()
        trackHdEventButtonClick(
            this@AudioCompressionActivity,
            R.string.task_name_audio_compression,
            R.string.hd_image_quality
        )
    }

    // 压缩按钮状态更新
    private fun updateCompressState() {
        // Compress stays disabled below the 32000 bps floor, which covers the 0 held before any
        // slider callback.
        if (audioBitrate < 32000) {
            binding.startTimeText.setBackgroundResource(R.drawable.hd_shape_8a1675fe)
            binding.startTimeText.setEnabled(false)
        } else {
            binding.startTimeText.setBackgroundResource(R.drawable.hd_shape_007aff_corners)
            binding.startTimeText.setEnabled(true)
        }
        // Restore is enabled only while the chosen percent differs from the starting one.
        if (compressPercent == initialPercent) {
            binding.endTimeText.setTextColor(Color.parseColor("#301675FE"))
            binding.endTimeText.setEnabled(false)
        } else {
            binding.endTimeText.setTextColor(Color.parseColor("#1675FE"))
            binding.endTimeText.setEnabled(true)
        }
    }

    // UI进度
    internal fun updateProgressUi(position: Float) {
        // position is in milliseconds; both time labels show the same text.
        binding.dateText.setText(TimeFormatter.formatDurationSeconds(position.toLong()))
        binding.infoText.setText(binding.dateText.getText())
        // The waveform takes a fraction and the seek bar a percent; 20000 of 80000 ms gives 0.25
        // and 25.
        binding.audioSelectView.setPlayingProgress(position / durationMs)
        binding.seekBar.setProgress((position * 100 / durationMs).toInt())
    }

    private fun updatePlaybackProgress() {
        updateProgressUi(secondsToMillisFloat(audioPlayer.getPosition()))
    }

    internal fun pausePlayback() {
        binding.playButton.setPlaying(false)
        audioPlayer.pause()
    }

    private fun rewindBy10s() {
        // Steps back 10000 ms, clamped at zero; at 4000 ms it lands on 0.
        val rewindPosition: Float = 0f.coerceAtLeast(
            secondsToMillisFloat(audioPlayer.getPosition()) - 10 * 1000
        )
        audioPlayer.seekTo(floatMillisToSeconds(rewindPosition))
        updatePlaybackProgress()
    }

    private fun fastForwardBy10s() {
        // Steps ahead 10000 ms, clamped at the total length; at 75000 of 80000 ms it lands on
        // 80000.
        val forwardPosiotion: Float = durationMs.toFloat().coerceAtMost(
            secondsToMillisFloat(audioPlayer.getPosition()) + 10 * 1000
        )
        audioPlayer.seekTo(floatMillisToSeconds(forwardPosiotion))
        updatePlaybackProgress()
    }

    private fun resetPlayer() {
        // Rewinds to the start and pauses, leaving the play button in its paused state.
        audioPlayer.seekTo(0f)
        audioPlayer.pause()
        binding.playButton.setPlaying(false)
        updatePlaybackProgress()
    }

    // 退出提醒弹框
    private fun showExitDialog() {
        threeButtonDialog.showSafely()
    }

    internal fun dismissExitDialog() {
        threeButtonDialog.dismissSafely()
    }

    internal fun togglePlayback() {
        // The play button's state decides whether to pause or play, so it must stay in step with
        // the player.
        if (binding.playButton.isPlaying()) {
            pausePlayback()
        } else {
            binding.playButton.setPlaying(true)
            audioPlayer.play()
        }
    }
}
