/*
 * Creates a fresh QQShareModel on each invoke, serving as a lazy initializer.
 */
package com.pelmezo.recording2text.share

import com.pelmezo.recording2text.network.share.QQShareModel

internal object PrivateQqFactory : () -> QQShareModel {
    override fun invoke(): QQShareModel {
        return QQShareModel()
    }
}
