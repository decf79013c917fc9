/*
 * Supplies RxJava transformers that subscribe to upstream work on the io scheduler and deliver
 * results on the Android main thread; apply them with compose. The instance and companion versions
 * of schedulers() do the same thing. Only the companion offers schedulersWithRetry, which adds
 * retryWhen with a RetryWithDelay.
 */
package com.pelmezo.recording2text.provider.rx

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import com.pelmezo.recording2text.error2.RetryWithDelay

class SchedulerTransformer {
    private fun applySchedulers(upstream : Observable<Any>) : ObservableSource<Any>{
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun <T> schedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer{ upstream -> applySchedulers(upstream as Observable<Any>) as ObservableSource<T> }
    }

    companion object {

        fun <T> schedulersWithRetry(): ObservableTransformer<T, T> {
            return ObservableTransformer{ upstream -> applySchedulersWithRetry(upstream as Observable<Any>) as ObservableSource<T> }
        }

        private fun applySchedulersWithRetry(upstream: Observable<Any>): ObservableSource<Any> {
            // retryWhen sits after both scheduler operators, so each retry resubscribes through
            // subscribeOn and the upstream work runs on the io scheduler again; how many retries
            // happen and how they are spaced is decided inside RetryWithDelay.
            return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//observeOn指定的是下游接收事件的线程 ,  多次指定下游的线程是可以的，也就是说每调用一次observeOn , 下游的线程就会切换一次。
                .retryWhen(
                    RetryWithDelay(
                        3,
                        500,
                        ""
                    )
                )
        }

        private fun applySchedulers(upstream : Observable<Any>) : ObservableSource<Any>{
            return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//observeOn指定的是下游接收事件的线程 ,  多次指定下游的线程是可以的，也就是说每调用一次observeOn , 下游的线程就会切换一次。
        }

        fun <T> schedulers(): ObservableTransformer<T, T> {
            return ObservableTransformer{ upstream -> applySchedulers(upstream as Observable<Any>) as ObservableSource<T> }
        }

    }
}
