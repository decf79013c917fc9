package com.pelmezo.recording2text.provider.rx

import OooOO0O.OooO00o.Oooo0
import OooOO0O.OooO00o.o00Ooo
import OooOO0O.OooO00o.oo000o
import com.pelmezo.recording2text.error2.RetryWithDelay

class SchedulerTransformer {
    private fun applySchedulers(upstream : Oooo0<Any>) : o00Ooo<Any>{
        return upstream.subscribeOn(OooOO0O.OooO00o.o00000O.OooO00o.OooO0O0())
            .observeOn(OooOO0O.OooO00o.oo0o0Oo.OooO0O0.OooO00o.OooO00o())
    }

    fun <T> schedulers(): oo000o<T, T> {
        return oo000o{ upstream -> applySchedulers(upstream as Oooo0<Any>) as o00Ooo<T> }
    }

    companion object {

        /**
         * The same scheduling as schedulers(), plus retries on error.
         */
        fun <T> schedulersWithRetry(): oo000o<T, T> {
            return oo000o{ upstream -> applySchedulersWithRetry(upstream as Oooo0<Any>) as o00Ooo<T> }
        }

        private fun applySchedulersWithRetry(upstream: Oooo0<Any>): o00Ooo<Any> {
            return upstream.subscribeOn(OooOO0O.OooO00o.o00000O.OooO00o.OooO0O0())
                .observeOn(OooOO0O.OooO00o.oo0o0Oo.OooO0O0.OooO00o.OooO00o())//observeOn指定的是下游接收事件的线程 ,  多次指定下游的线程是可以的，也就是说每调用一次observeOn , 下游的线程就会切换一次。
                .retryWhen(
                    RetryWithDelay(
                        maxRetries = 3,
                        retryDelayMillis = 500,
                        ""
                    )
                )
        }

        private fun applySchedulers(upstream : Oooo0<Any>) : o00Ooo<Any>{
            return upstream.subscribeOn(OooOO0O.OooO00o.o00000O.OooO00o.OooO0O0())
                .observeOn(OooOO0O.OooO00o.oo0o0Oo.OooO0O0.OooO00o.OooO00o())//observeOn指定的是下游接收事件的线程 ,  多次指定下游的线程是可以的，也就是说每调用一次observeOn , 下游的线程就会切换一次。
        }

        fun <T> schedulers(): oo000o<T, T> {
            return oo000o{ upstream -> applySchedulers(upstream as Oooo0<Any>) as o00Ooo<T> }
        }

    }
}
