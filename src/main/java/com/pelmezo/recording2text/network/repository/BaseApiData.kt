/*
 * Generic API envelope carrying a status code, a payload and a message.
 */
package com.pelmezo.recording2text.network.repository

import java.io.Serializable

class BaseApiData<T>(
    val code: Int,
    val data: T,
    val message: String,
) : Serializable {

    /**
     * Codes 0 and 2105 count as success; any other code is failure.
     */
    fun isSuccess() = code == 0 || code == 2105


}
