/*
 * Lets the user change the loudness of one audio file, preview it with playback and a waveform,
 * and save the result under a name they can edit. The handlers annotated for ON_CREATE read the
 * intent, wire the player, the sliders and the title field, and then load the audio and its wave
 * data. The enabled state of timeText acts as the "volume differs from 100" flag. It gates the
 * save button and decides whether back shows the exit dialog. Saving rebuilds the player's virtual
 * audio with the chosen mix factor and hands it to AudioVolumeModel.adjustVolume; onOpenReview
 * then closes this screen and opens the main screen. The title field commits a new name only when
 * it loses focus, after resolveFileName checks the name against the database.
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
import com.pelmezo.recording2text.feature.audio.secondsToMillisFloat
import com.pelmezo.recording2text.feature.audio.secondsToMillisLong
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.common.window.WindowUtil
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.items.AudioInfoItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.RecordPlayerBinding
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.setDebouncedClick
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.util.time.TimeFormatter.formatDurationSeconds
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.audio.player.PlaybackListener
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.main.util.AudioVolumeModel
import kotlin.jvm.internal.Ref
import com.pelmezo.recording2text.view.dialog.IntPair
import com.pelmezo.recording2text.view.dialog.ThreeButtonDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Collections
import kotlin.math.max
import kotlin.math.min

@AndroidEntryPoint
class AudioVolumeActivity : Hilt_AudioVolumeActivity(), AudioVolumeModel.Callback {

    // 音频播放器
    private val audioPlayer: AudioPlayer = AudioPlayer()
    // 波形显示相关对象
    private val waveViewModel: WaveViewModel by viewModels()
    /**
     * Inflated in onCreate; the ON_CREATE handlers and every click handler below read it, so none
     * of them may run before onCreate.
     */
    private lateinit var mBinding: RecordPlayerBinding
    @Inject
    lateinit var viewModel: AudioVolumeModel

    /**
     * Source audio path from the "key.data" extra; loadAudio, resetVam and the save click all read
     * it.
     */
    private var mAudioFilePath = ""
    /**
     * Track length in milliseconds, stays 0 until loadAudio has loaded the file; the seek and
     * position math divides or clamps by it.
     */
    private var duration = 0L

    /**
     * Source file, used for its base name when building the destination and to let a name that
     * matches the source pass without an error toast.
     */
    private var audioFile = File("")
    /**
     * Unique .mp3 destination created in initTitleBar; only its directory and extension survive
     * into the save path, because the base name is swapped for editedName.
     */
    private var mDestFile = File("")
    private var resetJob: Job? = null

    /**
     * String resource passed to adjustVolume as the source label; it defaults to
     * track_source_default when the intent carries no "key.hdname".
     */
    private var hdNameResId = R.string.track_source_default

    private val fileNameBuilder by lazy { FileNameBuilder() }

    // Text currently typed into the title field
    private var inputName = ""
    // Accepted output file name (without extension)
    private var editedName = ""

    /**
     * Runs the base back handling and then finishes through ActivityHelper; onBackPressed reaches
     * this only when there is no unsaved volume change.
     */
    override fun handleBackPressed() {
        super.handleBackPressed()
        ActivityHelper.finishActivity(this)
    }

    /**
     * Callback from AudioVolumeModel after a save; this screen closes first, then the main screen
     * opens with the review item.
     */
    override fun onOpenReview(item: AudioReviewArgItem) {
        ActivityHelper.finishActivity(this)
        ActivityNavigator.openMainWithArgs(this, item)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        // The player reports positions in seconds, so each one is converted to milliseconds before
        // the labels and bars are updated.
        audioPlayer.setListener(object : PlaybackListener {
            override fun onPrepared() {
            }

            override fun onPosition(position: Float) {
                updatePlaybackPosition(secondsToMillisFloat(position))
            }

            // At the end of the track playback rewinds to 0 and pauses, so the next press of play
            // starts from the beginning.
            override fun onCompletion() {
                resetPlayback()
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardShown(height: Int) {
            }

            // Closing the keyboard puts the title field back into read-only mode; enterEditMode is
            // the only place that takes it out.
            override fun onKeyboardHidden(height: Int) {
                EditTextUtils.setReadOnlyMode(mBinding.audioInfo.inputText, true)
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        // Holds the seek target in milliseconds while progressSeekBar is dragged; it is applied
        // once in onStopTrackingTouch.
        var lastCommittedProgress = 0f
        var isMoving = false
        var isListenerSet = true

        mBinding.playLine.bindTouchListener()
        // Each call gets fresh Ref holders, so the play line's listener keeps its own drag state
        // and reaches the screen only through the companion helpers.
        mBinding.playLine.setAudioSelectListener(
            PlaybackProgressListener(Ref.BooleanRef(), Ref.FloatRef(), this, Ref.BooleanRef())
        )
        mBinding.rightIcon.setOnClickListener {
            seekForward()
        }

        // Reset: pauses, puts the volume back to 100, reloads the source file and refreshes the
        // buttons, which turns the save button back to its disabled look.
        mBinding.timeText.setOnClickListener {
            stopPlayback()
            // Setting the progress also fires the volume slider listener, which sets the player's
            // mix factor to 100 and updates the buttons.
            mBinding.volumeSeekBar.progress = 100
            mBinding.timeText.isEnabled = false
            resetVam()
            updatePlayButtonState()
            HdToastManager.showResMessage(R.string.settings_reset)
        }
        mBinding.leftIcon.setOnClickListener {
            seekBack()
        }
        mBinding.playButton.setOnClickListener {
            togglePlayPause()
        }
        // Save click. It works only while timeText is enabled, which means the volume slider is
        // away from 100.
        mBinding.durationText.setOnClickListener {
            if (!mBinding.timeText.isEnabled) {
                HdToastManager.showErrorMessage(getString(R.string.change_volume_first))
                return@setOnClickListener
            }
            stopPlayback()
            // When the player has no virtual audio, nothing is saved, but the click is still
            // tracked.
            val vm = audioPlayer.getVirtualAudio()
            if (vm != null) {
                vm.reset()
                val audio = audioPlayer.getMusic()
                // The slider's current percentage becomes the mix factor baked into the output,
                // the same value that was used for the live preview.
                audio.setMixFactor(mBinding.volumeSeekBar.progress)
                vm.addMusic(audio)
                vm.build()
                viewModel.adjustVolume(
                    this,
                    mAudioFilePath,
                    mDestFile.absolutePath.replace(
                        mDestFile.nameWithoutExtension,
                        editedName
                    ),
                    vm,
                    hdNameResId
                )
            }
            trackHdEventButtonClick(this, R.string.task_name_audio_volume, R.string.track_button_volume_save)
        }
        mBinding.audioInfo.backButton.setOnClickListener { onBackPressed() }
        // Volume slider: each change updates the percent label and the preview mix at once, and
        // the save and reset buttons follow through updatePlayButtonState.
        mBinding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mBinding.titleText.text = "$progress%"
                audioPlayer.setMixFactor(progress)
                updatePlayButtonState()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Only the end of a drag is tracked, not every step of progress.
                trackHdEventButtonClick(this@AudioVolumeActivity, R.string.task_name_audio_volume, R.string.track_button_volume_slider)
            }
        })
        var isTracking = false
        // Position slider range 0 to 100 is a percentage of duration, and isTracking makes sure a
        // seek happens only after a drag that began on this bar.
        mBinding.progressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // 拖动中只记录目标位置，拖动结束时提交一次定位
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Changes made by code, such as updatePlaybackPosition setting progress, are
                // ignored here so they cause no pause or seek.
                if (!fromUser) return
                mBinding.playLine.setPlayingProgress(progress / 100f)
                // Playback pauses while dragging, and the play button shows paused, so the
                // position labels stay put until the drag is released.
                audioPlayer.pause()
                mBinding.playButton.isPlaying = false
                refreshPosition()
                // Percentage to milliseconds: progress 40 with a duration of 60000 gives a target
                // of 24000.
                val sharpValue = progress / 100f * duration

                lastCommittedProgress = sharpValue
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (isTracking) {
                    isTracking = false
                    // The stored millisecond target is converted back to the player's seconds
                    // before seeking, so a drag causes one seek however many steps it passed.
                    audioPlayer.seekTo(floatMillisToSeconds(lastCommittedProgress))
                    refreshPosition()
                }
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        // Runs in a coroutine because createUniqueMp3File is a suspend call; the field setup waits
        // for it, while the two click bindings after this block are set at once.
        lifecycleScope.launch {
            // Create a unique destination file from the source name
            mDestFile = fileNameBuilder.createUniqueMp3File(audioFile.nameWithoutExtension)
            // The first accepted name is the unique file's base name; resolveFileName falls back
            // to it when a typed name is rejected.
            editedName = mDestFile.nameWithoutExtension
            mBinding.audioInfo.inputText.setText(editedName)
            mBinding.audioInfo.inputText.hint = editedName
            EditTextUtils.setFocusEnabled(mBinding.audioInfo.inputText, true)
            mBinding.audioInfo.micButton.visibility = View.VISIBLE
            mBinding.audioInfo.micButton.setImageResource(R.drawable.title_edit_icon)
            mBinding.audioInfo.inputText.isFocusable = true
            // The field starts read-only, and tapping it or the edit icon calls enterEditMode to
            // make it editable.
            EditTextUtils.setReadOnlyMode(mBinding.audioInfo.inputText, true)

            // 添加文本变化监听器
            mBinding.audioInfo.inputText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Keeps the raw typed text; it is checked only when the field loses focus.
                    inputName = s.toString()
                }
            })
            // 设置焦点监听
            mBinding.audioInfo.inputText.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    // Move cursor to end when focused
                    mBinding.audioInfo.inputText.setSelection(mBinding.audioInfo.inputText.text.toString().length)
                } else {
                    mBinding.audioInfo.micButton.visibility = View.VISIBLE
                    // Losing focus, for example through dispatchTouchEvent clearing focus after a
                    // tap outside the header, validates the typed name.
                    resolveFileName(inputName)
                    EditTextUtils.setFocusEnabled(mBinding.audioInfo.inputText, true)
                }
            }
        }
        // 编辑按钮点击事件
        mBinding.audioInfo.micButton.setDebouncedClick { enterEditMode() }
        // EditText 自身点击事件，点击即进入编辑模式
        mBinding.audioInfo.inputText.setDebouncedClick { enterEditMode() }
    }

    /**
     * Order matters: editing is enabled and the edit icon hidden before focus is requested, so the
     * focus listener's cursor-to-end step runs on an editable field.
     */
    private fun enterEditMode() {
        // 进入编辑模式
        EditTextUtils.setReadOnlyMode(mBinding.audioInfo.inputText, false)
        mBinding.audioInfo.micButton.visibility = View.GONE
        // 进入编辑时先关闭光标
        EditTextUtils.setFocusEnabled(mBinding.audioInfo.inputText, false)
        mBinding.audioInfo.inputText.requestFocus()
        SoftKeyboardUtil.showKeyboardAsync(this, mBinding.audioInfo.inputText)
    }

    /**
     * Marks a name as taken if it is empty or if the database holds an .mp3 of that name in either
     * the music directory or the app's private files directory. A taken name reverts the field to
     * editedName; a free name becomes the new editedName and hint.
     */
    private fun resolveFileName(name: String) {
        var pathTaken = TextUtils.isEmpty(name)
        val filePath = StoragePaths.getMusicDir() + File.separator + name + ".mp3"
        // 检查文件是否在数据库中存在
        if (FileExtItemDbUtil.isFileDbExist(filePath)) {
            // A clash with the source file's own path still counts as taken, so the field reverts,
            // but no error toast is shown.
            if (filePath != audioFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.file_name_exists))
            }
            pathTaken = true
        }
        // 获取文件在应用私有目录中的路径
        val privatePath = filesDir.toString() + File.separator + name + ".mp3"
        // 检查私有目录中的文件是否存在于数据库中
        if (FileExtItemDbUtil.isFileDbExist(privatePath)) {
            if (privatePath != audioFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.file_name_exists))
            }
            pathTaken = true
        }
        if (pathTaken) {
            // taken -> restore the last accepted name
            mBinding.audioInfo.inputText.setText(editedName)
        } else {
            // free -> adopt current EditText content
            editedName = mBinding.audioInfo.inputText.text.toString()
            // Adopts the field's current text, not the name argument; the two match when the call
            // comes from the focus listener.
            mBinding.audioInfo.inputText.hint = editedName
        }
    }

    /**
     * A volume of 100 means no change, so reset is disabled and save shows its disabled
     * background; any other value enables both.
     */
    private fun updatePlayButtonState() {
        if (mBinding.volumeSeekBar.progress == 100) {
            mBinding.timeText.setTextColor(Color.parseColor("#301675FE"))
            mBinding.timeText.isEnabled = false
            mBinding.durationText.setBackgroundResource(R.drawable.save_button_bg_disabled)
        } else {
            mBinding.timeText.setTextColor(Color.parseColor("#1675FE"))
            mBinding.timeText.isEnabled = true
            mBinding.durationText.setBackgroundResource(R.drawable.save_button_bg)
        }
    }

    /**
     * The dialog is created lazily on first use and is shown only from onBackPressed when there is
     * an unsaved change.
     */
    private fun showConfirmDialog() {
        threeButtonDialog.showSafely()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadAudio() {
        // When a zoom of zero or less arrives, the largest sample in the wave list is used
        // instead, so the waveform scales to its loudest point.
        waveViewModel.waveData.observe(this) { waveFormData ->
            if (waveFormData.zoom <= 0f) {
                waveFormData.zoom = Collections.max(waveFormData.waveList).toFloat()
            }
            mBinding.waveView.setSamples(waveFormData.waveList, waveFormData.zoom)
        }
        lifecycleScope.launch {
            audioPlayer.loadMusic(mAudioFilePath)
            // The player gives its duration in seconds, and it is stored in milliseconds for all
            // the later position math.
            duration = secondsToMillisLong(audioPlayer.getDuration())
            mBinding.speedText.text = formatDurationSeconds(duration)
            mBinding.subtitleText.text = formatDurationSeconds(duration)
            mBinding.setWaveViewModel(waveViewModel)
            // With no database record for this path, a blank AudioInfoItem and a new FileExtItem
            // for the path stand in so the waveform can still be loaded.
            val fileExtItem = FileExtItemDbUtil.queryItemDataByFilePath(mAudioFilePath)
            if (fileExtItem != null) {
                waveViewModel.loadWaveViewData(mAudioFilePath, fileExtItem.audioInfoItem, fileExtItem)
            } else {
                waveViewModel.loadWaveViewData(
                    mAudioFilePath,
                    AudioInfoItem(),
                    FileExtItem().setFilePath(mAudioFilePath)
                )
            }
            // Runs after loading so the buttons match the slider's value, which is 100 unless it
            // has already been moved.
            updatePlayButtonState()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntent() {
        // The "key.data" extra must be present, because the non-null assertion throws if it is
        // missing.
        mAudioFilePath = intent.getStringExtra("key.data")!!
        hdNameResId = intent.getIntExtra("key.hdname", R.string.track_source_default)
        audioFile = File(mAudioFilePath)
        mBinding.playButton.setPlayingImg(R.drawable.play_toggle_on)
        mBinding.playButton.setPauseImg(R.drawable.play_toggle_off)
    }

    /**
     * On each ACTION_DOWN while any view has focus, a press outside the header layout hides the
     * keyboard and clears focus, which makes the title field commit or revert its name. The event
     * is then dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // A press outside the header hides the keyboard and clears the focused view.
            if (v != null) {
                if (EditTextUtils.isTouchOutside(
                        mBinding.audioInfo.headerLayout,
                        ev
                    )
                ) {
                    SoftKeyboardUtil.hideKeyboard(this)
                    v.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen stays on for the whole session with this window.
        WindowUtil.keepScreenOn(window)
        mBinding = RecordPlayerBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Passes the injected model to the layout binding; it must run after setContentView,
        // because mBinding is assigned just before.
        mBinding.setAudioVolumeModel(viewModel)
    }

    private fun seekBack() {
        // Seeks back 10 seconds and stops at 0; a millisecond position of 7000 gives -3000, which
        // is clamped to 0.
        val newPosition = max(0f, secondsToMillisFloat(audioPlayer.getPosition()) - 10 * 1000)
        audioPlayer.seekTo(floatMillisToSeconds(newPosition))
        refreshPosition()
    }

    /**
     * Seeks forward 10 seconds and stops at the track end; with a duration of 60000 and a position
     * of 55000 the sum 65000 is clamped to 60000.
     */
    private fun seekForward() {
        val newPosition = min(
            duration.toFloat(),
            secondsToMillisFloat(audioPlayer.getPosition()) + 10 * 1000
        )
        audioPlayer.seekTo(floatMillisToSeconds(newPosition))
        refreshPosition()
    }

    private fun stopPlayback() {
        mBinding.playButton.isPlaying = false
        audioPlayer.pause()
    }

    /**
     * Used on completion; the player is rewound and paused, and then the UI reads the new position
     * back from it.
     */
    private fun resetPlayback() {
        audioPlayer.seekTo(0f)
        audioPlayer.pause()
        mBinding.playButton.isPlaying = false
        refreshPosition()
    }

    /**
     * Reads the live player position, so labels and bars match the player after any seek or pause.
     */
    private fun refreshPosition() {
        val millis = secondsToMillisFloat(audioPlayer.getPosition())
        updatePlaybackPosition(millis)
    }

    /**
     * Both time labels show the same formatted text, and the play line takes a 0 to 1 fraction
     * while the seek bar takes a 0 to 100 value.
     */
    private fun updatePlaybackPosition(millis: Float) {
        mBinding.nameText.text = formatDurationSeconds(millis.toLong())
        mBinding.labelText.text = mBinding.nameText.text
        mBinding.playLine.setPlayingProgress(millis / duration)
        // 15000 ms in a 60000 ms track gives a fraction of 0.25 on the play line and progress 25
        // on the seek bar.
        val progress = (millis * 100 / duration).toInt()
        mBinding.progressSeekBar.progress = progress
    }

    /**
     * The play button's isPlaying flag, not the player, decides which way the toggle goes, so
     * every path that pauses also clears that flag.
     */
    private fun togglePlayPause() {
        val isPlaying = mBinding.playButton.isPlaying
        if (isPlaying) {
            stopPlayback()
        } else {
            mBinding.playButton.isPlaying = true
            audioPlayer.play()
        }
    }

    /**
     * Leaving the screen pauses playback and resets the play button.
     */
    override fun onPause() {
        super.onPause()
        stopPlayback()
    }

    /**
     * Reloads the source file on the main thread so the preview drops the previous mix; it is
     * called from the reset click.
     */
    fun resetVam() {
        resetJob = lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                audioPlayer.loadMusic(mAudioFilePath)
            }
        }
    }

    override fun onDestroy() {
        audioPlayer.stop()
        // The player is stopped and wave processing is cancelled before the activity is torn down.
        waveViewModel.cancelProcessing()
        super.onDestroy()
    }

    /**
     * Always pauses first. If timeText is enabled, meaning an unsaved volume change, the exit
     * dialog is shown; otherwise the screen closes.
     */
    override fun onBackPressed() {
        audioPlayer.pause()
        mBinding.playButton.isPlaying = false
        if (mBinding.timeText.isEnabled) {
            showConfirmDialog()
        } else {
            handleBackPressed()
        }
    }

    override fun onFinished() {

    }

    /**
     * The dialog gets a string, a choices array and a DialogButtonHandler that reaches this screen
     * through the companion helpers.
     */
    private val threeButtonDialog by lazy {
        ThreeButtonDialog(this, IntPair(R.string.exit_save_volume, R.array.exit_dialog_choices), DialogButtonHandler(this))
    }

    /**
     * Only dismisses the dialog, so the user stays on the screen with the changed volume.
     */
    private fun dismissConfirmDialog() {
        threeButtonDialog.dismissSafely()
    }

    /** The play line's listener ([PlaybackProgressListener]) reaches the screen through these. */
    companion object {
        /**
         * The screen's private player and binding are passed to outside listeners through these
         * helpers, so they never hold fields directly.
         */
        fun getPlayer(activity: AudioVolumeActivity): AudioPlayer = activity.audioPlayer

        fun pausePlayback(activity: AudioVolumeActivity) = activity.stopPlayback()

        fun getBinding(activity: AudioVolumeActivity): RecordPlayerBinding? = activity.mBinding

        fun getDurationMillis(activity: AudioVolumeActivity): Long = activity.duration

        /**
         * This toggles rather than only resuming, so if playback is already running it is paused.
         */
        fun resumePlayback(activity: AudioVolumeActivity) = activity.togglePlayPause()

        /** The exit dialog's third choice: keep editing. */
        fun discardRecording(activity: AudioVolumeActivity) = activity.dismissConfirmDialog()

        /**
         * Sets only the pending text; editedName changes only after resolveFileName runs when the
         * field loses focus.
         */
        fun updateFileName(activity: AudioVolumeActivity, name: String) {
            activity.inputName = name
        }
    }
}
