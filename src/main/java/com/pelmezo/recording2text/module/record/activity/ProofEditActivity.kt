/*
 * Lets the user proofread subtitle text against its audio recording. The screen reads the audio
 * and subtitle file paths from the intent, loads the audio into an AudioPlayer, and shows the
 * subtitles as SubtitleSpan ranges in an edit field. View-model live data choose the selected
 * subtitle and seek the player to it. Player progress events, delivered through
 * transientDataProvider, pause playback at that subtitle's end. A Handler writes changed spans to
 * the SRT file every minute, and the back action returns the edited list and the clamped play
 * position to the caller.
 */
package com.pelmezo.recording2text.module.record.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.data.usecase.EditDetailResultCase
import com.pelmezo.recording2text.data.usecase.PlayerUseCase
import com.pelmezo.recording2text.databinding.RecordEditBinding
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.record.activity.span.SubtitleMovementMethod
import com.pelmezo.recording2text.module.record.activity.span.SubtitleSpan
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.getDurationMillis
import com.pelmezo.recording2text.util.touch.nullToEmpty
import com.pelmezo.recording2text.util.touch.setActionModeCallback
import com.hd.subtitle.srt.util.SrtWriter
import com.hd.subtitle.srt.util.Subtitle
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class ProofEditActivity : Hilt_ProofEditActivity() {

    private lateinit var binding: RecordEditBinding
    /**
     * Last progress value from a type 0 player event. It is compared with endTime and is clamped
     * to it before being returned in onBackPressed.
     */
    private var playPosition = 0.0
    /**
     * Counts player progress events modulo 5. The end-of-subtitle pause check runs only when the
     * count wraps to 0, so it runs on every fifth event.
     */
    private var tickCounter = 0
    /**
     * Start position from the Cur_Time extra, divided by 1000 when a type 1 player event asks for
     * a seek to the start.
     */
    private var startTime = 0L
    /**
     * End time of the selected subtitle divided by 1000, on the same scale passed to
     * player.seekTo.
     */
    private var endTime = 0.0
    /**
     * Set on every text change reported by the view model and cleared by saveSubtitles, so a
     * periodic save writes the file only after an edit.
     */
    private var subtitleChanged = false
    val player = AudioPlayer()
    private var audioPath = ""
    private var srtFilePath = ""
    private val viewModel: ProofEditViewModel by viewModels()
    private val handler by lazy { ProofHandler(this) }

    /**
     * A Handler built without a Looper runs on the creating thread's looper. It holds a strong
     * reference to the activity until cancelSave removes the pending message.
     */
    private class ProofHandler(activity: ProofEditActivity) : Handler() {
        private val owner = activity
        private val MSG_SAVE = 1

        fun cancelSave() {
            removeMessages(MSG_SAVE)
        }

        fun scheduleSave() {
            // Removing any pending save first keeps at most one delayed save queued, even if this
            // is called repeatedly.
            removeMessages(MSG_SAVE)
            val delay = TimeUnit.MINUTES.toMillis(1)
            sendEmptyMessageDelayed(MSG_SAVE, delay)
        }

        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_SAVE) {
                owner.saveSubtitles()
                // Rescheduling after each save makes saves repeat every minute until cancelSave
                // runs in finish or onDestroy.
                scheduleSave()
            }
        }
    }

    override fun finish() {
        // Cancelling the pending save before finishing stops a save from running after the screen
        // starts closing.
        handler.cancelSave()
        super.finish()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun init() {
        initData()
        // initData may call finish on bad intent data. Returning here skips building views and
        // loading audio for a closing screen.
        if (isFinishing) return
        initView()
        initClick()
        initPlayer()
        handler.scheduleSave()
    }

    override fun initData() {
        super.initData()
        audioPath = intent.getStringExtra("Audio_Path").nullToEmpty()
        srtFilePath = intent.getStringExtra("srt_file_path").nullToEmpty()
        // Closes the screen if the audio path is empty, the audio file is missing, or the subtitle
        // path is empty. The subtitle file's existence is not checked here.
        if (audioPath.isEmpty() || !File(audioPath).exists()
            || srtFilePath.isEmpty()
        ) {
            finish()
            return
        }
        startTime = intent.getLongExtra("Cur_Time", 0L)
        File(audioPath).getDurationMillis()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        binding.toolbarBinding.titleText.isEnabled = false
        binding.toolbarBinding.titleText.setText(getString(R.string.proofread_title))
        binding.editText.movementMethod = SubtitleMovementMethod.getInstance()
        binding.editText.addTextChangedListener(viewModel.textWatcher)
        // A press on this layout moves the cursor one character back within the selected span.
        // Returning true consumes every touch event.
        binding.contentLayout.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    trackHdEventButtonClick(
                        this,
                        R.string.track_page_proofread,
                        R.string.track_page_proofread,
                        R.string.track_button_proofread_text
                    )
                    moveCursorBack()
                }

                else -> {}
            }
            true
        }
        binding.containerLayout.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    trackHdEventButtonClick(
                        this,
                        R.string.track_page_proofread,
                        R.string.track_page_proofread,
                        R.string.track_button_proofread_container
                    )
                    moveCursorForward()
                }

                else -> {}
            }
            true
        }
    }

    private fun initClick() {
        binding.subtitleText.setOnClickListener {
            // Start of the selected subtitle divided by 1000, used as the seek target.
            val start: Double = viewModel.selectedStartTime / 1000.toDouble()
            trackHdEventButtonClick(
                this,
                R.string.track_page_proofread,
                R.string.track_page_proofread,
                R.string.track_button_proofread_play
            )
            // If playback has reached the subtitle end, it rewinds to the subtitle start so play
            // replays that subtitle. Resetting the counter delays the next end check until the
            // fifth progress event.
            if (playPosition >= endTime) {
                tickCounter = 0
                player.seekTo(start.toFloat())
            }
            refreshPlayButton()
        }
        binding.titleText.setOnClickListener {
            trackHdEventButtonClick(
                this,
                R.string.track_page_proofread,
                R.string.track_page_proofread,
                R.string.track_button_proofread_back
            )
            player.pause()
            binding.subtitleText.text = getString(R.string.proofread_play)
            onBackPressed()
        }
        binding.contentLayout.setOnClickListener {
            moveCursorBack()
        }
        binding.containerLayout.setOnClickListener {
            moveCursorForward()
        }
        binding.toolbarBinding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initPlayer() {
        val disposable = transientDataProvider.observeUseCase(PlayerUseCase::class.java)
            .subscribe { (type, data) ->
                // 0: playback progress, 1: seek to the start position
                when (type) {
                    0 -> {
                        playPosition = data.toDouble()
                        viewModel.selectedSubtitle?.let {
                            // Example: after a reset, events raise the counter to 1, 2, 3 and 4.
                            // The fifth event makes it 5, which is reset to 0 and lets the end
                            // check below run.
                            if (++tickCounter % 5 == 0) {
                                tickCounter = 0
                            }
                            if (playPosition >= endTime && tickCounter == 0) {
                                player.pause()
                                // Seeking to the end leaves playPosition at or past endTime, so
                                // the next play tap takes the rewind branch in initClick.
                                player.seekTo(endTime.toFloat())
                                binding.subtitleText.text = getString(R.string.proofread_play)
                            }
                        }
                    }

                    1 -> {
                        val pos = startTime / 1000f
                        player.seekTo(pos)
                    }
                }
            }
        addDisposable(disposable)
        player.loadMusic(audioPath)
    }

    private fun startPlayer() {
        Logger.logWtf("ProofEditActivity", "onStartPlayer ")
        if (!player.isPlaying()) {
            player.play()
        }
    }

    private fun refreshPlayButton() {
        if (!player.isPlaying()) {
            startPlayer()
            binding.subtitleText.text = getString(R.string.proofread_pause)
        } else {
            // Pausing needs a selected subtitle. With none selected, a playing player keeps
            // playing and the label stays unchanged.
            viewModel.selectedSubtitle?.let {
                player.pause()
                binding.subtitleText.text = getString(R.string.proofread_play)
            }
        }
    }

    private fun moveCursorBack() {
        // Returns when no span is selected. Example: with limit 10 and selection at 10, the cursor
        // becomes 9, is below the limit, and is not moved.
        val limit = viewModel.selectedSpanStart?.toInt() ?: return
        var cursor = binding.editText.selectionStart - 1
        if (cursor >= limit) {
            binding.editText.setSelection(cursor)
        }
    }

    private fun moveCursorForward() {
        // The cursor can move up to and including the selected span's end offset, but never past
        // it.
        val limit = viewModel.selectedSpanEnd?.toInt() ?: return
        var cursor = binding.editText.selectionStart + 1
        if (cursor <= limit) {
            binding.editText.setSelection(cursor)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun liveDataObservable() {
        viewModel.textChangedLiveData.observe(this) {
            subtitleChanged = true
        }
        // Each new text replaces the field's content and updates endTime. Playback seeks and
        // toggles only when the selected start differs from the previous one.
        viewModel.textLiveData.observe(this) {
            binding.editText.setText(it)
            val selectedStartTime = viewModel.selectedStartTime / 1000.toDouble()
            val previousStartTime = viewModel.previousStartTime / 1000.toDouble()
            endTime = viewModel.selectedEndTime / 1000.toDouble()
            binding.editText.requestFocus()
            if (selectedStartTime != previousStartTime) {
                tickCounter = 0
                player.seekTo(selectedStartTime.toFloat())
                refreshPlayButton()
            }
        }
        viewModel.selectedSpanLiveData.observe(this) {
            val selectedStartTime = viewModel.selectedStartTime / 1000.toDouble()
            val previousStartTime = viewModel.previousStartTime / 1000.toDouble()
            endTime = viewModel.selectedEndTime / 1000.toDouble()
            // A new span with a different start seeks there, resets the tick counter, sets the
            // label to pause and starts playing.
            if (selectedStartTime != previousStartTime) {
                tickCounter = 0
                player.seekTo(selectedStartTime.toFloat())
                binding.editText.setText(binding.editText.editableText)
                binding.subtitleText.text = getString(R.string.proofread_pause)
                startPlayer()
            }
        }
        viewModel.cursorPositionLiveData.observe(this) {
            // Scrolls so that the top of the line containing the cursor offset is at the top of
            // the scroll view.
            val top = binding.editText.layout.getLineTop(
                binding.editText.layout.getLineForOffset(it)
            )
            binding.scrollView.scrollTo(0, top)
        }
        // Passes true when the current user is not VIP.
        binding.editText.setActionModeCallback(!UserManager.getInstance().isVip)
    }

    /**
     * Runs from the handler each minute. It collects every SubtitleSpan in the current text and
     * writes their subtitles to the SRT file. The flag is cleared before writing.
     */
    fun saveSubtitles() {
        Logger.logWtf("ProofEditActivity", "saveSubTitleList $subtitleChanged")
        if (subtitleChanged) {
            subtitleChanged = false
            val subtitles = mutableListOf<Subtitle>()
            val spans = binding.editText.text.getSpans(
                0, binding.editText.text.length, SubtitleSpan::class.java
            )
            for (span in spans) {
                subtitles.add(span.subtitle)
            }
            SrtWriter.write(ArrayList(subtitles), 1, File(srtFilePath))
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // Clamps the reported position so it never exceeds the selected subtitle's end.
        playPosition = playPosition.coerceAtMost(endTime)
        intent.putExtra("Cur_Time", playPosition)
        val subtitles = mutableListOf<Subtitle>()
        val spans = binding.editText.text.getSpans(
            0, binding.editText.text.length, SubtitleSpan::class.java
        )
        spans.forEach {
            subtitles.add(it.subtitle)
            Log.d(
                "ProofEditActivity",
                "onBackPressed: ${it.subtitle.timeIn} " +
                        "${it.subtitle.timeOut}, ${it.subtitle.textLength},${it.subtitle.text} "
            )
        }
        // Hands the edited subtitle list to the caller through transientDataProvider, then sets
        // RESULT_OK with Cur_Time before the activity closes.
        transientDataProvider.putUseCase(
            EditDetailResultCase(ArrayList(subtitles))
        )
        setResult(Activity.RESULT_OK, intent)

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecordEditBinding.inflate(layoutInflater)
        // Connects the view model's view callbacks to this activity's event dispatcher before the
        // content view is set.
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
        setContentView(binding.rootView)
    }

    override fun onDestroy() {
        // Releases playback and the repeating save when the screen is destroyed.
        handler.cancelSave()
        player.stop()
        super.onDestroy()
    }
}
