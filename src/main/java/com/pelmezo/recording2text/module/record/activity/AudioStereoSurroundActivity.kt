/*
 * Previews one audio file with an adjustable effect level, lets the user rename the output, and
 * hands the processed audio to the injected AudioStereoSurroundModel for saving. initData reads
 * the source path and a task string resource from the intent, and the player setup, click
 * handlers, title editor and waveform loading all build on that path. The effect bar's level is
 * applied live to the player through setApulsatorDB, and a non-zero level enables the reset and
 * save buttons and the exit prompt. Playback position is kept in step across player callbacks, the
 * progress bar, play-line drags and the 10-second skip buttons. resumeAfterSeek and firstProgress
 * resume playback after a drag only if it was playing before.
 */
package com.pelmezo.recording2text.module.record.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.ActivityHelper
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.feature.audio.millisToSeconds
import com.pelmezo.recording2text.feature.audio.millisToSecondsFloat
import com.pelmezo.recording2text.feature.audio.secondsToMillisFloat
import com.pelmezo.recording2text.feature.audio.secondsToMillisLong
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.common.window.WindowUtil
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.items.AudioInfoItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.FramePlayBaseBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.audio.player.PlaybackListener
import com.pelmezo.recording2text.ui.bean.WaveformData
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.module.main.util.AudioStereoSurroundModel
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
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Collections
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.launch

private const val TAG = "AudioStereoSurroundActivity"

