package com.pelmezo.recording2text.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.animation.Animation
import android.widget.CompoundButton
import androidx.activity.viewModels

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
import com.pelmezo.recording2text.share.ShareTaskViewModel
import com.pelmezo.recording2text.share.PublicShareHelper
import com.pelmezo.recording2text.share.PrivateShareHelper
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

import java.io.File
import java.util.ArrayList
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.data.usecase.FlagTimeSeekUseCase
import com.pelmezo.recording2text.data.usecase.RefreshTagUseCase
import com.pelmezo.recording2text.data.usecase.TranslateUseCase
import com.pelmezo.recording2text.function.db.utils.ext.closeTs
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.media.tag.dialog.TagEditDialog
import com.pelmezo.recording2text.media.tag.dialog.TagListDialog
import com.pelmezo.recording2text.module.base.activity.showLongToastRes
import com.pelmezo.recording2text.util.string.StringUtils
import com.pelmezo.recording2text.util.touch.dismissSafely

import com.pelmezo.recording2text.view.edittext.EditTextUtils
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendUpdateHistoryFiles
import com.pelmezo.recording2text.broadcast.sendTaskStatusUpdate
import com.pelmezo.recording2text.broadcast.sendFileListUpdate
import com.pelmezo.recording2text.broadcast.sendTranslateTask
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.common.storage.joinSubtitleText
import com.pelmezo.recording2text.data.enums.EnSubItemSourceType
import com.pelmezo.recording2text.data.enums.EnVoiceToSrtStatus
import com.pelmezo.recording2text.data.usecase.EnShareMenuType
import com.pelmezo.recording2text.tracking.helpers.fileTypeToBuySource
import com.pelmezo.recording2text.tracking.helpers.launchShare
import com.pelmezo.recording2text.tracking.helpers.launchTranslate
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.setAddSegment
import com.pelmezo.recording2text.settings.RecognizeTextPrefs
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.util.file.SubtitleFileChecker
import com.pelmezo.recording2text.util.file.getFileExtension

import com.pelmezo.recording2text.view.toast.HdToastManager
import com.hd.subtitle.srt.util.SrtParser
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.pelmezo.recording2text.common.rx.SubtitleMerger


import com.pelmezo.recording2text.data.usecase.FrameFlagUseCase

import com.pelmezo.recording2text.util.file.FileUtils2

import com.pelmezo.recording2text.tracking2.showTranslatePurchase
import com.pelmezo.recording2text.tracking2.trackTaskStart
import com.pelmezo.recording2text.audio.subtitle.helper.showImportLimitDialog
import com.pelmezo.recording2text.function.db.utils.ext.isAllowRecognize
import com.pelmezo.recording2text.function.db.utils.ext.queryNewest
import com.pelmezo.recording2text.function.db.utils.ext.setFileDealState
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.network.beans.translate.TaskStatusUpdateBean

import java.util.concurrent.TimeUnit
import com.pelmezo.recording2text.common.rx.ConvertResult
import com.pelmezo.recording2text.common.rx.ShareIntents
import com.pelmezo.recording2text.common.rx.SubtitleExporter
import com.pelmezo.recording2text.common.rx.convertRecognized
import com.pelmezo.recording2text.common.rx.saveSubtitles
import com.pelmezo.recording2text.data.usecase.login.OneKeyOperateUseCase
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.tracking.helpers.shareMenuSubtitleRes
import com.pelmezo.recording2text.tracking.helpers.shareModeTitleRes
import com.pelmezo.recording2text.tracking.helpers.trackSubmitClick
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode
import com.pelmezo.recording2text.util.touch.isActivityUsable
import com.pelmezo.recording2text.data.usecase.EditDetailUseCase
import com.pelmezo.recording2text.PageNavigator
import com.pelmezo.recording2text.util.touch.asString
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.scrollview.scrollToTop
import android.graphics.Color
import com.pelmezo.recording2text.function.db.utils.ext.isCloseTs
import com.pelmezo.recording2text.function.db.utils.ext.isRecognizing
import com.pelmezo.recording2text.function.db.utils.ext.setRecognizeLanguage
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.tracking2.trackLanguageSelected
import com.pelmezo.recording2text.net.NetworkUtils
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.file.isSizeUnder200Mb
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.data.enums.EnResultStatus
import com.pelmezo.recording2text.data.usecase.RecognizeResultCase
import com.pelmezo.recording2text.error.ApiExceptionMapper
import com.pelmezo.recording2text.broadcast.refreshAliToken
import com.pelmezo.recording2text.broadcast.refreshTxToken
import com.pelmezo.recording2text.broadcast.sendMoveToOtherFolder
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.tracking.helpers.trackReviewButtonClick
import com.pelmezo.recording2text.tracking2.showRecordPurchase
import com.pelmezo.recording2text.tracking2.trackRecognizeTab
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.pelmezo.recording2text.function.db.utils.ext.getFileSource
import com.pelmezo.recording2text.function.db.utils.ext.setTranslateLanguage
import com.pelmezo.recording2text.module.base.activity.showShortToast

import com.pelmezo.recording2text.util.Logger.logWtf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.pelmezo.recording2text.util.touch.setClickWithTrigger
import com.pelmezo.recording2text.util.touch.setDebouncedClick
import com.pelmezo.recording2text.function.db.utils.ext.getRecognizeLanguage
import com.pelmezo.recording2text.util.time2.TimeUtils
import com.pelmezo.recording2text.data.usecase.PlayerUseCase
import com.pelmezo.recording2text.common.keyboard.KeyboardHeightWatcher

import com.pelmezo.recording2text.util.file.isNonEmptyFile

import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.function.db.utils.ext.isTranslateEmpty
import com.pelmezo.recording2text.feature.audio.millisToSecondsFloat
import com.pelmezo.recording2text.common.rx.ClipboardUtil
import com.pelmezo.recording2text.data.enums.EnAudioWaveFormat
import com.pelmezo.recording2text.ui.bean.WaveformData
import com.pelmezo.recording2text.file.batch.FileInfoRefresher
import com.pelmezo.recording2text.module.base.activity.showLongToast
import com.pelmezo.recording2text.util.touch.isNullOrEmptyText
import com.pelmezo.recording2text.util.touch.nullToEmpty
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.pelmezo.recording2text.common.storage.replaceContents
import com.pelmezo.recording2text.common.window.WindowUtil
import com.pelmezo.recording2text.data.usecase.EditDetailResultCase
import com.hd.subtitle.srt.util.SrtWriter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay

/**
 * Besides being the screen, the activity is the listener for its own parts: the play checkbox
 * (onCheckedChanged), the translation language dialog (onLanguageSelected), the copy dialog
 * (onCopyAll, onCopyTranslate, onCopyRecognize), flings on the waveform (onFling) and the Google
 * share dialog (onShareMenuClick).
 */
