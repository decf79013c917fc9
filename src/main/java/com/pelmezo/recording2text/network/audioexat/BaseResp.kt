/*
 * Shared response fields; success means code equals 10000, and a null code counts as failure.
 */
package com.pelmezo.recording2text.network.audioexat

/**
 * 基础返回
 */
open class BaseResp {
    var code: Int? = null
    var message: String? = null
    val isSuccess: Boolean
        get() = code == 10000
}
