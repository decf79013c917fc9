/*
 * Turns an audio recording into an MP4 video and lets the user open, share or export that video.
 * onCreate loads the recording, picks the video path and requests storage permissions. When
 * permission is granted, prepareShareVideo either reuses a stored video or starts an
 * AudioMergeVideoModel merge, whose callbacks fill in the header, save the path and run a media
 * scan. tempVideoPath and mergeCompleted are shared by the merge callbacks, the click handlers and
 * onDestroy. Every share or open action first checks through getExistingVideoFile that the video
 * is on disk.
 */
package com.pelmezo.recording2text.module.record.activity

import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.common.rx.ShareIntents
import com.pelmezo.recording2text.common.window.WindowUtil
import com.pelmezo.recording2text.media.permission.PermissionRequester
import com.pelmezo.recording2text.media.permission.PermissionResultListener
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.enums.EnShareFunctionModelType
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.ItemPanelBinding
import com.pelmezo.recording2text.file.batch.refreshFileInfo
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.function.db.utils.ext.getShareVideoFilePath
import com.pelmezo.recording2text.function.db.utils.ext.queryNewest
import com.pelmezo.recording2text.function.db.utils.ext.setShareVideoFilePath
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventShare
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.main.util.AudioMergeVideoModel
import com.pelmezo.recording2text.share2.ShareTarget
import com.pelmezo.recording2text.network.share.WeChatShareModel
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.activity.launchQq
import com.pelmezo.recording2text.util.activity.launchWeChat
import com.pelmezo.recording2text.util.activity.queryQqInstalled
import com.pelmezo.recording2text.util.activity.queryWeChatInstalled
import com.pelmezo.recording2text.util.file.deleteFileSafely
import com.pelmezo.recording2text.util.file.formatFileLength
import com.pelmezo.recording2text.util.file.getFileExtension
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.view.dialog.ShareLimitInfoDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.tencent.mm.opensdk.openapi.IWXAPI
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

/**
 * Implements the merge, permission and share-dialog callback interfaces, so this activity receives
 * the merge outcome, the permission result and the dialog's type choice.
 */
