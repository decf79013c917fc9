package com.pelmezo.recording2text.module.record.activity

import OooOOO.OooO00o.oo00o
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.rx.ConvertResult
import com.pelmezo.recording2text.common.rx.ShareIntents
import com.pelmezo.recording2text.common.rx.SubtitleExporter
import com.pelmezo.recording2text.data.enums.EnShareFunctionModelType
import com.pelmezo.recording2text.data.enums.EnSubItemSourceType
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType
import com.pelmezo.recording2text.data.usecase.login.OneKeyOperateUseCase
import com.pelmezo.recording2text.databinding.RecordActivityBinding
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.feature.openVideoShare
import com.pelmezo.recording2text.feature.report.share.shareMenuSubtitleRes
import com.pelmezo.recording2text.feature.report.share.shareModeTitleRes
import com.pelmezo.recording2text.feature.report.share.trackSubmitClick
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventShare
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.record.dialog.AudioSpeedSetDialog
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.ext.dismissSafely
import com.pelmezo.recording2text.util.ext.isActivityUsable
import com.pelmezo.recording2text.util.file.getFileExtension
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import com.hd.subtitle.srt.util.Subtitle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File

/**
 * Review screen for a recording. It handles language selection, copy result choices, wave fling,
 * and share menu callbacks.
 */
