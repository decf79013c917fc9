/*
 * Mutable record of one voice-extraction job; every field starts as zero, empty, idle or null
 * until the caller assigns it.
 */
package com.pelmezo.recording2text.network.audioexat

import androidx.annotation.Keep

@Keep
data class VoiceExtractionProcessInfo(
    var progress: Int = 0,
    var index: Int = 0,
    var state: ProcessState = ProcessState.IDLE,
    var url: String = "",
    var task_id: String = "",
    var taskStateResp: TaskStateResp? = null,  //任务进行详情
    var outPath : String = "" //文件保存地址
)
