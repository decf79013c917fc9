/*
 * Lets the user add a fade-in and fade-out to one audio file, preview it, and export the result
 * under a name they can edit. The ON_CREATE handlers read the source path from the intent, load
 * the player and waveform, wire the controls, and pick a unique output name. The step buttons
 * change fadeInSeconds and fadeOutSeconds one second at a time, up to five seconds each, then
 * refresh the step icons and the reset and save buttons. Saving waits for any pending rebuild,
 * rebuilds the virtual audio with the current fades, and hands it to
 * AudioFadeinoutModel.startExport. onSuccess closes this screen and opens the main screen with the
 * result.
 */
package com.pelmezo.recording2text.module.record.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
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
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.audio.player.PlaybackListener
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.items.AudioInfoItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.AudioFadeBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.main.util.AudioFadeinoutModel
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.setDebouncedClick
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.IntPair
import com.pelmezo.recording2text.view.dialog.ThreeButtonDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.dialog.ThreeButtonChoice
import com.pelmezo.recording2text.view.toast.HdToastManager
import java.io.File
import java.util.Collections
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the export callback for AudioFadeinoutModel; onSuccess navigates away and onFail does
 * nothing.
 */
class AudioFadeinoutActivity : Hilt_AudioFadeinoutActivity(), AudioFadeinoutModel.Callback {
    companion object {
        /**
         * DEF_TIME is the step size in seconds for each fade button press, and MAX_TIME caps each
         * fade in seconds.
         */
        const val DEF_TIME = 1f
        const val MAX_TIME = 5f
    }

