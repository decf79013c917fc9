/*
 * Concrete, kept subclass of BaseResponse that declares no fields of its own.
 */
package com.pelmezo.recording2text.network.beans

import androidx.annotation.Keep

import com.pelmezo.recording2text.network.beans.translate.BaseResponse

@Keep
class DefaultResultBean : BaseResponse() {
}
