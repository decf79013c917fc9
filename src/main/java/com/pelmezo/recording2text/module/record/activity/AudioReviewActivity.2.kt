package com.pelmezo.recording2text.module.record.activity

import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.pelmezo.recording2text.settings.fontsize.DisplayTextSizeStore
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.FlagTimeSeekUseCase
import com.pelmezo.recording2text.data.usecase.RefreshTagUseCase
import com.pelmezo.recording2text.data.usecase.TranslateUseCase
import com.pelmezo.recording2text.databinding.RecordActivityBinding
import com.pelmezo.recording2text.function.db.utils.ext.closeTs
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.media.tag.dialog.TagEditDialog
import com.pelmezo.recording2text.media.tag.dialog.TagListDialog
import com.pelmezo.recording2text.module.base.activity.showLongToastRes
import com.pelmezo.recording2text.module.main.dialog.LanguagePickerDialog
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.module.record.dialog.ExportResultSelectDialog
import com.pelmezo.recording2text.module.record.dialog.RecognizeLanguageSelectGoogleDialog
import com.pelmezo.recording2text.module.record.presenter.SoundEffectViewModel
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.string.StringUtils
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.getPlainText
import com.pelmezo.recording2text.view.dialog.AudioRecognizeDialog
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.dialog.PlayerSetDialog
import com.pelmezo.recording2text.view.dialog.share.ShareSelectDefaultDialog
import com.pelmezo.recording2text.view.dialog.share.ShareToAppSelectDialog
import com.pelmezo.recording2text.view.edittext.EditTextUtils
import com.pelmezo.recording2text.view.progressbar.frameFlagDialog.FrameFlagDialog
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import com.hd.subtitle.srt.util.Subtitle
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class AudioReviewActivity : BaseActivity2Binding<RecordActivityBinding>(),
    CompoundButton.OnCheckedChangeListener, OnLanguageSelectedListener,
    CopyResultSelectDialog.CopyResultCallback, VoiceLineWaveView.FlingListener,
    GoogleShareSelectDialog.ShareMenuCallback {

    private lateinit var mBinding: RecordActivityBinding

    private var isPlaying = false

    // Menu dialogs
    private val copyResultDialog = lazy {
        CopyResultSelectDialog(this)
    }

    private fun getCopyResultDialog(): CopyResultSelectDialog {
        return copyResultDialog.value
    }

    private val recognizeLanguageDialog = lazy {
        RecognizeLanguageSelectGoogleDialog(this)
    }

    private fun getRecognizeLanguageDialog(): RecognizeLanguageSelectGoogleDialog {
        return recognizeLanguageDialog.value
    }

    private val deleteConfirmDialog = lazy {
        OkCancelDialog(this)
    }

    private fun getDeleteConfirmDialog(): OkCancelDialog {
        return deleteConfirmDialog.value
    }

    private val audioRecognizeDialog = lazy {
        AudioRecognizeDialog()
    }

    private fun getAudioRecognizeDialog(): AudioRecognizeDialog {
        return audioRecognizeDialog.value
    }

    private val closeConfirmDialog = lazy {
        OkCancelDialog(this)
    }

    private fun getCloseConfirmDialog(): OkCancelDialog {
        return closeConfirmDialog.value
    }

    private val exitConfirmDialog = lazy {
        OkCancelDialog(this, 1)
    }

    private fun getExitConfirmDialog(): OkCancelDialog {
        return exitConfirmDialog.value
    }

    private val shareSelectDialog = lazy {
        ShareSelectDefaultDialog(this)
    }

    private fun getShareSelectDialog(): ShareSelectDefaultDialog {
        return shareSelectDialog.value
    }

    private val exportResultDialog = lazy {
        ExportResultSelectDialog(this)
    }

    private fun getExportResultDialog(): ExportResultSelectDialog {
        return exportResultDialog.value
    }

    private val shareToAppDialog = lazy {
        ShareToAppSelectDialog(this)
    }

    private fun getShareToAppDialog(): ShareToAppSelectDialog {
        return shareToAppDialog.value
    }

    private val googleShareDialog = lazy {
        GoogleShareSelectDialog(this, this)
    }

    private fun getGoogleShareDialog(): GoogleShareSelectDialog {
        return googleShareDialog.value
    }

    private val frameFlagDialog = lazy {
        FrameFlagDialog(this)
    }

    private val displayTextSizeStore = lazy {
        DisplayTextSizeStore(this)
    }

    private val tagListDialog = lazy {
        TagListDialog(this)
    }

    private val tagEditDialog = lazy {
        TagEditDialog(this)
    }

    private fun getFrameFlagDialog(): FrameFlagDialog {
        return frameFlagDialog.value
    }

    private fun getDisplayTextSize(): DisplayTextSizeStore {
        return displayTextSizeStore.value
    }

    private fun getTagListDialog(): TagListDialog {
        return tagListDialog.value
    }

    private fun getTagEditDialog(): TagEditDialog {
        return tagEditDialog.value
    }

    private val playerSetDialog = lazy {
        PlayerSetDialog(this)
    }

    private fun getPlayerSetDialog(): PlayerSetDialog {
        return playerSetDialog.value
    }

    private val soundEffectViewModel = lazy {
        // Resolved lazily on first use. ViewModelProvider scoped to this activity returns the same
        // instance across configuration changes.
        ViewModelProvider(this)[SoundEffectViewModel::class.java]
    }

    private fun getSoundEffectViewModel(): SoundEffectViewModel {
        return soundEffectViewModel.value
    }

    private val languagePickerDialog = lazy {
        LanguagePickerDialog(this)
    }

    private fun getLanguagePickerDialog(): LanguagePickerDialog {
        return languagePickerDialog.value
    }

    private var autoScroll = false
    private val progressHelper = lazy {
        AudioProgressHelper(this)
    }

    private fun getProgressHelper(): AudioProgressHelper {
        return progressHelper.value
    }

    /**
     * The animation is started before the layout becomes GONE so the exit animation can play. The
     * visibility change takes effect immediately.
     */
    private fun closeTranslate() {
        Logger.logWtf("AudioReviewActivity", "closeTranslate")
        mBinding.speedLayout.startAnimation(animation)
        mBinding.speedLayout.visibility = View.GONE
        getAudioReviewViewModel().userName.setValue("")
        showTranslateSuccess()
        // Persists the closed state through closeTs and update. Without it, the stored item would
        // still carry the old state the next time it is loaded.
        val toUpdate = closeTs(mFileExtItem, true)
        update(toUpdate)
    }

    private fun onTranslateEvent(useCase: TranslateUseCase) {
        showTranslateFailure(useCase.message)
    }

    /**
     * The click is tracked even when the event or its list is null. A null tag list leaves the
     * current tags on screen instead of clearing them.
     */
    private fun onRefreshTagEvent(useCase: RefreshTagUseCase?) {
        trackHdEventButtonClick(2131822766, 2131822492, 2131822359)
        if (useCase != null) {
            val tagList = useCase.tagList
            if (tagList != null) {
                mBinding.tagLayout.setTagList(tagList)
            }
        }
    }

    private fun onFlagTimeSeekEvent(useCase: FlagTimeSeekUseCase) {
        Log.d("AudioReviewActivity", "tag seek time: " + useCase.time + "}")
        // Seeks first so refreshStatus reads the new position.
        getProgressHelper().seekTo(useCase.time)
        refreshStatus()
    }

    /**
     * Both dialogs go through dismissSafely, so each is closed the same way whatever its current
     * state.
     */
    private fun dismissRecognizeDialogs() {
        dismissSafely(getAudioRecognizeDialog())
        dismissSafely(getCloseConfirmDialog())
    }

    private var canRecognize = false
    private var enterAnimation: Animation? = null

    private fun toggleCheckBox() {
        // Setting isChecked fires any OnCheckedChangeListener registered on the box, the same as a
        // user tap.
        val checkBox = mBinding.selectCheckBox
        checkBox.isChecked = !checkBox.isChecked
    }

    /**
     * Title editing is refused while the waveform is still loading or while other processing is
     * running. Each case shows a toast or the processing check's own feedback and returns.
     */
    private fun startEditTitle() {
        if (getWaveViewModel().getWaveLoader().isLoading()) {
            showLongToastRes(2131821268)
            return
        }
        if (checkAndToastProcessing()) {
            return
        }
        EditTextUtils.setEditable(mBinding.titleBar.editTitle, true)
        mBinding.titleBar.ivEdit.visibility = View.GONE
        // Ellipsizing is turned off so the full title is visible while editing.
        EditTextUtils.setEllipsizeEnd(mBinding.titleBar.editTitle, false)
        // The field must hold focus before the soft keyboard is requested, or the keyboard has no
        // target.
        mBinding.titleBar.editTitle.requestFocus()
        SoftKeyboardUtil.showSoftInput(this, mBinding.titleBar.editTitle)
    }

    private var isEditMode = false

    private lateinit var mFileExtItem: FileExtItem
    private var audioFileItem: FileExtItem? = null

    private lateinit var mAudioReviewArgItem: AudioReviewArgItem
    private var audioTitle: String? = null
    private var audioFile: File? = null
    private var fromType: String? = null
    private var filePath: String? = null
    private var audioHint: String? = null
    private var subtitles: ArrayList<Subtitle>? = null
    private var recognizedText: String? = null
    private var animation: Animation? = null

    private var seekPosition = 0

    private var audioTextContent: String? = null

    private var outputPath: String? = null

    private val waveViewModel = lazy {
        // Same lazy activity-scoped lookup as the other view models. getWaveViewModel always
        // returns the one instance.
        ViewModelProvider(this)[WaveViewModel::class.java]
    }

    private fun getWaveViewModel(): WaveViewModel {
        return waveViewModel.value
    }

    private val audioReviewViewModel = lazy {
        ViewModelProvider(this)[AudioReviewViewModel::class.java]
    }

    private fun getAudioReviewViewModel(): AudioReviewViewModel {
        return audioReviewViewModel.value
    }

    /** 编辑框监听器 */
    private lateinit var textWatcher: TextWatcher

    private fun getRecognizeResultText(): String {
        // Returns the editor content as plain text, which is what length counting and copy or
        // share operate on.
        return getPlainText(mBinding.editRecognizeResult)
    }

    /**
     * Picks one of three display modes from the file state and the recognized text. State "0"
     * locks the result and shows the recognize panel. A file with no recognized text stays
     * editable and may auto-start recognition. Otherwise the existing result is shown read-only.
     */
    private fun refreshFileState() {
        Logger.logInfo("AudioReviewActivity", "mFileExtItem\u5f53\u524d\u72b6\u6001\uff1a" + mFileExtItem.state)
        if ("0" == mFileExtItem.state) {
            setEditable(false)
            mBinding.titleBar.ivEdit.setImageResource(2131231523)
            mBinding.editRecognizeResult.setText("")
            mBinding.effectMenu.tag = false
            mBinding.layoutRecognize.visibility = View.VISIBLE
        } else if (StringUtils.isEmpty(recognizedText)) {
            setEditable(true)
            mBinding.editRecognizeResult.setText("")
            // Imported audio or video counts only when canRecognize is also set. A plain import
            // alone does not trigger recognition.
            val isImported = ("ADD_FILE" == fromType || "VIDEO_TO_TEXT" == fromType) && canRecognize
            val needRecognize = mAudioReviewArgItem.isNeedTranslate || isImported
            // Both conditions must hold: the user setting enables auto-recognition, and the file
            // either asked for translation or is a recognizable import.
            if (getUserSetting().isAutoRecognize() && needRecognize) {
                onRecognizeClick()
            }
        } else {
            setEditable(false)
            refreshView()
        }
        // Runs after every branch so the length counter matches whatever text the branch left in
        // the editor, including the cleared empty text.
        countPlainTextLength()
    }

}
