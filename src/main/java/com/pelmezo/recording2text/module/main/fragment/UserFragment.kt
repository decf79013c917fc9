/*
 * Shows the signed-in user's profile and membership state on the personal center screen, and
 * routes its clicks and event-bus messages. Three ON_CREATE subscriptions on the UseCaseDispatcher
 * drive it. A user-info event redraws the views, a refresh-login-status event asks VipInfoRequest
 * to reload, and a user-center item with flag 1 opens the online service dialog. refreshLoginView
 * reads UserManager and fills the avatar, name and ID, and the VIP icon and section only when
 * isSupportedVendor is false. The binding is created in onCreateView, so every view update must
 * run after that.
 */
package com.pelmezo.recording2text.module.main.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.DeviceInfo
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.ToastEvent
import com.pelmezo.recording2text.provider.eventbus.events.StartActivityEvent
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.data.enums.EnVipType
import com.pelmezo.recording2text.data.usecase.UserCenterUseCase
import com.pelmezo.recording2text.data.usecase.UserInfoBeanUseCase
import com.pelmezo.recording2text.data.usecase.request.RefreshLoginStatusUseCase
import com.pelmezo.recording2text.databinding.FragmentUsercenterBinding
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.file.viewholder.MainMenuViewModel
import com.pelmezo.recording2text.text.masking.PhoneNumberMasker
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.function.google.GoogleLoginViewModel
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.network.request.VipInfoRequest
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.feature.image.loadHeadImage
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OnlineServiceDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 个人中心页面
 */

@AndroidEntryPoint
class UserFragment: Hilt_UserFragment() {

    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException,
     * so every view update depends on the view having been created.
     */
    private lateinit var binding: FragmentUsercenterBinding
    /**
     * Its isSupportedVendor result decides whether refreshLoginView touches the VIP icon and VIP
     * section at all.
     */
    @Inject  lateinit var buildConfigWrapper: DeviceInfo
    @Inject lateinit var viewEventBusProvider: EventBusProvider
    /**
     * Asked to reload only when the user is logged in and getReady() returns false.
     */
    @Inject lateinit var mVipInfoRequest: VipInfoRequest

    /**
     * Read afresh on every redraw; nothing from it is cached in this class.
     */
    @Inject lateinit var profileUserInfo: UserManager

    @Inject  lateinit var mOnlineServiceDialog: OnlineServiceDialog

    /**
     * Scoped to the activity, so the same instance is shared with the activity and any sibling
     * fragment that asks for it; it is resolved on first access, which must come after attach.
     */
    private val userViewModel: UserViewModel  by   activityViewModels()
    /**
     * requireActivity throws if first accessed while detached; after that the first activity is
     * cached for good.
     */
    private val fmActivity: FragmentActivity   by  lazy { requireActivity() }

    private val googleLoginViewModel: GoogleLoginViewModel by activityViewModels()

    companion object {
        // Arguments are an empty Bundle; nothing in this class reads them.
        fun newInstance(): UserFragment {
            val args = Bundle()
            return UserFragment().apply {
                arguments = args
            }
        }
    }


