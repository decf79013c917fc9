/*
 * Runs the app's home screen: a banner carousel, a grid of tool entries and a VIP button, all
 * drawn from one inflated BannerBinding. Clicks take one of two paths. Recording, text
 * recognition, banners and the VIP button open screens directly, after network, liveness and
 * permission checks. The other tool entries only post a ToolsFragmentClick into the shared
 * UseCaseDispatcher for some other observer to act on. The view model is passed to the constructor
 * or field-injected. Its LiveData drives permission prompts and review launches. An Rx
 * subscription on UserInfoBeanUseCase toggles the VIP button. Online config is fetched once the
 * activity exists, then the banners are rebuilt and an AB test and a VIP reminder follow.
 */
package com.pelmezo.recording2text.module.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.enums.EnToolsFragmentClick
import com.pelmezo.recording2text.data.items.startReviewActivityBean
import com.pelmezo.recording2text.data.ui.PermissionReqBean
import com.pelmezo.recording2text.data.usecase.ToolsFragmentClick
import com.pelmezo.recording2text.data.usecase.UserInfoBeanUseCase
import com.pelmezo.recording2text.databinding.BannerBinding
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.banner.image.BannerAdapter
import com.pelmezo.recording2text.tracking.helpers.getExpiredStatisticId
import com.pelmezo.recording2text.tracking.helpers.getHomeTitle
import com.pelmezo.recording2text.tracking.helpers.trackFlagButtonAlt
import com.pelmezo.recording2text.function.statistics.shence.trackEventView
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.module.buy.dialog.VipReminderDialogHost
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.request.OnlineConfigRequest
import com.pelmezo.recording2text.network.request.AbTestRequest
import com.pelmezo.recording2text.network.translate.AliAccessTokenRequest
import com.pelmezo.recording2text.network.translate.TxAccessTokenRequest
import com.pelmezo.recording2text.net.NetworkUtils
import com.pelmezo.recording2text.network.beans.config.BannerBean
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.broadcast.refreshAliToken
import com.pelmezo.recording2text.broadcast.refreshTxToken
import com.pelmezo.recording2text.activity.setup
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog
import com.zhpan.bannerview.BannerViewPager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as its own SwipeRefreshLayout listener, so a pull-to-refresh reruns the same loading as
 * initRequest.
 */
@AndroidEntryPoint
class MainFragment() : Hilt_MainFragment(), SwipeRefreshLayout.OnRefreshListener {

    // Injected from the host activity too, so a fragment the system recreates without arguments has it.
    @Inject
    lateinit var mainFragmentViewModel: MainFragmentViewModel

    /**
     * Used by newInstance. Hilt still field-injects on attach and assigns the property again, so
     * the value passed here only matters until then.
     */
    constructor(mainFragmentViewModel: MainFragmentViewModel) : this() {
        this.mainFragmentViewModel = mainFragmentViewModel
    }

    /**
     * Created on first use, which is the config request in onActivityCreated.
     */
    private val remoteConfigRepository: OnlineConfigRequest by lazy {
        OnlineConfigRequest()
    }
    private lateinit var mBinding: BannerBinding

    @Inject
    lateinit var mDefaultTipDialog: DefaultTipDialog
    @Inject
    lateinit var transientDataProvider: UseCaseDispatcher
    @Inject
    lateinit var profileApp: AppPreferences
    @Inject
    lateinit var profileUserInfo: UserManager
    @Inject
    lateinit var vipReminderDialogManager: VipReminderDialogHost

    /**
     * Resolved on first access and cached afterwards. Touching it before the fragment is attached
     * makes requireActivity throw IllegalStateException.
     */
    private val activityProvider: FragmentActivity by lazy {
        requireActivity()
    }

    override fun onRefresh() {
        Logger.logWtf("MainFragment", "onRefresh ")
        initRequest()
    }


