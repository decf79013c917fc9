/*
 * Holds the reply to a voice-to-text task on top of BaseResponse's code and message, and prints
 * all fields for logging.
 */
package com.pelmezo.recording2text.network.beans.voicetotext

import com.pelmezo.recording2text.network.beans.translate.BaseResponse

class TaskResponse : BaseResponse() {

    var statusdetail: String? = null
    var filesize = 0
    var fileconvertsize = 0
    var fileconvertinfos: String? = null
    var txtcontent: String? = null
    var uploadtime = 0

    /**
     * Joins each field as name:value pairs separated by spaces; null strings print as the text
     * null.
     */
    override fun toString(): String {
        return "code:" + code + " message:" + message + " statusdetail:" + statusdetail +
                " filesize:" + filesize + " fileconvertsize:" + fileconvertsize +
                " fileconvertinfos:" + fileconvertinfos + " txtcontent:" + txtcontent +
                " uploadtime:" + uploadtime
    }
}
