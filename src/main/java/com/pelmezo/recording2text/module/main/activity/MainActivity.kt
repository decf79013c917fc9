/*
 * Connects the injected import, conversion and login models to the screen by observing their
 * LiveData results and turning each one into navigation or a toast. Most imported or converted
 * files end up on the file tab with their review page open. Tab changes go only through
 * mainViewModel.tabIndex, which the pager follows. Incoming intents are handled both at creation
 * and in onNewIntent: first as a review request, and otherwise as a shared file. Picker results
 * come back through onActivityResult and are routed by request code to the video flows or the
 * image crop flow. onDestroy undoes what onCreate registers.
 */
package com.pelmezo.recording2text.module.main.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.account.token.UserTokenCheck
import com.pelmezo.recording2text.data.AlbumImageItem
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.ui.EnAudioOperateResult
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.data.enums.EnVoiceOutputTextFormat
import com.pelmezo.recording2text.data.usecase.ImageSelectUseCase
import com.pelmezo.recording2text.data.usecase.importAudio.EnImportFileType
import com.pelmezo.recording2text.data.usecase.importAudio.ExtAudioImportReceiverCode
import com.pelmezo.recording2text.databinding.MainActivityBinding
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.export.selector.ImageFileSelector
import com.pelmezo.recording2text.export.selector.PendingCallback
import com.pelmezo.recording2text.file.resolver.IntentFileResolver
import com.pelmezo.recording2text.function.google.GoogleLoginViewModel
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.module.main.activity.ext.handleReviewIntent
import com.pelmezo.recording2text.module.main.fragment.FileFragment
import com.pelmezo.recording2text.module.main.fragment.MainFragment
import com.pelmezo.recording2text.module.main.fragment.MainFragmentViewModel
import com.pelmezo.recording2text.module.main.fragment.ToolsFragment
import com.pelmezo.recording2text.module.main.fragment.UserFragment
import com.pelmezo.recording2text.module.main.util.AbnormalExitPcmViewModel
import com.pelmezo.recording2text.module.main.util.AutoSplitModel
import com.pelmezo.recording2text.module.main.util.ExtAudioImportReceiver
import com.pelmezo.recording2text.module.main.util.ImportAudioModel
import com.pelmezo.recording2text.module.main.util.ImportVideoModel
import com.pelmezo.recording2text.module.main.util.MainActivityAutoPageUtil
import com.pelmezo.recording2text.module.main.util.VideoToAudioModel
import com.pelmezo.recording2text.module.main.util.VideoToTextModel
import com.pelmezo.recording2text.network.request.filetotxt.FileToTextModel
import com.pelmezo.recording2text.network.request.login.LoginModel
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyAuthInitializer
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.ui.common.pager.TabPagerAdapter
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.toast.HdToastManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject

