/*
 * UseCase message pairing a Boolean result with a nullable TxAccessTokenBean; both fields are
 * mutable.
 */
package com.pelmezo.recording2text.data.usecase.request

import com.pelmezo.recording2text.data.usecase.UseCase
import com.pelmezo.recording2text.network.beans.translate.TxAccessTokenBean

class TxTokenResultCase(
    var result: Boolean,
    var txAccessTokenBean: TxAccessTokenBean?
) : UseCase
