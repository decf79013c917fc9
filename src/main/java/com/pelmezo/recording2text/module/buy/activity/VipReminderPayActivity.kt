/*
 * Membership purchase screen that binds the PayViewModel's basePayModel to its layout, shows a
 * feature banner and two tabs kept in step with a scroll view, and turns back presses into a
 * retention pay offer. onCreate sets the pay args before binding, then sets up banner, tabs,
 * scroll listener and login subscription and starts payment; in state StateCode.B it pays at once.
 * The tab and scroll listeners share suppressTabCallback so a tab change caused by scrolling does
 * not scroll again, and keepPayDialogModel.showing decides whether back finishes or shows the
 * dialog.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import cn.hd.banner.Banner
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.data.enums.EnPayMethodKey
import com.pelmezo.recording2text.data.items.PayBannerItem
import com.pelmezo.recording2text.data.usecase.login.LoginResultUseCase
import com.pelmezo.recording2text.databinding.PayBinding2
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.banner.image.UserCommentAdapter
import com.pelmezo.recording2text.banner.image.VipDetailAdapter
import com.pelmezo.recording2text.pay.util.PayDataUtil
import com.pelmezo.recording2text.module.buy.dialog.PayDialogCallback
import com.pelmezo.recording2text.network.request.login.LoginModel
import com.pelmezo.recording2text.settings.StateCode
import com.pelmezo.recording2text.util.Logger.logWtf
import com.pelmezo.recording2text.view.banner.PayBannerHolder
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VipReminderPayActivity : Hilt_VipReminderPayActivity() {
    lateinit var viewModel: PayViewModel
    lateinit var mLoginModel: LoginModel
    lateinit var keepPayDialogModel: KeepPayModel
    lateinit var payTracker: VipDetailAdapter
    lateinit var payNavigator: UserCommentAdapter
    private lateinit var mBinding: PayBinding2
    lateinit var payDialog: DefaultTipDialog

    // Set when a tab is selected from scrolling, so the tab listener does not scroll again
    private var suppressTabCallback = false

    /**
     * Fills the banner with five fixed feature items, then opens the page matching the purchase
     * source.
     */
    private fun initBanner(banner: Banner) {
        val list = mutableListOf<PayBannerItem>()
        list.add(
            PayBannerItem(
                R.drawable.ic_bt_banner_submit_feedback,
                R.string.submit_feedback_banner_content,
                R.string.submit_feedback_banner_hint
            )
        )
        list.add(
            PayBannerItem(
                R.drawable.ic_bt_banner_real_time_recording,
                R.string.real_time_recording_banner_content,
                R.string.real_time_recording_banner_hint
            )
        )
        list.add(
            PayBannerItem(
                R.drawable.ic_bt_banner_file_transfer_banner,
                R.string.file_transfer_banner_content,
                R.string.file_transfer_banner_hint
            )
        )
        list.add(
            PayBannerItem(
                R.drawable.ic_bt_banner_ai_knowledge_qa,
                R.string.ai_knowledge_qa_banner_content,
                R.string.ai_knowledge_qa_banner_hint
            )
        )
        list.add(
            PayBannerItem(
                R.drawable.ic_bt_banner_mind_map_summary,
                R.string.mind_map_summary_banner_content,
                R.string.mind_map_summary_banner_hint
            )
        )
        banner.setImages(list)
        banner.setBannerHolder(PayBannerHolder())
        banner.start()
        banner.setIndicatorCount(list.size)
        val defaultSource = PayActivityLauncher.getPayArgs(this)
        // Shortcut and image-to-text sources open the record-and-translating page instead of their
        // own; otherwise the page index is the source value plus one, so a value of 2 opens page
        // 3.
        if (defaultSource.sourcePage == EnBuySourcePage.SHORT_CUT
            || defaultSource.sourcePage == EnBuySourcePage.IMAGE_TO_TEXT
        ) {
            banner.onPageSelected(EnBuySourcePage.RECORD_AND_TRANSLATING.value + 1)
        } else {
            banner.onPageSelected(defaultSource.sourcePage.value() + 1)
        }
        logWtf("PayLocal4Activity", "initBanner${defaultSource.sourcePage.value()}")
    }

    /**
     * Adds scrolling to the shared tab styling: tab 0 scrolls to the top, and tab 1 scrolls down
     * by the price section's height, to just past that section.
     */
    private class PayTabListener(
        tabLayout: TabLayout,
        private val activity: VipReminderPayActivity
    ) : TabStyler(tabLayout) {
        override fun onTabSelected(tab: TabLayout.Tab) {
            super.onTabSelected(tab)
            // Styling above still runs, but when the scroll listener caused this selection the
            // flag is consumed and no scroll is made, so the user's scroll position is kept.
            if (activity.suppressTabCallback) {
                activity.suppressTabCallback = false
                return
            }
            if (tab.position == 0) {
                activity.mBinding.scrollView.scrollTo(
                    0, 0
                )
            } else {
                activity.mBinding.scrollView.scrollTo(
                    0, activity.mBinding.priceInclude.container.height
                )
            }
        }
    }

    private fun initTabs(tabLayout: TabLayout) {
        val firstTab = tabLayout.newTab().setText(getString(R.string.vip_detail))
        val imageTab = tabLayout.newTab().setText(getString(R.string.user_comment))
        tabLayout.addTab(firstTab)
        tabLayout.addTab(imageTab)
        // Adding the first tab to the empty layout already selects it before this listener exists,
        // so select() below reaches the listener as a reselection, which still styles it as
        // selected.
        tabLayout.addOnTabSelectedListener(PayTabListener(tabLayout, this))
        firstTab.select()
    }

    /**
     * Shows retention dialog B: paying goes through basePayModel, closing finishes the screen with
     * tracking, and a chosen pay method is forwarded.
     */
    private fun showPayDialog() {
        keepPayDialogModel.showDialogByType(
            0, viewModel.basePayModel, object : PayDialogCallback {
                override fun onPay() {
                    viewModel.basePayModel.payNow()
                }

                override fun onClose() {
                    finishWithTrack()
                }

                override fun onPayMethodSelected(payMethod: EnPayMethodKey) {
                    viewModel.basePayModel.selectPayMethod(payMethod)
                }
            })
    }

    private fun showVipDialog(payStateTitle: String) {
        // Marking the dialog as shown first makes the following back press finish the screen
        // instead of offering the retention dialog.
        viewModel.basePayModel.showVipDialog(payStateTitle) {
            keepPayDialogModel.showing = true
            onBackPressed()
        }
    }

    private fun subscribeLoginResult() {
        // Observed on an IO thread and delivered on the main thread, since the handler touches
        // views and dialogs.
        transientDataProvider.observeUseCase(
            LoginResultUseCase::class.java
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { luc ->
                logWtf("PayLocal4Activity", "subscribeLoginResultUseCase ${luc.success}")
                // Failed logins are ignored; after a successful one, a member is told so and a
                // non-member resumes the purchase by a simulated tap on the buy layout.
                if (!luc.success) return@subscribe
                if (sharedPreferencesStore.isVip()) {
                    showVipDialog(getString(R.string.you_are_vip))
                } else {
                    mBinding.buyLayout.callOnClick()
                }
            }.let {
                addDisposable(it)
            }
    }

    override fun onBackPressed() {
        // In state StateCode.B, or once a retention dialog has been shown, back finishes;
        // otherwise the first back press only shows dialog B.
        if (viewModel.vipState == StateCode.B) {
            finishWithTrack()
        } else {
            if (keepPayDialogModel.isShowing()) {
                finishWithTrack()
            } else {
                showPayDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the login model, whatever its request code.
        mLoginModel.onActivityResult(requestCode, resultCode, data)
    }

    private fun finishWithTrack() {
        trackTask(R.string.pay_back)
        // Calls the superclass handler directly so the screen closes without re-entering this
        // class's retention-dialog check.
        super.onBackPressed()
    }

    // Keeps the selected tab in sync with whether the user comment section is in view
    private fun setupScrollListener() {
        mBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            logWtf(
                "PayLocal4Activity",
                "onScrollChange scrollX:$scrollX scrollY:$scrollY oldScrollX:$oldScrollX oldScrollY:$oldScrollY"
            )
            logWtf("PayLocal4Activity", "onScrollChange ${mBinding.priceInclude.container.height}")
            // True once the viewport bottom passes the price section: with scrollY 400, height 800
            // and section height 1000, 400 + 800 - 1000 = 200 > 0, so tab 1 is chosen; at scrollY
            // 100 the result is -100 and tab 0 is chosen.
            val isScrollToUserComment = scrollY + mBinding.scrollView.height - mBinding.priceInclude.container.height > 0

            logWtf("PayLocal4Activity", "onScrollChange isScrollToUserComment $isScrollToUserComment")

            if (isScrollToUserComment){
                // The flag is set only when the tab really changes, since reselecting the current
                // tab goes to onTabReselected, which never clears it, and the next user tap would
                // then be swallowed.
                if(mBinding.tabLayout.selectedTabPosition == 0){
                    suppressTabCallback = true
                    mBinding.tabLayout.getTabAt(1)?.select()
                }
            }else{
                if(mBinding.tabLayout.selectedTabPosition == 1){
                    suppressTabCallback = true
                    mBinding.tabLayout.getTabAt(0)?.select()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.basePayModel.initPayArgs(PayActivityLauncher.getPayArgs(this))
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_vip_reminder_pay)
        mBinding.lifecycleOwner = this
        mBinding.setBuyPayViewModel(viewModel.basePayModel)
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
        mLoginModel.subscribeOnActivityCreate()

        mBinding.closeIcon.setOnClickListener {
            onBackPressed()
        }
        initBanner(mBinding.payBanner)
        initTabs(mBinding.tabLayout)
        setupScrollListener()
        subscribeLoginResult()
        // Payment starts before the StateCode.B check; in that state the retention offer is
        // recorded as shown and accepted and payment proceeds at once without user action.
        viewModel.startPay(this@VipReminderPayActivity)
        if (viewModel.vipState == StateCode.B) {
            PayDataUtil.recordKeepPayShowWithAccept(true)
            viewModel.basePayModel.payNow()
        }
    }

    override fun onDestroy() {
        // Login subscriptions are released before the superclass teardown.
        mLoginModel.disposeAll()
        super.onDestroy()
    }
}
