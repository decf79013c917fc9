/*
 * Lets the user change an audio file's playback speed and pitch, preview the result, and save it
 * under an editable title as a new file. The speed and pitch values live in playbackSpeed and
 * pitch. Step buttons and seek bars update them, and every change rebuilds the player's virtual
 * audio through resetVam. Playback positions are divided by playbackSpeed for display and
 * multiplied back before seeking. The ON_CREATE handlers depend on loadIntent having set
 * mAudioFilePath and sourceFile. Saving joins the latest rebuild job, builds the full-length audio
 * and hands it to the model, which reports back through onSuccess or onFailure.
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.items.AudioInfoItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.AudioPlayBinding
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.util.touch.setDebouncedClick
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.ui.bean.WaveformData
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.media.openMainWithArgs
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.audio.player.PlaybackListener as PlayerListener
import com.pelmezo.recording2text.module.main.util.AudioSpeedToneChangeModel
import com.pelmezo.recording2text.audio.ActivityHelper
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.feature.audio.secondsToMillisFloat
import com.pelmezo.recording2text.feature.audio.secondsToMillisLong
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.common.window.WindowUtil
import com.pelmezo.recording2text.view.dialog.IntPair
import kotlin.jvm.internal.Ref
import com.pelmezo.recording2text.view.dialog.ThreeButtonDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.alvaza.models.MusicFilterType
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Collections
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 音频变速变调页面
 *
 * 调整音频的播放速度和音调，处理完成后保存为新的音频文件
 */