    private lateinit var binding: AudioFadeBinding
    lateinit var viewModel: AudioFadeinoutModel
    private var audioFilePath: String = ""
    /**
     * Filled in once the player has loaded the file. Until then it is 0, so the duration-based
     * fade checks reject any increase.
     */
    private var audioDurationMs = 0L
    internal var audioName: String = ""
    private var editTitle: String = ""
    private var fadeInSeconds = 0f
    private var fadeOutSeconds = 0f
    private var hdEventName = R.string.track_source_default
    private var audioFile: File = File("")
    /**
     * Holds the unique output file picked in initTitleBar; at export its base name is swapped for
     * editTitle.
     */
    private var destFile: File = File("")
    /**
     * Kept so the save path can join any rebuild still running before it rebuilds and exports.
     */
    private var resetVamJob: Job? = null
    private val audioPlayer = AudioPlayer()
    private val waveViewModel by viewModels<WaveViewModel>()
    private val fileNameBuilder: FileNameBuilder by lazy { FileNameBuilder() }
    /**
     * Created lazily, so it exists only once back is pressed while a fade is set.
     */
    private val exitDialog by lazy { ThreeButtonDialog(this, IntPair(R.string.exit_save_faded, R.array.exit_dialog_choices), DialogButtonHandler(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.keepScreenOn(window)
        binding = AudioFadeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.setFadeModel(viewModel)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntent() {
        // Fails with a null-pointer error if the launching intent carries no "key.data" extra.
        audioFilePath = intent.getStringExtra("key.data")!!
        hdEventName = intent.getIntExtra("key.hdname", R.string.track_source_default)
        audioFile = File(audioFilePath)
        binding.playButton.setPlayingImg(R.drawable.play_toggle_on)
        binding.playButton.setPauseImg(R.drawable.play_toggle_off)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadAudio() {
        waveViewModel.waveData.observe(this) {
            // A zoom of zero or less means none was stored, so the largest sample becomes the zoom
            // and the tallest bar fills the view.
            if (it.zoom <= 0) {
                it.zoom = Collections.max(it.waveList).toFloat()
            }
            binding.waveView.setSamples(it.waveList, it.zoom)
        }
        lifecycleScope.launch {
            audioPlayer.loadMusic(audioFilePath)
            // The player reports its duration in seconds; it is kept in milliseconds, the unit
            // every later progress and fade check divides by.
            audioDurationMs = secondsToMillisLong(audioPlayer.getDuration())
            binding.sizeText.text = TimeFormatter.formatDurationSeconds(audioDurationMs)
            binding.titleText.text = TimeFormatter.formatDurationSeconds(audioDurationMs)
            binding.setViewModel(waveViewModel)
            // Reuses the stored audio info when the database already knows this path; otherwise it
            // builds fresh items carrying only the path.
            val fileItem = FileExtItemDbUtil.queryItemDataByFilePath(audioFilePath)
            if (fileItem != null) {
                waveViewModel.loadWaveViewData(audioFilePath, fileItem.audioInfoItem, fileItem)
            } else {
                waveViewModel.loadWaveViewData(audioFilePath, AudioInfoItem(), FileExtItem().setFilePath(audioFilePath))
            }
            updateSaveButton()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        // These holders are shared with the play line and seek bar listeners, so every listener
        // sees the same last position and drag flags.
        val lastCurrentPosition = Ref.FloatRef()
        val isStart = Ref.BooleanRef()
        val isAudio = Ref.BooleanRef()
        isAudio.element = true
        binding.playLine.bindTouchListener()
        binding.playLine.setAudioSelectListener(PlaybackProgressListener(isAudio, lastCurrentPosition, this, isStart))
        binding.titleBar.backButton.setOnClickListener {
            onBackPressed()
        }
        // Resets both fades to zero, disables itself, and rebuilds the virtual audio without
        // fades, so a preview after this plays the plain file.
        binding.endTimeText.setOnClickListener {
            pausePlayback()
            fadeInSeconds = 0f
            fadeOutSeconds = 0f
            binding.subtitleText.text = "0秒"
            binding.dateText.text = "0秒"
            binding.endTimeText.isEnabled = false
            resetVam()
            updateFadeIcons()
            updateSaveButton()
            HdToastManager.showResMessage(R.string.settings_reset)
        }
        binding.speedDownButton.setOnClickListener {
            seekBack()
        }
        binding.speedUpButton.setOnClickListener {
            seekForward()
        }
        binding.playButton.setOnClickListener {
            togglePlay()
        }
        binding.startTimeText.setOnClickListener {
            // The reset button is enabled only while at least one fade is non-zero, so its state
            // stands in for "a fade is set" here.
            if (!binding.endTimeText.isEnabled) {
                HdToastManager.showErrorMessage(getString(R.string.set_a_fade_first))
                return@setOnClickListener
            }
            pausePlayback()
            lifecycleScope.launch {
                // Waits for a rebuild started by reset so the two rebuilds do not run on the same
                // virtual audio at once.
                resetVamJob?.join()
                audioPlayer.getVirtualAudio()?.let { vam ->
                    vam.reset()
                    audioPlayer.getMusic().setFadeInOut(fadeInSeconds, fadeOutSeconds)
                    vam.addMusic(audioPlayer.getMusic())
                    vam.build()
                    // The target keeps destFile's folder and extension but uses the edited title:
                    // with destFile "song_1.mp3" and editTitle "mix", the export goes to "mix.mp3"
                    // in the same folder.
                    viewModel.startExport(
                        this@AudioFadeinoutActivity,
                        audioFilePath,
                        File(destFile.parentFile, destFile.name.replaceFirst(destFile.nameWithoutExtension, editTitle)).absolutePath,
                        vam,
                        hdEventName
                    )
                }
            }
            trackHdEventButtonClick(this, R.string.task_name_audio_fade_in_out, R.string.track_button_fade_save)
        }
        val isTracking = Ref.BooleanRef()
        binding.seekBar.setOnSeekBarChangeListener(SeekBarListener(lastCurrentPosition, this, isTracking))
        binding.deleteButton.setOnClickListener(::onFadeButtonClick)
        binding.rewindButton.setOnClickListener(::onFadeButtonClick)
        binding.shareButton.setOnClickListener(::onFadeButtonClick)
        binding.forwardButton.setOnClickListener(::onFadeButtonClick)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudioPlayer() {
        audioPlayer.setListener(object : PlaybackListener {
            override fun onPrepared() {}

            override fun onPosition(position: Float) {
                // The player reports positions in seconds; progress is drawn in milliseconds.
                updateProgress(secondsToMillisFloat(position))
            }

            override fun onCompletion() {
                // At the end of playback the player goes back to the start and pauses, so the next
                // play starts from the beginning.
                stopPlayback()
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardShown(keyboardHeight: Int) {}

            // When the keyboard closes, the title field loses focus. That loss of focus runs the
            // name check in initTitleBar.
            override fun onKeyboardHidden(keyboardHeight: Int) {
                EditTextUtils.setFocusEnabled(binding.titleBar.inputText, false)
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        lifecycleScope.launch {
            // Builds the output name from the source file's base name and runs inside a coroutine,
            // so editTitle stays empty until it finishes.
            destFile = fileNameBuilder.createUniqueMp3File(audioFile.nameWithoutExtension)
            editTitle = destFile.nameWithoutExtension
            binding.titleBar.inputText.setText(editTitle)
            binding.titleBar.inputText.hint = editTitle
            EditTextUtils.setReadOnlyMode(binding.titleBar.inputText, true)
            binding.titleBar.micButton.visibility = View.VISIBLE
            binding.titleBar.micButton.setImageResource(R.drawable.title_edit_icon)
            binding.titleBar.inputText.isFocusable = true
            EditTextUtils.setFocusEnabled(binding.titleBar.inputText, false)
            binding.titleBar.inputText.addTextChangedListener(FileNameTextWatcher(this@AudioFadeinoutActivity))
            // On focus the cursor jumps to the end of the text. On focus loss the name is checked
            // and the field goes back to read-only.
            binding.titleBar.inputText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.titleBar.inputText.setSelection(binding.titleBar.inputText.text.toString().length)
                } else {
                    binding.titleBar.micButton.visibility = View.VISIBLE
                    checkFileName(audioName)
                    EditTextUtils.setReadOnlyMode(binding.titleBar.inputText, true)
                }
            }
        }
        binding.titleBar.micButton.setDebouncedClick {
            updateEditTitleBar()
        }
        binding.titleBar.inputText.setDebouncedClick {
            updateEditTitleBar()
        }
    }

    private fun checkFileName(fileName: String) {
        // An empty name counts as a clash from the start, so an empty entry is always undone.
        var isRepeat = TextUtils.isEmpty(fileName)
        val filePath = "${StoragePaths.getMusicDir()}${File.separator}${fileName}.mp3"
        val isDbFile = FileExtItemDbUtil.isFileDbExist(filePath)
        if (isDbFile) {
            isRepeat = true
            // The message is shown only when the clashing path is not the source file, but the
            // name is undone in both cases.
            if (filePath != audioFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.file_name_exists))
            }
        }
        val appFilePath = "$filesDir${File.separator}${fileName}.mp3"
        if (FileExtItemDbUtil.isFileDbExist(appFilePath)) {
            isRepeat = true
            if (appFilePath != audioFile.absolutePath) {
                HdToastManager.showErrorMessage(getString(R.string.file_name_exists))
            }
        }
        // Any clash puts editTitle back into the field; otherwise the typed text becomes the new
        // editTitle and hint.
        if (isRepeat) {
            binding.titleBar.inputText.setText(editTitle)
        } else {
            editTitle = binding.titleBar.inputText.text.toString()
            binding.titleBar.inputText.hint = editTitle
        }
    }

    private fun updateEditTitleBar() {
        EditTextUtils.setFocusEnabled(binding.titleBar.inputText, true)
        binding.titleBar.micButton.visibility = View.GONE
        EditTextUtils.setReadOnlyMode(binding.titleBar.inputText, false)
        binding.titleBar.inputText.requestFocus()
        SoftKeyboardUtil.showKeyboardAsync(this, binding.titleBar.inputText)
    }

    /**
     * Shows each step button's at-limit image when its fade can't move further in that direction.
     */
    private fun updateFadeIcons() {
        if (fadeInSeconds <= 0) {
            binding.deleteButton.setImageResource(R.drawable.step_down_at_limit)
        } else {
            binding.deleteButton.setImageResource(R.drawable.step_down)
        }
        if (fadeOutSeconds <= 0) {
            binding.shareButton.setImageResource(R.drawable.step_down_at_limit)
        } else {
            binding.shareButton.setImageResource(R.drawable.step_down)
        }
        when {
            fadeInSeconds >= MAX_TIME -> {
                binding.rewindButton.setImageResource(R.drawable.step_up_at_limit)
            }
            // Duration is cut to whole seconds by integer division: for 7,800 ms, a fade-in of 3
            // plus a fade-out of 4 equals 7, so both increase buttons show the limit.
            fadeInSeconds + fadeOutSeconds >= audioDurationMs / 1000 -> {
                binding.rewindButton.setImageResource(R.drawable.step_up_at_limit)
            }
            else -> binding.rewindButton.setImageResource(R.drawable.step_up)
        }
        when {
            fadeOutSeconds >= MAX_TIME -> {
                binding.forwardButton.setImageResource(R.drawable.step_up_at_limit)
            }
            fadeInSeconds + fadeOutSeconds >= audioDurationMs / 1000 -> {
                binding.forwardButton.setImageResource(R.drawable.step_up_at_limit)
            }
            else -> binding.forwardButton.setImageResource(R.drawable.step_up)
        }
    }

    private fun updateSaveButton() {
        // With no fade set, the reset button is disabled and the save button shows its disabled
        // background. The save click handler checks the reset button's enabled state to tell
        // whether a fade is set.
        if (fadeOutSeconds == 0f && fadeInSeconds == 0f) {
            binding.endTimeText.setTextColor(Color.parseColor("#301675FE"))
            binding.endTimeText.isEnabled = false
            binding.startTimeText.setBackgroundResource(R.drawable.save_button_bg_disabled)
        } else {
            binding.endTimeText.setTextColor(Color.parseColor("#1675FE"))
            binding.endTimeText.isEnabled = true
            binding.startTimeText.setBackgroundResource(R.drawable.save_button_bg)
        }
    }

    private fun updateProgress(current: Float) {
        binding.durationText.text = TimeFormatter.formatDurationSeconds(current.toLong())
        binding.infoText.text = binding.durationText.text
        // current is in milliseconds. The play line takes a fraction from 0 to 1, and the seek bar
        // takes the position times 100 over the duration: 30,000 ms of 120,000 ms gives 25.
        binding.playLine.setPlayingProgress(current / audioDurationMs)
        binding.seekBar.progress = (current * 100 / audioDurationMs).toInt()
    }

    private fun refreshProgress() {
        updateProgress(secondsToMillisFloat(audioPlayer.getPosition()))
    }

    override fun onSuccess(item: AudioReviewArgItem) {
        ActivityHelper.finishActivity(this)
        ActivityNavigator.openMainWithArgs(this, item)
    }

    private fun onFadeButtonClick(view: View) {
        when (view.id) {
            binding.rewindButton.id -> {
                // Increases are refused with a message rather than clamped: at 5 seconds a further
                // press shows the five-second limit message.
                if (fadeInSeconds + DEF_TIME > MAX_TIME) {
                    HdToastManager.showToastRes(R.string.fade_at_most_5_seconds)
                    return
                }
                // The fades together may not exceed the whole-second duration: a 4,500 ms file
                // allows at most 4 seconds in total.
                if (fadeInSeconds + DEF_TIME + fadeOutSeconds > audioDurationMs / 1000) {
                    HdToastManager.showToastRes(R.string.fades_longer_than_audio)
                    return
                }
                // Formatting with "%f" and parsing back rounds the value to six decimal places; 1
                // plus 1 gives 2.0.
                fadeInSeconds = String.format(Locale.US, "%f", minOf(MAX_TIME, fadeInSeconds + DEF_TIME)).toFloat()
                binding.subtitleText.text = "${fadeInSeconds.toInt()}秒"
            }
            binding.deleteButton.id -> {
                // Decreases clamp at zero, so pressing at zero leaves the value at zero.
                fadeInSeconds = String.format(Locale.US, "%f", maxOf(0f, fadeInSeconds - DEF_TIME)).toFloat()
                binding.subtitleText.text = "${fadeInSeconds.toInt()}秒"
            }
            binding.forwardButton.id -> {
                if (fadeOutSeconds + DEF_TIME > MAX_TIME) {
                    HdToastManager.showToastRes(R.string.fade_at_most_5_seconds)
                    return
                }
                if (fadeInSeconds + fadeOutSeconds + DEF_TIME > audioDurationMs / 1000) {
                    HdToastManager.showToastRes(R.string.fades_longer_than_audio)
                    return
                }
                fadeOutSeconds = String.format(Locale.US, "%f", minOf(MAX_TIME, fadeOutSeconds + DEF_TIME)).toFloat()
                binding.dateText.text = "${fadeOutSeconds.toInt()}秒"
            }
            binding.shareButton.id -> {
                fadeOutSeconds = String.format(Locale.US, "%f", maxOf(0f, fadeOutSeconds - DEF_TIME)).toFloat()
                binding.dateText.text = "${fadeOutSeconds.toInt()}秒"
            }
        }
        // Runs after every step, including refused ones that returned early, only on success.
        updateFadeIcons()
        updateSaveButton()
        trackHdEventButtonClick(this, R.string.task_name_audio_fade_in_out, R.string.task_name_audio_fade_in_out)
    }

    /**
     * Rebuilds the virtual audio on the IO dispatcher with the current fades and keeps the job so
     * saving can wait for it.
     */
    fun resetVam() {
        resetVamJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Rebuild the virtual audio with the current fade settings
                audioPlayer.getVirtualAudio()?.let { vam ->
                    vam.reset()
                    audioPlayer.getMusic().setFadeInOut(fadeInSeconds, fadeOutSeconds)
                    vam.addMusic(audioPlayer.getMusic())
                    vam.build()
                }
            }
        }
    }

    private fun seekBack() {
        // MAX_TIME * 2000 gives a 10,000 ms jump. From 4 s the target would be −6,000 ms, so it is
        // clamped to 0.
        val seekPosition = maxOf(0f, secondsToMillisFloat(audioPlayer.getPosition()) - MAX_TIME * 2000)
        audioPlayer.seekTo(floatMillisToSeconds(seekPosition))
        refreshProgress()
    }

    private fun seekForward() {
        // Clamped to the duration, so from 2 s short of the end the jump lands exactly at the end.
        val seekPosition = minOf(audioDurationMs.toFloat(), secondsToMillisFloat(audioPlayer.getPosition()) + MAX_TIME * 2000)
        audioPlayer.seekTo(floatMillisToSeconds(seekPosition))
        refreshProgress()
    }

    private fun stopPlayback() {
        audioPlayer.seekTo(0f)
        audioPlayer.pause()
        binding.playButton.setPlaying(false)
        refreshProgress()
    }

    private fun pausePlayback() {
        binding.playButton.setPlaying(false)
        audioPlayer.pause()
    }

    private fun togglePlay() {
        // The button's own playing flag, not the player, decides whether this press pauses or
        // plays.
        if (binding.playButton.isPlaying) {
            pausePlayback()
        } else {
            binding.playButton.setPlaying(true)
            audioPlayer.play()
        }
    }

    private fun showExitDialog() {
        exitDialog.dismissSafely()
    }

    // The exit dialog's handler and the play line's and seek bar's listeners reach the screen
    // through these.
    fun getBinding(): AudioFadeBinding = binding

    fun getAudioPlayer(): AudioPlayer = audioPlayer

    fun getDurationMs(): Long = audioDurationMs

    fun setDurationMs(durationMs: Long) {
        audioDurationMs = durationMs
    }

    /**
     * These delegates give the helper listeners access to private playback and dialog actions.
     */
    fun stopPlaybackFromActivity() = pausePlayback()

    fun togglePlayFromActivity() = togglePlay()

    fun showExitDialogFromActivity() = showExitDialog()


    private fun showSaveExitDialog() {
        exitDialog.showSafely()
    }

    override fun handleBackPressed() {
        // Runs the inherited back handling and then also closes this screen through
        // ActivityHelper.
        super.handleBackPressed()
        ActivityHelper.finishActivity(this)
    }

    override fun onBackPressed() {
        audioPlayer.pause()
        binding.playButton.setPlaying(false)
        // With a fade set, back asks whether to save the faded audio; otherwise the screen closes
        // at once.
        if (binding.endTimeText.isEnabled) {
            showSaveExitDialog()
        } else {
            handleBackPressed()
        }
    }

    override fun onFail() {}
    override fun onDestroy() {
        // Stops playback and cancels waveform work before the activity is torn down.
        audioPlayer.stop()
        waveViewModel.cancelProcessing()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses whenever the screen leaves the foreground.
        pausePlayback()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            // On each touch-down this asks focus for the title field. The keyboard is hidden only
            // if something already had focus and the touch lands outside the header layout.
            if (binding.titleBar.inputText.requestFocus() && view != null) {
                if (EditTextUtils.isTouchOutside(binding.titleBar.headerLayout, event)) {
                    SoftKeyboardUtil.hideKeyboard(this)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
