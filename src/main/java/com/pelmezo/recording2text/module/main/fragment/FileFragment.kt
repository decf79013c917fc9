/*
 * Shows the audio library as a list, either every file and folder or the contents of one folder,
 * and turns taps there into playback, recognition, sharing, renaming, moving, deletion and folder
 * management. The open folder is held in currentFolderName. refreshFileData re-runs onSearch for
 * that folder, and FileListSorter sorts the records and hands them back through the callback
 * overrides, which fill mFileAdapter and the empty view. Adapter events, floating-menu actions and
 * recognition results arrive as use cases from transientDataProvider. Share progress and
 * permission requests arrive as LiveData. Sharing a recognition result checks isVip: a non-member
 * may share results only for audio up to one minute long, and otherwise is sent to a purchase
 * screen.
 */
package com.pelmezo.recording2text.module.main.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.enums.EnRecognizeLanguage
import com.pelmezo.recording2text.data.enums.EnResultStatus
import com.pelmezo.recording2text.data.enums.EnShareFunctionModelType
import com.pelmezo.recording2text.data.enums.EnSubItemSourceType
import com.pelmezo.recording2text.data.enums.EnVoiceToSrtStatus
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.PrivateShareBean
import com.pelmezo.recording2text.data.items.ProgressBean
import com.pelmezo.recording2text.data.items.PublicShareBean
import com.pelmezo.recording2text.data.ui.PermissionReqBean
import com.pelmezo.recording2text.data.usecase.EnShareMenuType
import com.pelmezo.recording2text.data.usecase.FileAdapterEventUseCase
import com.pelmezo.recording2text.data.usecase.FileExtItemCase
import com.pelmezo.recording2text.data.usecase.FileSearchEnterUseCase
import com.pelmezo.recording2text.data.usecase.FloatMenuUseCase
import com.pelmezo.recording2text.data.usecase.RecognizeResultCase
import com.pelmezo.recording2text.data.usecase.login.OneKeyOperateUseCase
import com.pelmezo.recording2text.databinding.FragmentFileBinding
import com.pelmezo.recording2text.error.ApiExceptionMapper
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.adapter.language.AudioOperation
import com.pelmezo.recording2text.adapter.language.FileListAdapter
import com.pelmezo.recording2text.tracking.helpers.fileTypeToBuySource
import com.pelmezo.recording2text.tracking.helpers.launchShare
import com.pelmezo.recording2text.tracking.helpers.launchTranslateWithMode
import com.pelmezo.recording2text.tracking.helpers.shareMenuTitleRes
import com.pelmezo.recording2text.tracking.helpers.shareModeTitleRes
import com.pelmezo.recording2text.callback2.FileExtItemListener
import com.pelmezo.recording2text.file.batch.refreshFileInfo
import com.pelmezo.recording2text.file.batch.FolderBatchDeleteModel
import com.pelmezo.recording2text.tracking2.trackLanguageSelected
import com.pelmezo.recording2text.tracking2.trackRecognizeLanguageTab
import com.pelmezo.recording2text.share.ShareTaskViewModel
import com.pelmezo.recording2text.share.PrivateShareHelper
import com.pelmezo.recording2text.share.PublicShareHelper
import com.pelmezo.recording2text.audio.subtitle.helper.showImportLimitDialog
import com.pelmezo.recording2text.language.manager.RecognizeLanguageManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.FileExtItemDbExtUtil
import com.pelmezo.recording2text.function.db.utils.ext.clearRecognizeData
import com.pelmezo.recording2text.function.db.utils.ext.isAllowCloudSave
import com.pelmezo.recording2text.function.db.utils.ext.isAllowRecognize
import com.pelmezo.recording2text.function.db.utils.ext.isTranslateEmpty
import com.pelmezo.recording2text.function.db.utils.ext.setFileDealState
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.db.utils.ext.setRecognizeLanguage
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventShare
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.common.rx.ConvertResult
import com.pelmezo.recording2text.common.rx.convertRecognized
import com.pelmezo.recording2text.common.rx.ShareIntents
import com.pelmezo.recording2text.common.rx.SubtitleMerger
import com.pelmezo.recording2text.broadcast.sendDeleteItem
import com.pelmezo.recording2text.broadcast.sendFileItemUpdate
import com.pelmezo.recording2text.broadcast.sendFileListUpdate
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.feature.audio.AudioController
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.file.activity.fileSearch.fileSearch.FileSearchActivity
import com.pelmezo.recording2text.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivity
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.module.main.activity.MainViewModel
import com.pelmezo.recording2text.module.main.dialog.FileOperateSelectDialog
import com.pelmezo.recording2text.module.main.dialog.FolderOperateSelectDialog
import com.pelmezo.recording2text.module.main.dialog.LanguagePickerDialog
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog
import com.pelmezo.recording2text.module.main.util.AudioConversion
import com.pelmezo.recording2text.module.main.util.FileListSorter
import com.pelmezo.recording2text.module.main.util.FileIdComparator
import com.pelmezo.recording2text.module.main.view.FileAction
import com.pelmezo.recording2text.module.main.view.ScrollPositionSaver
import com.pelmezo.recording2text.module.record.dialog.DeleteChoiceDialog
import com.pelmezo.recording2text.module.record.dialog.ExportResultSelectDialog
import com.pelmezo.recording2text.module.record.dialog.RecognizeLanguageSelectGoogleDialog
import com.pelmezo.recording2text.module.record.presenter.SharePresenter
import com.pelmezo.recording2text.module.record.presenter.RecognizeTaskPresenter
import com.pelmezo.recording2text.cloud.upload.CloudUploadTaskModel
import com.pelmezo.recording2text.net.NetworkUtils
import com.pelmezo.recording2text.network.beans.local.RecognizeLanguageBean
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.DialogDismissEvent
import com.pelmezo.recording2text.provider.eventbus.events.DialogEvent
import com.pelmezo.recording2text.store.SimpleCache
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.CollectionUtils
import com.pelmezo.recording2text.view.dialog.DialogUtil
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.util.file.getFileExtension
import com.pelmezo.recording2text.util.file.deleteFileSafely
import com.pelmezo.recording2text.util.file.FileUtils2
import com.pelmezo.recording2text.view.TitleFormatter
import com.pelmezo.recording2text.view.dialog.AudioRecognizeDialog
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog
import com.pelmezo.recording2text.view.dialog.RenameFolderDialog2
import com.pelmezo.recording2text.view.dialog.GoogleShareSelectDialog
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.dialog.RenameFileDialog
import com.pelmezo.recording2text.view.dialog.ShareSelectDialog
import com.pelmezo.recording2text.view.dialog.share.ShareSelectDefaultDialog
import com.pelmezo.recording2text.view.dialog.share.ShareToAppSelectDialog
import com.pelmezo.recording2text.view.progressbar.BatchDeleteProgressDialog
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The fragment implements the sorter's, adapter's, player's, uploader's and dialogs' callback
 * interfaces itself, so each of those objects reports back to this one instance. Most override
 * methods below are members of those interfaces, and the adapter-event use cases are routed to
 * them as well.
 */
