/*
 * No-argument factory that returns a new PrivateShareHelper on every invoke.
 */
package com.pelmezo.recording2text.module.main.fragment

import com.pelmezo.recording2text.share.PrivateShareHelper

internal object FileViewModelFactory : () -> PrivateShareHelper {
	override fun invoke(): PrivateShareHelper = PrivateShareHelper()
}
