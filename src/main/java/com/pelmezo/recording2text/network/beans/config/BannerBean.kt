/*
 * A banner record with a fixed id and a reassignable url.
 */
package com.pelmezo.recording2text.network.beans.config

import androidx.annotation.Keep

@Keep
class BannerBean(val id: Int, var url: String)
