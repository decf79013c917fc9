/*
 * Provides RxJava transformers that check each emitted item. Anything that is not a BaseResponse
 * passes through unchanged, and a BaseResponse with code 10000 also passes. Any other code becomes
 * a ServerApiException, which flatMap delivers as onError, ending the stream. transformWithCode
 * also accepts one code given by the caller. The companion repeats the plain check so that
 * transformResponse can be used without an instance.
 */
package com.pelmezo.recording2text.provider.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import android.util.Log
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

class ResponseTransformer {
    private fun checkResponseWithCode(
        expectCode: Int,
        upstream: Observable<Any>
    ): ObservableSource<Any> {
        // flatMap lets each item become either a one-item Observable or an error, so a failed
        // check reaches onError instead of being emitted.
        return upstream.flatMap { response -> checkResponseItemWithCode(expectCode, response) }
    }

    private fun checkResponse(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream.flatMap { response -> checkResponseItem(response) }
    }

    private fun checkResponseItem(item: Any): ObservableSource<Any> {
        if (item !is BaseResponse) {
            return Observable.just(item)
        }
        val code = item.code
        val msg = item.message
        return if (code == 10000) {
            Observable.just(item)
        } else Observable.error(ServerApiException(msg, code as Int))
    }

    private fun checkResponseItemWithCode(expectCode: Int, item: Any): ObservableSource<Any> {
        if (item !is BaseResponse) {
            return Observable.just(item)
        }
        val code = item.code
        // Logs every BaseResponse code at error level under a fixed tag, even when the check
        // passes.
        Log.e("yl-BaseResponse", code.toString())
        val msg = item.message
        // Example: with expectCode 201, codes 10000 and 201 pass, and code 404 becomes a
        // ServerApiException carrying the message and 404.
        return if (code == 10000 || code == expectCode) {
            Observable.just(item)
        } else Observable.error(ServerApiException(msg, code as Int))
    }

    fun <T> transformWithCode(
        expectCode: Int
    ): ObservableTransformer<T, T> {
        // The casts are unchecked: the upstream is treated as Observable<Any> for the check, and
        // the result is cast back to T, which works because the check re-emits the same item.
        return ObservableTransformer<T, T> { upstream ->
            checkResponseWithCode(
                expectCode,
                upstream as Observable<Any>
            ) as ObservableSource<T>
        }
    }

    fun <T> transformResponse(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream -> checkResponse(upstream as Observable<Any>) as ObservableSource<T> }
    }

    companion object {

        private fun checkResponse(upstream: Observable<Any>): ObservableSource<Any> {
            return upstream.flatMap { response -> checkResponseItem(response) }
        }

        private fun checkResponseItem(item: Any): ObservableSource<Any> {
            if (item !is BaseResponse) {
                return Observable.just(item)
            }
            val code = item.code
            val msg = item.message
            return if (code == 10000) {
                Observable.just(item)
            } else Observable.error(ServerApiException(msg, code as Int))
        }

        fun <T> transformResponse(): ObservableTransformer<T, T> {
            return ObservableTransformer { upstream -> checkResponse(upstream as Observable<Any>) as ObservableSource<T> }
        }
    }
}
