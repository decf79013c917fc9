/*
 * Holds either a value or a BaseApiException; ifError passes only the error to a callback, and map
 * transforms the value while carrying any existing error forward.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.error.BaseApiException

/**
 * 调用结果
 */
class CallResult<T> (
    private var value:T?,
    private val error:BaseApiException?,
){

    fun ifError(onError:((BaseApiException)->Unit)?){
        error?.let {
            onError?.invoke(it)
        }
    }

    /**
     * 根据提供的函数对"value"执行转换
     * 返回值是新类型的CallResult。如果发生错误，那么新的调用结果将包含该错误，并且提供的函数不会被执行
     */
    fun <K> map(func: (T) -> K): CallResult<K> {
        //如果有错误,直接返回error
        if (null != error) return CallResult(null, error)
        return try {
            // A null value with no error yields a new error with code -1.
            value?.let {
                CallResult(
                    value = func.invoke(it),
                    error = null
                )
            }
                ?: CallResult(null, BaseApiException("空数据", -1))
        } catch (t: Throwable) {
            // Anything func throws, cancellation included, becomes the returned result's error.
            CallResult(null, BaseApiException(t))
        }
    }
}
