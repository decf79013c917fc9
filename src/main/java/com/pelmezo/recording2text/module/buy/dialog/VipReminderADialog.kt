package com.pelmezo.recording2text.module.buy.dialog

import android.os.Bundle
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.util.Logger

/**
 * Expiry reminder. resultCallback receives whether the membership is still valid when the icon is
 * tapped.
 */
class VipReminderADialog(private val viewModel: VipReminderViewModel) : Hilt_VipReminderADialog(R.layout.dialog_buy) {

    private val tag = "VipReminderADialog"
    private var resultCallback : ((Boolean) -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.logWtf(tag, "onActivityCreated")
        binding.apply {
            viewModel = this@VipReminderADialog.viewModel
            // Without a lifecycle owner, LiveData bindings would not update the layout.
            lifecycleOwner = this@VipReminderADialog
        }
        binding.icon.setOnClickListener {
            resultCallback?.invoke(viewModel.isNotExpired())
            dismissAllowingStateLoss()
        }
        // Close dismisses without invoking resultCallback.
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }

        // 刷新过期状态
        viewModel.refreshExpiryState(requireActivity())

    }


}
