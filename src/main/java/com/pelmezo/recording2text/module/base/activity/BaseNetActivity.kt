/*
 * Base activity that creates a DefaultTipDialog as pendingDialog when it is created. It stays
 * registered with the default EventBus only between onResume and onPause, so subscribers receive
 * events only while the activity is in the foreground.
 */
package com.pelmezo.recording2text.module.base.activity

import android.os.Bundle
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog

abstract class BaseNetActivity : BaseActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        pendingDialog = DefaultTipDialog(this)
    }

    override fun onPause() {
        super.onPause()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }
}
