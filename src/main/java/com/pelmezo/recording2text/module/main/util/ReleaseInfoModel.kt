package com.pelmezo.recording2text.module.main.util

import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.network.api.request.AccountRequest
import com.pelmezo.recording2text.network.request.PayRequest
/**
 * Both request objects are built at init and not kept.
 */
class ReleaseInfoModel: BaseViewModel() {
    init {
        PayRequest()
        AccountRequest()
    }
}
