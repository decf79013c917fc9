/*
 * Wraps a request outcome in one of three subclasses, each fixing the base type so callers can
 * check isSuccess, isCancel or isFail.
 */
package com.pelmezo.recording2text.network.beans

import androidx.annotation.Keep
import com.pelmezo.recording2text.data.enums.EnResultType

/**
 * 请求的最终返回结果 DefaultResult：成功、失败或取消
 **/
@Keep
sealed class DefaultResult<T> constructor(val data: T?, val type: EnResultType, val code: Int) {

    val isSuccess get() = type === EnResultType.SUCCESS
    val isCancel get() = type === EnResultType.CANCEL
    val isFail get() = type === EnResultType.FAIL

    /**
     * Cancel has null data and a fixed code of 9000000.
     */
    @Keep
    class Cancel<T> : DefaultResult<T>(null,EnResultType.CANCEL, 9000000)

    @Keep
    data class Success<T : Any>(val result: T, val successCode: Int) : DefaultResult<T>(result, EnResultType.SUCCESS, successCode)

    /**
     * Error keeps the throwable, but its base data is null.
     */
    @Keep
    data class Error<T>(val throwable: Throwable, val errorCode: Int) : DefaultResult<T>(null,EnResultType.FAIL, errorCode)

}
