package com.pelmezo.recording2text.network.beans.login

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

/** Answer of the login, member profile and token calls: the code plus the account. */
@Keep
class LoginResultBean : BaseResponse() {
    var userinfo: UserinfoBean? = null
}
