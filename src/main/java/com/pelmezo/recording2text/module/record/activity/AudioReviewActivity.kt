package com.pelmezo.recording2text.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.animation.Animation
import android.widget.CompoundButton
import androidx.activity.viewModels
import com.pelmezo.recording2text.common.FileUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.data.enums.EnShareFunctionModelType
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.FileExtra
import com.pelmezo.recording2text.databinding.RecordActivityBinding
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.audio.subtitle.helper.DebouncedProgress
import com.pelmezo.recording2text.language.manager.RecognizeLanguageManager
import com.pelmezo.recording2text.feature.review.share.FileShareHelper
import com.pelmezo.recording2text.share.ShareTaskViewModel
import com.pelmezo.recording2text.feature.review.share.TextShareHelper
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventShare
import com.pelmezo.recording2text.module.main.dialog.LanguagePickerDialog
import com.pelmezo.recording2text.module.main.util.AutoSplitModel
import com.pelmezo.recording2text.module.record.dialog.AudioSpeedSetDialog
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.module.record.dialog.ExportResultSelectDialog
import com.pelmezo.recording2text.module.record.dialog.RecognizeLanguageSelectGoogleDialog
import com.pelmezo.recording2text.module.record.dialog.TranslateToLanguageDialog
import com.pelmezo.recording2text.module.record.presenter.AudioDetailHighLighter
import com.pelmezo.recording2text.module.record.presenter.RecognizeTaskPresenter
import com.pelmezo.recording2text.module.record.presenter.SharePresenter
import com.pelmezo.recording2text.module.record.presenter.SoundEffectViewModel
import com.pelmezo.recording2text.network.request.login.LoginModel
import com.pelmezo.recording2text.settings.ProfileSettings
import com.pelmezo.recording2text.settings.fontsize.DisplayTextSizeStore
import com.pelmezo.recording2text.view.dialog.AudioRecognizeDialog
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.dialog.PlayerSetDialog
import com.pelmezo.recording2text.view.dialog.share.ShareSelectDefaultDialog
import com.pelmezo.recording2text.view.dialog.share.ShareToAppSelectDialog
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB
import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagDialog
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import com.pelmezo.recording2text.network.share.H5Sharer
import com.hd.subtitle.srt.util.Subtitle
import dagger.hilt.android.AndroidEntryPoint
import OooOOO.OooO00o.oo00o
import java.io.File
import java.util.ArrayList

/**
 * Hilt entry point. The listener interfaces let this activity pass itself as the callback for
 * checkbox changes, language selection, copy results, wave-view flings and the share menu.
 */
