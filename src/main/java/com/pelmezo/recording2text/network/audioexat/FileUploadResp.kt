/*
 * Upload response that adds the file url, which defaults to empty.
 */
package com.pelmezo.recording2text.network.audioexat

class FileUploadResp : BaseResp() {
    var url: String = ""
}