@AndroidEntryPoint
class FileFragment() : Hilt_FileFragment(),
    SortStyleSelectDialog.Callback,
    FileExtItemListener,
    RenameFileDialog.OnRenameListener,
    AudioController.PlaybackListener,
    CloudUploadTaskModel.UploadCallback,
    RenameFolderDialog2.OnFolderOperatedListener,
    GoogleShareSelectDialog.Callback,
    FileListSorter.FileListCallback {

    // Injected from the host activity too, so a fragment the system recreates without arguments has it.
    @Inject
    lateinit var mainFragmentViewModel: MainFragmentViewModel

    /**
     * newInstance uses this constructor. Hilt's field injection runs when the fragment attaches
     * and assigns mainFragmentViewModel again, so from then on the injected instance is the one in
     * use.
     */
    constructor(mainFragmentViewModel: MainFragmentViewModel) : this() {
        this.mainFragmentViewModel = mainFragmentViewModel
    }

    @Inject
    lateinit var viewEventBusProvider: EventBusProvider
    /**
     * Assigned in onCreateView. Any method that touches views must run after that point, or
     * reading the lateinit property throws.
     */
    private lateinit var mBinding: FragmentFileBinding

    @Inject
    lateinit var transientDataProvider: UseCaseDispatcher

    @Inject
    lateinit var mSortStyleSelectDialog: SortStyleSelectDialog

    @Inject
    lateinit var mFileAdapter: FileListAdapter

    @Inject
    lateinit var audioToSrtRequest: RecognizeTaskPresenter

    @Inject
    lateinit var profileUserInfo: UserManager

    @Inject
    lateinit var profileApp: AppPreferences

    /**
     * Created on the first rename and reused after that. Each later rename only sets a new path on
     * the same dialog and shows it again.
     */
    private var renameFileDialog: RenameFileDialog? = null

    /**
     * 正在重命名的文件
     */
    private var currentItem: FileExtItem? = null

    @Inject
    lateinit var mAddFolderDialog: RenameFolderDialog2

    @Inject
    lateinit var mFileOperateSelectDialog: FileOperateSelectDialog

    @Inject
    lateinit var mFolderOperateSelectDialog: FolderOperateSelectDialog

    @Inject
    lateinit var shareSelectDialog: ShareSelectDialog

    @Inject
    lateinit var audioConversionModel: AudioConversion

    /**
     * 当前文件夹的名字，为空时在根目录
     */
    var currentFolderName: String? = null
        /**
         * Within this class only onItemTranscribe, which sets a folder name, and backToRootFolder,
         * which sets null, assign it. isRootFolder, onSearch and the title all read from it.
         */
        private set

    @Inject
    lateinit var mainViewModel: MainViewModel

    @Inject
    lateinit var mCloudUploadTaskModel: CloudUploadTaskModel

    @Inject
    lateinit var mAudioRecognizeDialog: AudioRecognizeDialog

    @Inject
    lateinit var mShareSizeTipsDialog: DefaultTipDialog

    @Inject
    lateinit var audioShareModel: ShareTaskViewModel

    @Inject
    lateinit var tipDialog: DefaultTipDialog

    @Inject
    lateinit var audioContentShareModel: SharePresenter

    /**
     * Launched on a fresh MainScope by deleteFolder. Unlike lifecycleScope, MainScope is not
     * cancelled when the fragment is destroyed, so the job outlives the view unless someone
     * cancels it through deleteJob.
     */
    private var deleteFolderJob: Job? = null

    /**
     * Returns the folder-delete job, or null when no delete has been started, so the coroutine
     * code outside this class can reach it.
     */
    internal fun deleteJob(): Job? = deleteFolderJob

    @Inject
    lateinit var progressDialogB: ProgressDialogB

    /**
     * The player reports start, progress and stop back to this fragment through
     * AudioController.PlaybackListener.
     */
    private val audioPlayer = AudioController(this)
    /**
     * Each lazily built dialog takes requireActivity() on first use. That first use must come
     * while the fragment is attached, or requireActivity throws.
     */
    private val googleShareSelectDialog by lazy { GoogleShareSelectDialog(requireActivity()) }
    private val recognizeLanguageSelectDialog by lazy { LanguagePickerDialog(requireActivity()) }
    private val recognizeLanguageSelectGoogleDialog by lazy { RecognizeLanguageSelectGoogleDialog(requireActivity()) }
    /**
     * Holds the observer that was last attached to the Google language dialog's LiveData. The next
     * call to showRecognizeLanguageSelectGoogleDialog removes it first; without that, each earlier
     * file's observer would also start a recognition when a language is chosen.
     */
    private var googleLanguageObserver: Observer<EnRecognizeLanguage>? = null
    /**
     * Saved when a folder is entered in onItemTranscribe and restored 100 ms after
     * backToRootFolder, so the root list comes back at the scroll position it was left at.
     */
    private val scrollSaver = ScrollPositionSaver()
    /**
     * Stores the language picked in the default (non-Google) language dialog before recognition
     * starts.
     */
    private val recognizeLanguageRecorder = RecognizeLanguageManager()
    /**
     * Built with this fragment as its FileListCallback; sorted results come back through
     * onFilesSorted and onFolderFilesSorted.
     */
    private var fileListLoader = FileListSorter(this)
    private val shareToAppSelectDialog by lazy { ShareToAppSelectDialog(requireActivity()) }
    private val shareSelectDefaultDialog by lazy { ShareSelectDefaultDialog(requireActivity()) }
    private val exportResultSelectDialog by lazy { ExportResultSelectDialog(requireActivity()) }
    /**
     * onAudioToTextClick sets the item here when the import-limit dialog's action is taken; this
     * class sets it but does not observe it.
     */
    val eventLiveData = MutableLiveData<FileExtItem>()
    private val privateShareHandler by lazy { PrivateShareHelper() }
    private val publicShareHandler by lazy { PublicShareHelper() }
    private val gson = Gson()
    private val batchDeleteProgressDialog by lazy { BatchDeleteProgressDialog(requireActivity()) }
    private val deleteFolderSelectDialog by lazy { DeleteChoiceDialog(requireActivity()) }
    /**
     * Its progress LiveData is observed in subscribeShareLiveData, which drives
     * batchDeleteProgressDialog.
     */
    private val folderBatchDeleteModel by lazy { FolderBatchDeleteModel() }

    /**
     * Exposes the lazily created batch-delete model to the folder-delete coroutine code in this
     * package.
     */
    internal fun folderBatchDeleteModel(): FolderBatchDeleteModel = folderBatchDeleteModel
    /**
     * The first read needs the fragment to be attached. After that, the activity captured then is
     * returned for the life of this fragment object.
     */
    private val hostActivity by lazy { requireActivity() }

    /**
     * 文件总数的显示文字
     */
    private val titleLiveData = MutableLiveData("")

    /**
     * Factory used to build the fragment together with its view model.
     */
    companion object {
        // The arguments bundle is empty; the view model is passed through the constructor.
        fun newInstance(mainFragmentViewModel: MainFragmentViewModel): FileFragment {
            val bundle = Bundle()
            val fragment = FileFragment(mainFragmentViewModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Playback is stopped first. Then the database record, the adapter row and the file on disk
     * are removed, in that order. The empty view is worked out from the rows left in the adapter,
     * and sendDeleteItem notifies other listeners.
     */
    private fun deleteFile(item: FileExtItem) {
        if (audioPlayer.isPlaying()) {
            audioPlayer.onPlaybackCompleted()
        }
        val filePath = item.filePath
        FileExtItemDbUtil.delete(item)
        val adapter = mFileAdapter
        adapter.removeItem(item)
        updateEmptyView(adapter.getItems())
        deleteFileSafely(File(filePath))
        HdToastManager.showMessage(getString(R.string.file_deleted))
        sendDeleteItem()
    }

    /**
     * The DialogDismissEvent carries this fragment and goes on the same bus that
     * createDisposableContainer observes for FileFragment.
     */
    private fun dismissAudioRecognizeDialog() {
        DialogUtil.dismissSafely(mAudioRecognizeDialog)
        viewEventBusProvider.postDialogDismiss(DialogDismissEvent(this))
    }

    /**
     * 新建文件夹的默认路径
     */
    private fun getAddFolderFile(): File {
        // The default name is placed directly under the record directory; the add-folder dialog
        // makes the new folder beside it, in that directory.
        val folderName = getString(R.string.dialog_folder_add_folder)
        // The path is the music directory plus a separator and the localized default folder name,
        // so parentFile is never null; showAddFolderDialog relies on that when it calls
        // parentFile!!.
        val folderPath = StoragePaths.getMusicDir() + File.separator + folderName
        return File(folderPath)
    }

    /**
     * 悬浮菜单事件
     */
    private fun subscribeFloatMenu() {
        // Each FloatMenuUseCase put on transientDataProvider reaches onFloatMenu. The subscription
        // goes through addDisposable so it is released with the fragment's other disposables.
        val disposable = transientDataProvider.observeUseCase(FloatMenuUseCase::class.java)
            .subscribe { useCase -> onFloatMenu(useCase) }
        addDisposable(disposable)
    }

    /**
     * 文件库页面为 FILE_LIBRARY，其余为 RECENTLY_USED
     */
    internal fun sourceType(): EnSubItemSourceType = sourceTypeForFolder()

    /**
     * Feeds the purchase and translate screens the source of the request. It follows the host's
     * tab through isRootContext, not whether a folder is open.
     */
    private fun sourceTypeForFolder(): EnSubItemSourceType =
        if (isRootContext()) EnSubItemSourceType.FILE_LIBRARY else EnSubItemSourceType.RECENTLY_USED

    /**
     * Runs in lifecycleScope, so nothing is shown if the fragment is already destroyed. When
     * ChannelChecker.isDisabled() is true, the Google language dialog is used instead of the
     * default picker.
     */
    private fun doRecognize(item: FileExtItem) {
        lifecycleScope.launch {
            if (ChannelChecker.isDisabled()) {
                showRecognizeLanguageSelectGoogleDialog(item)
            } else {
                showRecognizeLanguageSelectDialog(item)
            }
        }
    }

    /**
     * The use case destructures into the file and the chosen AudioOperation. Every action runs
     * only inside the storage-permission callback, so nothing happens until the permission is
     * granted. Operations not listed here are ignored.
     */
    private fun onFloatMenu(useCase: FloatMenuUseCase) {
        val (item, operation) = useCase
        permissionCheckModel.requestPermissions(hostActivity, {
            Log.w("FileFragment", "onFloatMenuClick: $operation")
            when (operation) {
                AudioOperation.AUDIO_TO_TEXT -> onAudioToTextClick(item)
                AudioOperation.AUDIO_TO_CUT -> onCut(item)
                AudioOperation.CLOUD_SAVE -> onCloudSaveClick(item)
                AudioOperation.AUDIO_RENAME -> onRenameClick(item)
                AudioOperation.AUDIO_CONVERSION -> onConvert(item)
                AudioOperation.AUDIO_SPLIT -> onSplit(item)
                AudioOperation.AUDIO_MOVE -> {
                    // 没有文件夹时不能移动
                    if (FileExtItemDbUtil.getFolderCount() <= 0) {
                        HdToastManager.showToastRes(R.string.no_folders_yet)
                    } else {
                        onMoveClick(item)
                    }
                }
                AudioOperation.AUDIO_DELETE -> onDeleteClick(item)
                AudioOperation.AUDIO_RENAME_FOLDER -> onRenameFolderClick(item)
                AudioOperation.AUDIO_DELETE_FOLDER -> onDeleteFolderClick(item)
                else -> {}
            }
        }, PermissionCheckModel.storagePermissions)
    }

    /**
     * Tracking page name: the file-library page on the library tab, the folder page otherwise.
     */
    private fun getPageNameRes(): Int = if (isRootContext()) R.string.track_page_file_library else R.string.track_page_file_folder

    /**
     * Passes the menu type, the file's type, this page's source type and the buy source derived
     * from the file type to launchShare on the host activity.
     */
    private fun gotoBuyActivity(type: EnShareMenuType, item: FileExtItem) {
        Logger.logInfo("FileFragment", "gotoBuyActivity " + item.fileType)
        hostActivity.launchShare(type, item.fileType, sourceTypeForFolder(), fileTypeToBuySource(item.fileType))
    }

    /**
     * Opens the review screen for an already saved file: it is not a first entry, the page is
     * FILE_FRAGMENT_PAGE and translation is requested. The screen opens only if the activity is
     * valid and storage permission is granted.
     */
    private fun gotoAudioReview(item: FileExtItem) {
        val argItem = AudioReviewArgItem()
        argItem.setFilePath(item.filePath)
        argItem.setFirstEnter(false)
        argItem.setPage(EnPage.FILE_FRAGMENT_PAGE)
        argItem.setNeedTranslate(true)
        if (isActivityValid) {
            permissionCheckModel.requestPermissions(hostActivity, {
                ActivityNavigator.startAudioReview(hostActivity, argItem, item)
            }, PermissionCheckModel.storagePermissions)
        }
    }

    /**
     * Called after most actions on a file. The new createTime and cleared highlight are saved, and
     * notifyDataSetChanged redraws the rows in their current order; a time-based sort only moves
     * the item on the next refreshFileData.
     */
    private fun updateFileTimeAndHighlight(item: FileExtItem) {
        item.createTime = System.currentTimeMillis()
        item.setFileHighLightState(false).update()
        mFileAdapter.notifyDataSetChanged()
    }

    /**
     * The adapter reports back to this fragment. The final refreshFileData is the first load of
     * the list.
     */
    private fun setupRecycler(rv: RecyclerView) {
        mFileAdapter.setListener(this)
        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv.adapter = mFileAdapter
        refreshFileData()
    }

    /**
     * At root the global search opens. Inside a folder, the folder name is put on
     * transientDataProvider before FileSearchFolderActivity starts.
     */
    private fun setupSearchClick() {
        mBinding.layoutSearch.rootView.setOnClickListener {
            if (isRootFolder()) {
                startActivity(Intent(context, FileSearchActivity::class.java))
            } else {
                transientDataProvider.putUseCase(FileSearchEnterUseCase(currentFolderName))
                startActivity(Intent(context, FileSearchFolderActivity::class.java))
            }
        }
    }

    /**
     * Depends on the host's tab, not on currentFolderName, so it can differ from isRootFolder. The
     * cast throws ClassCastException if the host is not a MainActivity.
     */
    private fun isRootContext(): Boolean = (hostActivity as MainActivity).isFileLibraryTab()

    /**
     * An empty or null list shows the "no files yet" layout; anything else hides the empty layout.
     */
    private fun updateEmptyView(list: List<FileExtItem>) {
        if (CollectionUtils.isEmpty(list)) {
            mBinding.layoutEmpty.visibility = View.VISIBLE
            mBinding.tvEmpty.setText(R.string.no_files_yet)
            mBinding.ivEmpty.setImageResource(R.drawable.file_list_empty)
        } else {
            mBinding.layoutEmpty.visibility = View.GONE
        }
    }

    /**
     * Root is decided by FileExtItemDbUtil from currentFolderName, which is null after
     * backToRootFolder.
     */
    private fun isRootFolder(): Boolean = FileExtItemDbUtil.isRootFolder(currentFolderName)

    /**
     * Format 2 is the one shareRecognizeResult tracks as the Word share.
     */
    internal fun shareWord(type: EnShareMenuType, item: FileExtItem) {
        shareRecognizeResult(type, item, 2)
    }

    /**
     * Tracks the click, then asks audioConversionModel to pick a target format for this file's
     * path.
     */
    private fun onConvert(item: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_button_convert)
        audioConversionModel.selectFormat(getPageNameRes(), item.filePath)
    }

    /**
     * Acts only while the recognize dialog is open. UPLOAD_FILE_START also re-reads the row from
     * the database and broadcasts a list update; every other status only changes the dialog's
     * text.
     */
    private fun onRecognizeChange(item: FileExtItem, status: EnVoiceToSrtStatus) {
        if (mAudioRecognizeDialog.isShowing) {
            if (status == EnVoiceToSrtStatus.UPLOAD_FILE_START) {
                mAudioRecognizeDialog.setContent(resources.getString(R.string.uploading_audio))
                updateItem(item)
                sendFileListUpdate()
            } else {
                mAudioRecognizeDialog.setContent(resources.getString(R.string.on_convert_wait))
            }
        }
    }

    /**
     * The empty keyword and true ask for every folder and file with the loading indicator hidden
     * in onFilesSorted.
     */
    private fun listAllFolderAndAllSubFiles(sortStyle: SortStyleSelectDialog.SortStyle) {
        Logger.logInfo("FileFragment", "listAllFolderAndAllSubFiles ")
        fileListLoader.sortAllFoldersAndFiles(sortStyle, "", true)
    }

    /**
     * The failure tip needs the fragment to be visible. The row refresh, the dialog dismissal and
     * the broadcast happen either way, so a background failure still updates the list.
     */
    private fun onRecognizeFail(item: FileExtItem, message: String?) {
        if (isVisible) {
            (hostActivity as MainActivity).showRecognizeFailTip(message)
        }
        updateItem(item)
        dismissAudioRecognizeDialog()
        sendFileListUpdate()
    }

    /**
     * The toast shows only while visible. The dialog is dismissed before the row is re-read and
     * the broadcast is sent.
     */
    private fun onRecognizeSuccess(item: FileExtItem) {
        if (isVisible) {
            HdToastManager.showImageText(true, getString(R.string.convert_success))
        }
        dismissAudioRecognizeDialog()
        updateItem(item)
        sendFileListUpdate()
    }

    /**
     * 分享转写结果，非会员只能分享一分钟以内的音频结果
     */
    private fun shareRecognizeResult(type: EnShareMenuType, item: FileExtItem, format: Int) {
        // Format 2 is tracked as Word and 6 as PDF; any other format is passed on without a
        // tracking event.
        if (format == 2) {
            trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_share, R.string.share_menu_title_word)
        } else if (format == 6) {
            trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_share, R.string.share_menu_title_pdf)
        }
        // Members share when a recognition file exists and otherwise go to review to create one. A
        // non-member with a recognition file shares only if the audio is at most 60000 ms: 45000
        // shares, 90000 goes to purchase. A non-member with no recognition file goes to purchase.
        val recognizeFilePath = item.recognizeFilePath
        if (profileUserInfo.isVip()) {
            if (!TextUtils.isEmpty(recognizeFilePath)) {
                shareRecognizeContent(item, format)
            } else {
                gotoAudioReview(item)
            }
        } else if (!TextUtils.isEmpty(recognizeFilePath)) {
            // Reloads the file's metadata so the length check below uses current data.
            item.refreshFileInfo()
            // audioLength is in milliseconds, so one minute is 60000 and exactly one minute still passes.
            if (item.audioLength <= TimeUnit.MINUTES.toMillis(1L)) {
                shareRecognizeContent(item, format)
            } else {
                gotoBuyActivity(type, item)
            }
        } else {
            gotoBuyActivity(type, item)
        }
    }

    /**
     * The database time is updated by path before the editor opens, and the in-memory item is
     * refreshed after it, so both copies carry a new time.
     */
    private fun onCut(item: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.task_name_audio_cut)
        hostActivity.trackTask(R.string.track_task_file_cut)
        if (isActivityValid) {
            FileExtItemDbExtUtil.updateFileTime(item.filePath)
            ActivityNavigator.openAudioEditor(hostActivity, item.filePath, R.string.track_source_file_list)
            updateFileTimeAndHighlight(item)
        }
    }

    private fun onSplit(item: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_button_split)
        ActivityNavigator.openAudioSplit(hostActivity, item.filePath, R.string.track_source_file_list)
    }

    /**
     * Same member and one-minute rule as shareRecognizeResult, but the text is exported through
     * SubtitleMerger directly instead of through audioContentShareModel. After an export the
     * item's time and highlight are refreshed; review and purchase paths leave them as they are.
     */
    internal fun shareRecognizeText(type: EnShareMenuType, item: FileExtItem) {
        val recognizeFilePath = item.recognizeFilePath
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_share, R.string.share_menu_title_recognize_text)
        if (profileUserInfo.isVip()) {
            if (recognizeFilePath.isNotEmpty()) {
                val activity: Activity = hostActivity
                SubtitleMerger().exportMerged(
                    activity, File(recognizeFilePath), File(""),
                    activity.getString(R.string.share_text_title), item
                )
                updateFileTimeAndHighlight(item)
            } else {
                gotoAudioReview(item)
            }
        } else if (recognizeFilePath.isNotEmpty()) {
            item.refreshFileInfo()
            if (item.audioLength <= TimeUnit.MINUTES.toMillis(1L)) {
                val activity: Activity = hostActivity
                SubtitleMerger().exportMerged(
                    activity, File(recognizeFilePath), File(""),
                    activity.getString(R.string.share_text_title), item
                )
                updateFileTimeAndHighlight(item)
            } else {
                gotoBuyActivity(type, item)
            }
        } else {
            gotoBuyActivity(type, item)
        }
    }

    /**
     * Handler for the default share sheet, run after storage permission is granted. Recognized
     * text here goes through shareRecognizeTextContent, whereas onShareMenuClick uses
     * shareRecognizeText. Types without a branch are handed to a ShareMenuDispatcher, which is
     * created and invoked at once.
     */
    private fun onShareDefaultMenuClick(item: FileExtItem, type: EnShareMenuType) {
        permissionCheckModel.requestPermissions(hostActivity, {
            when (type) {
                EnShareMenuType.ShareAudioFile -> onShareAudioFile(item)
                EnShareMenuType.ShareRecognizeText -> shareRecognizeTextContent(type, item)
                EnShareMenuType.ShareWord -> shareWord(type, item)
                EnShareMenuType.SharePdf -> sharePdf(type, item)
                EnShareMenuType.ShareVideo -> shareVideo(item)
                EnShareMenuType.ShareLink -> sharePublicLink(item)
                else -> ShareMenuDispatcher(type, this, item)()
            }
        }, PermissionCheckModel.storagePermissions)
    }

    /**
     * The tracking event records both the app and the public or private mode before the permission
     * request. WeChat, friends and QQ have their own routes; every other type falls back to the
     * system share sheet.
     */
    private fun shareToApp(item: FileExtItem, mode: EnAudioShareMode, type: EnShareMenuType) {
        trackHdEventButtonClick(hostActivity, 
            getPageNameRes(), R.string.track_share,
            shareMenuTitleRes(type),
            shareModeTitleRes(mode)
        )
        permissionCheckModel.requestPermissions(hostActivity, {
            when (type) {
                EnShareMenuType.ShareWeChat -> onShareSelectDialogWeChat(mode, item)
                EnShareMenuType.ShareFriends -> onShareSelectDialogFriends(mode, item)
                EnShareMenuType.ShareQQ -> shareToQQ(mode, item)
                else -> onShareSelectDialogSystem(mode, item)
            }
        }, PermissionCheckModel.storagePermissions)
    }

    /**
     * Any user may pick a target here. Someone not logged in only triggers a one-key login
     * request, and the dialog stays open. After a share, the app picker and the default share
     * sheet are both dismissed; showShareSelectDialog leaves the sheet open for ShareLink for that
     * reason.
     */
    private fun sharePublicLink(item: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_share, R.string.share_mode_title_public)
        shareToAppSelectDialog.show(EnAudioShareMode.PUBLIC_SHARE) { type, menu ->
            if (profileUserInfo.isLoggedIn()) {
                shareToApp(item, type, menu)
                updateFileTimeAndHighlight(item)
                DialogUtil.dismissSafely(shareToAppSelectDialog)
                DialogUtil.dismissSafely(shareSelectDefaultDialog)
            } else {
                transientDataProvider.putUseCase(
                    OneKeyOperateUseCase(OneKeyMode.OneKeyLogin, MainActivity::class.java.simpleName)
                )
            }
        }
    }

    /**
     * Format 6 is the one shareRecognizeResult tracks as the PDF share.
     */
    internal fun sharePdf(type: EnShareMenuType, item: FileExtItem) {
        shareRecognizeResult(type, item, 6)
    }

    /**
     * Not gated on membership. The video share screen opens after storage permission, and the item
     * is then marked as used.
     */
    internal fun shareVideo(item: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_share, R.string.share_menu_title_video)
        if (isActivityValid) {
            permissionCheckModel.requestStoragePermissions(hostActivity) {
                ActivityNavigator.openVideoShare(hostActivity, item)
                updateFileTimeAndHighlight(item)
            }
        }
    }

    /**
     * Starts the share through audioShareModel with the QQ target; the result comes back through
     * the LiveData observed in subscribeShareLiveData. The file extension goes into the share
     * tracking event.
     */
    private fun shareToQQ(mode: EnAudioShareMode, item: FileExtItem) {
        audioShareModel.startShare(item, mode, EnShareFunctionModelType.QQ)
        trackHdEventShare(hostActivity, getPageNameRes(), R.string.share_menu_subtitle_qq,
            File(item.filePath).getFileExtension()
        )
        updateFileTimeAndHighlight(item)
    }

    /**
     * The same member and one-minute rule as shareRecognizeResult, with format 7. Only the two
     * sharing branches refresh the item's time and highlight.
     */
    private fun shareRecognizeTextContent(type: EnShareMenuType, item: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_share, R.string.share_menu_title_recognize_text)
        val recognizeFilePath: CharSequence = item.recognizeFilePath
        if (profileUserInfo.isVip()) {
            if (recognizeFilePath.isNotEmpty()) {
                shareRecognizeContent(item, 7)
                updateFileTimeAndHighlight(item)
            } else {
                gotoAudioReview(item)
            }
        } else if (recognizeFilePath.isNotEmpty()) {
            item.refreshFileInfo()
            if (item.audioLength <= TimeUnit.MINUTES.toMillis(1L)) {
                shareRecognizeContent(item, 7)
                updateFileTimeAndHighlight(item)
            } else {
                gotoBuyActivity(type, item)
            }
        } else {
            gotoBuyActivity(type, item)
        }
    }

    /**
     * Members only; non-members go straight to purchase. Converting the recognition succeeds with
     * just a log line, and any other result opens the review screen.
     */
    internal fun shareSrt(type: EnShareMenuType, item: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_share, R.string.share_menu_title_srt)
        if (profileUserInfo.isVip()) {
            when (item.convertRecognized(hostActivity)) {
                ConvertResult.Success -> Logger.logInfo("FileFragment", "")
                else -> gotoAudioReview(item)
            }
        } else {
            gotoBuyActivity(type, item)
        }
    }

    private fun moveFiles(list: List<FileExtItem>, item: FileExtItem) {
        if (isActivityValid) {
            // The list travels through SimpleCache under "key.arg" rather than in the Intent. 100
            // is the request code for the move screen.
            SimpleCache.getInstance().put("key.arg", list)
            ActivityNavigator.openSelectFolder(hostActivity, item.folderName, 100)
        }
    }

    /**
     * eventType 1 opens the share sheet through onItemMore, 2 the stop-convert dialog through
     * onItemRename, and 3 the file operation dialog through onItemShare. Each is called with
     * position 0; other values are only logged.
     */
    private fun subscribeFileAdapterEvents() {
        val disposable = transientDataProvider.observeUseCase(FileAdapterEventUseCase::class.java)
            .subscribe { eventUseCase ->
                when (eventUseCase.eventType) {
                    1 -> onItemMore(eventUseCase.fileItem, 0)
                    2 -> onItemRename(eventUseCase.fileItem, 0)
                    3 -> onItemShare(eventUseCase.fileItem, 0)
                    else -> Log.w("FileFragment", "FileAdapterEventUseCase: unKnow FileAdapterEventUseCase")
                }
            }
        addDisposable(disposable)
    }

    /**
     * Sets the sort label for the six named styles; any other style gets a fixed fallback text.
     */
    private fun applySortStyle(style: SortStyleSelectDialog.SortStyle) {
        when (style) {
            SortStyleSelectDialog.SortStyle.CREATE_TIME_ASC -> mBinding.tvSortStyle.text = getString(R.string.sort_oldest_first)
            SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC -> mBinding.tvSortStyle.text = getString(R.string.sort_newest_first)
            SortStyleSelectDialog.SortStyle.FILE_SIZE_ASC -> mBinding.tvSortStyle.text = getString(R.string.sort_size_smallest_first)
            SortStyleSelectDialog.SortStyle.FILE_SIZE_DESC -> mBinding.tvSortStyle.text = getString(R.string.sort_size_largest_first)
            SortStyleSelectDialog.SortStyle.FILE_NAME_ASC -> mBinding.tvSortStyle.text = getString(R.string.sort_name_a_to_z)
            SortStyleSelectDialog.SortStyle.FILE_NAME_DESC -> mBinding.tvSortStyle.text = getString(R.string.sort_name_z_to_a)
            else -> mBinding.tvSortStyle.text = "其他"
        }
    }

    /**
     * Needs the activity to still be attached. Without a translation the content goes out with
     * index 0. With one, the user picks the index in exportResultSelectDialog, which is dismissed
     * first so a second tap does not stack two copies.
     */
    private fun shareRecognizeContent(item: FileExtItem, format: Int) {
        val activity = activity
        if (activity != null) {
            if (item.isTranslateEmpty()) {
                audioContentShareModel.shareRecordFile(
                    activity, item, format, 0,
                    getPageNameRes()
                )
            } else {
                DialogUtil.dismissSafely(exportResultSelectDialog)
                exportResultSelectDialog.safeShow { index ->
                    audioContentShareModel.shareRecordFile(
                        activity, item, format, index,
                        getPageNameRes()
                    )
                }
            }
        }
    }

    /**
     * isActivityValid is checked again inside the permission callback, because the grant can
     * arrive after the activity has gone. The dialog gets the music directory as the place for the
     * new folder and reports back through onFolderOperated.
     */
    private fun showAddFolderDialog() {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_button_add_folder)
        if (isActivityValid) {
            permissionCheckModel.requestPermissions(hostActivity, {
                if (isActivityValid) {
                    mAddFolderDialog.configure(this, getAddFolderFile().parentFile!!, RenameFolderDialog2.FolderOperate.ADD_FOLDER)
                }
            }, PermissionCheckModel.storagePermissions)
        }
    }

    /**
     * The confirmation is posted as a DialogEvent on the bus that createDisposableContainer
     * observes; only the right button deletes.
     */
    private fun showDeleteFileDialog(item: FileExtItem) {
        if (isActivityValid) {
            val event = DialogEvent(this)
            event.setContent(resources.getString(R.string.delete_this_file))
            event.setTitle("")
            event.setLeftButtonText(resources.getString(R.string.cancel))
            event.setRightButtonText(resources.getString(R.string.ok))
            event.setCallback(object : OkCancelDialog.Callback {
                override fun onRightButtonClick() {
                    deleteFile(item)
                }

                override fun onLeftButtonClick() {}
            })
            viewEventBusProvider.postDialog(event)
        }
    }

    /**
     * Confirming cancels recognition, broadcasts the item change, tracks the click and then
     * dismisses the progress dialog. Cancelling only tracks.
     */
    private fun showStopConvertDialog(item: FileExtItem) {
        val event = DialogEvent(this)
        event.setTitle(resources.getString(R.string.stop_convert))
        event.setContent(resources.getString(R.string.stop_converting_file))
        event.setLeftButtonText(resources.getString(R.string.cancel))
        event.setRightButtonText(resources.getString(R.string.stop_convert))
        event.setDialogType(R.color.dialog_right_button_blue)
        event.setCallback(object : OkCancelDialog.Callback {
            override fun onRightButtonClick() {
                Logger.logDebug("FileFragment", "onClickOkCancelDialogRightBtn:" + item.id)
                audioToSrtRequest.cancelRecognition(item)
                sendFileItemUpdate(item)
                trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_area_stop_convert_dialog, R.string.track_button_stop_convert)
                dismissAudioRecognizeDialog()
            }

            override fun onLeftButtonClick() {
                trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_area_stop_convert_dialog, R.string.track_button_cancel)
            }
        })
        viewEventBusProvider.postDialog(event)
    }

    /**
     * The choice dialog's button is passed to deleteFolderCoroutine, and the job is kept in
     * deleteFolderJob.
     */
    private fun deleteFolder(item: FileExtItem) {
        if (isActivityValid) {
            deleteFolderSelectDialog.showDialog { button ->
                deleteFolderJob = MainScope().launch {
                    deleteFolderCoroutine(this@FileFragment, item, button)
                }
            }
        }
    }

    /**
     * Switches the header between root and folder layouts and publishes the root flag on
     * mainViewModel.liveIsRootFolder.
     */
    private fun updateFolderUi() {
        val isGooglePlay = ChannelChecker.isDisabled()
        if (isRootFolder()) {
            showRootFileManageView(isGooglePlay)
            mainViewModel.liveIsRootFolder.value = true
        } else {
            showSubFileManageView(isGooglePlay)
            mainViewModel.liveIsRootFolder.value = false
        }
    }

    /**
     * currentItem is set before the validity check. onRenamed relies on it through currentItem!!,
     * so it must be set whenever the rename dialog can report back.
     */
    private fun showRenameFileDialog(item: FileExtItem) {
        currentItem = item
        if (isActivityValid) {
            if (renameFileDialog == null) {
                renameFileDialog = RenameFileDialog(hostActivity, this)
            }
            renameFileDialog?.let {
                it.setFilePath(item.filePath)
                it.show()
            }
        }
    }

    /**
     * The right button reads "to text" when there is no recognition yet and "re-recognize"
     * otherwise; the dialog cannot be cancelled by tapping outside it. A member has the old
     * recognition data cleared and saved before doRecognize. A non-member is sent to the translate
     * purchase flow with the caller's function code.
     */
    private fun showReRecognizeDialog(function: Int, item: FileExtItem) {
        if (isActivityValid) {
            val event = DialogEvent(this)
            event.setContent(resources.getString(R.string.re_recognize_content))
            event.setLeftButtonText(resources.getString(R.string.think_again))
            if (TextUtils.isEmpty(item.recognizeFilePath)) {
                event.setRightButtonText(resources.getString(R.string.to_text))
            } else {
                event.setRightButtonText(resources.getString(R.string.re_recognize_ok))
            }
            event.setCancelable(false)
            event.setCallback(object : OkCancelDialog.Callback {
                override fun onRightButtonClick() {
                    if (profileUserInfo.isVip()) {
                        item.clearRecognizeData().update()
                        doRecognize(item)
                    } else {
                        hostActivity.launchTranslateWithMode(function, item.fileType, sourceTypeForFolder())
                    }
                }

                override fun onLeftButtonClick() {}
            })
            viewEventBusProvider.postDialog(event)
        }
    }

    /**
     * The dialog and its callbacks are set up only when it is not already showing, but the title
     * is always set, so a second file retitles the open dialog. Cancel asks for confirmation
     * through showStopConvertDialog. The remind-finish action leaves recognition running and just
     * closes the dialog.
     */
    private fun showAudioRecognizeDialog(item: FileExtItem, title: String) {
        val dialog = mAudioRecognizeDialog
        if (!dialog.isShowing) {
            dialog.show(getPageNameRes(), object : AudioRecognizeDialog.AudioRecognizeCallback {
                override fun onCancel() {
                    showStopConvertDialog(item)
                }

                override fun onRemindFinish(context: Context) {
                    HdToastManager.showMessage(getString(R.string.transcription_in_background))
                    dialog.dismiss()
                }
            })
        }
        dialog.setTitle(title)
    }

    /**
     * On confirm, the record is saved with update() before updateItem, because updateItem re-reads
     * it from the database. The row then shows the dealing state and the new language before
     * startRecognition begins.
     */
    private fun showRecognizeLanguageSelectDialog(item: FileExtItem) {
        recognizeLanguageSelectDialog.show({ index: Int, bean: RecognizeLanguageBean ->
            trackHdEventButtonClick(hostActivity, R.string.track_page_recognize_language, R.string.track_area_recognize_language_dialog, R.string.track_button_recognize_language_confirm)
            val file = File(item.filePath)
            showAudioRecognizeDialog(item, file.name)
            item.state = "0"
            recognizeLanguageRecorder.saveSelectedLanguage(bean)
            item.createTime = System.currentTimeMillis()
            item.setFileDealState(true).setFileHighLightState(false).setRecognizeLanguage(bean.language).update()
            updateItem(item)
            hostActivity.trackRecognizeLanguageTab(index, bean.language)
            audioToSrtRequest.startRecognition(item, bean.language)
        }, {
            trackHdEventButtonClick(hostActivity, R.string.track_page_recognize_language, R.string.track_area_recognize_language_dialog, R.string.track_button_cancel)
        }, {})
    }

    /**
     * The Google channel uses its own dialog, which calls back onShareMenuClick. Otherwise the
     * default sheet routes taps through onShareDefaultMenuClick and closes itself, except for
     * ShareLink, whose app picker closes it after sharing.
     */
    private fun showShareSelectDialog(item: FileExtItem) {
        Logger.logInfo("FileFragment", "showShareSelectDialog $item")
        if (isActivityValid) {
            if (ChannelChecker.isDisabled()) {
                googleShareSelectDialog.setCallback(this)
                googleShareSelectDialog.setFileExtItem(item)
                showSafely(googleShareSelectDialog)
            } else {
                shareSelectDefaultDialog.setCallback { menu ->
                    Logger.logInfo("FileFragment", "onClickShareToItem $menu")
                    onShareDefaultMenuClick(item, menu)
                    if (menu != EnShareMenuType.ShareLink) {
                        DialogUtil.dismissSafely(shareSelectDefaultDialog)
                    }
                }
                showSafely(shareSelectDefaultDialog)
            }
        }
    }

    /**
     * Root layout: the back button is hidden, the root menu and top menu are shown, and the title
     * is "my files".
     */
    private fun showRootFileManageView(isGooglePlay: Boolean) {
        Logger.logInfo("FileFragment", "showRootFileManageView ")
        mBinding.layoutBack.visibility = View.GONE
        mBinding.layoutRootMenu.visibility = View.VISIBLE
        mBinding.tvTitle.setText(R.string.my_files)
        mBinding.layoutTopMenu.visibility = View.VISIBLE
    }

    /**
     * Folder layout: back is shown, the root menu is removed, the title becomes the folder name,
     * and the top menu is hidden while still keeping its space.
     */
    private fun showSubFileManageView(isGooglePlay: Boolean) {
        Logger.logInfo("FileFragment", "showSubFileManageView ")
        mBinding.layoutBack.visibility = View.VISIBLE
        mBinding.layoutRootMenu.visibility = View.GONE
        mBinding.tvTitle.text = TitleFormatter.formatTitle(currentFolderName)
        mBinding.layoutTopMenu.visibility = View.INVISIBLE
    }

    /**
     * The adapter asks for permissions through LiveData; the grant callback is empty, so the
     * permissions are only requested here.
     */
    private fun subscribeLiveDataPermission() {
        mFileAdapter.permissionRequest.observe(viewLifecycleOwner, Observer<PermissionReqBean> { bean ->
            if (isActivityValid) {
                permissionCheckModel.requestPermissions(hostActivity, {}, bean.permissions)
            }
        })
    }

    /**
     * All observers are bound to viewLifecycleOwner, so this must run after the view exists. A
     * public share is always sent. A private share is checked against membership again, and
     * non-members get the translate flow with function 4. Batch-delete progress passes
     * refreshFileData to the progress dialog as its lambda.
     */
    private fun subscribeShareLiveData() {
        audioShareModel.publicShareLiveData.observe(viewLifecycleOwner, Observer<PublicShareBean> { bean ->
            publicShareHandler.share(hostActivity, audioShareModel.shareFunctionType, bean)
        })
        audioShareModel.privateShareLiveData.observe(viewLifecycleOwner, Observer<PrivateShareBean> { bean ->
            if (profileUserInfo.isVip()) {
                privateShareHandler.share(hostActivity, audioShareModel.shareFunctionType, bean)
            } else {
                hostActivity.launchTranslateWithMode(4, bean.item.fileType, sourceTypeForFolder())
            }
        })
        audioShareModel.errorLiveData.observe(viewLifecycleOwner, Observer<Throwable> { error ->
            HdToastManager.showErrorMessage(error.message)
        })
        audioShareModel.progressLiveData.observe(viewLifecycleOwner, Observer<ProgressBean> { bean ->
            Logger.logWarn("FileFragment", "audioShareModel  liveProgress : " + bean.progress)
            progressDialogB.setData(bean)
        })
        folderBatchDeleteModel.getProgressLiveData().observe(viewLifecycleOwner, Observer<ProgressBean> { bean ->
            Logger.logWarn("FileFragment", "folderBatchDeleteModel  liveProgress : " + bean.progress)
            batchDeleteProgressDialog.updateProgress(bean) { refreshFileData() }
        })
    }

    /**
     * The use case is observed once. The work is subscribed on the io scheduler and handlers run
     * on the main thread, because they touch dialogs and views. The error message is worked out
     * for every status. CHANGE needs a non-null voiceToSrtStatus, or the !! throws.
     */
    private fun subscribeRecognizeResult() {
        val disposable = transientDataProvider.observeUseCaseOnce(RecognizeResultCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resultCase ->
                val (item, status, voiceToSrtStatus, throwable) = resultCase
                Logger.logInfo("FileFragment", "subscribeRecognizeResult " + item.filePath)
                val message = ApiExceptionMapper.toApiException(throwable).message
                when (status) {
                    EnResultStatus.SUCCESS -> onRecognizeSuccess(item)
                    EnResultStatus.FAIL -> onRecognizeFail(item, message)
                    EnResultStatus.CHANGE -> onRecognizeChange(item, voiceToSrtStatus!!)
                    else -> {}
                }
            }
        addDisposable(disposable)
    }

    /**
     * The network check comes first and returns with a toast. For members the app picker is shown,
     * and the item is marked and the list broadcast right away, before a target is chosen.
     * Non-members get the membership dialog with function 4.
     */
    internal fun sharePrivateLink(item: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_share, R.string.track_share_private_link)
        if (!NetworkUtils.isNetworkAvailable()) {
            HdToastManager.showMessage(getString(R.string.no_network_private_link))
            return
        }
        if (isActivityValid) {
            if (profileUserInfo.isVip()) {
                shareToAppSelectDialog.show(EnAudioShareMode.PRIVATE_SHARE) { type, menu ->
                    if (profileUserInfo.isLoggedIn()) {
                        shareToApp(item, type, menu)
                        updateFileTimeAndHighlight(item)
                        DialogUtil.dismissSafely(shareToAppSelectDialog)
                        DialogUtil.dismissSafely(shareSelectDefaultDialog)
                    } else {
                        transientDataProvider.putUseCase(
                            OneKeyOperateUseCase(OneKeyMode.OneKeyLogin, MainActivity::class.java.simpleName)
                        )
                    }
                }
                updateFileTimeAndHighlight(item)
                sendFileListUpdate()
            } else {
                showBeVipDialog(item, hostActivity, 4)
            }
        }
    }

    /**
     * null as the last argument means onFolderFilesSorted does not hide the loading indicator.
     */
    private fun listThisFolderAllSubFiles(sortStyle: SortStyleSelectDialog.SortStyle, folderName: String?) {
        Logger.logInfo("FileFragment", "listThisFolderAllSubFiles ")
        fileListLoader.sortFolderFiles(sortStyle, folderName, null)
    }

    /**
     * LiveData delivers its current value to a new observer when observe() is called on an active
     * owner. isArmed is false during that call, so the earlier choice is ignored, and it is set
     * true afterwards so only a fresh selection starts recognition. The observer is bound to the
     * host activity, not the fragment.
     */
    private fun showRecognizeLanguageSelectGoogleDialog(item: FileExtItem) {
        Logger.logInfo("FileFragment", "showRecognizeLanguageSelectGoogleDialog ")
        DialogUtil.dismissSafely(recognizeLanguageSelectGoogleDialog)
        val dialog = recognizeLanguageSelectGoogleDialog
        googleLanguageObserver?.let { dialog.mLiveRecognizeLanguage.removeObserver(it) }
        var isArmed = false
        val observer = Observer<EnRecognizeLanguage> { language ->
            if (!isArmed) return@Observer
            Logger.logInfo("FileFragment", "showRecognizeLanguageSelectGoogleDialog $language")
            hostActivity.trackLanguageSelected(language)
            val file = File(item.filePath)
            showAudioRecognizeDialog(item, file.name)
            item.state = "0"
            item.createTime = System.currentTimeMillis()
            item.setFileDealState(true).setFileHighLightState(false).setRecognizeLanguage(language).update()
            updateItem(item)
            audioToSrtRequest.startRecognition(item, language)
        }
        googleLanguageObserver = observer
        dialog.mLiveRecognizeLanguage.observe(hostActivity, observer)
        isArmed = true
        showSafely(dialog)
    }

    /**
     * The function code given to launchTranslateWithMode comes from the caller: 1 from audio to
     * text, 2 from cloud save and 4 from the private link.
     */
    private fun showBeVipDialog(item: FileExtItem, activity: Activity, function: Int) {
        val event = DialogEvent(this)
        event.setContent(resources.getString(R.string.file_vip_feature))
        event.setLeftButtonText(resources.getString(R.string.cancel))
        event.setRightButtonText(resources.getString(R.string.dialog_text_be_vip))
        event.setCallback(object : OkCancelDialog.Callback {
            override fun onRightButtonClick() {
                activity.launchTranslateWithMode(function, item.fileType, sourceTypeForFolder())
            }

            override fun onLeftButtonClick() {}
        })
        viewEventBusProvider.postDialog(event)
    }

    /**
     * Opens the operation dialog for this file only while the activity is valid.
     */
    private fun showFileOperateDialog(item: FileExtItem) {
        if (isActivityValid) {
            mFileOperateSelectDialog.show(item)
        }
    }

    /**
     * Turns a percentage into seconds: 180000 ms at progress 50 gives 180000 * 50 / 100 = 90000,
     * then / 1000.0 = 90.0 seconds. Multiplying before dividing keeps integer division from
     * cutting a small progress down to zero.
     */
    override fun onItemClick(fileItem: FileExtItem, progress: Int) {
        val seconds = fileItem.audioLength * progress / 100 / 1000.0
        audioPlayer.seek(seconds.toFloat())
    }

    /**
     * Shows the same finished tip with an OK button every time it is called.
     */
    override fun onUploadFinished(isSuccess: Boolean, fileTag: String) {
        val dialog = tipDialog
        dialog.setMessageText(getString(R.string.upload_finished))
        dialog.setConfirmText(getString(R.string.tip_dialog_ok))
        dialog.show()
    }

    /**
     * Tracks a share click and opens the share sheet for the file.
     */
    override fun onItemMore(fileItem: FileExtItem, position: Int) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_share)
        showShareSelectDialog(fileItem)
    }

    /**
     * Tracks a stop-convert click and asks for confirmation before cancelling recognition.
     */
    override fun onItemRename(fileItem: FileExtItem, position: Int) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_area_converting_item, R.string.track_button_stop_convert)
        showStopConvertDialog(fileItem)
    }

    /**
     * Only records tracking events, split by root or folder; nothing is deleted here.
     */
    override fun onItemDelete(fileItem: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_page_audio_review)
        if (isRootFolder()) {
            hostActivity.trackTask(R.string.track_task_delete_in_root)
        } else {
            hostActivity.trackTask(R.string.track_task_delete_in_folder)
        }
    }

    /**
     * The FileExtItemCase is put on transientDataProvider before the operation dialog opens.
     * Loading is hidden first.
     */
    override fun onItemShare(fileItem: FileExtItem, position: Int) {
        transientDataProvider.putUseCase(FileExtItemCase(fileItem))
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_share_button)
        if (isActivityValid) {
            (hostActivity as BaseActivity).hideLoading()
            showFileOperateDialog(fileItem)
        }
    }

    /**
     * Sorted results for the whole library or a search. The loading indicator is hidden only when
     * isNeedLoading is true. An empty or null list clears the adapter and shows the empty layout.
     * The file count is refreshed in both cases.
     */
    override fun onFilesSorted(keyFileList: List<FileExtItem>, isNeedLoading: Boolean?) {
        Logger.logSilent("listAllFolderAndAllSubFilesResult")
        val adapter = mFileAdapter
        if (isNeedLoading != null && isNeedLoading) {
            (hostActivity as BaseActivity).hideLoading()
        }
        if (CollectionUtils.isEmpty(keyFileList)) {
            adapter.setItems(ArrayList(), "")
            mBinding.layoutEmpty.visibility = View.VISIBLE
            if (TextUtils.isEmpty("")) {
                mBinding.ivEmpty.setImageResource(R.drawable.file_list_empty)
                mBinding.tvEmpty.setText(R.string.no_files_yet)
            } else {
                mBinding.ivEmpty.setImageResource(R.drawable.file_list_no_match)
                mBinding.tvEmpty.setText(R.string.no_matching_files)
            }
        } else {
            mBinding.layoutEmpty.visibility = View.GONE
            adapter.setItems(keyFileList, "")
        }
        updateFileCount()
    }

    /**
     * Results for one folder: folders and files go to the adapter separately, and the empty view
     * is worked out from the combined rows the adapter then holds.
     */
    override fun onFolderFilesSorted(
        folderList: List<FileExtItem>,
        fileList: List<FileExtItem>,
        isNeedLoading: Boolean?
    ) {
        Logger.logSilent("listThisFolderAllSubFilesResult")
        if (isNeedLoading != null && isNeedLoading) {
            (hostActivity as BaseActivity).hideLoading()
        }
        mFileAdapter.setFoldersAndFiles(folderList, fileList, "")
        updateEmptyView(mFileAdapter.getItems())
        updateFileCount()
    }

    /**
     * Acts as a play and stop toggle. Tapping the playing item stops it. Tapping another item
     * stops whatever is playing, then starts this one at its position.
     */
    override fun onItemMove(fileItem: FileExtItem, position: Int) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_button_play_item)
        if (fileItem.isPlaying) {
            audioPlayer.onPlaybackCompleted()
        } else {
            if (audioPlayer.isPlaying()) {
                audioPlayer.onPlaybackCompleted()
            }
            audioPlayer.play(fileItem, position)
        }
    }

    /**
     * 点击文件夹，进入文件夹列表
     */
    override fun onItemTranscribe(fileItem: FileExtItem, position: Int) {
        // The root list's scroll position is saved before the folder changes. The folder name is
        // the last part of the path, so "/a/Music/Work" gives "Work". The header is switched, and
        // the list reloads for that folder.
        scrollSaver.saveState(mBinding.recyclerView.layoutManager as LinearLayoutManager?)
        currentFolderName = File(fileItem.filePath).name
        updateFolderUi()
        mBinding.tvTitle.text = TitleFormatter.formatTitle(currentFolderName)
        refreshFileData()
    }

    /**
     * Tracks the click, then opens the folder operation dialog for the tapped folder.
     */
    override fun onItemFavorite(fileItem: FileExtItem, position: Int) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_button_favorite)
        if (isActivityValid) {
            (hostActivity as BaseActivity).hideLoading()
            mFolderOperateSelectDialog.setArg(fileItem)
            mFolderOperateSelectDialog.show()
        }
    }

    override fun onUploadFailed(error: String?) {
        HdToastManager.showErrorMessage(error)
    }

    /**
     * currentItem, set by showRenameFileDialog, must not be null here. Playback stops, and the
     * share-tag data is cleared before the rename is tried, so it is cleared even when the rename
     * fails. On success the item gets the new path and time, is saved, is redrawn, and the list
     * reloads and is broadcast.
     */
    override fun onRenamed(oldFile: File, newFile: File) {
        val oldFilePath = oldFile.absolutePath
        val newFilePath = newFile.absolutePath
        Logger.logInfo("FileFragment", "onRenameFileDialogCallback newFilePath:$newFilePath oldFilePath:$oldFilePath")
        if (audioPlayer.isPlaying()) {
            audioPlayer.onPlaybackCompleted()
        }
        FileExtItemDbUtil.clearItemDataByShareTag(currentItem!!.fileTag)
        if (FileUtils2.renameFile(oldFilePath, newFilePath)) {
            currentItem?.let {
                it.filePath = newFilePath
                it.createTime = System.currentTimeMillis()
                it.setFileHighLightState(false).update()
            }
            mFileAdapter.updateItem(currentItem!!)
            updateEmptyView(mFileAdapter.getItems())
            refreshFileData()
            sendFileListUpdate()
            HdToastManager.showMessage(getString(R.string.renamed))
        } else {
            HdToastManager.showMessage(getString(R.string.rename_failed))
        }
    }

    /**
     * Forwards the upload flag to the adapter's highlighted item.
     */
    override fun onItemChecked(fileItem: FileExtItem, isUploading: Boolean) {
        mFileAdapter.setHighlightedItem(fileItem, isUploading)
    }

    /**
     * The use-case subscriptions are set up at creation, before the view exists.
     */
    override fun onCreateInit() {
        super.onCreateInit()
        subscribeFloatMenu()
        subscribeFileAdapterEvents()
        subscribeRecognizeResult()
    }

    /**
     * For ADD_FOLDER, a folder already on disk is only registered in the database, and a missing
     * one is created with mkdirs first. Either way the list reloads and scrolls to the top. If
     * mkdirs fails, only a failure toast is shown.
     */
    override fun onFolderOperated(type: RenameFolderDialog2.FolderOperate?, oldFile: File, newFile: File) {
        if (type == RenameFolderDialog2.FolderOperate.ADD_FOLDER) {
            if (newFile.exists()) {
                FileExtItemDbUtil.addDbFolder(newFile)
                refreshFileData()
                HdToastManager.showMessage(getString(R.string.folder_created))
                mBinding.recyclerView.scrollToPosition(0)
            } else if (newFile.mkdirs()) {
                FileExtItemDbUtil.addDbFolder(newFile)
                refreshFileData()
                HdToastManager.showMessage(getString(R.string.folder_created))
                mBinding.recyclerView.scrollToPosition(0)
            } else {
                HdToastManager.showMessage(getString(R.string.folder_create_failed))
            }
        } else if (type == RenameFolderDialog2.FolderOperate.RENAME_FOLDER) {
            // The rename runs in lifecycleScope, so the list reload and the toast happen only
            // while the fragment is alive. The folder and its files' records take the new path
            // with the folder on disk.
            lifecycleScope.launch {
                renameFolderCoroutine(oldFile, newFile, this@FileFragment)
            }
        }
    }

    /**
     * setupRecycler starts the first load. The header and the saved sort label are then applied
     * from currentFolderName and profileApp.
     */
    override fun onViewCreatedInit() {
        super.onViewCreatedInit()
        setupRecycler(mBinding.recyclerView)
        setupSearchClick()
        updateFolderUi()
        applySortStyle(profileApp.enFileSortStyle)
    }

    /**
     * Called by the Google share dialog. Types without a branch are ignored, so links and app
     * targets are not offered on this path.
     */
    override fun onShareMenuClick(type: EnShareMenuType, item: FileExtItem) {
        when (type) {
            EnShareMenuType.ShareAudioFile -> onShareAudioFile(item)
            EnShareMenuType.ShareRecognizeText -> shareRecognizeText(type, item)
            EnShareMenuType.ShareWord -> shareWord(type, item)
            EnShareMenuType.SharePdf -> sharePdf(type, item)
            EnShareMenuType.ShareVideo -> shareVideo(item)
            else -> {}
        }
    }

    /**
     * Subscribes to the dialog and dismiss events posted for FileFragment, which is where the
     * DialogEvents built in this class are received.
     */
    override fun createDisposableContainer(): CompositeDisposable {
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
            viewEventBusProvider.observeDialog(FileFragment::class.java)
                .subscribe { event -> onDialogEvent(event) }
        )
        compositeDisposable.add(
            viewEventBusProvider.observeDialogDismiss(FileFragment::class.java)
                .subscribe { event -> onDialogDismissed(event) }
        )
        return compositeDisposable
    }

    /**
     * Marks the item as playing and redraws every row.
     */
    override fun onItemPrepared(fileItem: FileExtItem, position: Int) {
        fileItem.isPlaying = true
        mFileAdapter.notifyDataSetChanged()
    }

    /**
     * The style is saved to profileApp before refreshFileData, because onSearch reads the sort
     * style from there.
     */
    override fun onSortStyleSelected(sortStyle: SortStyleSelectDialog.SortStyle) {
        applySortStyle(sortStyle)
        profileApp.enFileSortStyle = sortStyle
        refreshFileData()
    }

    /**
     * 返回根目录并恢复列表的滚动位置
     */
    fun backToRootFolder() {
        // Tracks the return, then clears the folder so that isRootFolder and onSearch switch back
        // to the root list.
        hostActivity.trackTask(R.string.track_task_back_to_root)
        currentFolderName = null
        updateFolderUi()
        mBinding.tvTitle.text = TitleFormatter.formatTitle(resources.getString(R.string.my_files))
        refreshFileData()
        (hostActivity as BaseActivity).hideLoading()
        // restoreState is posted with a 100 ms delay on the RecyclerView, after refreshFileData
        // has been called and loading hidden.
        mBinding.recyclerView.postDelayed({ scrollSaver.restoreState() }, 100L)
    }

    /**
     * Redraws only when the position moved more than 500 ms since the last redraw. With 1000
     * stored, 1200 is skipped and 1600 updates the row.
     */
    override fun onItemProgress(fileItem: FileExtItem, curPos: Long, position: Int) {
        if (Math.abs(curPos - fileItem.curPos) > 500L) {
            fileItem.curPos = curPos
            mFileAdapter.notifyItemChanged(position, fileItem)
        }
    }

    /**
     * Lets the host ask whether the default language picker is open.
     */
    fun isRecognizeLanguageDialogShowing(): Boolean = recognizeLanguageSelectDialog.isDialogShowing()

    /**
     * Stops playback only if something is playing.
     */
    fun stopPlay() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.onPlaybackCompleted()
        }
    }

    /**
     * Reloads the list and makes its container visible.
     */
    fun refreshAndShowList() {
        refreshFileData()
        mBinding.layoutFileList.visibility = View.VISIBLE
    }

    /**
     * IMPORT_FILE opens the import screen after storage permission, and SORT_FILE opens the sort
     * dialog preset to the saved style. BATCH_MANAGE opens batch management for the open folder,
     * which is null at root. Other actions are ignored.
     */
    fun onMenuClick(menu: FileAction) {
        when (menu) {
            FileAction.IMPORT_FILE -> {
                trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_import_audio)
                trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_button_menu_import)
                if (isRootFolder()) {
                    hostActivity.trackTask(R.string.track_task_import_in_root)
                } else {
                    hostActivity.trackTask(R.string.track_task_import_in_folder)
                }
                if (isActivityValid) {
                    permissionCheckModel.requestStoragePermissions(hostActivity) {
                        hostActivity.trackTask(R.string.track_task_import_permitted)
                        ActivityNavigator.openFileImport(hostActivity, R.string.track_import_source_file_tab)
                    }
                }
            }
            FileAction.ADD_FOLDER -> {
                hostActivity.trackTask(R.string.track_task_menu_add_folder)
                showAddFolderDialog()
            }
            FileAction.SORT_FILE -> {
                trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_button_sort_files)
                if (isRootFolder()) {
                    hostActivity.trackTask(R.string.track_task_sort_in_root)
                } else {
                    hostActivity.trackTask(R.string.track_task_sort_in_folder)
                }
                if (isActivityValid) {
                    mSortStyleSelectDialog.setCallback(this)
                    mSortStyleSelectDialog.setmSortStyle(profileApp.enFileSortStyle)
                    showSafely(mSortStyleSelectDialog)
                }
            }
            FileAction.BATCH_MANAGE -> {
                trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_button_batch_manage)
                ActivityNavigator.openFileBatchManager(hostActivity, currentFolderName)
            }
            else -> {}
        }
    }

    /**
     * A logged-out user only triggers a one-key login request; the import screen opens only for a
     * logged-in user.
     */
    fun onImportFileClick() {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_button_import_file)
        hostActivity.trackTask(R.string.track_task_import_file)
        if (profileUserInfo.isLoggedIn()) {
            ActivityNavigator.openImportAudio(hostActivity, null, R.string.import_external_audio)
        } else {
            transientDataProvider.putUseCase(
                OneKeyOperateUseCase(OneKeyMode.OneKeyLogin, MainActivity::class.java.simpleName)
            )
        }
    }

    /**
     * Tracks the tap, then opens the add-folder dialog through the same permission path as the
     * menu.
     */
    fun onAddFolderClick() {
        hostActivity.trackTask(R.string.track_task_add_folder)
        showAddFolderDialog()
    }

    /**
     * Tracks the click and asks for confirmation; deletion happens in deleteFile.
     */
    fun onDeleteClick(fileItem: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_button_delete)
        hostActivity.trackTask(R.string.track_task_delete)
        showDeleteFileDialog(fileItem)
    }

    /**
     * The choice dialog and coroutine are started by deleteFolder.
     */
    fun onDeleteFolderClick(fileItem: FileExtItem) {
        deleteFolder(fileItem)
    }

    /**
     * Tracks the click and opens the rename dialog, which reports back through onRenamed.
     */
    fun onRenameClick(fileItem: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_button_rename)
        hostActivity.trackTask(R.string.track_task_rename)
        showRenameFileDialog(fileItem)
    }

    /**
     * The dialog gets the existing folder and RENAME_FOLDER, so onFolderOperated takes its rename
     * branch.
     */
    fun onRenameFolderClick(fileItem: FileExtItem) {
        if (isActivityValid) {
            val dialog = mAddFolderDialog
            dialog.configure(this, File(fileItem.filePath), RenameFolderDialog2.FolderOperate.RENAME_FOLDER)
        }
    }

    /**
     * Checks run in order: network, activity, membership, then the file's cloud-save allowance,
     * which shows a fixed tip when it fails. The upload reports back through onUploadFinished and
     * onUploadFailed. The database time and the in-memory item are both refreshed and the list is
     * broadcast.
     */
    fun onCloudSaveClick(fileItem: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_cloud_save)
        hostActivity.trackTask(R.string.track_task_cloud_save)
        if (!NetworkUtils.isNetworkAvailable()) {
            HdToastManager.showMessage(getString(R.string.no_network_cloud_save))
            return
        }
        if (isActivityValid) {
            if (profileUserInfo.isVip()) {
                if (!fileItem.isAllowCloudSave()) {
                    showSafely(tipDialog.setMessageText("传云端限300M以内文件"))
                    return
                }
                mCloudUploadTaskModel.postRequest(fileItem, this)
                FileExtItemDbExtUtil.updateFileTime(fileItem.filePath)
                updateFileTimeAndHighlight(fileItem)
                sendFileListUpdate()
            } else {
                showBeVipDialog(fileItem, hostActivity, 2)
            }
        }
    }

    /**
     * Network is checked before membership. A member whose file fails isAllowRecognize gets the
     * import-limit dialog. An unrecognized file goes to recognition, and a recognized one first
     * asks for confirmation through showReRecognizeDialog with function 1.
     */
    fun onAudioToTextClick(item: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_audio_to_text)
        if (!NetworkUtils.isNetworkAvailable()) {
            HdToastManager.showMessage(getString(R.string.no_network_audio_to_text))
            return
        }
        if (profileUserInfo.isVip()) {
            if (!item.isAllowRecognize()) {
                (hostActivity as BaseActivity).showImportLimitDialog {
                    eventLiveData.value = item
                }
                return
            }
            if (TextUtils.isEmpty(item.recognizeFilePath)) {
                doRecognize(item)
            } else {
                showReRecognizeDialog(1, item)
            }
        } else {
            showBeVipDialog(item, hostActivity, 1)
        }
    }

    /**
     * An empty keyword lists the folder given by the caller. refreshFileData always takes this
     * branch, using currentFolderName. A keyword inside a folder relists that folder, and a
     * keyword at root lists everything. The keyword is not passed to the sorter.
     */
    fun onSearch(fileNameKeyWord: String, curFolderName: String?) {
        Logger.logInfo("FileFragment", "onSearch,fileNameKeyWord:$fileNameKeyWord,curFolderName:$curFolderName")
        if (TextUtils.isEmpty(fileNameKeyWord)) {
            listThisFolderAllSubFiles(profileApp.enFileSortStyle, curFolderName)
        } else if (!TextUtils.isEmpty(currentFolderName)) {
            listThisFolderAllSubFiles(profileApp.enFileSortStyle, currentFolderName)
        } else {
            listAllFolderAndAllSubFiles(profileApp.enFileSortStyle)
        }
    }

    // The share sheet's and the share menu's entries under the names their dispatchers call.
    internal fun shareAudioFile(item: FileExtItem) = onShareAudioFile(item)
    /**
     * Calls the public-link share through sharePublicLink.
     */
    internal fun shareLink(item: FileExtItem) = sharePublicLink(item)
    internal fun shareToFriends(mode: EnAudioShareMode, item: FileExtItem) = onShareSelectDialogFriends(mode, item)
    internal fun shareToWeChat(mode: EnAudioShareMode, item: FileExtItem) = onShareSelectDialogWeChat(mode, item)
    internal fun shareToQq(mode: EnAudioShareMode, item: FileExtItem) = shareToQQ(mode, item)
    internal fun shareToMore(mode: EnAudioShareMode, item: FileExtItem) = onShareSelectDialogSystem(mode, item)
    internal fun refreshList() = refreshFileData()

    /**
     * System share has no share tracking call here, unlike WeChat, friends and QQ.
     */
    fun onShareSelectDialogSystem(mode: EnAudioShareMode, item: FileExtItem) {
        audioShareModel.startShare(item, mode, EnShareFunctionModelType.SYSTEM)
        updateFileTimeAndHighlight(item)
    }

    /**
     * Starts the friends share only while the activity is valid, tracks it with the file extension
     * and marks the item; otherwise only a warning is logged.
     */
    fun onShareSelectDialogFriends(mode: EnAudioShareMode, item: FileExtItem) {
        if (isActivityValid) {
            audioShareModel.startShare(item, mode, EnShareFunctionModelType.FRIENDS)
            trackHdEventShare(hostActivity, getPageNameRes(), R.string.share_menu_subtitle_friends,
                File(item.filePath).getFileExtension()
            )
            updateFileTimeAndHighlight(item)
        } else {
            Logger.logWarn("FileFragment", "onShareSelectDialogFriends fail fmActivity == null")
        }
    }

    /**
     * The threshold is 10 * 1024 * 1024 = 10485760 bytes. A file of exactly that size or larger
     * shows a warning, and the share runs only from the dialog's result listener; a smaller file
     * is shared at once.
     */
    fun onShareAudioFile(item: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_share, R.string.track_share_audio_file)
        if (FileUtils2.getFileSize(item.filePath) >= 10 * 1024 * 1024) {
            val dialog = mShareSizeTipsDialog
            dialog.setTitleText(resources.getString(R.string.large_file_title))
            dialog.setMessageText(resources.getString(R.string.large_file_share_tip))
            dialog.setConfirmText(resources.getString(R.string.tip_dialog_ok))
            dialog.setResultListener(1) { _ ->
                ShareIntents.shareFile(hostActivity, File(item.filePath), getString(R.string.export_to))
                updateFileTimeAndHighlight(item)
            }
            dialog.show()
        } else {
            ShareIntents.shareFile(hostActivity, File(item.filePath), getString(R.string.export_to))
            updateFileTimeAndHighlight(item)
        }
    }

    /**
     * Same as the friends share but with the WeChat target and tracking label.
     */
    fun onShareSelectDialogWeChat(mode: EnAudioShareMode, item: FileExtItem) {
        if (isActivityValid) {
            audioShareModel.startShare(item, mode, EnShareFunctionModelType.WECHAT)
            trackHdEventShare(hostActivity, getPageNameRes(), R.string.share_menu_subtitle_wechat,
                File(item.filePath).getFileExtension()
            )
            updateFileTimeAndHighlight(item)
        } else {
            Logger.logWarn("FileFragment", "onShareSelectDialogWeChat fail fmActivity == null")
        }
    }

    /**
     * Clears the playing flag and redraws both this adapter and the one held by
     * mainFragmentViewModel.
     */
    override fun onItemFinished(fileItem: FileExtItem, position: Int) {
        fileItem.isPlaying = false
        mFileAdapter.notifyDataSetChanged()
        mainFragmentViewModel.adapter.notifyDataSetChanged()
    }

    /**
     * Refreshes the count on every tab change. Playback stops on any tab position other than 1.
     */
    fun onTabChanged(position: Int) {
        updateFileCount()
        if (position != 1 && audioPlayer.isPlaying()) {
            audioPlayer.onPlaybackCompleted()
        }
    }

    /**
     * 刷新列表，isBoardCast 为 true 时滚动到排序后的第一条
     */
    fun refreshFileData(vararg isBoardCast: Boolean) {
        // With no argument, or false, it only reloads. With true, the rows the adapter holds when
        // onSearch returns are copied, sorted with FileIdComparator, and the list scrolls to where
        // the first of them sits in the adapter.
        onSearch("", currentFolderName)
        if (isBoardCast.isNotEmpty() && isBoardCast[0]) {
            val list = mFileAdapter.getItems().toMutableList()
            Collections.sort(list, FileIdComparator())
            if (list.isNotEmpty()) {
                (mBinding.recyclerView.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(mFileAdapter.getItems().indexOf(list[0]), 0)
            }
        }
    }

    /**
     * Observers that need viewLifecycleOwner are attached here, after the view has been created.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        subscribeLiveDataPermission()
        subscribeShareLiveData()
    }

    /**
     * The layout gets this fragment as its variable, and the binding's lifecycle owner is the
     * fragment, so LiveData bound in the layout updates while it is active.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_file, group, false)
        mBinding.lifecycleOwner = this
        mBinding.setFragment(this)
        return mBinding.root
    }

    /**
     * Cancelling the share model before super.onDestroy stops any share still waiting for its
     * link.
     */
    override fun onDestroy() {
        // A share still waiting for its link stops asking for it with the screen.
        audioShareModel.cancel()
        super.onDestroy()
    }

    /**
     * Counts every file in the database, not only the shown folder: 42 gives "(42)", and 999 or
     * more gives "(999+)".
     */
    fun updateFileCount() {
        val fileCount = FileExtItemDbUtil.getFileCount()
        if (fileCount >= 999) {
            titleLiveData.value = "(999+)"
        } else {
            titleLiveData.value = String.format("(%d)", fileCount)
        }
    }

    /**
     * Wraps the single file in a list and passes it to moveFiles. The folder check is done
     * earlier, in onFloatMenu.
     */
    fun onMoveClick(fileItem: FileExtItem) {
        trackHdEventButtonClick(hostActivity, getPageNameRes(), R.string.track_button_move)
        Logger.logInfo("FileFragment", "onFosdMove " + fileItem.filePath)
        val list: MutableList<FileExtItem> = ArrayList()
        list.add(fileItem)
        moveFiles(list, fileItem)
    }

    /**
     * 从数据库重新读取并刷新单个条目
     */
    fun updateItem(item: FileExtItem) {
        val id = item.id
        // Re-reads the record by id, so the row shows what was last saved, not the in-memory item.
        // If no record is found, nothing is updated.
        val queryItem = FileExtItemDbUtil.queryItemDataById(id.toLong())
        Logger.logDebug("FileFragment", "局部刷新：state:" + item.state + " id:" + item.id)
        if (queryItem != null) {
            mFileAdapter.updateItem(queryItem)
        }
    }

    /**
     * Empty implementation of the callback.
     */
    override fun onCancel2() {}
}
