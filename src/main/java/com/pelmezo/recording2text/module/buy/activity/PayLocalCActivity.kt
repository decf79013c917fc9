/*
 * Runs a purchase page. onCreate passes the launch arguments to the pay model, binds the layout,
 * starts payment through PayViewModel, then builds the views and subscriptions. An eight-image
 * banner and a long repeating tag strip mirror each other through currentIndex. isBannerEnabled
 * and isTagSwitchAllowed decide when a banner page change may move the strip. A MotionLayout panel
 * opens and closes through setPayDialogVisible, and payDialogShowing records its state for
 * onBackPressed. Back presses go through a chain that collapses the panel, may offer a retention
 * dialog once, or finishes with a cancel event.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnPayMethodKey
import com.pelmezo.recording2text.data.usecase.login.LoginResultUseCase
import com.pelmezo.recording2text.databinding.ActivityPayLocalCBinding
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.module.buy.dialog.PayDialogCallback
import com.pelmezo.recording2text.module.main.view.TagAdapter
import com.pelmezo.recording2text.network.beans.other.TagCBean
import com.pelmezo.recording2text.network.request.login.LoginModel
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.banner.image.ResourceBannerAdapterAlt
import com.pelmezo.recording2text.banner.image.UserCommentTagAdapter
import com.pelmezo.recording2text.pay.util.PayDataUtil
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog
import com.zhpan.bannerview.BannerViewPager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.math.abs

@AndroidEntryPoint
class PayLocalCActivity : Hilt_PayLocalCActivity() {

    private lateinit var binding: ActivityPayLocalCBinding
    @Inject
    lateinit var viewModel: PayViewModel
    @Inject
    lateinit var loginModel: LoginModel
    @Inject
    lateinit var keepPayDialogModel: KeepPayModel
    @Inject
    lateinit var commonDialog: DefaultTipDialog
    @Inject
    lateinit var userCommentAdapter: UserCommentTagAdapter
    /**
     * True while the MotionLayout panel is expanded; while it is set, onBackPressed collapses the
     * panel instead of leaving the page.
     */
    private var payDialogShowing: Boolean = false
    /**
     * Position in the 800-entry tag strip that matches the visible banner page; 288 is a multiple
     * of 8, so it starts on banner page 0 with room to move either way.
     */
    var currentIndex = 288
    private var bannerPager: BannerViewPager<Int>? = null
    /**
     * Cleared by the tag selection listener so the banner change that the listener causes does not
     * write back to the strip; the next onPageSelected sets it again.
     */
    var isBannerEnabled = true
    /**
     * Lets the tag-driven branch of onPageSelected resync the strip only once, at index 289.
     */
    var isTagSwitchAllowed = true

    /**
     * Filled by setupTagList with 100 copies of the same eight tags, so index % 8 gives the banner
     * page.
     */
    val tagBeans: ArrayList<TagCBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pay arguments must be in the model before the layout binds it and before startPay reads
        // them.
        viewModel.basePayModel.initPayArgs(PayActivityLauncher.getPayArgs(this))
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_local_c)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel.basePayModel)

        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
        viewModel.startPay(this)
        initView()
        initRequest()
        binding.bottomLayout.setOnClickListener {
            setPayDialogVisible(true)
        }
        binding.shareIcon.setOnClickListener {
            setPayDialogVisible(false)
        }
    }

    private fun setupBanner(bannerViewPager: BannerViewPager<Int>) {
        bannerPager = bannerViewPager
        val dataList = mutableListOf<Int>().apply {
            add(R.drawable.buy_banner_2_demo_1)
            add(R.drawable.buy_banner_2_demo_2)
            add(R.drawable.buy_banner_2_demo_3)
            add(R.drawable.buy_banner_2_demo_4)
            add(R.drawable.buy_banner_2_demo_5)
            add(R.drawable.buy_banner_2_demo_6)
            add(R.drawable.buy_banner_2_demo_7)
            add(R.drawable.buy_banner_2_demo_8)

        }
        bannerViewPager.apply {
            setLifecycleRegistry(lifecycle)
            setAdapter(ResourceBannerAdapterAlt())
            setIndicatorSliderColor(Color.TRANSPARENT, Color.TRANSPARENT)
            // Auto-advances every 2000 ms with an 800 ms slide; both sides reveal a space_26 slice
            // of the neighbouring pages.
            setInterval(2000)
            setPageMargin(resources.getDimensionPixelOffset(R.dimen.banner_page_margin))
                .setScrollDuration(800)
                .setRevealWidth(
                    resources.getDimensionPixelOffset(R.dimen.space_26),
                    resources.getDimensionPixelOffset(R.dimen.space_26)
                )
                .setPageStyle(8)
                .create(dataList)

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Steps from the last known page to the new one, and the wrap fix turns 7→0
                    // into +1 and 0→7 into −1. Example: currentIndex 295 (page 7) and position 0
                    // give −7, corrected to 1, so currentIndex becomes 296.
                    var decrement = position - (currentIndex % 8)
                    if (decrement == -7) decrement = 1 else if (decrement == 7) decrement = -1
                    currentIndex += decrement
                    // Out-of-range indexes fall back to 288, including any change that arrives
                    // before setupTagList fills tagBeans, since the range 1..<0 is empty.
                    currentIndex = if (currentIndex in 1..<tagBeans.size) {
                        currentIndex
                    } else {
                        288
                    }
                    // On a banner-driven change, the strip moves without firing its own listener,
                    // which would otherwise push the banner back.
                    if (isBannerEnabled) {
                        binding.tabScrollView.setCurrentIndexWithoutListener(currentIndex)
                    } else if (currentIndex == 289 && isTagSwitchAllowed) {
                        isTagSwitchAllowed = false
                        binding.tabScrollView.setCurrentIndexWithoutListener(currentIndex)
                    }
                    // Re-arms syncing so the next auto-scroll page updates the strip.
                    isBannerEnabled = true

                }
            })
        }
    }

    private fun setupTagList() {
        // Builds 800 tags in cycles of eight; both the tag id and position % 8 follow the banner
        // image order.
        for (i in 1..100) {
            tagBeans.add(TagCBean(0, R.string.pay_4_method_age_all, R.drawable.pay_tag_bg_normal_1, R.drawable.pay_tag_bg_highlight_1))
            tagBeans.add(TagCBean(1, R.string.pay_4_method_college_student, R.drawable.pay_tag_bg_normal_2, R.drawable.pay_tag_bg_highlight_2))
            tagBeans.add(TagCBean(2, R.string.pay_4_method_online_noval, R.drawable.pay_tag_bg_normal_3, R.drawable.pay_tag_bg_highlight_3))
            tagBeans.add(TagCBean(3, R.string.pay_4_method_sGc_group, R.drawable.pay_tag_bg_normal_4, R.drawable.pay_tag_bg_highlight_4))
            tagBeans.add(TagCBean(4, R.string.pay_4_method_only_file, R.drawable.pay_tag_bg_normal_5, R.drawable.pay_tag_bg_highlight_5))
            tagBeans.add(TagCBean(5, R.string.pay_4_method_talk_show, R.drawable.pay_tag_bg_normal_6, R.drawable.pay_tag_bg_highlight_6))
            tagBeans.add(TagCBean(6, R.string.pay_4_method_business, R.drawable.pay_tag_bg_normal_8, R.drawable.pay_tag_bg_highlight_8))
            tagBeans.add(TagCBean(7, R.string.pay_4_method_examiner, R.drawable.pay_tag_bg_normal_7, R.drawable.pay_tag_bg_highlight_7))
        }
        val tagAdapter = TagAdapter(this, tagBeans)
        binding.tabScrollView.setAdapter(tagAdapter)
        binding.tabScrollView.setOnSelectChangeListener { index ->
            isBannerEnabled = false  // 禁用 Banner 切换回调

            bannerPager?.onPause()  // 停止 Banner 自动轮播动画

            // 确保索引在 0 到 7 的范围内
            val targetIndex = index % 8
            // Always true for a non-negative index; a negative index would give a negative
            // remainder and skip the move.
            if (targetIndex in 0..<8) {
                bannerPager?.setCurrentItem(targetIndex, true) // 带过渡动画切换
            }

            bannerPager?.onResume()  // 恢复 Banner 自动轮播动画

            // Stores the strip position in currentIndex so later banner changes step from it; if
            // currentIndex is 0, it resets to 288 instead.
            currentIndex = if (currentIndex != 0) index else 288

        }
        // Initial selection at 288, which matches banner page 0.
        binding.tabScrollView.setCurrentIndex(currentIndex)
    }

    /**
     * Shows the retention dialog of type 1. Paying reopens the panel through the bottom bar's
     * click listener, closing leaves with the cancel event, and choosing a method updates the pay
     * model.
     */
    private fun showPayDialog() {
        keepPayDialogModel.showDialogByType(1, viewModel.basePayModel, object : PayDialogCallback {
            override fun onPay() {
                viewModel.basePayModel.resetPayState()
                binding.bottomLayout.performClick()

            }

            override fun onClose() {
                finishWithTrack()
            }

            override fun onPayMethodSelected(payMethod: EnPayMethodKey) {
                viewModel.basePayModel.selectPayMethod(payMethod)
            }

        })
    }

    private fun showMessageDialog(msg: String) {
        viewModel.basePayModel.showVipDialog(msg) {
            // Clearing the panel flag and marking the retention dialog as shown makes onBackPressed
            // finish the page instead of collapsing the panel or offering the dialog again.
            payDialogShowing = false
            keepPayDialogModel.showing = true
            onBackPressed()
        }
    }

    /**
     * Animates the MotionLayout to its end state to expand and to its start state to collapse; the
     * flag is updated first so onBackPressed sees the new state.
     */
    private fun setPayDialogVisible(show: Boolean) {
        payDialogShowing = show
        if (show) {
            binding.motionLayout.transitionToEnd()
        } else {
            binding.motionLayout.transitionToStart()
        }
    }

    private fun subscribeLoginResult() {
        // Login results are observed on an io thread and handled on the main thread, because
        // handleLoginResult touches views; the disposable is tied to the activity.
        val disposable = transientDataProvider.observeUseCase(LoginResultUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loginResult ->
                handleLoginResult(this, loginResult)
            }
        addDisposable(disposable)
    }

    private fun finishWithTrack() {
        this.trackTask(R.string.track_event_buy_cancel)
        // Calls the superclass handler directly so the retention checks in this class's
        // onBackPressed do not run again.
        super.onBackPressed()

    }

    /**
     * Shows the user comments as a vertical list with a custom divider; the default divider stays
     * if the drawable cannot be loaded.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
        ContextCompat.getDrawable(context, R.drawable.shape_comment_item_divider)?.let { drawable ->
            dividerItemDecoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.adapter = userCommentAdapter
        userCommentAdapter.notifyDataSetChanged()
    }

    override fun initRequest() {
        super.initRequest()
        subscribeLoginResult()
        loginModel.subscribeOnActivityCreate()
        // Non-VIP users for whom shouldShowPay holds get the retention dialog as soon as the page
        // opens.
        if (!sharedPreferencesStore.isVip() && viewModel.basePayModel.shouldShowPay()) {
            showPayDialog()
        }
    }

    override fun initView() {
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        // setupBanner runs before setupTagList because the tag listener uses bannerPager.
        val bannerViewPager = requireViewById<BannerViewPager<Int>>(R.id.vip_art_banner_2)

        setupBanner(bannerViewPager)
        binding.titleText.typeface = Typeface.DEFAULT_BOLD
        setupRecyclerView(binding.planRecyclerView, this)
        setupTagList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Order matters. An open panel is only collapsed. Otherwise, a non-VIP user who has not yet
     * seen the retention dialog leaves at once with an accepted coupon or when
     * shouldShowKeepPayDialog is false, and sees the dialog in any other case. Every remaining
     * case finishes with the cancel event.
     */
    override fun onBackPressed() {
        when {
            payDialogShowing -> {
                setPayDialogVisible(false)
            }

            !keepPayDialogModel.showing && !sharedPreferencesStore.isVip() -> {
                val payDataUtil = PayDataUtil
                if (payDataUtil.isNewCouponAccepted()) {
                    Logger.logWtf("PayLocal4Activity", "用户有优惠券直接返回")
                    finishWithTrack()
                } else if (!payDataUtil.shouldShowKeepPayDialog()) {

                    finishWithTrack()
                } else {

                    showPayDialog()
                }
            }

            else -> {
                finishWithTrack()
            }

        }
    }

    override fun onDestroy() {
        // Releases the login model's subscriptions before the activity is torn down.
        loginModel.disposeAll()
        super.onDestroy()
    }

    companion object {

        @JvmStatic
        private fun handleLoginResult(
            activity: PayLocalCActivity,
            loginResult: LoginResultUseCase
        ) {
            Logger.logWtf("PayLocal4Activity", "subscribeLoginResultUseCase ${loginResult.success}")
            // Failed logins are only logged.
            if (!loginResult.success) {
                return
            }
            // A user who is already VIP sees a notice whose button leaves the page; anyone else
            // triggers the price area's click listener to continue buying.
            if (activity.sharedPreferencesStore.isVip()) {
                activity.showMessageDialog(activity.getString(R.string.you_are_vip))
            } else {
                activity.binding.priceLayout.callOnClick()
            }
        }
    }
}
