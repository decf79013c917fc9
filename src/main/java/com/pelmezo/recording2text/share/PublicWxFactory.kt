/*
 * Creates a new WeChatShareModel per invoke; PublicShareHelper uses it as its lazy initializer.
 */
package com.pelmezo.recording2text.share

import com.pelmezo.recording2text.network.share.WeChatShareModel

internal object PublicWxFactory : () -> WeChatShareModel {
    override fun invoke(): WeChatShareModel {
        return WeChatShareModel()
    }
}
