package com.pelmezo.recording2text.network.beans.login

import androidx.annotation.Keep

/** One VIP right of an account: authValue is the second it ends. */
@Keep
class VipBean {
    var authType: String? = null
    var authValue: Long = 0
}
