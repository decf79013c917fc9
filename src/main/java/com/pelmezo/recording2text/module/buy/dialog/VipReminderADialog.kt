/*
 * Dialog fragment that binds its layout to a VipReminderViewModel and refreshes the expiry state
 * once the activity exists. An icon tap passes viewModel.isNotExpired() to resultCallback before
 * dismissing, while the close button dismisses without reporting anything.
 */
package com.pelmezo.recording2text.module.buy.dialog

import android.os.Bundle
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.DialogBuyBinding
import com.pelmezo.recording2text.util.Logger

class VipReminderADialog(private val viewModel: VipReminderViewModel) : Hilt_VipReminderADialog<DialogBuyBinding>(R.layout.dialog_vip_reminder_a) {

    private val tag = "VipReminderADialog"
    /**
     * While this stays null, the icon tap reports nothing and only dismisses.
     */
    private var resultCallback : ((Boolean) -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.logWtf(tag, "onActivityCreated")
        dataBinding.apply {
            setViewModel(this@VipReminderADialog.viewModel)
            // Setting the fragment as lifecycle owner lets bound LiveData values update the
            // layout.
            lifecycleOwner = this@VipReminderADialog
        }
        dataBinding.icon.setOnClickListener {
            resultCallback?.invoke(viewModel.isNotExpired())
            dismissAllowingStateLoss()
        }
        dataBinding.closeButton.setOnClickListener { dismissAllowingStateLoss() }

        // 刷新过期状态
        viewModel.refreshExpiryState(requireActivity())

    }


}
