/*
 * Creates a new WeChatShareModel per invoke; PrivateShareHelper uses it as its lazy initializer.
 */
package com.pelmezo.recording2text.share

import com.pelmezo.recording2text.network.share.WeChatShareModel

internal object PrivateWxFactory : () -> WeChatShareModel {
    override fun invoke(): WeChatShareModel {
        return WeChatShareModel()
    }
}
