package com.pelmezo.recording2text.share

import com.pelmezo.recording2text.service.share.model.QqShareModel

/**
 * Supplies the lazy QQ model in PublicShareHelper with a fresh instance on first use.
 */
internal object PublicQqFactory : () -> QqShareModel {
    override fun invoke(): QqShareModel {
        return QqShareModel()
    }
}
