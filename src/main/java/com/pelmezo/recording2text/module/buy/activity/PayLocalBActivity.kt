/*
 * Drives a purchase screen: it loads pay arguments into the view model's basePayModel, binds the
 * layout to that model and starts the pay flow, then builds a banner, two tabs, two lists and a
 * tag grid. The tabs and the scroll container steer each other. Scrolling selects a tab, and
 * selecting a tab scrolls, with the tabSwitchFromScroll flag stopping this loop. Back presses and
 * login results pass through VIP, coupon and keep-pay checks before the page closes. exitPage is
 * the only path that calls the platform back handling.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.banner.image.ResourceBannerAdapter
import com.pelmezo.recording2text.banner.image.TagAdapter
import com.pelmezo.recording2text.banner.image.UserCommentTagAdapter
import com.pelmezo.recording2text.banner.image.VipOptionAdapter
import com.pelmezo.recording2text.data.enums.EnPayMethodKey
import com.pelmezo.recording2text.data.usecase.login.LoginResultUseCase
import com.pelmezo.recording2text.databinding.ActivityPayLocalBBinding
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.module.buy.dialog.PayDialogCallback
import com.pelmezo.recording2text.network.request.login.LoginModel
import com.pelmezo.recording2text.pay.util.PayDataUtil
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zhihu.matisse.internal.ui.widget.MediaGridInset
import com.zhpan.bannerview.BannerViewPager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@AndroidEntryPoint
class PayLocalBActivity : Hilt_PayLocalBActivity() {
    @Inject
    lateinit var viewModel: PayViewModel
    /**
     * Assigned in onCreate by DataBindingUtil; every setup method and listener reads it, so none
     * may run before setContentView.
     */
    private lateinit var mBinding: ActivityPayLocalBBinding
    @Inject
    lateinit var mLoginModel: LoginModel
    @Inject
    lateinit var mVipDetailAdapter: VipOptionAdapter
    @Inject
    lateinit var defaultTipDialog: DefaultTipDialog
    @Inject
    lateinit var keepPayDialogModel: KeepPayModel
    @Inject
    lateinit var mUserCommentAdapter: UserCommentTagAdapter
    @Inject
    lateinit var mVipDetailBGrildAdapter: TagAdapter

    /**
     * Order matters: pay args go into basePayModel before the layout binds to it, the callback
     * emitter is attached before startPay, and initView runs only after mBinding exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.basePayModel.initPayArgs(PayActivityLauncher.getPayArgs(this))

        // 初始化DataBinding
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_pay_local_b)
        // Without a lifecycle owner, LiveData-backed binding expressions would not refresh the
        // views.
        mBinding.lifecycleOwner = this
        mBinding.setViewModel(viewModel.basePayModel)
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
        viewModel.startPay(this)
        initView()
        initRequest()

    }

    override fun initView() {
        // 设置返回按钮点击
        mBinding.icon.setOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mBinding.titleText.typeface = Typeface.DEFAULT_BOLD

        // requireViewById throws instead of returning null if the layout has no banner view.
        val banner = requireViewById<BannerViewPager<Int>>(R.id.banner)
        setupBanner(banner)

        // 设置Tab选择监听
        val tabLayout = mBinding.tabs
        setupTabs(tabLayout)

        val recyclerView = mBinding.sideMenu.recyclerView
        setupUserComments(recyclerView, this)

        val optionRecyclerView = mBinding.header.recyclerView
        setupVipDetail(optionRecyclerView, this)

        val itemList = mBinding.itemList
        setupTagGrid(itemList, this)
        setupScrollListener()
    }


    /**
     * The login-result subscription is made before mLoginModel starts its own work. A non-VIP user
     * whom basePayModel says should see the pay offer gets the keep-pay dialog as soon as the
     * screen opens.
     */
    override fun initRequest() {
        super.initRequest()
        subscribeLoginResult()
        mLoginModel.subscribeOnActivityCreate()
        if (!sharedPreferencesStore.isVip()) {
            if (viewModel.basePayModel.shouldShowPay()) {
                showKeepPayDialog()
            }
        }
    }

    /**
     * Forwarded so the login model can act on results of activities launched from this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mLoginModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Decision order: an open dialog or a VIP user exits at once, then an accepted new coupon
     * exits, and only then PayDataUtil decides between the dialog and exit. Example: a non-VIP
     * user with no coupon and shouldShowKeepPayDialog true stays on the page and sees the dialog.
     */
    override fun onBackPressed() {
        if (keepPayDialogModel.showing || sharedPreferencesStore.isVip()) {
            exitPage()
            return
        }
        if (PayDataUtil.isNewCouponAccepted()) {
            Logger.logWtf("PayLocal4Activity", "用户有优惠券直接返回")
            exitPage()
            return
        }

        if (PayDataUtil.shouldShowKeepPayDialog()) {
            showKeepPayDialog()
        } else {
            exitPage()
        }
    }

    /**
     * Login subscriptions are released before the activity itself is torn down.
     */
    override fun onDestroy() {
        mLoginModel.disposeAll()
        super.onDestroy()
    }

    /**
     * Calls super.onBackPressed directly to skip the checks in the override above, so closing the
     * dialog or the VIP path cannot reopen the dialog.
     */
    private fun exitPage() {
        trackTask(R.string.buy_action_exit)
        super.onBackPressed()
    }

    /**
     * Failed logins are ignored. After a success, a VIP sees the already-VIP dialog, and anyone
     * else triggers the footer's click listener as if it had been tapped.
     */
    private fun handleLoginResult(lruc: LoginResultUseCase) {
        Logger.logWtf("PayLocal4Activity", "subscribeLoginResultUseCase ${lruc.success}")
        if (lruc.success.not()) return
        //已经是VIP，不需要购买
        if (sharedPreferencesStore.isVip()) {
            val result =
                getString(R.string.you_are_vip)
            showAlreadyVipDialog(result)
        } else {
            mBinding.footerLayout.callOnClick()
        }
    }

    /**
     * The use case is observed off the main thread but handled on it, because handleLoginResult
     * touches views. The disposable is handed to addDisposable instead of being kept here.
     */
    private fun subscribeLoginResult() {
        val disposable = transientDataProvider.observeUseCase(LoginResultUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { lruc ->
                handleLoginResult(lruc)
            }
        addDisposable(disposable)
    }

    /**
     * The dialog callback sets showing to true first, so the onBackPressed that follows takes the
     * first branch and exits instead of offering the keep-pay dialog.
     */
    private fun showAlreadyVipDialog(result: String) {
        viewModel.basePayModel.showVipDialog(result) {
            keepPayDialogModel.showing = true
            onBackPressed()
        }
    }

    /**
     * Dialog type 1 shares basePayModel, so paying and choosing a pay method act on the same state
     * the page shows. Closing the dialog leaves the page.
     */
    private fun showKeepPayDialog() {
        keepPayDialogModel.showDialogByType(1, viewModel.basePayModel, object : PayDialogCallback {
            override fun onPay() {
                viewModel.basePayModel.payNow()
            }

            override fun onClose() {
                exitPage()
            }

            override fun onPayMethodSelected(payMethod: EnPayMethodKey) {
                viewModel.basePayModel.selectPayMethod(payMethod)
            }

        })
    }

    /**
     * Five local drawable pages auto-advance every 2000 ms with an 800 ms slide. The lifecycle
     * registry lets the banner follow this activity's lifecycle.
     */
    private fun setupBanner(banner: BannerViewPager<Int>) {
        val imageUrls = mutableListOf<Int>()
        imageUrls.add(R.drawable.banner_local1)
        imageUrls.add(R.drawable.banner_local2)
        imageUrls.add(R.drawable.banner_local3)
        imageUrls.add(R.drawable.banner_local4)
        imageUrls.add(R.drawable.banner_local5)
        banner.setLifecycleRegistry(lifecycle).setAdapter(ResourceBannerAdapter())
            .setIndicatorSlideMode(3)
            .setIndicatorStyle(4)
            .setIndicatorSliderColor(Color.parseColor("#251A1615"), Color.parseColor("#1675FE"))
            .setIndicatorSliderRadius(
                banner.resources.getDimensionPixelOffset(R.dimen.design_text_size_12),
                banner.resources.getDimensionPixelOffset(R.dimen.design_text_size_12)
            )
            .setIndicatorSliderWidth(banner.resources.getDimensionPixelOffset(R.dimen.design_text_size_8))
            .setIndicatorHeight(banner.resources.getDimensionPixelOffset(R.dimen.design_text_size_16))
            .setInterval(2000)
            .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.design_text_size_4))
            .setScrollDuration(800).setRevealWidth(
                getResources().getDimensionPixelOffset(R.dimen.design_text_size_6),
                getResources().getDimensionPixelOffset(R.dimen.design_text_size_6)
            )
            .setPageStyle(8)
            .create(imageUrls)
    }

    /**
     * The first added tab is already selected by TabLayout, so freeTab.select() reaches the
     * listener as a reselection and does not scroll.
     */
    private fun setupTabs(tabLayout: TabLayout) {
        val freeTab: TabLayout.Tab = tabLayout.newTab().setText(getString(R.string.vip_detail))
        val paidTab: TabLayout.Tab = tabLayout.newTab().setText(getString(R.string.user_comment))
        tabLayout.addTab(freeTab)
        tabLayout.addTab(paidTab)
        tabLayout.addOnTabSelectedListener(TabSelectedListener(tabLayout, this))
        freeTab.select()
        // Child 0 of a TabLayout is its tab strip, a LinearLayout, so dividers drawn only between
        // tabs separate the two titles.
        tabLayout.getChildAt(0).let { container ->
            (container as LinearLayout).apply {
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerPadding = this@PayLocalBActivity.getResources().getDimensionPixelOffset(R.dimen.design_text_size_8)
                dividerDrawable =
                    ContextCompat.getDrawable(this@PayLocalBActivity, R.drawable.tab_divider)
            }
        }
    }

    /**
     * Vertical comment list. The custom divider replaces the default only when the drawable
     * resolves to a non-null value.
     */
    private fun setupUserComments(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider)
        dividerDrawable?.let { decoration.setDrawable(it) }
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = mUserCommentAdapter
        mUserCommentAdapter.notifyDataSetChanged()
    }

    /**
     * Same setup as the comment list, but with the option_divider drawable and the VIP option
     * adapter.
     */
    private fun setupVipDetail(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.option_divider)
        dividerDrawable?.let { decoration.setDrawable(it) }
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = mVipDetailAdapter
        mVipDetailAdapter.notifyDataSetChanged()
    }

    /**
     * Four columns. MediaGridInset gets the same column count and a spacing value, with edge
     * spacing turned off.
     */
    private fun setupTagGrid(itemList: RecyclerView, context: Context) {
        itemList.layoutManager = GridLayoutManager(context, 4)
        val spacing = resources.getDimensionPixelSize(R.dimen.design_text_size_4)
        // This is the same view as itemList, because initView passes mBinding.itemList.
        mBinding.itemList.addItemDecoration(MediaGridInset(4, spacing, false))
        itemList.adapter = mVipDetailBGrildAdapter
        mVipDetailBGrildAdapter.notifyDataSetChanged()
    }

    /**
     * Set right before a tab is selected from scroll code, and cleared by the listener, so a
     * scroll-driven tab change does not scroll the page again.
     */
    private var tabSwitchFromScroll = false
    private fun setupScrollListener() {
        mBinding.scrollContainer.setOnScrollChangeListener { _: NestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
            Logger.logWtf(
                "PayLocal4Activity",
                "onScrollChange scrollX:$scrollX scrollY:$scrollY oldScrollX:$oldScrollX oldScrollY:$oldScrollY"
            )
            Logger.logWtf(
                "PayLocal4Activity",
                "onScrollChange ${mBinding.header.headerLayout.height}"
            )
            // True once scrollY plus the visible height goes past the header height. Example: with
            // a 1200 px header and an 800 px container, scrollY 0 gives -400 (false), and scrollY
            // 500 gives 100 (true).
            val isScrollToUserComment =
                (scrollY + mBinding.scrollContainer.height - mBinding.header.headerLayout.height) > 0
            Logger.logWtf(
                "PayLocal4Activity",
                "onScrollChange isScrollToUserComment $isScrollToUserComment"
            )
            // The flag is set only when the tab actually changes. Selecting the already-selected
            // tab would not call onTabSelected, and the flag left true would then swallow the
            // user's next tab tap.
            if (isScrollToUserComment) {
                if (mBinding.tabs.selectedTabPosition == 0) {
                    tabSwitchFromScroll = true
                    mBinding.tabs.getTabAt(1)?.select()
                }
            } else {
                if (mBinding.tabs.selectedTabPosition == 1) {
                    tabSwitchFromScroll = true
                    mBinding.tabs.getTabAt(0)?.select()
                }
            }
        }
    }

    /**
     * Inner class so it can read and clear the activity's tabSwitchFromScroll flag. TabStyler gets
     * onTabSelected first.
     */
    inner class TabSelectedListener(tabLayout: TabLayout,private val activity: PayLocalBActivity) :
        TabStyler(tabLayout) {

        override fun onTabSelected(tab: TabLayout.Tab) {
            super.onTabSelected(tab)
            // A scroll-driven selection uses up the flag once and leaves the scroll position
            // alone.
            if (tabSwitchFromScroll){
                tabSwitchFromScroll = false
                return
            }
            // Tab 0 scrolls to the top. Any other tab scrolls by the header height, which is the
            // same boundary the scroll listener uses, so at that position the listener keeps tab
            // 1.
            when(tab.position) {
                0 -> {
                    activity.mBinding.scrollContainer.scrollTo(0, 0)
                }

                else -> {
                    activity.mBinding.scrollContainer.scrollTo(0, activity.mBinding.header.headerLayout.height)
                }
            }


        }

    }
}