@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(), CompoundButton.OnCheckedChangeListener,
    OnLanguageSelectedListener, CopyResultSelectDialog.CopyResultCallback,
    VoiceLineWaveView.FlingListener, GoogleShareSelectDialog.Callback {


    lateinit var recognizeTaskPresenter: RecognizeTaskPresenter
    lateinit var binding: RecordActivityBinding
    /**
     * Holds the joined transcript after loadRecognizeResult or an edit result. saveTitle also
     * stores a new title here, and renameRecord builds the renamed file's base name from it, so
     * what it holds depends on which path wrote it last.
     */
    private var audioTextContent: String? = null
    /**
     * True from the moment onLanguageSelected sends a translate task until showTranslateSuccess or
     * showTranslateFailure clears it; while it is true, further language picks send nothing.
     */
    private var isTranslating = false

    /**
     * The bottom_hidden animation, used when the translation pane leaves. Both animations are
     * loaded in initAnimations, and because they are lateinit, touching either one before that
     * throws.
     */
    private lateinit var animation: Animation
    private lateinit var enterAnimation: Animation

    private var speedSetDialog: AudioSpeedSetDialog? = null
    lateinit var sharePresenter: SharePresenter
    lateinit var audioReviewDialogsViewModel: AudioReviewDialogsViewModel
    lateinit var autoSplitModel: AutoSplitModel
    lateinit var loginModel: LoginModel

    private var seekPosition = 0

    lateinit var progressDialog6: ProgressDialogB

    private var dialogHelper: Job? = null

    private var progress: Float = 0f

    lateinit var h5Sharer: H5Sharer

    lateinit var audioFileHelper: ShareTaskViewModel

    private var pendingSearchText: String? = null
    /**
     * The database record for the file on screen. loadIntentData sets it from the intent and then
     * replaces it with queryNewest(); onRecognizeResult, onLanguageSelected and renameRecord swap
     * in fresher copies, so code should read this field again rather than keep an old reference.
     */
    private lateinit var fileExtItem: FileExtItem

    private lateinit var audioFileItem: FileExtItem

    private lateinit var argItem: AudioReviewArgItem

    private var needTranslate = false

    /** The transcript is an SRT file (else plain text). */
    private var needExport = false

    /**
     * Changed only by setEditable. When true, proofEditClick opens the proof editor directly and
     * checkProgressState scrolls the text to the top at progress 0; when false, proofEditClick
     * only shows a notice.
     */
    private var isEditMode = false

    /**
     * Read by trackTaskStart, by onCheckedChanged and by the title's focus listener, which starts
     * recognition when this is true and the title loses focus.
     */
    private var canRecognize = false

    /**
     * viewModels() scopes these view models to this activity, so they outlive configuration
     * changes, while the lazy dialogs below belong to each activity instance.
     */
    private val soundEffectViewModel by viewModels<SoundEffectViewModel>()
    private val audioReviewHelper by lazy<AudioReviewHelper> { AudioReviewHelper() }

    /**
     * Each lazy dialog is created on first use with this activity as its context. Some dialogs
     * exist twice under different names, for example shareToAppSelectDialog and shareToAppDialog.
     * A call on one instance does not touch the other, and dismissDialogs closes only the
     * instances it names.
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
     * Keeps the subtitle list shown in nameInput (updateList) and highlights the entry for the
     * playing time (onUpdateTime); its currentSubtitle gives proofEditClick its starting time.
     */
    private val playerPresenter = AudioDetailHighLighter()
    private val debouncedProgress = DebouncedProgress()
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
    private val languagePickerDialog by lazy<LanguagePickerDialog> { LanguagePickerDialog(this) }
    /**
     * Stores the recognition language picked in showLanguageSelector.
     */
    private val languageManager: RecognizeLanguageManager = RecognizeLanguageManager()
    private val audioReviewViewModel by viewModels<AudioReviewViewModel>()
    private val waveViewModel by viewModels<WaveViewModel>()

    init {
        System.currentTimeMillis()
    }

    /**
     * Source of the saved playback speed (initAudio) and of the loop setting (initPlayer).
     */
    private val profileSettings = ProfileSettings.instance
    private val exportResultSelectDialog by lazy<ExportResultSelectDialog> {
        ExportResultSelectDialog(
            this
        )
    }
    private val displayTextSizeStore by lazy<DisplayTextSizeStore> { DisplayTextSizeStore(this) }

    /**
     * Tags found in the transcript by countPlainTextLength. The set is cleared and rebuilt on
     * every count and handed out by getFileExtras.
     */
    private val extras = hashSetOf<FileExtra>()

    // 文本输入框监听
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        // Each edit of the transcript box recounts its length, which updates
        // audioReviewViewModel.position and, through its observer, the copy and share tags.
        // loadRecognizeResult detaches this watcher while it loads text, so a load is not counted
        // here.
        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            Logger.logVerbose("AudioReviewActivity", "onTextChanged")

            needTranslate = true
            countPlainTextLength()
        }

        override fun afterTextChanged(charSequence: Editable) {

        }
    }
    private var entrySource = "ADD_FILE"
    /**
     * Path of the audio on screen, taken from the argument item rather than from fileExtItem.
     * onFileStateUpdate compares incoming updates against it, and renameRecord replaces it after a
     * rename.
     */
    private var filePath = ""
    private var audioFile: File = File("")
    /**
     * Path of the translation result file, set when a translation update with state "11" arrives.
     * updateRecognizeText reads the pane's text from this file, and clears the path when the
     * transcript is empty.
     */
    private var audioHint = ""
    /**
     * ZH until loadIntentData reads the file's language. startRecognition sends whatever value
     * this holds, so the language pickers change it before they start recognition.
     */
    private var recognizeLanguage: EnRecognizeLanguage = EnRecognizeLanguage.ZH
    /**
     * Parsed SRT entries, filled only when the transcript file is a subtitle file. Proof editing
     * replaces their contents in onActivityResult, and copyOrSave saves them instead of converting
     * plain text when the list is not empty.
     */
    var subtitles: ArrayList<Subtitle> = ArrayList()
    /**
     * The transcript text that translation sends and that onFullScreenBtnClick requires to be
     * non-empty; the copy callbacks refresh it from the text box before copying.
     */
    private var recognizedText = ""
    /**
     * Path of the transcript file (SRT or plain text): first the record's recognizeFilePath, later
     * the file from a recognition result.
     */
    private var outputPath = ""

    /**
     * 分享语音
     */
    fun shareWeChat(mode: EnAudioShareMode, item: FileExtItem) {
        // 打点统计
        trackHdEventShare(
            this, R.string.track_source_audio_detail, R.string.share_menu_subtitle_wechat,
            File(item.filePath).getFileExtension()
        )
        // Only the click is tracked here. The share itself starts in audioFileHelper with the
        // WECHAT model type, and the prepared share comes back through the LiveData that
        // observeShareData observes.
        audioFileHelper.startShare(item, mode, EnShareFunctionModelType.WECHAT)
    }

    // Menu dialogs
    private val copyResultDialog by lazy {
        CopyResultSelectDialog(this)
    }


    private val recognizeLanguageDialog by lazy {
        RecognizeLanguageSelectGoogleDialog(this)
    }


    private val deleteConfirmDialog by lazy {
        OkCancelDialog(this)
    }



    private val closeConfirmDialog by lazy {
        OkCancelDialog(this)
    }


    private val exitConfirmDialog by lazy {
        OkCancelDialog(this, 1)
    }


    val shareSelectDialog by lazy {
        ShareSelectDefaultDialog(this)
    }


    private val exportResultDialog by lazy {
        ExportResultSelectDialog(this)
    }


    private val shareToAppDialog by lazy {
        ShareToAppSelectDialog(this)
    }


    private val googleShareDialog by lazy {
        GoogleShareSelectDialog(this).setCallback(this)
    }


    private val tagListDialog by lazy {
        TagListDialog(this)
    }

    private val tagEditDialog by lazy {
        TagEditDialog(this)
    }








    private var autoScroll = false
    private val progressHelper by lazy {
        PlayerModel()
    }


    fun getPlayerModel(): PlayerModel = progressHelper

    fun getViewModelFor(): AudioReviewViewModel = audioReviewViewModel

    private fun closeTranslate() {
        Logger.logWtf("AudioReviewActivity", "closeTranslate")
        binding.speedLayout.startAnimation(animation)
        binding.speedLayout.visibility = View.GONE

        audioReviewViewModel.userName.setValue("")
        showTranslateSuccess()
        val toUpdate = closeTs(fileExtItem, true)
        update(toUpdate)
    }

    /**
     * A TranslateUseCase posted through transientDataProvider is handled only as a failure: its
     * message becomes the pane's title and the translating flag is released.
     */
    private fun onTranslateEvent(useCase: TranslateUseCase) {
        showTranslateFailure(useCase.message)
    }

    /**
     * A null use case or a null tag list leaves the wave's tags as they were; the click is tracked
     * either way.
     */
    private fun onRefreshTagEvent(useCase: RefreshTagUseCase?) {
        trackHdEventButtonClick(R.string.track_button_review_tags, R.string.track_page_audio_review, R.string.track_button_refresh_tags)
        if (useCase != null) {
            val tagList = useCase.tagList
            if (tagList != null) {
                binding.waveView.setTags(tagList)
            }
        }
    }

    /**
     * Seeks the player to the flag's time, then refreshStatus moves the bar and the wave cursor to
     * the player's new progress.
     */
    private fun onFlagTimeSeekEvent(useCase: FlagTimeSeekUseCase) {
        Log.d("AudioReviewActivity", "tag seek time: " + useCase.time + "}")
        progressHelper.seekTo(useCase.time)
        refreshStatus()
    }

    private var job: Job? = null

    private var audioName: String? = null
    


    // Applies the name typed into the player bar; an empty or already used name restores the previous one.
    private fun validateFileName(): Boolean {
        val newName = binding.playerBar.inputText.text.toString()
        var useOldName = false
        
        // Only a changed name, or a file that no longer exists, is checked. If the file exists and
        // the text equals its name, nothing changes and the method returns false. Example: for
        // memo.m4a, typing "memo" returns false at once, while typing "" or a name that already
        // has a database entry restores audioName and also returns false.
        if (!audioFile.exists() || (newName != audioFile.nameWithoutExtension)) {
            if (newName.isEmpty()) {
                useOldName = true
            }
            
            // The existing-name check builds its path in StoragePaths.getMusicDir() with the
            // audio's extension: "talk" for an m4a file checks <music dir>/talk.m4a. An empty name
            // also reaches this check.
            val dbFilePath = StoragePaths.getMusicDir() + File.separator + newName + "." + audioFile.getFileExtension()
            if (FileExtItemDbUtil.isFileDbExist(dbFilePath)) {
                HdToastManager.showErrorMessage(getString(R.string.file_name_exists))
                useOldName = true
            }
            
            if (useOldName) {
                binding.playerBar.inputText.setText(audioName)
            } else {
                audioName = binding.playerBar.inputText.text.toString()
                binding.playerBar.inputText.setHint(audioName)
            }
            
            // True only when the typed name was accepted and stored in audioName and in the hint;
            // onBackButtonClick calls saveTitle only on true.
            return !useOldName
        }
        
        return false
    }
    



    /**
     * toolLayout becomes visible when the user sends recognition to the background
     * (onRemindFinish). While it shows, copy, share and translate stop here with a wait message,
     * and each caller returns when this gives true.
     */
    private fun checkAndToastProcessing(): Boolean {
        if (binding.toolLayout.isVisible) {
            HdToastManager.showErrorMessage(getString(R.string.review_wait_for_processing))
            return true
        }
        return false
    }

    /**
     * Closes the progress dialog, then hands the share type and value to launchShare, with the
     * purchase source derived from the file type.
     */
    fun requireShareAccess(shareType: EnShareMenuType, value: String) {
        progressDialog6.dismiss()
        launchShare(
shareType, value, EnSubItemSourceType.AUDIO_DETAIL, fileTypeToBuySource(fileExtItem.fileType))
    }

    private fun onButtonClick(view: View) {
        if (checkAndToastProcessing()) {
            return
        }
        // menuView's tag is set by the position observer in initData: true once the counted
        // transcript length is above zero.
        if (!(view.tag as Boolean)) {
            return
        }
        if (ClickThrottle.isClickAllowed()) {
            return
        }
        trackHdEventButtonClick(R.string.track_page_audio_review, R.string.track_button_copy)
        // Unchecking the play box pauses playback through onCheckedChanged. Members with no
        // translation copy the transcript straight away, without tracking, because isUserEvent is
        // false. With a translation present, members pick what to copy in the dialog. Everyone
        // else goes to the purchase flow.
        if (View.GONE == binding.toolLayout.visibility) {
            binding.selectCheckBox.isChecked = false

            if (sharedPreferencesStore.isVip) {
                if ((audioReviewViewModel.userNameOrEmpty.isEmpty())) {
                    onCopyRecognize(false)
                } else {
                    copyResultDialog.show(this)
                }
            } else {
                launchTranslate(R.string.track_button_copy, fileExtItem.fileType, EnSubItemSourceType.AUDIO_DETAIL, fileTypeToBuySource(fileExtItem.fileType))
            }
        }
    }

    /**
     * Reads outputPath inside lifecycleScope and fills the transcript box, the highlighter and
     * recognizedText from it. For an SRT file, isAddSegment is passed to SrtParser.parse and also
     * sets needTranslate. A plain file is read whole, and the cursor is put at its end.
     */
    private fun loadRecognizeResult(scrollToEnd: Boolean) {
        Logger.logVerbose("AudioReviewActivity", "loadRecognizeResult")
        lifecycleScope.launch {
            if (needExport) {
                if (fileExtItem.dbFileInfoBean.isAddSegment) {
                    needTranslate = true
                }
                subtitles = SrtParser.parse(outputPath, fileExtItem.dbFileInfoBean.isAddSegment)
                audioTextContent = joinSubtitleText(subtitles)

                if (needExport) {
                    playerPresenter.updateList(binding.nameInput, subtitles)
                }

                audioReviewViewModel.setRecognizeActive(binding.nameInput.text.toString().trim { it <= ' ' }.isEmpty())
                // The watcher comes off while the text is set, so loading a transcript does not
                // count as an edit: needTranslate is not set and the length is not recounted.
                binding.nameInput.removeTextChangedListener(textWatcher)
                binding.nameInput.setText(audioTextContent)
                binding.nameInput.addTextChangedListener(textWatcher)
                if (scrollToEnd) {
                    // Posted so that the scroll runs after the box has taken the new text;
                    // fullScroll(FOCUS_DOWN) then shows the last lines.
                    binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_DOWN) }
                }
            } else {
                audioTextContent = FileDataWriter.readText(outputPath)
                binding.nameInput.removeTextChangedListener(textWatcher)
                binding.nameInput.setText(audioTextContent)
                binding.nameInput.addTextChangedListener(textWatcher)

                binding.nameInput.setSelection(binding.nameInput.length())
                audioReviewViewModel.setRecognizeActive(binding.nameInput.text.toString().trim { it <= ' ' }.isEmpty())
            }

            // the transcript is what translation and copying take
            recognizedText = audioTextContent.nullToEmpty()
            // Null or empty text shows the empty state with the recognize bar; any text hides the
            // bars and turns the play button into the edit icon.
            showEmptyRecognizeView(audioTextContent.isNullOrEmpty())
        }
    }

    /**
     * Success path of a recognition. The returned file becomes the transcript source, and its
     * extension decides between SRT and plain text. loadRecognizeResult(true) shows the text
     * scrolled to the end, and the recognition dialogs are then closed. The success toast is
     * skipped if the activity is no longer alive.
     */
    private fun onAudioToSrtPresenterSuccess(item: FileExtItem, srtSaveFile: File) {
        Logger.logWtf("AudioReviewActivity", "onUploadReqComplete ")
        lifecycleScope.launch {
            outputPath = srtSaveFile.absolutePath
            needExport = SubtitleFileChecker.isSubtitleFile(outputPath)

            isPlaying = RecognizeTextPrefs.isAutoWrapEnabled(this@AudioReviewActivity)

            item.setAddSegment(true)

            needTranslate = true

            loadRecognizeResult(true)
            dismissDialogs()

            if (isActivityAlive(this@AudioReviewActivity)) {
                HdToastManager.showImageText(true, getString(R.string.convert_success))
            }
        }
    }



    /**
     * Only UPLOAD_FILE_START shows the uploading text; every other status shows the converting
     * text. The dialog is updated only while it shows, but the history broadcast goes out for each
     * status.
     */
    private fun handleStatusChange(status: EnVoiceToSrtStatus) {
        Logger.logWtf("AudioReviewActivity", "onAudioToSrtPresenterState ")
        if (audioRecognizeDialog.isShowing) {
            if (status == EnVoiceToSrtStatus.UPLOAD_FILE_START) {
                audioRecognizeDialog.setContent(getString(R.string.audio_uploading_please_wait))
            } else {
                audioRecognizeDialog.setContent(getString(R.string.on_convert_wait))
            }
        }
        sendUpdateHistoryFiles()
    }

    /**
     * 录音文件名称
     */
    private var audioTitle: String = ""

    /**
     * A failure shows the fail dialog and hides the background bar. The box becomes editable only
     * when there is no transcript yet, so an earlier result stays read-only.
     */
    private fun onAudioToSrtPresenterFail(message: String) {
        Logger.logWtf("AudioReviewActivity", "onAudioToSrtPresenterFail ")
        showUploadFailDialog(message)
        if (recognizedText.isEmpty()) {
            setEditable(true)
        }
        binding.toolLayout.visibility = View.GONE
        hideLoading()
    }

    /**
     * Stops wave processing, the player and the wave, and ends the subscriptions before writing
     * the record. State "0" sends a status update of type "shibie" and stores deal state true;
     * state "10" is left alone; every other state stores deal state false. finish() comes last,
     * after the file list broadcast.
     */
    private fun saveAndExit() {
        waveViewModel.cancelProcessing()
        progressHelper.stop()
        binding.selectCheckBox.isChecked = false
        binding.waveView.stopRecording()
        clearDisposables()
        if ("0" == fileExtItem.state) {
            sendTaskStatusUpdate(transientDataProvider, fileExtItem, "shibie", fileExtItem.state!!, "")
            fileExtItem.queryNewest().setFileDealState(true).update()
        } else if ("10" != fileExtItem.state) {
            fileExtItem.queryNewest().setFileDealState(false).update()
        }
        sendFileListUpdate()
        finish()
    }

    private fun fastForwardPlayPosition() {
        Logger.logVerbose("AudioReviewActivity", "mCurTime:")
        progressHelper.fastForward()
        binding.progressBar.progress = progressHelper.progress
        binding.waveView.setCurPos(binding.progressBar.progress / 100f)
    }

    private fun refreshPlayPosition() {
        progressHelper.rewind()
        binding.progressBar.progress = progressHelper.progress
        binding.waveView.setCurPos(binding.progressBar.progress / 100f)
    }

    private fun onPlayButtonClick() {
        binding.selectCheckBox.isChecked = !binding.selectCheckBox.isChecked
    }

    /**
     * Tracks the start; only members continue. A file that may not be recognized directly gets the
     * import limit dialog, whose action splits the audio, and subscribeAutoSplit opens the split
     * result. With the channel check disabled, the language dialog comes first and its observer
     * starts recognition; otherwise recognition starts with the current language.
     */
    private fun onRecognizeButtonClick() {
        trackTask(R.string.track_audio_to_text)
        trackTaskStart(canRecognize, fileExtItem.fileType)
        if (sharedPreferencesStore.isVip) {
            if (!fileExtItem.isAllowRecognize()) {
                // 不允许直接识别时，提示并可自动分割音频
                showImportLimitDialog {
                    autoSplitModel.autoSplitAudio(File(fileExtItem.filePath), fileExtItem.folderName)
                }
                return
            }
            if (ChannelChecker.isDisabled()) {
                showRecognizeLanguageSelectGoogleDialog(fileExtItem)
            } else {
                startRecognition()
            }
        } else {
            showTranslatePurchase(fileExtItem.fileType, EnSubItemSourceType.FILE_LIBRARY)
        }
    }

    private fun onShareButtonClick(view: View) {
        if (checkAndToastProcessing()) {
            return
        }
        // shareMenu's tag is a Boolean set in initData: true when there is text and the language
        // is not WWEY. Comparing its string form with "true" also treats a missing tag as false.
        if (view.tag.toString() != "true") {
            return
        }
        if (ClickThrottle.isClickAllowed()) {
            return
        }
        trackSubmitClick(R.string.track_share)
        trackHdEventButtonClick(this, R.string.track_source_audio_detail, R.string.track_share, R.string.track_share)
        // Playback is paused by unchecking the play box when the background bar is gone; the share
        // menu that matches the channel then opens.
        if (View.GONE == binding.toolLayout.visibility) {
            binding.selectCheckBox.isChecked = false
        }
        showShareSelectDialog(fileExtItem)
    }

    private fun onExportButtonClick() {
        if (ClickThrottle.isClickAllowed()) {
            return
        }
        binding.selectCheckBox.isChecked = false
        permissionModel.requestPermissions(this, {
            exportResultText(fileExtItem)
        }, PermissionCheckModel.storagePermissions)
    }

    /**
     * effectMenu's tag is set to true by showEmptyRecognizeView and onFileStateUpdate. The dialog
     * shows its member badge to non-members, and the chosen language comes back through
     * onLanguageSelected.
     */
    private fun onTranslateButtonClick(view: View) {
        if (checkAndToastProcessing()) {
            return
        }
        if (!(view.tag as Boolean)) {
            return
        }
        if (ClickThrottle.isClickAllowed()) {
            return
        }
        trackHdEventButtonClick(this, R.string.track_page_audio_review, R.string.track_button_review_translate)
        translateLanguageDialog.setShowVip(!sharedPreferencesStore.isVip)
        translateLanguageDialog.show(this)
    }

    private fun onBackButtonClick() {
        if (binding.playerBar.contentLayout.requestFocus()) {
            if (validateFileName()) {
                saveTitle()
            }
            SoftKeyboardUtil.hideKeyboard(this)
        }
        onBackPressed()
    }

    /**
     * No flags can be set while the waveform is still loading. Otherwise a FrameFlagUseCase with
     * the file and the wave's middle position is posted before the dialog is shown.
     */
    private fun onFrameFlagButtonClick() {
        if (waveViewModel.loading.get()) {
            showLongToastRes(R.string.tag_wait_for_processing)
        } else {
            trackHdEventButtonClick(this, R.string.track_page_audio_review, R.string.track_button_review_tags)
            transientDataProvider.putUseCase(FrameFlagUseCase(fileExtItem, binding.waveView.middlePos))
            frameFlagDialog.show(supportFragmentManager, "frameFlagDialog")
        }
    }

    private fun onEditSaveButtonClick() {
        trackTask(R.string.track_task_review_edit_save)
        binding.durationText.tag = false
        binding.durationText.visibility = View.GONE
        val model = audioReviewViewModel
        val text = binding.nameInput.text.toString()
        model.setRecognizeActive(text.trim { it <= ' ' }.isEmpty())
    }

    private fun exportResultText(item: FileExtItem) {
        trackSubmitClick(R.string.share_menu_title_recognize_text)
        trackHdEventButtonClick(this, R.string.track_source_audio_detail, R.string.track_share, R.string.share_menu_title_recognize_text)

        FileInfoRefresher.refreshFileInfo(item)
        val recognizeTxt = getRecognizeResultText()
        // Members export the box text, or start recognition when it is empty. Non-members export
        // only when there is text and audioLength is at most TimeUnit.MINUTES.toSeconds(1), which
        // is 60. A value of 45 exports; 90 opens the purchase page, as does an empty transcript.
        if (sharedPreferencesStore.isVip) {
            if (recognizeTxt.isNotEmpty()) {
                SubtitleMerger().exportTxt(this, recognizeTxt, getString(R.string.txt), item)
            } else {
                startRecognition()
            }
        } else if (recognizeTxt.isNotEmpty()) {
            // 非会员仅可直接导出一分钟以内的音频结果
            if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1L)) {
                SubtitleMerger().exportTxt(this, recognizeTxt, getString(R.string.txt), item)
            } else {
                showTranslatePurchase(fileExtItem.fileType, EnSubItemSourceType.AUDIO_DETAIL)
            }
        } else {
            showTranslatePurchase(fileExtItem.fileType, EnSubItemSourceType.AUDIO_DETAIL)
        }
    }

    /**
     * Acts on a status update only for this file's path. Type "shibie" is recognition: the
     * background bar goes away; state "1" loads the transcript from bean.result, "21" makes the
     * box editable, and any other state shows bean.result in the fail dialog. Any other type is
     * translation: state "11" with a result path opens the pane and reads the text from that file,
     * and a state other than "10" sets the stored item status to 9.
     */
    private fun onFileStateUpdate(bean: TaskStatusUpdateBean) {
        if (filePath == bean.bean.filePath) {
            val isRecognize = ("shibie" == bean.type)
            if (isRecognize) {
                binding.toolLayout.visibility = View.GONE
                binding.effectMenu.tag = true
                binding.playButton.setImageResource(R.drawable.ic_play_circle)
                if ("1" == bean.state) {
                    outputPath = bean.result
                    if (outputPath.isNotEmpty()) {
                        loadRecognizeResult(false)
                    }
                } else {
                    if ("21" == bean.state) {
                        setEditable(true)
                    } else {
                        showUploadFailDialog(bean.result)
                    }
                }
            } else {
                Logger.logWtf("AudioReviewActivity", "翻译结果 " + bean + ".state")
                if ("11" == bean.state) {
                    audioHint = bean.result
                    if (audioHint.isNotEmpty()) {
                        openTranslate()

                        showTranslateSuccess()

                        audioReviewViewModel.userName.setValue(FileDataWriter.readText(audioHint))
                    }
                } else {
                    if ("10" != bean.state) {
                        FileExtItemDbUtil.updateItemStatus(filePath, 9)
                    }
                }
            }
        }
    }
    private var coroutineJob: Job? = null

    /**
     * Stops the player right away; the wave and the time text change inside lifecycleScope.
     */
    private fun onPausePlayer() {
        Logger.logWtf(TAG, "onPausePlayer")
        progressHelper.stop()
        lifecycleScope.launch {
            binding.apply {
                waveView.stopRecording()
                timeText.text = getString(R.string.value_one_sec)
            }
        }
    }

    /**
     * Closes only these instances; other lazy dialogs, such as noticeDialog or tipDialog, stay as
     * they are. Reading each lazy property here also creates that dialog if it did not exist yet.
     */
    private fun dismissDialogs() {
        audioRecognizeDialog.dismissSafely()
        promptDialog.dismissSafely()
        closeConfirmDialog.dismissSafely()
        recognizeLanguageDialog.dismissSafely()
        translateLanguageDialog.dismissSafely()
        okCancelDialog2.dismissSafely()
        copyResultDialog.dismissSafely()
        shareSelectDialog.dismissSafely()
        shareToAppSelectDialog.dismissSafely()
        speedSetDialog.dismissSafely()
    }

    /**
     * Audio permissions are requested through permissionModel, with a ShareMenuHandler for the
     * chosen menu type as the action.
     */
    fun shareItemTo(itemInfo: FileExtItem, type: EnShareMenuType) {
        permissionModel.requestPermissions(this, ShareMenuHandler(type, this, itemInfo), PermissionCheckModel.audioPermissions)
    }

    /**
     * PDF, Word and SRT exports each run their own coroutine class, launched in lifecycleScope.
     */
    fun sharePdf(type: EnShareMenuType, itemInfo: FileExtItem) {
        trackSubmitClick(R.string.share_menu_export_pdf)
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.share_menu_export_pdf)
        lifecycleScope.launch { ExportPdfCoroutine(itemInfo, this@AudioReviewActivity, type).run() }
    }

    /**
     * This private overload takes (item, mode, type). The public shareWithMode(mode, item) below
     * is a different function that shares with the QQ model type, so the argument order picks
     * which one runs.
     */
    private fun shareWithMode(itemInfo: FileExtItem, mode: EnAudioShareMode, type: EnShareMenuType) {
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, shareMenuSubtitleRes(type), shareModeTitleRes(mode))
        permissionModel.requestPermissions(this, ShareModeMenuHandler(type, this, mode, itemInfo), PermissionCheckModel.audioPermissions)
    }

    //私密分享
    fun sharePrivateLink(itemInfo: FileExtItem) {
        // An unusable activity gets an error toast. Members choose an app, and membership is
        // checked again when the choice arrives: a member shares in the chosen mode and both
        // dialogs close; otherwise a one-key login use case is posted. Non-members go to
        // openAudioReviewFromSave with audioTitle.
        trackSubmitClick(R.string.auth_page_share_private)
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.auth_page_share_private)
        if (!isActivityUsable()) {
            HdToastManager.showMessage(getString(R.string.file_path_error))
            return
        }
        if (sharedPreferencesStore.isVip) {
            shareToAppSelectDialog.show(EnAudioShareMode.PRIVATE_SHARE, onSelect = { mode, menu ->
                if (sharedPreferencesStore.isVip) {
                    shareWithMode(itemInfo, mode, menu)
                    shareToAppSelectDialog.dismissSafely()
                    shareSelectDialog.dismissSafely()
                } else transientDataProvider.putUseCase(OneKeyOperateUseCase(OneKeyMode.OneKeyLogin, "MainActivity"))
            })
        } else {
            ActivityNavigator.openAudioReviewFromSave(this, audioTitle, EnSubItemSourceType.AUDIO_DETAIL)
        }
    }

    // 公开分享
    fun shareLink(itemInfo: FileExtItem) {
        // Public links go through SharePublicLinkCoroutine with the mode and app type the user
        // picks; no membership check is made here.
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.public_share)
        lifecycleScope.launch {
            shareToAppSelectDialog.show(EnAudioShareMode.PUBLIC_SHARE, onSelect = { mode, type ->
                SharePublicLinkCoroutine(this@AudioReviewActivity, itemInfo, mode, type).run()
            })
        }
    }

    // 分享Word
    fun shareWord(type: EnShareMenuType, itemInfo: FileExtItem) {
        trackSubmitClick(R.string.share_menu_export_word_2)
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.share_menu_export_word_2)
        lifecycleScope.launch { ExportWordFileCoroutine(itemInfo, this@AudioReviewActivity, type).run() }
    }

    // 分享好友
    fun shareFriends(mode: EnAudioShareMode, itemInfo: FileExtItem) {
        trackHdEventShare(this, R.string.audio_review, R.string.btn_share, File(itemInfo.filePath).getFileExtension())
        audioFileHelper.startShare(itemInfo, mode, EnShareFunctionModelType.FRIENDS)
    }

    // 分享视频
    fun shareVideo(itemInfo: FileExtItem) {
        trackSubmitClick(R.string.mine_menu_share_to_media)
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.mine_menu_share_to_media)
        ActivityNavigator.openVideoShare(this, itemInfo)
    }

    // 分享QQ
    fun shareWithMode(mode: EnAudioShareMode, itemInfo: FileExtItem) {
        trackHdEventShare(this, R.string.audio_review, R.string.audio_review_float_more_qq, File(itemInfo.filePath).getFileExtension())
        audioFileHelper.startShare(itemInfo, mode, EnShareFunctionModelType.QQ)
    }

    //分享系統
    fun shareMore(mode: EnAudioShareMode, itemInfo: FileExtItem) {
        trackSubmitClick(R.string.share_mode_system_share)
        audioFileHelper.startShare(itemInfo, mode, EnShareFunctionModelType.SYSTEM)
    }

    // 导出srt
    fun shareSrt(itemInfo: FileExtItem) {
        trackSubmitClick(R.string.share_menu_export_srt)
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.share_menu_export_srt)
        lifecycleScope.launch { ExportSrtCoroutine(itemInfo, this@AudioReviewActivity).run() }
    }

    // other分享
    private fun shareExternal(itemInfo: FileExtItem) {
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.audio_record_share_other)
        SubtitleExporter.exportTo(this, getString(R.string.export_to), itemInfo.filePath)
    }

    // 分享text
    fun startExport(itemInfo: FileExtItem, type: Int) {
        // With no translation, the text is shared at once with index 0; with a translation, the
        // export dialog lets the user pick an index first. type passes through to shareTexts
        // unchanged (shareRecognizeText uses 7). The dialog is dismissed before safeShow, so it
        // always starts closed.
        val text = binding.nameInput.text.toString()
        val name = audioReviewViewModel.userNameOrEmpty
        if (name.isEmpty()) {
            audioContentShareModel.shareTexts(this, itemInfo, type, 0, text, name, R.string.audio_review)
        } else {
            exportResultDialog.dismissSafely()
            exportResultDialog.safeShow { index -> audioContentShareModel.shareTexts(this, itemInfo, type, index, text, name, R.string.audio_review) }
        }
    }

    // 开始翻译时显示加载
    private fun updateTranslateView() {
        // Puts the translation pane into its loading state: the volume layout and the animation
        // show, and the pane title becomes the loading text.
        Logger.logWtf(TAG, "onTranslateStart")
        binding.apply {
            volumeLayout.visibility = View.VISIBLE
            loadingAnimation.visibility = View.VISIBLE
            loadingAnimation.playAnimation()
            audioReviewViewModel.title.value = getString(R.string.loading_translate_text)
        }
    }

    //复制或保存文件
    private fun copyOrSave(itemInfo: FileExtItem) {
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.share_menu_save_local)
        // Members save only non-empty box text. With parsed subtitles the entries are saved;
        // otherwise the recognized file is converted. Empty text or a ConvertResult.Fail closes
        // the share dialog with an error toast. Non-members go to openAudioReviewFromSave.
        if (sharedPreferencesStore.isVip) {
            val text: CharSequence = getRecognizeResultText()
            val onSaveFailed: () -> Unit = {
                shareSelectDialog.dismissSafely()
                HdToastManager.showErrorMessage(getString(R.string.file_path_error))
            }
            if (text.isEmpty()) {
                onSaveFailed()
            } else if ((if (subtitles.isNotEmpty()) itemInfo.saveSubtitles(this, subtitles) else itemInfo.convertRecognized(this)) == ConvertResult.Fail) {
                onSaveFailed()
            }
        } else {
            ActivityNavigator.openAudioReviewFromSave(this, audioTitle, EnSubItemSourceType.AUDIO_DETAIL)
        }
    }

    /**
     * Resumes the player at once. Checking the box again inside the coroutine does not call
     * onCheckedChanged a second time, because CompoundButton reports only a real change of state.
     */
    private fun onStartPlayer() {
        Logger.logWtf("AudioReviewActivity", "onStartPlayer ")
        progressHelper.resume()
        lifecycleScope.launch {
            binding.selectCheckBox.isChecked = true
            binding.waveView.resetScroll()
            binding.timeText.text = getString(R.string.pause)
        }
    }

    /**
     * Failure keeps the volume layout visible, hides the loading animation and shows msg as the
     * pane title; both outcomes release isTranslating.
     */
    private fun showTranslateFailure(msg: String?) {
        Logger.logWtf("AudioReviewActivity", "onTranslateFail")
        isTranslating = false
        binding.volumeLayout.visibility = View.VISIBLE
        binding.loadingAnimation.cancelAnimation()
        binding.loadingAnimation.visibility = View.GONE
        audioReviewViewModel.title.value = msg
    }

    /**
     * Success hides the volume layout and clears the title; the translated text itself is set by
     * the caller.
     */
    private fun showTranslateSuccess() {
        Logger.logWtf("AudioReviewActivity", "onTranslateSuccess")
        isTranslating = false
        binding.volumeLayout.visibility = View.GONE
        binding.loadingAnimation.cancelAnimation()
        audioReviewViewModel.title.value = ""
    }

    /**
     * 点击修改按钮
     */
    private fun proofEditClick() {
        trackHdEventButtonClick(
            this,
            R.string.ga_category_click_edit,
            R.string.ga_category_msg_text_modify,
            R.string.ga_category_msg_text_modify,
        )
        // The editor starts at the highlighted subtitle's start, otherwise at the first
        // subtitle's, otherwise at 0. With entries starting at 0, 4200 and 9100 and the second one
        // highlighted, milliStart is 4200.
        val milliStart =
            if (playerPresenter.currentSubtitle != null) {
                playerPresenter.currentSubtitle!!.timeIn
            } else if (!subtitles.isNullOrEmpty()) {
                subtitles!![0].timeIn
            } else {
                0L
            }

        // The proof editor opens only in edit mode, after playback is paused by unchecking the
        // box; otherwise a notice offers re-editing through RecognizeEditDialogListener.
        if (isEditMode) {
            binding.selectCheckBox.isChecked = false
            ActivityNavigator.openProofEdit(this, filePath, outputPath, subtitles, milliStart)
        } else {
            lifecycleScope.launch {
                noticeDialog
                    .setContent(getString(R.string.to_re_edit_hint))
                    .setLeftBtnText(getString(R.string.known))
                    .setRightBtnText(getString(R.string.re_edit))
                    .setCallback(RecognizeEditDialogListener(this@AudioReviewActivity))
                    .showSafely()
            }
        }

    }

    /**
     * 计算纯文本长度
     */
    private fun countPlainTextLength(): Int {
        // Counts the characters that remain once markup tags are taken out, rebuilds extras with
        // each tag found, and posts the count to audioReviewViewModel.position.
        val plain = binding.nameInput.text.toString()
        plain.asString()
        extras.clear()
        var resultLength = plain.length
        var alreadyHit = false
        //[=whisper5]
        val regex = "\\[=[a-z]{1,6}[1-5]\\]".toRegex()
        // Voice tags are "[=", one to six lowercase letters, a digit from 1 to 5, and "]". Each
        // match is subtracted and stored with the character just before it, or "" at the start of
        // the text. Example: "ok[=whisper5]" has length 13, and removing the tag's 11 characters
        // leaves 2.
        regex.findAll(plain).forEach {
            resultLength -= it.value.length
            extras.add(
                FileExtra(
                    it.value,
                    plain.getOrNull(it.range.first - 1)?.toString() ?: "",
                    ""
                )
            )
        }
        //[1s]
        val pauseTagRegex = "\\[([0-4]\\.[5]|[1-5])[s]\\]".toRegex()
        // Pause tags are [0.5s] to [4.5s] in half seconds, or [1s] to [5s]. "Hi[1s]there" counts
        // 11 - 4 = 7. [2.5s] matches, but [5.5s] and [0s] do not.
        pauseTagRegex.findAll(plain).forEach {
            resultLength -= it.value.length
            extras.add(
                FileExtra(
                    it.value,
                )
            )
        }
        //环境音效
        val soundEffects = soundEffectViewModel.allSoundEffectLiveData.value
        // Sound effects are counted only once the list has loaded; initData recounts when it
        // arrives. Every "[name]" occurrence of a known effect is subtracted and stored with the
        // effect's urlwav.
        if (soundEffects?.isNotEmpty() == true) {
            for (soundEffect in soundEffectViewModel.allSoundEffectLiveData.value!!) {
                val regex = "\\[${soundEffect.name}\\]".toRegex()
                regex.findAll(plain).forEach {
                    val tag = "[${soundEffect.name}]"
                    resultLength -= tag.length
                    extras.add(
                        FileExtra(
                            tag,
                            "",
                            soundEffect.urlwav
                        )
                    )
                }
            }
        }
        //tel号码等
        val sayAsTagRegex = "\\[=(tel|value|number)\\]".toRegex()
        val matches = "\\d".toRegex()
        val matchesWithDot = "\\.".toRegex()
        val matchesWithNegative = "-".toRegex()
        // Say-as tags are [=tel], [=value] and [=number]. The number in front of the tag is
        // gathered by walking backward from the tag: digits are taken, only the first dot is
        // taken, and a minus sign is taken and ends the walk. Example: "v1.2.3[=number]" stores
        // "2.3", because the second dot stops the walk; "x-5[=value]" stores "-5".
        sayAsTagRegex.findAll(plain).forEach {
            resultLength -= it.value.length
            var temp = ""
            // Reset for each tag, so the one-dot rule applies per number.
            alreadyHit = false
            //获取前面的数字
            for (i in it.range.first - 1 downTo 0) {
                if (matches.matches(plain[i].toString())) {
                    temp = plain[i].toString() + temp
                } else if (matchesWithDot.matches(plain[i].toString()) && !alreadyHit) {
                    alreadyHit = true
                    temp = "." + temp
                } else if (matchesWithNegative.matches(plain[i].toString())) {
                    temp = "-" + temp
                    break
                } else {
                    break
                }
            }
            extras.add(FileExtra(it.value, temp.trim()))
        }
        // A count of 0 (an empty box, or one made only of tags) disables copy and share in the
        // position observer.
        audioReviewViewModel.position.value = resultLength
        return resultLength
    }

    private fun updateVipLabel() {
        // The member label is hidden for members and when menuView's tag is false (no text). A tag
        // that is still unset (null) leaves it shown for non-members.
        if (sharedPreferencesStore.isVip || binding.menuView.tag == false) {
            binding.menuView.setVipLabelVisibility(View.GONE)
        } else {
            binding.menuView.setVipLabelVisibility(View.VISIBLE)
        }
    }
    private fun checkProgressState() {
        // Progress runs from 0 to 100: at 100 the wave stops, and at 0 in edit mode the text
        // scrolls back to the top.
        val currentProgress = binding.progressBar.progress
        if (currentProgress >= 100) {
            binding.waveView.stopRecording()
        } else if (currentProgress == 0 && isEditMode) {
            //reset position
            binding.scrollView.scrollToTop()
        }
    }

    fun getRecognizeDialog(): AudioRecognizeDialog = audioRecognizeDialog

    /**
     * The tip dialog asks before stopping, and RecognizeCancelListener is given the file whose
     * recognition is running.
     */
    private fun showCancelRecognizeDialog(msg: FileExtItem) {
        lifecycleScope.launch {
            val dialog = tipDialog
            dialog.setTitle(getString(R.string.stop_convert))
                .setContent(getString(R.string.stop_convert_dialog_content))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.stop_convert))
                .setRightBtnColor(R.color.red)
            dialog.setCallback(RecognizeCancelListener(this@AudioReviewActivity, msg))
            dialog.showSafely()
        }

    }

    fun startRecognition() {
        // A file over the size limit has to be cut before it can be recognized
        if (!File(filePath).isSizeUnder200Mb()) {
            // The dialog offers the audio editor for cutting the file; the left button does
            // nothing.
            deleteConfirmDialog.setContent(getString(R.string.file_over_200_mb))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.btn_to_cut)).setCallback(object :
                    OkCancelDialog.Callback {
                    override fun onRightButtonClick() {
                        ActivityNavigator.openAudioEditor(this@AudioReviewActivity, filePath, R.string.audio_review)
                    }

                    override fun onLeftButtonClick() {
                    }
                }).show()
            return
        }
        // With the Wi-Fi-only setting on, recognition starts only on Wi-Fi and otherwise does
        // nothing, with no message. With it off, any network starts it, and no network shows a
        // toast. Starting hides the empty view, shows the progress dialog and sends fileExtItem
        // with recognizeLanguage; the outcome arrives through RecognizeResultCase in
        // onRecognizeResult.
        if (cacheStore.isWiFiEnable()) {
            if (NetworkUtils.isWifiConnected(this)) {
                showEmptyRecognizeView(false)
                showOnRecognizeDialog(fileExtItem)
                audioToSrtRequest.startRecognition(fileExtItem, recognizeLanguage)
            }
        } else {
            if (NetworkUtils.isNetworkAvailable()) {
                showEmptyRecognizeView(false)
                showOnRecognizeDialog(fileExtItem)
                audioToSrtRequest.startRecognition(fileExtItem, recognizeLanguage)
            } else {
                HdToastManager.showFilteredMessage(getString(R.string.review_no_network))
            }
        }
    }

    private fun enterFullScreen() {
        // Applies the layout for the current full-screen flag instead of changing it, so callers
        // set the flag first. False (as after onBackPressed) shows the menus, header, wave and
        // button row, hides the back icon and uses 8dp bottom padding. True (as after
        // onFullScreenBtnClick) hides them, shows the back icon and pads the side bar's bottom by
        // 42dp.
        val isFullScreen = audioReviewViewModel.isFullScreen
        if (!isFullScreen) {
            trackTask(R.string.track_task_review_full_screen)
            binding.timeLayout.setBackgroundColor(Color.parseColor("#F6F9FD"))
            binding.menuLayout.visibility = View.VISIBLE
            binding.headerLayout.visibility = (View.VISIBLE)
            binding.effectLayout.visibility = View.VISIBLE
            binding.mainLayout.visibility = View.VISIBLE
            binding.waveView.visibility = (View.VISIBLE)
            binding.buttonRow.visibility = (View.VISIBLE)
            binding.backIcon.visibility = View.GONE
            binding.sideBar.setBackgroundColor(Color.TRANSPARENT)
            binding.divider.visibility = (View.GONE)
            binding.separator.visibility = (View.GONE)
            binding.bottomLayout.setBackgroundResource(R.color.title_bar_background)
            binding.sideBar.setPadding(
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(8f),
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(8f)
            )
        } else {
            trackTask(R.string.track_task_review_leave_full_screen)
            binding.timeLayout.setBackgroundColor(Color.WHITE)
            binding.menuLayout.visibility = View.GONE
            binding.headerLayout.visibility = (View.GONE)
            binding.effectLayout.visibility = (View.GONE)
            binding.waveView.visibility = (View.GONE)
            binding.mainLayout.visibility = (View.GONE)
            binding.buttonRow.visibility = (View.GONE)
            binding.backIcon.visibility = (View.VISIBLE)
            binding.sideBar.setBackgroundColor(Color.WHITE)
            binding.divider.visibility = (View.VISIBLE)
            binding.separator.visibility = (View.VISIBLE)
            binding.bottomLayout.setBackgroundResource(R.color.review_bottom_full_screen)
            binding.sideBar.setPadding(
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(8f),
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(42f)
            )
        }
    }

    private fun showEmptyRecognizeView(isRecognizeEmpty: Boolean) {
        // During a recognition both bottom bars hide, whatever the text. Otherwise an empty
        // transcript shows the export layout when the channel check is disabled and the recognize
        // bar when it is not. A transcript hides both bars and the background bar and turns the
        // play button into the edit icon. The translation pane is updated in every case.
        if (fileExtItem.isRecognizing) {
            Logger.logWtf("AudioReviewActivity", "showEmptyRecognizeView isRecognizing")
            binding.effectMenu.tag = true
            binding.bottomBar.visibility = View.GONE
            binding.exportLayout.visibility = View.GONE
            updateRecognizeText(isRecognizeEmpty)
            return
        }

        Logger.logWtf("AudioReviewActivity", "showEmptyRecognizeView isRecognizeEmpty:$isRecognizeEmpty")
        if (isRecognizeEmpty) {
            binding.effectMenu.tag = true
            if (ChannelChecker.isDisabled()) {
                binding.bottomBar.visibility = View.GONE
                binding.exportLayout.visibility = View.VISIBLE
            } else {
                binding.bottomBar.visibility = View.VISIBLE
                binding.exportLayout.visibility = View.GONE
            }
        } else {
            binding.playButton.setImageResource(R.drawable.title_edit_icon)
            binding.toolLayout.visibility = View.GONE
            binding.bottomBar.visibility = View.GONE
            binding.exportLayout.visibility = View.GONE
            binding.effectMenu.tag = true
        }
        updateRecognizeText(isRecognizeEmpty)
    }

    private fun updateRecognizeText(clearHint: Boolean) {
        // The pane shows only when there is a translation path and the record is not closed;
        // clearHint forces the pane shut and forgets the path. While audioHint is "", which is the
        // case until a translation update arrives, the pane stays hidden and userName is cleared.
        var empty = audioHint.isEmpty() || fileExtItem.isCloseTs
        if (clearHint) {
            empty = true
            audioHint = ""
        }
        if (empty) {
            binding.speedLayout.visibility = View.GONE
            audioReviewViewModel.userName.value = ""
        } else {
            binding.speedLayout.visibility = (View.VISIBLE)
            // userName holds the translation text here; the copy callbacks read it through
            // userNameOrEmpty.
            audioReviewViewModel.userName.value = FileDataWriter.readText(audioHint)
            binding.loadingAnimation.visibility = View.GONE
        }
    }

    private fun showOnRecognizeDialog(fileExtItem: FileExtItem) {
        lifecycleScope.launch {
            // The dialog is shown only if it is not already showing, so a second start does not
            // stack dialogs; the title is refreshed either way.
            if (!audioRecognizeDialog.isShowing()) {
                audioRecognizeDialog.show(R.string.track_page_audio_review, object : OnDialogAdapter() {
                    override fun onPause() {
                        // Pause cancels the running recognition for this file.
                        audioToSrtRequest.cancelRecognition(fileExtItem)
                    }

                    // Stop asks first; background closes the dialog and shows the processing bar.
                    override fun onCancel() = showCancelRecognizeDialog(fileExtItem)

                    override fun onRemindFinish(context: Context) {
                        HdToastManager.showMessage(getString(R.string.transcription_in_background))
                        // The background bar then blocks copy, share and translate through
                        // checkAndToastProcessing until a status update hides it.
                        binding.toolLayout.visibility = View.VISIBLE
                        audioRecognizeDialog.dismissSafely()
                    }
                })
            }
            audioRecognizeDialog.setTitle(audioFile.nameWithoutExtension)
        }
    }

    /**
     * Keeps the language observer single. Without it, every opening of the dialog would add
     * another observer, and one choice would start recognition once per observer.
     */
    private var recognizeLanguageObserved = false

    private fun showRecognizeLanguageSelectGoogleDialog(fileExtItem: FileExtItem) {
        Logger.logWtf("AudioReviewActivity", "showRecognizeLanguageSelectGoogleDialog ")
        if (isActivityAlive(this)) {
            recognizeLanguageDialog.also {
                dismissSafely(it)
                if (!recognizeLanguageObserved) {
                    recognizeLanguageObserved = true
                    (it.mLiveRecognizeLanguage).observe(this) { language ->
                        Logger.logWtf("AudioReviewActivity", "showRecognizeLanguageSelectGoogleDialog $language")
                        recognizeLanguage = language
                        // The choice is written to the record before recognition starts, so the
                        // stored language matches the request.
                        this@AudioReviewActivity.fileExtItem.setRecognizeLanguage(language).update()
                        trackLanguageSelected(language)
                        startRecognition()
                    }
                }
                showSafely(it)
            }
        }
    }
    private lateinit var bindingLazy: Lazy<RecordActivityBinding>

    // Only updates for the file shown on this screen are handled.
    private fun onTaskStatusUpdateReceived(bean: TaskStatusUpdateBean) {
        // onFileStateUpdate also compares paths, so an update must match both the id and filePath
        // to take effect.
        if (bean.bean.id != this.fileExtItem.id) {
            return
        } else {
            onFileStateUpdate(bean)
        }
    }
    private lateinit var mRenameCache: FileExtItem

    private fun showShareSelectDialog(item: FileExtItem) {
        lifecycleScope.launch {
            // The Google dialog reports back through onShareMenuClick; the default dialog gets a
            // ShareMenuHandler bound to this file.
            if (ChannelChecker.isDisabled()) {
                googleShareSelectDialog.apply {
                    setCallback(this@AudioReviewActivity)
                    setFileExtItem(item)
                }.showSafely()
            } else {
                shareSelectDialog.apply {
                    setCallback(ShareMenuHandler(this@AudioReviewActivity, item))
                }.showSafely()
            }
        }
    }

    private fun showUploadFailDialog(content: String) {
        lifecycleScope.launch {
            confirmDialog
                .setCallback(FileLibraryPickerListener(this@AudioReviewActivity))
                .apply {
                    // Users who are not logged in get re-login on the right button; logged-in
                    // users get the re_exchange text. The play bar's button icon is also changed
                    // here.
                    if (!sharedPreferencesStore.isLoggedIn) {
                        setRightBtnText(getString(R.string.re_login))
                    } else {
                        setRightBtnText(getString(R.string.re_exchange))
                    }
                }.setContent(content).showSafely()
            binding.playButton.setImageResource(R.drawable.player_996) //播放栏播放按钮图标
        }
    }


    private fun observeShareData() {
        // Public shares go out directly. Private shares require login; without it, the purchase
        // page opens. Errors go to AudioReviewErrorObserver, and progress text goes to
        // progressDialog6, which requireShareAccess closes.
        audioFileHelper.publicShareLiveData.observe(this) {
            PublicShareHelper().share(this, audioFileHelper.shareFunctionType, it)
        }
        audioFileHelper.privateShareLiveData.observe(this) {
            if (sharedPreferencesStore.isLoggedIn) {
                PrivateShareHelper().share(this, audioFileHelper.shareFunctionType, it)
            } else {
                showRecordPurchase(fileExtItem.fileType,
                    EnSubItemSourceType.AUDIO_DETAIL)
            }
        }
        audioFileHelper.errorLiveData.observe(this, AudioReviewErrorObserver())
        audioFileHelper.progressLiveData.observe(this) {
            progressDialog6.setContent(it.content).setProgressVisible(it.showProgress)
        }
    }


    private fun onRecognizeResult(rrc: RecognizeResultCase) {
        // Results for other files are ignored. SUCCESS and FAIL reload fileExtItem from the
        // database before handling, so the code that follows sees the updated paths and state.
        // SUCCESS must carry a file and CHANGE a voice status, because both are read with !!.
        val (item, status, voiceStatus, e, file) = rrc
        Logger.logWtf("AudioReviewActivity", "subscribeRecognizeResult ${item.filePath}")
        if (item.id != fileExtItem.id) {
            return
        } else {
            val apiException = ApiExceptionMapper.toApiException(e)
            val message: String = apiException.message

            if (status == EnResultStatus.SUCCESS) {
                fileExtItem = fileExtItem.queryNewest()
                onAudioToSrtPresenterSuccess(item, file!!)
            } else if (status == EnResultStatus.FAIL) {
                fileExtItem = fileExtItem.queryNewest()
                onAudioToSrtPresenterFail(message)
            } else if (status == EnResultStatus.CHANGE) {
                handleStatusChange(voiceStatus!!)
            }
        }
    }

    private fun clearAndFinish() {
        trackRecognizeTab(R.string.key_twice_review_06)
        refreshAliToken()
        refreshTxToken()
        ActivityNavigator.openRecordAndTranslating(this)
        finish()
    }

    private fun onFullScreenBtnClick() {
        // Full screen is entered only from normal mode and only with a transcript. The flag is set
        // before enterFullScreen, which then hides the surrounding controls.
        if (!audioReviewViewModel.isFullScreen && recognizedText.isNotEmpty()) {
            audioReviewViewModel.setFullScreen(true)
            Logger.logVerbose("AudioReviewActivity", "onClickFullScreenBtn")
            enterFullScreen()
        }
    }

    private fun updateProgressUi(seekProgress: Float) {
        getPlayerModel().seekTo(seekProgress)
        binding.progressBar.progress = getPlayerModel().toProgress(seekProgress)

        val curPos = 1f * binding.progressBar.progress / 100
        binding.waveView.setCurPos(curPos)
    }

    private fun renameRecord() {
        // Renames the audio to audioTextContent in its own folder, then renames the transcript
        // file to the same base name, and writes the new paths to mRenameCache. Example:
        // /rec/memo.m4a with title "talk" becomes /rec/talk.m4a, and /rec/srt/memo.srt becomes
        // /rec/srt/talk.srt, since everything after the old base name (".srt") is kept.
        trackReviewButtonClick(R.string.key_rename_she00ng);
        FileExtItemDbUtil.clearItemDataByShareTag(mRenameCache.fileTag)
        val parentPath = audioFile.parentFile!!.absolutePath
        val newAudioFilePath = "$parentPath${File.separator}$audioTextContent.${audioFile.getFileExtension()}"
        var newSrtFilePath: String? = null
        if (FileUtils2.renameFile(filePath, newAudioFilePath)) {
            val oldSrtFileName = File(fileExtItem.recognizeFilePath)
            audioTextContent?.also { contentName ->
                val oldSrtFilePath = fileExtItem.recognizeFilePath
                val oldSrtFileNameWithoutExt = oldSrtFileName.nameWithoutExtension
                newSrtFilePath = File(oldSrtFileName.parent, contentName + oldSrtFileName.name.substring(oldSrtFileNameWithoutExt.length)).path
            }

            newSrtFilePath?.let {
                FileUtils2.renameFile(fileExtItem.recognizeFilePath, it)
                // 识别记录更换了文件 保持同步
                mRenameCache.recognizeFilePath = it
            }

            mRenameCache.filePath = newAudioFilePath

            // The stored record gets a new create time and its highlight cleared. The screen's
            // record, path, file and player then switch to the new file, before the history and
            // folder broadcasts go out.
            mRenameCache.setCreateTime(System.currentTimeMillis())
                .setFileHighLightState(false)
                .update()

            fileExtItem = mRenameCache
            filePath = newAudioFilePath
            audioFile = File(filePath)
            getPlayerModel().play(filePath)
            sendUpdateHistoryFiles()
            sendMoveToOtherFolder()
        } else {
            // If the audio rename fails, nothing else is renamed and the title goes back to the
            // current file name.
            audioTextContent = audioFile.nameWithoutExtension
            audioTextContent?.let {
                binding.playerBar.titleText.text = it
            }
        }
    }

    private fun openTranslate() {
        Logger.logWtf("AudioReviewActivity", "openTranslate")
        // The enter animation runs only when the pane was not already visible; the old translation
        // text is cleared before the loading state shows.
        if (binding.speedLayout.visibility != View.VISIBLE) {
            binding.speedLayout.startAnimation(enterAnimation)
            binding.speedLayout.visibility = View.VISIBLE
        }
        audioReviewViewModel.userName.value = ""
        updateTranslateView()
    }

    private val  okCancelDialog2 by lazy { OkCancelDialog(this@AudioReviewActivity) }

    private var mAudioJob: Job? = null


    private fun showLanguageSelector() {
        // A pick sets the recognition language, stores it in languageManager and in the database,
        // and refreshes the pane and the label; cancel only tracks. The local fileExtItem shadows
        // the field, so the field itself is not reassigned here.
        languagePickerDialog.show(
            { index, bean ->
                trackHdEventButtonClick(
                    this@AudioReviewActivity,
                    R.string.MAUDTAILictFTAButtonClick,
                    R.string.MAUDTAILictFMustSpecifyASourceLanApAButton,
                    R.string.MAUDTAILictFButtonClickNull
                )
                trackHdEventButtonClick(
                    this@AudioReviewActivity,
                    R.string.MAUDTAILictFTranDia,
                    R.string.MAUDTAILictFTranDiaButton,
                    R.string.MAUDTAILictFButtonClickNull
                )
                val sourceLan = bean.language
                recognizeLanguage = sourceLan
                languageManager.saveSelectedLanguage(bean)
                var fileExtItem = fileExtItem
                fileExtItem = fileExtItem.setRecognizeLanguage(bean.language)
                fileExtItem.update()
                trackLanguageSelected(sourceLan)
                refreshFromLanguage()

            },
            {
                trackHdEventButtonClick(
                    this@AudioReviewActivity,
                    R.string.MAUDTAILictFTAButtonClick,
                    R.string.MAUDTAILictFMustSpecifyASourceLanApAButton,
                    R.string.MAUDTAILictFDialogCancel
                )
                trackHdEventButtonClick(
                    this@AudioReviewActivity,
                    R.string.MAUDTAILictFTranDia,
                    R.string.MAUDTAILictFTranDiaButton,
                    R.string.MAUDTAILictFDialogCancel
                )

            }, { }
        )
    }

    private fun refreshFromLanguage() {
        updateRecognizeText(false)
        updateVipLabel()
    }

    override fun onLanguageSelected(targetLang: EnRecognizeLanguage) {
        // Handles the translation target chosen in translateLanguageDialog. Non-members get the
        // purchase page. Members stop here when the translation pane is not GONE or the transcript
        // is empty. Otherwise, unless a translation is already running, the record is reloaded,
        // given the target language, reopened for translation (closeTs false) and stored, and the
        // transcript is sent. onFileStateUpdate handles translation status updates.
        logWtf("AudioReviewActivity", "onAudioTranslateSelect sourceLan:$recognizeLanguage aimLan:$targetLang")
        if (sharedPreferencesStore.isVip) {
            if (targetLang == EnRecognizeLanguage.EN) {
                trackHdEventButtonClick(
                    this,
                    R.string.MAUDTAILictFTAButtonClick,
                    R.string.MAUDTAILictFEnglish
                )
            } else if (targetLang == EnRecognizeLanguage.ZH) {
                trackHdEventButtonClick(
                    this,
                    R.string.MAUDTAILictFTAButtonClick,
                    R.string.MAUDTAILictFChinese
                )
            }
            if (binding.speedLayout.visibility != View.GONE) { return }

            if (recognizedText.isEmpty()) {
                showShortToast( getString(R.string.recognized_empty))
                return
            }

            if (!isTranslating) {
                isTranslating = true
                openTranslate()
                fileExtItem = fileExtItem.queryNewest()
                fileExtItem
                    .setTranslateLanguage(targetLang)
                    .closeTs(closeUp = false)
                    .update()
                sendTranslateTask(recognizedText, fileExtItem)

            }
        }else{
            showTranslatePurchase(fileExtItem.fileType, EnSubItemSourceType.AUDIO_DETAIL)
        }

    }

    override fun onFling(progress: Float) {
        // progress is the wave's fraction of the length; values above 1 are ignored. While paused,
        // the bar follows at once (0.25 gives 25) and the time text shows the full-duration
        // string. In every case the player seeks to progress * PROGRESS, for example 25f.
        if (progress > 1.0f) { return }

        if (!progressHelper.isPlaying) {
            binding.timeText.text = getString(R.string.full_duration)
            binding.progressBar.progress = (progress * PROGRESS).toInt()
            checkProgressState()
        }

        progressHelper.seekToProgress(progress * PROGRESS)
    }


    override fun onShareMenuClick(type: EnShareMenuType, fileExtItem: FileExtItem) {
        // Callback of the Google share dialog; ShareMenuAction carries out the picked menu entry
        // for the file.
        ShareMenuAction(type, this, fileExtItem).invoke()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)

    fun createObservable() {
        // Unlike subscribeRecognizeResult, these three subscriptions add no observeOn. Each
        // disposable is added, so clearDisposables in saveAndExit and onDestroy ends them.
        log("createObservable ")
        addDisposable(transientDataProvider.observeUseCase(TranslateUseCase::class.java)
            .subscribe(::onTranslateEvent))

        addDisposable(transientDataProvider.observeUseCase(FlagTimeSeekUseCase::class.java)
            .subscribe(::onFlagTimeSeekEvent))

        addDisposable(transientDataProvider.observeUseCase(RefreshTagUseCase::class.java)
            .subscribe(::onRefreshTagEvent))
    }


    private var mEnterAnim: Animation? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // requestFocus is called on every press, not just checked. When it succeeds, focus leaves
        // the title input, which runs that input's lost-focus listener. The keyboard hides if some
        // view had focus and the press is outside the transcript box.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (binding.playerBar.contentLayout.requestFocus()) {
                if (v != null) {
                    if (EditTextUtils.isTouchOutside(binding.nameInput, ev)) {
                        SoftKeyboardUtil.hideKeyboard(this)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAnimations() {
        lifecycleScope.launch {

            log("initAnimations ")

            binding.waveView.resetScroll()

            // bottom_show is used when the pane enters (openTranslate) and bottom_hidden when it
            // leaves. A file source of 1 shows countText.
            enterAnimation = AnimationUtils.loadAnimation(this@AudioReviewActivity, R.anim.bottom_show)
            animation = AnimationUtils.loadAnimation(this@AudioReviewActivity, R.anim.bottom_hidden)

            if (fileExtItem.getFileSource() == 1) {
                binding.countText.visibility = View.VISIBLE
            }

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudio() {

        // The saved speed goes into audioReviewViewModel.progress, the observable that
        // RepeatModeCallback watches and playerSetDialog edits, and the player is then set up with
        // the same speed.
        val savedSpeed = profileSettings.speed
        audioReviewViewModel.progress.set(savedSpeed)
        log("setPlayResource 0 ")
        mAudioJob = progressHelper.init(lifecycleScope, filePath, savedSpeed)
        mAudioJob = lifecycleScope.launch {

            log("setPlayResource 1 ")

            withContext(Dispatchers.Main)
            {
            }

            mAudioJob?.cancel()

        }

    }
    private val firstViewModel: Lazy<TranscriptionViewModel> = viewModels()
    private val secondViewModel: Lazy<VipViewModel> = viewModels()
    private val thirdViewModel: RecordingPlaybackViewModel by viewModels()

@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListeners() {
        lifecycleScope.launch {
            log("initClickListeners ")
            // Back and close only finish the activity; the save path in onBackPressed is not taken
            // here.
            binding.backIcon.setDebouncedClick {
                finish()
            }

            // menuView (copy), effectMenu (translate) and shareMenu (share) use plain listeners
            // because their handlers read the view tags. The tags on menuView and shareMenu come
            // from the position observer in initData; effectMenu's tag comes from
            // showEmptyRecognizeView and onFileStateUpdate.
            binding.menuView.setOnClickListener { view ->
                onButtonClick(view)
            }

            binding.closeIcon.setDebouncedClick {
                finish()
            }

            binding.recordAnimation.setDebouncedClick {
                binding.waveView.resetScroll()
            }

            binding.effectMenu.setOnClickListener { view ->
                onTranslateButtonClick(view)
            }

            binding.trimMenu.setDebouncedClick {
                ActivityNavigator.openAudioEditor(this@AudioReviewActivity, filePath, R.string.audio_review)
            }
            // The footer opens the recognition language picker, and the header starts recognition.
            binding.footerLayout.setClickWithTrigger(200L) {
                showLanguageSelector()
            }

            binding.headerLayout.setClickWithTrigger(200L) {
                onRecognizeButtonClick()
            }

            binding.shareMenu.setOnClickListener { view ->
                onShareButtonClick(view)
            }
            binding.progressLayout.setDebouncedClick {
                binding.loadingAnimation.visibility = View.VISIBLE
                binding.volumeLayout.visibility = View.GONE
            }
            binding.waveContainer.setDebouncedClick {
                onFrameFlagButtonClick()
            }
            // Both layouts only open the record purchase page.
            binding.effectLayout.setDebouncedClick {
                showRecordPurchase(fileExtItem.fileType, EnSubItemSourceType.AUDIO_DETAIL)
            }
            binding.timeLayout
.setDebouncedClick {
                showRecordPurchase(fileExtItem.fileType, EnSubItemSourceType.AUDIO_DETAIL)
            }
            // shareIcon reveals the transcript box and the preview frame. deleteIcon restores the
            // box to the file name and keeps the cursor inside the new text: a cursor at 12 over
            // the name "memo" lands at 4.
            binding.shareIcon.setDebouncedClick {
                binding.nameInput.visibility = View.VISIBLE
                binding.statusText.visibility = View.GONE
                binding.previewFrame.visibility = View.VISIBLE
            }
            binding.deleteIcon.setDebouncedClick {
                val cursorPosition = binding.nameInput.selectionStart
                binding.nameInput.setText(audioFile.nameWithoutExtension)
                val resultSize = cursorPosition.coerceAtLeast(0).coerceAtMost(binding.nameInput.text?.length?:0)
                binding.nameInput.setSelection(resultSize)
                binding.nameInput.visibility = View.GONE
                binding.statusText.visibility = View.VISIBLE
            }
            // Switches to clip-range mode: the wave stops scrolling, the editing rows hide, the
            // trim and delete controls and the status text show, and the title is set.
            binding.previewFrame.setDebouncedClick {
                binding.waveView.setCanScroll(false)
                binding.previewFrame.visibility = View.INVISIBLE
                binding.shareIcon.visibility = View.INVISIBLE
                binding.nameInput.visibility = View.GONE
                binding.controlBar.visibility = View.GONE
                binding.bottomDivider.visibility = View.GONE
                binding.footerLayout.visibility = View.INVISIBLE
                binding.statusText.visibility = View.VISIBLE
                binding.trimMenu.visibility = View.VISIBLE
                binding.deleteIcon.visibility = View.VISIBLE
                binding.spacer.visibility = View.VISIBLE
                binding.titleText.text = "设置剪辑范围"
            }
            binding.nameInput.setDebouncedClick {
               binding.controlBar.visibility = View.GONE
            }

            // the full-screen button (the binding hides it in full screen)
            binding.successAnimation.setDebouncedClick {
                onFullScreenBtnClick()
            }
            // the proof-edit button (shown while there is a transcript and no full screen)
            binding.playButton.setDebouncedClick {
                proofEditClick()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initData() {
        audioReviewViewModel.observeChanges(this)

        // The sound-effect tags count out of the text's length once their names are known.
        observeLiveData(soundEffectViewModel.allSoundEffectLiveData) {
            countPlainTextLength()
        }
        // Reads the FileExtItem straight from the intent into a local that shadows the field. The
        // observers below capture this local, not the refreshed copy that loadIntentData stores in
        // the field.
        val fileExtItem =
            intent.getSerializableExtra("FileExtItem\u6570\u636e\u7ed3\u6784\u4f53") as FileExtItem
        // Sound effects are fetched for every file type except RECORD_AND_TRANSLATING; without
        // them, effect tags are counted as text.
        if (fileExtItem.fileType != "RECORD_AND_TRANSLATING") {
            soundEffectViewModel.requestAllSoundEffect()
        }

        // On each position tick, an open frame-flag dialog gets the wave's middle position, the
        // bar and cursor are synced, and, while the transcript box is visible, the subtitle for
        // that time is highlighted, with the seconds converted to milliseconds.
        progressHelper.positionLiveData.observe(this, { seconds ->
            if (frameFlagDialog.isResumed) {
                frameFlagDialog.onFrameTimeChanged(binding.waveView.middlePos)
            }
            refreshStatus()
            if (binding.nameInput.isVisible) {
                playerPresenter.onUpdateTime(
                    binding.nameInput,
                    binding.scrollView,
                    TimeUtils.secToMs(seconds),
                    false
                )
            }
        })

        // A positive count enables copy, and also share unless the recognition language is WWEY.
        // Zero or null disables both and shows the hint, except while the background bar is
        // visible.
        audioReviewViewModel.position.observe(this, { position ->
            if ((position ?: 0) > 0) {
                binding.shareMenu.tag = getRecognizeLanguage(fileExtItem) != EnRecognizeLanguage.WWEY
                binding.menuView.tag = true
                audioReviewViewModel.setRecognizeActive(false)
            } else {
                binding.shareMenu.tag = false
                binding.menuView.tag = false
                binding.hintText.visibility = View.GONE
                audioReviewViewModel.setRecognizeActive(true)
                if (binding.toolLayout.visibility != View.VISIBLE) {
                    binding.hintText.isVisible = true
                }
            }
        })
        observeShareData()
        // On a user info change, the membership flag is refreshed and the hint shows only while
        // the box is empty.
        subscribeUserInfoChange {
            audioReviewViewModel.isMember.value = (sharedPreferencesStore.isVip)
            binding.hintText.isVisible = binding.nameInput.text.isNullOrEmpty()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initDialogs() {
        lifecycleScope.launch {
            // Checks the audio permission from lifecycleScope once the activity is created.
            audioReviewDialogsViewModel.checkAudioPermission(this@AudioReviewActivity)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFontSizeSetView() {
        lifecycleScope.launch {
            log("initFontSizeSetView ")
            // One stored size applies to both the transcript box and the search box.
            val textSize = displayTextSizeStore.getDisplayTextSize()
            binding.nameInput.textSize = textSize
            binding.searchInput.textSize = textSize
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initMenus() {
        lifecycleScope.launch {
            log("initMenus ")
            updateVipLabel()
            // With the channel check disabled, the share menu is hidden.
            if (ChannelChecker.isDisabled()) {
                binding.shareMenu.visibility = View.GONE
            }
        }
    }

    private var progressJob: Job? = null
    /**
     * The same object as progressHelper and getPlayerModel(), under another name.
     */
    private val audioPlayer: PlayerModel get() = progressHelper

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initPlayer() {
        log("initPlayer ")
        lifecycleScope.launch {
            // A PlayerUseCase carries a state and a time. On prepared, the position and the
            // duration LiveData are set. On completion, the play box is unchecked, which pauses
            // through onCheckedChanged, and the cursor moves to the end. Position updates move the
            // bar and the cursor.
            val disposable = transientDataProvider.observeUseCase(PlayerUseCase::class.java)
                .subscribe { (state, time): PlayerUseCase ->
                    // 0: position update, 1: prepared, 2: completion
                    when (state) {
                        1 -> {
                            Logger.logVerbose("AudioReviewActivity", "onPlayerPrepared")

                            audioPlayer.setPosition(time)
                            audioPlayer.durationLiveData.value = audioPlayer.duration
                        }

                        2 -> {
                            Logger.logVerbose("AudioReviewActivity", "onPlayerCompletion")
                            binding.selectCheckBox.isChecked = false
                            binding.waveView.stopRecording()
                            binding.waveView.setCurPos(1f)
                        }

                        0 -> {
                            audioPlayer.setPosition(time)
                            // curPos is the fraction played: time 30 of duration 120 gives 0.25
                            // and progress 25. The bar is left alone while pressed, so a drag is
                            // not overridden. Progress 100 stops the wave, and 0 scrolls the text
                            // to the top.
                            val curPos = time / audioPlayer.duration
                            val progressPercent = (curPos * 100).toInt()
                            if (!binding.progressBar.isPressed) {
                                binding.progressBar.progress = progressPercent
                            }
                            binding.waveView.setCurPos(curPos)
                            if (progressPercent >= 100) {
                                binding.waveView.stopRecording()
                            } else if (progressPercent == 0) {
                                binding.scrollView.scrollToTop()
                            }
                        }
                    }
                }
            addDisposable(disposable)

            // Bar drags go to ProgressSeekBarListener; committed seeks come back as
            // seekProgressLiveData values, which ProgressChangeObserver handles.
            binding.progressBar.setOnSeekBarChangeListener(ProgressSeekBarListener(this@AudioReviewActivity))
            playerControl.seekProgressLiveData.observe(this@AudioReviewActivity, ProgressChangeObserver(this@AudioReviewActivity))

            audioReviewViewModel.progress.addOnPropertyChangedCallback(RepeatModeCallback(this@AudioReviewActivity))
            // The callbacks are added before the saved loop value is set, so that set can reach
            // AutoRepeatCallback.
            audioReviewViewModel.loading.addOnPropertyChangedCallback(AutoRepeatCallback(this@AudioReviewActivity))
            audioReviewViewModel.loading.set(profileSettings.loop)

            // The edit icon opens the player settings on the same two observables, so changes made
            // there reach the callbacks above.
            binding.editIcon.setOnClickListener {
                trackHdEventButtonClick(R.string.track_page_audio_review, R.string.track_button_review_edit)

                lifecycleScope.launch {
                    playerSetDialog.show(
                        audioReviewViewModel.progress,
                        audioReviewViewModel.loading
                    )
                }
            }
        }
        log("initPlayer end")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initPlayerView() {
        lifecycleScope.launch {
            // The play box drives playback through onCheckedChanged, and flings on the wave reach
            // onFling.
            binding.selectCheckBox.setOnCheckedChangeListener(this@AudioReviewActivity)
            binding.waveView.setCanScroll(true)
            binding.waveView.setListener(this@AudioReviewActivity)

            binding.waveView.stopRecording()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initRecognizeView() {
        log("initRecognizeView ")
        lifecycleScope.launch {
            // The watcher is attached before any text is set, so setText in the first branch
            // counts the text; loadRecognizeResult removes the watcher while it loads.
            binding.nameInput.addTextChangedListener(textWatcher)
            binding.scrollView.isVerticalScrollBarEnabled = true

            // Source order: recognizedText already in memory, then a non-empty file at outputPath,
            // otherwise the empty state with the recognize bar.
            if (recognizedText.isNotEmpty()) {
                binding.nameInput.setText(recognizedText)
            } else if (isNonEmptyFile(File(outputPath))) {
                // the file's transcript (SRT or text) shows as the screen opens
                loadRecognizeResult(false)
            } else {
                recognizedText = ""
                binding.nameInput.setText("")
                showEmptyRecognizeView(true)
            }
        }
    }


    private var file: FileExtItem? = null

    private var isPause = false

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        log("initTitleBar ")
        lifecycleScope.launch {
            // The title input gets the file name as both text and hint. saveTitle with that same
            // text returns without renaming.
            if (isNonEmptyFile(getAudioFile())) {
                audioTextContent = getAudioFile().readText()
                val titleEdit = binding.playerBar.inputText
                titleEdit.setText(getTitleText())
                titleEdit.hint = getTitleText()
            }
            EditTextUtils.setFocusEnabled(binding.playerBar.inputText, true)
            binding.playerBar.clearTitleButton.visibility = View.VISIBLE
            binding.playerBar.clearTitleButton.setImageResource(R.drawable.translate_edit)
            binding.playerBar.inputText.isFocusable = true
            saveTitle(binding.playerBar.inputText.text.toString())
            EditTextUtils.setCursorFocus(binding.playerBar.inputText, false)
            binding.playerBar.inputText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // Gaining focus puts the cursor at the end. Losing it shows the clear button again and
            // starts recognition when canRecognize is set.
            binding.playerBar.inputText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.playerBar.inputText.setSelection(binding.playerBar.inputText.text.toString().length)
                } else {
                    binding.playerBar.clearTitleButton.visibility = View.VISIBLE
                    if (canRecognize) {
                        startRecognition()
                    }
                    EditTextUtils.setFocusEnabled(binding.playerBar.inputText, true)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTranslateView() {
        log("initTranslateView ")
        lifecycleScope.launch {
            binding.detailScroll.isVerticalScrollBarEnabled = true
            // The translation text is read from translateFilePath unless the record says the
            // translation is empty.
            audioReviewViewModel.userName.value = if (fileExtItem.isTranslateEmpty()) "" else FileDataWriter.readText(fileExtItem.translateFilePath)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        log("listenerSoftKeyBoardChange ")
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardListener {
            // While the keyboard shows, the button row, side bar and menu hide. When it hides, the
            // title cursor goes off; the row and menu return only outside full screen, while the
            // side bar always returns.
            override fun onKeyboardShown(keyboardHeight: Int) {
                binding.buttonRow.visibility = View.GONE
                binding.sideBar.visibility = View.GONE
                binding.menuLayout.visibility = View.GONE
            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                EditTextUtils.setCursorFocus(binding.playerBar.inputText, false)
                if (!audioReviewViewModel.isFullScreen) {
                    binding.buttonRow.visibility = View.VISIBLE
                    binding.menuLayout.visibility = View.VISIBLE
                }
                binding.sideBar.visibility = View.VISIBLE
            }
        })
    }


    /**
     * 录音文件识别
     */
    lateinit var audioToSrtRequest: RecognizeTaskPresenter
    /**
     * Shares the transcript text for startExport.
     */
    lateinit var audioContentShareModel: SharePresenter
    lateinit var mAutoSplitModel: AutoSplitModel
    lateinit var mLoginModel: LoginModel
    lateinit var progressDialogB: ProgressDialogB

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntentData() {
        log("loadIntentData ")
        // Has to run before the other ON_CREATE handlers read fileExtItem, filePath, outputPath or
        // needExport; until it runs, the lateinit record is unset and the paths are empty.
        lifecycleScope.launch {
            // 解析传入参数
            argItem = intent.getSerializableExtra("key.data") as AudioReviewArgItem
            fileExtItem = intent.getSerializableExtra("FileExtItem数据结构体") as FileExtItem
            // The intent's copy is replaced with the newest database row, so later code sees the
            // current paths and state.
            val fileExtLatest = fileExtItem.queryNewest()
            fileExtItem = fileExtLatest
            FileInfoRefresher.refreshFileInfo(fileExtItem)
            firstEnter = argItem.isFirstEnter

            // filePath comes from the argument item, not from the record.
            filePath = argItem.filePath

            //音频文件
            audioFileItem = fileExtItem

            //音频对应的译文路径
            translateFilePath = fileExtItem.translateFilePath.nullToEmpty()

            //音频对应的识别文件路径
            recognizeFilePath = fileExtItem.recognizeFilePath.nullToEmpty()

            //音频语言类型
            recognizeLanguage = fileExtItem.getRecognizeLanguage()
            //文件类型
            fileType = fileExtItem.fileType

            audioFile = File(filePath)
            // audioLength goes through millisToSecondsFloat, so the duration LiveData holds
            // seconds.
            audioPlayer.durationLiveData
                .setValue(millisToSecondsFloat(fileExtItem.audioLength))

            autoWrapEnabled = RecognizeTextPrefs.isAutoWrapEnabled(this@AudioReviewActivity)
            outputPath = recognizeFilePath
            // needExport is true when the recognition path is a subtitle file; loadRecognizeResult
            // then parses it as SRT.
            needExport = SubtitleFileChecker.isSubtitleFile(recognizeFilePath)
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
        // Copies the transcript and the translation with nothing between them: "Hi" and "Salut"
        // give "HiSalut".
        recognizedText = binding.nameInput.text.toString()
        ClipboardUtil.copy(this, recognizedText + audioReviewViewModel.userNameOrEmpty)
        showLongToast(getString(R.string.copy_success))
    }

    override fun onCopyTranslate() {
        Logger.logWtf("AudioReviewActivity", "onCopyTranslateResult")
        trackHdEventButtonClick(
            this,
            R.string.event_id_main_detail_add_copy,
            R.string.event_tag_main_detail,
            R.string.event_tag_main_detail_copy_trans
        )
        // With no translation, a tip toast shows and nothing is copied.
        if (audioReviewViewModel.userNameOrEmpty.isEmpty()) {
            showLongToast(getString(R.string.hd_enter_ai_name_tip))
            return
        }
        ClipboardUtil.copy(this, audioReviewViewModel.userNameOrEmpty)
        showLongToast(getString(R.string.copy_success))
    }

    override fun onCopyRecognize(isUserEvent: Boolean) {
        Logger.logWtf("AudioReviewActivity", "onCopyRecognizeResult")
        // isUserEvent false, as in onButtonClick's direct copy, skips the tracking; blank text
        // copies nothing.
        if (isUserEvent) {
            trackHdEventButtonClick(
                this,
                R.string.event_id_main_detail_add_copy,
                R.string.event_tag_main_detail,
                R.string.event_tag_main_detail_copy_recog
            )
        }
        recognizedText = binding.nameInput.text.toString()
        val str = recognizedText
        if (str.isNullOrEmptyText()) {
            showLongToast(getString(R.string.no_content_to_copy))
            return
        }
        ClipboardUtil.copy(this, str)
        showLongToast(getString(R.string.copy_success))
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeWave() {
        log("observeWave ")
        waveViewModel.waveData.observe(
            this,
            Observer<WaveformData> { waveDataLive ->
                Logger.logVerbose("AudioReviewActivity", "waveDataLive：$waveDataLive")
                // WG1 data holds plain volumes, and WG2 holds scaled volumes with a zoom. Other
                // formats leave the wave as it is, but the cursor is set from position/duration
                // either way.
                if (waveDataLive.enAudioWaveFormat == EnAudioWaveFormat.WG1) {
                    binding.waveView.setVolumes(
                        waveDataLive.waveList,
                        waveDataLive.tagList
                    )
                } else if (waveDataLive.enAudioWaveFormat == EnAudioWaveFormat.WG2) {
                    binding.waveView.setScaledVolumes(
                        waveDataLive.waveList,
                        waveDataLive.zoom, waveDataLive.tagList
                    )
                }
                binding.waveView.setCurPos(
                    audioPlayer.position / audioPlayer.duration
                )
            }

        )
        // Starts loading the waveform for filePath; the result arrives in the observer above.
        waveViewModel.loadWaveViewData(
            filePath, fileExtItem.audioInfoItem,
            fileExtItem
        )
    }
    private var mTitle = ""
    private var mHeader = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen stays on while this activity shows. binding is created here and given this
        // lifecycle so that its LiveData expressions update; the three objects bound below back
        // the layout.
        WindowUtil.keepScreenOn(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_review)
        binding.lifecycleOwner = this

        binding.setAudioReviewViewModel(audioReviewViewModel)
        binding.setWaveViewModel(waveViewModel)
        binding.setRecordViewModel(progressHelper)
    }

    override fun onDestroy() {
        // Order: login subscriptions, this activity's disposables, wave work, player pause, then
        // share tasks, all before super.onDestroy().
        loginModel.disposeAll()
        clearDisposables()

        waveViewModel.cancelProcessing()
        progressHelper.pause()
        audioFileHelper.cancel()
        Logger.logWtf("GotoActivityUtil", "onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Unchecking the play box pauses playback through onCheckedChanged whenever the screen
        // leaves the foreground.
        binding.selectCheckBox.isChecked = false
    }

    override fun onResume() {
        super.onResume()
        // Membership can change while the user is away from this screen, so the label is refreshed
        // on every return.
        updateVipLabel()
    }

    override fun onBackPressed() {
        // Back first leaves full screen. Only in normal mode does it close the screen, and
        // saveAndExit then stops everything and writes the record's state.
        if (audioReviewViewModel.isFullScreen) {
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

        // Subscribed on an io thread and observed on the main thread, so onRecognizeResult can
        // update views.
        transientDataProvider.observeUseCase(RecognizeResultCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onRecognizeResult(it)
            }.apply { addDisposable(this) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeAutoSplit() {
        Logger.logWtf("AudioReviewActivity", "subscribeAutoSplit  ")
        // A finished split opens the main screen with the split file's path.
        autoSplitModel
            .fileLiveData
            .observe(this) {
                Logger.logWtf("AudioReviewActivity", "mAutoSplitModel liveGotoBean $it")
                ActivityNavigator.openMainWithFile(this, it.destPath)
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeLoginData() {
        log("subscribeLoginData ")
        // Login model subscriptions start here and end in onDestroy through disposeAll.
        loginModel.subscribeOnActivityCreate()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUpdateStateAction() {
        log("subscribeUpdateStateAction ")

        // Like the subscriptions in createObservable, this adds no observeOn; the disposable is
        // kept for clearDisposables.
        transientDataProvider.observeUseCase(TaskStatusUpdateBean::class.java)
            .subscribe {
                onTaskStatusUpdateReceived(it)
            }.apply { addDisposable(this) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 10116 that carries data is handled as a proof-edit return;
        // anything else goes to loginModel.
        if (resultCode == Activity.RESULT_OK &&
            requestCode == 10116 &&
            data != null
        ) {
            // The position to return to is read from "Cur_Time", with 0.0 when it is absent.
            val position = data.getDoubleExtra("Cur_Time", 0.0)
            // Entries are replaced and rewritten to the transcript file only when an edit result is present;
            // otherwise the old entries stay, but their text is still rejoined and the list
            // refreshed.
            if (transientDataProvider.hasUseCase(EditDetailResultCase::class.java)) {
                transientDataProvider.takeUseCase(EditDetailResultCase::class.java)?.let {
                    subtitles.replaceContents(it.subtitles)
                    SrtWriter.write(subtitles, 1, File(outputPath))
                }
            }

            audioTextContent = joinSubtitleText(subtitles)
            playerPresenter.updateList(binding.nameInput, subtitles)
            refreshStatus()
            // An empty transcript after editing makes the box editable and leaves full screen.
            if (audioTextContent.isNullOrEmpty()) {
                setEditable(true)
                audioReviewViewModel.setFullScreen(false)
                enterFullScreen()
            }

            Logger.logWtf("AudioReviewActivity", "onActivityResult:${position}_:$audioTextContent")

            // Seek back to the edited position once the list has been refreshed
            lifecycleScope.launch {
                delay(200)
                progressHelper.seekTo(position.toFloat())
                refreshStatus()
            }
        } else {
            loginModel.onActivityResult(requestCode, resultCode, data)

        }
    }

    @SensorsDataInstrumented
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        Logger.logWtf("AudioReviewActivity", "onCheckedChanged $isChecked")

        // Every toggle is tracked; the extra task event needs canRecognize and an mTitle other
        // than "VIDEO_TO_TEXT".
        trackReviewButtonClick(R.string.listen_to_fix)
        if (canRecognize && mTitle != "VIDEO_TO_TEXT") {
            trackTask(R.string.rename_file_txt)
        }

        // Checked swaps the back icon and starts playback; unchecked restores the icon and
        // pauses it.
        if (isChecked) {
            binding.backIcon.setImageResource(R.drawable.vector_back_back)
            trackTask(R.string.f_check_edit)
            onStartPlayer()
        } else {
            binding.backIcon.setImageResource(R.drawable.vector_back)
            trackTask(R.string.f_check_list)
            onPausePlayer()
        }
        // Reports the toggle as a view click to the Sensors Data SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton)
    }

    /** Bar and wave cursor follow the player's position (after a seek). */
    private fun refreshStatus() {
        // Example: progress 63 puts the wave cursor at 0.63.
        binding.progressBar.progress = progressHelper.progress
        binding.waveView.setCurPos(binding.progressBar.progress / 100f)
    }

    /** The transcript box takes edits only while editable; proof edit opens only then. */
    fun setEditable(editable: Boolean) {
        isEditMode = editable
        // EditTextUtils.setReadOnlyMode receives the inverse of the flag.
        EditTextUtils.setReadOnlyMode(binding.nameInput, !editable)
    }

    /**
     * The live box text with tags included; the tag removal in countPlainTextLength does not
     * change it.
     */
    fun getRecognizeResultText(): String = binding.nameInput.text.toString()

    /** The recognition type, which titles the pay page. */
    fun getPurchaseSourceTag(): String = fileExtItem.fileType

    /** The transcript as text, an SRT or Word/PDF file ([startExport] formats 7, 2, 6). */
    fun shareRecognizeText(item: FileExtItem) = startExport(item, 7)

    /** The audio file itself, exported to (opened with) the app the user picks, as the file list's share does. */
    fun shareAudioFile(item: FileExtItem) = shareExternal(item)

    /** The transcript the proof edit / text to speech takes, with its tags. */
    fun getFileExtras(): HashSet<FileExtra> = extras

    private fun getAudioFile(): File = audioFile

    private fun getAudioFilePath(): String = filePath

    /**
     * memo.m4a gives "memo".
     */
    private fun getTitleText(): String = audioFile.nameWithoutExtension

    /** A title other than the file's name renames the recording (and its transcript). */
    private fun saveTitle(title: String? = audioName) {
        // audioName may still be null, and then nothing happens. A non-empty, different title is
        // stored in audioTextContent, and the record is cached in mRenameCache, before
        // renameRecord runs.
        if (title.isNullOrEmpty() || title == audioFile.nameWithoutExtension) return
        audioTextContent = title
        mRenameCache = fileExtItem
        renameRecord()
    }

    /** The progress bar's drag: the wave cursor follows it, and the player seeks once on release. */
    inner class PlayerControl {
        val seekProgressLiveData = MutableLiveData<Int>()

        fun previewSeek(progress: Int) {
            // Bar progress 40 puts the cursor at 0.4 without seeking.
            binding.waveView.setCurPos(progress / 100f)
        }

        fun commitSeek(progress: Int) {
            // Posts the released position to seekProgressLiveData, which initPlayer observes.
            seekProgressLiveData.value = progress
        }
    }

    private val playerControl = PlayerControl()

    fun getPlayerControl(): PlayerControl = playerControl

    private var firstEnter = false
    private var translateFilePath = ""
    private var recognizeFilePath = ""
    private var fileType = ""
    private var autoWrapEnabled = false

    /**
     * The body is empty, so the log calls in the ON_CREATE handlers write nothing.
     */
    private fun log(msg: String) {}

    companion object {

        private const val TAG = "AudioReviewActivity"

        /**
         * The progress bar's scale. onFling multiplies the fling fraction by it, and bar progress
         * is divided by 100 to get the wave cursor.
         */
        private const val PROGRESS = 100
    }
}
