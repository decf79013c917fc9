/*
 * Fans view callbacks out to ViewCallbackObserver instances in the order they were added, and
 * registers each one with a bound Lifecycle. Call bindLifecycle before addObserver: observers
 * added earlier stay in the list but are never added to the lifecycle.
 */
package com.pelmezo.recording2text.provider.eventbus.viewemitter

import androidx.lifecycle.Lifecycle

class ViewEmitter {
    private var lifecycle: Lifecycle? = null
    private val observers: MutableList<ViewCallbackObserver> = ArrayList()

    fun addObserver(viewCallbackObserver: ViewCallbackObserver) {
        lifecycle?.addObserver(viewCallbackObserver)
        observers.add(viewCallbackObserver)
    }

    fun bindLifecycle(lifecycle: Lifecycle): ViewEmitter {
        this.lifecycle = lifecycle
        return this
    }

    /**
     * 返回true时代表拦截
     */
    fun interceptBackPress(viewCallBack : ViewCallback) : Boolean {
        // Example: with observers A, B and C where B returns false, A and B run, true is returned
        // and C is never asked. Any callback type other than ON_BACK_PRESS returns false without
        // calling any observer.
        observers.forEach {
            when (viewCallBack) {
                ViewCallback.ON_BACK_PRESS -> {
                    if (!it.onBackPress()){
                        return true
                    }
                }
                else -> {

                }
            }
        }
        return false
    }

    fun dispatch(viewCallBack : ViewCallback, obj : Any?) {
        observers.forEach {
            when (viewCallBack) {
                ViewCallback.ON_KEY_DOWN -> {
                    // obj must match the callback type, KeyDownResult here and ActivityResult
                    // below, or the cast throws.
                    it.onKeyDown(obj as KeyDownResult)
                }
                ViewCallback.ON_ACTIVITY_RESULT -> {
                    it.onActivityResult(obj as ActivityResult)
                }
                ViewCallback.ON_BACK_PRESS -> {
                    // Unlike interceptBackPress, this calls every observer and ignores the values
                    // they return.
                    it.onBackPress()
                }
                else -> {

                }
            }
        }
    }

    enum class ViewCallback{
        ON_HIDDEN,
        ON_UNHIDDEN,
        ON_ACTIVITY_RESULT,
        ON_BACK_PRESS,
        ON_KEY_DOWN
    }


}
