package com.pelmezo.recording2text.network.beans.cloud.upload

/** One block of a cloud upload: where it starts in the file and how many bytes it carries. */
class CloudUploadingItem(
    var fileindex: Int,
    var blocksize: Int,
    var streampos: Long,
    var uploadsign: String,
    var streamlen: Int
) {
    override fun toString(): String =
        "CloudUploadingItem(fileindex=$fileindex, streampos=$streampos, streamlen=$streamlen)"
}
