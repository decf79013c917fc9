/*
 * Holds the purchase screen's observable state: toast text, the VIP type (VIP_FOREVER by default),
 * a login-success flag and the progress-dialog state that GooglePayActivity observes.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.data.enums.EnVipType
import com.pelmezo.recording2text.data.ui.ProgressDialogBean
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel

/**
 * GooglePay界面的ViewModel层实现
 */
class GooglePayViewModel(
    context: Context,
    private var navigator: PayCallback?,
) : BaseViewModel() {
    // 吐司文本内容
    val toastMessage = MutableLiveData<String>()

    // 会员类型
    val vipType = MutableLiveData<EnVipType>(EnVipType.VIP_FOREVER)
    /**
     * A true value makes GooglePayActivity start Google sign-in.
     */
    val loginSuccess = MutableLiveData<Boolean>()
    val progress = MutableLiveData<ProgressDialogBean>()

    fun resetState() {
    }

    fun clearSession() {
    }

    fun refreshVip() {
    }

}
