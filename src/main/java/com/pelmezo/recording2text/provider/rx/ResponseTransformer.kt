package com.pelmezo.recording2text.provider.rx

import OooOO0O.OooO00o.Oooo0
import OooOO0O.OooO00o.o00Ooo
import OooOO0O.OooO00o.oo000o
import android.util.Log
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

class ResponseTransformer {
    private fun checkResponseWithCode(
        expectCode: Int,
        upstream: Oooo0<Any>
    ): o00Ooo<Any> {
        return upstream.flatMap { response -> checkResponseItemWithCode(expectCode, response) }
    }

    private fun checkResponse(upstream: Oooo0<Any>): o00Ooo<Any> {
        return upstream.flatMap { response -> checkResponseItem(response) }
    }

    /**
     * Items that are not a BaseResponse pass through unchanged. Only code 10000 counts as success,
     * and anything else becomes a ServerApiException carrying the message and code.
     */
    private fun checkResponseItem(item: Any): o00Ooo<Any> {
        if (item !is BaseResponse) {
            return Oooo0.just(item)
        }
        val code = item.code
        val msg = item.message
        return if (code == 10000) {
            Oooo0.just(item)
        } else Oooo0.error(ServerApiException(msg, code as Int))
    }

    /**
     * Like checkResponseItem, but expectCode is also accepted. With expectCode 200, codes 10000
     * and 200 pass and any other code errors.
     */
    private fun checkResponseItemWithCode(expectCode: Int, item: Any): o00Ooo<Any> {
        if (item !is BaseResponse) {
            return Oooo0.just(item)
        }
        val code = item.code
        Log.e("yl-BaseResponse", code.toString())
        val msg = item.message
        return if (code == 10000 || code == expectCode) {
            Oooo0.just(item)
        } else Oooo0.error(ServerApiException(msg, code as Int))
    }

    fun <T> transformWithCode(
        expectCode: Int
    ): oo000o<T, T> {
        // The casts are unchecked because of erasure, so the stream element type is never verified
        // here.
        return oo000o<T, T> { upstream ->
            checkResponseWithCode(
                expectCode,
                upstream as Oooo0<Any>
            ) as o00Ooo<T>
        }
    }

    fun <T> transformResponse(): oo000o<T, T> {
        return oo000o { upstream -> checkResponse(upstream as Oooo0<Any>) as o00Ooo<T> }
    }

    companion object {

        private fun checkResponse(upstream: Oooo0<Any>): o00Ooo<Any> {
            return upstream.flatMap { response -> checkResponseItem(response) }
        }

        private fun checkResponseItem(item: Any): o00Ooo<Any> {
            if (item !is BaseResponse) {
                return Oooo0.just(item)
            }
            val code = item.code
            val msg = item.message
            return if (code == 10000) {
                Oooo0.just(item)
            } else Oooo0.error(ServerApiException(msg, code as Int))
        }

        /**
         * Same check as the instance transformResponse, callable without creating a
         * ResponseTransformer.
         */
        fun <T> transformResponse(): oo000o<T, T> {
            return oo000o { upstream -> checkResponse(upstream as Oooo0<Any>) as o00Ooo<T> }
        }
    }
}