@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(), CompoundButton.OnCheckedChangeListener, OnLanguageSelectedListener, CopyResultSelectDialog.CopyResultCallback, VoiceLineWaveView.FlingListener
    , GoogleShareSelectDialog.ShareMenuCallback {
    companion object {
        private const val TAG = "AudioReviewActivity"
    }

    private lateinit var mBinding: RecordActivityBinding
    private val audioReviewViewModel: AudioReviewViewModel by viewModels()
    private var speedSetDialog: AudioSpeedSetDialog? = null
    private var isPlaying = false
    private var coroutineJob: oo00o? = null

    private var audioFileItem: FileExtItem? = null
    private var audioTitle: String? = null
    private var subtitles: ArrayList<Subtitle>? = null

    // Progress updates stop first. The wave and time text are then reset in a coroutine on
    // lifecycleScope, which runs on the main thread and is cancelled when the activity is
    // destroyed.
    private fun onPausePlayer() {
        Logger.logWtf(TAG, "onPausePlayer")
        progressHelper.stop()
        lifecycleScope.launch {
            mBinding.apply {
                waveView.stopRecording()
                timeText.text = getString(R.string.value_one_sec)
            }
        }
    }

    // speedSetDialog is nullable and is called without a safe call, so dismissSafely accepts a
    // null receiver. Every dialog goes through it in the same way.
    private fun dismissDialogs() {
        audioRecognizeDialog.dismissSafely()
        okCancelDialog3.dismissSafely()
        closeConfirmDialog.dismissSafely()
        recognizeLanguageDialog.dismissSafely()
        translateLanguageDialog.dismissSafely()
        okCancelDialog2.dismissSafely()
        copyResultDialog.dismissSafely()
        shareSelectDialog.dismissSafely()
        shareDialog.dismissSafely()
        speedSetDialog.dismissSafely()
    }

    private fun shareMenu(itemInfo: FileExtItem, type: EnShareMenuType) {
        // Sharing goes on only through ShareMenuHandler, which carries the menu type and item,
        // after the audio permission request.
        permissionHelper.requestAudioPermission(this, ShareMenuHandler(type, this, itemInfo), PermissionCheckModel.audioPermissions())
    }

    private fun exportPdf(type: EnShareMenuType, itemInfo: FileExtItem) {
        trackSubmitClick(this, R.string.share_menu_export_pdf)
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.share_menu_export_pdf)
        lifecycleScope.launch { ExportPdfCoroutine(itemInfo, this@AudioReviewActivity, type) }
    }

    private fun shareWithMode(itemInfo: FileExtItem, mode: EnAudioShareMode, type: EnShareMenuType) {
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, type.shareMenuSubtitleRes(), mode.shareModeTitleRes())
        // The click is tracked before the permission request, so it is counted even if permission
        // is refused.
        permissionHelper.requestAudioPermission(this, ShareModeMenuHandler(type, this, mode, itemInfo), PermissionCheckModel.audioPermissions())
    }

    //私密分享
    private fun onPrivateShare(itemInfo: FileExtItem) {
        trackSubmitClick(this, R.string.auth_page_share_private)
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.auth_page_share_private)
        // If the activity can no longer host a dialog, the user gets a path error toast and
        // nothing is shown.
        if (!isActivityUsable()) {
            HdToastManager.showMessage(getString(R.string.file_path_error))
            return
        }
        // Without the privilege, nothing is shared. The review screen is opened from the path
        // instead, keyed by audioTitle.
        if (privilegeHelper.hasPrivilege()) {
            shareToAppSelectDialog.show(EnAudioShareMode.PRIVATE_SHARE) { mode, menu ->
                if (userManager.isMember()) {
                    shareItemWithOption(itemInfo, mode, menu)
                    shareToAppSelectDialog.dismissSafely()
                    shareSelectDialog.dismissSafely()
                } else useCaseDispatcher.putUseCase(OneKeyOperateUseCase(OneKeyMode.OneKeyLogin, MainActivity::class.java.simpleName))
            }
        } else {
            ActivityNavigator.openAudioReviewFromPath(this, audioTitle, EnSubItemSourceType.AUDIO_DETAIL)
        }
    }

    // 公开分享
    private fun onSharePublicLink(itemInfo: FileExtItem) {
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.public_share)
        lifecycleScope.launch {
            // Each mode and menu choice from the public share dialog starts its own
            // SharePublicLinkCoroutine for this item.
            shareToAppSelectDialog.show(EnAudioShareMode.PUBLIC_SHARE) { mode, type ->
                SharePublicLinkCoroutine(this@AudioReviewActivity, itemInfo, mode, type)
            }
        }
    }

    // 分享Word
    private fun exportWord(type: EnShareMenuType, itemInfo: FileExtItem) {
        trackSubmitClick(this, R.string.share_menu_export_word_2)
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.share_menu_export_word_2)
        lifecycleScope.launch { ExportWordFileCoroutine(itemInfo, this@AudioReviewActivity, type) }
    }

    // 分享好友
    private fun onShareFriend(mode: EnAudioShareMode, itemInfo: FileExtItem) {
        // The extension of the item's file path is recorded with the share event. For example, a
        // path ending in ".mp3" gives "mp3".
        trackHdEventShare(this, R.string.audio_review, R.string.btn_share, File(itemInfo.filePath).getFileExtension())
        audioShareModel.shareFile(itemInfo, mode, EnShareFunctionModelType.FRIENDS)
    }

    // 分享视频
    private fun onShareVideo(itemInfo: FileExtItem) {
        trackSubmitClick(this, R.string.mine_menu_share_to_media)
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.mine_menu_share_to_media)
        openVideoShare(this, itemInfo)
    }

    // 分享QQ
    private fun onShareQQ(mode: EnAudioShareMode, itemInfo: FileExtItem) {
        trackHdEventShare(this, R.string.audio_review, R.string.audio_review_float_more_qq, File(itemInfo.filePath).getFileExtension())
        audioShareModel.shareFile(itemInfo, mode, EnShareFunctionModelType.QQ)
    }

    //分享系統
    private fun onShareSystem(mode: EnAudioShareMode, itemInfo: FileExtItem) {
        trackSubmitClick(this, R.string.share_mode_system_share)
        audioShareModel.shareFile(itemInfo, mode, EnShareFunctionModelType.SYSTEM)
    }

    // 导出srt
    private fun exportSrt(itemInfo: FileExtItem) {
        trackSubmitClick(this, R.string.share_menu_export_srt)
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.share_menu_export_srt)
        lifecycleScope.launch { ExportSrtCoroutine(itemInfo, this@AudioReviewActivity) }
    }

    // other分享
    private fun shareExternal(itemInfo: FileExtItem) {
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.audio_record_share_other)
        SubtitleExporter.exportTo(this, getString(R.string.export_to), itemInfo.filePath)
    }

    // 分享text
    private fun onShareText(itemInfo: FileExtItem, type: Int) {
        val text = mBinding.nameInput.text.toString()
        val name = audioReviewViewModel.getUserNameOrEmpty()
        // With no user name there is nothing to choose between, so the text is shared at once with
        // index 0. Otherwise the export dialog is dismissed before safeShow so only one copy is on
        // screen, and the index picked there is passed through.
        if (name.isEmpty()) {
            audioContentShareModel.shareText(this, itemInfo, type, 0, text, name, R.string.audio_review)
        } else {
            exportResultDialog.dismissSafely()
            exportResultDialog.safeShow { index -> audioContentShareModel.shareText(this, itemInfo, type, index, text, name, R.string.audio_review) }
        }
    }

    // 开始翻译时显示加载
    private fun updateTranslateView() {
        Logger.logWtf(TAG, "onTranslateStart")
        mBinding.apply {
            volumeLayout.visibility = View.VISIBLE
            loadingAnimation.visibility = View.VISIBLE
            loadingAnimation.startAnimation()
            audioReviewViewModel.title.value = getString(R.string.loading_translate_text)
        }
    }

    //复制或保存文件
    private fun copyOrSave(itemInfo: FileExtItem) {
        trackHdEventButtonClick(this, R.string.audio_review, R.string.share_menu, R.string.share_menu_save_local)
        if (privilegeHelper.hasPrivilege()) {
            val text: CharSequence = getRecognizeResultText()
            val onSaveFailed: () -> Unit = {
                shareSelectDialog.dismissSafely()
                handleSaveLocalFailed()
            }
            if (text.isEmpty()) {
                onSaveFailed()
            } else if (ShareIntents.convertRecognized(itemInfo, this, subtitles) == ConvertResult.Fail) {
                onSaveFailed()
            }
        } else {
            // Without the privilege, nothing is saved. The review screen is opened from save
            // instead, keyed by audioTitle.
            ActivityNavigator.openAudioReviewFromSave(this, audioTitle, EnSubItemSourceType.AUDIO_DETAIL)
        }
    }
}
