/*
 * Wires the voice-changer recorder screen to VERecorderViewModel. onCreate binds the layout, and
 * the ON_CREATE handlers subscribe to the view model's LiveData and set the click listeners.
 * Recording starts only after the microphone permission is granted. Saving stops the recorder,
 * then hands the file, the waveform volumes, the tags and the shown time to the view model in a
 * coroutine. The screen leaves when the view model posts a review argument, and every finish calls
 * stopRecording first.
 */
package com.pelmezo.recording2text.module.record.activity.recorder

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.RecorderBinding4
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.base.activity.showShortToastRes
import com.pelmezo.recording2text.module.main.dialog.SelectRecordEffectDialog
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.recorder.state.RecordStatus
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 变声录音: records through the recording SDK with a live voice filter chosen in the effect dialog,
 * shows the waveform and time, then saves the file and opens it in the review screen.
 */
@AndroidEntryPoint
class VoiceChangerRecorderActivity : Hilt_VoiceChangerRecorderActivity(), RecorderCallback {

    companion object {
        private const val TAG = "VoiceChangerRecorder"
    }

    @Inject
    lateinit var viewModel: VERecorderViewModel

    @Inject
    lateinit var selectRecordEffectDialog: SelectRecordEffectDialog

    lateinit var binding: RecorderBinding4

    private val labelMapper = MusicFilterLabelMapper()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The members are injected and the saved state restored in super.onCreate.
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_changer_recorder)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public override fun initView() {
        binding.voiceWaveView.setVoiceType(VoiceLineWaveView.VoiceType.RECORDER)
        viewModel.addVolumeListener(this)
        // The volume LiveData feeds the timer here, and a null value shows the same as 0.
        viewModel.volumeData.volumeLiveData.observe(this) { ms ->
            binding.timerText.text = TimeFormatter.formatDurationSeconds((ms ?: 0).toLong())
        }
        // Each review argument the view model posts opens the library with it and closes this
        // screen, so the finish override also stops the recorder.
        viewModel.reviewArgLiveDataGetter.observe(this) { arg ->
            ActivityNavigator.openMainWithArgs(this, arg)
            finish()
        }
        // The microphone button starts recording, the stop button saves it.
        binding.micIcon.setOnClickListener { onRecordClick() }
        binding.stopIcon.setOnClickListener { onSaveClick() }
        // The effect list opens from the effect title; a choice goes to the running recorder.
        binding.actionButton.setOnClickListener {
            // The effect assets are copied again on every tap, before the list shows.
            selectRecordEffectDialog.copyAssetFiles()
            selectRecordEffectDialog.showEffects(this, true) { item ->
                viewModel.applyFilter(this, item.type)
                // The label under the button follows the chosen filter type through the mapper.
                binding.levelText.setText(labelMapper.getLabelResId(item.type))
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFileNameEditView() {
        // Each new name from the view model overwrites the text field, including anything the user
        // typed.
        viewModel.nameState.observe(this) { name ->
            binding.controlBar.inputText.setText(name)
        }
        binding.controlBar.backButton.setOnClickListener { onBackPressed() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeLoginData() {
        // The hint hides when the trimming state is true or the user is a VIP; a null state counts
        // as false.
        viewModel.trimmingState.observe(this) { vip ->
            binding.hintText.visibility = if (vip == true || UserManager.getInstance().isVip) View.GONE else View.VISIBLE
        }
    }

    private fun onRecordClick() {
        // A denial leaves the screen as it was; only a grant starts the waveform and the recorder.
        permissionModel.requestPermissionsWithCallbacks(this, {
            binding.voiceWaveView.startRecording()
            viewModel.startRecording(this)
        }, {}, PermissionCheckModel.audioPermissions)
    }

    private fun onSaveClick() {
        // A recording that is too short is neither stopped nor saved; it keeps running after the
        // toast.
        if (!viewModel.isLongEnough) {
            showShortToastRes(R.string.promptRecordMinimum)
            return
        }
        // The recorder and the waveform stop before the save coroutine reads the file, the volumes
        // and the tags.
        viewModel.stopRecording(this)
        binding.voiceWaveView.stopRecording()
        lifecycleScope.launch {
            // The duration passed is the volume LiveData's last value as a Long, or 0 when it has
            // none.
            viewModel.onSave(
                this@VoiceChangerRecorderActivity, viewModel.recordFile,
                binding.voiceWaveView.voiceVolume, binding.voiceWaveView.tags,
                (viewModel.volumeData.volumeLiveData.value ?: 0).toLong()
            )
        }
    }

    override fun finish() {
        // Every exit, including the one after saving, stops the recorder first.
        viewModel.stopRecording(this)
        super.finish()
    }

    override fun onStatusChanged(status: RecordStatus) {
        Logger.logWtf(TAG, "status $status")
        // The text is set in a lifecycleScope coroutine, which runs on the main thread; any status
        // other than STATUS_START shows the pause label.
        lifecycleScope.launch {
            binding.statusText.setText(
                if (status == RecordStatus.STATUS_START) R.string.recording else R.string.pause
            )
        }
    }

    override fun onVolumeChanged(volume: Double) {
        // Each volume is pushed to the waveform on the main thread through lifecycleScope.
        lifecycleScope.launch { binding.voiceWaveView.pushVolume(volume) }
    }
}
