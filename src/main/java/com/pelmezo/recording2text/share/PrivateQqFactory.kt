package com.pelmezo.recording2text.share

import com.pelmezo.recording2text.service.share.model.QqShareModel

/**
 * Supplies the lazy QQ model in PrivateShareHelper with a fresh instance on first use.
 */
internal object PrivateQqFactory : () -> QqShareModel {
    override fun invoke(): QqShareModel {
        return QqShareModel()
    }
}
