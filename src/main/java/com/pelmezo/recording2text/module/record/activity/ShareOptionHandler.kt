/*
 * Handles a chosen share mode and menu for one item as a two-argument function. It checks the
 * user's login state first. Logged-in users have the option applied, and then the share and
 * loading dialogs close. Otherwise a one-key login use case is queued instead, and the chosen mode
 * and menu are dropped.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.EnShareMenuType
import com.pelmezo.recording2text.data.usecase.login.OneKeyOperateUseCase
import com.pelmezo.recording2text.module.main.activity.MainActivity
import com.pelmezo.recording2text.network.request.login.authpage.OneKeyMode
import com.pelmezo.recording2text.util.touch.dismissSafely

class ShareOptionHandler(private val activity: AudioReviewActivity, private val item: FileExtItem) : (EnAudioShareMode, EnShareMenuType) -> Unit {

    fun handleShareOption(type: EnAudioShareMode, menu: EnShareMenuType) {
        val isLoggedIn = activity.userViewModel.isLoggedIn()
        if (isLoggedIn) {
            item.let {
                activity.applyShareOption(it, type, menu)
                // Both dialogs are nullable, so each dismissal is skipped when that dialog is
                // absent.
                activity.shareDialog?.dismissSafely()
                activity.loadingDialog?.dismissSafely()
            }
        } else {

            // The use case is tagged with MainActivity's simple class name rather than this
            // screen's.
            activity.useCaseDispatcher.putUseCase(
                OneKeyOperateUseCase(OneKeyMode.OneKeyLogin, MainActivity::class.java.simpleName))
        }
    }

    override fun invoke(type: EnAudioShareMode, menu: EnShareMenuType) {
        handleShareOption(type, menu)
    }
}
