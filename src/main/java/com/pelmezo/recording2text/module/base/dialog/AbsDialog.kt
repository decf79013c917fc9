/*
 * DialogFragment base that registers itself as an observer of its own lifecycle when created. On
 * destroy it clears its private CompositeDisposable before the superclass teardown runs.
 */
package com.pelmezo.recording2text.module.base.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleObserver
import io.reactivex.disposables.CompositeDisposable

abstract class AbsDialog : DialogFragment(), LifecycleObserver {
    private val disposables = CompositeDisposable()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
