/*
 * Supplies a new H5Sharer on each call, serving as a lazy initializer.
 */
package com.pelmezo.recording2text.share

import com.pelmezo.recording2text.network.share.H5Sharer

internal object FileHelperFactory : () -> H5Sharer {
    override fun invoke(): H5Sharer {
        return H5Sharer()
    }
}
