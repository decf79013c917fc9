/*
 * Drives an audio trimming screen for a single file: a scope view's left and right handles set a
 * selection, and two check boxes that switch each other off choose whether that selection is kept
 * or deleted. Selection times are in milliseconds on the file's own timeline, while player
 * positions pass through speedRatio, so every seek multiplies by it and every position read
 * divides by it. During preview, the player listener pauses at the end of what would remain, or
 * jumps over a deleted middle range. Saving sets up VirtualAudio with speed, volume mix, fades and
 * time ranges and hands it to AudioCutModel. A deleted middle range is exported as a left part and
 * a right part before CutResultListener receives both.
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
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.ActivityHelper
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.common.window.WindowUtil
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.feature.audio.secondsToMillisFloat
import com.pelmezo.recording2text.feature.audio.secondsToMillisLong
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.audio.player.PlaybackSpeed
import com.pelmezo.recording2text.audio.player.AudioPlayerListener
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.items.AudioInfoItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.PlayerPanelBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.main.util.AudioCutModel
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileUtils2
import com.pelmezo.recording2text.util.file.ensureDirectory
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.setClickWithTrigger
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.audio.scopeview.OnScopeChangeListener
import com.pelmezo.recording2text.view.dialog.DialogState
import com.pelmezo.recording2text.view.dialog.IntPair
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog
import com.pelmezo.recording2text.view.dialog.ThreeButtonDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.alvaza.VirtualAudio
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref
import java.util.Collections
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class AudioEditorActivity :
    Hilt_AudioEditorActivity(),
    OnScopeChangeListener,
    AudioCutModel.AudioCutCallback {
    /**
     * Tag used for every debug log line in this activity.
     */
    private val logTag: String = "AudioEditorActivity"
    /**
     * One player is used for the whole screen; onDestroy releases it.
     */
    private var audioPlayer: AudioPlayer = AudioPlayer()

    /**
     * 删除选区模式下播放时，是否已跳过选中区间
     */
    private var isJump = false

    /**
     * Comes from the required "key.data" extra in loadIntent, and is used for playback, wave
     * loading and every export.
     */
    internal var audioFilePath: String = ""
    /**
     * Its name without extension seeds the default title and is compared with that title in
     * saveAudio to choose the output file.
     */
    private var audioFile: File = File("")

    /**
     * Selection start in ms on the original timeline, always audioDurationMs * selectStartRatio,
     * as set in onLeftProgressChanged.
     */
    private var selectStartTime: Float = 0.0f
    /**
     * Selection end in ms; loadAudio sets it to the full duration when that duration is positive.
     */
    private var selectEndTime: Float = 0.0f
    /**
     * Total length in ms, taken from the player; zero or less means parsing failed and shows the
     * error dialog.
     */
    private var audioDurationMs: Long = 0L

    /**
     * 选区起点、终点在总时长中的比例
     */
    private var selectStartRatio: Float = 0.0f
    /**
     * Defaults to 1 so that an untouched selection covers the whole file, which
     * updateSaveButtonState treats as no edit.
     */
    private var selectEndRatio: Float = 1.0f
    /**
     * Playback speed factor from the speed view: with speedRatio 2, a selection start of 4000 ms
     * reaches floatMillisToSeconds as 8000 before seeking, and positions read back are divided by
     * 2.
     */
    private var speedRatio: Float = 1.0f

    /**
     * 淡入、淡出时长（秒）
     */
    private var fadeInSeconds: Float = 0.0f
    /**
     * Both fade lengths move in whole-second steps between 0 and 5 in onFadeClick, and the
     * exported music uses both.
     */
    private var fadeOutSeconds: Float = 0.0f

    /**
     * Mirrors the title field through the TextWatcher, and is validated only when the field loses
     * focus.
     */
    internal var editTitleText: String = ""


    /**
     * The accepted output name; an invalid edit restores it, and saveAudio builds the destination
     * file from it.
     */
    private var defaultTitleText: String = ""

    /**
     * Read from the "key.hdname" extra, defaulting to track_source_default when the extra is
     * absent.
     */
    private var hdNameId: Int = R.string.track_source_default

    /**
     * Bound to the speed dialog layout; initClickListener sets its selected position to 2 so it
     * matches the speed view.
     */
    private val dialogState: DialogState = DialogState()

    /**
     * Created lazily and holds the export edit; saveAudio resets it before each save, and
     * handleBackPressed cancels its export.
     */
    internal val virtualAudio: VirtualAudio by lazy { VirtualAudio(this) }

    /**
     * Supplied by Hilt; runs the crops and reports back through the AudioCutCallback methods
     * below.
     */
    @Inject
    lateinit var audioCutModel: AudioCutModel
    /**
     * Assigned in onCreate; every view access goes through it, so nothing may touch views before
     * inflation.
     */
    internal lateinit var mBinding: PlayerPanelBinding

    /** The title bar (an included layout, so typed nullable by its binding). */
    internal val titleBar get() = mBinding.controls!!

    //声波数据
    private val waveViewModel: WaveViewModel by viewModels()

    /**
     * Builds unique output names, both for the default title and for the AUDIO_CUT destination
     * file.
     */
    private val fileNameBuilder: FileNameBuilder by lazy { FileNameBuilder() }

    /**
     * 退出确认弹窗
     */
    private val threeButtonDialog: ThreeButtonDialog by lazy {
        // Every choice dismisses the dialog first; only Button1 goes on to leave the editor, and
        // any other choice keeps the user here.
        ThreeButtonDialog(
            this@AudioEditorActivity,
            IntPair(R.string.exit_save_cut, R.array.exit_dialog_choices)
        ) { position ->
            dismissExitDialog()
            if (position == ThreeButtonChoice.Button1) {
                handleBackPressed()
            }
        }
    }

    /**
     * 音频解析失败提示弹窗
     */
    private val optionDialog: DefaultTipDialog by lazy {
        // Shown by showErrorParseTipDialog when the duration cannot be read; its result listener
        // leaves the editor.
        DefaultTipDialog(
            this@AudioEditorActivity
        )
    }

    /**
     * 淡入淡出时长超出提示弹窗
     */
    private val optionDialogSecond: DefaultTipDialog by lazy {
        // Used only by saveAudio, to report that fades longer than the remaining audio were reset.
        DefaultTipDialog(
            this@AudioEditorActivity
        )
    }

    /**
     * 选区变化时是否同步播放位置
     */
    private var isSeekEnabled: Boolean = true

    /**
     * 内置目录
     */
    private val rootFolder: File = FileExtItemDbUtil.getRootFolder()
    /**
     * Temporary file for the left part of a middle-range delete; both temporary files are deleted
     * on cut success and on cut failure.
     */
    private var leftCutFile: File = File("")
    private var rightCutFile: File = File("")

    /**
     * 剪切后保留的时长 ms
     */
    private val selectDuration: Float
        get() {
            // Length in ms of what will remain. In delete mode the selection is subtracted from
            // the total; in keep mode it is the selection itself. For 60000 total and a selection
            // of 10000–25000, keep gives 15000 and delete gives 45000. Seek bar percentages divide
            // by this value.
            val rangeSize = if (mBinding.normalSpeedBox.isChecked)
                audioDurationMs - (selectEndTime - selectStartTime)
            else {
                selectEndTime - selectStartTime
            }
            return rangeSize
        }

    /**
     * 剪切后保留的时长（秒）
     */
    private val selectDurationInt: Int
        get() {
            // Same remaining length in whole seconds, truncated by toInt; the fade checks compare
            // the sum of fade-in and fade-out against it.
            val rangeSize = if (mBinding.normalSpeedBox.isChecked)
                audioDurationMs - (selectEndTime - selectStartTime)
            else {
                selectEndTime - selectStartTime
            }
            return floatMillisToSeconds(rangeSize).toInt()
        }

    /**
     * 进入标题编辑状态
     */
    private fun startTitleEdit() {
        // Focus is enabled before requestFocus so that the request can succeed; the mic button is
        // hidden while editing and the keyboard opens asynchronously.
        EditTextUtils.setFocusEnabled(titleBar.inputText, true)
        titleBar.micButton.visibility = View.GONE
        EditTextUtils.setReadOnlyMode(titleBar.inputText, false)
        titleBar.inputText.requestFocus()
        SoftKeyboardUtil.showKeyboardAsync(this, titleBar.inputText)
    }

    /**
     * Gaining focus puts the cursor at the end of the text. Losing focus validates the typed name
     * through updateFileNameInput and makes the field read-only again.
     */
    private fun onTitleFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            titleBar.inputText.setSelection(titleBar.inputText.text.toString().length)
        } else {
            //失去焦点时校验并应用新名称
            titleBar.micButton.visibility = View.VISIBLE
            updateFileNameInput(editTitleText)
            EditTextUtils.setReadOnlyMode(titleBar.inputText, true)
        }
    }

    /**
     * 回到播放起点并暂停
     */
    private fun resetPlayPosition() {
        // Keep mode rewinds to the selection start. Delete mode with the selection starting at 0
        // rewinds to the selection end, because the head is removed. Any other case rewinds to the
        // file start. Playback is then paused and the progress views are redrawn.
        if (mBinding.pitchBox.isChecked) {
            audioPlayer.seekTo(floatMillisToSeconds(selectStartTime * speedRatio))
        } else if (selectStartRatio <= 0.0f) {
            audioPlayer.seekTo(floatMillisToSeconds(selectEndTime * speedRatio))
        } else {
            audioPlayer.seekTo(0.0f)
        }
        audioPlayer.pause()
        mBinding.playButton.setPlaying(false)
        refreshPlayProgress()
    }

    /**
     * Removes both temporary part files so that a failed two-part cut leaves nothing behind.
     */
    override fun onCutFailed() {
        FileUtils2.deleteFile(leftCutFile)
        FileUtils2.deleteFile(rightCutFile)
    }

    /**
     * Cleans up the temporary parts, closes this editor and opens the review screen with the
     * produced item.
     */
    override fun onCutSuccess(item: AudioReviewArgItem) {
        FileUtils2.deleteFile(leftCutFile)
        FileUtils2.deleteFile(rightCutFile)
        ActivityHelper.finishActivity(this)
        ActivityNavigator.openAudioReview(this, item)
    }

    /**
     * Playback stops first. An enabled reset view means there are unsaved edits (see
     * updateSaveButtonState), so the exit dialog asks before leaving.
     */
    override fun onBackPressed() {
        Logger.logDebug(logTag, "onBackPressed ")
        audioPlayer.pause()
        mBinding.playButton.setPlaying(false)
        if (mBinding.titleText.isEnabled) {
            showDialog()
        } else {
            handleBackPressed()
        }
    }

    /**
     * Closes the editor and cancels any VirtualAudio export still running.
     */
    override fun handleBackPressed() {
        super.handleBackPressed()
        ActivityHelper.finishActivity(this)
        virtualAudio.cancelExport()
    }

    /**
     * Keeps the screen on while editing, then inflates the binding that all later setup reads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.keepScreenOn(window)
        mBinding = PlayerPanelBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
    }

    /**
     * The cut, the player and the wave processing are all stopped before super.onDestroy, so none
     * of them outlives the activity.
     */
    override fun onDestroy() {
        Logger.logDebug(logTag, "onDestroy ")
        audioCutModel.cancelProcessing()
        audioPlayer.release()
        waveViewModel.cancelProcessing()
        super.onDestroy()
    }

    /**
     * Pausing here stops preview audio when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun loadIntent() {
        Logger.logDebug(logTag, "loadIntent ")
        // The "key.data" extra is required: if it is missing, !! throws a NullPointerException.
        // loadAudio and initTitleBar read audioFilePath and audioFile, so this has to run before
        // them.
        val stringExtra = intent.getStringExtra("key.data")!!
        audioFilePath = stringExtra
        hdNameId = intent.getIntExtra("key.hdname", R.string.track_source_default)
        audioFile = File(audioFilePath)
        // Sets the play button's two state images before any playback can toggle them.
        mBinding.playButton.setPlayingImg(R.drawable.play_toggle_on)
        mBinding.playButton.setPauseImg(R.drawable.play_toggle_off)
        Logger.logDebug(logTag, "" + audioFilePath)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        Logger.logDebug(logTag, "initAudioPlayer ")
        // Every position update passes through here, which is how the preview skips or stops at
        // the edges of the cut.
        audioPlayer.setPlayerListener(object : AudioPlayerListener {
            override fun onCompletion() {
                Logger.logDebug(logTag, "onCompletion ")
                // Rewinds and clears isJump so that the next play can skip the deleted range
                // again.
                resetPlayPosition()
                isJump = false
            }

            override fun onPosition(position: Float) {
                // Converts the player position back to ms on the original timeline by dividing out
                // speedRatio, then redraws the progress views.
                val currentMs = secondsToMillisFloat(position / speedRatio)
                seekToProgress(currentMs)
                Log.e(
                    "MGC",
                    "currentMs=$currentMs,mSelectStartTime=$selectStartTime,mSelectEndTime=$selectEndTime,isJump=$isJump"
                )
                // Keep mode plays only the selection, so playback stops once it reaches the
                // selection end.
                if (mBinding.pitchBox.isChecked) {
                    if (currentMs >= selectEndTime) {
                        pausePlayback()
                        onCompletion()
                    }
                } else {
                    // Delete mode with the whole file selected leaves nothing to play, so the
                    // first position update stops playback.
                    if (selectStartRatio <= 0.0f && selectEndRatio >= 1.0f) {
                        pausePlayback()
                        onCompletion()
                    }
                    // The selection starts at 0, so playback begins after it (see
                    // resetPlayPosition) and runs to the file end.
                    if (selectStartRatio <= 0.0f && selectEndRatio < 1.0f && currentMs >= audioDurationMs) {
                        pausePlayback()
                        onCompletion()
                    }
                    // The selection runs to the end, so playback stops on reaching its start. For
                    // 60000 ms with a selection of 40000–60000, only 0–40000 plays.
                    if (selectEndRatio >= 1.0f && selectStartRatio > 0.0f && currentMs >= selectStartTime) {
                        pausePlayback()
                        onCompletion()
                    }
                    // 播放到选区起点时跳到选区终点继续播放
                    if (selectStartRatio > 0.0f && selectEndRatio < 1.0f && currentMs >= selectStartTime &&
                        !isJump && currentMs < selectEndTime
                    ) {
                        // isJump is set before the seek, so later updates that still report a
                        // position inside the range do not seek again. For a selection of
                        // 10000–20000, reaching 10000 seeks to 20000 and playback continues.
                        isJump = true
                        audioPlayer.seekTo(floatMillisToSeconds(selectEndTime * speedRatio))
                        audioPlayer.play()
                    }
                    // After the jump, playback runs on to the file end and then stops.
                    if (selectStartRatio > 0.0f && selectEndRatio < 1.0f && isJump && currentMs >= audioDurationMs) {
                        pausePlayback()
                        onCompletion()
                    }
                }
            }

            // Preparation only logs; the duration is read in loadAudio instead.
            override fun onPrepared() {
                Logger.logDebug(logTag, "onPrepared ")
            }
        })
    }

    /**
     * title Bind
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        Logger.logDebug(logTag, "initTitleBar ")
        // Dragging a handle calls onLeftProgressChanged or onRightProgressChanged on this
        // activity.
        mBinding.scopeView.setListener(this)
        // The listeners are attached inside the coroutine, after setText, so the default name
        // never reaches editTitleText. If focus is lost without typing, the empty string fails
        // validation and the default name is restored.
        lifecycleScope.launch {
            // The default title is a unique mp3 name built from the source file's name.
            defaultTitleText = fileNameBuilder.createUniqueMp3File(audioFile.nameWithoutExtension).nameWithoutExtension
            titleBar.inputText.setText(defaultTitleText)
            titleBar.inputText.hint = defaultTitleText
            EditTextUtils.setReadOnlyMode(titleBar.inputText, true)
            titleBar.micButton.visibility = View.VISIBLE
            titleBar.micButton.setImageResource(R.drawable.title_edit_icon)
            // The field stays focusable, but focus is switched off until startTitleEdit turns it
            // on.
            titleBar.inputText.isFocusable = true
            EditTextUtils.setFocusEnabled(titleBar.inputText, false)

            titleBar.inputText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    editTitleText = s.toString()
                }
            })

            titleBar.inputText.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    onTitleFocusChanged(hasFocus)
                }
        }

        // Tapping either the mic button or the text itself enters edit mode.
        titleBar.micButton.setClickWithTrigger {
            startTitleEdit()
        }

        titleBar.inputText.setClickWithTrigger {
            startTitleEdit()
        }
    }

    /**
     * 软键盘收起时退出标题编辑
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        // Hiding the keyboard switches focus off for the title field; showing it does nothing
        // here.
        KeyboardHeightWatcher.attach(this, object :
            KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardHidden(height: Int) {
                EditTextUtils.setFocusEnabled(titleBar.inputText, false)
            }

            override fun onKeyboardShown(height: Int) {
            }
        })
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun loadAudio() {
        Logger.logDebug(logTag, "loadAudio ")
        // A zoom of 0 or less is replaced by the largest sample. Collections.max throws on an
        // empty waveList.
        waveViewModel.waveData.observe(this, Observer { wave ->
            if (wave.zoom <= 0.0f) {
                wave.zoom = Collections.max(wave.waveList).toFloat()
            }
            mBinding.waveView.setSamples(wave.waveList, wave.zoom)
        })
        lifecycleScope.launch {
            // Duration is read only after the data source is set, and is converted to ms for all
            // later arithmetic.
            audioPlayer.setDataSource(audioFilePath)
            audioDurationMs = secondsToMillisLong(audioPlayer.getDuration())
            // With a readable duration, the selection covers the whole file, the labels show the
            // full length, and wave data loads from the stored record for this path, or from fresh
            // items when there is none.
            if (audioDurationMs > 0L) {
                selectEndTime = audioDurationMs.toFloat()
                mBinding.durationText.text = TimeFormatter.formatDurationSeconds(audioDurationMs)
                mBinding.positionText.text = TimeFormatter.formatDurationSeconds(audioDurationMs)
                mBinding.remainText.text = TimeFormatter.formatDurationTenths(selectEndTime)
                mBinding.scopeView.setDuration(audioDurationMs)
                mBinding.setWaveViewModel(waveViewModel)
                val fileExtItem = FileExtItemDbUtil.queryItemDataByFilePath(audioFilePath)
                if (fileExtItem != null) {
                    waveViewModel.loadWaveViewData(audioFilePath, fileExtItem.audioInfoItem, fileExtItem)
                } else {
                    waveViewModel.loadWaveViewData(
                        audioFilePath,
                        AudioInfoItem(),
                        FileExtItem().setFilePath(audioFilePath)
                    )
                }
                updateSaveButtonState()
            }
            // A failed parse shows the error dialog and returns early, so the minimum handle gap
            // is never set.
            if (audioDurationMs <= 0L) {
                val string = getString(R.string.audio_parse_fail_try_reload)
                showErrorParseTipDialog(string)
                return@launch
            }
            // The minimum gap scales inversely with length: a 50000 ms file passes 0.002.
            mBinding.scopeView.setMinProgressDiff(100.0f / audioDurationMs)
        }
    }

    /**
     * 功能控制和监听
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        Logger.logDebug(logTag, "initClickListener ")
        // The speed view and the dialog state both start at position 2, so they agree before any
        // change.
        mBinding.setSpeedDialog(dialogState)
        mBinding.speedView.setDefaultPosition(2)
        dialogState.selectedPosition().set(2)

        titleBar.backButton.setOnClickListener {
            onBackClick(it)
        }

        mBinding.titleText.setOnClickListener {
            onResetClick(it)
        }

        mBinding.previousImage.setOnClickListener {
            onRewindClick(it)
        }
        mBinding.nextImage.setOnClickListener {
            onForwardClick(it)
        }

        mBinding.playButton.setOnClickListener {
            onPlayClick(it)
        }
        mBinding.subtitleText.setOnClickListener {
            onSaveClick(it)
        }

        // Volume slider: it updates the percent label and the player mix, then rechecks the save
        // state, because only 100 counts as unedited.
        mBinding.speedSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                mBinding.valueText.text = "$progress%"
                audioPlayer.setMixFactor(progress)
                updateSaveButtonState()
            }

            // Tracking happens only when the drag ends, not on every progress step.
            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                trackHdEventButtonClick(R.string.task_name_audio_cut, R.string.track_button_volume_slider)
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // speedImage marks the selection start at the current position; stopImage marks its end.
        mBinding.speedImage.setOnClickListener {
            onMarkStartClick(it)
        }
        mBinding.stopImage.setOnClickListener {
            onMarkEndClick(it)
        }

        // 拖动播放进度条：进度为剪切后音频中的相对位置
        var isUserSeeking = false
        // These captured values let a drag record its target while moving and seek only once, on
        // release.
        var seekOffsetMs = 0.0f
        mBinding.seekBar
.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    isUserSeeking = true
                    // The percent is taken of the remaining length: 40% of 45000 ms gives an
                    // offset of 18000.
                    seekOffsetMs = selectDuration * progress / 100
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress set in code never sets isUserSeeking, so releases that follow it are
                // ignored.
                if (!isUserSeeking) {
                    return
                }
                isUserSeeking = false
                // Maps the offset in the result back onto the original timeline. Keep mode adds
                // the selection start. In delete mode, offsets before the selection stay as they
                // are, and later ones skip the deleted span: with a selection of 10000–25000,
                // 18000 becomes 33000.
                val positionMs = when {
                    mBinding.pitchBox.isChecked -> selectStartTime + seekOffsetMs
                    seekOffsetMs < selectStartTime -> seekOffsetMs
                    else -> seekOffsetMs - selectStartTime + selectEndTime
                }
                audioPlayer.seekTo(floatMillisToSeconds(positionMs * speedRatio))
                refreshPlayProgress()
            }
        })

        /**
         * 保留选区 / 删除选区切换
         */
        mBinding.pitchBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onKeepCheckedChanged(buttonView, isChecked)
        }

        // Each box's handler sets the other to the opposite value, which keeps exactly one mode
        // checked.
        mBinding.normalSpeedBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onDeleteCheckedChanged(buttonView, isChecked)
        }

        /**
         * 倍速切换
         */
        var lastSpeed = 0.0f
        // Only a real speed change acts. speedRatio is updated before resetPlayPosition because
        // that seek multiplies by it, and isSeekEnabled is off meanwhile so that selection
        // callbacks cannot seek as well.
        mBinding.speedView.setChangeCallbackListener { preset ->
            val speed = PlaybackSpeed.applySpeedPreset(audioPlayer, preset)
            if (speed != lastSpeed) {
                lastSpeed = speed
                isSeekEnabled = false
                pausePlayback()
                speedRatio = speed

                resetPlayPosition()
                isSeekEnabled = true
                updateSaveButtonState()
            }
        }

        /**
         * 选区微调
         */
        mBinding.deleteImage.setOnClickListener {
            // All four step buttons share onRangeClick, which branches on the view id.
            onRangeClick(it)
        }

        mBinding.shareImage.setOnClickListener {
            onRangeClick(it)
        }

        mBinding.favoriteImage.setOnClickListener {
            onRangeClick(it)
        }
        mBinding.repeatImage.setOnClickListener {
            onRangeClick(it)
        }

        /**
         * 淡入淡出
         */
        mBinding.moreImage.setOnClickListener {
            // All four fade buttons share onFadeClick, which branches on the view id.
            onFadeClick(it)
        }
        mBinding.loopImage.setOnClickListener {
            onFadeClick(it)
        }
        mBinding.backImage.setOnClickListener {
            onFadeClick(it)
        }
        mBinding.closeImage.setOnClickListener {
            onFadeClick(it)
        }
    }

    /**
     * 以当前播放位置作为选区终点
     */
    @SensorsDataInstrumented
    private fun onMarkEndClick(view: View) {
        // The current position becomes the end only if it is after the start; it is passed as a
        // ratio, so 30000 of 60000 ms sends 0.5.
        trackHdEventButtonClick(R.string.task_name_audio_cut, R.string.track_button_mark_range)
        val currentMs = secondsToMillisFloat(audioPlayer.getPosition() / speedRatio)
        if (currentMs > selectStartTime) {
            HdToastManager.showToastRes(R.string.selection_end_set)
            mBinding.scopeView.setProgressRightUnSelect(currentMs / audioDurationMs)
        } else HdToastManager.showToastRes(R.string.end_must_follow_start)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 以当前播放位置作为选区起点
     */
    @SensorsDataInstrumented
    private fun onMarkStartClick(view: View) {
        // The current position becomes the start only if it is before the end.
        trackHdEventButtonClick(R.string.task_name_audio_cut, R.string.track_button_mark_range)
        val currentMs = secondsToMillisFloat(audioPlayer.getPosition() / speedRatio)
        if (currentMs < selectEndTime) {
            HdToastManager.showToastRes(R.string.selection_start_set)
            mBinding.scopeView.setProgressLeftUnSelect(currentMs / audioDurationMs)
        } else HdToastManager.showToastRes(R.string.start_must_precede_end)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 淡入淡出
     */
    @SensorsDataInstrumented
    private fun onFadeClick(view: View) {
        // The first two ids step a fade up by 1 s and the last two step one down, floored at 0.
        when (view.id) {
            R.id.limit_auto_next_enabled_button -> {
                // A step that would exceed 5 s is refused with a toast and nothing changes.
                if (fadeInSeconds + 1 > 5.0f) {
                    HdToastManager.showCenterToastRes(R.string.fade_at_most_5_seconds)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // The sum after the step may not exceed the remaining whole seconds: with 4 s
                // remaining and fades of 2 and 2, the next step would give 5 and is refused.
                if (fadeInSeconds + 1 + fadeOutSeconds > selectDurationInt) {
                    HdToastManager.showCenterToastRes(R.string.fades_longer_than_audio)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val coerceAtMost = 5.0f.coerceAtMost(fadeInSeconds + 1.0f)
                // The Locale.US round trip rounds the value to six decimals while keeping '.', so
                // toFloat can parse it.
                fadeInSeconds = String.format(Locale.US, "%f", coerceAtMost).toFloat()
                mBinding.labelText.text = fadeInSeconds.toInt().toString() + "秒"
            }
            R.id.limit_fadein_in_enabled_button -> {
                if (fadeOutSeconds + 1 > 5.0f) {
                    HdToastManager.showCenterToastRes(R.string.fade_at_most_5_seconds)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                if (fadeInSeconds + 1 + fadeOutSeconds > selectDurationInt) {
                    HdToastManager.showCenterToastRes(R.string.fades_longer_than_audio)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val coerceAtMost = 5.0f.coerceAtMost(fadeOutSeconds + 1.0f)
                fadeOutSeconds = String.format(Locale.US, "%f", coerceAtMost).toFloat()
                mBinding.statusText.text = fadeOutSeconds.toInt().toString() + "秒"
            }
            R.id.limit_fadeout_in_button -> {
                val coerceAtLeast = 0.0f.coerceAtLeast(fadeInSeconds - 1.0f)
                fadeInSeconds = String.format(Locale.US, "%f", coerceAtLeast).toFloat()
                mBinding.labelText.text = fadeInSeconds.toInt().toString() + "秒"
            }
            R.id.limit_repeat_enabled_button -> {
                val coerceAtLeast = 0.0f.coerceAtLeast(fadeOutSeconds - 1.0f)
                fadeOutSeconds = String.format(Locale.US, "%f", coerceAtLeast).toFloat()
                mBinding.statusText.text = fadeOutSeconds.toInt().toString() + "秒"
            }
        }
        // Every branch ends by refreshing the icons and the save state, since fades count as
        // edits.
        updateFadeIcons()
        updateSaveButtonState()
        //触发shence
        trackHdEventButtonClick(R.string.task_name_audio_cut, R.string.track_button_fade)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 更换淡入淡出按钮图标
     */
    private fun updateFadeIcons() {
        // A down button shows its limit icon once its fade is 0.
        if (fadeInSeconds <= 0.0f) {
            mBinding.moreImage.setImageResource(R.drawable.step_down_at_limit)
        } else {
            mBinding.moreImage.setImageResource(R.drawable.step_down)
        }

        if (fadeOutSeconds <= 0.0f) {
            mBinding.backImage.setImageResource(R.drawable.step_down_at_limit)
        } else {
            mBinding.backImage.setImageResource(R.drawable.step_down)
        }

        val fadeIn = fadeInSeconds
        // An up button shows its limit icon at 5 s, or when the two fades reach the file's whole
        // seconds; audioDurationMs / 1000 is Long division, so 3500 ms gives 3.
        if (fadeIn >= 5.0f) {
            mBinding.loopImage.setImageResource(R.drawable.step_up_at_limit)
        } else if (fadeIn + fadeOutSeconds >= audioDurationMs / 1000) {
            mBinding.loopImage.setImageResource(R.drawable.step_up_at_limit)
        } else {
            mBinding.loopImage.setImageResource(R.drawable.step_up)
        }

        val fadeOut = fadeOutSeconds
        if (fadeOut >= 5.0f) {
            mBinding.closeImage.setImageResource(R.drawable.step_up_at_limit)
        } else if (fadeInSeconds + fadeOut >= audioDurationMs / 1000) {
            mBinding.closeImage.setImageResource(R.drawable.step_up_at_limit)
        } else {
            mBinding.closeImage.setImageResource(R.drawable.step_up)
        }
    }

    /**
     * 选区起点、终点按 100ms 微调
     */
    @SensorsDataInstrumented
    private fun onRangeClick(view: View) {
        // Each branch moves one handle by 100 ms and passes the new position to the scope view as
        // a ratio of the duration.
        trackHdEventButtonClick(R.string.task_name_audio_cut, R.string.track_button_range_step)
        when (view.id) {
            R.id.repeat_enabled_button -> {
                // Moves the end later by 100 ms, capped at the file length.
                val endMs = audioDurationMs.toFloat().coerceAtMost(selectEndTime + 100)
                mBinding.scopeView.setProgressRightUnSelect(endMs / audioDurationMs)
            }
            R.id.auto_next_button -> {
                // Takes the smaller of end − 100 and start + 100: with 5000–20000 the start
                // becomes 5100.
                val startMs = (selectEndTime - 100).coerceAtMost(selectStartTime + 100)
                mBinding.scopeView.setProgressLeftUnSelect(startMs / audioDurationMs)
            }
            R.id.repeat_button -> {
                // Takes the larger of start + 100 and end − 100: with 5000–20000 the end becomes
                // 19900.
                val endMs = (selectStartTime + 100).coerceAtLeast(selectEndTime - 100)
                mBinding.scopeView.setProgressRightUnSelect(endMs / audioDurationMs)
            }
            R.id.limit_fadein_in_button -> {
                // Moves the start earlier by 100 ms, floored at 0.
                val startMs = 0.0f.coerceAtLeast(selectStartTime - 100)
                mBinding.scopeView.setProgressLeftUnSelect(startMs / audioDurationMs)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 保留选区
     */
    @SensorsDataInstrumented
    private fun onKeepCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Setting the other box to the opposite value fires its listener once; that listener
        // writes back the value this box already holds, so no further change event follows. The
        // playhead, seek bar and player then move to the selection start.
        mBinding.normalSpeedBox.isChecked = !isChecked
        pausePlayback()
        mBinding.scopeView.setPlayProgress(selectStartTime / audioDurationMs)
        mBinding.seekBar
.progress = 0
        mBinding.unitText.text = TimeFormatter.formatDurationSeconds(0L)
        // Seeks from the scope view's ratio, so the player and the drawn playhead agree.
        audioPlayer.seekTo(floatMillisToSeconds(mBinding.scopeView.getPlayProgress() * audioDurationMs * speedRatio))
        updateTimeDisplay()
        val scopeView = mBinding.scopeView
        scopeView.setLeftSelected(mBinding.pitchBox.isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    /**
     * 删除选区
     */
    @SensorsDataInstrumented
    private fun onDeleteCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Delete mode restarts the preview from the file start, with the seek bar back at 0.
        mBinding.pitchBox.isChecked = !isChecked
        pausePlayback()
        mBinding.scopeView.setPlayProgress(0.0f)
        mBinding.seekBar
.progress = 0
        mBinding.unitText.text = TimeFormatter.formatDurationSeconds(0L)
        audioPlayer.seekTo(floatMillisToSeconds(mBinding.scopeView.getPlayProgress() * audioDurationMs * speedRatio))
        updateTimeDisplay()
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onRewindClick(view: View) {
        movePlayLeft()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onForwardClick(view: View) {
        movePlayRight()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onPlayClick(view: View) {
        togglePlay()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onSaveClick(view: View) {
        saveAudio()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Clearing isJump lets every fresh play skip the deleted range again.
     */
    private fun togglePlay() {
        isJump = false
        if (audioPlayer.isPlaying()) {
            pausePlayback()
        } else {
            Logger.logDebug(logTag, "播放 ")
            mBinding.playButton.setPlaying(true)
            audioPlayer.play()
        }
    }

    private fun pausePlayback() {
        Logger.logDebug(logTag, "暂停 ")
        mBinding.playButton.setPlaying(false)
        audioPlayer.pause()
    }

    /**
     * Reads the player position back onto the original timeline and redraws the progress views
     * from it.
     */
    private fun refreshPlayProgress() {
        seekToProgress(secondsToMillisFloat(audioPlayer.getPosition() / speedRatio))
    }

    /**
     * 未做任何有效编辑时禁用重置和保存
     */
    private fun updateSaveButtonState() {
        // No edit means: full selection, keep mode, speed 1, volume 100 and no fades. An empty
        // selection has equal ends, and delete-all removes the full range. The reset view
        // (titleText) and the save view (subtitleText) are enabled only when none of these holds;
        // otherwise they get the disabled colors and background.
        val noEdit = selectStartRatio == 0.0f && selectEndRatio == 1.0f &&
            mBinding.pitchBox.isChecked && speedRatio == 1.0f &&
            mBinding.speedSeekBar.progress == 100 && fadeInSeconds == 0.0f && fadeOutSeconds == 0.0f
        val emptySelection = (selectStartRatio == 1.0f && selectEndRatio == 1.0f) ||
            (selectStartRatio == 0.0f && selectEndRatio == 0.0f) ||
            selectEndRatio == selectStartRatio
        val deleteAll = selectStartRatio == 0.0f && selectEndRatio == 1.0f &&
            mBinding.normalSpeedBox.isChecked
        if (!noEdit && !emptySelection && !deleteAll) {
            mBinding.titleText.isEnabled = true
            mBinding.titleText.setTextColor(Color.parseColor("#1675FE"))
            mBinding.valueText.setTextColor(Color.parseColor("#333333"))
            mBinding.subtitleText.setBackgroundResource(R.drawable.save_button_bg)
            return
        }
        mBinding.titleText.isEnabled = false
        mBinding.titleText.setTextColor(Color.parseColor("#301675FE"))
        mBinding.valueText.setTextColor(Color.parseColor("#30333333"))
        mBinding.subtitleText.setBackgroundResource(R.drawable.save_button_bg_disabled)
    }

    /**
     * On a touch down, this calls requestFocus on the title field; when that succeeds and some
     * view has focus, the keyboard is hidden if the touch falls outside headerLayout. super still
     * receives every event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 获取当前焦点视图
            val currentFocus = currentFocus
            if (titleBar.inputText.requestFocus() && currentFocus != null) {
                if (EditTextUtils.isTouchOutside(titleBar.headerLayout, ev)) {
                    SoftKeyboardUtil.hideKeyboard(this@AudioEditorActivity)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * When seeking is on, keep mode seeks 3 s before the new end but not before the start: with
     * 5000–20000 it seeks to 17000 and the bar shows (17000 − 5000) * 100 / 15000 = 80.
     */
    override fun onRightProgressChanged(rightRatio: Float) {
        selectEndRatio = rightRatio
        selectEndTime = audioDurationMs * rightRatio
        if (isSeekEnabled) {
            if (mBinding.pitchBox.isChecked) {
                // 定位到选区终点前 3 秒
                val coerceAtLeast = (selectEndTime - 3000).coerceAtLeast(selectStartTime)
                mBinding.scopeView.setPlayProgress(coerceAtLeast / audioDurationMs)
                mBinding.seekBar
.progress = ((coerceAtLeast - selectStartTime) * 100 / selectDuration).toInt()
                audioPlayer.seekTo(floatMillisToSeconds(mBinding.scopeView.getPlayProgress() * audioDurationMs * speedRatio))
            } else {
                mBinding.scopeView.setPlayProgress(rightRatio)
                mBinding.seekBar
.progress = (selectStartTime * 100 / selectDuration).toInt()
                audioPlayer.seekTo(rightRatio * audioDurationMs * floatMillisToSeconds(speedRatio))
            }
        }
        updateTimeDisplay()
        // The end labels and the time shown for the bar are rebuilt after every move, and the save
        // state is rechecked.
        mBinding.durationText.text = TimeFormatter.formatDurationSeconds(selectEndTime.toLong())
        mBinding.remainText.text = TimeFormatter.formatDurationTenths(selectEndTime)
        mBinding.unitText.text =
            TimeFormatter.formatDurationSeconds((mBinding.seekBar
.progress * selectDuration / 100).toLong())
        updateSaveButtonState()
    }

    /**
     * Keep mode plays from the new start with the bar at 0. Delete mode seeks 3 s before the
     * start, floored at 0: with 10000–25000 in 60000, that is 7000, and the bar shows 7000 * 100 /
     * 45000 = 15.
     */
    override fun onLeftProgressChanged(leftRatio: Float) {
        selectStartRatio = leftRatio
        selectStartTime = audioDurationMs * leftRatio
        if (isSeekEnabled) {
            if (mBinding.pitchBox.isChecked) {
                mBinding.scopeView.setPlayProgress(leftRatio)
                mBinding.seekBar
.progress = 0
                audioPlayer.seekTo(floatMillisToSeconds(leftRatio * audioDurationMs * speedRatio))
            } else {
                // 定位到选区起点前 3 秒
                val coerceAtLeast = (selectStartTime - 3000).coerceAtLeast(0.0f)
                mBinding.scopeView.setPlayProgress(coerceAtLeast / audioDurationMs)
                mBinding.seekBar
.progress = (coerceAtLeast * 100 / selectDuration).toInt()
                audioPlayer.seekTo(floatMillisToSeconds(mBinding.scopeView.getPlayProgress() * audioDurationMs * speedRatio))
            }
        }
        updateTimeDisplay()
        // The start labels are rebuilt from the new start time on every move.
        mBinding.timeText.text = TimeFormatter.formatDurationSeconds(selectStartTime.toLong())
        mBinding.elapsedText.text = TimeFormatter.formatDurationTenths(selectStartTime)
        mBinding.unitText.text =
            TimeFormatter.formatDurationSeconds((mBinding.seekBar
.progress * selectDuration / 100).toLong())
        updateSaveButtonState()
    }

    /**
     * The touch state of the handles is not used.
     */
    override fun onTouchStateChanged(isTouching: Boolean, isLeft: Boolean) {
    }

    /**
     * Result 1 of the error dialog leaves the editor, since an unreadable file cannot be edited.
     */
    private fun showErrorParseTipDialog(message: String) {
        lifecycleScope.launch {
            optionDialog.setMessageText(message)
            optionDialog.setResultListener(1) {
                handleBackPressed()
            }
            optionDialog.show()
        }
    }

    /**
     * The speed view is reset on the main dispatcher, because it is a view change made from a
     * coroutine.
     */
    private suspend fun resetPlayer() {
        withContext(Dispatchers.Main) {
            mBinding.speedView.setDefaultPosition(2)
        }
    }

    /**
     * 重置所有编辑
     */
    @SensorsDataInstrumented
    private fun onResetClick(view: View) {
        // Rewinds first, then resets the handles, keep mode, volume and fades. Setting the keep
        // box and the volume fires their listeners as usual.
        resetPlayPosition()
        mBinding.scopeView.reset()
        mBinding.pitchBox.isChecked = true
        mBinding.speedSeekBar.progress = 100
        fadeOutSeconds = 0f
        fadeInSeconds = 0f
        mBinding.labelText.text = "0秒"
        mBinding.statusText.text = "0秒"
        HdToastManager.showToastRes(R.string.settings_reset)
        lifecycleScope.launch {
            resetPlayer()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 保存剪切结果
     */
    private fun saveAudio() {
        // A disabled reset view means nothing would change, so saving is refused with a toast.
        if (!mBinding.titleText.isEnabled) {
            HdToastManager.showToast(getString(R.string.make_a_change_first))
            return
        }
        audioPlayer.pause()
        mBinding.playButton.setPlaying(false)
        // Both modes need a selection of at least 100 ms.
        if (selectEndTime - selectStartTime < 100.0f) {
            HdToastManager.showToastRes(R.string.selection_too_short)
            return
        }
        // Fades longer than what remains are reset to 0, and the user is told instead of the
        // export starting: with 6 s remaining, fades of 4 and 3 fail this check.
        if (fadeInSeconds + fadeOutSeconds > selectDurationInt) {
            fadeOutSeconds = 0.0f
            fadeInSeconds = 0.0f
            mBinding.labelText.text = "0秒"
            mBinding.statusText.text = "0秒"
            updateFadeIcons()
            optionDialogSecond.setMessageText(getString(R.string.fades_reset_to_selection))
            optionDialogSecond.setConfirmText(getString(R.string.tip_dialog_ok))
            optionDialogSecond.showSafely()
            return
        }
        // Makes sure the music directory exists before any output is created.
        ensureDirectory(File(StoragePaths.getMusicDir()))
        val destFile: File
        // An unchanged default title gets a fresh AUDIO_CUT mp3 name from the source file; a
        // renamed title writes to rootFolder under that name.
        if (audioFile.nameWithoutExtension == defaultTitleText) {
            destFile = fileNameBuilder.createNewFile(audioFile, "AUDIO_CUT", AudioFormat.MP3)
        } else {
            destFile = File(rootFolder, "$defaultTitleText.${AudioFormat.MP3}")
        }
        // The edit is cleared, then rebuilt with the speed, the volume mix and both fades before a
        // range is chosen.
        virtualAudio.reset()
        val music = virtualAudio.createMusic(audioFilePath)
        music.setSpeed(speedRatio, true)
        music.setMixFactor(mBinding.speedSeekBar.progress)
        music.setFadeInOut(fadeInSeconds, fadeOutSeconds)
        // Keep mode exports only the selection, with its ms times scaled by speedRatio like every
        // seek.
        if (mBinding.pitchBox.isChecked) {
            trackHdEventButtonClick(R.string.task_name_audio_cut, R.string.track_area_keep_selection, R.string.track_button_save_cut)
            music.setTimeRange(
                floatMillisToSeconds(selectStartTime * speedRatio),
                floatMillisToSeconds(selectEndTime * speedRatio)
            )
            virtualAudio.addMusic(music)
        } else {
            trackHdEventButtonClick(R.string.task_name_audio_cut, R.string.track_area_delete_selection, R.string.track_button_save_cut)
            // A selection at the start keeps the tail; a selection at the end keeps the head.
            if (selectStartRatio <= 0.0f) {
                music.setTimeRange(
                    floatMillisToSeconds(selectEndTime * speedRatio),
                    floatMillisToSeconds(audioDurationMs * speedRatio)
                )
                virtualAudio.addMusic(music)
            } else if (selectEndRatio >= 1.0f) {
                music.setTimeRange(0.0f, floatMillisToSeconds(selectStartTime * speedRatio))
                virtualAudio.addMusic(music)
            } else {
                // 删除中间选区：先导出左段，再导出右段，最后合并
                music.setTimeRange(0.0f, floatMillisToSeconds(selectStartTime * speedRatio))
                // The left part gets only the fade-in, so no fade falls at the join.
                music.setFadeInOut(fadeInSeconds, 0.0f)
                virtualAudio.addMusic(music)
                // The same callback is passed to both crops, so failure or success of either part
                // reaches this activity.
                val callback: AudioCutModel.AudioCutCallback = this
                // Temporary part files in rootFolder are named by the current time in ms.
                leftCutFile = File(rootFolder, "${System.currentTimeMillis()}.mp3")
                audioCutModel.doCropDoublePart(
                    callback,
                    audioFilePath,
                    leftCutFile.absolutePath,
                    virtualAudio,
                    0,
                    object : AudioCutModel.AudioCropCallback {
                        override fun onSuccess(leftFilePath: String) {
                            // The right part is cut only after the left part reports success.
                            rightCutFile = File(rootFolder, "${System.currentTimeMillis()}.mp3")
                            // The edit holds the left part still: the right one takes its place.
                            virtualAudio.reset()
                            music.setTimeRange(
                                floatMillisToSeconds(selectEndTime * speedRatio),
                                floatMillisToSeconds(audioDurationMs * speedRatio)
                            )
                            // The right part gets only the fade-out, at the end of the joined
                            // result.
                            music.setFadeInOut(0.0f, fadeOutSeconds)
                            virtualAudio.addMusic(music)
                            // CutResultListener receives the left path, the callback and destFile,
                            // so it can produce the final file.
                            audioCutModel.doCropDoublePart(
                                callback,
                                audioFilePath,
                                rightCutFile.absolutePath,
                                virtualAudio,
                                330,
                                CutResultListener(this@AudioEditorActivity, leftFilePath, Ref.ObjectRef<AudioCutModel.AudioCutCallback?>().apply { element = callback }, destFile)
                            )
                        }
                    })
                // The joined file is written by CutResultListener once both parts are.
                return
            }
        }
        // Single-range cases export straight to destFile, passing this activity as the
        // AudioCutCallback that receives the result.
        audioCutModel.doCrop(this, audioFilePath, destFile.absolutePath, 0, virtualAudio)
    }

    /**
     * 退出
     */
    private fun showDialog() {
        // showSafely is used for the exit prompt.
        threeButtonDialog.showSafely()
    }

    /**
     * Called from the dialog's own result handler before any choice is acted on.
     */
    internal fun dismissExitDialog() {
        threeButtonDialog.dismissSafely()
    }

    /**
     * 校验输入的文件名，重名或为空时恢复原名称
     */
    private fun updateFileNameInput(s: String) {
        // A name is invalid when it is empty, or when a database record already exists at that
        // name in either the music directory or filesDir. The toast is skipped when that path is
        // the source file itself, but the name is still rejected.
        var isInvalid = TextUtils.isEmpty(s)
        val musicPath = StoragePaths.getMusicDir() + File.separator + s + ".mp3"
        if (FileExtItemDbUtil.isFileDbExist(musicPath)) {
            if (musicPath != audioFile.absolutePath) {
                HdToastManager.showToast(getString(R.string.file_name_exists))
            }
            isInvalid = true
        }
        val filesPath = filesDir.toString() + File.separator + s + ".mp3"
        if (FileExtItemDbUtil.isFileDbExist(filesPath)) {
            if (filesPath != audioFile.absolutePath) {
                HdToastManager.showToast(getString(R.string.file_name_exists))
            }
            isInvalid = true
        }
        // A rejected name restores the last accepted one; an accepted name becomes the new default
        // and hint.
        if (isInvalid) {
            titleBar.inputText.setText(defaultTitleText)
        } else {
            defaultTitleText = titleBar.inputText.text.toString()
            titleBar.inputText.hint = defaultTitleText
        }
    }

    /**
     * 更新剪切后时长
     */
    private fun updateTimeDisplay(): Boolean {
        // Remaining length: the selection in keep mode, or the total minus the selection in delete
        // mode. With 60000 total and 10000–25000 selected, delete gives 45000; the result is true
        // when it is above 0.
        var remaining = selectEndTime - selectStartTime
        if (mBinding.normalSpeedBox.isChecked) {
            remaining = audioDurationMs - remaining
        }
        mBinding.positionText.text = TimeFormatter.formatDurationSeconds(remaining.toLong())
        updateSaveButtonState()
        return remaining > 0.0f
    }

    /**
     * 快进 10 秒
     */
    private fun movePlayRight() {
        // Skips 10 s ahead, capped at the selection end in keep mode and at the file end
        // otherwise.
        val limitMs = if (mBinding.pitchBox.isChecked) selectEndTime else audioDurationMs.toFloat()
        val positionMs = limitMs.coerceAtMost(secondsToMillisFloat(audioPlayer.getPosition() / speedRatio) + 10000)
        audioPlayer.seekTo(floatMillisToSeconds(positionMs * speedRatio))
        refreshPlayProgress()
    }

    /**
     * 快退 10 秒
     */
    private fun movePlayLeft() {
        // Skips 10 s back, floored at the selection start in keep mode and at 0 otherwise.
        val limitMs = if (mBinding.pitchBox.isChecked) selectStartTime else 0.0f
        val positionMs = limitMs.coerceAtLeast(secondsToMillisFloat(audioPlayer.getPosition() / speedRatio) - 10000)
        audioPlayer.seekTo(floatMillisToSeconds(positionMs * speedRatio))
        refreshPlayProgress()
    }

    /**
     * 显示播放进度，进度条和时间为剪切后音频中的相对位置
     */
    private fun seekToProgress(progressMs: Float) {
        // Maps an original-timeline position into the result, the inverse of the seek bar's
        // release mapping. Keep mode subtracts the start. In delete mode, positions after the
        // selection drop the deleted span: with 10000–25000, 33000 becomes 18000, and with 45000
        // remaining the bar shows 40.
        val diff = if (mBinding.pitchBox.isChecked) {
            progressMs - selectStartTime
        } else if (progressMs < selectStartTime) {
            progressMs
        } else {
            selectStartTime + (progressMs - selectEndTime)
        }
        mBinding.scopeView.setPlayProgress(progressMs / audioDurationMs)
        mBinding.seekBar
.progress = (100 * diff / selectDuration).toInt()
        mBinding.unitText.text = TimeFormatter.formatDurationSeconds(diff.toLong())
    }
}
