package com.pelmezo.recording2text.module.record.activity

import OooOOO.OooO00o.oo00o
import android.view.View
import android.widget.CompoundButton
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.core.common.config.RecognizeConfig
import com.pelmezo.recording2text.common.rx.SubtitleMerger
import com.pelmezo.recording2text.common.keyboard.SoftKeyboardUtil
import com.pelmezo.recording2text.core.event.broadcast.BroadcastSender
import com.pelmezo.recording2text.core.export.helper.ExportHelper
import com.pelmezo.recording2text.data.enums.EnSubItemSourceType
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.FrameFlagUseCase
import com.pelmezo.recording2text.databinding.RecordActivityBinding
import com.pelmezo.recording2text.feature.PageRouter
import com.pelmezo.recording2text.util.FileUtils2
import com.pelmezo.recording2text.ui.common.listener.OnLanguageSelectedListener
import com.pelmezo.recording2text.feature.stat.click.ClickTracker
import com.pelmezo.recording2text.feature.vip.guide.VipGuide
import com.pelmezo.recording2text.feature.vip.limit.AudioLimitHelper
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.isAllowRecognize
import com.pelmezo.recording2text.function.db.utils.ext.queryNewest
import com.pelmezo.recording2text.function.db.utils.ext.setFileDealState
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.module.base.activity.showLongToastRes
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.record.dialog.CopyResultSelectDialog
import com.pelmezo.recording2text.network.beans.translate.TaskStatusUpdateBean
import com.pelmezo.recording2text.util.ClickThrottle
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileTextUtil
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(),
    CompoundButton.OnCheckedChangeListener,
    OnLanguageSelectedListener,
    CopyResultSelectDialog.CopyResultSelectListener,
    VoiceLineWaveView.OnScrollAndScaleChangeListener,
    GoogleShareSelectDialog.ShareSelectListener {
    /**
     * 录音文件路径
     */
    private var filePath: String = ""

    /**
     * 录音文件名称
     */
    private var audioTitle: String = ""

    /**
     * 输出文件路径
     */
    private var outputPath: String = ""

    /**
     * 翻译文本结果路径
     */
    private var audioHint: String = ""

    /**
     * 识别文本结果
     */
    private var recognizedText: String = ""

    /** 音频文件实体  */
    private lateinit var mFileExtItem: FileExtItem

    /** 是否可选择识别  */
    private var canRecognize = false

    private lateinit var mBinding: RecordActivityBinding

    private var dialogHelper: oo00o? = null

    private fun onAudioToSrtPresenterFail(message: String) {
        Logger.logWtf("AudioReviewActivity", "onAudioToSrtPresenterFail ")
        showUploadFailDialog(message)
        // Editing comes back only when there is no recognized text to protect.
        if (recognizedText.isEmpty()) {
            setEditable(true)
        }
        mBinding.toolLayout.visibility = View.GONE
        hideLoading()
    }

    private fun saveAndExit() {
        // Processing, playback, the select box and subscriptions are all stopped before the
        // database is written and the screen finishes.
        waveViewModel.cancelProcessing()
        progressHelper.stop()
        mBinding.selectCheckBox.isChecked = false
        mBinding.waveView.stopRecording()
        clearDisposables()
        // Only state "0" sends a recognize status broadcast and sets the deal flag to true. State
        // "10" leaves the stored flag alone, and every other state, including null, sets it to
        // false. The `!!` cannot fail here because the state has just matched "0".
        if ("0" == mFileExtItem.state) {
            BroadcastSender.sendTaskStatusUpdate(useCaseExecutor, mFileExtItem, "shibie", mFileExtItem.state!!, "")
            mFileExtItem.queryNewest().setFileDealState(true).update()
        } else if ("10" != mFileExtItem.state) {
            mFileExtItem.queryNewest().setFileDealState(false).update()
        }
        BroadcastSender.sendFileListUpdate()
        finish()
    }

    private fun fastForwardPlayPosition() {
        Logger.logVerbose("AudioReviewActivity", "mCurTime:")
        progressHelper.fastForward()
        mBinding.progressBar.progress = progressHelper.progress
        // The bar's progress is divided by 100 to give the wave view a fraction, so progress 35
        // places the cursor at 0.35.
        mBinding.waveView.setCurPos(mBinding.progressBar.progress / 100f)
    }

    private fun refreshPlayPosition() {
        progressHelper.rewind()
        mBinding.progressBar.progress = progressHelper.progress
        mBinding.waveView.setCurPos(mBinding.progressBar.progress / 100f)
    }

    private fun onPlayButtonClick() {
        togglePlay()
    }

    private fun onRecognizeButtonClick() {
        ClickTracker.trackEvent(this, 2131822832)
        VipGuide.recordRecognizeEntry(this, canRecognize, audioTitle)
        if (transientDataProvider.isVip()) {
            // Only VIP users reach this check. If direct recognition is refused, confirming the
            // limit dialog splits the audio into the item's folder.
            if (!mFileExtItem.isAllowRecognize()) {
                // 不允许直接识别时，提示并可自动分割音频
                AudioLimitHelper.showImportLimitDialog(this) {
                    autoSplitModel.splitAudio(File(mFileExtItem.filePath), mFileExtItem.folderName)
                }
                return
            }
            if (RecognizeConfig.isEnabled()) {
                recognizeFile(mFileExtItem)
            } else {
                showRecognizeOptions()
            }
        } else {
            VipGuide.showRecognizePurchase(this, audioTitle, EnSubItemSourceType.FILE_LIBRARY)
        }
    }

    private fun onShareButtonClick(view: View) {
        if (isProcessing()) {
            return
        }
        // A null tag becomes the text "null", so only a tag whose text is "true" lets sharing go
        // on.
        if (view.tag.toString() != "true") {
            return
        }
        if (ClickThrottle.isFastClick()) {
            return
        }
        ClickTracker.trackClick(this, 2131822711)
        trackHdEventButtonClick(this, 2131822493, 2131822711, 2131822711)
        // The select box is cleared only when the tool layout is hidden.
        if (View.GONE == mBinding.toolLayout.visibility) {
            mBinding.selectCheckBox.isChecked = false
        }
        showShareDialog(mFileExtItem)
    }

    private fun onExportButtonClick() {
        if (ClickThrottle.isFastClick()) {
            return
        }
        mBinding.selectCheckBox.isChecked = false
        permissionHelper.requestPermissions(this, {
            ExportHelper.prepare(this)
            PageRouter.openExport(this, audioTitle, 2131822494)
        }, PermissionCheckModel.storagePermissions())
    }

    private fun onTranslateButtonClick(view: View) {
        if (isProcessing()) {
            return
        }
        // The tag must hold a Boolean here, and only true opens the language dialog.
        if (!(view.tag as Boolean)) {
            return
        }
        if (ClickThrottle.isFastClick()) {
            return
        }
        trackHdEventButtonClick(this, 2131822492, 2131822852)
        translateLanguageDialog.setShowVip(!transientDataProvider.isVip())
        translateLanguageDialog.show(this)
    }

    private fun onBackButtonClick() {
        // The title is saved only if the focus holder takes focus and the name validates. The back
        // action runs either way.
        if (mBinding.playerBar.focusHolder.requestFocus()) {
            if (validateFileName()) {
                saveTitle()
            }
            SoftKeyboardUtil.hideKeyboard(this, mBinding.playerBar.titleInput)
        }
        onBackPressed()
    }

    private fun onFrameFlagButtonClick() {
        // A frame flag is refused with a toast while processing is active.
        if (waveViewModel.processingState.isActive()) {
            showLongToastRes(this, 2131821268)
        } else {
            trackHdEventButtonClick(this, 2131822492, 2131822766)
            useCaseExecutor.execute(FrameFlagUseCase(mFileExtItem, mBinding.waveView.middlePos))
            frameFlagDialog.show(pageFragmentManager, "frameFlagDialog")
        }
    }

    private fun onEditSaveButtonClick() {
        VipGuide.trackEvent(this, 2131822415)
        mBinding.editSaveButton.tag = false
        mBinding.editSaveButton.visibility = View.GONE
        val model = audioReviewViewModel
        val text = mBinding.resultText.text.toString()
        // Every character up to and including a space counts as blank, so text made only of spaces
        // or control characters marks the result empty.
        model.setResultEmpty(text.trim { it <= ' ' }.isEmpty())
    }

    private fun exportResultText(item: FileExtItem) {
        ClickTracker.trackClick(this, 2131822482)
        trackHdEventButtonClick(this, 2131822493, 2131822711, 2131822482)

        FileUtils2.refreshFileInfo(item)
        val recognizeTxt = recognizeResultText
        // VIP users with no result text start recognition instead of exporting.
        if (transientDataProvider.isVip()) {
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
                VipGuide.showTranslatePurchase(this, audioTitle, EnSubItemSourceType.AUDIO_DETAIL)
            }
        } else {
            VipGuide.showTranslatePurchase(this, audioTitle, EnSubItemSourceType.AUDIO_DETAIL)
        }
    }

    private fun onFileStateUpdate(bean: TaskStatusUpdateBean) {
        // Status events for any other file are ignored.
        if (filePath == bean.bean.filePath) {
            val isRecognize = ("shibie" == bean.type)
            if (isRecognize) {
                mBinding.toolLayout.visibility = View.GONE
                mBinding.effectMenu.tag = true
                mBinding.playerBar.playIcon.setImageResource(R.drawable.ic_play_circle)
                // For recognize events, "1" loads the result only when the output path is
                // non-empty. "21" re-enables editing, and every other state shows the failure
                // dialog with the returned text.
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
                // For translate events, "11" with a non-empty result path shows the translation
                // and loads that file's text. Any state other than "10" or "11" writes status 9
                // for this file path.
                if ("11" == bean.state) {
                    audioHint = bean.result
                    if (audioHint.isNotEmpty()) {
                        openTranslate()

                        showTranslateSuccess()

                        audioReviewViewModel.userName.setValue(FileTextUtil.readText(audioHint))
                    }
                } else {
                    if ("10" != bean.state) {
                        FileExtItemDbUtil.updateItemStatus(filePath, 9)
                    }
                }
            }
        }
    }
}
