package com.pelmezo.recording2text.module.record.activity

import android.view.View
import android.view.animation.Animation
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.data.enums.EnResultStatus
import com.pelmezo.recording2text.data.enums.EnSubItemSourceType
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.RecognizeResultCase
import com.pelmezo.recording2text.databinding.RecordActivityBinding
import com.pelmezo.recording2text.error.ApiExceptionMapper
import com.pelmezo.recording2text.broadcast.refreshAliToken
import com.pelmezo.recording2text.broadcast.refreshTxToken
import com.pelmezo.recording2text.broadcast.sendMoveToOtherFolder
import com.pelmezo.recording2text.broadcast.sendUpdateHistoryFiles
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.queryNewest
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.network.beans.translate.TaskStatusUpdateBean
import com.pelmezo.recording2text.tracking.helpers.trackReviewButtonClick
import com.pelmezo.recording2text.tracking2.showRecordPurchase
import com.pelmezo.recording2text.tracking2.trackRecognizeTab
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileUtils2
import com.pelmezo.recording2text.util.file.getFileExtension
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import kotlinx.coroutines.launch
import java.io.File

class AudioReviewActivity : Hilt_AudioReviewActivity(), CopyResultSelectDialog.CopyResultCallback,
    OnLanguageSelectedListener,
    VoiceLineWaveView.FlingListener, GoogleShareSelectDialog.ShareMenuCallback,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var mBinding: RecordActivityBinding
    private lateinit var bindingLazy: Lazy<RecordActivityBinding>
    private lateinit var fifthViewModel: Lazy<AudioReviewViewModel>

    // Only updates for the file shown on this screen are handled.
    private fun onTaskStatusUpdateReceived(bean: TaskStatusUpdateBean) {
        if (bean.bean.id != this.mFileExtItem.id) {
            return
        } else {
            onTaskStatusUpdate(bean)
        }
    }

    private var progress: Float = 0f

    private lateinit var mFileExtItem: FileExtItem
    private lateinit var mRenameCache: FileExtItem
    private var recognizedText: String = ""

    private var audioFile: File = File("")
    private var filePath: String = ""
    private var audioTextContent: String? = null

    private var enterAnimation: Animation? = null

    private fun showShareSelectDialog(item: FileExtItem) {
        lifecycleScope.launch {
            // Each branch shows a different dialog with its own callback: the activity itself or a
            // ShareMenuHandler for the item.
            if (ChannelChecker.isDisabled()) {
                getGoogleShareSelectDialog().apply {
                    setCallback(this@AudioReviewActivity)
                    setFileExtItem(item)
                }.showSafely()
            } else {
                getShareSelectDialog().apply {
                    setCallback(ShareMenuHandler(this@AudioReviewActivity, item))
                }.showSafely()
            }
        }
    }

    private fun showUploadFailDialog(content: String) {
        lifecycleScope.launch {
            getOkCancelDialog()
                .setCallback(FileLibraryPickerListener(this@AudioReviewActivity))
                .apply {
                    // The retry button text depends on whether the user is logged in.
                    if (!getUserManager().isLoggedIn()) {
                        setRightBtnText(getString(R.string.re_login))
                    } else {
                        setRightBtnText(getString(R.string.re_exchange))
                    }
                }.setContent(content).showSafely()
            mBinding.playerBar.playButton.setImageResource(R.drawable.player_996) //播放栏播放按钮图标
        }
    }


    private fun observeShareData() {
        getAudioShareModel().publicShareLiveData.observe(this) {
            publicShareHelper.share(this, getAudioShareModel().shareFunctionType, it)
        }
        getAudioShareModel().privateShareLiveData.observe(this) {
            // Private sharing needs a login; without one the purchase screen opens instead.
            if (getUserManager().isLoggedIn()) {
                privateShareHelper.share(this, getAudioShareModel().shareFunctionType, it)
            } else {
                showRecordPurchase(this, getPurchaseSource(),
                    EnSubItemSourceType.AUDIO_DETAIL)
            }
        }
        getAudioShareModel().errorLiveData.observe(this, AudioReviewErrorObserver())
        getAudioShareModel().progressLiveData.observe(this) {
            getProgressDialog3().setData(it)
        }
    }


    private fun onRecognizeResult(rrc: RecognizeResultCase) {
        val (item, status, voiceStatus, e, file) = rrc
        Logger.logWtf("AudioReviewActivity", "subscribeRecognizeResult ${item.filePath}")
        if (item.id != mFileExtItem.id) {
            return
        } else {
            val apiException = ApiExceptionMapper.toApiException(e)
            val message: String = apiException.message

            // SUCCESS and FAIL reload the item from the database before handling, so later reads
            // see the stored result. CHANGE keeps the cached item.
            if (status == EnResultStatus.SUCCESS) {
                mFileExtItem = mFileExtItem.queryNewest()
                // A SUCCESS result is expected to carry a file; a null one throws here.
                handleRecognizeSuccess(item, file!!)
            } else if (status == EnResultStatus.FAIL) {
                mFileExtItem = mFileExtItem.queryNewest()
                handleRecognizeFail(message)
            } else if (status == EnResultStatus.CHANGE) {
                // A CHANGE result is expected to carry a voice status; a null one throws here.
                handleStatusChange(voiceStatus!!)
            }
        }
    }

    private fun clearAndFinish() {
        // Tokens are refreshed and the recording screen is opened before this screen finishes.
        trackRecognizeTab(this, R.string.key_twice_review_06)
        refreshAliToken()
        refreshTxToken()
        ActivityNavigator.openRecordAndTranslating(this)
        finish()
    }

    private fun onFullScreenBtnClick() {
        // Full screen is only entered once, and only when recognized text exists.
        if (!getAudioReviewViewModel().isFullScreen() && recognizedText.isNotEmpty()) {
            getAudioReviewViewModel().setFullScreen(true)
            Logger.logVerbose("AudioReviewActivity", "onClickFullScreenBtn")
            enterFullScreen()
        }
    }

    private fun updateProgressUi(seekProgress: Float) {
        getPlayerModel().seekTo(seekProgress)
        mBinding.progressBar.progress = getPlayerModel().toProgress(seekProgress)

        // The progress bar runs 0..100 and the wave view takes 0..1, so 37 becomes 0.37. The 1f
        // factor forces float division; integer division would give 0.
        val curPos = 1f * mBinding.progressBar.progress / 100
        mBinding.waveView.curPos = curPos
    }

    private fun renameRecord() {
        trackReviewButtonClick(this, R.string.key_rename_she00ng);
        // This runs before the rename is attempted, so it happens even when the rename fails.
        FileExtItemDbUtil.clearItemDataByShareTag(mRenameCache.fileTag)
        val parentPath = audioFile.parentFile!!.absolutePath
        // The new name keeps the old folder and extension, e.g. /rec/a.m4a renamed to "Meeting"
        // gives /rec/Meeting.m4a.
        val newAudioFilePath = "$parentPath${File.separator}$audioTextContent.${getFileExtension(audioFile)}"
        var newSrtFilePath: String? = null
        if (FileUtils2.renameFile(filePath, newAudioFilePath)) {
            val oldSrtFileName = File(mFileExtItem.recognizeFilePath)
            audioTextContent?.also { contentName ->
                val oldSrtFilePath = mFileExtItem.recognizeFilePath
                val oldSrtFileNameWithoutExt = oldSrtFileName.nameWithoutExtension
                // The transcript file follows the audio name, e.g. /rec/a.srt becomes
                // /rec/Meeting.srt.
                newSrtFilePath = oldSrtFilePath.replace(oldSrtFileNameWithoutExt, contentName)
            }

            newSrtFilePath?.let {
                FileUtils2.renameFile(mFileExtItem.recognizeFilePath, it)
                // 识别记录更换了文件 保持同步
                mRenameCache.recognizeFilePath = it
            }

            // The database is only touched after the audio file was renamed on disk.
            mRenameCache.filePath = newAudioFilePath

            // A rename stamps the current time as the create time and clears the highlight.
            mRenameCache.setCreateTime(System.currentTimeMillis())
                .setFileHighLightState(false)
                .update()

            // From here the renamed copy is the current item, so later id checks and paths use it.
            mFileExtItem = mRenameCache
            filePath = newAudioFilePath
            audioFile = File(filePath)
            // The player is pointed at the new path because the old one no longer exists.
            getPlayerModel().play(filePath)
            sendUpdateHistoryFiles()
            sendMoveToOtherFolder()
        } else {
            // On a failed rename the shown name falls back to the file's actual name.
            audioTextContent = audioFile.nameWithoutExtension
            audioTextContent?.let {
                mBinding.playerBar.fileNameText.text = it
            }
        }
    }

    private fun openTranslate() {
        Logger.logWtf("AudioReviewActivity", "openTranslate")
        // The enter animation plays only when the panel is hidden, so repeated calls don't replay
        // it.
        if (mBinding.speedLayout.visibility != View.VISIBLE) {
            mBinding.speedLayout.startAnimation(enterAnimation)
            mBinding.speedLayout.visibility = View.VISIBLE
        }
        getAudioReviewViewModel().getUserName().value = ""
        updateTranslateView()
    }

}
