/*
 * Wraps suspend network calls so callers get either a result or an exception. Each helper first
 * checks connectivity and throws BaseApiException code 9004 when offline. It then runs the
 * supplied block and maps the response code to a return value or a ServerApiException. apiCall
 * also refreshes the server UTC time through NormalService and retries once on codes 11108 and
 * 11120. The other two helpers unwrap BaseApiData into its payload or its message.
 */
package com.pelmezo.recording2text.network.repository.net

import com.pelmezo.recording2text.error.BaseApiException
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.network.beans.pub.ServerUtcTimeBean
import com.pelmezo.recording2text.network.beans.translate.BaseResponse
import com.pelmezo.recording2text.network.repository.BaseApiData
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.net.NetworkUtils

open class HdBaseRepository(private val normalService: NormalService) {

    // 从服务器同步UTC时间
    private suspend fun sureDiffTime(fromServer: Boolean = false) {
        // Without fromServer the method returns at once, so only an explicit true makes a request.
        if (!fromServer) return
        val bean: ServerUtcTimeBean = normalService.getUTCTime()
        // Only code 10000 stores the server time; any other code leaves the TokenManager time
        // unchanged.
        if (bean.code == 10000) {
            TokenManager.getInstance().setServerTime(bean.utctime)
        }
    }


    /**
     * 此方法主要处理异常,以及由10000到Response的转化
     */
    suspend fun <T : BaseResponse> apiCall(retry: Boolean = true, block: suspend () -> T): T {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw BaseApiException("请检查网络", 9004)
        }
        sureDiffTime()
        val response = block()
        // Both 10000 and 11000 count as success here, unlike apiCallForMessage, which accepts only
        // 10000.
        when(response.code) {
            10000, 11000 -> return response
            // 同步服务器时间后重试一次
            11108, 11120 -> {
                sureDiffTime(true)
                if (!retry) {
                    throw ServerApiException(response.message, response.code)
                }
                // The recursive call passes retry=false, so a second 11108 or 11120 syncs the time
                // again and then throws, which limits the block to two runs.
                return apiCall(false, block)
            }
            else -> throw ServerApiException(response.message, response.code)
        }
    }

    /**
     * 此方法主要处理由BaseApiData<T> 到 Response的转化
     */
    suspend fun <T, D: BaseApiData<T>> apiCallForData(block: suspend () -> D): T {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw BaseApiException("请检查网络", 9004)
        }
        val data = block()
        if (!data.isSuccess()) {
            throw ServerApiException(data.message, data.code)
        }
        // A successful response with null data is still an error, reported with code -1.
        data.data?.let {
            return it
        }
        throw ServerApiException("没有数据", -1)
    }

    /**
     * 此方法主要处理由BaseApiData<T> 到 消息的转化
     */
    suspend fun <T, D: BaseApiData<T>> apiCallForMessage(block: suspend () -> D): String {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw BaseApiException("请检查网络", 9004)
        }
        val data = block()
        if (data.code != 10000) {
            throw ServerApiException(data.message, data.code)
        }
        return data.message
    }
}
