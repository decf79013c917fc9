/*
 * Backs the user page. It builds the menu list shown through adapter when its lifecycle owner
 * reaches ON_CREATE, and it routes taps on the user info area.
 * buildConfigWrapper.isSupportedVendor() picks the menu set. Each entry becomes a
 * MainMenuViewModel whose title and icon come from the string resource mapped to its FuncType key.
 * A tap on user info opens EditUserInfoActivity through eventBusProvider or shows a network toast;
 * when no user is logged in, it passes a one-key login use case to transientDataProvider.
 */
package com.pelmezo.recording2text.module.main.fragment

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.DeviceInfo
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.provider.eventbus.events.ToastEvent
import com.pelmezo.recording2text.provider.eventbus.events.StartActivityEvent
import com.pelmezo.recording2text.data.usecase.login.OneKeyOperateUseCase
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.login.activity.EditUserInfoActivity
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.net.NetworkUtils
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.adapter.language.ItemListAdapter
import com.pelmezo.recording2text.file.viewholder.MainMenuViewModel
import com.pelmezo.recording2text.util.ClickThrottle

class UserViewModel(
    private val context: Context,
    private val resourceProvider: ResourceProvider,
    private val transientDataProvider: UseCaseDispatcher,
    private val buildConfigWrapper: DeviceInfo,
    private val eventBusProvider: EventBusProvider
) : BaseViewModel() {
    /**
     * Bound by the view; it receives the rebuilt items on each ON_CREATE.
     */
    val adapter = ItemListAdapter()
    private val items = ArrayList<MainMenuViewModel>()
    /**
     * Keyed by title string resource, not by FuncType, so both VIP titles share one icon; a title
     * missing here leaves its item without an icon.
     */
    private val iconMap = hashMapOf<Int, Int>(
        R.string.user_info_menu_my_order to R.drawable.ic_my_order,
        R.string.user_info_menu_account_setting to R.drawable.ic_account_setting,
        R.string.vip_manager to R.drawable.ic_vip_manage,
        R.string.user_menu_vip_membership to R.drawable.ic_vip_manage,
        R.string.user_info_menu_contact_us to R.drawable.ic_my_contact_us
    )
    /**
     * Menu used when isSupportedVendor() is false, with four entries.
     */
    private val defaultItemMap = hashMapOf<Int, Int>(
        FuncType.ACCOUNT_MANAGE to R.string.user_info_menu_account_setting,
        FuncType.MY_ORDER to R.string.user_info_menu_my_order,
        FuncType.CONTACT_US to R.string.user_info_menu_contact_us,
        FuncType.VIP_MANAGE to R.string.vip_manager,
    )
    /**
     * Used whenever isSupportedVendor() is true, regardless of login state; it shows only contact
     * and the VIP membership title.
     */
    private val loggedInItemMap = hashMapOf<Int, Int>(
        FuncType.CONTACT_US to R.string.user_info_menu_contact_us,
        FuncType.VIP_MANAGE to R.string.user_menu_vip_membership,)
    init {
        hashMapOf<Int, Int>(
            FuncType.ACCOUNT_MANAGE to R.string.user_info_menu_account_setting,
            FuncType.MY_ORDER to R.string.user_info_menu_my_order,
            FuncType.CONTACT_US to R.string.user_info_menu_contact_us,
            FuncType.VIP_MANAGE to R.string.vip_manager,
            FuncType.HISTORY_FEEDBACK to R.string.user_info_mine_feedback_btn,
            FuncType.SMART_TRANS to R.string.transience_transcribe_menu,
        )
    }

    /**
     * Keys handed to each MainMenuViewModel; VIP_MANAGE is 3 and CONTACT_US is 4, so the values do
     * not follow declaration order.
     */
    object FuncType {
        const val MY_ORDER = 1
        const val ACCOUNT_MANAGE = 2
        const val CONTACT_US = 4
        const val VIP_MANAGE = 3
        const val HISTORY_FEEDBACK = 5
        const val SMART_TRANS = 6
    }

    fun onUserInfoClick() {
        // Taps that ClickThrottle judges to fall within 500 ms of the previous accepted one are
        // ignored.
        if (!ClickThrottle.isIntervalPassed(500L)) {
            return
        }
        // Logged-in users are checked for connectivity first, and with no network a toast is
        // posted and nothing opens; logged-out users only get the login use case queued.
        if (UserManager.getInstance().isLoggedIn()) {
            // 检查网络状态
            if (!NetworkUtils.isNetworkAvailable()) {
                // 弹窗提示
                eventBusProvider.postToast(ToastEvent(this).apply {
                    setDuration(R.string.dialog_network_disconnect)
                })
                return
            }
            eventBusProvider.postStartActivity(StartActivityEvent(this).apply {
                setActivityClass(EditUserInfoActivity::class.java)
            })


        } else {
            //  登录
            transientDataProvider.putUseCase(
                OneKeyOperateUseCase(
                    OneKeyMode.OneKeyLogin,
                    MainActivity::class.java.simpleName
                )
            )
        }
    }
    /**
     * Runs when the observed lifecycle reaches ON_CREATE, so this object must be registered as an
     * observer for the menu to fill.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onItemCreate() {
        // Chooses between the two menus by device check alone.
        val lMap = if (buildConfigWrapper.isSupportedVendor()) {
            loggedInItemMap
        } else {
            defaultItemMap
        }
        // Cleared first so that a repeated ON_CREATE rebuilds the list rather than appending to
        // it.
        items.clear()
        // HashMap iteration does not keep insertion order, so menu order follows the map's
        // internal ordering, not the order written above.
        lMap.forEach {
            val menu = MainMenuViewModel(
                transientDataProvider,
                eventBusProvider,
                resourceProvider,
                context,
                it.key
            )
            menu.title.set(resourceProvider.getString(it.value))
            // Example: MY_ORDER maps to user_info_menu_my_order, which finds ic_my_order here.
            val iconKey = iconMap[it.value]
            iconKey?.let { iconRes->
                menu.icon.set(resourceProvider.getDrawable(iconRes))
            }
            this.items.add(menu)
        }
        adapter.items = items
        // The whole list is redrawn, since every item was rebuilt.
        adapter.notifyDataSetChanged()
    }

}
