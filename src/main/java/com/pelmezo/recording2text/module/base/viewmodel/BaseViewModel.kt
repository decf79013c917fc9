/*
 * Base ViewModel that keeps RxJava disposables and exposes an Int result stream.
 * bindViewCallbackEmitter stores a fragment's ViewEmitter and adds the model as its observer.
 * Disposables are cleared only when an ON_DESTROY event reaches clearBaseLifecycleSubscriptions,
 * which requires the model to be added to a lifecycle as an observer.
 */
package com.pelmezo.recording2text.module.base.viewmodel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.pelmezo.recording2text.provider.eventbus.viewemitter.ViewCallbackObserver
import com.pelmezo.recording2text.provider.eventbus.viewemitter.ViewEmitter

open class BaseViewModel : ViewModel(), ViewCallbackObserver {

    private var viewCallbackEmitter: ViewEmitter? = null

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * A PublishSubject sends only to current subscribers, so values emitted before anyone
     * subscribes are lost.
     */
    val resultSubject: io.reactivex.subjects.PublishSubject<Int> = io.reactivex.subjects.PublishSubject.create()

    /**
     * 保存ViewEmitter，并把当前ViewModel注册为它的观察者
     */
    open fun bindViewCallbackEmitter(viewCallbackEmitter: ViewEmitter) {
        this.viewCallbackEmitter = viewCallbackEmitter
        this.viewCallbackEmitter?.addObserver(this)
    }

    open fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * clear() disposes all disposables and keeps the container usable for later additions.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearBaseLifecycleSubscriptions() {
        disposables.clear()
    }
}
