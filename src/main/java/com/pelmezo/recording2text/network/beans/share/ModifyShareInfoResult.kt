/*
 * Extends BaseResponse with share fields that stay null unless assigned, so readers must
 * null-check each.
 */
package com.pelmezo.recording2text.network.beans.share

import androidx.annotation.Keep
import com.pelmezo.recording2text.network.beans.translate.BaseResponse

@Keep
class ModifyShareInfoResult : BaseResponse(){
    var sharetag: String? = null
    var getcode: String? = null
    var shareurl: String? = null
    var sharehours: Int? = null
    var endtime: Int? = null
}