    /**
     * All three calls run in this order on a single IO coroutine. It belongs to lifecycleScope, so
     * it is cancelled when the fragment is destroyed.
     */
    override fun initRequest() {
        super.initRequest()
        lifecycleScope.launch(Dispatchers.IO) {

            AliAccessTokenRequest(null).requestAccessToken()
            TxAccessTokenRequest(null).requestAccessToken()
            mainFragmentViewModel.requestHistoryFileDb()
        }
    }

    /**
     * Observers are registered before the banners and listeners are set up. All three steps
     * dereference mBinding, so onCreateView must already have inflated it.
     */
    override fun onViewCreatedInit() {
        super.onViewCreatedInit()
        subscribeUserInfo()
        initBanners()
        initClickListeners()
    }

    private fun initClickListeners() {
        // toolbarBinding is nullable. Each !! here throws NullPointerException if the inflated
        // layout has no bound toolbar.
        mBinding.toolbarBinding!!.textRecognitionEntry.setOnClickListener {
            openTextRecognition()
        }
        mBinding.toolbarBinding!!.recordingEntry.setOnClickListener {
            startRecording()
        }

        mBinding.toolbarBinding!!.videoToTextEntry.setOnClickListener {
            openVideoToText()
        }

        mBinding.lottieView.setOnClickListener {
            openVoiceTab()
        }

        mBinding.toolbarBinding!!.textToVoiceEntry.setOnClickListener {
            openTextToVoice()
        }

        mBinding.toolbarBinding!!.recorderEntry.setOnClickListener {
            openRecorder()
        }

        mBinding.toolbarBinding!!.voiceTranslateEntry.setOnClickListener {
            openVoiceTranslate()
        }

        mBinding.toolbarBinding!!.videoToAudioEntry.setOnClickListener {
            openVideoToAudio()
        }

        mBinding.toolbarBinding!!.imgToAudioEntry.setOnClickListener {
            openImgToAudio()
        }
        mBinding.toolbarBinding!!.imgToTextEntry.setOnClickListener {
            openImgToText()
        }

        mBinding.toolbarBinding!!.recorderPromptEntry.setOnClickListener {
            openRecorderPrompt()
        }

        mBinding.toolbarBinding!!.audioChangeVoiceEntry.setOnClickListener {
            openAudioChangeVoice()
        }

    }

    /**
     * Returns a new, empty CompositeDisposable on each call rather than a shared one.
     */
    override fun createDisposableContainer(): CompositeDisposable = CompositeDisposable()


    /**
     * During the promotion period the list is [banner66 with the configured URL, banner3,
     * banner4], otherwise [banner3, banner4]. It runs from onViewCreatedInit and again after
     * online config loads, each time with a new adapter, so the promotion banner can appear once
     * the config is known.
     */
    private fun initBanners() {
        val galleryModels = ArrayList<BannerBean>()
        if (profileApp.isDoubleElevenPeriod()) {
            val url = profileApp.onlineConfig.specialPromotionBanner
            galleryModels.add(BannerBean(R.drawable.banner66, url))
        }
        galleryModels.add(BannerBean(R.drawable.banner3, ""))
        galleryModels.add(BannerBean(R.drawable.banner4, ""))
        val mBannerViewPager: BannerViewPager<BannerBean> = mBinding.bannerViewPager
        val adapter = BannerAdapter()

        mBannerViewPager.setLifecycleRegistry(lifecycle)
        mBannerViewPager.setAdapter(adapter)

        // Indicator dots are 5dp tall. The two widths passed to setIndicatorSliderWidth are 5dp
        // and 10dp.
        val mIndicatorHeight = DensityUtils.dp2px(5f)
        val mIndicatorWidth = DensityUtils.dp2px(5f)
        val mIndicatorSliderWidth = DensityUtils.dp2px(10f)
        mBannerViewPager.setIndicatorHeight(mIndicatorHeight)
        mBannerViewPager.setIndicatorSliderWidth(mIndicatorWidth, mIndicatorSliderWidth)
        mBannerViewPager.setOnPageClickListener { _, position ->
            handleBannerClick(position)
        }
        mBannerViewPager.create(galleryModels)
    }

