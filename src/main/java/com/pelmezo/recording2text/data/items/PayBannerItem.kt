package com.pelmezo.recording2text.data.items

/**
 * One page of the pay page's feature banner: its picture, its text and its title (resources).
 */
data class PayBannerItem(
    val bannerResId: Int,
    val bannerContentId: Int,
    val bannerTitleId: Int
)
