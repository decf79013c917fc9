/*
 * Task status response with the task id and the result video and cover urls, each defaulting to
 * empty.
 */
package com.pelmezo.recording2text.network.audioexat

// {"code":10000,"cover_url":"","message":"task in process","task_id":"240804SBEGHbnqQCacMJ","video_url":""}
class TaskStateResp : BaseResp() {
    var task_id: String = ""
    var video_url: String = ""
    var cover_url: String = ""
}