    /**
     * The index is the position in the list built by initBanners. It is shifted back by one when
     * the promotion banner was added, and the promotion banner shares the action of banner3.
     * Any other index does nothing.
     */
    private fun handleBannerClick(itemNumber: Int) {
        val offset = if (profileApp.isDoubleElevenPeriod()) 1 else 0
        // Promotion on: positions 0, 1 and 2 become -1, 0 and 1, so the promotion banner and
        // banner3 open the purchase screen and banner4 calls startRecording. Promotion off: 0 and
        // 1 map straight through. The tracking label and getHomeTitle receive the unshifted
        // position.
        when (itemNumber - offset) {
            -1, 0 -> {
                if (isActivityAlive(activityProvider)) {
                    trackTask("首页_Banner$itemNumber")
                    val from = getHomeTitle(activityProvider, itemNumber)
                    PayActivityLauncher.launchPayLocal(
                        activityProvider,
                        1,
                        getString(R.string.statistic_main_banner),
                        from,
                        getString(R.string.statistic_empty),
                        EnBuySourcePage.RECORD_AND_TRANSLATING
                    )
                }
            }

            1 -> {
                startRecording()
            }
        }
    }

    /**
     * Opens the audio-import screen, not a recorder. The click is tracked before the network
     * check, so it is counted even when offline. Storage permission must be granted before the
     * task is tracked and the import screen is opened with a null second argument.
     */
    private fun startRecording() {
        trackHdEventButtonClick(
            R.string.stat_hd_module_home,
            R.string.statistic_empty,
            R.string.record_import_from_music
        )
        if (!checkNetwork()) return

        if (isActivityAlive(activityProvider)) {
            permissionCheckModel.requestStoragePermissions(activityProvider) {
                activityProvider.trackTask(R.string.stat_task_import_music_file)

                ActivityNavigator.openImportAudio(
                    activityProvider,
                    null,
                    R.string.record_import_from_music
                )
            }
        }
    }

    /**
     * The task and click are tracked before the network check. Both Ali and Tx tokens are
     * refreshed just before the record-and-translate screen opens.
     */
    private fun openTextRecognition() {
        activityProvider.trackTask(R.string.stat_task_translate_with_mic)
        trackHdEventButtonClick(
            R.string.stat_hd_module_home,
            R.string.statistic_empty,
            R.string.stat_hd_button_recorder_open
        )
        if (!checkNetwork()) return
        if (isActivityAlive(activityProvider)) {
            refreshAliToken()
            refreshTxToken()
            ActivityNavigator.openRecordAndTranslating(activityProvider)
        }
    }

    /**
     * Has no network check. VIP users are switched to tab index 3, and the cast throws
     * ClassCastException if the host is not MainActivity. Everyone else is sent to the purchase
     * screen.
     */
    private fun openVoiceTab() {
        activityProvider.trackTask(R.string.stat_task_vip_click)
        if (profileUserInfo.isVip()) {
            (activityProvider as MainActivity).switchTab(3)
        } else {
            PayActivityLauncher.launchPayWithDefaults(activityProvider ,
                R.string.stat_vip_purchase_new_call,
                EnBuySourcePage.RECORD_AND_TRANSLATING)
        }
    }

    /**
     * Of the entries that post a ToolsFragmentClick, only this one checks the network first.
     * Nothing opens here: the use case is left in the dispatcher for its observer.
     */
    private fun openVideoToText() {
        trackHdEventButtonClick(
            R.string.stat_hd_module_home,
            R.string.stat_hd_button_open_video_to_text_entry,
            R.string.stat_hd_button_open_video_to_text_entry
        )
        if (!checkNetwork()) return

        transientDataProvider.putUseCase(ToolsFragmentClick(EnToolsFragmentClick.VideoToText))
    }