/**
 * The app's main screen: four tabs (home, files, tools, me) in a view pager under a bottom bar.
 * Its start-up steps run on ON_CREATE through MainActivity_LifecycleAdapter, in the order written
 * there; the VIP button and the user centre are refreshed on every ON_RESUME.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), MainActivityAutoPageUtil.Callback {

    /**
     * Hilt fills these fields during super.onCreate, so onCreate and every lifecycle step below
     * can use them.
     */
    @Inject
    lateinit var mainViewModel: MainViewModel

    @Inject
    lateinit var mainFragmentViewModel: MainFragmentViewModel

    @Inject
    lateinit var importAudioModel: ImportAudioModel

    @Inject
    lateinit var importVideoModel: ImportVideoModel

    @Inject
    lateinit var autoSplitModel: AutoSplitModel

    @Inject
    lateinit var abnormalExitPcmViewModel: AbnormalExitPcmViewModel

    @Inject
    lateinit var videoToAudioModel: VideoToAudioModel

    @Inject
    lateinit var videoToTextModel: VideoToTextModel

    @Inject
    lateinit var fileToTextModel: FileToTextModel

    @Inject
    lateinit var loginModel: LoginModel

    @Inject
    lateinit var oneKeyAuthInitializer: OneKeyAuthInitializer

    @Inject
    lateinit var userTokenCheck: UserTokenCheck

    @Inject
    lateinit var imageFileSelector: ImageFileSelector

    @Inject
    lateinit var pendingCallback: PendingCallback

    /**
     * Set in onCreate. The lifecycle steps and the click wiring below read views through it.
     */
    lateinit var mBinding: MainActivityBinding

    /**
     * Created on first use, which is subscribeGoogleLoginProgress.
     */
    private val googleLoginViewModel by lazy { GoogleLoginViewModel() }
    /**
     * Used by both intent paths. Its useCaseLiveData reports the outcome of each shared file.
     */
    private val extAudioImportReceiver = ExtAudioImportReceiver()
    /**
     * Gets this activity as its Callback, so onPrepare and onOpen below are called from it. It is
     * registered in onCreate and unregistered in onDestroy.
     */
    private val autoPageUtil = MainActivityAutoPageUtil(this)

    /**
     * Files deleted or moved on the batch screens, downloaded from the cloud, or made anew (a recovered recording, the
     * teleprompter, merge, video import): the file tab lists its folder anew.
     */
    private val fileListReceiver = object : BroadcastReceiver() {
        // Every one of the four registered actions triggers the same refreshFileData(true); the
        // receiver does not look at which action arrived.
        override fun onReceive(context: Context, intent: Intent) = fileFragment.refreshFileData(true)
    }

    /**
     * Created in initFragmentViewPager. Code that can run before that point checks isInitialized
     * first.
     */
    private lateinit var mainFragment: MainFragment
    private lateinit var fileFragment: FileFragment
    private lateinit var toolsFragment: ToolsFragment
    private lateinit var userFragment: UserFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and sets it as the content view in one call, returning the generated
        // binding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        mBinding.lifecycleOwner = this
        mBinding.viewModel = mainViewModel
        autoPageUtil.register(this)
        // LocalBroadcastManager delivers only broadcasts sent inside this process. This receiver
        // is removed again in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(fileListReceiver,
            IntentFilter("cn.hd.delete.item").apply {
                addAction("cn.hd.move.to.other.folder"); addAction("cn.hd.cloud.download.item"); addAction("cn.hd.create_new_item")
            })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls return this one and not the
        // intent that first started the activity.
        setIntent(intent)
        // A file passed back to the main screen opens its review page; a shared file is imported.
        if (!handleReviewIntent(intent, "onNewIntent")) {
            // Reached only when the intent was not a review request.
            extAudioImportReceiver.receiveShareIntent(intent, this)
        }
    }

    override fun onDestroy() {
        // Unregisters the callback and the receiver before super.onDestroy, so neither one is
        // called on a destroyed activity.
        autoPageUtil.unregister(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fileListReceiver)
        importAudioModel.onLifeDestroy()
        loginModel.disposeAll()
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initConfigs() {
        // Launched in lifecycleScope, so the coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { initConfigsCoroutine() }
        oneKeyAuthInitializer.init(lifecycleScope, this)
        mainViewModel.initOcpc(false)
    }

    /** One-key login or bind left for this screen by another one (tagged with its name). */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeLoginBindData() {
        loginModel.subscribeOnActivityCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeGoogleLoginProgress() {
        googleLoginViewModel.observeProgress(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFragmentViewPager() {
        // The main and file tabs get the same MainFragmentViewModel instance, so both read and
        // write one shared state.
        mainFragment = MainFragment.newInstance(mainFragmentViewModel)
        fileFragment = FileFragment.newInstance(mainFragmentViewModel)
        toolsFragment = ToolsFragment()
        userFragment = UserFragment()
        val fragments = listOf(mainFragment, fileFragment, toolsFragment, userFragment)
        // A limit of 4 keeps all four tabs in memory, so switching tabs never recreates a
        // fragment.
        mBinding.viewPager.offscreenPageLimit = fragments.size
        mBinding.viewPager.adapter = TabPagerAdapter(supportFragmentManager, fragments)
        // switchTab(3) from tab 0 sets tabIndex to 3, and this observer jumps the pager to page 3
        // without animation. A value equal to the current page is ignored.
        mainViewModel.tabIndex.observe(this) { index ->
            if (mBinding.viewPager.currentItem != index) {
                mBinding.viewPager.setCurrentItem(index, false)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        // Indices 0 to 3 follow the order of the fragments list: home, files, tools, me.
        mBinding.tabLayout1.setOnClickListener { switchTab(0) }
        mBinding.tabLayout2.setOnClickListener { switchTab(1) }
        mBinding.tabLayout3.setOnClickListener { switchTab(2) }
        mBinding.tabLayout4.setOnClickListener { switchTab(3) }
        mBinding.floatingAdd.setOnClickListener {
            // Opens the pay page with its tracking titles and RECORD_AND_TRANSLATING as the source
            // page.
            PayActivityLauncher.launchPayWithTitles(
                this,
                R.string.statistic_title_start,
                R.string.statistic_empty,
                R.string.statistic_empty,
                EnBuySourcePage.RECORD_AND_TRANSLATING
            )
        }
    }

    /** A token the server refuses ends the session; a network failure leaves it as it is. */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun checkUserTokenInvalid() {
        // A logged-out user has no token to check.
        if (!UserManager.getInstance().isLoggedIn) {
            return
        }
        addDisposable(
            userTokenCheck.checkUserToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.logWtf(TAG, "checkUserTokenInvalid valid")
                }, { e ->
                    Logger.logWtf(TAG, "checkUserTokenInvalid $e")
                    if (e is ServerApiException) {
                        UserManager.getInstance().logout()
                        // Re-runs the me tab's onResume so that it shows the logged-out state
                        // straight away.
                        invalidUserCenter()
                    }
                })
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUpdateStateAction() {
        // Files opened by a tool or another screen land on the file tab with their review page.
        if (!handleReviewIntent(intent, "onCreate")) {
            // Only a launch intent that is not a review request is tried as a shared file.
            extAudioImportReceiver.receiveShareIntent(intent, this)
        }
    }

    /** Recordings left as PCM after a crash or a forced exit are turned into MP3 files. */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun checkRecorderPcmFiles() {
        abnormalExitPcmViewModel.doOperate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeAddAudioModelResult() {
        // An imported audio file opens on the file tab through the auto-page utility.
        importAudioModel.resultFileLiveData.observe(this) {
            MainActivityAutoPageUtil.openAudioFile(it.absolutePath, true)
        }
        importAudioModel.operateResultLiveData.observe(this) {
            // Results other than SUCCESS and FAIL show no toast.
            when (it.result) {
                EnAudioOperateResult.SUCCESS -> HdToastManager.showTextRes(R.string.import_success)
                EnAudioOperateResult.FAIL -> HdToastManager.showTextRes(R.string.import_failed)
                else -> {}
            }
        }
        // The source file of a video import is opened the same way as an imported audio file.
        importVideoModel.srcFileLiveData.observe(this) {
            MainActivityAutoPageUtil.openAudioFile(it.absolutePath, true)
        }
        // a video with no audio track writes nothing: the import failed
        importVideoModel.resultLiveData.observe(this) {
            if (it.result == EnAudioOperateResult.FAIL) HdToastManager.showTextRes(R.string.import_failed)
        }
    }

    /** Files shared with the app, or opened with it, from other apps. */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeExtAudioImportReceiverUseCase() {
        extAudioImportReceiver.useCaseLiveData.observe(this) { useCase ->
            Logger.logWtf(TAG, "ExtAudioImportReceiverUseCase $useCase")
            // Any non-success code ends here with a toast, before the path is turned into a file.
            if (useCase.code != ExtAudioImportReceiverCode.SUCCESS) {
                HdToastManager.showTextRes(R.string.import_failed)
                return@observe
            }
            val file = File(useCase.filePath)
            when (useCase.fileType) {
                EnImportFileType.Audio -> {
                    // Switches to the file tab first, so the result of the import has a page to
                    // open on.
                    switchTab(1)
                    importAudioModel.startImportSingle(null, file)
                }
                EnImportFileType.Video -> {
                    switchTab(1)
                    importVideoModel.doOperate(file)
                }
                // Document conversion runs on the IO dispatcher. Its outcome comes back through
                // successState and errorState below, not through this block.
                EnImportFileType.Document -> lifecycleScope.launch(Dispatchers.IO) {
                    fileToTextModel.doOperate(file, EnVoiceOutputTextFormat.TXT)
                }
                else -> HdToastManager.showTextRes(R.string.import_failed)
            }
        }
        // A shared document's text opens in text to speech, which takes it from the dispatcher.
        fileToTextModel.successState.observe(this) { ActivityNavigator.openTextToVoice(this, 0) }
        // A failed conversion shows the error's message as a toast.
        fileToTextModel.errorState.observe(this) { HdToastManager.showErrorMessage(it.message) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeProgressDialog() {
        // Starts the screen with no progress indicator showing.
        mainViewModel.showLoading.value = false
    }

    /** Long recordings are split on import; each part then opens on the file tab. */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeAutoSplit() {
        autoSplitModel.fileLiveData.observe(this) {
            // Opens each split part by its destination path.
            MainActivityAutoPageUtil.openAudioFile(it.destPath, true)
        }
    }

    /** The VIP button floats over the tabs for users who are not VIP. */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun invalidBtnFloatVip() {
        // Reads the VIP flag once, so the view model state and the button visibility cannot
        // disagree.
        val isVip = UserManager.getInstance().isVip
        mainViewModel.vipState.value = isVip
        mBinding.floatingAdd.isVisible = !isVip
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun invalidUserCenter() {
        // Calls onResume only when the fragment exists and is attached. This method also runs on
        // every ON_RESUME and from checkUserTokenInvalid.
        if (::userFragment.isInitialized && userFragment.isAdded) {
            userFragment.onResume()
        }
    }

    fun switchTab(index: Int) {
        // Only sets the index; the pager follows through the tabIndex observer in
        // initFragmentViewPager.
        mainViewModel.tabIndex.value = index
    }

    /**
     * A null value counts as true, so before any folder is known the file tab is treated as the
     * library root.
     */
    fun isFileLibraryTab(): Boolean = mainViewModel.liveIsRootFolder.value != false

    /**
     * Reports false until the file fragment has been created.
     */
    fun isDialogShowing(): Boolean =
        ::fileFragment.isInitialized && fileFragment.isRecognizeLanguageDialogShowing()

    fun showRecognizeFailTip(message: String?) {
        HdToastManager.showErrorMessage(message)
    }

    /** 10111: video to audio, 10112: video to text. */
    fun selectVideo(requestCode: Int) {
        // Picks a video from shared storage. The result reaches onActivityResult under the request
        // code given here.
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        pickIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
        startActivityForResult(pickIntent, requestCode)
    }

    /** 10114: image to text, 10115: image to audio; both go through the crop screen. */
    fun selectImage(requestCode: Int) {
        // A failure to launch the picker shows the error's message as a toast.
        imageFileSelector.launch(this, requestCode) { e ->
            HdToastManager.showErrorMessage(e.message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The login model sees every result, including cancelled ones, before the RESULT_OK check
        // below.
        loginModel.onActivityResult(requestCode, resultCode, data)
        // Only successful picks go on to the video or image flows.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_VIDEO_TO_AUDIO, REQUEST_VIDEO_TO_TEXT -> {
                // A pick that cannot be resolved to a file shows a toast and ends here.
                val file = try {
                    IntentFileResolver().resolve(this, data)
                } catch (e: Exception) {
                    HdToastManager.showErrorMessage(e.message)
                    return
                }
                if (requestCode == REQUEST_VIDEO_TO_AUDIO) {
                    videoToAudioModel.translate(file)
                } else {
                    videoToTextModel.translate(file)
                }
            }
            REQUEST_IMAGE_TO_TEXT, REQUEST_IMAGE_TO_AUDIO -> {
                imageFileSelector.handleResult(requestCode, data, this) { file ->
                    transientDataProvider.putUseCase(ImageSelectUseCase(AlbumImageItem(file.name, file.absolutePath)))
                    ActivityNavigator.openImageCrop(this, requestCode)
                }
            }
        }
    }

    /**
     * Called by the auto-page utility before it opens a file; moves to the file tab first.
     */
    override fun onPrepare() {
        switchTab(1)
    }

    override fun onOpen(audioReviewArgItem: AudioReviewArgItem) {
        // Opens the review page for the item the auto-page utility passes in.
        OpenReviewAction(audioReviewArgItem, this).invoke()
    }

    companion object {
        private const val TAG = "MainActivity"
        /**
         * Request codes that selectVideo, selectImage and onActivityResult share.
         */
        const val REQUEST_VIDEO_TO_AUDIO = 10111
        const val REQUEST_VIDEO_TO_TEXT = 10112
        const val REQUEST_IMAGE_TO_TEXT = 10114
        const val REQUEST_IMAGE_TO_AUDIO = 10115
    }
}
