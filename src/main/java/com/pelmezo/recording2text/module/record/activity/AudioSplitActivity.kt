/*
 * Splits one recording at a single cut point: the file path comes from the intent, AudioPlayer
 * plays it, WaveViewModel supplies the waveform, and clipsLayout reports cut and playback
 * positions back through the AudioSelectListener callbacks. Most positions move between views and
 * the player as fractions from 0 to 1, scaled by audioDurationMillis, which stays 0 until the
 * player's first onPrepared. Saving passes the display name, source file, cut time and duration to
 * AudioSplitModel.doOperate; any emission of its fileLiveData finishes this screen and opens the
 * main screen. The ON_CREATE-annotated init methods read binding and audioFile, so onCreate must
 * inflate the binding and run initData first.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.util.time.TimeFormatter
import android.media.AudioManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.audio.player.PlaybackListener
import com.pelmezo.recording2text.ui.bean.WaveformData
import com.pelmezo.recording2text.audio.ActivityHelper
import com.pelmezo.recording2text.audio.VolumeController
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.feature.audio.millisToSeconds
import com.pelmezo.recording2text.feature.audio.millisToSecondsFloat
import com.pelmezo.recording2text.feature.audio.secondsToMillisFloat
import com.pelmezo.recording2text.feature.audio.secondsToMillisLong
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.common.window.WindowUtil
import com.pelmezo.recording2text.data.items.AudioInfoItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.WaveRecordBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.main.util.AudioSplitModel
import com.pelmezo.recording2text.util.FileNameUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.setDebouncedClick
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.audio.AudioSelectListener
import com.pelmezo.recording2text.view.dialog.IntPair
import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice
import com.pelmezo.recording2text.view.dialog.ThreeButtonDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

// 录音切片页面
@AndroidEntryPoint
class AudioSplitActivity : Hilt_AudioSplitActivity(), AudioSelectListener {
    /**
     * Source recording path, read from the "key.data" extra; initData's non-null assertion throws
     * if the extra is missing.
     */
    private var filePath: String = ""
    /**
     * Title resource handed to audioSplitModel.titleRId; falls back to strRecordFragmentName when
     * the extra is absent.
     */
    private var hdNameResId: Int = R.string.strRecordFragmentName

    /**
     * Total length in ms, set once in onPrepared; before that it is 0, which is why onPosition
     * checks it before dividing.
     */
    private var audioDurationMillis = 0L
    /**
     * Copy of the duration, used as the upper clamp in seekForward and as the end bound in
     * saveCut's one-second check.
     */
    private var recordDurationMillis = 0L
    /**
     * Starts at 0 and is not reassigned here; it is seekBackward's lower clamp and the position
     * onPlaybackCompletedInstance rewinds to.
     */
    private var currentPositionMillis = 0L

    @Inject
    lateinit var audioSplitModel: AudioSplitModel

    /**
     * One player for the screen's lifetime, stopped in onDestroy.
     */
    private val audioPlayer = AudioPlayer()

    /**
     * Holds an empty path until initData replaces it with the intent's path.
     */
    private var audioFile: File = File("")

    /**
     * Last accepted base name: shown in the box, restored when a rename is rejected and sent to
     * doOperate as the output name.
     */
    private var displayName: String = ""
    private lateinit var binding: WaveRecordBinding

    /**
     * Written by the TextWatcher only when the text holds no invalid characters; checked for
     * conflicts when the box loses focus.
     */
    private var editedFileName: String = ""

    /**
     * Confirmation shown when leaving with an unsaved cut; lazy, so it is built on first show.
     */
    private val threeButtonDialog by lazy {
        ThreeButtonDialog(
            this,
            IntPair(R.string.the_audio_not_cut, R.string.audio_uic_cancel)
        ) {
            when (it) {
                // Clicking the save button runs saveCut with all its checks, instead of saving
                // directly.
                ThreeButtonChoice.Button1 -> {
                    // 保存切片
                    binding.backText.performClick()
                }

                // Leaves without saving: handleBackPressed finishes the screen and cancels the
                // model.
                ThreeButtonChoice.Button2 -> {
                    // 放弃编辑，直接退出
                    handleBackPressed()
                }

                ThreeButtonChoice.Button3 -> {
                    // 取消
                    dismissThreeButtonDialogInstance()
                }

                else -> {}
            }
        }
    }

    /**
     * Created lazily with max PROGRESS_MAX and its bar hidden; onDestroy dismisses it.
     */
    private val progressDialog by lazy { ProgressDialogB(this) }

    override fun initData() {
        // A missing "key.data" extra throws here.
        filePath = intent.getStringExtra("key.data")!!
        hdNameResId = intent.getIntExtra("key.hdname", R.string.strRecordFragmentName)
        audioFile = File(filePath)
        progressDialog.setMax(PROGRESS_MAX)
        progressDialog.setProgressVisible(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListeners() {
        binding.recordButton.backButton.setOnClickListener { onBackClick(it) }
        binding.speakerIcon.setOnClickListener { onSeekBackwardClick(it) }
        binding.settingsIcon.setOnClickListener { onSeekForwardClick(it) }
        binding.backIcon.setOnClickListener { onPlayPauseClick(it) }
        binding.backText.setOnClickListener { onSaveClickListener(it) }
        binding.clearIcon.setOnClickListener { onCutClick(it) }
        binding.swapIcon.setOnClickListener { onTrimLeftClick(it) }
        binding.micIcon.setOnClickListener { onTrimRightClick(it) }

        // Shared by both callbacks below: onProgressChanged stores the fraction and
        // onStopTrackingTouch seeks to it, e.g. 25 gives 0.25, which over 80,000 ms seeks to
        // 20,000 ms, converted by floatMillisToSeconds.
        var progress = 0F
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progressInt: Int, fromUser: Boolean) {
                // Only user drags count; progress set from onPlayingProgress does not change the
                // stored fraction.
                if (fromUser) {
                    progress = progressInt / 100F
                    binding.statusText.text =
                        TimeFormatter.formatDurationSeconds((millisToSeconds(audioDurationMillis) * secondsToMillisLong(progress)))
                    binding.clipsLayout.setPlayingProgress(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Playback pauses for the whole drag, so the marker does not move under the
                // finger.
                pauseAudioInstance()
            }

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                audioPlayer.seekTo(floatMillisToSeconds(audioDurationMillis * progress))
                // The drag start paused the player, so this toggle resumes playback, even if it
                // was paused before the drag.
                togglePlayPause()
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioSplitModel() {
        Logger.logWtf("AudioSplitActivity", "initAudioSplitModel")
        audioSplitModel.titleRId = hdNameResId
        // Any emitted value is treated as the operation finishing.
        audioSplitModel.fileLiveData.observe(this) { _ ->
            ActivityHelper.finishActivity(this@AudioSplitActivity)
            ActivityNavigator.openMain(this@AudioSplitActivity)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        // The file is loaded before the listener is attached, and stopPlaybackAndSeek then resets
        // the clip view to the start.
        audioPlayer.loadMusic(audioFile.absolutePath)
        audioPlayer.setListener(object : PlaybackListener {
            override fun onPosition(position: Float) {
                // lifecycleScope runs on the main dispatcher, so the views are updated there
                // whichever thread reports the position.
                lifecycleScope.launch {
                    if (audioDurationMillis > 0) {
                        // Seconds become ms, then a fraction of the length, e.g. 30 s in 120,000
                        // ms gives 0.25.
                        binding.clipsLayout.setPlayingProgress(
                            secondsToMillisFloat(position) / audioDurationMillis
                        )
                    }
                    binding.statusText.text = TimeFormatter.formatDurationSeconds(secondsToMillisLong(position))
                }
            }

            override fun onPrepared() {
                // The isPreparing flag makes this one-shot: later onPrepared calls do not
                // overwrite the duration or the labels.
                if (this@AudioSplitActivity.isPreparing) {
                    audioDurationMillis = secondsToMillisLong(audioPlayer.getDuration())
                    recordDurationMillis = audioDurationMillis
                    binding.sourceLabel.text =
                        TimeFormatter.formatDurationSeconds((audioDurationMillis))
                    binding.targetLabel.text = binding.sourceLabel.text
                    this@AudioSplitActivity.isPreparing = false
                }
            }

            override fun onCompletion() {
                onPlaybackCompletedInstance()
            }
        })
        // Puts the clip view back at 0 and pauses the player if it is already playing.
        stopPlaybackAndSeek()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {

        // 添加 AudioSelectListener
        binding.clipsLayout.setAudioSelectListener(this)

        // Shows the current base name as both text and hint, read-only until the edit icon or the
        // box is tapped.
        lifecycleScope.launch {


            this@AudioSplitActivity.displayName = audioFile.nameWithoutExtension
            binding.recordButton.inputText.setText(displayName)
            binding.recordButton.inputText.hint = displayName
            EditTextUtils.setReadOnlyMode(binding.recordButton.inputText, true)
            binding.recordButton.micButton.visibility = View.VISIBLE
            binding.recordButton.micButton.setImageResource(R.drawable.iv_file_name_edit)
            binding.recordButton.inputText.isFocusable = true
            EditTextUtils.setFocusEnabled(binding.recordButton.inputText, false)

            // 在 binding.recordButton.inputText 上添加 TextWatcher
            binding.recordButton.inputText.addTextChangedListener(object : TextWatcher {
                // Trims, then sanitises the name; every setText here re-enters this watcher, e.g.
                // " memo " (6 chars, 4 trimmed) is reset to "memo", and that second pass takes the
                // else branch and records it.
                override fun afterTextChanged(s: Editable) {
                    var input = s.toString()
                    val inputLength = s.length

                    val trimmedLength =
                        binding.recordButton.inputText.text.toString().trim { it <= ' ' }.length

                    if (inputLength > trimmedLength) {
                        // 去掉首尾的空白字符
                        var editTextInput = binding.recordButton.inputText.text.toString()
                        editTextInput = editTextInput.trim { it <= ' ' }
                        input = editTextInput
                        binding.recordButton.inputText.setText(editTextInput)
                    }

                    // 检查是否包含无效字符
                    if (input.isNotEmpty() && FileNameUtils.hasInvalidChars(input)) {
                        HdToastManager.showResMessage(R.string.filename_invalid)
                        // 记录当前光标位置
                        val currentSelectionStart = binding.recordButton.inputText.selectionStart
                        // 移除文件名中的无效字符
                        val sanitizedFileName =
                            Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                                .matcher(input).replaceAll("")
                        binding.recordButton.inputText.setText(sanitizedFileName)
                        val isSanitizedFileNameIndex =
                            currentSelectionStart - 1 >= 0 && currentSelectionStart - 1 <= sanitizedFileName.length
                        if (isSanitizedFileNameIndex) {
                            binding.recordButton.inputText.setSelection(currentSelectionStart - 1) // 重新设置光标位置
                        }
                    } else {
                        // Only text free of invalid characters becomes the candidate name.
                        editedFileName = binding.recordButton.inputText.text.toString()
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })

            // 监听输入框聚焦状态变化
            binding.recordButton.inputText.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // On gaining focus the cursor goes to the end of the name.
                    binding.recordButton.inputText.setSelection(binding.recordButton.inputText.text.toString().length)
                } else {
                    binding.recordButton.micButton.visibility = View.VISIBLE
                    // 检查文件名是否已存在
                    checkFileNameConflictInstance(editedFileName)
                    EditTextUtils.setReadOnlyMode(binding.recordButton.inputText, true)
                }
            }
        }

        binding.recordButton.micButton.setDebouncedClick { openTitleEditorInstance() }
        binding.recordButton.inputText.setDebouncedClick { openTitleEditorInstance() }

        binding.setViewModel(waveViewModel)
        // A zoom of 0 or below is replaced by the largest sample; Collections.max throws on an
        // empty waveList.
        waveViewModel.waveData.observe(this) { waveform: WaveformData ->
            if (waveform.zoom <= 0) {
                waveform.zoom = Collections.max(waveform.waveList).toFloat()
            }
            binding.waveView.setSamples(waveform.waveList, waveform.zoom)
        }

        lifecycleScope.launch {
            // An existing database record supplies its audio info; otherwise a blank AudioInfoItem
            // and a new FileExtItem for this path are used.
            val fileItem = FileExtItemDbUtil.queryItemDataByFilePath(filePath)
            if (fileItem == null) {
                waveViewModel.loadWaveViewData(
                    filePath, AudioInfoItem(), FileExtItem().setFilePath(filePath)
                )
            } else {
                waveViewModel.loadWaveViewData(filePath, fileItem.audioInfoItem, fileItem)
            }
        }

    }

    /**
     * 监听软键盘弹出/隐藏状态
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        // 在 onCreate 中注册 录音保存文件名输入框 软键盘监听事件
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardListener {
            // When the keyboard hides, input focus is disabled, which ends name editing.
            override fun onKeyboardShown(height: Int) {
            }

            // 当键盘被隐藏时，退出编辑模式
            override fun onKeyboardHidden(height: Int) {
                // 退出录音保存文件名输入框 编辑模式
                EditTextUtils.setFocusEnabled(
                    binding.recordButton.inputText, false
                ) // 禁止输入

            }
        })
    }

    /**
     * Called with the cut marker's fraction: both labels show the cut time, e.g. 0.5 of 90,000 ms
     * is 45,000 ms, and the save button state follows.
     */
    override fun onSeekTo(progress: Float) {
        binding.titleLabel.text =
            TimeFormatter.formatDurationSeconds(((audioDurationMillis * progress).toLong()))
        binding.hintText.text =
            TimeFormatter.formatDurationTenths(((audioDurationMillis * progress)))
        updateCutBackground(progress)
    }

    /**
     * Drag end needs no work: onDragStart already seeked.
     */
    override fun onDragEnd(progress: Float) {
        // Do nothing
    }

    /**
     * Finishes the screen and cancels any running split in the model.
     */
    override fun handleBackPressed() {
        super.handleBackPressed()
        ActivityHelper.finishActivity(this)
        audioSplitModel.cancel()
        Logger.logWtf("AudioSplitActivity", "onExitPress ")

    }


    /**
     * Set only in saveCut, from the cut marker's fraction times the duration.
     */
    private var cutStartMillis = 0L

    /**
     * True while no cut exists (marker at exactly 0 or 1): saving is refused and back exits
     * without the dialog. It starts true.
     */
    private var isCutMode: Boolean = true

    /**
     * Guards onPrepared so duration and labels are set once.
     */
    private var isPreparing: Boolean = true


    /**
     * Built lazily on the application context for the volume keys.
     */
    private val volumeController: VolumeController by lazy {
        VolumeController(applicationContext)
    }

    /**
     * Activity-scoped view model that loads the waveform; its processing is cancelled in
     * onDestroy.
     */
    private val waveViewModel: WaveViewModel by viewModels()

    /**
     * 检查文件名是否已存在
     */
    private fun checkFileNameConflictInstance(fileNameInput: String) {
        var isFileExist = TextUtils.isEmpty(fileNameInput)
        val outputFilePath =
            StoragePaths.getMusicDir() + File.separator + fileNameInput + ".mp3"
        val isExternalFileExist = FileExtItemDbUtil.isFileDbExist(outputFilePath)

        if (isExternalFileExist) {
            if (outputFilePath != audioFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.filename_exists))
            }
            isFileExist = true
        }

        val internalFilePath = filesDir.toString() + File.separator + fileNameInput + ".mp3"
        val isInternalFileExist = FileExtItemDbUtil.isFileDbExist(internalFilePath)
        if (isInternalFileExist) {
            if (internalFilePath != audioFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.filename_exists))
            }
            isFileExist = true
        }

        if (isFileExist) {
            binding.recordButton.inputText.setText(displayName)
        } else {
            displayName = binding.recordButton.inputText.text.toString()
            binding.recordButton.inputText.hint = displayName
        }
    }

    /**
     * 打开标题编辑输入框
     */
    private fun openTitleEditorInstance() { // 设置输入可修改
        EditTextUtils.setFocusEnabled(
            binding.recordButton.inputText,
            true
        )
        binding.recordButton.micButton.visibility = View.GONE
        EditTextUtils.setReadOnlyMode(binding.recordButton.inputText, false) // 禁止输入
        binding.recordButton.inputText.requestFocus()
        SoftKeyboardUtil.showKeyboardAsync(this, binding.recordButton.inputText)
    }

    /**
     * 后退10秒钟
     */
    fun seekBackward() {
        // Jumps back 10 s but not below currentPositionMillis, e.g. 25 s gives 15,000 ms, while 4
        // s gives -6,000, which is clamped to 0.
        val go = secondsToMillisLong(audioPlayer.getPosition()) - 10 * DateUtils.SECOND_IN_MILLIS
        val position: Long = max(currentPositionMillis, go)
        audioPlayer.seekTo(millisToSecondsFloat(position))
        refreshPositionText()
    }

    /**
     * 前进10秒钟
     */
    fun seekForward() {
        // Jumps ahead 10 s but not past recordDurationMillis.
        val go = secondsToMillisLong(audioPlayer.getPosition()) + 10 * DateUtils.SECOND_IN_MILLIS
        val position: Long = min(recordDurationMillis, go)
        audioPlayer.seekTo(millisToSecondsFloat(position))
        refreshPositionText()
    }

    /**
     * Updates the time label and playing marker from the player's current position.
     */
    private fun refreshPositionText() {
        updateTimeDisplay(secondsToMillisFloat(audioPlayer.getPosition()))
    }

    @SensorsDataInstrumented
    private fun onSeekBackwardClick(v: View) {
        seekBackward()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onSeekForwardClick(v: View) {
        seekForward()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onSaveClickListener(view: View) {
        saveCut()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Resets the clip view and marker to 0; the player is paused, and the icon reset, only if it
     * is playing.
     */
    fun stopPlaybackAndSeek() {
        binding.clipsLayout.reset()
        binding.clipsLayout.setPlayingProgress(0f)

        if (audioPlayer.isPlaying()) {
            audioPlayer.pause()
            binding.backIcon.setImageResource(R.drawable.iv_play)
        }
    }

    /**
     * 点击保存
     */
    fun saveCut() {
        if (isCutMode) {
            HdToastManager.showErrorMessage(getString(R.string.str_clip_first))

        } else {
            trackHdEventButtonClick(
                this, R.string.extra_audios_play, R.string.str_trim_save
            )

            cutStartMillis = secondsToMillisLong(audioPlayer.getPosition())

            cutStartMillis =
                (binding.clipsLayout.cutProgress * audioDurationMillis).toLong()

            audioPlayer.pause()
            binding.backIcon.setImageResource(R.drawable.iv_play)

            if (cutStartMillis < TimeUnit.SECONDS.toMillis(
                    1
                ) || recordDurationMillis - cutStartMillis < TimeUnit.SECONDS.toMillis(1)
            ) {
                HdToastManager.showResMessage(R.string.audio_cut_out_of_mid_time)
                return
            }

            // The duration is read again from the player rather than from audioDurationMillis.
            audioSplitModel.doOperate(
                displayName,
                audioFile,
                cutStartMillis,
                secondsToMillisLong(audioPlayer.getDuration())
            )
        }
    }

    @SensorsDataInstrumented
    private fun onCutClick(v: View) {
        trackHdEventButtonClick(
            this,
            R.string.extra_audios_play,
            R.string.str_trim_cut
        )

        HdToastManager.showResMessage(R.string.str_cut_success)
        // The cut goes at the playback position as a fraction, e.g. 12 s in 48,000 ms gives 0.25.
        binding.clipsLayout.setCutPosition(secondsToMillisFloat(audioPlayer.getPosition()) / audioDurationMillis)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Switches state and keeps the play/pause icon in step with the player.
     */
    fun togglePlayPause() { // Toggle play/pause
        if (audioPlayer.isPlaying()) {
            pauseAudioInstance()

        } else {
            Logger.logWtf("AudioSplitActivity", "播放 ")
            binding.backIcon.setImageResource(R.drawable.iv_pause)
            audioPlayer.play()
        }
    }

    @SensorsDataInstrumented
    private fun onPlayPauseClick(v: View) {
        togglePlayPause()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Seeks the player to the dragged fraction and shows the resulting time.
     */
    override fun onDragStart(progress: Float) {
        Logger.logWtf("AudioSplitActivity", "onSeekAudio $progress")
        audioPlayer.seekTo(floatMillisToSeconds(audioDurationMillis * progress))
        binding.statusText.text = TimeFormatter.formatDurationSeconds(secondsToMillisLong(audioPlayer.getPosition()))
    }

    @SensorsDataInstrumented
    private fun onTrimLeftClick(v: View) {
        trackHdEventButtonClick(
            this, R.string.extra_audios_play, R.string.str_trim_adjust
        )
        val progress = binding.clipsLayout.cutProgress
        // 每次向前调整 100 毫秒
        val newProgress = max(0.0f, (progress * audioDurationMillis - 100) / audioDurationMillis)
        binding.clipsLayout.setCutPosition(newProgress)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onTrimRightClick(v: View) {
        trackHdEventButtonClick(
            this, R.string.extra_audios_play, R.string.str_trim_adjust
        )
        val progress = binding.clipsLayout.cutProgress
        // 每次向后调整 100 毫秒
        val newProgress = min(1.0f, (progress * audioDurationMillis + 100) / audioDurationMillis)
        binding.clipsLayout.setCutPosition(newProgress)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    private fun updateCutBackground(progress: Float) {
        // Only exact 0 or 1 count as no cut; any other position enables saving and changes the
        // button background.
        isCutMode = (progress == 0f || progress == 1f)
        if (isCutMode) {
            binding.backText.setBackgroundResource(R.drawable.button_primary_background)
        } else {
            binding.backText.setBackgroundResource(R.drawable.button_background)
        }
    }

    private fun updateTimeDisplay(currentTime: Float) {
        binding.statusText.text = TimeFormatter.formatDurationSeconds(currentTime.toLong())
        // The time in ms is divided by the duration to place the playing marker.
        binding.clipsLayout.setPlayingProgress(currentTime / audioDurationMillis)
    }

    /**
     * Pauses first; a pending cut asks for confirmation, otherwise the screen exits directly.
     */
    override fun onBackPressed() {
        Logger.logWtf("AudioSplitActivity", "onBackPressed ")
        pauseAudioInstance()
        if (!isCutMode) {
            showThreeButtonDialogInstance()
        } else {
            handleBackPressed()
        }
    }


    private fun pauseAudioInstance() {
        Logger.logWtf("AudioSplitActivity", "暂停 ")
        audioPlayer.pause()
        binding.backIcon.setImageResource(R.drawable.iv_play)
    }

    /**
     * Rewinds to currentPositionMillis and pauses, but the label shows the full duration.
     */
    private fun onPlaybackCompletedInstance() {
        audioPlayer.seekTo(millisToSecondsFloat(currentPositionMillis))
        audioPlayer.pause()
        // Reset to the play icon
        binding.backIcon.setImageResource(R.drawable.iv_play)
        // Reset timestamp display to total duration
        binding.statusText.text = TimeFormatter.formatDurationSeconds(audioDurationMillis)
    }

    override fun onPlayingProgress(progress: Float) {
        Logger.logWtf("AudioSplitActivity", "onAudioPlayProgress $progress mAudioDuration $audioDurationMillis")
        // The 0..1 fraction becomes 0..100, e.g. 0.37 gives 37; onProgressChanged ignores it
        // because fromUser is false.
        val value = (progress * 100).toInt()
        binding.seekBar.progress = value
    }


    /**
     * Dialog show and dismiss go through the safe helpers.
     */
    private fun showThreeButtonDialogInstance() {
        showSafely(threeButtonDialog)
    }

    private fun dismissThreeButtonDialogInstance() {
        dismissSafely(threeButtonDialog)
    }


    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The binding must exist before initData and the ON_CREATE init methods, which all use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.keepScreenOn(window)
        binding = WaveRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
    }

    // 在onDestroy时确保释放资源
    override fun onDestroy() {
        Logger.logWtf("AudioSplitActivity", "onDestroy ")
        audioPlayer.stop()
        dismissSafely(progressDialog)
        waveViewModel.cancelProcessing()
        super.onDestroy()
    }

    /**
     * 改变声音
     *
     * @param keyCode keyCode
     * @param event   event
     * @return bool
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                this.volumeController.adjustVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
                return true
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                this.volumeController.adjustVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI)
                return true
            }

            else -> {}
        }
        // Volume keys change the music stream with the system volume UI shown and are consumed
        // above. Other keys reach the default handling.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Playback pauses whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        pauseAudioInstance()
    }

    /**
     * Each touch-down asks the name box for focus; if that works, something had focus and the
     * touch is outside the header, the keyboard is hidden. The event is always passed on.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // 获取当前触摸动作和位置
        if (event.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = this.currentFocus
            val focusRequested = binding.recordButton.inputText.requestFocus()
            // 触摸点在标题栏外部时隐藏软键盘
            if (focusRequested && currentFocus != null && EditTextUtils.isTouchOutside(
                    binding.recordButton.headerLayout,
                    event
                )
            ) {
                SoftKeyboardUtil.hideKeyboard(this@AudioSplitActivity) // 隐藏软键盘
            }
        }

        return super.dispatchTouchEvent(event)
    }
    companion object {
        /**
         * Maximum value of the progress dialog.
         */
        private const val PROGRESS_MAX = 100
    }
}
