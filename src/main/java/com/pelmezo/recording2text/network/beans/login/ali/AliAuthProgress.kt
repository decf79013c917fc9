package com.pelmezo.recording2text.network.beans.login.ali

import androidx.annotation.Keep

/**
 * 阿里一键登录取号过程中的遮罩状态
 */
@Keep
data class AliAuthProgress(
    val show: Boolean
)