@AndroidEntryPoint
class AudioStereoSurroundActivity : Hilt_AudioStereoSurroundActivity(), AudioSelectListener,
    AudioStereoSurroundModel.TaskDoneCallback {
    private val audioPlayer = AudioPlayer()

    /**
     * Empty until initData copies the intent's path here; the player, waveform query and output
     * name all read it, so initData must run first.
     */
    private var filePath: String = ""
    private var file: File = File("")
    /**
     * Hilt injects this field inside super.onCreate, so initData, which sets taskId on it, is
     * called only after that.
     */
    @Inject
    lateinit var audioStereoSurroundModel: AudioStereoSurroundModel

    private var audioDuration: Long = 0  // 音频总时长（毫秒）

    /**
     * Finishes this screen first and then opens the main screen with the given review arguments.
     */
    fun openReview(item: AudioReviewArgItem) {
        ActivityHelper.finishActivity(this)
        ActivityNavigator.openMainWithArgs(this, item)
    }

    /**
     * Scales a 0..1 fraction to the progress bar's integer scale by truncation, e.g. 0.456 becomes
     * 45.
     */
    override fun onPlayingProgress(progress: Float) {
        Logger.logWtf(TAG, "onAudioPlayProgress $progress mAudioDuration $audioDuration")
        // 更新 progressBar 进度
        binding.progressBar.progress = (progress * 100).toInt()
    }

    private val waveViewModel: WaveViewModel by viewModels()
    /**
     * Shared by the progress-bar drag and the play-line drag: it records whether audio was playing
     * when the drag began, so the drag's end can resume it.
     */
    private var resumeAfterSeek = false  // 手动操作过后，是否需要自动播放
    /**
     * Zero means no effect. Any other value enables the reset button and save, and makes back
     * press ask before leaving.
     */
    private var volume = 0.0f  // 分贝值
    /**
     * Replaced by the unique file created in initViews; saveAudio uses only its parent folder and
     * its extension, while the base name comes from defaultName.
     */
    private var destFile = File("")  // 处理后存储音频的文件
    /**
     * The builder is created on first use, which is the createUniqueMp3File call in initViews.
     */
    private val fileNameBuilderLazy: Lazy<FileNameBuilder> = lazy { FileNameBuilder() }
    private val fileNameBuilder: FileNameBuilder by fileNameBuilderLazy

    override fun onDone() {
    }

    /**
     * On a finger-down while the title field has focus, a touch outside the header hides the
     * keyboard. The event is always passed on to super, so normal touch handling still happens.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            val v = currentFocus
            // While the title text has focus, a press outside the title bar hides the keyboard.
            if (binding.toolbar.inputText.isFocused) {
                if (v != null) {
                    if (EditTextUtils.isTouchOutside(binding.toolbar.headerLayout,ev)) SoftKeyboardUtil.hideKeyboard(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * setContentView runs before initData, and both run before any code that touches binding or
     * file.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.keepScreenOn(window)
        binding = FramePlayBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()  // 初始化数据
    }

    /**
     * The prepared callback fills in audioDuration, and the other callbacks divide by it or clamp
     * to it, so progress maths before preparation works with zero.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        // 加载音频文件
        audioPlayer.loadMusic(file.absolutePath)
        audioPlayer.setListener(object : PlaybackListener {
            override fun onPrepared() {
                // 获取音频时长(毫秒)
                audioDuration = secondsToMillisLong(audioPlayer.getDuration())
                binding.timeText.text = TimeFormatter.formatDurationSeconds(audioDuration)
                binding.durationText.setText(binding.timeText.text)
            }

            // Converts the position to a 0..1 fraction for the play line. For example, a position
            // worth 30000 ms with audioDuration 120000 gives 0.25. The guard skips the division
            // while the duration is still unknown.
            override fun onPosition(valSci: Float) {
                // 更新播放进度
                // 在主线程协程中更新 UI
                lifecycleScope.launch {
                    // 更新播放线
                    if (audioDuration > 0) {
                        binding.playLine.setPlayingProgress(secondsToMillisFloat(valSci) / audioDuration)
                    }
                    // 更新进度文本
                    binding.statusText.text = TimeFormatter.formatDurationSeconds(secondsToMillisLong(valSci))
                    binding.hintText.setText(binding.statusText.text)
                }
            }

            // On completion the player is rewound to the start and paused, yet the time labels
            // show the full duration.
            override fun onCompletion() {
                // 播放完成
                stopPlayback()
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListeners() {
        // 返回按钮
        binding.toolbar.backButton.setOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 后退按钮
        binding.stopIcon.setOnClickListener{
            seekBackward()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 前进按钮
        binding.shareIcon.setOnClickListener{
            seekForward()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.playIcon.setOnClickListener{
            togglePlayback()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 重置
        binding.titleText.setOnClickListener{
            // Setting progress to 0 also fires the volume bar's change listener, which sets volume
            // to zero and disables this button through updateSaveButton.
            binding.volumeBar.progress = 0
            HdToastManager.showResMessage(R.string.ff_main_hd_reset_success)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 保存
        binding.subtitleText.setOnClickListener{
            saveAudio()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 进度条拖动
        var progressValSci = 0.0f  // 拖动的进度值
        binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar, progress: Int, fromUser: Boolean
            ) {
                if (fromUser) {
                    // 更新进度文本
                    progressValSci = progress / 100.0f
                    binding.statusText.text = TimeFormatter.formatDurationSeconds(millisToSeconds(audioDuration) * secondsToMillisLong(progressValSci))
                    binding.hintText.text = binding.statusText.text
                    binding.playLine.setPlayingProgress(progressValSci)
                }
            }

            // The playing state is read before pausing, because pausePlayback would make isPlaying
            // false.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 记录原本是否处于播放状态
                resumeAfterSeek = audioPlayer.isPlaying()
                // 按住进度条时暂时停止播放
                pausePlayback()
            }

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 更新进度 时间单位 换算为 秒
                audioPlayer.seekTo(floatMillisToSeconds(audioDuration * progressValSci))
                // 继续播放（如果原本是播放状态）
                if (resumeAfterSeek) {
                    // The player was paused when the drag started, so togglePlayback takes its
                    // play branch here.
                    togglePlayback()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })

        // 音量拖动
        binding.volumeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Maps bar progress to an effect level: 0 gives 0, 50 gives 0.5 × 0.45 + 0.05 = 0.275,
            // and 100 gives 0.5. Any non-zero progress therefore starts at a level of at least
            // 0.05.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 更新进度文本
                binding.countText.text = String.format("%s%%", progress)
                // 音量控制 从 0.05f 到 0.5f
                volume = if (progress == 0) 0.0f 
                else (progress / 100.0f) * 0.45f + 0.05f
                updateSaveButton()
                // 设置播放器的分贝值
                audioPlayer.getMusic().setApulsatorDB(volume)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 不需要处理
            }

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 拖动完成后进行统计
                trackHdEventButtonClick(this@AudioStereoSurroundActivity, R.string.task_name_audio_stereo_surround, R.string.track_button_surround_slider)
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })

        // Sets the initial button state while volume is still zero.
        updateSaveButton()
    }

    /**
     * titleText's enabled state acts as the "effect applied" flag that saveAudio and onBackPressed
     * test. Its colour and subtitleText's background are switched in step with it.
     */
    private fun updateSaveButton() {
        binding.titleText.isEnabled = volume != 0.0f
        if (volume != 0.0f) {
            binding.subtitleText.setBackgroundResource(R.drawable.frame_common_primary_fill_button)
            binding.titleText.setTextColor(Color.parseColor("#1675FE"))
        } else {
            binding.subtitleText.setBackgroundResource(R.drawable.frame_common_primary_light_button)
            binding.titleText.setTextColor(Color.parseColor("#301675FE"))
        }
    }

    /**
     * Built lazily, so the dialog exists only after the first exit prompt. The first choice
     * replays the save button's click, with its tracking, rather than calling saveAudio directly.
     */
    private val deleteDialogLazy: Lazy<ThreeButtonDialog> = lazy {
        ThreeButtonDialog(
            this,
            IntPair(R.string.ff_main_title_delete_file_tip, R.array.ff_main_label_save_tip)
        ) { choice ->
            // 根据选择执行相应的操作
            when (choice) {
                ThreeButtonChoice.Button1 -> {
                    // 保存
                    binding.subtitleText.performClick()
                }

                ThreeButtonChoice.Button2 -> {
                    // 退出
                    handleBackPressed()
                }

                ThreeButtonChoice.Button3 -> {
                    // 取消
                    dismissExitDialog()
                }

                else -> {

                }
            }
        }
    }
    private val threeButtonDialog: ThreeButtonDialog by deleteDialogLazy

    private fun showExitDialog() {
        showSafely(threeButtonDialog)
    }

    /**
     * The coroutine fills the title only after the unique output file exists, so defaultName and
     * the hint stay empty until then.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        // 更新波形样式
        binding.playLine.bindTouchListener()
        // 注册 回调，用于更新进度
        binding.playLine.setAudioSelectListener(this)
        lifecycleScope.launch {
            // 生成输出文件
            destFile = fileNameBuilder.createUniqueMp3File(file.nameWithoutExtension)
            defaultName = destFile.nameWithoutExtension

            binding.toolbar.inputText.setText(defaultName)
            binding.toolbar.inputText.hint = defaultName

            //设置输入区域可用并显示编辑按钮
            EditTextUtils.setReadOnlyMode(binding.toolbar.inputText, true)
            binding.toolbar.micButton.visibility = View.VISIBLE
            binding.toolbar.micButton.setImageResource(R.drawable.ff_main_icon_edit)
            binding.toolbar.inputText.isFocusable = true
            //设置标题不可编辑
            EditTextUtils.setFocusEnabled(binding.toolbar.inputText,false)
            // Text 变化
            binding.toolbar.inputText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
                // setText inside this callback calls the watcher again with the new text, so each
                // cleanup step is checked once more by the nested call.
                override fun afterTextChanged(editable: Editable) {
                    // 检测是否有非法字符
                    var old = editable.toString()
                    val oldLength = editable.length
                    val oldTrimmed = binding.toolbar.inputText.text.toString().trim { it <= ' ' }
                    // Strips leading and trailing characters with code ≤ space. The trimmed text
                    // is then the text checked below.
                    if (oldLength > oldTrimmed.length) {
                        val trimmed = binding.toolbar.inputText.text.toString().trim { it <= ' ' }
                        binding.toolbar.inputText.setText(trimmed)
                        old = trimmed
                    }
                    val nameToCheck = old
                    // 名称不为空且包含非法字符
                    if (nameToCheck.isNotEmpty() && FileNameUtils.hasInvalidChars(nameToCheck)) {
                        HdToastManager.showResMessage(R.string.ff_main_name_contain_unsupport_character)
                        // 获取光标位置
                        val cursorPosition: Int = binding.toolbar.inputText.selectionStart
                        // A name that is wholly one of the listed reserved words, or any run of
                        // control characters or listed punctuation, is removed in full.
                        val PATN_FILE_NAME = "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)"
                        // 过滤非法字符
                        val compile = Pattern.compile(PATN_FILE_NAME)
                        val matcher = compile.matcher(nameToCheck)
                        val replaced = matcher.replaceAll("")
                        binding.toolbar.inputText.setText(replaced)
                        val newLength = replaced.length
                        // The cursor goes back one place to sit where the removed character was,
                        // but only if that index lies within 0..newLength. For example, a cursor
                        // at 5 with a 4-character result gives 4.
                        val isCursorValid =
                            cursorPosition - 1 >= 0 && cursorPosition - 1 <= newLength
                        if (isCursorValid) {
                            binding.toolbar.inputText.setSelection(cursorPosition - 1)
                        }
                    }
                    else lastValidName = binding.toolbar.inputText.text.toString()
                }

            })
            // Focus 变化
            binding.toolbar.inputText.onFocusChangeListener =
                View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                    if (hasFocus) {
                        // Puts the cursor at the end of the text when editing begins.
                        binding.toolbar.inputText.setSelection(binding.toolbar.inputText.getText().toString().length)
                    } else {
                        binding.toolbar.micButton.visibility = View.VISIBLE
                        // 失去焦点时校验名称
                        checkFileNameExists(lastValidName)
                        EditTextUtils.setReadOnlyMode(binding.toolbar.inputText,true)
                    }
                }
        }
        // 统一处理编辑按钮点击和内容点击
        binding.toolbar.micButton.setDebouncedClick { enterEditModeUi() }

        binding.toolbar.inputText.setDebouncedClick { enterEditModeUi() }

        binding.setViewModel(waveViewModel)

        // 接收音频信息
        waveViewModel.waveData.observe(this, object : Observer<WaveformData> {
            override fun onChanged(waveData: WaveformData) {
                if (waveData.zoom <= 0) {
                    waveData.zoom = Collections.max(waveData.waveList).toFloat()
                }
                binding.waveView.setSamples(waveData.waveList, waveData.zoom)
            }
        })

        // Uses the saved audio info from the database record for this path when one exists.
        // Otherwise it passes an empty AudioInfoItem and a new item that carries only the path.
        lifecycleScope.launch {
            val itemData =
                FileExtItemDbUtil.queryItemDataByFilePath(filePath)
            if (itemData != null) {
                waveViewModel.loadWaveViewData(
                    filePath,
                    itemData.audioInfoItem, itemData
                )
            } else {
                waveViewModel.loadWaveViewData(
                    filePath,
                    AudioInfoItem(), FileExtItem().setFilePath(filePath)
                )
            }
        }
    }

    /**
     * Focus is enabled before requestFocus, since the field cannot take focus while disabled. The
     * edit icon is hidden until the field loses focus again.
     */
    private fun enterEditModeUi() {
        EditTextUtils.setFocusEnabled(binding.toolbar.inputText, true)
        binding.toolbar.micButton.visibility = View.GONE
        EditTextUtils.setReadOnlyMode(binding.toolbar.inputText, false)
        binding.toolbar.inputText.requestFocus()
        SoftKeyboardUtil.showKeyboardAsync(this,binding.toolbar.inputText)
    }

    /**
     * When the keyboard closes, focus is disabled on the title, so it returns to the locked state
     * until the edit icon or text is tapped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        // 监听键盘变化
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardShown(keyboardHeight: Int) {
            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                // 键盘收起后标题恢复为不可编辑
                EditTextUtils.setFocusEnabled(binding.toolbar.inputText, false)
            }
        })
    }

    private fun dismissExitDialog() {
        threeButtonDialog.dismissSafely()
    }

    // 普通音乐文件编辑时 命名校验
    private fun checkFileNameExists(newTitle: String) {
        var isRepeat = TextUtils.isEmpty(newTitle)
        val tempPath = (StoragePaths.getMusicDir()
                + File.separator + newTitle + ".mp3")
        if (FileExtItemDbUtil.isFileDbExist(tempPath)) {
            HdToastManager.showErrorMessage(getString(R.string.ff_main_name_already_exist))
            // 命名不合法，显示默认值
            isRepeat = true
        }
        val privatePath = (filesDir.toString()
                + File.separator + newTitle + ".mp3")

        if (FileExtItemDbUtil.isFileDbExist(privatePath)) {
            HdToastManager.showErrorMessage(getString(R.string.ff_main_name_already_exist))
            // 命名不合法，显示默认值
            isRepeat = true
        }

        Log.e("MGC", "tempPath=" + tempPath);
        Log.e("MGC", "privatePath=" + privatePath);
        Log.e("MGC", "mFile.absolutePath=" + file.absolutePath);
        // A rejected name restores defaultName. An accepted one commits the field's current text
        // as both defaultName and the hint, and saveAudio then uses it.
        if (isRepeat) binding.toolbar.inputText.setText(defaultName)
        else defaultName = binding.toolbar.inputText.text.toString().also { binding.toolbar.inputText.hint = it }
    }

    private var lastValidName = ""
    private var defaultName = ""
    /**
     * Defaults to the stereo-mix string when the intent lacks "key.hdname". It is passed to the
     * model both as taskId and to startCrop.
     */
    private var hdNameRes = R.string.ff_main_cat_mix_up_to_stereo

    override fun initData() {
        // "key.data" must be present: the non-null assertion throws when getStringExtra returns
        // null.
        filePath = intent.getStringExtra("key.data")!!
        hdNameRes = intent.getIntExtra(
            "key.hdname",
            R.string.ff_main_cat_mix_up_to_stereo
        )
        file = File(filePath)
        audioStereoSurroundModel.taskId = hdNameRes
    }

    private lateinit var binding: FramePlayBaseBinding

    /**
     * 拖动播放线时更新播放进度
     * @param progress 进度比例
     */
    override fun onSeekTo(progress: Float) {
        // 拖动过程中 更新 播放进度
        if (firstProgress) {
            // 记录原本是否处于播放状态
            resumeAfterSeek = audioPlayer.isPlaying()
            firstProgress = false
        }
        // 拖动时暂时停止播放
        pausePlayback()
        // Shows the dragged time without seeking. The actual seek happens in onDragEnd, e.g.
        // progress 0.5 with audioDuration 90000 shows the label for 45000 ms.
        binding.hintText.text = TimeFormatter.formatDurationSeconds((audioDuration * progress).toLong())
        binding.statusText.text = binding.hintText.text
        // 更新进度条
        binding.progressBar.progress = (progress * 100).toInt()
    }
    private var firstProgress = true

    /**
     * Resets firstProgress so the next drag records its own starting state, then seeks and resumes
     * if needed.
     */
    override fun onDragEnd(progress: Float) {
        Logger.logWtf(TAG, "onStopMovePlayLine $progress")
        firstProgress = true
        // 更新进度 时间单位 换算为 秒
        audioPlayer.seekTo(floatMillisToSeconds(audioDuration * progress))
        // 继续播放（如果原本是播放状态）
        if (resumeAfterSeek) togglePlayback()
    }

    /**
     * Seeks at once, then reads the position back from the player for the labels instead of using
     * the requested value.
     */
    override fun onDragStart(progress: Float) {
        Logger.logWtf(TAG, "onSeekAudio $progress")
        audioPlayer.seekTo(floatMillisToSeconds(audioDuration * progress))
        binding.statusText.text = TimeFormatter.formatDurationSeconds(secondsToMillisLong(audioPlayer.getPosition()))
        binding.hintText.text = binding.statusText.text
    }

    /**
     * Finishes the screen and cancels the model's task, so leaving stops any save in progress.
     */
    override fun handleBackPressed() {
        super.handleBackPressed()
        ActivityHelper.finishActivity(this)
        audioStereoSurroundModel.cancel()
        Logger.logWtf(TAG, "onExitPress ")
    }

    fun togglePlayback() {
        if (audioPlayer.isPlaying()) pausePlayback()
        else {
            Logger.logWtf(TAG, "播放 ")
            // 继续播放
            binding.playIcon.setImageResource(R.drawable.audio_player_pause)
            audioPlayer.play()
        }
    }

    /**
     * Reads the player's position, converts it to milliseconds and refreshes the labels and the
     * play line.
     */
    private fun updateProgressDisplay() {
        val currentPosMs = secondsToMillisFloat(audioPlayer.getPosition())
        updateProgress(currentPosMs)
    }

    private fun updateProgress(progress: Float) {
        binding.apply {
            statusText.text = TimeFormatter.formatDurationSeconds(progress.toLong())
            hintText.text = statusText.text
            // Converts milliseconds to the play line's fraction of audioDuration, e.g. 30000 /
            // 120000 gives 0.25.
            playLine.setPlayingProgress(progress / audioDuration)
        }
    }

    // 保存处理后的音频
    private fun saveAudio() {
        // A disabled titleText means the effect level is zero, so there is nothing to save.
        if (!binding.titleText.isEnabled) {
            HdToastManager.showErrorMessage(getString(R.string.invalid_input))
            return
        }
        trackHdEventButtonClick(this, R.string.task_name_audio_stereo_surround, R.string.ff_main_tip_submit)
        pausePlayback()
        // If the player has no virtual audio, nothing is saved and no message is shown.
        audioPlayer.getVirtualAudio()?.let {
            audioStereoSurroundModel.startCrop(
                this, filePath,
                File(destFile.parentFile, defaultName + destFile.name.substring(destFile.nameWithoutExtension.length)).absolutePath,
                it, hdNameRes
            )
        }
    }

    private fun seekForward() {
        // Adds 10000 ms and clamps to audioDuration. A position of 95000 with duration 100000
        // gives 105000, which is clamped to 100000.
        val newPosition = (secondsToMillisLong(audioPlayer.getPosition()) + 10000).coerceAtMost(audioDuration)
        audioPlayer.seekTo(millisToSecondsFloat(newPosition))
        updateProgressDisplay()
    }

    private fun seekBackward() {
        // Subtracts 10000 ms with a floor of 0, so a position of 4000 seeks to 0.
        val newPosition = (secondsToMillisLong(audioPlayer.getPosition()) - 10000).coerceAtLeast(0L)
        audioPlayer.seekTo(millisToSecondsFloat(newPosition))
        updateProgressDisplay()
    }

    override fun onPause() {
        super.onPause()
        // Pauses whenever the screen leaves the foreground, and the play icon is reset with it.
        pausePlayback()
    }

    /**
     * Used by togglePlayback, the drag handlers, saving and exiting, so the play icon always
     * matches the paused state.
     */
    private fun pausePlayback() {
        Logger.logWtf(TAG, "暂停 ")
        // 暂停播放
        audioPlayer.pause()
        binding.playIcon.setImageResource(R.drawable.audio_player_play)
    }

    override fun onDestroy() {
        Logger.logWtf(TAG, "onDestroy ")
        // 释放媒体播放器资源
        audioPlayer.stop()
        // 取消waveViewModel数据
        waveViewModel.cancelProcessing()
        super.onDestroy()
    }

    override fun onBackPressed() {
        Logger.logWtf(TAG, "onBackPressed ")
        pausePlayback()
        // With an effect applied, the user chooses in the dialog between save, exit and cancel.
        // Otherwise the screen closes straight away.
        if (binding.titleText.isEnabled) showExitDialog()
        else handleBackPressed()
    }

    private fun stopPlayback() {
        // 停止播放
        audioPlayer.seekTo(0F)
        audioPlayer.pause()
        binding.playIcon.setImageResource(R.drawable.audio_player_play)
        binding.statusText.text = TimeFormatter.formatDurationSeconds(audioDuration)
        binding.hintText.text = binding.statusText.text
    }

}
