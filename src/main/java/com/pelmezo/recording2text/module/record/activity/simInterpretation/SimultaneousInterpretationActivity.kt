/*
 * Drives the simultaneous-interpretation screen from SimInterpretationViewModel. onCreate binds
 * the layout, registers the view model as a lifecycle observer, and feeds the transcript,
 * translation, volume and elapsed-time LiveData into the views. A single record toggle switches
 * the view model between recording and stopped, and the notification service's status follows each
 * change. Saving stops recording and passes the shown translation, with the waveform data, to the
 * view model; the review argument it posts opens the library and ends the screen. A local
 * broadcast restarts recognition when it arrives during a recording.
 */
package com.pelmezo.recording2text.module.record.activity.simInterpretation

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.SimInterpretationBinding
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.base.activity.showShortToastRes
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.record.presenter.RecorderServiceModel
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 同声传译: records while the speech is transcribed live and each finished sentence is translated
 * into the other language; both texts scroll on screen. Saving keeps the recording with its
 * subtitles and opens it in the review screen.
 */
@AndroidEntryPoint
class SimultaneousInterpretationActivity : Hilt_SimultaneousInterpretationActivity() {

    companion object {
        /** Opens the screen from the tools tab. */
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SimultaneousInterpretationActivity::class.java))
        }
    }

    /**
     * Created lazily on first access, which happens after super.onCreate.
     */
    val viewModel: SimInterpretationViewModel by viewModels()

    lateinit var binding: SimInterpretationBinding

    private val recorderServiceModel = RecorderServiceModel()

    /** A start without the speech token asks for one; once it comes, the running recording's recognition starts. */
    private val tokenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (viewModel.isRecordingValue()) viewModel.startRecording()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is made from the saved state, which is only there after super.onCreate.
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simultaneous_interpretation)
        binding.setSimInterpretationViewModel(viewModel)
        binding.lifecycleOwner = this
        // From here on, the view model receives this activity's lifecycle events.
        lifecycle.addObserver(viewModel)
        binding.voiceWave.setVoiceType(VoiceLineWaveView.VoiceType.RECORDER)
        binding.nameText.text = viewModel.formatLanguagePair(this)
        binding.startButton.setOnClickListener { onRecordClick() }
        // The start and pause buttons share one toggle.
        binding.pauseImage.setOnClickListener { onRecordClick() }
        binding.recordText.setOnClickListener { onSaveClick() }
        binding.closeImage.setOnClickListener { onBackPressed() }
        binding.menuImage.setOnClickListener {
            // The label is rebuilt after each swap, because the pair is only read when the label
            // is set.
            viewModel.swapLanguages()
            binding.nameText.text = viewModel.formatLanguagePair(this)
        }
        // The transcript and the translation each replace the text of their view on every change.
        viewModel.subtitleHighlighter.text.observe(this) { binding.resultText.text = it }
        viewModel.translationResult.text.observe(this) { binding.infoText.text = it }
        viewModel.volume.observe(this) { binding.voiceWave.pushVolume(it) }
        // Each new time value updates both the on-screen timer and the notification.
        viewModel.oldTime.observe(this) {
            binding.timeText.text = TimeFormatter.formatDurationSeconds(it)
            recorderServiceModel.updateCurrentMs(it)
        }
        // The receiver is registered here and removed in onDestroy, so it stays registered for the
        // whole life of the screen.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(tokenReceiver, IntentFilter("com.hundun.ali.token.continue.record.action"))
        // Opening the library with the posted argument is followed by finish, which shuts down the
        // audio processor and the service.
        viewModel.audioReviewArg.observe(this) { arg ->
            ActivityNavigator.openMainWithArgs(this, arg)
            finish()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initNotification() {
        // The notification service runs from creation until finish and starts at status 0.
        recorderServiceModel.startRecorderService(this)
        recorderServiceModel.setRecordStatus(0)
    }

    private fun onRecordClick() {
        // While recording, a tap stops it and sets status 2; the permission request runs only to
        // start a recording.
        if (viewModel.isRecordingValue()) {
            viewModel.stopRecording()
            binding.voiceWave.stopRecording()
            recorderServiceModel.setRecordStatus(2)
            return
        }
        // Status 1 is set only once the permission is granted; a denial changes nothing.
        permissionModel.requestPermissionsWithCallbacks(this, {
            viewModel.startRecording()
            binding.voiceWave.startRecording()
            recorderServiceModel.setRecordStatus(1)
        }, {}, PermissionCheckModel.audioPermissions)
    }

    private fun onSaveClick() {
        // A recording that is too short keeps running; only the toast is shown.
        if (!viewModel.hasMinimumDuration()) {
            showShortToastRes(R.string.promptRecordMinimum)
            return
        }
        viewModel.stopRecording()
        binding.voiceWave.stopRecording()
        lifecycleScope.launch {
            // The translation passed is whatever the info text shows at this moment.
            viewModel.onSave(
                this@SimultaneousInterpretationActivity, binding.voiceWave.voiceVolume,
                binding.voiceWave.tags, binding.infoText.text.toString()
            )
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy keeps later token broadcasts away from a destroyed
        // screen's view model.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver)
        super.onDestroy()
    }

    override fun finish() {
        // Every exit releases the audio processor and stops the recorder service, whether or not a
        // save happened.
        viewModel.stopAudioProcessor()
        recorderServiceModel.stopRecorderService(this)
        super.finish()
    }
}
