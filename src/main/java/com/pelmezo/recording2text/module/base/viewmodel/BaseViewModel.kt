package com.pelmezo.recording2text.module.base.viewmodel

import OooOO0O.OooO00o.o0O0O00.OooO00o
import OooOO0O.OooO00o.o0O0O00.OooO0O0
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.pelmezo.recording2text.provider.eventbus.viewemitter.ViewCallbackObserver
import com.pelmezo.recording2text.provider.eventbus.viewemitter.ViewEmitter

open class BaseViewModel : ViewModel(), ViewCallbackObserver {

    private var viewCallbackEmitter: ViewEmitter? = null

    private val disposables: OooO00o = OooO00o()

    val resultSubject: OooOO0O.OooO00o.o00000OO.OooO00o<Int> = OooOO0O.OooO00o.o00000OO.OooO00o.OooO0Oo()

    /**
     * 保存ViewEmitter，并把当前ViewModel注册为它的观察者
     */
    open fun bindViewCallbackEmitter(viewCallbackEmitter: ViewEmitter) {
        this.viewCallbackEmitter = viewCallbackEmitter
        this.viewCallbackEmitter?.addObserver(this)
    }

    open fun addDisposable(disposable: OooO0O0) {
        disposables.OooO0O0(disposable)
    }

    /**
     * Runs only if this object has been added as an observer to some Lifecycle. A ViewModel has no
     * lifecycle of its own.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearBaseLifecycleSubscriptions() {
        disposables.OooO0o0()
    }
}
