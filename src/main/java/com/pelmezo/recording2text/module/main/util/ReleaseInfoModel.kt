/*
 * A view model that builds a PayRequest for the UserManager instance and an AccountRequestStub
 * when created, keeping neither.
 */
package com.pelmezo.recording2text.module.main.util

import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.network.request.AccountRequestStub
import com.pelmezo.recording2text.network.request.PayRequest
import com.pelmezo.recording2text.settings.UserManager
class ReleaseInfoModel: BaseViewModel() {
    init {
        PayRequest(UserManager.getInstance())
        AccountRequestStub()
    }
}
