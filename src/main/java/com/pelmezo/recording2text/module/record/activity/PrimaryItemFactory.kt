/*
 * Singleton factory function returning a fresh PrivateShareHelper on every invocation.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.share.PrivateShareHelper

object PrimaryItemFactory : () -> PrivateShareHelper {
    override fun invoke(): PrivateShareHelper = PrivateShareHelper()
}
