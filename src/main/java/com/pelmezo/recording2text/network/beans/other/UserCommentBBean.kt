package com.pelmezo.recording2text.network.beans.other

/**
 * One user comment on pay page B: the avatar, the user's name, job and comment (resource ids) and
 * the two tags shown under it.
 */
data class UserCommentBBean(
    val imgId: Int,
    val titleId: Int,
    val job: Int,
    val contentId: Int,
    val tagBeanList: List<TagBean>
)
