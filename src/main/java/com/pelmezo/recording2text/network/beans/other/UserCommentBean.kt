package com.pelmezo.recording2text.network.beans.other

/**
 * One user comment of the pay page: the user's picture, the comment's title and its content
 * (resources).
 */
data class UserCommentBean(
    val imgId: Int,
    val titleId: Int,
    val contentId: Int
)
