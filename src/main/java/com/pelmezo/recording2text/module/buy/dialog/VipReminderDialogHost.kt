/*
 * Hands reminder requests to VipReminderBDialog, which decides on its own whether to show; init
 * first reads AbTestConfig.instance.
 */
package com.pelmezo.recording2text.module.buy.dialog

import androidx.fragment.app.FragmentActivity
import com.pelmezo.recording2text.settings.AbTestConfig

class VipReminderDialogHost (
    vipReminderADialog: VipReminderADialog,
    private val vipReminderBDialog: VipReminderBDialog

) {
    init {
        AbTestConfig.instance
    }

    fun showReminder(activity: FragmentActivity, okCallback: (Boolean) -> Unit) {
        vipReminderBDialog.show2(activity, okCallback)
    }
}
