package com.pelmezo.recording2text.network.repository

import com.pelmezo.recording2text.network.beans.translate.BaseResponse

/** The voice list answer: the categories and the voices of the asked category. */
class SpeakerClassifyData(
    val classify: List<SpeakerClassify>? = null,
    val data: List<SpeakerNewBean> = emptyList(),
) : BaseResponse()
