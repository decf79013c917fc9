package com.pelmezo.recording2text.module.record.activity

import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.time.millisToSecondsFloat
import com.pelmezo.recording2text.common.utils.clipboard.copyToClipboard
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnAudioWaveFormat
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.RecordActivityBinding
import com.pelmezo.recording2text.share.ShareTaskViewModel
import com.pelmezo.recording2text.ui.bean.WaveformData
import com.pelmezo.recording2text.file.batch.FileInfoRefresher
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.function.db.utils.ext.getRecognizeLanguage
import com.pelmezo.recording2text.function.db.utils.ext.queryNewest
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.base.activity.showLongToast
import com.pelmezo.recording2text.module.main.util.AutoSplitModel
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.module.record.presenter.RecognizeTaskPresenter
import com.pelmezo.recording2text.module.record.presenter.SharePresenter
import com.pelmezo.recording2text.network.request.login.LoginModel
import com.pelmezo.recording2text.settings.RecognizeTextPrefs
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.SubtitleFileChecker
import com.pelmezo.recording2text.util.text.isNullOrEmptyText
import com.pelmezo.recording2text.util.text.nullToEmpty
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File

@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(),
    CompoundButton.OnCheckedChangeListener,
    OnLanguageSelectedListener,
    CopyResultSelectDialog.CopyResultCallback,
    VoiceLineWaveView.FlingListener, GoogleShareSelectDialog.ShareMenuCallback {

    /**
     * 录音文件识别
     */
    lateinit var audioToSrtRequest: RecognizeTaskPresenter

    /**
     * 布局初始化
     */
    private lateinit var mBinding: RecordActivityBinding
    lateinit var audioContentShareModel: SharePresenter
    lateinit var audioReviewDialogsViewModel: AudioReviewDialogsViewModel
    lateinit var mAutoSplitModel: AutoSplitModel
    lateinit var mLoginModel: LoginModel
    lateinit var progressDialogB: ProgressDialogB
    lateinit var audioShareModel: ShareTaskViewModel
    private lateinit var mFileExtItem: FileExtItem
    private lateinit var audioFileItem: FileExtItem
    private var filePath: String = ""
    private var recognizedText: String = ""

    /**
     * 视图模型
     */
    private val audioReviewViewModel: AudioReviewViewModel by viewModels()
    private val waveViewModel: WaveViewModel by viewModels()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntentData() {
        log("loadIntentData ")
        // These fields are assigned inside a coroutine, so they are only set once it has run past
        // queryNewest, not as soon as ON_CREATE returns.
        lifecycleScope.launch {
            // 解析传入参数
            mAudioReviewArgItem = intent.getSerializableExtra("key.data") as AudioReviewArgItem
            mFileExtItem = intent.getSerializableExtra("FileExtItem数据结构体") as FileExtItem
            // The intent copy is replaced by the newest stored record, so later fields read
            // current paths and language rather than the snapshot passed in.
            val fileExtLatest = queryNewest(mFileExtItem)
            mFileExtItem = fileExtLatest
            // Runs before any field is read, so the values below come from the refreshed record.
            FileInfoRefresher.refreshFileInfo(mFileExtItem)
            firstEnter = mAudioReviewArgItem.isFirstEnter

            filePath = mAudioReviewArgItem.filePath

            //音频文件
            audioFileItem = mFileExtItem

            //音频对应的译文路径
            translateFilePath = mFileExtItem.translateFilePath.nullToEmpty()

            //音频对应的识别文件路径
            recognizeFilePath = mFileExtItem.recognizeFilePath.nullToEmpty()

            //音频语言类型
            recognizeLanguage = mFileExtItem.getRecognizeLanguage()
            //文件类型
            fileType = mFileExtItem.fileType

            audioFile = File(filePath)
            audioPlayer.getDurationLiveData()
                .OooOOOo(millisToSecondsFloat(mFileExtItem.audioLength))

            autoWrapEnabled = RecognizeTextPrefs.isAutoWrapEnabled(this@AudioReviewActivity)
            needExport = SubtitleFileChecker.isSubtitleFile(srtPath)
        }
    }

    override fun onCopyAll() {
        Logger.logWtf("AudioReviewActivity", "onCopyAllResult")
        trackHdEventButtonClick(
            this,
            R.string.event_id_main_detail_add_copy,
            R.string.event_tag_main_detail,
            R.string.event_tag_main_detail_copy_all
        )
        // Read at copy time so unsaved edits in the input are included.
        recognizedText = mBinding.nameInput.text.toString()
        // Copies the edited text followed by the view model's value. When that value is empty,
        // only the text is copied.
        copyToClipboard(this, recognizedText + audioReviewViewModel.getUserNameOrEmpty())
        showLongToast(this, getString(R.string.copy_success))
    }

    override fun onCopyTranslate() {
        Logger.logWtf("AudioReviewActivity", "onCopyTranslateResult")
        trackHdEventButtonClick(
            this,
            R.string.event_id_main_detail_add_copy,
            R.string.event_tag_main_detail,
            R.string.event_tag_main_detail_copy_trans
        )
        // Nothing is copied when the value is empty; the user is asked to enter it first.
        if (audioReviewViewModel.getUserNameOrEmpty().isEmpty()) {
            showLongToast(this, getString(R.string.hd_enter_ai_name_tip))
            return
        }
        copyToClipboard(this, audioReviewViewModel.getUserNameOrEmpty())
        showLongToast(this, getString(R.string.copy_success))
    }

    override fun onCopyRecognize(isUserEvent: Boolean) {
        Logger.logWtf("AudioReviewActivity", "onCopyRecognizeResult")
        // Only user-started copies are tracked. Calls from code copy without sending an event.
        if (isUserEvent) {
            trackHdEventButtonClick(
                this,
                R.string.event_id_main_detail_add_copy,
                R.string.event_tag_main_detail,
                R.string.event_tag_main_detail_copy_recog
            )
        }
        recognizedText = mBinding.nameInput.text.toString()
        val str = recognizedText
        // Empty text shows a notice instead of writing to the clipboard.
        if (isNullOrEmptyText(str)) {
            showLongToast(this, getString(R.string.no_content_to_copy))
            return
        }
        copyToClipboard(this, str)
        showLongToast(this, getString(R.string.copy_success))
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeWave() {
        log("observeWave ")
        waveViewModel.getWaveData().observe(
            this,
            Observer<WaveformData> { waveDataLive ->
                Logger.logVerbose("AudioReviewActivity", "waveDataLive：$waveDataLive")
                // WG1 draws the volumes as given, and WG2 also passes the zoom. Any other format
                // only moves the cursor.
                if (waveDataLive.format == EnAudioWaveFormat.WG1) {
                    mBinding.waveView.setVolumes(
                        waveDataLive.waveform,
                        waveDataLive.tags
                    )
                } else if (waveDataLive.format == EnAudioWaveFormat.WG2) {
                    mBinding.waveView.setScaledVolumes(
                        waveDataLive.waveform,
                        waveDataLive.zoom, waveDataLive.tags
                    )
                }
                // Moves the cursor to the position-to-duration ratio, with both values in the same
                // unit.
                mBinding.waveView.setCurPos(
                    audioPlayer.getPosition() / audioPlayer.getDuration()
                )
            }

        )
        // Loading starts only after the observer is registered, so the first emitted waveform is
        // drawn.
        waveViewModel.loadWaveViewData(
            filePath, mFileExtItem.audioInfoItem,
            mFileExtItem
        )
    }

}
