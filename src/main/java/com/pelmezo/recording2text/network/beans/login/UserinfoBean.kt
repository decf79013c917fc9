package com.pelmezo.recording2text.network.beans.login

import androidx.annotation.Keep

/**
 * The signed-in account as the backend returns it. accounttype 1 is named by username, the other
 * types by bindmobile; nowtime is the server's second the VIP expiry is compared with.
 */
@Keep
class UserinfoBean {
    var uid: String? = null
    var username: String? = null
    var usertoken: String? = null
    var nickname: String? = null
    var bindmobile: String? = null
    var accounttype: Int = 0
    var head_portrait: String? = null
    var nowtime: Long = 0
    var bindemail: String? = null
    var createtime: Long = 0
    var lastloginip: String? = null
    var lastlogintime: Long = 0
    var vip: List<VipBean>? = null
}
