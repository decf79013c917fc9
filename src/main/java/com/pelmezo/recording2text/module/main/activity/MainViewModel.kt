/*
 * Decides, when the main screen starts, whether to open a pay page, a shortcut pay flow or a
 * coupon dialog, and holds the screen's tab, VIP, loading and root-folder state as LiveData.
 * initOcpc is the entry point. It stores the startup mode in statisticStarted, then waits for an
 * A/B test load and picks either the first-purchase branch or the shortcut branch. The coupon
 * dialog's callbacks later read statisticStarted and reset it, so the flag is shared across these
 * calls.
 */
package com.pelmezo.recording2text.module.main.activity

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.activity.setup
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.function.statistics.shence.trackEventView
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.buy.dialog.NewCouponDialog
import com.pelmezo.recording2text.module.buy.dialog.VipReminderListener
import com.pelmezo.recording2text.network.request.AbTestRequest
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.pay.util.PayDataUtil
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.settings.ProfileSettings
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.showSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The passed Context is used as the activity, and profileUserInfo only seeds vipState.
 */
class MainViewModel(
    private val appContext: Context,
    private val couponDialog: NewCouponDialog,
    private val profileApp: AppPreferences,
    profileUserInfo: UserManager
) : BaseViewModel() {
    private val tag = "MainViewModel"
    /**
     * The cast is lazy, so a context that is not a BaseActivity fails with ClassCastException on
     * first use, not at construction.
     */
    private val activity by lazy { appContext as BaseActivity }
    private val context by lazy { appContext }
    /**
     * Only set in the first-purchase branch of initOcpc. If a block runs without that branch, it
     * stays 0 and the logged difference is the raw current time.
     */
    private var initTimeMillis = 0L
    /**
     * Chooses between the normal pay page and shortcut pay when the coupon dialog's subscribe
     * fires. initOcpc and updateStatisticStarted set it, and the dialog's dismiss clears it.
     */
    private var statisticStarted = false

    val tabIndex = MutableLiveData(0)
    /**
     * Read once from the injected UserManager when the view model is built.
     */
    val vipState = MutableLiveData(profileUserInfo.isVip)
    val showLoading = MutableLiveData(true)
    /** True while the file tab shows the library root, false inside a folder. */
    val liveIsRootFolder = MutableLiveData(true)

    /**
     * Opens the pay page for users that came from an ad channel.
     */
    val adChannelBlock: () -> Unit = {
        Logger.logWtf(tag, "initOcpc adChannelBlock ${System.currentTimeMillis() - initTimeMillis}")
        // Open the pay page
        PayActivityLauncher.launchPayWithTitles(
            activity,
            R.string.buy_should_know3,
            R.string.statistic_empty,
            R.string.statistic_empty,
            sourcePage = EnBuySourcePage.RECORD_AND_TRANSLATING
        )
        // Tracking: pay page view
        trackEventView(activity, R.string.tracking_app_open_pay_from_ad, R.string.statistic_empty)
    }

    /**
     * Shows the coupon dialog for users that did not come from an ad channel.
     */
    val notAdChannelBlock: () -> Unit = {
        Logger.logWtf(tag, "initOcpc notAdChannelBlock ${System.currentTimeMillis() - initTimeMillis}")
        showCouponDialog()
        // Tracking: pay page view
        trackEventView(activity, R.string.tracking_app_open_pay_from_ad, R.string.statistic_empty)
    }

    fun updateStatisticStarted(started: Boolean) {
        statisticStarted = started
    }

    /**
     * Assigns a new callback on each call, so the listener from the latest call replaces any
     * earlier one on the shared dialog.
     */
    private fun showCouponDialog() {
        viewModelScope.launch {
            couponDialog.callback = object : VipReminderListener {
                override fun onSubscribe() {
                    activity.setup()
                    // When false, the pay page opens with title resource ids. When true, shortcut
                    // pay opens with the resolved strings and the flag.
                    if (!statisticStarted) {
                        // Open the pay page
                        PayActivityLauncher.launchPayWithTitles(
                            activity,
                            R.string.statistic_title_start,
                            R.string.statistic_empty,
                            R.string.statistic_empty,
                            sourcePage = EnBuySourcePage.RECORD_AND_TRANSLATING
                        )
                    } else {
                        // Shortcut Pay
                        PayActivityLauncher.launchPayLocalShortcut(
                            activity,
                            statisticStarted,
                            context.getString(R.string.statistic_title_start),
                            context.getString(R.string.statistic_empty),
                            context.getString(R.string.statistic_empty),
                            sourcePage = EnBuySourcePage.RECORD_AND_TRANSLATING
                        )
                    }
                }


                override fun onDismiss() {
                    // Resetting here makes a later subscribe from a reopened dialog take the
                    // normal pay page path.
                    statisticStarted = false
                }
            }
            couponDialog.showSafely()
        }
    }

    fun initOcpc(shortcutPayStartup: Boolean) {
        // Set before the coroutine starts, so the coupon callbacks and the shortcut branch see
        // this startup mode.
        statisticStarted = shortcutPayStartup
        viewModelScope.launch(Dispatchers.IO) {
            AbTestRequest().loadAbTest(activity) {
                if (!shortcutPayStartup) {
                    // One-shot flag, cleared at once so the first-purchase pay page opens only the
                    // first time it is found true.
                    if (ProfileSettings.instance.isBuyActivity) {
                        ProfileSettings.instance.isBuyActivity = false
                        initTimeMillis = System.currentTimeMillis()
                        Logger.logWtf(tag, "initOcpc $initTimeMillis")
                        // When the channel check is disabled nothing opens, yet the one-shot flag
                        // above is already cleared.
                        if (!ChannelChecker.isDisabled()) {
                            val isFromAdChannel = profileApp.isFromAdChannel
                            // Ad-channel users get adChannelBlock with the buy_should_know3 title.
                            // Others first accept the new coupon, then get the pay page with
                            // statistic_title_start.
                            if (isFromAdChannel) {
                                adChannelBlock()
                            } else {
                                PayDataUtil.acceptNewCoupon(true)
                                // Open the pay page
                                PayActivityLauncher.launchPayWithTitles(
                                    activity,
                                    R.string.statistic_title_start,
                                    R.string.statistic_empty,
                                    R.string.statistic_empty,
                                    sourcePage = EnBuySourcePage.RECORD_AND_TRANSLATING
                                )
                                // Tracking: pay page view
                                trackEventView(
                                    activity,
                                    R.string.tracking_app_open_pay_from_ad,
                                    R.string.statistic_empty
                                )
                            }
                        }
                    }
                } else {
                    val userCouponInfo = PayDataUtil.userCouponInfo
                    // Either a new-user coupon or a keep-pay coupon counts.
                    val hasCoupon = userCouponInfo.userHasNewCoupon || userCouponInfo.userHasKeepPayCoupon
                    // A non-VIP user with no coupon gets the coupon dialog. A VIP user with no
                    // coupon gets nothing from this branch.
                    if (!hasCoupon && !UserManager.getInstance().isVip){
                        notAdChannelBlock()
                    }

                    // With a coupon, shortcut pay opens directly. The statisticStarted passed in
                    // is true from initOcpc unless updateStatisticStarted changed it meanwhile.
                    if (hasCoupon) {
                        // user coupon
                        PayActivityLauncher.launchPayLocalShortcut(
                            activity,
                            statisticStarted,
                            context.getString(R.string.statistic_title_start),
                            context.getString(R.string.statistic_empty),
                            context.getString(R.string.statistic_empty),
                            sourcePage = EnBuySourcePage.RECORD_AND_TRANSLATING
                        )
                    }

                }
            }
        }
    }

}