@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(), CompoundButton.OnCheckedChangeListener,
    OnLanguageSelectedListener, CopyResultSelectDialog.CopyResultCallback,
    VoiceLineWaveView.FlingListener, GoogleShareSelectDialog.ShareMenuCallback {

    /**
     * Lateinit: reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var recognizeTaskPresenter: RecognizeTaskPresenter
    private lateinit var binding: RecordActivityBinding
    private var audioTextContent: String? = null
    private var isTranslating = false

    private lateinit var animation: Animation
    private lateinit var enterAnimation: Animation

    private var speedSetDialog: AudioSpeedSetDialog? = null
    lateinit var sharePresenter: SharePresenter
    lateinit var audioReviewDialogsViewModel: AudioReviewDialogsViewModel
    lateinit var autoSplitModel: AutoSplitModel
    lateinit var loginModel: LoginModel

    private var seekPosition = 0

    lateinit var progressDialog: ProgressDialogB

    private var dialogHelper: oo00o? = null

    private var progress: Float = 0f

    lateinit var h5Sharer: H5Sharer

    lateinit var audioShareModel: ShareTaskViewModel

    private var pendingSearchText: String? = null
    private lateinit var fileExtItem: FileExtItem

    private lateinit var audioFileItem: FileExtItem

    private lateinit var argItem: AudioReviewArgItem

    private var needTranslate = false

    private var isEditMode = false

    private var canRecognize = false

    private val soundEffectViewModel by viewModels<SoundEffectViewModel>()
    /**
     * Built on first access and reused for the rest of the activity's life.
     */
    private val audioReviewHelper by lazy<AudioReviewHelper> { AudioReviewHelper() }

    /**
     * Each dialog is built on first use, then reused. It holds this activity, so it lives only as
     * long as the activity does.
     */
    private val shareToAppSelectDialog by lazy<ShareToAppSelectDialog> { ShareToAppSelectDialog(this) }
    private val shareSelectDefaultDialog by lazy<ShareSelectDefaultDialog> { ShareSelectDefaultDialog(this) }
    private val googleShareSelectDialog by lazy<GoogleShareSelectDialog> {
        GoogleShareSelectDialog(
            this
        )
    }
    private val copyResultSelectDialog by lazy<CopyResultSelectDialog> { CopyResultSelectDialog(this) }
    private val translateLanguageDialog by lazy<TranslateToLanguageDialog> {
        TranslateToLanguageDialog(
            this
        )
    }
    private val confirmDialog by lazy<OkCancelDialog> { OkCancelDialog(this) }
    /**
     * Unlike the lazy dialogs, these are built together with the activity.
     */
    private val playerPresenter = AudioDetailHighLighter()
    private val debouncedProgress = DebouncedProgress()
    /**
     * Starts true, so playback counts as running from entry.
     */
    private var isPlaying = true
    private val recognizeLanguageSelectDialog by lazy<RecognizeLanguageSelectGoogleDialog> {
        RecognizeLanguageSelectGoogleDialog(
            this
        )
    }
    private val promptDialog by lazy<OkCancelDialog> { OkCancelDialog(this) }
    private val audioRecognizeDialog by lazy { AudioRecognizeDialog(this) }
    private val noticeDialog by lazy<OkCancelDialog> { OkCancelDialog(this) }
    private val tipDialog by lazy<OkCancelDialog> { OkCancelDialog(this) }
    private val playerSetDialog by lazy<PlayerSetDialog> { PlayerSetDialog(this) }
    private val frameFlagDialog by lazy<FrameFlagDialog> { FrameFlagDialog() }
    private val textShareHelper by lazy<TextShareHelper> { TextShareHelper() }
    private val fileShareHelper by lazy<FileShareHelper> { FileShareHelper() }
    private val languagePickerDialog by lazy<LanguagePickerDialog> { LanguagePickerDialog(this) }
    private val languageManager: RecognizeLanguageManager = RecognizeLanguageManager()
    /**
     * By viewModels creates the model on first access and keeps it across configuration changes.
     * Touching it before the activity is attached to its application throws.
     */
    private val audioReviewViewModel by viewModels<AudioReviewViewModel>()
    private val waveViewModel by viewModels<WaveViewModel>()

    init {
        System.currentTimeMillis()
    }

    private val profileSettings = ProfileSettings.getInstance()
    private val exportResultSelectDialog by lazy<ExportResultSelectDialog> {
        ExportResultSelectDialog(
            this
        )
    }
    private val displayTextSizeStore by lazy<DisplayTextSizeStore> { DisplayTextSizeStore(this) }

    /**
     * A set: adding an extra that is already present by equals has no effect.
     */
    private val extras = hashSetOf<FileExtra>()

    // 文本输入框监听
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        // Any change fires this, including text set from code. Filling the box programmatically
        // therefore also marks the content for retranslation unless this watcher is detached
        // first.
        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            Logger.logVerbose("AudioReviewActivity", "onTextChanged")

            needTranslate = true
            onTextEdited()
        }

        override fun afterTextChanged(charSequence: Editable) {

        }
    }
    private var entrySource = "ADD_FILE"
    private var filePath = ""
    private var audioFile: File = File("")
    private var audioHint = ""
    /**
     * Recognition language defaults to ZH.
     */
    private var recognizeLanguage: EnRecognizeLanguage = EnRecognizeLanguage.ZH
    private var subtitles: ArrayList<Subtitle> = ArrayList()
    private var recognizedText = ""
    private var outputPath = ""

    /**
     * 分享语音
     */
    private fun shareAudio(mode: EnAudioShareMode, item: FileExtItem) {
        // 打点统计
        trackHdEventShare(
            this, 2131822493, 2131822880,
            FileUtils.getFileExtension(File(item.filePath))
        )
        // The model type is always WECHAT here; only the share mode and the file vary between
        // calls.
        audioShareModel.startShare(item, mode, EnShareFunctionModelType.WECHAT)
    }

}