    private fun openTextToVoice() {
        trackHdEventButtonClick(
            R.string.stat_hd_module_home,
            R.string.stat_hd_button_open_text_to_voice,
            R.string.stat_hd_button_open_text_to_voice
        )
        transientDataProvider.putUseCase(ToolsFragmentClick(EnToolsFragmentClick.TextToVoice))
    }

    private fun openVoiceTranslate() {
        trackHdEventButtonClick(
            R.string.stat_hd_module_home,
            R.string.stat_hd_button_open_voice_translate,
            R.string.stat_hd_button_open_voice_translate,
        )
        transientDataProvider.putUseCase(ToolsFragmentClick(EnToolsFragmentClick.VoiceTranslate))

    }

    /**
     * This entry and the five after it post their ToolsFragmentClick with no tracking and no
     * network check.
     */
    private fun openVideoToAudio() {
        transientDataProvider.putUseCase(ToolsFragmentClick(EnToolsFragmentClick.VideoToAudio))
    }

    private fun openImgToAudio() {
        transientDataProvider.putUseCase(ToolsFragmentClick(EnToolsFragmentClick.ImgToAudio))
    }

    private fun openImgToText() {
        transientDataProvider.putUseCase(ToolsFragmentClick(EnToolsFragmentClick.ImgToText))
    }

    private fun openAudioChangeVoice() {
        transientDataProvider.putUseCase(ToolsFragmentClick(EnToolsFragmentClick.AudioChangeVoice))
    }

    private fun openRecorderPrompt() {
        transientDataProvider.putUseCase(ToolsFragmentClick(EnToolsFragmentClick.RecorderPrompt))
    }

    private fun openRecorder() {
        transientDataProvider.putUseCase(ToolsFragmentClick(EnToolsFragmentClick.Recorder))
    }


    private fun observePermissionRequests() {


        // Called from onActivityCreated, after the view exists, so viewLifecycleOwner is available
        // and observation ends with the view.
        mainFragmentViewModel.permissionRequest.observe(viewLifecycleOwner) { permissionRequestParam ->
            onPermissionRequest(permissionRequestParam)
        }

    }

    private fun subscribeUserInfo() {

        // Observed with the view lifecycle owner, so observation stops when the view is destroyed.
        mainFragmentViewModel.emptyViewVisibility.observe(viewLifecycleOwner) {
            onIntegerObserved(it)
        }


        mainFragmentViewModel.startReviewEvent.observe(viewLifecycleOwner) { startReviewEvent ->
            onStartReviewActivity(startReviewEvent)
        }


        // The subscription is made on the IO scheduler and results arrive on the main thread, so
        // refreshVipBtn can touch views. The disposable is handed to addDisposable.
        val disposable = transientDataProvider.observeUseCaseOnce(UserInfoBeanUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refreshVipBtn() }

        addDisposable(disposable)

    }

    private fun onIntegerObserved(it: Int?) {
    }

    /**
     * The review screen opens only after the storage permissions are granted. It receives the
     * event's file path and extension, false, and FILE_FRAGMENT_PAGE as the source page.
     */
    private fun onStartReviewActivity(startReviewEvent: startReviewActivityBean) {
        if (isActivityAlive(activityProvider)) {
            permissionCheckModel.requestPermissions(activityProvider, {
                activityProvider.trackFlagButtonAlt(false, R.string.statistic_open_file_review)
                ActivityNavigator.startReviewActivity(
                    activityProvider,
                    startReviewEvent.filePath,
                    startReviewEvent.fileExtItem,
                    false,
                    EnPage.FILE_FRAGMENT_PAGE
                )
            }, PermissionCheckModel.storagePermissions)
        }
    }

