/*
 * Opens the local pay screen, or a substitute screen, after a fixed series of checks, and reads
 * the launch arguments back on the receiving side. The wrapper entry points turn string resource
 * ids into cashier strings and always pass pay type 1 to launchPayLocal. launchPayLocal and
 * launchPayLocalShortcut stop at the first failed check in this order: a missing or dead activity,
 * no network, a disabled channel, then a VIP user. Only when all checks pass do they start
 * PayLocalActivity with a shortcut flag and a serializable PayActivityArgUseCase under "key.data".
 * getPayArgs, called from the launched activity, reads those same two extras back.
 */
package com.pelmezo.recording2text.media

import android.app.Activity
import android.content.Intent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnBuySourcePage
import com.pelmezo.recording2text.data.usecase.pay.PayActivityArgUseCase
import com.pelmezo.recording2text.module.buy.activity.GooglePayActivity
import com.pelmezo.recording2text.module.buy.activity.PayLocalActivity
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.net.NetworkUtils
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.view.toast.HdToastManager

object PayActivityLauncher {

    /**
     * A null activity does nothing. Otherwise all three ids go through getString first, so each
     * must be a valid string resource.
     */
    @JvmStatic
    fun launchPayWithTitles(
        activity: Activity?,
        hdCashierTitle: Int,
        hdCashierName: Int,
        hdSubItem: Int,
        sourcePage: EnBuySourcePage
    ) {
        Logger.logTrace(
            "GotoActivityUtil",
            "gotoPayLocalActivity   statisticTitle:"
        )
        if (activity != null) {
            val title = activity.getString(hdCashierTitle)
            val name = activity.getString(hdCashierName)
            val subItem = activity.getString(hdSubItem)
            launchPayLocal(
                activity,
                1,
                title,
                name,
                subItem,
                sourcePage
            )
        }
    }

    /**
     * Both the name and the sub item resolve to R.string.statistic_empty, so only the title
     * carries caller data.
     */
    @JvmStatic
    fun launchPayWithDefaults(
        activity: Activity?,
        titleRes: Int,
        sourcePage: EnBuySourcePage
    ) {
        launchPayWithTitles(
            activity,
            titleRes,
            R.string.statistic_empty,
            R.string.statistic_empty,
            sourcePage
        )
    }

    /**
     * The order of the checks decides which screen opens. The channel check runs before the VIP
     * check, so when ChannelChecker.isDisabled() is true, even a VIP user goes to
     * GooglePayActivity, with no extras, and sees no toast.
     */
    @JvmStatic
    fun launchPayLocal(
        activity: Activity?,
        payType: Int,
        hdCashierTitle: String,
        hdCashierName: String,
        hdSubItem: String,
        sourcePage: EnBuySourcePage
    ) {
        Logger.logTrace(
            "GotoActivityUtil",
            "gotoPayLocalActivity   statisticTitle:"
        )
        // Returns with no toast for a null activity or one that isActivityAlive rejects.
        if (activity == null || !isActivityAlive(activity)
        ) {
            return
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            HdToastManager.showFilteredMessage(activity.getString(R.string.network_error_general))
            return
        }
        if (ChannelChecker.isDisabled()) {
            val intent = Intent(activity, GooglePayActivity::class.java)
            activity.startActivity(intent)
            return
        }
        if (UserManager.getInstance().isVip()) {
            HdToastManager.showResMessage(R.string.hd_toast_already_vip)
            return
        }
        val payIntent = Intent(activity, PayLocalActivity::class.java)
        // False makes getPayArgs read the "key.data" object instead of building its fixed shortcut
        // arguments.
        payIntent.putExtra(
            "key.start.from.shortCut",
            false
        )
        payIntent.putExtra(
            "key.data", PayActivityArgUseCase(
                hdCashierTitle,
                hdCashierName,
                hdSubItem,
                sourcePage,
                false
            )
        )
        activity.startActivity(payIntent)
    }

    /**
     * The title is already a string, and the name and sub item fall back to the statistic_empty
     * text.
     */
    @JvmStatic
    fun launchPayWithTitle(
        activity: Activity?,
        hdCashierTitle: String,
        sourcePage: EnBuySourcePage
    ) {
        if (activity != null) {
            val name = activity.getString(R.string.statistic_empty)
            val subItem = activity.getString(R.string.statistic_empty)
            launchPayLocal(
                activity,
                1,
                hdCashierTitle,
                name,
                subItem,
                sourcePage
            )
        }
    }

    /**
     * When "key.start.from.shortCut" is true, any "key.data" extra is ignored. The result then
     * uses the uninstall title, empty name and sub item, RECORD_AND_TRANSLATING and true.
     * Otherwise the intent must carry "key.data", because the cast to a non-null type throws if
     * that extra is absent.
     */
    @JvmStatic
    fun getPayArgs(activity: Activity): PayActivityArgUseCase = with(activity) {
        val args : PayActivityArgUseCase = if (intent.getBooleanExtra("key.start.from.shortCut",false)){
            val title =  getString(R.string.statistic_uninstall_title)
            PayActivityArgUseCase(title,"","", EnBuySourcePage.RECORD_AND_TRANSLATING,
                true)
        }else{
            intent.getSerializableExtra("key.data") as PayActivityArgUseCase
        }
        args
    }

    /**
     * Runs the same checks as launchPayLocal and differs only in the caller-chosen shortcut flag.
     * When that flag is true, the "key.data" written here is never read by getPayArgs.
     */
    @JvmStatic
    fun launchPayLocalShortcut(
        activity: Activity?,
        fromShortcut: Boolean,
        hdCashierTitle: String,
        hdCashierName: String,
        hdSubItem: String,
        sourcePage: EnBuySourcePage
    ) {
        Logger.logTrace(
            "GotoActivityUtil",
            "gotoPayLocalActivity   statisticTitle:"
        )
        if (activity == null || !isActivityAlive(activity)
        ) {
            return
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            HdToastManager.showFilteredMessage(activity.getString(R.string.network_error_general))
            return
        }
        if (ChannelChecker.isDisabled()) {
            val intent = Intent(activity, GooglePayActivity::class.java)
            activity.startActivity(intent)
            return
        }
        if (UserManager.getInstance().isVip()) {
            HdToastManager.showResMessage(R.string.hd_toast_already_vip)
            return
        }
        val payIntent = Intent(activity, PayLocalActivity::class.java)
        payIntent.putExtra(
            "key.start.from.shortCut",
            fromShortcut
        )
        payIntent.putExtra(
            "key.data", PayActivityArgUseCase(
                hdCashierTitle,
                hdCashierName,
                hdSubItem,
                sourcePage,
                false
            )
        )
        activity.startActivity(payIntent)
    }
}
