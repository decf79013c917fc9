/*
 * Chunk upload request whose four fields join the signed map when build() runs.
 */
package com.pelmezo.recording2text.network.audioexat

data class UploadChunk(
    val filemd5: String,
    val chunksize: Int,
    val chunkindex: Int,
    val chunkcount: Int
): BaseRequestBean()