    /**
     * Feeds all three ON_CREATE subscriptions below.
     */
    @Inject lateinit var transientDataProvider: UseCaseDispatcher

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUserInfoBean() {
        Logger.logWtf("UserFragment","subscribeUserInfoBean")
        // Each UserInfoBeanUseCase triggers a full redraw; its source is only logged.
        val disposable = transientDataProvider.observeUseCaseOnce(UserInfoBeanUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { beanUseCase ->
                Logger.logWtf("UserFragment", "subscribeUserInfoBean ${beanUseCase.source}")
                refreshLoginView()
            }
        addDisposable(disposable)
        // Chained here so the login-status subscription is set up in the same ON_CREATE pass.
        subscribeRefreshLoginStatus()
    }

    /** A login, bind or profile edit (AccountBroadcaster.refreshLoginStatus) reads the member profile again. */
    private fun subscribeRefreshLoginStatus() {
        // Unlike the user-info subscription there is no subscribeOn, so upstream work stays on the
        // emitting thread; only the handler moves to main.
        addDisposable(transientDataProvider.observeUseCaseOnce(RefreshLoginStatusUseCase::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateVipInfo() })
    }

    /**
     * Only itemFlag 1 does anything (opens the online service dialog); every other flag is
     * ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun adapterItemsClick() {
        Logger.logWtf("UserFragment","adapterItemsClick")
        // observeUseCase has no observeOn, so the handler runs on whichever thread emits;
        // onClickOnlineServiceItem therefore hops to Main itself.
        val disposable: Disposable = transientDataProvider.observeUseCase(UserCenterUseCase::class.java)
            .subscribe { useCase: UserCenterUseCase ->
                if (useCase.itemFlag == 1) {
                    onClickOnlineServiceItem()
                }
            }
        addDisposable(disposable)
    }

    private fun onClickOnlineServiceItem() {
        // Dispatchers.Main keeps the dialog on the UI thread, and lifecycleScope cancels the
        // launch if the fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            mOnlineServiceDialog.showSafely()
        }
    }

    /**
     * Runs after onCreateView, so binding is set; it hands the shared view model to the layout and
     * gives both view models the fragment's lifecycleEmitter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.setViewModel(userViewModel)
        userViewModel.bindViewCallbackEmitter(lifecycleEmitter)
        googleLoginViewModel.bindViewCallbackEmitter(lifecycleEmitter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With a null parent the root's layout_ attributes are not resolved against container; the
        // fragment manager attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_usercenter, null, false)
        // The fragment itself, not viewLifecycleOwner, is the owner, so LiveData bindings follow
        // the fragment lifecycle.
        binding.setLifecycleOwner(this)
        binding.setFragment(this)
        return binding.root
    }

    /**
     * Runs on ON_RESUME and on every user-info event; user info is drawn first, then VIP views.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun refreshLoginView() {
        lifecycleScope.launch(Dispatchers.Main) {
            updateUserInfoView()
            Logger.logWtf("UserFragment","refreshLoginView")
            // When isSupportedVendor is true, the icon and VIP section keep whatever state the
            // layout or an earlier pass left.
            if (!buildConfigWrapper.isSupportedVendor()) {
                updateVipIcon()
                updateVipInfoView()
            }
        }
    }

    private   fun updateUserInfoView() {
        if (profileUserInfo.isLoggedIn()) {
            val avatarUrl = profileUserInfo.getHeadUrl()
            // A null or empty URL falls back to the default logo instead of loading.
            if (avatarUrl.isNullOrEmpty()){
                binding.ivUserImage.setImageResource(R.drawable.ic_userlogo)
            }else{
                binding.ivUserImage.loadHeadImage( avatarUrl)
            }
            // Account type 1 shows the masked account name; any other type shows the nickname.
            binding.tvUserName.text = if (profileUserInfo.getAccountType() == 1)
                PhoneNumberMasker.maskPhone(profileUserInfo.getAccountName())
            else profileUserInfo.getNickname()
            binding.layoutUserInfo.visibility = View.VISIBLE
            val currentUserInfoBean = profileUserInfo.getUserInfo()
            // When getUserInfo is null the ID text is not updated and keeps its previous value.
            if(currentUserInfoBean !=null)  {
                val id = "ID：" + currentUserInfoBean.uid
                binding.tvUserId.text = id
            }
        } else {
            // Logged out hides the info block, resets the avatar and shows the login prompt as the
            // name.
            binding.layoutUserInfo.visibility = View.GONE
            binding.ivUserImage.setImageResource(R.drawable.ic_userlogo)
            binding.tvUserName.text = appContext.getString(R.string.str_user_login)
        }
    }

    private  fun updateVipIcon() {
        // Needs both login and VIP; updateVipInfoView below checks only isVip.
        if (profileUserInfo.isLoggedIn() && profileUserInfo.isVip()) {
            binding.ivVipIcon.visibility = View.VISIBLE
            // The permanent VIP type picks the SVIP icon. Every other VIP type picks the VIP icon.
            when (profileUserInfo.getVipType()) {
                EnVipType.VIP_FOREVER -> {
                    binding.ivVipIcon.setImageResource(R.drawable.ic_top_bar_svip)
                }
                else -> {
                    binding.ivVipIcon.setImageResource(R.drawable.ic_top_bar_vip)
                }
            }
        } else {
            binding.ivVipIcon.visibility = View.GONE
        }
    }

    private  fun updateVipInfoView() {
        // Login is not checked here, only isVip.
        if (profileUserInfo.isVip()) {
            binding.vipSection.userHeader.visibility = View.VISIBLE
            binding.vipSection.titlebar.visibility = View.GONE
            // VIP types other than the three listed show the header but leave userName and
            // userPhone as they were.
            when (profileUserInfo.getVipType()) {
                EnVipType.VIP_FOREVER -> {
                    binding.vipSection.userName.text = getString(R.string.str_open_svip)
                    binding.vipSection.userPhone.text =   getString(R.string.str_open_svip_forever)
                }
                EnVipType.VIP_ONE_YEAR -> {
                    // getAuthValue() (the VIP end time) is passed as seconds, not milliseconds.
                    val endTimeStr: String =   TimeFormatter.formatSecondsAsDate(
                        profileUserInfo.getAuthValue()
                    )
                    // Title is the open-VIP text plus the year suffix; the second line is the
                    // duration label followed by the formatted end date.
                    binding.vipSection.userName.text = getString(R.string.str_openvip) +
                            getString(   R.string.str_open_member_year)
                    binding.vipSection.userPhone.text =
                        getString(R.string.str_open_svip_vip_duration) + endTimeStr
                }

                EnVipType.VIP_ONE_MONTH -> {
                    // Same as the one-year case with the month suffix; the end time is also in
                    // seconds.
                    val endTimeStr: String =
                        TimeFormatter.formatSecondsAsDate(
                        profileUserInfo.getAuthValue()
                    )
                    binding.vipSection.userName.text = getString(R.string.str_openvip) +
                            getString( R.string.str_open_member_month)
                    binding.vipSection.userPhone.text =
                        getString(R.string.str_open_svip_vip_duration) + endTimeStr
                }
                else -> {}
            }
        } else {
            // Non-VIP users see the title bar instead of the member header.
            binding.vipSection.userHeader.visibility = View.GONE
            binding.vipSection.titlebar.visibility = View.VISIBLE
        }
    }

    fun copyUserId() {
        // Returns silently when no user info is stored, so nothing is copied and no toast appears.
        val userInfo = profileUserInfo.getUserInfo() ?: return
        val clipboardManager = fmActivity.getSystemService(Context.CLIPBOARD_SERVICE)  as ClipboardManager
        // The clip has a null label and holds only the numeric uid as text.
        val clipData = ClipData.newPlainText(
            null,
            userInfo.uid.toString()
        )
        clipboardManager.setPrimaryClip(clipData)
        HdToastManager.showResMessage(R.string.str_copy_ok)

    }

    fun onClickBuyVip() {
        // The click is tracked for every user, VIP or not; only non-VIP users go on to the
        // purchase page.
        trackHdEventButtonClick(
            R.string.ztw_screen_mine, R.string.ztw_element_open_vip,
            R.string.location_member_center
        )
        if (!profileUserInfo.isVip()) {
            // Localised title passed on as the statistics source of the purchase.
            val statisticTitle = fmActivity.getString( R.string.statistic_title_mine_1 )
            gotoBuyActivity(statisticTitle)
        }
    }

    private fun gotoBuyActivity(statisticTitle: String) {
        // lifecycleScope runs on the main thread by default and drops the launch if the fragment
        // is destroyed first.
        lifecycleScope
            .launch {
                PayActivityLauncher.launchPayWithTitle(
                    fmActivity,
                    statisticTitle,
                    EnBuySourcePage.RECORD_AND_TRANSLATING
                )
            }
    }

    /**
     * Does nothing when logged out or when getReady() is already true; the label passed identifies
     * this screen as the caller.
     */
    fun updateVipInfo() {
        Logger.logWtf("UserFragment","updateVipInfo")
        if (profileUserInfo.isLoggedIn()) {
            Log.e("yccs","请求用户信息>个人中心>")
            if (!mVipInfoRequest.getReady()) {
                mVipInfoRequest.refreshVipInfo("个人中心")
            }
        }
    }

    /**
     * Returns a container holding four event-bus subscriptions, so start-activity and toast events
     * from both UserViewModel and MainMenuViewModel reach this fragment's handlers.
     */
    override fun createDisposableContainer(): CompositeDisposable {
        val disposables = CompositeDisposable()
        // Start-activity requests from UserViewModel go to onStartActivityEvent.
        disposables.add(viewEventBusProvider   .observeStartActivity(UserViewModel::class.java)
            .subscribe { event: StartActivityEvent ->
                onStartActivityEvent(
                    event
                )
            })
        // MainMenuViewModel start-activity requests use the same handler.
        disposables.add(viewEventBusProvider   .observeStartActivity(MainMenuViewModel::class.java)
            .subscribe { event: StartActivityEvent ->
                onStartActivityEvent(
                    event
                )
            })
        // Toast events from UserViewModel go to onAppEvent.
        disposables.add(viewEventBusProvider.observeToast(UserViewModel::class.java)
            .subscribe { event: ToastEvent ->
                onAppEvent(
                    event
                )
            })
        // MainMenuViewModel toast events use the same handler.
        disposables.add(viewEventBusProvider.observeToast(MainMenuViewModel::class.java)
            .subscribe { event: ToastEvent ->
                onAppEvent(
                    event
                )
            })
        return disposables
    }

}