    /**
     * Asks for whatever permissions the view model's bean lists, and only while the activity is
     * alive. The grant callback does nothing.
     */
    private fun onPermissionRequest(permissionReqBean: PermissionReqBean) {
        if (isActivityAlive(activityProvider))
            permissionCheckModel.requestPermissions(
                activityProvider,
                {
                },
                permissionReqBean.permissions
            )
    }

    /**
     * The safe call skips setup when the fragment is detached. lifecycleScope launches on the main
     * dispatcher by default, so the Lottie view is hidden for VIP users and shown otherwise
     * without a thread switch.
     */
    private fun refreshVipBtn() {
        activity?.setup()
        lifecycleScope.launch {
            if (profileUserInfo.isVip()) {
                mBinding.lottieView.visibility = View.GONE
            } else {
                mBinding.lottieView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The tip dialog is one injected instance, so a second call overwrites the message of the
     * first.
     */
    private fun showTipsDialog(msg: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            mDefaultTipDialog.setMessageText(msg)
            showSafely(mDefaultTipDialog)
        }
    }

    /**
     * Returns false and shows the "use with network" tip when offline. Every caller returns early
     * on false.
     */
    private fun checkNetwork(): Boolean {
        if (!NetworkUtils.isNetworkAvailable()) {
            showTipsDialog(getString(R.string.toast_please_use_in_net))
            return false
        } else {
            return true
        }
    }

    // Stops playback once a tab other than the first one is selected
    fun onTabSelected(position: Int) {
        // onPlaybackCompleted runs only while the player reports it is playing, so an idle player
        // is left untouched.
        if (position != 0 && mainFragmentViewModel.audioPlayer.isPlaying()) {
            mainFragmentViewModel.audioPlayer.onPlaybackCompleted()
        }
    }

    /**
     * Runs after the view is created, so observers here can use viewLifecycleOwner. The network
     * callbacks may return after the fragment is removed, and each one checks isAdded before
     * touching the activity, context or strings. Online config loads first, then the banners are
     * rebuilt, then the AB test runs. The VIP reminder is shown only if MainActivity reports no
     * dialog already showing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainFragmentViewModel.bindViewCallbackEmitter(lifecycleEmitter)
        observePermissionRequests()
        remoteConfigRepository.requestOnlineConfig {
            if (!isAdded) return@requestOnlineConfig
            initBanners()
            AbTestRequest().loadAbTest(activityProvider) {
                if (!isAdded) return@loadAbTest
                trackEventView(context, getString(R.string.statistic_main_ab_request), "",
                    getString(R.string.statistic_empty)
                )
                if (!(activity as MainActivity).isDialogShowing()) {
                        // The expired flag from the reminder picks the statistic string through
                        // getExpiredStatisticId before the purchase screen opens.
                        vipReminderDialogManager.showReminder(activityProvider) { expired ->
                            PayActivityLauncher.launchPayLocal(
                                activityProvider,
                                1,
                                getString(R.string.statistic_old_user_repay),
                                getString(getExpiredStatisticId(expired)),
                                getString(R.string.statistic_empty),
                                EnBuySourcePage.RECORD_AND_TRANSLATING
                            )
                        }
                }
            }
        }

    }

    companion object {
        /** The permissions a recording from the home page needs: the microphone and storage. */
        fun recordPermissions(): Array<String> = PermissionCheckModel.audioPermissions

        /**
         * The Bundle is empty, so the view model reaches the fragment only through the constructor
         * or later injection.
         */
        fun newInstance(mainFragmentViewModel: MainFragmentViewModel): MainFragment {
            val args = Bundle()
            val fragment = MainFragment(mainFragmentViewModel)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigns mBinding, which every other view-touching method here relies on. Inflated without a
     * parent, and bound to the fragment as lifecycle owner.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = BannerBinding.inflate(inflater)
        mBinding.setLifecycleOwner(this)
        return mBinding.root
    }

}
