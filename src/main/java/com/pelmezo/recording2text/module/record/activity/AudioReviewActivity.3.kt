package com.pelmezo.recording2text.module.record.activity

import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.history.broadcast.sendUpdateHistoryFiles
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.common.storage.joinSubtitleText
import com.pelmezo.recording2text.data.enums.EnSubItemSourceType
import com.pelmezo.recording2text.data.enums.EnVoiceToSrtStatus
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType
import com.pelmezo.recording2text.databinding.RecordActivityBinding
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.feature.tracking.helpers.fileTypeToBuySource
import com.pelmezo.recording2text.feature.tracking.helpers.launchShare
import com.pelmezo.recording2text.feature.tracking.helpers.launchTranslateWithSource
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.setAddSegment
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.settings.RecognizeTextPrefs
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.util.file.SubtitleFileChecker
import com.pelmezo.recording2text.util.file.getFileExtension
import com.pelmezo.recording2text.util.path.PathUtil
import com.pelmezo.recording2text.view.dialog.AudioRecognizeDialog
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import com.hd.subtitle.srt.util.SrtParser
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(),
        CompoundButton.OnCheckedChangeListener,
        OnLanguageSelectedListener, CopyResultSelectDialog.CopyResultCallback, VoiceLineWaveView.FlingListener, GoogleShareSelectDialog.ShareMenuCallback {



    private lateinit var binding: RecordActivityBinding

    private val audioReviewViewModel by viewModels<AudioReviewViewModel>()

    private val audioRecognizeDialog by lazy { AudioRecognizeDialog(this) }

    private val copyResultDialog by lazy(::CopyResultSelectDialog)

    private var job: Job? = null

    private lateinit var fileExtItem: FileExtItem
    
    private var audioFile = File("")

    private var audioName: String? = null
    


    // Applies the name typed into the player bar; an empty or already used name restores the previous one.
    private fun validateFileName(): Boolean {
        val newName = binding.playerBar.audioName.text.toString()
        var useOldName = false
        
        // An unchanged name on an existing file is not a rename, so this returns false without
        // touching the field.
        if (!audioFile.exists() || (newName != audioFile.nameWithoutExtension)) {
            // An empty name still runs the database lookup below, but the old name is always
            // restored.
            if (newName.isEmpty()) {
                useOldName = true
            }
            
            // The target path uses the music directory and keeps the current extension, e.g.
            // "memo" becomes <musicDir>/memo.<ext>.
            val dbFilePath = StoragePaths.getMusicDir() + File.separator + newName + "." + audioFile.getFileExtension()
            if (FileExtItemDbUtil.isFileDbExist(dbFilePath)) {
                HdToastManager.showErrorMessage(getString(2131821625))
                useOldName = true
            }
            
            if (useOldName) {
                binding.playerBar.audioName.setText(audioName)
            } else {
                audioName = binding.playerBar.audioName.text.toString()
                binding.playerBar.audioName.setHint(audioName)
            }
            
            // True only when the typed name was accepted and stored in audioName.
            return !useOldName
        }
        
        return false
    }
    



    /**
     * Returns true while the tool layout is visible, and callers must stop there.
     */
    private fun checkAndToastProcessing(): Boolean {
        if (binding.toolLayout.isVisible) {
            HdToastManager.showErrorMessage(getString(2131821610))
            return true
        }
        return false
    }

    private fun shareResult(shareType: EnShareMenuType, value: String) {
        progressHelper.dismiss()
        launchShare(this, shareType, value, EnSubItemSourceType.AUDIO_DETAIL, fileTypeToBuySource(fileExtItem.fileType))
    }

    /**
     * Guards run in order: processing, the view's enabled tag, then ad loading. Only after all
     * pass is the click tracked.
     */
    private fun onButtonClick(view: View) {
        if (checkAndToastProcessing()) {
            return
        }
        // The tag must be a Boolean. A null or non-Boolean tag fails the cast.
        if (!(view.tag as Boolean)) {
            return
        }
        if (ClickThrottle.isLoadingAd()) {
            return
        }
        this.trackHdEventButtonClick(2131822492, 2131822434)
        // Checks GONE rather than "not visible", so an INVISIBLE tool layout passes the guard
        // above but does nothing here.
        if (View.GONE == binding.toolLayout.visibility) {
            binding.selectCheckBox.isChecked = false

            // VIP users with an empty user name copy directly, and other VIP users choose in the
            // dialog. Non-VIP users go to the translate flow.
            if (preferenceStore.isVip()) {
                if ((audioReviewViewModel.userNameOrEmpty.isEmpty())) {
                    onCopyRecognize(false)
                } else {
                    copyResultDialog.show(this)
                }
            } else {
                launchTranslateWithSource(this, 2131822434, fileExtItem.fileType, EnSubItemSourceType.AUDIO_DETAIL, fileTypeToBuySource(fileExtItem.fileType))
            }
        }
    }

    private fun loadRecognizeResult(scrollToEnd: Boolean) {
        Logger.logVerbose("AudioReviewActivity", "loadRecognizeResult")
        // Runs on lifecycleScope, so it is cancelled if the activity is destroyed before it
        // finishes.
        lifecycleScope.launch {
            if (isResultFileExist) {
                if (mAddSegment) {
                    isNeedTranslate = true
                }
                subtitles = SrtParser.getSubtitlesFromFile(mResultFilePath, mAddSegment)
                audioTextContent = subtitles.joinSubtitleText()

                if (isResultFileExist) {
                    detailHighLighter.updateList(binding.editRecognizeResult, subtitles)
                }

                audioReviewViewModel.setRecognizeActive(binding.editRecognizeResult.text.toString().trim { it <= ' ' }.isEmpty())
                // The watcher is detached while the text is set programmatically, so loading a
                // result does not count as a user edit.
                binding.editRecognizeResult.removeTextChangedListener(textWatcher)
                binding.editRecognizeResult.setText(audioTextContent)
                binding.editRecognizeResult.addTextChangedListener(textWatcher)
                if (scrollToEnd) {
                    autoScrollToEnd()
                }
            } else {
                // A non-subtitle result is read as plain text without segment parsing.
                audioTextContent = FileDataWriter.readString(mResultFilePath)
                binding.editRecognizeResult.removeTextChangedListener(textWatcher)
                binding.editRecognizeResult.setText(audioTextContent)
                binding.editRecognizeResult.addTextChangedListener(textWatcher)

                getCursorPosition()
                audioReviewViewModel.setRecognizeActive(binding.editRecognizeResult.text.toString().trim { it <= ' ' }.isEmpty())
            }

            // Called from both branches once the text is in place.
            onRecognizeDone()
        }
    }

    private fun onAudioToSrtPresenterSuccess(item: FileExtItem, srtSaveFile: File) {
        Logger.logWtf("AudioReviewActivity", "onUploadReqComplete ")
        lifecycleScope.launch {
            // The result path must point at the saved file before the export check reads its
            // suffix.
            mResultFilePath = srtSaveFile.absolutePath
            isNeedExport = SubtitleFileChecker.isSubtitleFile(PathUtil.getSuffix(mResultFilePath))

            isPlaying = RecognizeTextPrefs.isAutoWrapEnabled(this@AudioReviewActivity)

            item.setAddSegment(true)

            isNeedTranslate = true
            isConverting = false
            isUploading = false

            // Runs after the converting and uploading flags are cleared.
            finishConvert()

            if (shouldShowSuccessToast) {
                HdToastManager.showImageText(true, getString(R.string.convert_success))
            }
        }
    }



    private fun handleStatusChange(status: EnVoiceToSrtStatus) {
        Logger.logWtf("AudioReviewActivity", "onAudioToSrtPresenterState ")
        // Dialog text changes only while it is showing. The history update is sent for every
        // status.
        if (audioRecognizeDialog.isShowing) {
            if (status == EnVoiceToSrtStatus.UPLOAD_FILE_START) {
                audioRecognizeDialog.setContent(getString(R.string.audio_uploading_please_wait))
            } else {
                audioRecognizeDialog.setContent(getString(R.string.on_convert_wait))
            }
        }
        sendUpdateHistoryFiles()
    }
}