@AndroidEntryPoint
class AudioSpeedToneChangeActivity :
    Hilt_AudioSpeedToneChangeActivity(),
    AudioSpeedToneChangeModel.SpeedChangeCallback {

    /**
     * Bound to the layout in onCreate, so it must already be assigned by then, or the lateinit
     * access throws.
     */
    lateinit var viewModel: AudioSpeedToneChangeModel

    /**
     * Scoped to this activity's ViewModelStore; the instance is created on the first
     * getWaveViewModel call and survives configuration changes like any store-held model.
     */
    private val waveViewModel =
        ViewModelLazy(
            WaveViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras },
        )

    /**
     * Created on first use in initTitleBar to pick a non-colliding destination name.
     */
    private val fileNameBuilder by lazy {
        FileNameBuilder()
    }

    /**
     * Shared by preview playback, seeking and saving; its virtual audio is rebuilt whenever speed
     * or pitch changes.
     */
    internal var audioPlayer: AudioPlayer = AudioPlayer()

    // 音频文件路径
    private var mAudioFilePath: String = ""
    /**
     * Placeholder until loadIntent replaces it with the file at mAudioFilePath.
     */
    private var sourceFile: File = File("")
    /**
     * Set in initTitleBar to a unique mp3 file; onConvertClicked keeps its folder and extension
     * but swaps its base name for titleString.
     */
    private var mDestFile: File = File("")
    /**
     * Kept in sync with the title field's text by the TextWatcher, and validated by applyAudioName
     * when the field loses focus.
     */
    internal var audioName: String = ""
    /**
     * Last accepted title; applyAudioName puts it back into the field when a new name is rejected.
     */
    private var titleString: String = ""
    /**
     * Taken from the "key.hdname" extra and passed on to startSpeedChange.
     */
    private var reTitleRes: Int = R.string.track_source_default

    /**
     * Ranges from 0.5 to 2.0 in 0.05 steps, which is seek bar progress 0 to 30; 1.0 means
     * unchanged.
     */
    internal var playbackSpeed = 1.0f

    /**
     * Ranges from -12 to 12 in 0.5 steps, which is seek bar progress 0 to 48; 0 means unchanged.
     */
    private var pitch = 0f

    /**
     * The most recent rebuild started by resetVam; callers cancel it before starting a new one,
     * and onConvertClicked joins it.
     */
    var resetJob: Job? = null
    /**
     * Millisecond-scale length at the current speed, refreshed after each rebuild; seek and
     * progress math divide by it.
     */
    internal var displayDuration: Long = 0L
    /**
     * The default MUSIC_FILTER_CUSTOM counts as "no change" in updateActionButtons.
     */
    private var musicFilterType: MusicFilterType = MusicFilterType.MUSIC_FILTER_CUSTOM

    /**
     * Shown by onBackPressed when unsaved speed or pitch changes exist; its callback closes it.
     */
    private val confirmDialog by lazy {
        ThreeButtonDialog(
            this,
            IntPair(R.string.exit_save_speed_pitch, R.array.exit_dialog_choices),
        ) { hideConfirmDialog() }
    }

    private fun getWaveViewModel(): WaveViewModel {
        return waveViewModel.value
    }

    /**
     * Rebuilds the virtual audio with the current speed and pitch while keeping the playback
     * position. The position is read before reset so the rebuilt engine can be sought back to the
     * same point. Playback resumes only if the play button still shows the playing state.
     */
    fun resetVam() {
        resetJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val progress = audioPlayer.getPosition()  // 记录当前播放进度

                audioPlayer.getVirtualAudio()?.reset()  // 重置虚拟音频引擎

                audioPlayer.getMusic().setSpeed(playbackSpeed, false)
                // pitch is passed with 0.5 added, the same way onConvertClicked passes it.
                audioPlayer.getMusic().setMusicFilter(musicFilterType, pitch + 0.5f)  // 设置音频（变速、效果、滤镜）

                audioPlayer.getVirtualAudio()?.addMusic(audioPlayer.getMusic())  // 添加音频素材
                audioPlayer.getVirtualAudio()?.build()  // 构建虚拟音频引擎

                // A new speed changes the output length, so the millisecond duration is read again
                // after build.
                displayDuration = secondsToMillisLong(audioPlayer.getDuration())  // 更新音频时长

                withContext(Dispatchers.Main) {
                    resetTextCoroutine(this@AudioSpeedToneChangeActivity)  // 重置文本框
                }

                audioPlayer.seekTo(progress)  // 应用当前播放进度.

                if (mBinding.playButton.isPlaying()) {
                    audioPlayer.play()  // 如果正在播放，恢复播放
                }
            }
        }
    }


    /**
     * Leaves read-only mode: it enables focus, hides the edit icon, focuses the title field and
     * asks for the keyboard. Focus loss later runs applyAudioName.
     */
    private fun enableTitleEdit() {
        EditTextUtils.setFocusEnabled(mBinding.controlBar.inputText, true)
        mBinding.controlBar.micButton.visibility = View.GONE
        EditTextUtils.setReadOnlyMode(mBinding.controlBar.inputText, false)
        mBinding.controlBar.inputText.requestFocus()
        SoftKeyboardUtil.showKeyboardAsync(this, mBinding.controlBar.inputText)
    }

    /**
     * Leaves without the save prompt; onBackPressed calls it when there is nothing to save.
     */
    override fun handleBackPressed() {
        super.handleBackPressed()
        ActivityHelper.finishActivity(this)
    }

    /**
     * The player and the waveform work are released before super so nothing keeps running after
     * the activity is gone.
     */
    override fun onDestroy() {
        audioPlayer.release()
        getWaveViewModel().cancelProcessing()
        super.onDestroy()
    }

    @SensorsDataInstrumented
    private fun onBackClicked(view: View) {
        onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    internal lateinit var mBinding: AudioPlayBinding

    /**
     * Keeps the screen awake while previewing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.keepScreenOn(window)
        mBinding = AudioPlayBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.setSpeedToneChange(viewModel)
    }

    /**
     * Stops preview audio whenever the page leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        stopPlayback()
    }

    /**
     * Playback always stops first. durationText's enabled state, set by updateActionButtons, marks
     * unsaved changes; with changes the confirm dialog is shown instead of leaving.
     */
    override fun onBackPressed() {
        audioPlayer.stop()
        mBinding.playButton.setPlaying(false)

        if (mBinding.durationText.isEnabled) {
            showConfirmDialog()
        } else {
            handleBackPressed()
        }
    }

    /**
     * On each touch-down, requestFocus is called as part of the condition, so the title field is
     * asked to take focus. If a view already had focus and the touch falls outside the header
     * layout, the keyboard is hidden. The event is always passed on to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusedView = currentFocus
            if (mBinding.controlBar.inputText.requestFocus() && focusedView != null) {
                if (EditTextUtils.isTouchOutside(mBinding.controlBar.headerLayout, ev)) {
                    SoftKeyboardUtil.hideKeyboard(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Handles the four step buttons, one step per tap: speed by 0.05 within 0.5 to 2.0, and pitch
     * by 0.5 within -12 to 12. Each branch sets the matching seek bar's progress. That fires its
     * listener with fromUser false, which recomputes the value and rebuilds the audio.
     */
    @SensorsDataInstrumented
    private fun onSpeedToneClicked(v: View) {
        when (v.id) {
            R.id.pitchAdd -> {
                playbackSpeed = (playbackSpeed + 0.05f).coerceAtMost(2.0f)
                // Rounds away float drift, for example 1.0 + 0.05 giving 1.0500001, to exactly two
                // decimals. Locale.US keeps a dot as the separator so toFloat can parse it.
                playbackSpeed =
                    String.format(Locale.US, "%.2f", playbackSpeed).toFloat()
                Log.e("MGC", "${(playbackSpeed - 0.5f) / 0.05f},${((playbackSpeed - 0.5f) / 0.05f).roundToInt()}")
                // For 1.05 this gives (0.55 / 0.05) = 11. roundToInt absorbs results like 10.9999
                // that toInt would cut to 10.
                mBinding.pitchSeekBar.progress = ((playbackSpeed - 0.5f) / 0.05f).roundToInt()
                mBinding.speedText.text = String.format(Locale.getDefault(), "%.2fx", playbackSpeed)
                updateSpeedIcons()
                trackHdEventButtonClick(
                    this,
                    R.string.task_name_audio_speed_and_pitch,
                    R.string.track_button_speed
                )
            }

            R.id.pitchAdd2 -> {
                // Clamped before rounding, so repeated taps stop at 12.0.
                val newPitch = (pitch + 0.5f).coerceAtMost(12.0f)
                pitch = String.format(Locale.US, "%.1f", newPitch).toFloat()
                // Pitch 3.5 maps to (3.5 + 12) / 0.5 = 31; pitch 0 maps to 24.
                mBinding.volumeSeekBar.progress = ((pitch + 12) / 0.5f).toInt()
                // The sign is added by hand for non-negative values, so 0 shows as "+0.0" and -2
                // as "-2.0".
                mBinding.statusText.text =
                    String.format(
                        Locale.getDefault(),
                        if (newPitch >= 0f) "+%.1f" else "%.1f",
                        newPitch
                    )
                updatePitchIcons()
                trackHdEventButtonClick(
                    this,
                    R.string.task_name_audio_speed_and_pitch,
                    R.string.track_button_pitch
                )
            }

            R.id.pitchMinus -> {
                playbackSpeed = (playbackSpeed - 0.05f).coerceAtLeast(0.5f)
                playbackSpeed =
                    String.format(Locale.US, "%.2f", playbackSpeed).toFloat()
                Log.e("MGC", "${(playbackSpeed - 0.5f) / 0.05f},${((playbackSpeed - 0.5f) / 0.05f).roundToInt()}")
                mBinding.pitchSeekBar.progress = ((playbackSpeed - 0.5f) / 0.05f).roundToInt()
                mBinding.speedText.text = String.format(Locale.getDefault(), "%.2fx", playbackSpeed)
                updateSpeedIcons()
                trackHdEventButtonClick(
                    this,
                    R.string.task_name_audio_speed_and_pitch,
                    R.string.track_button_speed
                )
            }

            R.id.pitchMinus2 -> {
                val newPitch = (pitch - 0.5f).coerceAtLeast(-12.0f)
                pitch = String.format(Locale.US, "%.1f", newPitch).toFloat()
                mBinding.volumeSeekBar.progress = ((pitch + 12) / 0.5f).toInt()
                mBinding.statusText.text =
                    String.format(
                        Locale.getDefault(),
                        if (newPitch >= 0f) "+%.1f" else "%.1f",
                        newPitch
                    )
                updatePitchIcons()
                trackHdEventButtonClick(
                    this,
                    R.string.task_name_audio_speed_and_pitch,
                    R.string.track_button_pitch
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Switches the pitch step icons to their limit images at exactly +12 and -12.
     */
    private fun updatePitchIcons() {
        if (pitch >= 12.0f) {
            mBinding.speedIcon.setImageResource(R.drawable.step_up_at_limit)
        } else {
            mBinding.speedIcon.setImageResource(R.drawable.step_up)
        }

        if (pitch <= -12.0f) {
            mBinding.loopIcon.setImageResource(R.drawable.step_down_at_limit)
        } else {
            mBinding.loopIcon.setImageResource(R.drawable.step_down)
        }
    }

    /**
     * Switches the speed step icons to their limit images at exactly 0.5 and 2.0.
     */
    private fun updateSpeedIcons() {
        if (playbackSpeed <= 0.5f) {
            mBinding.pitchIcon.setImageResource(R.drawable.step_down_at_limit)
        } else {
            mBinding.pitchIcon.setImageResource(R.drawable.step_down)
        }

        if (playbackSpeed >= 2.0f) {
            mBinding.shareIcon.setImageResource(R.drawable.step_up_at_limit)
        } else {
            mBinding.shareIcon.setImageResource(R.drawable.step_up)
        }
    }

    /**
     * Enables durationText and the footer save area only when a setting differs from its default
     * (pitch 0, speed 1, custom filter). Other methods read that enabled state as the "has
     * changes" flag.
     */
    private fun updateActionButtons() {
        if (pitch != 0f || playbackSpeed != 1f || musicFilterType != MusicFilterType.MUSIC_FILTER_CUSTOM) {
            mBinding.durationText.setTextColor(Color.parseColor("#1675FE"))
            mBinding.durationText.isEnabled = true
            mBinding.controlBar.footerLayout.setBackgroundResource(R.drawable.save_button_bg)
        } else {
            mBinding.durationText.setTextColor(Color.parseColor("#301675FE"))
            mBinding.durationText.isEnabled = false
            mBinding.controlBar.footerLayout.setBackgroundResource(R.drawable.save_button_bg_disabled)
        }
    }

    @SensorsDataInstrumented
    private fun onRewindClicked(view: View) {
        seekBackward()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Progress 24 gives pitch 24 * 0.5 - 12 = 0, and progress 10 gives speed 10 * 0.05 + 0.5 =
     * 1.0. The seek bar listeners then rebuild the audio and disable the save controls.
     */
    @SensorsDataInstrumented
    private fun onResetClicked(view: View) {
        stopPlayback()
        mBinding.volumeSeekBar.progress = 24
        mBinding.pitchSeekBar.progress = 10
        HdToastManager.showToastRes(R.string.settings_reset)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onForwardClicked(view: View) {
        seekForward()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onPlayClicked(view: View) {
        togglePlayback()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Without changes it only shows an error. Otherwise it stops playback and, in a coroutine,
     * waits for any pending rebuild before building the full-length audio used for saving. The
     * click is tracked right away, before the conversion finishes.
     */
    @SensorsDataInstrumented
    private fun onConvertClicked(view: View) {
        if (!mBinding.durationText.isEnabled) {
            HdToastManager.showErrorMessage(getString(R.string.change_speed_or_pitch_first))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        stopPlayback()
        // If no virtual audio is available, nothing is converted, but the click is still tracked.
        // A rebuild still running on the IO dispatcher (resetVam) finishes first.
        lifecycleScope.launch {
            resetJob?.join()
            val audio = audioPlayer.getVirtualAudio()
            if (audio != null) {
                audio.reset()
                audioPlayer.getMusic().setSpeed(playbackSpeed, false)
                audioPlayer.getMusic().setMusicFilter(musicFilterType, pitch + 0.5f)
                // Sets the range to the whole duration so the saved file covers the complete
                // audio.
                audioPlayer.getMusic().setTimeRange(0f, audioPlayer.getDuration())
                audio.addMusic(audioPlayer.getMusic())
                audio.build()
                // The result arrives through onSuccess or onFailure. The target name keeps
                // mDestFile's folder and extension with the title swapped in: "/x/Song(1).mp3"
                // with title "Talk" becomes "/x/Talk.mp3". replaceFirst with a String argument is
                // a literal match.
                viewModel.startSpeedChange(
                    this@AudioSpeedToneChangeActivity,
                    mAudioFilePath,
                    File(mDestFile.parentFile, mDestFile.name.replaceFirst(mDestFile.nameWithoutExtension, titleString)).absolutePath,
                    audio,
                    reTitleRes,
                )
            }
        }
        trackHdEventButtonClick(this, R.string.task_name_audio_speed_and_pitch, R.string.track_button_speed_pitch_save)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Jumps back 10000 on the displayed millisecond scale and clamps at 0. At speed 1.5 and player
     * position 30, the display value 20000 becomes 10000, which is multiplied by 1.5 and converted
     * back before seeking.
     */
    private fun seekBackward() {
        val newPos =
            max(
                0f,
                secondsToMillisFloat(audioPlayer.getPosition() / playbackSpeed) - 10000
            )
        audioPlayer.seekTo(floatMillisToSeconds(newPos * playbackSpeed))
        refreshPosition()
    }

    /**
     * Converts the player position to the displayed scale by dividing by playbackSpeed, the same
     * way the position listener does.
     */
    private fun refreshPosition() {
        updateProgressDisplay(secondsToMillisFloat(audioPlayer.getPosition() / playbackSpeed))
    }

    /**
     * Despite the parameter name, callers pass the millisecond-scale value. The play line gets a
     * 0-to-1 fraction and speedSeekBar a 0-to-100 percentage; for example, 30000 of 60000 gives
     * 0.5 and 50.
     */
    private fun updateProgressDisplay(currentSec: Float) {
        val timeStr = TimeFormatter.formatDurationSeconds(currentSec.toLong())
        mBinding.timeText.text = timeStr
        mBinding.pitchText.text = mBinding.timeText.text
        mBinding.playLine.setPlayingProgress(currentSec / displayDuration)
        mBinding.speedSeekBar.progress = (currentSec * 100 / displayDuration).toInt()
    }

    /**
     * Mirror of seekBackward, clamped at displayDuration instead of 0.
     */
    private fun seekForward() {
        val newPos =
            min(
                displayDuration.toFloat(),
                secondsToMillisFloat(audioPlayer.getPosition() / playbackSpeed) + 10000
            )
        audioPlayer.seekTo(floatMillisToSeconds(newPos * playbackSpeed))
        refreshPosition()
    }

    /**
     * The play button's state decides whether to stop or start, so it must stay in step with the
     * player.
     */
    internal fun togglePlayback() {
        if (mBinding.playButton.isPlaying()) {
            stopPlayback()
        } else {
            mBinding.playButton.setPlaying(true)
            audioPlayer.play()
        }
    }

    internal fun stopPlayback() {
        mBinding.playButton.setPlaying(false)
        audioPlayer.stop()
    }

    /**
     * Rewinds to the start and resets the button, so the next play begins from the beginning.
     */
    private fun onPlaybackComplete() {
        audioPlayer.seekTo(0f)
        audioPlayer.stop()
        mBinding.playButton.setPlaying(false)
        refreshPosition()
    }

    private fun showConfirmDialog() {
        confirmDialog.showSafely()
    }

    private fun hideConfirmDialog() {
        confirmDialog.dismissSafely()
    }

    /**
     * Closes this page and opens the main screen with the converted item.
     */
    override fun onSuccess(item: AudioReviewArgItem) {
        ActivityHelper.finishActivity(this)
        openMainWithArgs(this, item)
    }

    override fun onFailure() {
    }

    /**
     * Rejects empty names and names whose mp3 already exists in the database, under either the
     * music folder or filesDir. The toast is skipped when the match is the source file itself. A
     * rejected name puts titleString back into the field. An accepted one takes the field's
     * current text as titleString and hint.
     */
    private fun applyAudioName(newTitle: String) {
        var nameTaken = TextUtils.isEmpty(newTitle)
        // An empty title sets nameTaken, so it is restored unless a filesDir entry already decided
        // the result.
        val musicPath = StoragePaths.getMusicDir() + File.separator + newTitle + ".mp3"
        if (FileExtItemDbUtil.isFileDbExist(musicPath)) {
            if (musicPath != sourceFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.file_name_exists))
            }
            nameTaken = true
        }
        var restoreTitle = true
        // A match here keeps restoreTitle true no matter what the music folder check found.
        if (FileExtItemDbUtil.isFileDbExist(filesDir.toString() + File.separator + newTitle + ".mp3")) {
            if (filesDir.toString() + File.separator + newTitle + ".mp3" != sourceFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.file_name_exists))
            }
        } else {
            restoreTitle = nameTaken
        }
        if (restoreTitle) mBinding.controlBar.inputText.setText(titleString) else
            mBinding.controlBar.inputText.hint =
                mBinding.controlBar.inputText.text.toString().also { titleString = it }
    }

    /**
     * Routes player callbacks. Positions are divided by playbackSpeed so the display shows output
     * time, not source time.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        audioPlayer.setListener(
            object : PlayerListener {
                override fun onCompletion() {
                    onPlaybackComplete()
                }

                override fun onPosition(position: Float) {
                    updateProgressDisplay(secondsToMillisFloat(position / playbackSpeed))
                }

                override fun onPrepared() {}
            })
    }

    /**
     * Wires every control. The speed and pitch seek bars rebuild the audio on release, or at once
     * for changes made in code (fromUser false), such as step buttons and reset. The position seek
     * bar pauses while dragged and seeks on release.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        var seekPosition = 0f
        mBinding.playLine.bindTouchListener()
        // Playback is paused while the line is dragged and resumed after the seek only if it was
        // playing before.
        mBinding.playLine.setAudioSelectListener(PlaybackListener(Ref.BooleanRef(), Ref.FloatRef(), this, Ref.BooleanRef()))
        mBinding.controlBar.backButton.setOnClickListener { v -> onBackClicked(v) }
        mBinding.durationText.setOnClickListener { v -> onResetClicked(v) }
        mBinding.deleteIcon.setOnClickListener { v -> onRewindClicked(v) }
        mBinding.editIcon.setOnClickListener { v -> onForwardClicked(v) }
        mBinding.playButton.setOnClickListener { v -> onPlayClicked(v) }
        mBinding.controlBar.footerLayout.setOnClickListener { v -> onConvertClicked(v) }
        mBinding.pitchSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0..30 maps to speed 0.5..2.0; progress 11 gives 1.05.
                playbackSpeed = progress * 0.05f + 0.5f
                mBinding.speedText.text = String.format(Locale.getDefault(), "%.2fx", playbackSpeed)
                updateSpeedIcons()
                updateActionButtons()
                if (!fromUser) {
                    onStopTrackingTouch(seekBar)
                }
            }

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The previous rebuild is cancelled so that the job left in resetJob, which the
                // save step joins, is the latest one.
                resetJob?.cancel()
                resetVam()
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        })

        mBinding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 30 gives 30 * 0.5 - 12 = 3.0, shown as "+3.0".
                pitch = progress * 0.5f - 12
                if (progress < 24) {
                    mBinding.statusText.text =
                        String.format(Locale.getDefault(), "%.1f", pitch)
                } else {
                    mBinding.statusText.text =
                        String.format(Locale.getDefault(), "+%.1f", pitch)
                }
                updatePitchIcons()
                updateActionButtons()
                if (!fromUser) {
                    onStopTrackingTouch(seekBar)
                }
            }

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                resetJob?.cancel()
                resetVam()
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        })

        var resumeAfterSeek = false
        mBinding.speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Converts the percentage to the millisecond scale: 50 with displayDuration
                    // 60000 gives 30000.
                    seekPosition = progress * displayDuration / 100f
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                resumeAfterSeek = mBinding.playButton.isPlaying()
                stopPlayback()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Multiplies by speed to return to the source scale: 30000 at speed 2 seeks to
                // 60000 before conversion.
                audioPlayer.seekTo(floatMillisToSeconds(seekPosition * playbackSpeed))
                updateProgressDisplay(seekPosition)
                if (resumeAfterSeek) {
                    togglePlayback()
                }
            }
        })
        mBinding.pitchIcon.setOnClickListener { v -> onSpeedToneClicked(v) }
        mBinding.shareIcon.setOnClickListener { v -> onSpeedToneClicked(v) }
        mBinding.loopIcon.setOnClickListener { v -> onSpeedToneClicked(v) }
        mBinding.speedIcon.setOnClickListener { v -> onSpeedToneClicked(v) }
    }

    /**
     * Picks a unique destination name from the source's base name and shows it read-only in the
     * title field. The focus listener checks the edited name when focus leaves. The click
     * listeners are set at once, while the name set-up runs in the coroutine.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        lifecycleScope.launch {
            mDestFile = fileNameBuilder.createUniqueMp3File(sourceFile.nameWithoutExtension)
            titleString = mDestFile.nameWithoutExtension
            mBinding.controlBar.inputText.setText(titleString)
            mBinding.controlBar.inputText.hint = titleString
            EditTextUtils.setReadOnlyMode(mBinding.controlBar.inputText, true)
            mBinding.controlBar.micButton.visibility = View.VISIBLE
            mBinding.controlBar.micButton.setImageResource(R.drawable.title_edit_icon)
            mBinding.controlBar.inputText.isFocusable = true
            EditTextUtils.setFocusEnabled(mBinding.controlBar.inputText, false)
            mBinding.controlBar.inputText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        audioName = s.toString()
                    }
                },
            )
            // On focus gain the caret moves to the end. On focus loss the name is checked and the
            // field returns to read-only.
            mBinding.controlBar.inputText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    mBinding.controlBar.inputText.setSelection(
                        mBinding.controlBar.inputText.text.toString().length
                    )
                } else {
                    mBinding.controlBar.micButton.visibility = View.VISIBLE
                    applyAudioName(audioName)
                    EditTextUtils.setReadOnlyMode(mBinding.controlBar.inputText, true)
                }
            }
        }
        mBinding.controlBar.micButton.setDebouncedClick { enableTitleEdit() }
        mBinding.controlBar.inputText.setDebouncedClick { enableTitleEdit() }
    }

    /**
     * Hiding the keyboard turns focus off for the title field again, undoing the first step of
     * enableTitleEdit.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        KeyboardHeightWatcher.attach(
            this,
            object : KeyboardHeightWatcher.KeyboardListener {
                override fun onKeyboardHidden(keyboardHeight: Int) {
                    EditTextUtils.setFocusEnabled(mBinding.controlBar.inputText, false)
                }

                override fun onKeyboardShown(keyboardHeight: Int) {}
            },
        )
    }

    /**
     * Observes waveform data and, in a coroutine, opens the audio, shows its duration and starts
     * waveform loading. Stored file info is used when the database has the path; otherwise empty
     * items are created for it. It ends with updateActionButtons so the save controls start
     * disabled at default settings.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadAudio() {
        getWaveViewModel().waveData.observe(this, Observer<WaveformData> { data ->
            if (data.zoom <= 0f) {
                // A zoom of 0 or less is replaced by the largest sample, which needs a non-empty
                // waveList.
                data.zoom = Collections.max(data.waveList).toFloat()
            }
            mBinding.waveView.setSamples(data.waveList, data.zoom)
        })
        lifecycleScope.launch {
            audioPlayer.setDataSource(mAudioFilePath)
            displayDuration = secondsToMillisLong(audioPlayer.getDuration())
            mBinding.titleText.text = TimeFormatter.formatDurationSeconds(displayDuration)
            mBinding.volumeText.text = TimeFormatter.formatDurationSeconds(displayDuration)
            mBinding.setViewModel(getWaveViewModel())
            val fileExtItem = FileExtItemDbUtil.queryItemDataByFilePath(mAudioFilePath)
            if (fileExtItem != null) {
                getWaveViewModel().loadWaveViewData(mAudioFilePath, fileExtItem.audioInfoItem, fileExtItem)
            } else {
                getWaveViewModel().loadWaveViewData(
                    mAudioFilePath,
                    AudioInfoItem(),
                    FileExtItem().setFilePath(mAudioFilePath),
                )
            }
            updateActionButtons()
        }
    }

    /**
     * Must run before loadAudio and initTitleBar, which read mAudioFilePath and sourceFile. The
     * "key.data" extra is required, and a missing one throws at the !! operator.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntent() {
        mAudioFilePath = intent.getStringExtra("key.data")!!
        reTitleRes = intent.getIntExtra("key.hdname", R.string.track_source_default)
        sourceFile = File(mAudioFilePath)
        mBinding.playButton.setPlayingImg(R.drawable.play_toggle_on)
        mBinding.playButton.setPauseImg(R.drawable.play_toggle_off)
    }

}
