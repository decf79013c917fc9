/*
 * Singleton factory function returning a fresh PublicShareHelper on every invocation.
 */
package com.pelmezo.recording2text.module.record.activity

import com.pelmezo.recording2text.share.PublicShareHelper

object SecondaryItemFactory : () -> PublicShareHelper {
    override fun invoke(): PublicShareHelper = PublicShareHelper()
}