@AndroidEntryPoint
class VideoShareActivity :
    Hilt_VideoShareActivity(),
    AudioMergeVideoModel.MergeVideoCallback,
    PermissionResultListener,
    ShareLimitInfoDialog.OnShareTypeListener {
    // region 成员变量
    private lateinit var binding: ItemPanelBinding

    /**
     * Injected by Hilt; shareToWeChat registers on it before each WeChat share and shares once the
     * API is ready.
     */
    @Inject
    lateinit var weChatShareModel: WeChatShareModel

    private lateinit var fileExtItem: FileExtItem

    /**
     * The dialog is built only on first use, the first time a WeChat share goes over a limit.
     */
    private val shareLimitDialogLazy = lazy { ShareLimitInfoDialog(this) }

    private fun getShareLimitDialog(): ShareLimitInfoDialog = shareLimitDialogLazy.value

    /**
     * Output path of the merged video; a successful merge or a reused stored video may replace it.
     */
    private var tempVideoPath = ""
    /**
     * Becomes true when the video at tempVideoPath is finished or reused; onDestroy reads it to
     * decide whether to delete that file.
     */
    private var mergeCompleted = false
    // endregion

    // region 生命周期
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the display awake while this screen is up, including while a merge runs.
        WindowUtil.keepScreenOn(window)
        binding = ItemPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initData must run first, because initView, initRequest and the click handlers all read
        // fileExtItem and tempVideoPath.
        initData()
        initView()
        initRequest()
        initClickListener()
    }

    override fun onDestroy() {
        // If no merge succeeded and no stored video was reused, the file at tempVideoPath is
        // deleted, so a cancelled or failed merge leaves no file behind.
        if (!mergeCompleted) {
            deleteFileSafely(File(tempVideoPath))
        }
        super.onDestroy()
    }
    // endregion

    // region 初始化
    override fun initData() {
        // The item passed under "key.data" is replaced by what queryNewest returns, and its file
        // info is refreshed before the path is read.
        fileExtItem =
            (intent.getSerializableExtra("key.data") as FileExtItem).queryNewest()
        fileExtItem.refreshFileInfo()

        val filePath = fileExtItem.filePath
        if (filePath.isEmpty()) {
            HdToastManager.showToastRes(R.string.audio_file_read_error)
            // finish() does not stop onCreate, so initView and initRequest still run; initRequest
            // repeats the empty-path check for this reason.
            finish()
            return
        }

        // A stored, non-empty share path wins even if its file is gone; a merge then rebuilds the
        // video at that same location. Otherwise a fresh unused path is generated.
        tempVideoPath =
            fileExtItem.getShareVideoFilePath()?.takeIf { it.isNotEmpty() } ?: getVideoPath(File(fileExtItem.filePath))
    }

    override fun initView() {
        with(binding.includedBar) {
            titleText.text = getString(R.string.str_songshengguang_dialog_title)

            // 渠道禁用时隐藏微信和QQ按钮
            if (ChannelChecker.isDisabled()) {
                // layoutFour and layoutTwo are the WeChat and system/QQ share buttons wired in
                // initClickListener.
                binding.layoutFour.visibility = View.GONE
                binding.layoutTwo.visibility = View.GONE
            }

            binding.includedBar.backButton.setOnClickListener { goBack() }


        }
    }

    override fun initRequest() {
        super.initRequest()

        // Stops before asking for permissions when there is no audio path or no positive length,
        // so no merge is started for an unusable recording.
        if (fileExtItem.filePath.isEmpty() || fileExtItem.audioLength <= 0) {
            HdToastManager.showErrorMessage(getString(R.string.str_no_audio_file_error))
            return
        }

        // This activity is passed as both host and listener, so the answer arrives in onResult.
        PermissionRequester.getInstance().requestPermissions(this, this, PermissionCheckModel.storagePermissions)
    }

    private fun initClickListener() {
        binding.headerLayout.setOnClickListener {
            openVideoIfExists()
        }
        binding.layoutFour.setOnClickListener {
            shareToWeChat()
        }
        binding.layoutTwo.setOnClickListener {
            shareToSystem()
        }
        binding.layoutThree.setOnClickListener {
            showUnavailableToast()
        }

        binding.layoutOne.setOnClickListener {
            exportVideo()
        }
    }
    // endregion

    // region 工具方法
    fun goBack() {
        onBackPressed()
    }

    /**
     * 获取已存在的视频文件，不存在时显示错误并返回 null。
     */
    private fun getExistingVideoFile(): File? {
        val tempVideo = File(tempVideoPath)
        // All open, share and export actions go through here; the error toast is shown here, so
        // callers simply return on null.
        if (!tempVideo.exists()) {
            HdToastManager.showErrorMessage(getString(R.string.str_video_error))
            return null
        }
        return tempVideo
    }

    private fun getVideoPath(file: File): String {
        Logger.logWtf("VideoShareActivity", "getVideoPath ${file.absolutePath}")
        val fileName = file.nameWithoutExtension
        // Builds "<camera dir>/<tips string>_<name>.mp4" from the audio file's name without its
        // extension.
        var resultPath =
            StoragePaths.getCameraDir() + File.separator + getString(R.string.string_recording_tips) + "_" +
                fileName + ".mp4"
        // Each taken candidate is replaced by one with the loop index appended. For "memo.m4a" the
        // order is "…_memo.mp4", then "…_memo0.mp4", then "…_memo1.mp4", until a name that does
        // not exist is found.
        for (i in 0 until Int.MAX_VALUE) {
            val newFile = File(resultPath)
            resultPath =
                if (newFile.exists()) {
                    StoragePaths.getCameraDir() + File.separator +
                        getString(R.string.string_recording_tips) + "_" +
                        fileName + "$i" + ".mp4"
                } else {
                    break
                }
        }
        return resultPath
    }
    // endregion

    // region 视频合并
    override fun onResult(granted: Boolean) {
        if (granted) {
            prepareShareVideo()
        } else {
            // Without storage permission the video cannot be built or read, so the screen closes.
            HdToastManager.showToastRes(R.string.permission_denied_tip_dialog_message)
            finish()
        }
    }

    private fun prepareShareVideo() {
        val video = fileExtItem.getShareVideoFilePath()
        // A stored video that still exists skips the merge entirely and is marked complete, so
        // onDestroy keeps it.
        if (video != null && File(video).exists()) {
            tempVideoPath = video
            mergeCompleted = true
            binding.subtitleText.text = TimeFormatter.formatMillisAsHms(fileExtItem.audioLength)
            binding.titleText.text = File(tempVideoPath).formatFileLength()
        } else {
            Logger.logVerbose("VideoShareActivity", "runMergeVideo 路线2")
            mergeCompleted = false
            // The merge writes to tempVideoPath, and its result comes back through onMergeSuccess,
            // onMergeFailed or onMergeCancel.
            AudioMergeVideoModel(this, this)
                .startMerge(fileExtItem.filePath, fileExtItem.audioLength, tempVideoPath)
        }
    }

    override fun onMergeSuccess(outPath: String) {
        mergeCompleted = true
        // tempVideoPath must be updated before scanMediaFile, which scans that path.
        tempVideoPath = outPath
        // audioLength is in milliseconds, as formatMillisAsHms expects; the title shows the
        // video's file size.
        binding.subtitleText.text = TimeFormatter.formatMillisAsHms(fileExtItem.audioLength)
        binding.titleText.text = File(tempVideoPath).formatFileLength()

        // Saving the output path lets a later visit reuse the video through prepareShareVideo
        // instead of merging again.
        fileExtItem.setShareVideoFilePath(outPath).update()
        scanMediaFile()
    }

    override fun onMergeFailed(des: String) {
        // mergeCompleted stays false, so the screen stays open and the file is deleted when it is
        // destroyed.
        HdToastManager.showErrorMessage(des)
    }

    override fun onMergeCancel() {
        // Finishing triggers onDestroy, which removes the unfinished output because mergeCompleted
        // is false.
        finish()
    }

    private fun scanMediaFile() {
        // After the scanner finishes, the callback also broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE
        // with the returned URI and an MP4 mime type.
        MediaScannerConnection.scanFile(
            this,
            arrayOf(tempVideoPath),
            null
        ) { path, uri ->
            val intent =
                android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = uri
            intent.putExtra("mime_type", "video/mp4")
            sendBroadcast(intent)
        }
    }
    // endregion

    // region 视频操作
    private fun openVideoIfExists() {
        if (getExistingVideoFile() == null) {
            return
        }

        openVideoWithPlayer()
    }

    private fun openVideoWithPlayer() {
        Logger.logVerbose("VideoShareActivity", "mTempVideoPath:$tempVideoPath")
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = ShareIntents.getVideoUri(this, File(tempVideoPath))
        // The URI comes from ShareIntents.getVideoUri, and the read grant lets the chosen player
        // open it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "video/*")
        startActivity(intent)
    }

    private fun showUnavailableToast() {
        // Only when the video exists is the click tracked and the "feature unavailable" message
        // shown.
        getExistingVideoFile() ?: return

        trackHdEventButtonClick(this, R.string.Record2Text, R.string.en_Video_Share_More,
            R.string.str_video_share_more)
        HdToastManager.showErrorMessage(getString(R.string.str_feature_unavailable))
    }
    // endregion

    // region 分享
    override fun onTypeSelected(type: EnShareFunctionModelType) {
        // Called by ShareLimitInfoDialog. WECHAT and QQ open the app if it is installed and show a
        // toast otherwise; any other type does nothing.
        when (type) {
            EnShareFunctionModelType.WECHAT -> {
                if (queryWeChatInstalled()) {
                    launchWeChat()
                } else {
                    HdToastManager.showToastRes(R.string.wechat_not_installed)
                }
            }
            EnShareFunctionModelType.QQ -> {
                if (queryQqInstalled()) {
                    launchQq()
                } else {
                    HdToastManager.showToastRes(R.string.str_qq_not_installed)
                }
            }
            else -> {}
        }
    }

    private fun showShareLimitDialog() {
        with(getShareLimitDialog()) {
            setCallback(this@VideoShareActivity)
            // The type is always WECHAT here, because only shareToWeChat opens this dialog.
            setType(EnShareFunctionModelType.WECHAT)
            show()
        }
    }

    private fun shareToWeChat() {
        // Unlike the other actions, the click is tracked before the video's existence is checked.
        trackHdEventButtonClick(this, R.string.Record2Text, R.string.en_Video_Share_WeChat)
        val videoFile = getExistingVideoFile() ?: return

        // Over 10 × 1024 × 1024 = 10,485,760 bytes, the limit dialog is shown instead of sharing;
        // for example, a 12 MB video goes to the dialog.
        if (videoFile.length() > 10 * 1024 * 1024) {
            showShareLimitDialog()
            return
        }

        // audioLength is in milliseconds, so 300 × 1000 means recordings longer than five minutes
        // also go to the limit dialog.
        if (fileExtItem.audioLength > 300 * 1000) {
            showShareLimitDialog()
            return
        }

        weChatShareModel.register(
            this,
            object : WeChatShareModel.Callback {
                override fun onApiReady(api: IWXAPI) {
                    // The API can become ready after the user has left, so sharing and tracking
                    // happen only while this activity is still alive.
                    if (isActivityAlive(this@VideoShareActivity)) {
                        // Sends the merged video at tempVideoPath as a file to a WeChat friend,
                        // with the file name as the title.
                        WeChatShareModel.shareFile(
                            this@VideoShareActivity,
                            tempVideoPath,
                            videoFile.name,
                            "",
                            "video",
                            ShareTarget.WE_CHAT_FRIEND
                        )
                        trackHdEventShare(this@VideoShareActivity, R.string.Record2Text, R.string.en_Video_Share_WeChat,
                            videoFile.getFileExtension())
                    }
                }
            }
        )
    }

    private fun shareToSystem() {
        val file = getExistingVideoFile() ?: return
        trackHdEventButtonClick(this, R.string.Record2Text, R.string.en_Video_Share_QQ)
        trackHdEventShare(this, R.string.Record2Text, R.string.en_Video_Share_QQ, file.name)

        // Tracking is recorded before the share, with the QQ labels and the file name.
        ShareIntents.shareVideoToQq(this, tempVideoPath)
    }

    private fun exportVideo() {
        val file = getExistingVideoFile() ?: return
        trackHdEventButtonClick(this, R.string.Record2Text, R.string.en_Audio_Save_To_Library_Share_Save,
            R.string.Saved_To_Photo_Library)

        // Hands the existing video file to ShareIntents.shareVideo with the share title string.
        ShareIntents.shareVideo(
            this,
            file,
            getString(R.string.str_video_share)
        )
    }
    // endregion
}
