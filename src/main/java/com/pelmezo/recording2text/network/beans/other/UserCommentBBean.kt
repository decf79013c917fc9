package com.pelmezo.recording2text.network.beans.other

/**
 * One user comment of the pay page B: the user's picture, title, content and job (resources), with
 * the two tags shown beside it.
 */
data class UserCommentBBean(
    val imgId: Int,
    val titleId: Int,
    val contentId: Int,
    val job: Int,
    val tagBeanList: List<TagBean>
)
