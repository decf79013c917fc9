package com.pelmezo.recording2text.module.record.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.storage.outputFile
import com.pelmezo.recording2text.data.enums.RecordAbnormalType
import com.pelmezo.recording2text.databinding.RecorderBinding
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.base.activity.showShortToastRes
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.record.broadcast.NotificationStatusBarReceiver
import com.pelmezo.recording2text.module.record.dialog.ExitConfirmDialog
import com.pelmezo.recording2text.module.record.presenter.RecordDataSaveUtil
import com.pelmezo.recording2text.module.record.presenter.RecorderServiceModel
import com.pelmezo.recording2text.recorder.AudioRecorderModel
import com.pelmezo.recording2text.recorder.listener.AudioRecorderListener
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.RecorderPrefs
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.view.dialog.ConfirmResult
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 录音机: records from the microphone with pause and resume, shows the waveform and the timer, lets
 * the user name the file, and saves it to the library, then opens the review screen. Tapping the
 * record button toggles recording; the status-bar notification follows the state, and its buttons
 * pause or continue, save and exit.
 */
@AndroidEntryPoint
class RecorderActivity : Hilt_RecorderActivity(), AudioRecorderListener {

    companion object {
        private const val TAG = "RecorderActivity"
    }

    @Inject
    lateinit var recorderPrefs: RecorderPrefs

    @Inject
    lateinit var viewModel: RecorderViewModel

    lateinit var binding: RecorderBinding

    lateinit var audioRecorderModel: AudioRecorderModel

    private val recorderServiceModel = RecorderServiceModel()

    /** The notification's buttons (record, save, exit) reach this screen through it. */
    private val statusBarReceiver = NotificationStatusBarReceiver()

    private val exitDialog by lazy { ExitConfirmDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The members are injected when super.onCreate makes the context available.
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recorder)
        binding.setRecorderViewModel(viewModel)
        binding.lifecycleOwner = this
        audioRecorderModel = AudioRecorderModel(this, viewModel.getProfileEnabled().value == true, recorderPrefs.format)
        AppPreferences.getInstance().setFileType("RECORDER")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initNotification() {
        recorderServiceModel.startRecorderService(this)
        recorderServiceModel.setRecordStatus(0)
        statusBarReceiver.register(this) { type ->
            when (type) {
                "TYPE_RECORD" -> binding.recorderView.setCheck(binding.recorderView.checkLivedata.value != true)
                "TYPE_SAVE" -> saveRecording()
                "TYPE_EXIT" -> finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        statusBarReceiver.handleNewIntent(intent)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViews() {
        binding.voiceWave.setVoiceType(VoiceLineWaveView.VoiceType.RECORDER)
        binding.timerText.text = TimeFormatter.formatDurationSeconds(0L)
        binding.pauseText.visibility = View.GONE
        binding.recorderView.checkLivedata.observe(this, recordingObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFileNameEditView() {
        // The name field shows the generated file name until the user types another one.
        binding.recordDialog.inputText.setText(viewModel.outputPathText)
        binding.recordDialog.inputText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val name = binding.recordDialog.inputText.text.toString().trim()
                if (name.isNotEmpty()) viewModel.setOutputPath(name)
                else binding.recordDialog.inputText.setText(viewModel.outputPathText)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClick() {
        binding.recordDialog.backButton.setOnClickListener { onBackPressed() }
        binding.recordText.setOnClickListener { saveRecording() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        recorderServiceModel.clearErrorTips()
    }

    override fun onPause() {
        // Leaving the screen pauses the recording; it resumes on the next tap.
        binding.recorderView.setCheck(false)
        super.onPause()
    }

    override fun finish() {
        binding.recorderView.setCheck(false)
        audioRecorderModel.stopRecord()
        statusBarReceiver.unregister(this)
        recorderServiceModel.stopRecorderService(this)
        super.finish()
    }

    /** true starts (or resumes) recording once the microphone is granted, false pauses it. */
    private val recordingObserver = Observer<Boolean> { recording ->
        Logger.logWtf(TAG, "recording $recording")
        if (recording) {
            if (!recorderServiceModel.isWithinTimeLimit(audioRecorderModel.getRecordedDurationMs())) {
                binding.recorderView.setCheck(false)
                showShortToastRes(R.string.promptRecordMinimum)
                return@Observer
            }
            if (audioRecorderModel.isRecording()) return@Observer
            permissionModel.requestPermissionsWithCallbacks(this, {
                binding.voiceWave.startRecording()
                binding.recordAnimation.playAnimation()
                audioRecorderModel.startRecord()
                viewModel.setRecordingFlag(true)
                binding.pauseText.visibility = View.GONE
                recorderServiceModel.setRecordStatus(1)
            }, {
                binding.recorderView.setCheck(false)
            }, PermissionCheckModel.audioPermissions)
        } else if (audioRecorderModel.isRecording()) {
            // Pausing keeps the file open, so the next take appends to the same recording.
            audioRecorderModel.pauseRecord()
            binding.voiceWave.stopRecording()
            binding.recordAnimation.pauseAnimation()
            viewModel.setRecordingFlag(false)
            binding.pauseText.visibility = View.VISIBLE
            recorderServiceModel.setRecordStatus(2)
        }
    }

    /** Stops the recorder and stores the file under the chosen name; under one second nothing is saved. */
    fun saveRecording() {
        binding.recorderView.setCheck(false)
        val typedName = binding.recordDialog.inputText.text.toString().trim()
        if (typedName.isNotEmpty()) viewModel.setOutputPath(typedName)
        if (!viewModel.isDurationAtLeastOneSecond) {
            showShortToastRes(R.string.promptRecordMinimum)
            return
        }
        lifecycleScope.launch {
            audioRecorderModel.stopRecord()
            val name = viewModel.outputPathText
            val arg = RecordDataSaveUtil.saveRecorder(
                this@RecorderActivity, audioRecorderModel.audioFile, outputFile(name, recorderPrefs.format),
                name, binding.voiceWave.voiceVolume, binding.voiceWave.tags
            )
            // As the other recorders: the library opens with the new file, which leads on to its review.
            ActivityNavigator.openMainWithArgs(this@RecorderActivity, arg)
            finish()
        }
    }

    override fun onBackPressed() {
        // With a second or more recorded the user chooses between leaving and saving.
        if (viewModel.isDurationAtLeastOneSecond) {
            exitDialog.show(true) {
                when (it) {
                    ConfirmResult.Ok -> finish()
                    ConfirmResult.Other -> saveRecording()
                    else -> {}
                }
            }
        } else {
            finish()
        }
    }

    override fun onAudioRecorderState(status: Int) {
        lifecycleScope.launch { showShortToastRes(status) }
    }

    override fun onAudioRecorderAbnormal(abnormalStatus: RecordAbnormalType) {
        lifecycleScope.launch {
            binding.recorderView.setCheck(false)
            recorderServiceModel.showError(abnormalStatus.name)
        }
    }

    override fun onAudioRecorderModelVolumeChange(db: Double) {
        lifecycleScope.launch {
            binding.voiceWave.pushVolume(db)
            viewModel.onAmplitude(db)
        }
    }

    override fun onAudioRecorderModelBytes(audioData: ByteArray) {
    }

    override fun onAudioRecorderTime(time: Long) {
        lifecycleScope.launch {
            viewModel.setDuration(time)
            binding.timerText.text = TimeFormatter.formatDurationSeconds(time)
            recorderServiceModel.updateCurrentMs(time)
        }
    }
}
