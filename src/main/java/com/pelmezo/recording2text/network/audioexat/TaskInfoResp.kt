/*
 * Task creation response carrying the new task_id, which defaults to empty.
 */
package com.pelmezo.recording2text.network.audioexat

//{"code":10000,"message":"task create success","task_id":"24102244Oz9bd4xWpb0g"}
class TaskInfoResp : BaseResp() {
    var task_id: String = ""
}
