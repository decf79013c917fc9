/*
 * Removes an observer from a LiveData, and does nothing when the observer is null or the LiveData
 * has no observers.
 */
package com.pelmezo.recording2text.util.collection

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.removeObserver(observer: Observer<in T>?){
    observer?:return
    if (hasObservers()){
        // The member removeObserver takes precedence over this extension, so this call does not
        // recurse.
        this.removeObserver(observer)
    }

}
