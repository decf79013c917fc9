package com.pelmezo.recording2text.network.beans.other

/** One user comment on the pay page: the avatar, the title and the text (resource ids). */
data class UserCommentBean(
    val imgId: Int,
    val titleId: Int,
    val contentId: Int
)
