/*
 * Request for a task's state; getMap reads task_id, so build() signs it along with the inherited
 * fields. Data class equality covers task_id only.
 */
package com.pelmezo.recording2text.network.audioexat

data class TaskStateReq(
    var task_id: String
) : BaseRequestBean()
