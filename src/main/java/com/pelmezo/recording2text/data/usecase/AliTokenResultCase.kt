/*
 * Mutable use case holding a boolean result and a nullable AliAccessTokenBean.
 */
package com.pelmezo.recording2text.data.usecase

import com.pelmezo.recording2text.network.beans.translate.AliAccessTokenBean

class AliTokenResultCase(
    var result: Boolean,
    var aliAccessTokenBean: AliAccessTokenBean?
) : UseCase
