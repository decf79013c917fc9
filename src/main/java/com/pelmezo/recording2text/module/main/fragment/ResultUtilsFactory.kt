/*
 * No-argument factory returning a new PublicShareHelper on each invoke.
 */
package com.pelmezo.recording2text.module.main.fragment

import com.pelmezo.recording2text.share.PublicShareHelper

internal object ResultUtilsFactory : () -> PublicShareHelper {
	override fun invoke(): PublicShareHelper = PublicShareHelper()
}
