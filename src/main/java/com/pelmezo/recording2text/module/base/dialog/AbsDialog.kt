package com.pelmezo.recording2text.module.base.dialog

import android.os.Bundle
import androidx.fragment.app._DialogFragment
import androidx.lifecycle.o00O0O
import io.reactivex.disposables.CompositeDisposable

abstract class AbsDialog : _DialogFragment(), o00O0O {
    private val disposables = CompositeDisposable()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        lifecycle.OooO00o(this)
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so subscriptions end before the fragment finishes
        // destroying.
        disposables.OooO0o0()
        super.onDestroy()
    }
}
