package com.pelmezo.recording2text.module.record.activity

import OooOOO.OooO00o.oo00o
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.storage.joinSubtitleText
import com.pelmezo.recording2text.common.storage.replaceContents
import com.pelmezo.recording2text.common.window.WindowUtil
import com.pelmezo.recording2text.data.usecase.EditDetailResultCase
import com.pelmezo.recording2text.data.usecase.RecognizeResultCase
import com.pelmezo.recording2text.databinding.RecordActivityBinding
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.media.tracking.helpers.trackReviewButtonClick
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.module.record.presenter.AudioDetailHighLighter
import com.pelmezo.recording2text.network.beans.translate.TaskStatusUpdateBean
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import com.hd.subtitle.srt.util.Subtitle
import com.hd.subtitle.srt.util.SrtWriter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(),
                            CompoundButton.OnCheckedChangeListener,
                            OnLanguageSelectedListener,
                            CopyResultSelectDialog.CopyResultCallback,
                            VoiceLineWaveView.FlingListener,
                            GoogleShareSelectDialog.ShareMenuCallback {

    private var canRecognize = false
    private var mDestPath = ""
    private var mTitle = ""
    private var mHeader = ""

    private lateinit var binding: RecordActivityBinding
    lateinit var audioReviewDialogsViewModel: AudioReviewDialogsViewModel
    private lateinit var dialogHelper: oo00o

    private val mPlayerPresenter = AudioDetailHighLighter()

    /**
     * mSrcResult is the joined text of mSrcEntries and is rebuilt whenever the entries change.
     */
    private var mSrcEntries = arrayListOf<Subtitle>()
    private var mSrcResult = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.keepScreenOn(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_review)
        binding.lifecycleOwner = this

        binding.audioReviewViewModel = audioReviewViewModel
        binding.waveViewModel = waveViewModel
        binding.recordViewModel = progressHelper
    }

    /**
     * Listeners and background work are stopped before super.onDestroy.
     */
    override fun onDestroy() {
        loginModel.release()
        releaseCallbacks()

        waveViewModel.cancelProcessing()
        progressHelper.pause()
        Logger.logWtf("GotoActivityUtil", "onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen clears the checkbox, so it is unchecked when the screen shows again.
        binding.selectCheckBox.isChecked = false
    }

    override fun onResume() {
        super.onResume()
        updateVipLabel()
    }

    override fun onBackPressed() {
        // The first back press only leaves full screen; saveAndExit runs on a later press, after
        // super.onBackPressed.
        if (audioReviewViewModel.isFullScreen()) {
            audioReviewViewModel.setFullScreen(false)
            enterFullScreen()
        } else {
            super.onBackPressed()
            saveAndExit()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeRecognizeResult() {
        log("subscribeRecognizeResult ")

        // The subscription is kept through addDisposable and delivered on the main thread, since
        // onRecognizeResult is passed this activity.
        transientDataProvider.observeData(RecognizeResultCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onRecognizeResult(this@AudioReviewActivity, it)
            }.apply { addDisposable(this) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeAutoSplit() {
        Logger.logWtf("AudioReviewActivity", "subscribeAutoSplit  ")
        autoSplitModel
            .gotoLiveData
            .observe(this) {
                Logger.logWtf("AudioReviewActivity", "mAutoSplitModel liveGotoBean $it")
                ActivityNavigator.openMainWithFile(this, it.destPath)
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeLoginData() {
        log("subscribeLoginData ")
        loginModel.loadLoginState()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUpdateStateAction() {
        log("subscribeUpdateStateAction ")

        // No observeOn here, so onTaskStatusUpdate runs on whatever thread the provider emits on,
        // unlike the recognize result, which is delivered on the main thread.
        transientDataProvider
            .observeData(TaskStatusUpdateBean::class.java)
            .subscribe {
                onTaskStatusUpdate(this, it)
            }.apply { addDisposable(this) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for 10116 that carries data is handled here; every other result,
        // including a cancelled 10116, goes to loginModel.
        if (resultCode == Activity.RESULT_OK &&
            requestCode == 10116 &&
            data != null
        ) {
            // A missing extra reads as 0.0, so the later seek goes to the start.
            val position = data.getDoubleExtra("Cur_Time", 0.0)
            // Entries are replaced and rewritten to mDestPath only when an edit result is present;
            // otherwise the old entries stay, but their text is still rejoined and the list
            // refreshed.
            if (transientDataProvider.hasData(EditDetailResultCase::class.java)) {
                transientDataProvider.getData(EditDetailResultCase::class.java)?.let {
                    mSrcEntries.replaceContents(it.subtitles)
                    SrtWriter.write(mSrcEntries, 1, File(mDestPath))
                }
            }

            mSrcResult = mSrcEntries.joinSubtitleText()
            mPlayerPresenter.updateList(binding.editRecognizeResult, mSrcEntries)
            refreshStatus()
            // An empty transcript leaves nothing to review, so the screen becomes editable and
            // drops out of full screen.
            if (mSrcResult.isEmpty()) {
                setEditable(true)
                audioReviewViewModel.setFullScreen(false)
                enterFullScreen()
            }

            Logger.logWtf("AudioReviewActivity", "onActivityResult:${position}_:$mSrcResult")

            // Seek back to the edited position once the list has been refreshed
            lifecycleScope.launch {
                delay(200)
                seekToSeconds(this@AudioReviewActivity, position.toFloat())
            }
        } else {
            loginModel.handleResult(requestCode, resultCode, data)
        }
    }

    @SensorsDataInstrumented
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        Logger.logWtf("AudioReviewActivity", "onCheckedChanged $isChecked")

        trackReviewButtonClick(this, R.string.listen_to_fix)
        // Rename is tracked only when recognition is allowed and the title is not VIDEO_TO_TEXT.
        if (canRecognize && mTitle != "VIDEO_TO_TEXT") {
            trackTask(this, R.string.rename_file_txt)
        }

        // Checked swaps the back icon and refreshes the view; unchecked restores the icon and
        // resets the recording UI.
        if (isChecked) {
            binding.backIcon.setImageResource(R.drawable.vector_back_back)
            trackTask(this, R.string.f_check_edit)
            refreshView()
        } else {
            binding.backIcon.setImageResource(R.drawable.vector_back)
            trackTask(this, R.string.f_check_list)
            resetRecordingUi()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton)
    }

    private fun log(msg: String) {}
}
