/*
 * A lifecycle observer with no-op defaults for key, back and activity-result callbacks; if
 * onBackPress returns false, ViewEmitter.interceptBackPress stops and intercepts the back press.
 */
package com.pelmezo.recording2text.provider.eventbus.viewemitter

import androidx.lifecycle.LifecycleObserver

interface ViewCallbackObserver : LifecycleObserver{
    fun onKeyDown(result : KeyDownResult){}

    /**
     * 返回值表示有没有继续传递
     */
    fun onBackPress() :Boolean {
        return true
    }

    fun onActivityResult(result : ActivityResult){

    }
}
