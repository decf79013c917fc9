package com.pelmezo.recording2text.network.beans.login.ali

import OooOOO0.OooOo00

/**
 * 阿里一键登录取号过程中的遮罩状态
 */
@OooOo00
data class AliAuthProgress(
    val show: Boolean
)
